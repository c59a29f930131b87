/*
 * Callback that hands a listener a non-null list of category beans.
 */
package com.quasavan.voluntaryassociation.callback

import com.quasavan.voluntaryassociation.bean.CategoryBean

interface CategoryResult {
    fun categoryResult(list:List<CategoryBean>)
}
