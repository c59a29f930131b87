/*
 * Sends a login request through a Retrofit LoginService and reports the outcome to a ReqResult
 * callback. The service is built at construction from Constant.HTTP_URL and can be rebuilt with
 * udateService. login shows the activity's progress, posts account, password and platform type as
 * a map, runs the call on a new thread and handles the result on the main thread. There, progress
 * is cancelled before suc or fail runs.
 */
package com.quasavan.voluntaryassociation.presenter

import com.quasavan.voluntaryassociation.bean.LoginResp
import com.quasavan.voluntaryassociation.bean.Resp
import com.quasavan.voluntaryassociation.callback.ReqResult
import com.quasavan.voluntaryassociation.retrofit.LoginService
import com.quasavan.voluntaryassociation.retrofit.RetrofitCan
import com.quasavan.voluntaryassociation.ui.activity.BaseActivity
import com.quasavan.voluntaryassociation.util.Constant

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

/**
 * 登录逻辑处理器
 */
class LoginPresenter(activity: BaseActivity<*>) : BasePresenter(activity) {
    private var loginService: LoginService

    init {
        loginService = RetrofitCan.instance.retrofitInstance(Constant.HTTP_URL).create(LoginService::class.java)
    }
    fun udateService(){
        // Replaces the service, so later logins use a fresh retrofitInstance result; requests
        // already subscribed keep the old one.
        loginService = RetrofitCan.instance.retrofitInstance(Constant.HTTP_URL).create(LoginService::class.java)
    }

    fun login(phone: String, psw: String, loginResult: ReqResult<LoginResp>) {
        // Uses !!, so login must be called while the activity is alive; the callbacks use ?.
        // because it may be gone by then.
        getActReference().get()!!.showProgress()
        // Held weakly so the request does not pin the caller. A caller collected before the
        // response arrives gets no result.
        val weakRef = WeakReference(loginResult)
        val map: HashMap<String, String> = HashMap()
        map["Account"] = phone
        map["Password"] = psw
        map["PlatformType"] = "1"
        loginService.login(map)
                .subscribeOn(Schedulers.newThread())
                .unsubscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Resp<LoginResp>> {

                    override fun onNext(t: Resp<LoginResp>) {
                        getActReference().get()?.cancelProgress()
                        weakRef.get()?.suc(t)
                    }
                    override fun onError(e: Throwable) {
                        getActReference().get()?.cancelProgress()
                        weakRef.get()?.fail()
                    }
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {}
                })

    }
}
