/*
 * Gives subclasses their host activity as a BaseActivity, and EventBus registration that checks
 * isRegistered first, so a repeated subscribeMsg or unsubscribe call does nothing.
 */
package com.quasavan.voluntaryassociation.ui.fragment

import android.support.v4.app.Fragment
import com.quasavan.voluntaryassociation.ui.activity.BaseActivity
import org.greenrobot.eventbus.EventBus

/**
 * Fragments hosted by a BaseActivity.
 */
open class BaseFragment : Fragment() {

    fun baseAct(): BaseActivity<*> {
        // The cast throws when the fragment is detached or its host is not a BaseActivity.
        return activity as BaseActivity<*>
    }

    fun subscribeMsg() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun unsubscribe() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
