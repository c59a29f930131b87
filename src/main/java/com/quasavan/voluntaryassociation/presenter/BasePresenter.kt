/*
 * Base for presenters that hold their activity weakly, so a presenter does not keep it from
 * garbage collection.
 */
package com.quasavan.voluntaryassociation.presenter

import com.quasavan.voluntaryassociation.ui.activity.BaseActivity

import java.lang.ref.WeakReference

open class BasePresenter(activity: BaseActivity<*>) {
    private val actReference: WeakReference<BaseActivity<*>> = WeakReference(activity)
    protected fun getActReference() = actReference
    fun onDestroy(){

    }
}
