/*
 * Bundles a WebBean with key, type and text fields; web and both type fields start null.
 */
package com.quasavan.voluntaryassociation.bean

class ReqRemindBean {
    var web:WebBean? = null
    var FKId = ""
    var FKType:Int? = null
    var DataType:Int? = null
    var Title=""
    var Msg=""

}
