/*
 * Holds a message's id, title and content, each an empty string by default.
 */
package com.quasavan.voluntaryassociation.bean

class MsgBean {
    var Id = ""
    var Title = ""
    var Content = ""
}
