/*
 * Pairs a title with a click URL; both are nullable and start as empty strings.
 */
package com.quasavan.voluntaryassociation.bean

class MarqueeBean {
    var ClickUrl: String? = ""
    var Title: String? = ""

}
