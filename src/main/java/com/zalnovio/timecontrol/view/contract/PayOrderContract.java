/*
 * Groups the presenter, view and model interfaces of the order payment screen: the presenter takes
 * a token and pay method, the model adds a network listener, and the view receives the outcome.
 */
package com.zalnovio.timecontrol.view.contract;

import com.common.mvpbase.BaseView;
import com.common.net.listener.HttpOnNextListener;

import org.json.JSONObject;

public class PayOrderContract {

    public interface PayOrderPtr{
        void getOrderPayInfo(String token, String payMethod);
    }

    public interface PayOrderView extends BaseView {
        void showErrorMsg(String msg);
        void payWxInfo(JSONObject object);
        void payAliayInfo(String tradeNo);
    }

    public interface PayOrderMdl {
        void getOrderPayInfo(String token, String payMethod,HttpOnNextListener listener);
    }
}
