/*
 * Hosts a WebView that loads a URL and title passed in as arguments, and serves page file uploads.
 * Pages reach the app through the "demo" JavaScript bridge, whose "open" tag starts WebActivity
 * only while the shown page's host matches the start URL's host. A page's file chooser stores its
 * WebView callback and offers camera or gallery. The outcome is delivered in onActivityResult, or
 * null in fileChooserCancel. Main-frame load errors swap in about:blank and show a container whose
 * button reloads the start URL.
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

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.bean.WebData
import com.quasavan.voluntaryassociation.databinding.FragmentMineBinding
import com.quasavan.voluntaryassociation.ui.activity.WebActivity
import com.quasavan.voluntaryassociation.util.Constant.Companion.CON_TITLE
import com.quasavan.voluntaryassociation.util.Constant.Companion.CON_URL
import com.quasavan.voluntaryassociation.util.LogUtil
import com.quasavan.voluntaryassociation.util.StatusBarUtil
import com.joker.api.Permissions4M

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.UUID

/**
 * Serves both as the camera permission request code and as the capture activity's request code.
 * onRequestPermissionsResult and onActivityResult each match on it.
 */
const val FILE_CHOOSER_CAMERA: Int = 0x292

const val EXTERNAL_STORAGE: Int = 0x293

/**
 * 签到
 */
class SignFragment : BaseFragment(), View.OnClickListener {
    private val FILE_CHOOSER_RESULT_CODE: Int = 10000
    private var url: String? = null
    private var title: String? = null
    /**
     * Single-Uri upload callback from openFileChooser. Both this field and the array one below are
     * cleared after one delivery, so the WebView never gets a second value for the same chooser.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null

    /**
     * The start URL and title come from the Bundle built in newInstance. A fragment created
     * without arguments keeps both null.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        arguments?.let {
            url = it.getString(CON_URL)
            title = it.getString(CON_TITLE)
        }
    }

    /**
     * Set by setUserVisibleHint; read only in onPageStarted.
     */
    private var visibleToUser = true

    companion object {
        @JvmStatic
        fun newInstance(url: String, title: String) =
            SignFragment().apply {
                arguments = Bundle().apply {
                    putString(CON_URL, url)
                    putString(CON_TITLE, title)
                }
            }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        visibleToUser = isVisibleToUser
    }

    lateinit var binding: FragmentMineBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false)
        initView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPage(url, title)
    }


    /**
     * A null or empty URL leaves the WebView blank, but the retry button is still wired.
     */
    private fun loadPage(url: String?, title: String?) {
        binding.btnGo.setOnClickListener(this)
        if (!TextUtils.isEmpty(url))
            binding.webView.loadUrl(url)
    }

    //webview相关配置
    val FILE_CHOOSER_IMG = 657

    /**
     * Settings are applied before any load. With LOAD_CACHE_ELSE_NETWORK, cached copies are used
     * even when stale. Content debugging follows the app's debuggable flag: a debuggable build has
     * the FLAG_DEBUGGABLE bit set, the AND is non-zero, and debugging turns on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        StatusBarUtil.setTranslucentForWindow(activity as Activity, 80, binding.webView)
        binding.webView.settings.apply {
            // 1024 * 1024 * 10 = 10,485,760 bytes, which is 10 MB of app cache.
            setAppCacheMaxSize(1024 * 1024 * 10L)
            setAppCachePath(getContext()!!.getDir("cache", Context.MODE_PRIVATE).path)
            setAppCacheEnabled(true)
            setAllowFileAccess(true)
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            setSupportMultipleWindows(true)
            javaScriptEnabled = true
            domStorageEnabled = true
            builtInZoomControls = false
        }

        // Pages call demo.clickDemo(tag, data) to reach MineJavaScriptInt.
        binding.webView.addJavascriptInterface(MineJavaScriptInt(), "demo")
        //设置启用调试
        WebView.setWebContentsDebuggingEnabled(0 != (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
            }

            // Overrides WebChromeClient's hidden single-Uri chooser, which older runtimes call.
            override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
                uploadMessage = valueCallback
                uploadPicture()
            }

            //android 5.0以上
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                mUploadCallbackAboveL = filePathCallback
                uploadPicture()
                return true
            }
        }

        binding.webView.webViewClient = object : WebViewClient() {

            // Only URLs starting with "http" (which covers https) go to the default handling and
            // load here. Any other scheme returns true and is swallowed, so nothing opens.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                LogUtil.error("MineFragment", "shouldOverrideUrlLoading: ${view!!.url}")
                if (!TextUtils.isEmpty(request!!.url.toString())
                    && request.url.toString().startsWith("http")
                )
                    return super.shouldOverrideUrlLoading(view, request)
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (isVisible) {
                    if (visibleToUser) {
                    }
                }
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                baseAct().cancelProgress()
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                val statusCode = errorResponse!!.statusCode
                if (request?.isForMainFrame!!) {
                    if (404 == statusCode || 500 == statusCode) {
                        if (view?.url == "about:blank") {
                            binding.webView.clearHistory()
                        }
                        view!!.loadUrl("about:blank")
                        binding.container.visibility = View.VISIBLE
                    }
                    baseAct().cancelProgress()
                }
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (request!!.isForMainFrame) {
                    if (view?.url == url || view?.url == "about:blank") {
                        binding.webView.clearHistory()
                    }
                    view!!.loadUrl("about:blank")
                    binding.container.visibility = View.VISIBLE
                    baseAct().cancelProgress()
                }
            }

            // Every TLS error cancels the load without asking the user.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler!!.cancel()
            }
        }
    }

    private fun isFromStartHost(pageUrl: String?): Boolean {
        val startHost = Uri.parse(url ?: return false).host ?: return false
        val pageHost = Uri.parse(pageUrl ?: return false).host ?: return false
        return startHost.equals(pageHost, true)
    }

    /**
     * The progress shown here is hidden again by onPageFinished or the error handlers.
     */
    fun reloading() {
        binding.webView?.let {
            baseAct().showProgress()
            it.loadUrl(url)
        }
    }

    /**
     * The retry button reloads the start URL and hides the error container.
     */
    override fun onClick(v: View?) {
        if (v == binding.btnGo) {
            reloading()
            if (binding.container.visibility == View.VISIBLE)
                binding.container.visibility = View.GONE
        }
    }

    inner class MineJavaScriptInt {
        /**
         * @param tag open 打开网页界面
         */
        @JavascriptInterface
        @Throws(UnsupportedEncodingException::class)
        fun clickDemo(tag: String, data: String) {
            if (TextUtils.isEmpty(tag)) {
                LogUtil.error("MineFragment", "tag为空")
                return
            }
            // A malformed percent escape or JSON body is ignored.
            val value = try { URLDecoder.decode(data, "utf-8") } catch (e: IllegalArgumentException) { return }
            when {
                // Only the "open" tag, in any letter case, is acted on; other tags are ignored.
                tag.equals("open", true) -> {
                    val webData = try { Gson().fromJson(value, WebData::class.java) } catch (e: JsonParseException) { null }
                    // Missing JSON or an empty url leaves the page where it is.
                    if (webData == null || TextUtils.isEmpty(webData!!.url))
                        return
                    getActivity()?.runOnUiThread {
                        // WebView.getUrl must be read on the UI thread, so the host check waits
                        // until here.
                        if (!isFromStartHost(binding.webView.url))
                            return@runOnUiThread
                        val intent = Intent(getActivity(), WebActivity::class.java)
                        intent.putExtra(CON_URL, webData.url)
                        intent.putExtra(CON_TITLE, webData.title)
                        baseAct().jump(intent)
                    }
                }
            }
        }
    }

    //调用相机拍照
    private fun takePhoto() {
        // The photo goes to a random file name in the app's own pictures directory. With
        // EXTRA_OUTPUT set, the camera returns no image data, so imgPath keeps the path for
        // onActivityResult to rebuild the URI.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val file = File(requireActivity().getExternalFilesDir((Environment.DIRECTORY_PICTURES)), UUID.randomUUID().toString() + "_upload.png")
        imgPath = file.absolutePath
        var outputFileUri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            outputFileUri = FileProvider.getUriForFile(requireActivity(), "com.quasavan.xqzy.FileProvider", file)
            requireActivity().grantUriPermission(requireActivity().packageName, outputFileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
        } else {
            outputFileUri = Uri.fromFile(file)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
        }
        startActivityForResult(intent, FILE_CHOOSER_CAMERA)
    }

    var imgPath: String = ""
    /**
     * Cancelling the dialog sends null to the pending WebView callback. The positive button takes
     * a photo, or asks for camera permission first, and the negative button opens the gallery.
     */
    fun uploadPicture() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.file_option)
        builder.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(di: DialogInterface?) {
                fileChooserCancel()
            }
        })
        builder.setPositiveButton(getString(R.string.file_camera)) { di, i ->
            //检查摄像头权限
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                takePhoto()
            } else {
                // The permission request reuses FILE_CHOOSER_CAMERA, the same code as the camera
                // capture.
                Permissions4M.get(this).requestOnRationale()
                    .requestPermissions(Manifest.permission.CAMERA).requestCodes(FILE_CHOOSER_CAMERA).requestPageType(0).request()
            }
        }
        builder.setNegativeButton(getString(R.string.file_title_img)) { di, i -> openImageChooserActivity() }
        builder.create().show()

    }

    //用于调用相册或者系统文件
    private fun openImageChooserActivity() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_IMG)
    }

    /**
     * An empty grantResults array, as happens with an interrupted request, counts as a denial and
     * cancels the pending upload.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == FILE_CHOOSER_CAMERA) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) takePhoto() else fileChooserCancel()
        }
    }

    //web页面返回回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only FILE_CHOOSER_CAMERA (camera) and FILE_CHOOSER_IMG (gallery) are handled here.
        // Every other request code is ignored.
        if (requestCode != FILE_CHOOSER_IMG && requestCode != FILE_CHOOSER_CAMERA) return
        if (Activity.RESULT_OK != resultCode) {
            fileChooserCancel()
            return
        }

        // The gallery result may be null when no item was returned. The camera result is rebuilt
        // from imgPath and broadcast for a media scan so galleries list the new photo.
        var result: Uri? = null
        if (requestCode == FILE_CHOOSER_IMG) {
            result = if (data == null) null else data.data
        } else if (requestCode == FILE_CHOOSER_CAMERA) {
            result = Uri.fromFile(File(imgPath))
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result)
            requireActivity().sendBroadcast(intent)
        }
        if (uploadMessage != null) {
            uploadMessage!!.onReceiveValue(result)
            uploadMessage = null
        }

        // The array callback gets null rather than an empty array when no file was chosen.
        if (mUploadCallbackAboveL != null) {
            if (result == null) {
                mUploadCallbackAboveL!!.onReceiveValue(null)
            } else {
                mUploadCallbackAboveL!!.onReceiveValue(arrayOf(result))
            }
            mUploadCallbackAboveL = null
        }
    }

    /**
     * The WebView expects one value for each chooser it opens. Sending null here ends the current
     * request and clears both callbacks so a later chooser can start.
     */
    private fun fileChooserCancel() {
        if (uploadMessage != null) {
            uploadMessage!!.onReceiveValue(null)
            uploadMessage = null
        }

        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL!!.onReceiveValue(null)
            mUploadCallbackAboveL = null
        }
    }


}
