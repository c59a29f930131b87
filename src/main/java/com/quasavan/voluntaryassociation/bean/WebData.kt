/*
 * Holds a URL, title, description and a flag for showing a bar, which is off by default.
 */
package com.quasavan.voluntaryassociation.bean

class WebData {
    var url = ""
    var title = ""
    var isdisplaybar = false
    var des = ""
}
