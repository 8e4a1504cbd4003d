// Stand-in for the WeChat open SDK's BaseResp (com.tencent.mm.opensdk.modelbase): WeChat's answer,
// handed to IWXAPIEventHandler.onResp. See openapi.WXAPIFactory for how the stand-in answers.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
