/*
 * Hosts a WebView whose start URL and title come from the arguments that newInstance stores, and
 * lets the page call back into the app. onAttach reads the arguments. onCreateView inflates the
 * binding and configures the WebView through initView. onViewCreated then loads the URL, so the
 * settings and clients are in place before the first request. The WebViewClient shows progress
 * while a page loads; when the main frame fails, it swaps in a blank page and reveals an error
 * container whose button reloads the stored URL. Page script reaches MineJavaScriptInt, which
 * opens a web screen or the scanner on the UI thread.
 */
package com.quasavan.voluntaryassociation.ui.fragment

import android.app.Activity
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
import com.quasavan.voluntaryassociation.databinding.FragmentMineBinding
import com.quasavan.voluntaryassociation.ui.activity.ScanActivity
import com.quasavan.voluntaryassociation.ui.activity.WebActivity
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.LogUtil
import com.quasavan.voluntaryassociation.util.StatusBarUtil

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * A simple [Fragment] subclass.
 * Use the [MineFragment.newInstance] factory method to
 * create an instance of this fragment.

 */
class MineFragment : BaseFragment() ,View.OnClickListener{



    /**
     * Set once in onAttach; reloading always loads this start URL again, and onReceivedError
     * compares the failing page against it.
     */
    private var url: String? = null
    private var title: String? = null
    /**
     * Starts true, so progress is still shown if setUserVisibleHint is never called.
     */
    private var visibleToUser: Boolean = true
    lateinit var binding: FragmentMineBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without arguments, url stays null and loadPage loads nothing.
        if (arguments != null) {
            url = arguments!!.getString(Constant.CON_URL)
            LogUtil.error("MineFragment","url $url")
            title = arguments!!.getString(Constant.CON_TITLE)

        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.visibleToUser = isVisibleToUser
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit, so it must be assigned before initView or any click or client
        // callback touches it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false)
        initView()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        loadPage(url, title)
    }

    private fun loadPage(url: String?, title: String?) {
        binding.btnGo.setOnClickListener(this)
        // TextUtils.isEmpty is true for both null and "", so a missing URL leaves the view empty
        // while the reload button still gets its listener.
        if(!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url)
        }
    }

    private fun initView() {

        StatusBarUtil.setTranslucentForWindow(activity as Activity, 80, binding.webView)
        val webView = binding.webView

        val webSettings = webView.settings
        // 1024 * 1024 * 10 = 10485760 bytes, a 10 MiB application cache.
        webSettings.setAppCacheMaxSize((1024 * 1024 * 10).toLong())
        val appCacheDir = context!!.getDir("cache", Context.MODE_PRIVATE)
        webSettings.setAppCachePath(appCacheDir.path)
        webSettings.setAppCacheEnabled(true)

        webSettings.allowFileAccess = true
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired, so pages may be
        // stale until the cache misses.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.setSupportMultipleWindows(true)
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.builtInZoomControls = false
        // Page script sees this object as window.demo, and only its @JavascriptInterface methods
        // are callable.
        binding.webView.addJavascriptInterface(MineJavaScriptInt(), "demo")
        // The bitwise and is nonzero only when the app's debuggable flag is set, so remote WebView
        // debugging is limited to debuggable builds.
        WebView.setWebContentsDebuggingEnabled(0 != (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        binding.webView.webChromeClient = object : WebChromeClient() {

        }
        binding.webView.webViewClient = object : WebViewClient() {

            // Returning true swallows any URL that does not start with "http", such as tel: or
            // intent: links; "https" also matches the prefix and goes to the default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                LogUtil.error("MineFragment","shouldOverrideUrlLoading: "+view!!.url)
                if(!TextUtils.isEmpty(request!!.url.toString()) && request.url.toString().startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, request)
                }
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Progress is shown only for a fragment that is both attached-visible and
                // user-visible, so off-screen instances stay quiet.
                if (isVisible && visibleToUser) {
                    baseAct().showProgress()
                }
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Cancels on every finished load, whether or not showProgress ran.
                baseAct().cancelProgress()
            }



            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                val errorCode = errorResponse!!.statusCode
                // Failures of subresources such as images or scripts are ignored; only the main
                // document can trigger the error view.
                if (request!!.isForMainFrame) {
                    // Only 404 and 500 replace the page; another status such as 403 leaves it
                    // shown, but progress is still cancelled.
                    if (404 == errorCode || 500 == errorCode) {
                        if (view!!.url == "about:blank") {
                            binding.webView.clearHistory()
                        }
                        // Blanking the view keeps the server's error page hidden behind the
                        // container.
                        view.loadUrl("about:blank")
                        binding.container.visibility = View.VISIBLE
                    }
                    baseAct().cancelProgress()
                }
            }


            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (request!!.isForMainFrame) {
                    // Here url is the fragment's start URL field, because this callback has no
                    // parameter by that name.
                    if (view!!.url == url || view.url == "about:blank") {
                        binding.webView.clearHistory()
                    }
                    view.loadUrl("about:blank")
                    binding.container.visibility = View.VISIBLE
                    baseAct().cancelProgress()
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Every certificate error cancels the load; there is no path that proceeds.
                handler!!.cancel()
            }

        }
    }

    /**
     * Reloads the start URL rather than the current page, so any in-site navigation is lost.
     */
    fun reloading() {
        if (binding.webView != null) {
            baseAct().showProgress()
            binding.webView.loadUrl(url)
        }
    }

    override fun onClick(v: View?) {

        when (v) {
            binding.btnGo -> {
                reloading()
                // Hides the error container once the reload has been started.
                if (binding.container.visibility == View.VISIBLE) {
                    binding.container.visibility = View.GONE
                }
            }

        }
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.

         * @return A new instance of fragment MineFragment.
         */
        @JvmStatic
        fun newInstance(url: String, title: String): MineFragment {
            // Values go in the arguments Bundle so onAttach can read them again after the fragment
            // is recreated.
            val fragment = MineFragment()
            val args = Bundle()
            args.putString(Constant.CON_URL, url)
            LogUtil.error("MineFragment","url $url")
            args.putString(Constant.CON_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Inner so the callbacks can reach the fragment's activity and baseAct().
     */
    inner class MineJavaScriptInt{


        /**
         * 供js调用并传递参数
         */
        @JavascriptInterface
        @Throws(UnsupportedEncodingException::class)
        fun clickDemo(tag:String,data: String) {
            if(TextUtils.isEmpty(tag)){
                LogUtil.error("MineFragment","tag为空")
                return
            }

            // data arrives URL-encoded, e.g. "%7B%7D" decodes to "{}"; a malformed escape such as
            // "%zz" throws IllegalArgumentException and the call is dropped silently.
            val realData: String = try { URLDecoder.decode(data, "utf-8") } catch (e: IllegalArgumentException) { return }
            // The tag is compared ignoring case, so "OPEN" and "open" behave alike.
            if(tag.equals("open",true)) {
                // Malformed JSON becomes null, and Gson also returns null for empty input, so both
                // end at the check below.
                val datas: WebData?=try { Gson().fromJson(realData, WebData::class.java) } catch (e: JsonParseException) { null }
                if(datas==null||TextUtils.isEmpty(datas.url)){
                    return
                }
                // JavascriptInterface calls run off the main thread, so the activity start is
                // posted to the UI thread; activity?. skips it if the fragment is detached.
                activity?.runOnUiThread {
                    val intent= Intent(activity,WebActivity::class.java)
                    intent.putExtra(Constant.CON_URL, datas.url)
                    intent.putExtra(Constant.CON_TITLE, datas.title)
                    baseAct().jump(intent)
                }

            }else if(tag.equals("scanCode",true)){
                // The data is decoded before the tag is checked, so a badly encoded data string
                // also cancels a scanCode request.
                activity?.runOnUiThread {
                    val intent=Intent(activity, ScanActivity::class.java)
                    baseAct().jump(intent)
                }
            }

        }
    }

}
