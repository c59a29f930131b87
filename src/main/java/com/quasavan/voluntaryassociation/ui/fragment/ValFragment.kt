/*
 * Shows a web page in a WebView inside a fragment, with a bridge that lets the page's JavaScript
 * open further pages. newInstance stores the URL and title in the arguments, onAttach reads them
 * back, onCreateView inflates the binding and configures the WebView, and onViewCreated starts the
 * load. A failed main-frame load swaps in about:blank and shows an error container. Its button
 * calls reloading and hides the container again. The host activity's progress indicator is shown
 * before loading and cancelled when a page finishes or a main-frame error arrives.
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
import android.view.Gravity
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
import com.quasavan.voluntaryassociation.databinding.FragmentMineBinding
import com.quasavan.voluntaryassociation.ui.activity.WebActivity
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.LogUtil
import com.quasavan.voluntaryassociation.util.StatusBarUtil

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import kotlin.jvm.JvmStatic

class ValFragment : BaseFragment(), View.OnClickListener {

    /**
     * Read from the arguments in onAttach. When it is empty, loadPage skips the first load.
     */
    private var url: String? = null
    private var title: String? = null
    /**
     * Starts as true, so a fragment that never receives setUserVisibleHint counts as visible.
     */
    private var visibleToUser = true
    lateinit var binding: FragmentMineBinding


    /**
     * Arguments are read here so that url and title are set before onViewCreated passes them to
     * loadPage.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (arguments != null) {
            url = arguments!!.getString(Constant.CON_URL)
            title = arguments!!.getString(Constant.CON_TITLE)
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.visibleToUser = isVisibleToUser
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The binding must be assigned before initView and loadPage run, because both use this
        // lateinit field.
        binding = DataBindingUtil.inflate<FragmentMineBinding>(inflater,
                R.layout.fragment_mine, container, false)
        initView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after initView has installed the WebViewClient, so the first load already goes
        // through its error handling.
        loadPage(url, title)

    }

    /**
     * 加载页面
     */
    private fun loadPage(url: String?, title: String?) {
        binding.btnGo.setOnClickListener(this)
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url)
        }
    }

    private fun initView() {
        StatusBarUtil.setTranslucentForWindow(activity, Gravity.BOTTOM, binding.webView)
        baseAct().showProgress()
        //配置一些基本信息
        val mWebSettings = binding.webView.settings
        // 1024 * 1024 * 10 gives 10,485,760 bytes, a 10 MB application cache limit, widened to
        // Long for the setter.
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 10.toLong())

        val appCacheDir = context!!.getDir("cache", Context.MODE_PRIVATE)
        mWebSettings.setAppCachePath(appCacheDir.path)
        mWebSettings.setAppCacheEnabled(true)
        mWebSettings.allowFileAccess = true
        // Cached copies are used even when expired, and the network is used only on a cache miss,
        // so a reload can show stale content.
        mWebSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        mWebSettings.setSupportMultipleWindows(true)
        mWebSettings.javaScriptEnabled = true
        mWebSettings.domStorageEnabled = true
        mWebSettings.builtInZoomControls = false
        // The page's JavaScript sees this object as window.demo and can call only its
        // @JavascriptInterface methods.
        binding.webView.addJavascriptInterface(MineJavaScriptInt(), "demo")
        // The AND result is nonzero only when the debuggable flag is set, so remote debugging is
        // on just for debuggable builds.
        WebView.setWebContentsDebuggingEnabled(0 != (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        binding.webView.webChromeClient = object : WebChromeClient() {}
        binding.webView.webViewClient = object : WebViewClient() {
            // Returning the default (false) lets the WebView load any URL starting with "http",
            // which includes https. Any other scheme, or an empty URL, returns true and is
            // dropped. The log shows the current page, not the requested one.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

                LogUtil.error("MineFragment", "shouldOverrideUrlLoading: " + view!!.url)
                if (!TextUtils.isEmpty(request!!.url.toString())) {
                    val url = request.url.toString()
                    if (url.startsWith("http")) return super.shouldOverrideUrlLoading(view, request)
                }
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (isVisible && visibleToUser) {

                }
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {

                super.onPageFinished(view, url)
                baseAct().cancelProgress()
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedHttpError(view: WebView?,
                                             request: WebResourceRequest?,
                                             errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                // Only main-frame errors are handled. Only 404 and 500 replace the page, while
                // other codes just cancel the progress.
                val statusCode = errorResponse!!.statusCode
                if (request!!.isForMainFrame) {
                    if (404 == statusCode || 500 == statusCode) { //判断当前的错误状态码
                        if (view!!.url == "about:blank") {
                            binding.webView.clearHistory() //清除历史记录
                        }
                        view.loadUrl("about:blank") // 避免出现默认的错误界面
                        binding.container.visibility = View.VISIBLE
                    }
                    baseAct().cancelProgress()
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (request!!.isForMainFrame) {
                    // Here url is the fragment's starting URL. History is cleared when the failure
                    // is on that page or on the blank page.
                    if (view!!.url == url || view.url == "about:blank") {
                        binding.webView.clearHistory() //清除历史记录
                    }
                    view.loadUrl("about:blank") // 避免出现默认的错误界面
                    binding.container.visibility = View.VISIBLE
                    baseAct().cancelProgress()
                }
            }

            // Every certificate error stops the load, so pages with invalid certificates never
            // show.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                //证书校验失败时取消加载
                handler!!.cancel()
            }
        }
    }


    /**
     * 页面重新加载
     */
    fun reloading() {
        if (null != binding.webView) {
            // The progress is dismissed again by onPageFinished or by a main-frame error callback.
            baseAct().showProgress()
            binding.webView.loadUrl(url)
        }
    }

    override fun onClick(v: View?) {
        if (v === binding.btnGo) {
            reloading()
            // The error container is hidden only after the reload has started.
            if (binding.container.visibility == View.VISIBLE) {
                binding.container.visibility = View.GONE
            }
        }
    }


    /**
     * Its methods are called on a WebView background thread, not the UI thread, which is why UI
     * work is posted with runOnUiThread.
     */
    inner class MineJavaScriptInt {

        @JavascriptInterface
        @Throws(UnsupportedEncodingException::class)
        fun clickDemo(tag: String, data: String) {
            if (TextUtils.isEmpty(tag)) {
                LogUtil.error("MineFragment", "tag为空")
                return
            }
            // The data arrives percent-encoded, for example "%7B%7D" decodes to "{}", and '+'
            // becomes a space. A malformed escape throws, and the call is ignored.
            val urlData = try { URLDecoder.decode(data, "utf-8") } catch (e: IllegalArgumentException) { return }

            // The tag is compared case-insensitively, so "OPEN" also works. Any other tag does
            // nothing.
            if (tag.equals("open", ignoreCase = true)) {//打开一个页面   注：当tag为"open"时 其data中的属性需要与WebData一致
                // Invalid JSON yields null. An entry without a url opens nothing.
                val webData = try { Gson().fromJson(urlData, WebData::class.java) } catch (e: JsonParseException) { null }
                if (webData != null && !TextUtils.isEmpty(webData.url)) {
                    // If the fragment is detached, activity is null and nothing opens.
                    activity?.runOnUiThread {
                        val intent = Intent(activity, WebActivity::class.java)
                        intent.putExtra(Constant.CON_URL, webData.url)
                        intent.putExtra(Constant.CON_TITLE, webData.title)
                        baseAct().jump(intent)
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String, title: String): ValFragment {
            val fragment = ValFragment()
            val args = Bundle()
            args.putString(Constant.CON_URL, url)
            args.putString(Constant.CON_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }
}
