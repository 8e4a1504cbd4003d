/*
 * Receives WeChat payment results through the application's shared IWXAPI, both when the activity
 * is created and when a new intent reaches an existing instance. A response with type code 5 and
 * error code 0 writes "1" under the preference key "pay"; any other error code on such a response
 * shows a failure toast. Every response closes the activity.
 */
package com.zalnovio.timecontrol.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.common.util.SPUtils;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TimeControlApplication.getIwxapi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest intent, not
        // the one that first started the activity.
        setIntent(intent);
        TimeControlApplication.getIwxapi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == 5) {
            if (resp.errCode == 0) {
                SPUtils.put(this, "pay", "1");
            } else {
                ToastUtil.getInstance().showErrorMsg("支付失败");
            }
        }
        // Runs for every response, including types other than 5, which are otherwise ignored.
        finish();
        finish();
    }

}
