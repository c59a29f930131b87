/*
 * Carries the title, URL, description and image path used for sharing, all empty by default.
 */
package com.quasavan.voluntaryassociation.bean

class ShareData {
    var Title = ""
    var Url = ""
    var Describe = ""
    var ImgPath = ""
}
