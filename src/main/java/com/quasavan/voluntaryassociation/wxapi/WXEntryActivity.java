/*
 * Receives WeChat callbacks for the app. onCreate and onNewIntent pass the incoming intent to the
 * application's WeChat API object, which calls back onReq or onResp on this handler. A share
 * response is saved in a static field, turned into a short toast that depends on its error code,
 * and then the activity closes.
 */
package com.quasavan.voluntaryassociation.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quasavan.voluntaryassociation.R;
import com.quasavan.voluntaryassociation.VolApp;
import com.quasavan.voluntaryassociation.ui.activity.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 描述:微信处理activity
 */

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public static final String TAG = "WXEntryActivity";
    /**
     * Static, so it outlives this activity and holds the most recent non-null response for other
     * code to read.
     */
    public static BaseResp resp;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);

        // handleIntent dispatches to onReq or onResp on this handler; a false result means the
        // intent was not handled, so the activity closes at once.
        boolean result = ((VolApp)getApplication()).wxApi().handleIntent(getIntent(), this);
        Log.d(TAG, "onCreate: "+result);
        if (!result) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent means later getIntent calls return this callback rather than the
        // one that first launched the activity.
        setIntent(intent);
        ((VolApp)getApplication()).wxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq: ");
        // Requests from WeChat are only logged; the activity closes without acting on them.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp != null) {
            resp = baseResp;
            // The response is cast to SendMessageToWX.Resp before its error code is read.
            switch (((SendMessageToWX.Resp) baseResp).errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    toastShort(getString(R.string.wx_shared_in));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    toastShort(getString(R.string.canceled));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    toastShort(getString(R.string.wx_auth_denied));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:  //发送失败
                    toastShort(getString(R.string.wx_send_failed));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_BAN:  //被禁止
                    toastShort(getString(R.string.wx_banned));
                    finish();
                    break;
            }
        } else {
            // A null response gets the same message as a failed send.
            toastShort(getString(R.string.wx_send_failed));
            finish();
        }
    }
}
