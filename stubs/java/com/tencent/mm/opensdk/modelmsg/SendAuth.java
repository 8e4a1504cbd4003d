// Stand-in for the WeChat open SDK's SendAuth (com.tencent.mm.opensdk.modelmsg): the sign-in request
// (type 1) and its answer carrying the auth code. See openapi.WXAPIFactory for the code's format.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {

        public String scope;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }

    public static class Resp extends BaseResp {

        public String code;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }
}
