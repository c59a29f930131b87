package com.quasavan.voluntaryassociation.bean

/**
 * Account and password that a register or forgot-password page hands back through the login bridge.
 */
class LoginData {
    var mobile = ""
    var password = ""
}
