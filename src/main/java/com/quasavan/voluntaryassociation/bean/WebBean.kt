/*
 * Page title and URL are non-null, while the search and image options stay null unless set.
 */
package com.quasavan.voluntaryassociation.bean

class WebBean {
    var Title = ""
    var ClickUrl = ""
    var HaveSearch: Boolean? = null
    var SearchUrl: String? = null
    var ImgUrl: String? = null

}
