/*
 * Nullable title and click URL pair, both empty strings unless set.
 */
package com.quasavan.voluntaryassociation.bean

class ScanWebBean {
    var Title: String? = ""
    var ClickUrl: String? = ""

}
