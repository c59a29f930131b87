/*
 * Holds the logged-in user's record and Token; only UserGrade may be null, and the other fields
 * default to empty, false or zero.
 */
package com.quasavan.voluntaryassociation.bean

class LoginResp {
    var UserId = ""
    var Account = ""
    var Password = ""
    var Token = ""
    var MemberRole = ""
    var Mobile = ""
    var NickName = ""
    var RealName = ""
    var HeadIcon = ""
    var IsSystem = false
    var PlatformType = 0
    var UserGrade: Int? = 0
}
