// Stand-in for the WeChat open SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi) together with the
// WeChat app, neither of which is here (the real SDK only hands requests to the signed WeChat app).
// sendReq answers as WeChat would, by starting the app's own entry activity with the answer in the
// Intent's extras (FLAG_ACTIVITY_NEW_TASK):
// - SendAuth.Req (type 1) is approved: <package>.wxapi.WXEntryActivity gets errCode 0, the request's
//   transaction and state, and a fresh auth code "<account>.<32 hex digits>", where <account> is
//   this device's WeChat account, the system property "wechat.account" (default "wx_user"). The
//   back-end stand-in takes the part before the first '.' as the account.
// - PayReq (type 5) is answered unpaid: <package>.wxapi.WXPayEntryActivity gets errCode -2
//   (ERR_USER_CANCEL).
// handleIntent reads such an answer back into a SendAuth.Resp or PayResp and calls onResp.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent answer = new Intent();
                answer.putExtra("wx_type", req.getType());
                answer.putExtra("wx_transaction", req.transaction);
                String activity;
                if (req instanceof SendAuth.Req) {
                    activity = ".wxapi.WXEntryActivity";
                    answer.putExtra("wx_errcode", BaseResp.ErrCode.ERR_OK);
                    answer.putExtra("wx_state", ((SendAuth.Req) req).state);
                    answer.putExtra("wx_code", System.getProperty("wechat.account", "wx_user") + "."
                            + UUID.randomUUID().toString().replace("-", ""));
                } else if (req instanceof PayReq) {
                    activity = ".wxapi.WXPayEntryActivity";
                    answer.putExtra("wx_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
                    answer.putExtra("wx_errstr", "用户取消支付");
                } else {
                    return false;
                }
                answer.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + activity));
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp;
                switch (intent.getIntExtra("wx_type", 0)) {
                    case 1:
                        SendAuth.Resp auth = new SendAuth.Resp();
                        auth.code = intent.getStringExtra("wx_code");
                        auth.state = intent.getStringExtra("wx_state");
                        resp = auth;
                        break;
                    case 5:
                        resp = new PayResp();
                        break;
                    default:
                        return false;
                }
                resp.errCode = intent.getIntExtra("wx_errcode", 0);
                resp.errStr = intent.getStringExtra("wx_errstr");
                resp.transaction = intent.getStringExtra("wx_transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
