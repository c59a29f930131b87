/*
 * Scanning screen that asks for camera and storage permission, then places a ScanFragment in the
 * container view. The fragment is created once in onCreate and kept in scanFragment. Later intents
 * delivered through onNewIntent are checked against that fragment and against whether the activity
 * is finishing. Pressing back finishes the activity directly.
 */
package com.quasavan.voluntaryassociation.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.databinding.ActivityScanBinding
import com.quasavan.voluntaryassociation.ui.fragment.ScanFragment
import com.quasavan.voluntaryassociation.util.Constant
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 扫一扫
 */
class ScanActivity : BaseActivity<ActivityScanBinding>() {

    private var scanFragment: ScanFragment? = null

    lateinit var curTitle: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        defaultStatusBar()
        // The permission request is made before the layout is bound, ahead of the fragment
        // transaction.
        checkPermission()
        initBinding(R.layout.activity_scan)

        val url = intent.getStringExtra(Constant.CON_URL)
        val title = intent.getStringExtra(Constant.CON_TITLE)
        // A fresh fragment is created on each onCreate and replaces whatever the container holds.
        scanFragment = ScanFragment.newInstance("扫码", "")
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, scanFragment!!).commit()
    }

    override fun onNewIntent(intent: Intent?) {

        super.onNewIntent(intent)
        // The new intent is read only when it is non-null, the fragment exists and the activity is
        // not finishing.
        if (intent!=null && scanFragment!=null&&!isFinishing){
            val url = intent.getStringExtra(Constant.CON_URL)
            val title = intent.getStringExtra(Constant.CON_TITLE)
        }
    }
    override fun onBackPressed() {
        finish()
    }

    fun checkPermission() {
        val permission = RxPermissions(this)
        val isGrantedStorage = permission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val isGrantedCamera = permission.isGranted(Manifest.permission.CAMERA)

        // Requests both permissions together whenever either one is missing.
        if(!isGrantedStorage || !isGrantedCamera) {
            permission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Boolean> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: Boolean) {
                        }

                        override fun onError(e: Throwable) {
                        }
                    })
        }
    }
}
