/*
 * Hosts a web page in a WebView and connects it to native code. newInstance packs a URL and title
 * into arguments, onAttach reads them and appends a _code token parameter, onCreateView inflates
 * the binding and runs initView to set up settings, clients and the JavaScript object, and
 * onViewCreated then calls loadPage. Page scripts call clickDemo on the object registered as
 * "demo", and most tags become MessageBean events posted on the EventBus. handleMessage, which
 * runs on the main thread, turns those events into navigation, login results, or execJs calls back
 * into a page. File inputs and location requests are asynchronous: a pending chooser callback is
 * stored until onActivityResult or fileChooserCancel answers it, and location results come back to
 * the page as a gpsBack(...) script call.
 */
package com.quasavan.voluntaryassociation.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.bean.LocationBean
import com.quasavan.voluntaryassociation.bean.LocationResp
import com.quasavan.voluntaryassociation.bean.LoginData
import com.quasavan.voluntaryassociation.bean.MessageBean
import com.quasavan.voluntaryassociation.bean.ShareData
import com.quasavan.voluntaryassociation.bean.WebData
import com.quasavan.voluntaryassociation.databinding.FragmentWebBinding
import com.quasavan.voluntaryassociation.ui.activity.LoginActivity
import com.quasavan.voluntaryassociation.ui.activity.WebActivity
import com.quasavan.voluntaryassociation.util.AppManager
import com.quasavan.voluntaryassociation.util.AppUtil
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.LocationUtil
import com.quasavan.voluntaryassociation.util.LogUtil
import com.quasavan.voluntaryassociation.util.SharedPreferenceUtil
import com.joker.api.Permissions4M
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * webview界面
 */
class WebFragment : BaseFragment(), View.OnClickListener, AMapLocationListener {

    /**
     * Page address taken from the arguments. onAttach appends the token parameter, and loadPage
     * replaces it with any non-empty URL it loads, so reloading and onPageFinished compare against
     * the last loaded address.
     */
    private var url: String? = null
    /**
     * When empty, loadPage hides the whole title bar. Otherwise onClick writes it back after a
     * back navigation, because page titles are never copied into the bar.
     */
    private var title: String? = null
    lateinit var binding: FragmentWebBinding
    /**
     * Pending single-Uri callback from the older openFileChooser hook. onActivityResult or
     * fileChooserCancel answers it with a Uri or null and then sets it to null, so it is never
     * answered twice.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending callback from onShowFileChooser, which takes an array of Uris. It follows the same
     * answer-once-then-clear rule as uploadMessage.
     */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * Request code for the gallery chooser. onActivityResult uses it to tell gallery results apart
     * from FILE_CHOOSER_CAMERA camera results.
     */
    private val FILE_CHOOSER_IMG = 0x291
    /**
     * Updated by setUserVisibleHint, for example when a pager hides this page. It starts as true,
     * so a fragment that never receives the hint counts as visible.
     */
    private var visibleToUser = true
    //声明AMapLocationClient类对象
    var mLocationClient: AMapLocationClient? = null
    //声明AMapLocationClientOption对象
    var mLocationOption: AMapLocationClientOption? = null

    /**
     * Runs before any view exists, so url is final by the time onViewCreated loads it. The
     * arguments must carry CON_URL, because the !! below throws when url is null.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        //获取Arguments
        arguments?.let {
            url = it.getString(Constant.CON_URL)
            title = it.getString(Constant.CON_TITLE)
        }
        if (!url!!.contains("_code")) {
            url += (if (url!!.contains("?"))
                    "&"
                else "?") + "_code=" + Constant.TOKEN_VALUE
        }
    }

    /**
     * initView has already run in onCreateView, so the WebView settings, clients and JavaScript
     * object are in place before this first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPage(url, title)
    }

    /**
     * 页面加载
     *
     * @param url   页面地址
     * @param title 页面标题
     */
    fun loadPage(url: String?, title: String?) {
        // The progress indicator shown here is cleared in onPageFinished or in the main-frame
        // error handlers.
        baseAct().showProgress()
        LogUtil.error(WebFragment::class.java.simpleName, "url " + URLDecoder.decode(url, "utf-8"))
        // An empty URL loads nothing and keeps the previous this.url, so reloading still targets
        // the last page.
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url)//加载页面
            this.url = url
        }
        if (TextUtils.isEmpty(title)) {
            binding.titleBar.root.visibility = View.GONE
        } else {
            binding.titleBar.tvTitle.text = title
            //事件监听
            binding.titleBar.ivBack.setOnClickListener(this)
        }
        //事件监听
        binding.btnGo.setOnClickListener(this)
    }

    /**
     * Stores the pager hint so the WebViewClient can check it when a page starts loading.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = isVisibleToUser
    }

    /**
     * 消息响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMessage(msg: MessageBean<Any>) {
        LogUtil.error(WebFragment::class.java.simpleName, "web msg")
        // Every subscribed fragment receives these events, not only the one whose page sent them.
        // For that reason MSG_CLOSE, MSG_CALLBACK and MSG_VERSION run script only when sameHost
        // matches msg.msg, which the sender fills with its pageUrl.
        when (msg.enumCode) {
            // Logout clears the in-memory token, stores isLogin=false, finishes all tracked
            // activities, and then jumps to the login screen.
            MessageBean.EventType.MSG_LOGOUT -> {
                //注销
                Constant.TOKEN_VALUE = ""
                SharedPreferenceUtil.put("isLogin", false)
                AppManager.getAppManager().finishAllActivity()
                baseAct().jump(LoginActivity::class.java)
            }
            MessageBean.EventType.MSG_OPEN -> {
                //打开新页面
                if (msg.data is WebData) {
                    msg.data as WebData
                    LogUtil.error(
                        WebFragment::class.java.simpleName,
                        "MSG_OPEN " + (msg.data as WebData).url
                    )
                    // Opens the page described by the WebData in a new WebActivity, passing the
                    // same URL and title extras that newInstance expects.
                    val intent = Intent(activity, WebActivity::class.java)
                    intent.putExtra(Constant.CON_URL, (msg.data as WebData).url)
                    intent.putExtra(Constant.CON_TITLE, (msg.data as WebData).title)
                    baseAct().jump(intent)
                }
            }
            MessageBean.EventType.MSG_CLOSE -> {
                //关闭当前页面
                if (msg.data is String && !TextUtils.isEmpty(msg.data as String) && sameHost(msg.msg)) {
                    LogUtil.error(
                        WebFragment::class.java.simpleName,
                        "MSG_CLOSE " + msg.data as String
                    )
                    execJs(msg.data as String)
                }
            }
            // Finishes the activity that holds this fragment.
            MessageBean.EventType.MSG_HOME -> {
                //返回首页
                baseAct().finish()
            }
            MessageBean.EventType.MSG_CALLBACK -> {
                //回调
                if (msg.data is String && !TextUtils.isEmpty(msg.data as String) && sameHost(msg.msg)) {
                    execJs(msg.data as String)
                }
            }
            MessageBean.EventType.MSG_LOGIN -> {
                //登录
                if (msg.data is String && !TextUtils.isEmpty(msg.data as String) && msg.data as String != "undefined") {
                    val intent = Intent()
                    // Malformed JSON ends handling silently, with no result set and no screen
                    // closed.
                    val bean = try { Gson().fromJson(msg.data.toString(), LoginData::class.java) } catch (e: JsonParseException) { return }
                    intent.putExtra(Constant.CON_ACC, bean.mobile)
                    intent.putExtra(Constant.CON_PSW, bean.password)
                    // Returns the credentials to the activity that started this screen under
                    // REQ_CODE, then closes this screen.
                    baseAct().setResult(baseAct().REQ_CODE, intent)
                    baseAct().finish()
                } else {
                    //注销
                    Constant.TOKEN_VALUE = ""
                    baseAct().jump(LoginActivity::class.java)
                    baseAct().finish()
                }
            }
            MessageBean.EventType.MSG_VERSION -> {
                //获取版本号
                if (msg.data is String && !TextUtils.isEmpty(msg.data as String) && msg.data as String != "undefined" && sameHost(msg.msg)) {
                    val versionName = AppUtil.getAppVersionName(context)
                    val versionCode = AppUtil.getAppVersionCode(context)
                    val sbVersion = msg.data as String + "(" + versionName + "," + versionCode + ")"
                    execJs(msg.data as String + "('" + versionName + "')")
                }
            }
            // Delegates the update check to the hosting activity through baseAct().
            MessageBean.EventType.MSG_UPDATE -> {
                //app更新
                baseAct().checkUpdate()
            }
            else -> {}
        }
    }

    /**
     * 初始化webview
     */
    fun initView() {
        // Event subscription and the permission check come first. When permissions are already
        // granted, a location lookup starts before any page loads.
        subscribeMsg()
        checkPermission()
        val webSettings = binding.webView.settings
        //设置WebView  是否支持Javascript
        webSettings.javaScriptEnabled = true
        // Sets a 10 MB application cache limit (1024 * 1024 * 10 bytes), stored in the app's
        // private "cache" directory.
        webSettings.setAppCacheMaxSize((1024 * 1024 * 10).toLong())//设置缓冲大小，我设的是10M
        webSettings.setAppCachePath(context!!.getDir("cache", 0).path)
        webSettings.setAppCacheEnabled(true)
        //Web Storage 的开启
        webSettings.domStorageEnabled = true
        //设置WebView  允许访问文件数据
        webSettings.allowFileAccess = true
        //设置WebView   是否启用或禁用WebView用于缩放的屏幕上的缩放控制
        webSettings.builtInZoomControls = false
        //LOAD_CACHE_ELSE_NETWORK	只要本地有,无论是否过期,或者no-cache，都使用缓存中的数据。
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        //设置 WebView 是否支持多窗口，（想要考虑返回时，后退栈的问题，尤其如果你实现了多窗口）
        webSettings.setSupportMultipleWindows(true)
        // WebView debugging is turned on only when the installed package has FLAG_DEBUGGABLE, as
        // in debug builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(0 != (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))     // 调试版允许调试webview
        }

        // 第一个参数是我们希望加载的对象，第二个参数是我们在JavaScript使用的对象
        binding.webView.addJavascriptInterface(DemoJavaScriptInterface(), "demo")
        WebView.setWebContentsDebuggingEnabled(0 != (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        // The chrome client detects error pages on older systems and handles page file inputs.
        binding.webView.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // Before API 23 the request-based onReceivedError is never called, so here error
                // pages are recognized by title. A main page titled "404 Not Found", for example,
                // is replaced with about:blank and the retry container is shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        view.loadUrl("about:blank")
                        binding.container.visibility = View.VISIBLE
                    }
                }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
            }

            // 旧版webview的文件选择
            override fun openFileChooser(
                valueCallback: ValueCallback<Uri>, acceptType: String,
                capture: String,
            ) {
                // The callback is stored before the dialog opens. onActivityResult or
                // fileChooserCancel later answers it.
                uploadMessage = valueCallback
                uploadPicture()
            }

            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                // A capture-enabled input goes straight to the camera. Otherwise the
                // camera/gallery dialog is shown. Returning true tells the WebView that this
                // callback will be answered.
                mUploadCallbackAboveL = filePathCallback
                if (fileChooserParams.isCaptureEnabled) {
                    uploadPicture_capture()
                } else {
                    uploadPicture()
                }
                return true
            }
        })


        //添加 webview 的页面控制器，如果不控制，webview 会自动把页面跳转缓存到 android 系统自带的浏览器webview show
        binding.webView.webViewClient = object : WebViewClient() {

            // Used on API 21 and later. Empty URLs are swallowed, and http and https links are
            // handled as described next. Any other scheme (tel:, intent:, and so on) is blocked by
            // returning true.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                LogUtil.error(WebFragment::class.java.simpleName, "shouldOverrideUrlLoading: " + view!!.url)
                return if (request!!.url.toString().isEmpty()) {
                    true
                } else {
                    if (request.url.toString().startsWith("http")) {
                        if (request.url.toString().endsWith(".png") || request.url.toString().endsWith(".jpg")) {
                            LogUtil.error(WebFragment::class.java.simpleName, "tag:loginout")
                            val bean = MessageBean<Any>()
                            bean.setEnumCode(MessageBean.EventType.MSG_DownLoad)
                            bean.setData(request.url.toString())
                            EventBus.getDefault().post(bean)
                            return true
                        }
                        return super.shouldOverrideUrlLoading(view, request)
                    } else {
                        true
                    }
                }
            }

            // Older string-based variant with the same scheme rules, but it does not intercept
            // images.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (url.isNullOrEmpty()) {
                    true
                } else {
                    if (url.startsWith("http")) {
                        super.shouldOverrideUrlLoading(view, url)
                    } else {
                        true
                    }
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                LogUtil.error(WebFragment::class.java.simpleName, "onPageStarted")
                // Records the address of the page now loading. The bridge sends it as the sender
                // for close, callback and getVersion messages.
                pageUrl = url
                if (isVisible && visibleToUser) {
                }
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                LogUtil.error(WebFragment::class.java.simpleName, "onPageFinished")
                super.onPageFinished(view, url)
                // History is cleared on the entry page and on about:blank. canGoBack is then false
                // there, so back in onClick closes the screen instead of stepping to a blank or
                // earlier page.
                if (url == this@WebFragment.url || url == "about:blank") {
                    binding.webView.clearHistory()
                }
                baseAct().cancelProgress()
            }

            // Handles only main-frame responses. A 404 or 500 swaps in about:blank and shows the
            // retry container. Other status codes only stop the progress indicator, and errors on
            // subresources are ignored.
            @RequiresApi(21)
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                LogUtil.error(WebFragment::class.java.simpleName, "onReceivedHttpError")
                super.onReceivedHttpError(view, request, errorResponse)
                val code = errorResponse!!.statusCode
                if (request!!.isForMainFrame) {
                    if (404 == code || 500 == code) {
                        // If the blank page is already showing, its history is dropped before it
                        // loads again.
                        if (view!!.url == "about:blank") {
                            binding.webView.clearHistory()
                        }
                        view.loadUrl("about:blank") // 避免出现默认的错误界面
                        binding.container.visibility = View.VISIBLE
                    }
                    baseAct().cancelProgress()
                }
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return
                }
            }

            // Network failures on the main frame on API 23 and later. Here url is the fragment's
            // property, so an error on the entry page or on about:blank also clears history before
            // the blank page and retry container appear.
            @RequiresApi(23)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (request!!.isForMainFrame) {
                    if (view!!.url == url || view.url == "about:blank") {
                        binding.webView.clearHistory()
                    }
                    view.loadUrl("about:blank") // 避免出现默认的错误界面
                    binding.container.visibility = View.VISIBLE
                    baseAct().cancelProgress()
                }
            }

            // Certificate errors always cancel the load. The page then gets no main-frame error
            // callback from this client.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                LogUtil.error(WebFragment::class.java.simpleName, "onReceivedSslError")
                handler!!.cancel() // 证书无效时不继续加载
            }
        }
    }

    /**
     * Bottom dialog offering camera or gallery. Dismissing it triggers fileChooserCancel, which
     * answers the pending callback with null so the page does not keep waiting.
     */
    fun uploadPicture() {
        val builder =
            AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.file_option)
        builder.setOnCancelListener(DialogInterface.OnCancelListener { fileChooserCancel() })
        builder.setPositiveButton(
            getString(R.string.file_camera)
        ) { dialog, which ->
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
                takePhoto()
            } else {
                // Without camera permission a request is made under FILE_CHOOSER_CAMERA.
                // onRequestPermissionsResult then either calls takePhoto or cancels the chooser.
                Permissions4M.get(this@WebFragment).requestOnRationale()
                    .requestPermissions(Manifest.permission.CAMERA).requestCodes(FILE_CHOOSER_CAMERA)
                    .requestPageType(0)
                    .request()
            }
        }
        builder.setNegativeButton(
            getString(R.string.file_title_img)
        ) { dialog, which -> openImageChooserActivity() }
        val dialog = builder.create()
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.show()
    }

    /**
     * Camera-only path used for capture-enabled inputs, with the same permission handling as the
     * dialog's camera button.
     */
    fun uploadPicture_capture() {

        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {
            takePhoto()
        } else {
            Permissions4M.get(this@WebFragment).requestOnRationale()
                .requestPermissions(Manifest.permission.CAMERA).requestCodes(FILE_CHOOSER_CAMERA)
                .requestPageType(0)
                .request()
        }
    }

    /**
     * Absolute path of the file the camera is told to write. takePhoto sets it, and
     * onActivityResult builds the returned Uri from it.
     */
    var imgPath = ""

    // The page now shown, whose host a script sent through the bridge must share to run here.
    private var pageUrl: String? = null

    private fun sameHost(senderUrl: String?): Boolean {
        val host = Uri.parse(senderUrl ?: return false).host ?: return false
        return host.equals(Uri.parse(binding.webView.url ?: return false).host, true)
    }
    /**
     * Each photo gets a fresh UUID name in the app's external Pictures folder, so earlier captures
     * are never overwritten.
     */
    private fun takePhoto() {
        val Takphoto = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val img = UUID.randomUUID().toString()
        val f = File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "${img}_upload.png")
        imgPath = f.absolutePath
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Takphoto.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            Takphoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val uri = FileProvider.getUriForFile(
                requireActivity(), "com.quasavan.xqzy.FileProvider", f)
            requireActivity().grantUriPermission(
                requireActivity().packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            Takphoto.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        } else {
            Takphoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f))
        }
        // The same request code is used for the permission request, so onActivityResult and
        // onRequestPermissionsResult both recognize camera flows.
        startActivityForResult(Takphoto, FILE_CHOOSER_CAMERA)
    }

    /**
     * Lets the user pick any openable image. onActivityResult reads the chosen Uri from the
     * returned intent's data.
     */
    fun openImageChooserActivity() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        startActivityForResult(
            Intent.createChooser(i, "Image Chooser"),
            FILE_CHOOSER_IMG
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        // Permissions4M sees the result first. For the camera code, the first grant result decides
        // the outcome, and an empty result array counts as a denial.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == FILE_CHOOSER_CAMERA) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) takePhoto() else fileChooserCancel()
        }
    }

    // 在网页中执行js
    @JavascriptInterface
    fun execJs(name: String) {
        LogUtil.error(WebFragment::class.java.simpleName, "cmd $name")
        binding.webView.evaluateJavascript("javascript:" + name.replace("\r\n", " ")) { value ->
            LogUtil.error(WebFragment::class.java.simpleName, "js $value")
            if (!TextUtils.isEmpty(value) && "null" != value) {}
        }
    }

    /**
     * 失败点击监听,重新加载
     */
    fun reloading() {
        if (binding.webView != null) {
            baseAct().showProgress()
            binding.webView.loadUrl(url)
        }
    }

    override fun onClick(v: View?) {
        // A null view counts as a back press. The WebView steps back while it has history, and
        // otherwise the activity finishes.
        if (v == null || v === binding.titleBar.ivBack) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                binding.titleBar.tvTitle.text = title
            } else {
                baseAct().finish()
            }
        }
        // Retry reloads the page and hides the error container that the error handlers showed.
        if (v === binding.btnGo) {
            reloading()
            if (binding.container.visibility == View.VISIBLE) {
                binding.container.visibility = View.GONE
            }
        }
    }

    /**
     * initView is called here so the binding exists before settings and listeners are applied.
     * onViewCreated then performs the first load.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_web, container, false
        )
        initView()
        return binding.root
    }

    /**
     * Stops receiving bus events once the view is gone, since handleMessage uses the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unsubscribe()
    }

    /**
     * Registered in initView under the name "demo", so pages call demo.clickDemo(tag, data). The
     * WebView calls these methods on its own background thread. Results that touch the page are
     * therefore posted on the EventBus for main-thread delivery.
     */
    inner class DemoJavaScriptInterface {

        //可被JS 调用 的方法
        @JavascriptInterface
        @Throws(UnsupportedEncodingException::class)
        fun clickDemo(tag: String, data: String) {
            // An empty tag only writes a log line.
            if (TextUtils.isEmpty(tag)) {
                LogUtil.error(WebFragment::class.java.simpleName, "tag为空")
            } else {
                val url = try { URLDecoder.decode(data, "utf-8") } catch (e: IllegalArgumentException) { return }
                LogUtil.error(WebFragment::class.java.simpleName, "tag:$data data:$url")
                if (tag.equals("open", ignoreCase = true)) {
                    LogUtil.error(WebFragment::class.java.simpleName, "tag:open")
                    //打开新页面
                    val bean = try { Gson().fromJson(url, WebData::class.java) } catch (e: JsonParseException) { null }
                    if (bean != null && !TextUtils.isEmpty(bean.url)) {
                        val intent = Intent(activity, WebActivity::class.java)
                        intent.putExtra(Constant.CON_URL, bean.url)
                        intent.putExtra(Constant.CON_TITLE, bean.title)
                        baseAct().jump(intent)
                    }
                } else if (tag.equals("Album", ignoreCase = true)) {
                    LogUtil.error(WebFragment::class.java.simpleName, "tag:Album")
                    //选择图片
                } else if (tag.equals("close", ignoreCase = true)) {
                    //关闭当前页面
                    val bean = MessageBean<Any>()
                    bean.setEnumCode(MessageBean.EventType.MSG_CLOSE)
                    bean.setData(url)
                    bean.setMsg(pageUrl)
                    EventBus.getDefault().post(bean)
                    unsubscribe()
                    activity?.finish()
                    LogUtil.error(WebFragment::class.java.simpleName, "tag:close")
                } else if (tag.equals("loginout", ignoreCase = true)) {
                    LogUtil.error(WebFragment::class.java.simpleName, "tag:loginout")
                    //注销，返回登录
                    val bean = MessageBean<Any>()
                    bean.setEnumCode(MessageBean.EventType.MSG_LOGOUT)
                    bean.setData(url)
                    EventBus.getDefault().post(bean)
                } else if (tag.equals("login", ignoreCase = true)) {
                    LogUtil.error(WebFragment::class.java.simpleName, "tag:login")
                    //登录
                    val bean = MessageBean<Any>()
                    bean.setEnumCode(MessageBean.EventType.MSG_LOGIN)
                    bean.setData(url)
                    EventBus.getDefault().post(bean)
                } else if (tag.equals("callback", ignoreCase = true)) {
                    LogUtil.error(WebFragment::class.java.simpleName, "tag:callback")
                    //回调
                    val bean = MessageBean<Any>()
                    bean.setEnumCode(MessageBean.EventType.MSG_CALLBACK)
                    bean.setData(url)
                    bean.setMsg(pageUrl)
                    EventBus.getDefault().post(bean)
                    unsubscribe()
                    activity?.finish()
                } else if (tag.equals("openWeixin", ignoreCase = true)) {
                    LogUtil.error(WebFragment::class.java.simpleName, "tag:openWeixin")
                    //打开微信
                } else if (tag.equals("replace", ignoreCase = true)) {
                    LogUtil.error(WebFragment::class.java.simpleName, "tag:replace")
                    //覆盖当前窗口
                } else if (tag.equals("payment", ignoreCase = true)) {
                    LogUtil.error(WebFragment::class.java.simpleName, "tag:payment")
                    //签署合同
                } else if (tag.equals("shareBack", ignoreCase = true)) {
                    //分享
                    val bean = try { Gson().fromJson(url, ShareData::class.java) } catch (e: JsonParseException) { return }
                    if (baseAct().checkWx()) {
                        baseAct().api().shareImgToWx(bean, 150, baseAct())
                    } else {
                        baseAct().toastShort(baseAct().getString(R.string.wx_not_installed))
                    }
                    LogUtil.error(WebFragment::class.java.simpleName, "tag:share")
                } else if (tag.equals("copy", ignoreCase = true)) {
                    LogUtil.error(WebFragment::class.java.simpleName, "tag:copy")
                    //复制
                } else if (tag.equals("getVersion", ignoreCase = true)) {
                    LogUtil.error(WebFragment::class.java.simpleName, "tag:getVersion")
                    // The data names the page function that handleMessage calls with the version
                    // name.
                    val bean = MessageBean<Any>()
                    bean.setEnumCode(MessageBean.EventType.MSG_VERSION)
                    bean.setData(url)
                    bean.setMsg(pageUrl)
                    EventBus.getDefault().post(bean)
                } else if (tag.equals("UpVersion", ignoreCase = true)) {
                    LogUtil.error(WebFragment::class.java.simpleName, "tag:UpVersion")
                    // Asks the activity to check for an update, through MSG_UPDATE on the main
                    // thread.
                    val bean = MessageBean<Any>()
                    bean.setEnumCode(MessageBean.EventType.MSG_UPDATE)
                    bean.setData(url)
                    EventBus.getDefault().post(bean)
                    //检查新版本
                } else if (tag.equals("gpsBack", ignoreCase = true)) {
                    // Starts a one-shot AMap fix, which onLocationChanged reports to the page as
                    // gpsBack(...).
                    getLocation()
                    //定位
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gallery and camera results share this path. Any result other than RESULT_OK, including a
        // back press, cancels the chooser.
        if (requestCode == FILE_CHOOSER_IMG || requestCode == FILE_CHOOSER_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                var result: Uri? = null
                if (requestCode == FILE_CHOOSER_IMG) {
                    result = data?.data
                } else if (requestCode == FILE_CHOOSER_CAMERA) {
                    // The camera result is the file at imgPath. A media-scan broadcast lets other
                    // apps see the new picture.
                    result = Uri.fromFile(File(imgPath))
                    val intent = Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result)
                    requireActivity().sendBroadcast(intent)
                }
                // Both pending callbacks are answered and cleared. A gallery result with no data
                // passes null to the array callback as well.
                if (uploadMessage != null) {
                    uploadMessage!!.onReceiveValue(result)
                    uploadMessage = null
                }
                if (mUploadCallbackAboveL != null) {
                    if (result == null) {
                        mUploadCallbackAboveL!!.onReceiveValue(null)
                    } else {
                        mUploadCallbackAboveL!!.onReceiveValue(arrayOf(result))
                    }
                    mUploadCallbackAboveL = null
                }
            } else {
                fileChooserCancel()
            }
        }
    }


    /**
     * 取消webview的file选择
     */
    private fun fileChooserCancel() {
        //uploadMessage 对应 openFileChooser
        //mUploadCallbackAboveL 对应 onShowFileChooser
        if (uploadMessage != null) {
            uploadMessage!!.onReceiveValue(null)
            uploadMessage = null
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL!!.onReceiveValue(null)
            mUploadCallbackAboveL = null
        }
    }

    /**
     * 申请用户权限
     */
    fun checkPermission() {
        // Before API 23, runtime permissions do not exist, so location is read right away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getLocation("")
            return
        }
        val rxPermission = RxPermissions(this)
        val granted1 = rxPermission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) //是否申请定位权限
        val granted2 = rxPermission.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) //是否申请定位权限
        val granted3 = rxPermission.isGranted(Manifest.permission.CAMERA) //是否相机权限
        // Location is read immediately only when both location permissions and the camera
        // permission are already granted.
        if (granted1 && granted2 && granted3) {
            //权限已提价
            getLocation("")
        } else {
            //请求权限
            rxPermission.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(aBoolean: Boolean) {
                        if (aBoolean) {
                            getLocation("")
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
        }
    }

    /**
     * 定位回调
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        val bean = LocationResp()
        if (amapLocation != null) {
            // An errorCode of 0 is a successful fix, which fills latitude, longitude and address.
            // Any other code, or a null location, sends enumcode -1 with code "-1" and no data.
            if (amapLocation!!.errorCode == 0) {
                bean.enumcode = 0
                bean.code = "0"
                bean.msg = "成功"
                val data = LocationBean()
                data.lat = amapLocation.latitude
                data.lng = amapLocation.longitude
                data.address = amapLocation.address
                bean.data = data
            } else {
                bean.enumcode = -1
                bean.code = "-1"
            }
        } else {
            bean.enumcode = -1
            bean.code = "-1"
        }
        // The callback thread is not guaranteed to be the main thread, so the script is posted
        // through runOnUiThread. The JSON is placed inside single quotes, so the page receives it
        // as a string.
        baseAct().runOnUiThread { execJs("gpsBack('" + Gson().toJson(bean) + "')") }
    }

    /**
     * 定位
     */
    private fun getLocation() {
        // The option is built once and reused: sign-in scenario, high accuracy, an address, and a
        // single fix. With isOnceLocationLatest, the SDK returns the most accurate fix from about
        // the last 3 seconds.
        if (mLocationOption == null) {
            //初始化定位参数
            mLocationOption = AMapLocationClientOption()
            //设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
            mLocationOption!!.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption!!.isNeedAddress = true
            //设置是否只定位一次,默认为false
            //获取最近3s内精度最高的一次定位结果：
            //设置setOnceLocationLatest(boolean b)接口为true，
            // 启动定位时SDK会返回最近3s内精度最高的一次定位结果。如果设置其为true，setOnceLocation(boolean b)接口也会被设置为true，反之不会，默认为false
            mLocationOption!!.isOnceLocation = true
            mLocationOption!!.isOnceLocationLatest = true
        }
        if (mLocationClient == null) {
            // The client is created once with the application context. This fragment is its
            // listener, and it uses the shared option.
            mLocationClient = AMapLocationClient(baseAct().getApplication())
            //设置定位回调监听
            mLocationClient!!.setLocationListener(this)
            //给定位客户端对象设置定位参数
            mLocationClient!!.setLocationOption(mLocationOption)
        }
        // Stopping before starting makes each gpsBack request begin a new single fix, even if an
        // earlier one is still running.
        mLocationClient!!.stopLocation()
        //启动定位
        mLocationClient!!.startLocation()
    }

    /**
     * 定位
     */
    private fun getLocation(cmd: String) {
        // Reads coordinates through LocationUtil on an IO thread and answers the page on the main
        // thread.
        LogUtil.error(WebFragment::class.java.simpleName, "getLocation()")
        Observable.just(cmd).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .map(object : Function<String, String> {
                // Every call site runs below API 23 or after checkPermission has confirmed the
                // location permissions.
                @SuppressLint("MissingPermission")
                override fun apply(resp: String): String {
                    //获取经纬度
                    val location: Location
                    location = LocationUtil.getLngAndLat(baseAct())
                    val bean = LocationResp()
                    bean.enumcode = 0
                    bean.msg = "成功"
                    val data = LocationBean()
                    data.setLat(location.getLatitude())
                    data.setLng(location.getLongitude())
                    bean.data = data
                    // Produces enumcode 0 with latitude and longitude only, without an address.
                    return Gson().toJson(bean)
                }
            }
            )
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: String) {
                    LogUtil.error(WebFragment::class.java.simpleName, "getLocation() result " + result)
                    // The script runs only while the fragment is shown, still attached, and its
                    // activity is not finishing.
                    if (!isHidden && !isDetached && !baseAct().isFinishing) {
                        execJs("gpsBack('$result')")
                    }
                }

                // Any failure in the lookup, such as an exception from LocationUtil, is reported
                // to the page as a LocationResp with enumcode -1.
                override fun onError(e: Throwable) {
                    LogUtil.error(WebFragment::class.java.simpleName, "105\ngetLocation error " + e.message)
                    if (!isHidden && !isDetached && !baseAct().isFinishing) {
                        val bean = LocationResp()
                        bean.enumcode = -1
                        execJs("gpsBack('" + Gson().toJson(bean) + "')")
                    }
                }

                override fun onComplete() {}
            })
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param url   页面地址
         * @param title 标题
         * @return A new instance of fragment WebFragment.
         */
        @JvmStatic
        fun newInstance(url: String, title: String?): WebFragment {
            val fragment = WebFragment()
            val args = Bundle()
            args.putString(Constant.CON_URL, url)
            args.putString(Constant.CON_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }
}
