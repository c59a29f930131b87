/*
 * Runs a camera QR scanner and turns each decoded code into a web page. The scanner hands its raw
 * result to handleResult, which sends the text and the stored token to MainPresenter. The
 * presenter calls back into onQRCodeResult, which opens WebActivity and finishes the host. The
 * camera is started in onViewCreated, restarted in onResume after the first pass, and stopped in
 * onPause. It is released in onStop and onDetach, and the EventBus strings "1" and "0" start or
 * stop it between those points.
 */
package com.quasavan.voluntaryassociation.ui.fragment

import android.Manifest
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Rect
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.bean.ScanWebBean
import com.quasavan.voluntaryassociation.callback.ReqQRCodeResult
import com.quasavan.voluntaryassociation.databinding.FragmentScanBinding
import com.quasavan.voluntaryassociation.presenter.MainPresenter
import com.quasavan.voluntaryassociation.ui.activity.WebActivity
import com.quasavan.voluntaryassociation.ui.zxing.QrCodeView
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.LogUtil
import com.quasavan.voluntaryassociation.util.StatusBarUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScanFragment : BaseFragment(), ZXingScannerView.ResultHandler, ReqQRCodeResult {


    /**
     * Callback from MainPresenter.reqQRCode. It forwards the URL and title to WebActivity, then
     * finishes the hosting activity right after the jump.
     */
    override fun onQRCodeResult(webBean: ScanWebBean?) {
        // An unknown code brings no page: nothing opens and the scanner stays.
        val url = webBean?.ClickUrl ?: return
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra(Constant.CON_URL, url)
        intent.putExtra(Constant.CON_TITLE, webBean.Title)
        baseAct().jump(intent)
        baseAct().finish()
    }


    private val TAG: String = "ScanFragment"

    private var viewFinderRect: Rect? = null

    private var isFirst = true

    /**
     * ZXingScannerView calls this on a decode. A null result is dropped; otherwise the result's
     * string form goes to the presenter with this fragment as the ReqQRCodeResult callback.
     */
    override fun handleResult(rawResult: Result?) {
        LogUtil.error(TAG, "scan result")
        if (rawResult != null) {
            mainPresenter.reqQRCode(Constant.TOKEN_VALUE, rawResult.toString(), this)

        }
    }


    /**
     * The scanner is released here as well as in onStop, so both teardown paths free the camera.
     */
    override fun onDetach() {
        super.onDetach()
        binding.scanner.release()
    }

    override fun onStop() {
        super.onStop()
        binding.scanner.release()
    }

    private var cameraManager: CameraManager? = null
    private var perGranted = false
    private var scanner: QrCodeView? = null

    private var hasSurface: Boolean = false

    private lateinit var binding: FragmentScanBinding

    lateinit var mainPresenter: MainPresenter

    /**
     * The presenter is built here, before any view exists, so handleResult always finds it
     * initialised. Registering with EventBus lets handleMessage receive start and stop strings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }

        if (!perGranted) {
            cameraPermission()
        }

        LogUtil.error("jaizaile")

        EventBus.getDefault().register(this)

        mainPresenter = MainPresenter(baseAct())

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scan, container, false)

        StatusBarUtil.setTranslucentForWindow(activity, 80, binding.titleBar)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.scanner.setBorderStrokeWidth(10)
        updateOtherViews()
        binding.scanner.setResultHandler(this)
        binding.scanner.startCamera()
    }


    /**
     * An existing grant sets perGranted and returns at once. Otherwise the request result updates
     * perGranted when the user answers, and errors are ignored.
     */
    fun cameraPermission() {
        val permissions = RxPermissions(this)
        perGranted = permissions.isGranted(Manifest.permission.CAMERA)
        if (perGranted) {
            return
        }
        permissions.request(Manifest.permission.CAMERA)
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(granted: Boolean) {
                    this@ScanFragment.perGranted = granted
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }


    /**
     * onPause stops the camera, so every resume after the first must restart it and reattach the
     * handler.
     */
    override fun onResume() {
        super.onResume()


        if (isFirst) {
            // The camera is already started in onViewCreated on the first pass
            isFirst = false
        } else {
            binding.scanner.setResultHandler(this)
            binding.scanner.startCamera()
        }
    }

    /**
     * Delivered on the main thread, which the scanner's camera calls need. "1" reattaches this
     * handler and starts the camera, "0" detaches it and stops the camera, and any other string
     * does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMessage(msg: String) {

        if ("1" == msg) {
            binding.scanner.setResultHandler(this)
            binding.scanner.startCamera()
        } else if ("0" == msg) {
            binding.scanner.setResultHandler(null)
            binding.scanner.stopCamera()
        }
    }

    /**
     * Pairs with the restart in onResume.
     */
    override fun onPause() {
        super.onPause()
        binding.scanner.stopCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribe()
    }

    /**
     * Restricts decoding to the single entry at index 4 of ZXingScannerView.ALL_FORMATS.
     */
    fun setupFormats() {
        val formats = ArrayList<BarcodeFormat>()
        formats.add(ZXingScannerView.ALL_FORMATS[4])
        if (binding.scanner != null) {
            binding.scanner.setFormats(formats)
        }
    }

    /**
     * Raises the title and container views above the scanner's camera preview so they stay
     * visible.
     */
    fun updateOtherViews() {
        binding.tvTitle.bringToFront()
        binding.tvTitle.bringToFront()
        binding.container.bringToFront()
        viewFinderRect
    }


    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String): ScanFragment {
            val fragment = ScanFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private fun openCamera() {
    }
}
