/*
 * Base DialogFragment that applies a no-title CustomDialog style on creation, reports when the
 * content view is created, and offers width helpers that resize the dialog window. The subclasses
 * here call scaleWidth from onStart and may replace the style after super.onCreate. cancel tells
 * the stored dismiss listener before dismissing, so callers can react to a cancel made through the
 * DialogInterface.
 */
package com.quasavan.voluntaryassociation.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View
import android.view.WindowManager
import com.quasavan.voluntaryassociation.R

open class BaseDialog : DialogFragment(), DialogInterface {
    private var dismissListener: android.content.DialogInterface.OnDismissListener? = null
    private var mViewCreatedListener: OnViewCreated? = null
    /**
     * True only when the fragment holds a dialog that is on screen; before the dialog is built it
     * reads false.
     */
    val isShowing: Boolean
        get() {
            if (dialog != null) {
                if (this.dialog.isShowing) {
                    return true
                }
            }
            return false
        }

    fun addDismissListener(listener: DialogInterface.OnDismissListener) {
        dismissListener = listener
    }

    /**
     * The listener is called only from here, not on other dismissals. dismissAllowingStateLoss
     * lets this run even after state is saved.
     */
    override fun cancel() {
        if (dismissListener != null) {
            dismissListener!!.onDismiss(this)
        }
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mViewCreatedListener != null) {
            mViewCreatedListener!!.viewCreated()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog)
    }

    fun addOnViewCreatedListener(viewCreated: OnViewCreated) {
        mViewCreatedListener = viewCreated
    }

    interface OnViewCreated {
        fun viewCreated()
    }

    /**
     * Integer division of the screen width: 1080 px with num 2 gives 540. A num of zero throws,
     * and both the activity and the dialog window must exist.
     */
    fun scaleWidth(num: Int) {
        val dm = activity!!.getResources().getDisplayMetrics()
        val width = dm.widthPixels / num
        val window = dialog!!.window
        window!!.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.setBackgroundDrawable(null)
    }
    /**
     * @param scale: Float ->fraction of the screen width
     */
    fun scaleWidth(scale: Float, gravity: Int){
        val window = dialog!!.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp = window.attributes
            val width: Int
            // Without an activity the width falls back to wrap-content; otherwise 1080 px at scale
            // 0.25 gives 270.
            if(activity != null)
               width = (activity!!.getResources().displayMetrics.widthPixels * scale).toInt()
            else
                width = WindowManager.LayoutParams.WRAP_CONTENT
            lp.width = width
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = gravity
            window.attributes = lp
        }
    }
}
