/*
 * Serves as a generic base for data-bound screens: it registers each instance with AppManager on
 * create, removes it on destroy and drops any EventBus subscription at the same time. The update
 * path runs checkUpdate, then suc or fail, then a storage-permission request, then promptUpdate,
 * then a DownloadUtil download that reports back to downloadFinished. From there the APK is
 * installed directly, or stored in apkFile while install permission is sought, with
 * onActivityResult resuming the install. WeChat sharing runs from sharesuc through WxShareDialog
 * to shareImgToWx. Call initBinding before touching binding, and initProgress before the progress
 * helpers.
 */
package com.quasavan.voluntaryassociation.ui.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.VolApp
import com.quasavan.voluntaryassociation.bean.VersionBean
import com.quasavan.voluntaryassociation.bean.WxShareData
import com.quasavan.voluntaryassociation.callback.AsyncResult
import com.quasavan.voluntaryassociation.presenter.UniversalPresenter
import com.quasavan.voluntaryassociation.ui.dialog.ProgressCircle
import com.quasavan.voluntaryassociation.ui.dialog.WxShareDialog
import com.quasavan.voluntaryassociation.util.AppManager
import com.quasavan.voluntaryassociation.util.AppUtil
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.DownloadUtil
import com.quasavan.voluntaryassociation.util.InstallUtil
import com.quasavan.voluntaryassociation.util.ToastUtil
import com.quasavan.voluntaryassociation.util.Utils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.UUID

/**
 * T is the binding type produced by initBinding; reading binding before that call throws
 * UninitializedPropertyAccessException because it is lateinit.
 */
open class BaseActivity<T : ViewDataBinding> : AppCompatActivity(), DialogInterface.OnDismissListener, AsyncResult<Any>, DownloadUtil.DownloadListener {

    /**
     * Request code passed to the install-permission settings screen and matched again in
     * onActivityResult to resume a pending install.
     */
    val installCode = 7// 安装申请
    val DownLoadCode = 8
    protected lateinit var binding: T
    var progressCircle: ProgressCircle? = null
    protected var connected: Boolean = false
    /**
     * Time of the last back press seen by click2Exit; starting at 0 means the first press always
     * shows the hint rather than exiting.
     */
    protected var curTimeMill: Long = 0
    /**
     * Request code that jumpWeb uses when the caller asks for a result.
     */
    var REQ_CODE = 1011
    /**
     * Holds a downloaded APK only while install permission is being requested; onActivityResult
     * reads it after the user returns from settings.
     */
    private var apkFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeActivity in onDestroy so AppManager tracks only live activities.
        AppManager.getAppManager().addActivity(this)
    }

    /**
     * Inflates the layout, sets it as the content view and keeps the generated binding for
     * subclasses.
     */
    fun initBinding(resId: Int) {
        binding = DataBindingUtil.setContentView(this, resId)
    }

    open fun initView() {
    }

    fun toastShort(msg: String) {
        ToastUtil.toasts(msg)
    }

    fun toastLong(msg: String) {
        ToastUtil.toastl(msg)
    }

    fun subscribeMsg() {
        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getAppManager().removeActivity(this)
        unsubscribe()
    }

    fun unsubscribe() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * color is a color resource id, not a color value. On Marshmallow and later, the
     * light-status-bar flag replaces the whole systemUiVisibility, giving dark icons. On Lollipop
     * to Lollipop MR1, the bar background is drawn with the layout extended under it. On KitKat
     * only translucency is applied and the color is ignored.
     */
    fun setStatusBar(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            // vivo devices always get the gray text color, whatever color was requested.
            if (Build.MANUFACTURER.equals("vivo", ignoreCase = true)) {
                window.statusBarColor = resources.getColor(R.color.gray_text_main)
            } else {
                window.statusBarColor = resources.getColor(color)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    fun defaultStatusBar() {
        setStatusBar(R.color.colorTheme)
    }

    fun noTitle() {
        // Android requires window features to be requested before content is set, so call this
        // before initBinding.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    fun broadCast(action: String) {
        sendBroadcast(Intent(action))
    }

    /**
     * A null or empty url shows a hint and opens nothing. A relative path such as "news/1" gets
     * Constant.HTTP_URL prepended, while anything starting with "http" is kept. The tokenPart
     * argument tells it whether the url lacked a "?". Finally "&_v=" plus a 32-hex-digit UUID with
     * dashes stripped is appended, so every load gets a distinct URL.
     */
    fun jumpWeb(url: String?, title: String?, result: Boolean) {
        if (TextUtils.isEmpty(url?.toString())) {
            toastShort(getString(R.string.pls_behold))
            return
        }
        val intent = Intent(this, WebActivity::class.java)
        val ur = (if (url!!.startsWith("http")) url else Constant.HTTP_URL + url) + Constant.tokenPart(!url.contains("?"))
        val random = UUID.randomUUID().toString()
        intent.putExtra(Constant.CON_URL, ur + "&_v=" + random.replace("-", ""))
        intent.putExtra(Constant.CON_TITLE, title)
        if (result) {
            jumForResult(intent, REQ_CODE)
        } else {
            jump(intent)
        }
    }

    /**
     * Two presses within 2000 ms finish the screen. A press at 10000 followed by one at 11500
     * (difference 1500) exits. A second press at 12500 (difference 2500) only resets the timer and
     * shows the toast again.
     */
    open fun click2Exit() {
        val curMill = System.currentTimeMillis()
        if (curMill - curTimeMill.toLong() <= 2000) {
            finish()
        } else {
            curTimeMill = curMill
            toastShort(getString(R.string.click_2_exit))
        }
    }

    fun jump(t: Class<*>) {
        startActivity(Intent(this, t))
    }

    fun jumpNoAnim(t: Class<*>) {
        startActivity(Intent(this, t))
    }

    fun jump(intent: Intent) {
        startActivity(intent)
    }

    fun jump(t: Class<*>, bundle: Bundle) {
        startActivity(Intent(this, t).putExtras(bundle))
    }

    fun jumForResult(intent: Intent, code: Int) {
        startActivityForResult(intent, code)
    }

    /**
     * Until this runs progressCircle is null, and showProgress and cancelProgress silently do
     * nothing.
     */
    fun initProgress() {
        progressCircle = ProgressCircle()
    }


    fun showProgress() {
        progressCircle?.let {
            // Skips show when already visible, so repeated calls do not stack dialogs.
            if (!it.isShowing) {
                it.show(supportFragmentManager)
            }
        }
    }

    fun cancelProgress() {
        progressCircle?.let {
            // Cancels only when the progress dialog actually holds a dialog instance.
            if (it.dialog != null) {
                it.cancel()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
    }

    /**
     * finish already sets the fade-out transition; the call below overrides it, so anim=false ends
     * with no animation.
     */
    fun close(anim: Boolean) {
        finish()
        if (anim) {
            overridePendingTransition(0, R.anim.anim_fade_out)
        } else {
            overridePendingTransition(0, 0)
        }
    }

    fun api(): UniversalPresenter {
        // Requires the application class to be VolApp; otherwise the cast throws
        // ClassCastException.
        return (application as VolApp).api()
    }

    override fun finish() {
        // Every finish, including click2Exit and close, fades out unless a later
        // overridePendingTransition replaces it.
        super.finish()
        overridePendingTransition(0, R.anim.anim_fade_out)
    }

    fun checkUpdate() {
        // Passes this activity as the callback, so the answer arrives in suc or fail.
        api().checkUpdate(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Fires only when returning from the install-permission screen with RESULT_OK and a stored
        // APK. The signature is checked again before installing.
        if (resultCode == Activity.RESULT_OK && requestCode == installCode && null != apkFile) {
            if (matchesOwnSignature(apkFile!!)) {
                InstallUtil.installApk(this, apkFile!!, "$packageName.FileProvider")
            } else {
                toastShort(getString(R.string.app_down_fail))
            }
        }
    }

    /**
     * Shows a confirm dialog for the new version. A non-empty fileName without the suffix gets
     * ".apk" added, so "vol" becomes "vol.apk". The downloaded file is named from app_name plus
     * versionName plus ".apk" instead, and that suffix is what downloadFinished looks for.
     */
    fun promptUpdate(data: VersionBean) {
        val dialog = AlertDialog.Builder(this)
        if (!TextUtils.isEmpty(data.fileName) && !data.fileName.endsWith(".apk")) {
            data.fileName = data.fileName + ".apk"
        }
        dialog.setCancelable(true)
                .setTitle(R.string.app_new_version)
                .setMessage(data.fileDesc)
        // The download reports back through this activity's DownloadListener methods, ending in
        // downloadFinished.
        dialog.setPositiveButton(R.string.app_confirm) { _, _ ->
            // 下载逻辑
            DownloadUtil(this)
                    .setUrl(data.filePath)
                    .withNotification(R.mipmap.ic_launcher, getString(R.string.app_name), data.versionName)
                    .fileName(getString(R.string.app_name) + data.versionName + ".apk")
                    .failText(getString(R.string.app_down_fail))
                    .sucText(getString(R.string.app_down_suc))
                    .setDownloadListener(this)
                    .enqueue(DownloadUtil.FileType.APK)
        }
        dialog.setNegativeButton(R.string.app_cancel) { dialog1, _ -> dialog1.dismiss() }
        dialog.show()
    }

    override fun before() {

    }

    override fun beforeDownload() {

    }

    /**
     * Anything other than a VersionBean, or a versionCode that AppUtil.isNumericSafe rejects,
     * shows the check-failed toast. With installed code 12, a server code "13" leads to the prompt
     * and "12" shows the already-latest toast. Write-storage permission must be granted before the
     * prompt; it is requested on the fly if missing.
     */
    override fun suc(data: Any?) {
        if (null != data && data is VersionBean) {
            val versionBean = data
            if (!AppUtil.isNumericSafe(versionBean?.versionCode)) {
                toastShort(getString(R.string.app_check_fail))
                return
            }
            if (AppUtil.getAppVersionCode(this) < versionBean?.versionCode!!.toInt()) {
                val rxPermission = RxPermissions(this)
                if (rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    promptUpdate(data)
                } else {
                    // Results are observed on the main thread so promptUpdate can build its dialog
                    // there; a denial shows the storage-permission hint.
                    rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Boolean> {
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(granted: Boolean) {
                            if (granted) {
                                promptUpdate(data)
                            } else {
                                // 提示内存卡权限
                                toastShort(getString(R.string.perm_write_hint))
                            }
                        }

                        override fun onError(e: Throwable) {

                        }

                    })
                }
            } else {
                toastShort(getString(R.string.app_latest))
            }
        } else {
            toastShort(getString(R.string.app_check_fail))
        }
    }

    override fun fail() {
        toastShort(getString(R.string.app_check_fail))
    }

    override fun result() {

    }

    /**** 微信分享 ****/
    fun checkWx(): Boolean {
        // Reports whether WeChat is installed, using the IWXAPI held by VolApp.
        return wxApi().isWXAppInstalled
    }

    fun wxApi(): IWXAPI {
        return (application as VolApp).wxApi()
    }

    /**
     * Hides the progress dialog first. The share dialog appears only for WxShareData; positions 0,
     * 1 and 2 map to chat, moments and favorites.
     */
    override fun sharesuc(data: Any?) {
        cancelProgress()
        if (data is WxShareData) {
            val wd = WxShareDialog()
            wd.setOnItemClickListener(object : WxShareDialog.ItemClickListener {
                override fun onItemClick(pos: Int) {
                    var scene = -1
                    when (pos) {
                        0 -> {
                            scene = SendMessageToWX.Req.WXSceneSession
                        }
                        1 -> {
                            scene = SendMessageToWX.Req.WXSceneTimeline
                        }
                        2 -> {
                            scene = SendMessageToWX.Req.WXSceneFavorite
                        }
                    }
                    wd.dismiss()
                    // Any other position leaves scene at -1, so the dialog closes without sending.
                    if (scene != -1) {
                        shareImgToWx(data, scene)
                    }
                }

            })
            wd.show(supportFragmentManager)
        }
    }

    override fun sharefail() {
        toastShort(getString(R.string.wx_send_failed))
        cancelProgress()
    }

    fun buildTransaction(type: String?): String {
        // With a clock of 1234 ms, "webpage" gives "webpage1234" and null gives "1234".
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    fun shareImgToWx(wxShareData: WxShareData, scene: Int) {
        // The launcher icon is scaled to 150x150 and used as the link's thumbnail; the title and
        // description come from the share data.
        val thumb = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        val webpage = WXWebpageObject()
        webpage.webpageUrl = wxShareData.url
        val msg = WXMediaMessage(webpage)
        msg.thumbData = Utils.bmpToByteArray(Bitmap.createScaledBitmap(thumb, 150, 150, true), true)
        msg.title = wxShareData.title
        msg.description = wxShareData.des
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = scene
        wxApi().sendReq(req)
    }
    /********* 下载服务 *************/

    override fun downloadFinished(file: File?) {
        // Null results and files that do not end in ".apk" are ignored.
        if (file == null) return
        val fileName = file.name
        if (fileName.endsWith(".apk")) {
            // An APK not signed like this app shows the download-failed toast and is not
            // installed.
            if (!matchesOwnSignature(file)) {
                toastShort(getString(R.string.app_down_fail))
                return
            }
            // Without install permission the file is kept in apkFile and the user is sent to
            // settings; the install then continues in onActivityResult.
            if (!InstallUtil.checkInstallPermission(this)) {
                apkFile = file
                promptInstallPermission()
            } else {
                InstallUtil.installApk(this, file, "$packageName.FileProvider")
            }
        }
    }

    /**
     * Reads the archive's package info with signatures; an unparseable archive returns false. The
     * package name must equal this app's, and the archive must carry at least one signature.
     * Signatures are compared as sets, so order does not matter. Any exception counts as a
     * mismatch.
     */
    private fun matchesOwnSignature(file: File): Boolean {
        return try {
            val pm = packageManager
            val archive = pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
            if (archive.packageName != packageName) return false
            val own = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val archiveSigs = archive.signatures
            val ownSigs = own.signatures
            archiveSigs != null && ownSigs != null && archiveSigs.isNotEmpty() && archiveSigs.toSet() == ownSigs.toSet()
        } catch (e: Exception) {
            false
        }
    }

    fun promptInstallPermission() {
        val dialog = AlertDialog.Builder(this)
        dialog.setCancelable(true)
                .setTitle(R.string.perm_install_tittle)
                .setMessage(R.string.perm_install_hint)
        // Opens the settings screen with installCode so onActivityResult can recognise the return.
        dialog.setPositiveButton(R.string.app_confirm) { _, _ -> InstallUtil.startInstallPermissionSettingActivity(this, installCode) }
        dialog.setNegativeButton(R.string.app_cancel) { dialog12, _ -> dialog12.dismiss() }
        dialog.show()
    }

    override fun downloadProgress(progress: Int) {

    }

}
