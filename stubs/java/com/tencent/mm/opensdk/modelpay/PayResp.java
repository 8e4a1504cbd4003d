// Stand-in for the WeChat open SDK's PayResp (com.tencent.mm.opensdk.modelpay): the payment answer
// (type 5) WXPayEntryActivity receives.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return 5;
    }
}
