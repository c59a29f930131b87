/*
 * Mutable holder for one activity's display data, with text fields defaulting to empty and
 * counters to zero; only ClickTitle accepts null.
 */
package com.quasavan.voluntaryassociation.bean

class EventBean {
    var ActivityId = ""
    var Title = ""
    var Category = ""
    var ImgPath = ""
    var StartDate = ""
    var ClickUrl = ""
    var ClickTitle: String? = ""

    var PV = 0
    var RecruitCount = 0
    var SignUpCount = 0
    var PP = 0
}
