/*
 * Signs a user in with a phone number and password, and can also sign in automatically at launch.
 * onCreate sets up the API, the binding and the views. initView wires the clickable views to
 * onClick, creates the LoginPresenter with this activity as its result callback, and refills the
 * form from stored credentials. Manual taps and results from another screen go through
 * checkAccount before the presenter is called, while auto-login calls the presenter directly. The
 * presenter reports back through suc or fail; a success with a token stores the session in
 * Constant, saves the credentials with the isLogin flag, opens MainActivity and closes this
 * screen.
 */
package com.quasavan.voluntaryassociation.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.VolApp
import com.quasavan.voluntaryassociation.bean.LoginResp
import com.quasavan.voluntaryassociation.bean.Resp
import com.quasavan.voluntaryassociation.callback.ReqResult
import com.quasavan.voluntaryassociation.databinding.ActivityLoginBinding
import com.quasavan.voluntaryassociation.presenter.LoginPresenter
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.SharedPreferenceUtil

/**
 * 登录页
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>(), View.OnClickListener, ReqResult<LoginResp> {

    /**
     * Created in initView, so it can be used only after onCreate has run initView.
     */
    lateinit var loginPresenter: LoginPresenter

    /**
     * Time in milliseconds of the last title tap that did not count as a double tap; starts at 0.
     */
    var time: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar(android.R.color.white)
        // Runs before initView, so the application's API setup is done before the presenter is
        // created or an auto-login starts.
        initApi()
        initBinding(R.layout.activity_login)
        initView()
        initProgress()
    }

    override fun initView() {
        val ssb = SpannableStringBuilder(getString(R.string.login_hint))
        val us = UnderlineSpan()
        // The underline and the colour cover the hint from character index 6 to its end; setSpan
        // throws if the hint is shorter than six characters.
        ssb.setSpan(us, 6, getString(R.string.login_hint).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(resources.getColor(R.color.blue_text)), 6, getString(R.string.login_hint).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvHint.text = ssb

        binding.ivIcon.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.tvHint.setOnClickListener(this)
        binding.btnGo.setOnClickListener(this)
        binding.tvPsw.setOnClickListener(this)
        binding.tvTitle.setOnClickListener(this)

        loginPresenter = LoginPresenter(this)

        val acc = SharedPreferenceUtil.read(Constant.PHONE, "")
        val psw = SharedPreferenceUtil.read(Constant.PSW, "")

        // Set to true in suc after a successful login, so a first launch shows the form without
        // signing in.
        val isLogin = SharedPreferenceUtil.read("isLogin", false)

        if (acc != null && psw != null) {
            binding.etNum.setText(acc)
            binding.etPsw.setText(psw)
        }

        // Auto-login bypasses checkAccount, so stored empty values reach the presenter unchanged.
        if (isLogin) {
            loginPresenter.login(acc ?: "", psw ?: "", this@LoginActivity)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both extras must be non-empty; otherwise the form is left untouched.
        if (requestCode == REQ_CODE && data != null) {
            val acc = data.getStringExtra(Constant.CON_ACC)
            val psw = data.getStringExtra(Constant.CON_PSW)

            if (!TextUtils.isEmpty(acc) && !TextUtils.isEmpty(psw)) {
                binding.etNum.setText(acc)
                binding.etPsw.setText(psw)

                // Logs in straight away with the returned values, through the same empty-field
                // checks the button uses.
                checkAccount()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        if (v == binding.ivIcon) {
            // When checked, the password shows as plain text; when unchecked, it is masked again.
            if (binding.ivIcon.isChecked) {
                binding.etPsw.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.etPsw.transformationMethod = PasswordTransformationMethod.getInstance()
            }

            val txt = binding.etPsw.text.toString()

            // Puts the cursor back at the end of the password after the transformation changes;
            // skipped when the field is empty.
            if (!TextUtils.isEmpty(txt)) {
                binding.etPsw.setSelection(txt.length)
            }
        } else if (v == binding.ivBack) {
            onBackPressed()
        } else if (v == binding.tvHint) {
            jumpWeb(Constant.HTTP_URL + Constant.REGISTER_PART, getString(R.string.reg_title), true)
        } else if (v == binding.tvPsw) {
            jumpWeb(Constant.PSW_PART, getString(R.string.login_forgot_psw).substring(0, 4), false)
        } else if (v == binding.btnGo) {
            checkAccount()
        } else if (v == binding.tvTitle) {
            // Example: a tap at t=10000 stores time, and a tap at 10300 gives 300 <= 500 and
            // switches. A second tap at 10600 instead gives 600 and just becomes the new
            // reference. A switch leaves time unchanged, and because time starts at 0, the first
            // tap after launch never switches.
            val temp = System.currentTimeMillis()

            // a second tap within 500 ms switches the service and shows the previous address
            if (temp - time <= 500) {
                val httpUrl = Constant.HTTP_URL
                loginPresenter.udateService()
                toastShort(httpUrl)
            } else {
                time = temp
            }
        }
    }


    /**
     * Both fields must be filled before they are sent. The account is checked first, so when both
     * are empty only the account prompt appears.
     */
    private fun checkAccount() {
        val acc = binding.etNum.text.toString()
        val psw = binding.etPsw.text.toString()

        if (TextUtils.isEmpty(acc)) {
            toastShort(getString(R.string.login_pls_enter_account))
            return
        }

        if (TextUtils.isEmpty(psw)) {
            toastShort(getString(R.string.login_pls_enter_psw))
            return
        }

        loginPresenter.login(acc, psw, this@LoginActivity)
    }

    private fun initApi() {
        (application as VolApp).initApi()
    }

    override fun fail() {
        toastShort(getString(R.string.login_fail))
    }

    /**
     * Null data means the server sent no login payload, and its message is shown instead. A
     * payload with an empty token is treated as a failure.
     */
    override fun suc(resp: Resp<LoginResp>) {
        val loginResp = resp.data

        if (loginResp == null) {
            toastShort(resp.msg)
        } else {
            if (!TextUtils.isEmpty(loginResp.Token)) {
                toastShort(getString(R.string.login_suc))
                Constant.TOKEN_VALUE = loginResp.Token
                Constant.UserGrade = loginResp.UserGrade!!

                // The credentials saved below are whatever the fields hold at this moment, stored
                // after MainActivity is started and before this screen finishes.
                jump(MainActivity::class.java)

                SharedPreferenceUtil.put(Constant.PHONE, binding.etNum.text.toString())
                SharedPreferenceUtil.put(Constant.PSW, binding.etPsw.text.toString())
                // Makes initView on the next launch sign in automatically.
                SharedPreferenceUtil.put("isLogin", true)

                finish()
            } else {
                toastShort(getString(R.string.login_fail))
            }
        }
    }

}
