// Stand-in for the WeChat open SDK's PayReq (com.tencent.mm.opensdk.modelpay): the payment request
// (type 5). See openapi.WXAPIFactory for how the stand-in answers.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return 5;
    }
}
