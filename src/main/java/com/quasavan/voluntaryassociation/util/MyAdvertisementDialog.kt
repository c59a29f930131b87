/*
 * Shows a centered dialog with the title and content of a MsgBean. Tapping iv_advertisement passes
 * the stored bean to the listener and then closes the dialog. showDialog styles the window, shows
 * the dialog only if it is not already showing, and then stores the bean and the listener that
 * onClick reads.
 */
package com.quasavan.voluntaryassociation.util

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.bean.MsgBean
import com.quasavan.voluntaryassociation.callback.OnDialogCloseListener

class MyAdvertisementDialog(context: Context) : Dialog(context), View.OnClickListener {
     override fun setContentView(view: View) {
        super.setContentView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //显示内容
        setContentView(R.layout.view_dialog_advertisement)
        //点击外部可取消
        setCanceledOnTouchOutside(true)
        super.onCreate(savedInstanceState)
        this.findViewById<TextView>(R.id.iv_advertisement).setOnClickListener(this)
    }

    fun showDialog(msgbean : MsgBean , onDialogCloseListener: OnDialogCloseListener ) {
        val window = this@MyAdvertisementDialog.window
        window.setWindowAnimations(R.style.style_dialog)
        window.setBackgroundDrawableResource(R.color.transparent)
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        window.attributes = lp

        if (!this@MyAdvertisementDialog.isShowing) {
            this@MyAdvertisementDialog.show()
            // The texts are filled in after show() because onCreate, which runs during the first
            // show, is where the layout is inflated.
            findViewById<TextView>(R.id.tv_title).text = msgbean?.Title
            findViewById<TextView>(R.id.tv_content).text = msgbean?.Content

        }
        // The bean and listener are replaced even when the dialog is already showing, so a later
        // tap reports the newest bean while the texts still show the earlier one.
        this.msgBean = msgbean
        mListener = onDialogCloseListener
    }

    var msgBean :MsgBean? = null
    private var mListener: OnDialogCloseListener? = null

    /**
     * 多种状态的 处理
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_advertisement -> {
                if (mListener != null) {
                    // msgBean was set by showDialog before the dialog could be tapped.
                    mListener!!.getResult(msgBean!!)
                }
                dismiss()
            }
        }
    }


}
