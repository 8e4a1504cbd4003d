/*
 * Receives WeChat SDK callbacks through the application's shared IWXAPI instance, handles the
 * response and then closes the activity. A login authorization that succeeds saves its code to
 * preferences under "wx_code", and a cancelled login saves the marker "cancle" under the same key.
 * Responses with type code 5 show only an error toast and store nothing.
 */
package com.zalnovio.timecontrol.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.common.util.SPUtils;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the incoming intent and calls back onReq or onResp on this activity;
        // it uses the application-wide instance, not the api field.
        TimeControlApplication.getIwxapi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Type code 5 responses show the raw error code and text, then close without touching
        // preferences.
        if (baseResp.getType() == 5) {
            ToastUtil.getInstance().showErrorMsg(baseResp.errCode + " " + baseResp.errStr);
            finish();
        } else {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //发送成功
                    if ("login".equals(baseResp.transaction)) {
                        // The cast assumes every response tagged with the "login" transaction is a
                        // SendAuth.Resp; any other response type would throw ClassCastException
                        // here.
                        String code = ((SendAuth.Resp) baseResp).code;
                        SPUtils.put(this, "wx_code", code);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //发送取消
                    if ("login".equals(baseResp.transaction)) {
                        // The same key as a real code, so a reader of "wx_code" must tell this
                        // marker apart from a genuine code.
                        SPUtils.put(this, "wx_code", "cancle");
                    }
                    break;
                // Other error codes, and responses with another transaction, leave "wx_code"
                // unchanged.
                default:
                    break;
            }
            finish();
        }
    }
}
