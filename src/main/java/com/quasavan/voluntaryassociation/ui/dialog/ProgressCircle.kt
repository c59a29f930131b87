/*
 * Loading indicator dialog, centred at a quarter of the screen width, with an optional hint line.
 * The hint may be set before or after the view exists: setHint stores it and updates any live
 * TextView, and onCreateView applies the stored value when the view is built. show and showHint
 * add the fragment under TAG only when it is not already showing.
 */
package com.quasavan.voluntaryassociation.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quasavan.voluntaryassociation.R

class ProgressCircle : BaseDialog(), DialogInterface {
     val TAG = "ProgressCircle"
    private var tvHint: TextView? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var hint: String? = null


    override fun onStart() {
        super.onStart()
        // Runs on each start, so the size is applied again whenever the dialog is shown.
        scaleWidth(0.25f,Gravity.CENTER)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val attributes = dialog!!.window!!.attributes
        attributes.gravity = Gravity.CENTER
        dialog!!.window!!.attributes = attributes
        // A back press can close it, but a touch outside cannot.
        isCancelable = true
        dialog!!.setCanceledOnTouchOutside(false)
        val inflate = inflater.inflate(R.layout.progress_bg_black, container, false)
        tvHint = inflate.findViewById(R.id.tv_text)
        if (!TextUtils.isEmpty(hint))
            tvHint!!.text = hint
        return inflate
    }

    /**
     * The text is stored, and onCreateView applies it to each new view, only if it is non-empty.
     * A view already created is set directly and unhidden when gone.
     */
    fun setHint(hint: String) {
        if (tvHint != null) {
            if (tvHint!!.visibility == View.GONE) {
                tvHint!!.visibility = View.VISIBLE
            }
            tvHint!!.text = hint
        }
        this.hint = hint
    }

    fun show(fragmentManager: FragmentManager) {
        if (!isShowing)
            show(fragmentManager, TAG)
    }

    fun showHint(fragmentManager: FragmentManager, hint: String) {
        setHint(hint)
        if (!isShowing)
            show(fragmentManager, TAG)
    }

}
