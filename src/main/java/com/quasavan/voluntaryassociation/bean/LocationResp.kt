/*
 * Response envelope with the same status fields as Resp, but its data is fixed to LocationBean and
 * stays null until set.
 */
package com.quasavan.voluntaryassociation.bean

class LocationResp {
    var enumcode = 0
    var ElapsedMilliseconds = 0
    var code: String = ""
    var msg: String = ""
    var data: LocationBean? = null
}
