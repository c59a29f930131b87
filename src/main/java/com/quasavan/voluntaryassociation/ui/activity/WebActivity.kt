/*
 * Hosts a WebFragment that shows the page named by the launching intent's URL and title extras.
 * onCreate builds the fragment and places it in R.id.container. A later intent delivered to this
 * activity reloads that same fragment instead of making a new one. Back presses go to the
 * fragment, and handleMessage takes MessageBean events on the main thread.
 */
package com.quasavan.voluntaryassociation.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.bean.MessageBean
import com.quasavan.voluntaryassociation.databinding.ActivityWebBinding
import com.quasavan.voluntaryassociation.ui.fragment.WebFragment
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.LogUtil

import unnamed.DonwloadSaveImg

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebActivity : BaseActivity<ActivityWebBinding>() {

    /**
     * Set once in onCreate; onNewIntent and onBackPressed both depend on it.
     */
    private var webFragment: WebFragment? = null
    lateinit var curTitle: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        defaultStatusBar()
        initBinding(R.layout.activity_web)
        initProgress()
        val url = intent.getStringExtra(Constant.CON_URL)
        val title = intent.getStringExtra(Constant.CON_TITLE)
        webFragment = WebFragment.newInstance(url, title)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, webFragment!!)
                .commit()
        subscribeMsg()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // Skipped while finishing, so a closing activity does not start a new page load.
            if (webFragment != null && !isFinishing) {
                val url = it.getStringExtra(Constant.CON_URL)
                val title = it.getStringExtra(Constant.CON_TITLE)
                webFragment!!.loadPage(url, title)
            }
        }
    }


    override fun onBackPressed() {
        // Back is handed to the fragment's click handler with a null view, and super is not called
        // here.
        webFragment!!.onClick(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMessage(msg: MessageBean<Any>) {
        LogUtil.error("WebActivity", "web msg")
        when (msg.enumCode) {
            // Only MSG_DownLoad is acted on, and only when data is a String that is neither empty
            // nor the literal "undefined"; the URL is stored in this activity's intent under
            // CON_DownLoadUrl before the image download starts.
            MessageBean.EventType.MSG_DownLoad -> {
                val data = msg.data
                if (data is String) {
                    if (!TextUtils.isEmpty(data) && data != "undefined") {
                        intent.putExtra(Constant.CON_DownLoadUrl, msg.data.toString())
                        DonwloadSaveImg.donwloadImg(this, data.toString())
                    }
                }
            }
            else -> {}
        }
    }
}
