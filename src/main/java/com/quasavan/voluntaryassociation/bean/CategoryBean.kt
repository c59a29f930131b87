/*
 * Plain holder for a category's sort id and name, both empty strings by default.
 */
package com.quasavan.voluntaryassociation.bean

class CategoryBean {
    var SortId = ""
    var SortName = ""
}
