/*
 * Generic envelope of status, message and timing fields around a payload of type T, which is null
 * by default.
 */
package com.quasavan.voluntaryassociation.bean

class Resp<T> {
    var enumcode = 0
    var ElapsedMilliseconds = 0
    var code= ""
    var msg = ""
    var data:T? = null

}
