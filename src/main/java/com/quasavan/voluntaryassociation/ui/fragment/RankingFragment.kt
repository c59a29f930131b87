/*
 * Shows a remote page in a WebView with three title tabs that load ranking pages, and opens a
 * WebActivity when page script asks for one. newInstance stores url and title in the arguments and
 * onAttach reads them back. onCreateView inflates the binding and configures the WebView in
 * initView, then onViewCreated loads the stored url. The WebViewClient drives the host activity's
 * progress indicator; on a main-frame failure it swaps to about:blank and shows a container whose
 * btnGo button reloads the start url. visibleToUser, set through setUserVisibleHint, keeps
 * progress from appearing for a page that is not on screen.
 */
package com.quasavan.voluntaryassociation.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.bean.WebData
import com.quasavan.voluntaryassociation.databinding.FragmentRankingBinding
import com.quasavan.voluntaryassociation.ui.activity.WebActivity
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.LogUtil
import com.quasavan.voluntaryassociation.util.StatusBarUtil
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class RankingFragment : BaseFragment(), View.OnClickListener {
    /**
     * Start address from the arguments; reloading() reloads it and onReceivedError compares
     * against it, and the tab clicks never change it.
     */
    private var url: String? = null
    private var title: String? = null
    /**
     * Starts true so a fragment that never receives a visibility hint still shows progress when a
     * page starts.
     */
    private var visibleToUser: Boolean = true

    /**
     * Reads the arguments before any view exists, so url is set when onViewCreated loads it;
     * without arguments both fields stay null and no page loads.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        val args = arguments
        if (args != null) {
            url = args.getString(Constant.CON_URL)
            title = args.getString(Constant.CON_TITLE)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.visibleToUser = isVisibleToUser
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding must be assigned before initView, because initView and every later callback read
        // this lateinit field and would throw if it were unset.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ranking, container, false)
        initView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after initView has installed the WebViewClient, so the first load already goes
        // through its link filter and progress handling.
        loadPage(url, title)
    }


    private fun loadPage(url: String?, title: String?) {
        binding.btnGo.setOnClickListener(this)
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url)
        }
    }

    private fun initView() {
        StatusBarUtil.setTranslucentForWindow(activity, 80, binding.mToolbar)
        val settings = binding.webView.getSettings()
        //设置应用缓存地址
        settings.setAppCachePath(this.context!!.getDir("cache", 0).path)
        //设置启动应用缓存
        settings.setAppCacheEnabled(true)
        //设置允许访问文件数据
        settings.setAllowFileAccess(true)
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy even when expired and goes to the network
        // only when no copy exists, so a page can show old data.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        // The WebChromeClient set below does not override onCreateWindow, whose default creates no
        // window, so requests for new windows open nothing.
        settings.setSupportMultipleWindows(true)

        // 支持js  js调java
        settings.setJavaScriptEnabled(true)
        // 打开本地DOM存储权限
        settings.setDomStorageEnabled(true)
        // 关闭webview中缩放按钮
        settings.setBuiltInZoomControls(false)
        //注入js
        binding.webView.addJavascriptInterface(MineJavaScriptInt(), "demo")
        // Web contents debugging is on only when FLAG_DEBUGGABLE is set in the app's flags, that
        // is in debuggable builds.
        WebView.setWebContentsDebuggingEnabled(0 != (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        binding.webView.setWebChromeClient(object : WebChromeClient() {
        })
        /*
        * 屏蔽非http地址：
        * 在shouldOverrideUrlLoading方法中,判断网页的url地址是否以http开始.
        * 若是不是,就返回true.
        * */
        binding.webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Logs the page currently shown, not the address being requested.
                LogUtil.error("MineFragment", "shouldOverrideUrlLoading: " + view!!.url)
                if (TextUtils.isEmpty(request!!.url.toString()))
                    // With no target url, the navigation is blocked.
                    return true
                // http  file
                if (!request.url.toString().startsWith("http")) {
                    //不加载非http链接
                    return true
                } else {
                    // The default returns false, so the WebView loads http and https links itself
                    // rather than passing them to another app.
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }

            override fun onPageStarted(
                view: WebView,
                url: String,
                favicon: Bitmap?
            ) {
                // 开始加载
                if (isVisible && visibleToUser) {
                    // Progress appears only when the fragment is both visible and hinted visible,
                    // so a preloaded off-screen tab does not block the screen.
                    baseAct().showProgress()
                }
                super.onPageStarted(view, url, favicon);
            }

            // Dismisses progress on every finish, including the about:blank load that the error
            // paths start.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Part3: 加载完毕
                baseAct().cancelProgress()
            }

            // Only main-frame responses count, so failing images or scripts are ignored. Only 404
            // and 500 replace the page with about:blank; a code like 403 just dismisses progress
            // and leaves the server's response shown.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                val statusCode = errorResponse!!.statusCode
                if (request!!.isForMainFrame) {
                    // Website not available
                    if (404 == statusCode || 500 == statusCode) {
                        if (view!!.url == "about:blank") {
                            binding.webView.clearHistory()
                        }
                        // Blanking the page and showing the container gives the user the btnGo
                        // retry, which hides the container again in onClick.
                        view.loadUrl("about:blank")
                        binding.container.visibility = View.VISIBLE
                    }
                    // 取消加载框
                    baseAct().cancelProgress()
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (request!!.isForMainFrame) {
                    // History is cleared, so the WebView keeps no back entries, when the failure
                    // is on the start url or the view is already blank; in either case the page is
                    // then blanked and the container shown.
                    if (view!!.url == this@RankingFragment.url || view.url == "about:blank") {
                        //清除webView内部的浏览记录
                        binding.webView.clearHistory()
                    }
                    view.loadUrl("about:blank")
                    binding.container.visibility = View.VISIBLE
                    // 取消加载框
                    baseAct().cancelProgress()
                }
            }

            // Every certificate error cancels the request; unlike the other error paths this one
            // neither shows the container nor calls cancelProgress itself.
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // 证书校验失败时取消加载
                handler!!.cancel()
            }
        })
        // Each tab loads HTTP_URL + rankingPart(n) + verPart(), with n being 1, 2 and 3 for left,
        // middle and right, and colors the clicked title green and the other two black.
        binding.titleLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.webView.loadUrl(Constant.HTTP_URL + Constant.rankingPart(1) + Constant.verPart())
                binding.titleLeft.setTextColor(activity!!.resources.getColor(R.color.green_text))
                binding.titleMiddle.setTextColor(activity!!.resources.getColor(R.color.black_text))
                binding.titleRight.setTextColor(activity!!.resources.getColor(R.color.black_text))
            }

        })
        binding.titleMiddle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.webView.loadUrl(Constant.HTTP_URL + Constant.rankingPart(2) + Constant.verPart())
                binding.titleLeft.setTextColor(activity!!.resources.getColor(R.color.black_text))
                binding.titleMiddle.setTextColor(activity!!.resources.getColor(R.color.green_text))
                binding.titleRight.setTextColor(activity!!.resources.getColor(R.color.black_text))
            }

        })
        binding.titleRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.webView.loadUrl(Constant.HTTP_URL + Constant.rankingPart(3) + Constant.verPart())
                binding.titleLeft.setTextColor(activity!!.resources.getColor(R.color.black_text))
                binding.titleMiddle.setTextColor(activity!!.resources.getColor(R.color.black_text))
                binding.titleRight.setTextColor(activity!!.resources.getColor(R.color.green_text))
            }

        })
    }

    /**
     * Reloads the start url, not the last chosen tab, and shows progress directly, without the
     * visibility check that onPageStarted applies.
     */
    fun reloading() {
        if (binding.webView != null) {
            baseAct().showProgress()
            binding.webView.loadUrl(url)
        }
    }

    /**
     * Only btnGo is handled; the reload starts before the error container is hidden.
     */
    override fun onClick(v: View?) {
        if (v == binding.btnGo) {
            reloading()
            if (binding.container.visibility == View.VISIBLE) {
                binding.container.visibility = View.GONE
            }
        }
    }

    /**
     * Exposed to page scripts under the name "demo". JavascriptInterface methods are called on a
     * WebView thread rather than the main thread, which is why the screen change below is posted
     * with runOnUiThread.
     */
    inner class MineJavaScriptInt {
        /**
         *
         * @param tag 标识符
         * @param data 数据  支持多数据单数据，由各个js页面自己开发时把握
         * @throws UnsupportedEncodingException
         */
        @Throws(UnsupportedEncodingException::class)
        @JavascriptInterface
        fun clickDemo(tag: String, data: String) {
            // An empty tag is logged and the call is dropped.
            if (TextUtils.isEmpty(tag)) {
                LogUtil.error("MineFragment", "tag为空")
                return
            }
            //   添加多个判断，可添加case：
            val newData = try { URLDecoder.decode(data, "utf-8") } catch (e: IllegalArgumentException) { return }
            when {
                // data has already been URL-decoded as UTF-8; a bad escape such as "%zz" throws
                // IllegalArgumentException and the call returns silently. The tag is matched
                // ignoring case, so "OPEN" also works, and other tags do nothing.
                tag.equals("open", true) -> {
                    val data = try { Gson().fromJson<WebData>(newData, WebData::class.java) } catch (e: JsonParseException) { null }
                    if (data != null && !TextUtils.isEmpty(data.url)) {
                        // activity?. skips the jump when the fragment is already detached.
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                val intents = Intent(activity, WebActivity::class.java)
                                intents.putExtra(Constant.CON_URL, data.url)
                                intents.putExtra(Constant.CON_TITLE, data.title)
                                baseAct().jump(intents)
                            }

                        })
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String, title: String) =
            RankingFragment().apply {
                // The url and title go into the arguments rather than fields, so onAttach can read
                // them back after the fragment is recreated.
                arguments = Bundle().apply {
                    putString(Constant.CON_URL, url)
                    putString(Constant.CON_TITLE, title)
                }
            }

    }

    /**
     * Assigned in onCreateView; every view access in this class goes through it.
     */
    lateinit var binding: FragmentRankingBinding
}
