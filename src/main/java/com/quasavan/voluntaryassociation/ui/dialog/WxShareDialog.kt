/*
 * Share dialog offering three targets plus a cancel row, laid out at full width along the bottom
 * of the screen. onCreateView wires all four rows to this class's onClick, which maps the clicked
 * view to an index and passes it to the ItemClickListener. Clicks do not close the dialog here, so
 * the listener must dismiss it if needed. show adds the fragment under TAG only when it is not
 * already showing.
 */
package com.quasavan.voluntaryassociation.ui.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quasavan.voluntaryassociation.R

class WxShareDialog : BaseDialog(), android.content.DialogInterface, View.OnClickListener {
     val TAG = "WxShareDialog"
    private var tv_wx_session: TextView? = null
    private var tv_wx_timeline: TextView? = null
    private var tv_wx_favorite: TextView? = null
    private var tv_cancel: TextView? = null
    private var itemClickListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onItemClick(pos: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the dialog is built from it, in place of BaseDialog's style.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.NoDimDialog)
    }

    override fun onStart() {
        super.onStart()
        // Full screen width with BOTTOM gravity pins the dialog to the lower edge.
        scaleWidth(1f, Gravity.BOTTOM)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isCancelable = true
        // Unlike ProgressCircle, a touch outside closes this dialog.
        dialog!!.setCanceledOnTouchOutside(true)
        val inflate = inflater.inflate(R.layout.dialog_wx_share, container, false)
        tv_wx_session = inflate.findViewById(R.id.tv_wx_session)
        tv_wx_timeline = inflate.findViewById(R.id.tv_wx_timeline)
        tv_wx_favorite = inflate.findViewById(R.id.tv_wx_favorite)
        tv_cancel = inflate.findViewById(R.id.tv_cancel)

        tv_wx_session!!.setOnClickListener(this)
        tv_wx_timeline!!.setOnClickListener(this)
        tv_wx_favorite!!.setOnClickListener(this)
        tv_cancel!!.setOnClickListener(this)

        return inflate
    }

    fun show(fragmentManager: FragmentManager) {
        if (!isShowing)
            show(fragmentManager, TAG)
    }

    fun setOnItemClickListener(listener:ItemClickListener)
    {
        this.itemClickListener=listener
    }
    fun showHint(fragmentManager: FragmentManager, hint: String) {
        if (!isShowing)
            show(fragmentManager, TAG)
    }

    override fun onClick(v: View?) {
        itemClickListener?.let {
            // Index codes are session 0, timeline 1 and favorite 2; any other view, here
            // tv_cancel, keeps 3. Nothing happens when no listener is set.
            var pos=3
            when(v!!.id)
            {
                R.id.tv_wx_session->pos=0
                R.id.tv_wx_timeline->pos=1
                R.id.tv_wx_favorite->pos=2
            }
            it.onItemClick(pos)
        }

    }
}
