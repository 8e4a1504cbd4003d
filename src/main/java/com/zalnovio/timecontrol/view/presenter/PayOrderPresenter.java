/*
 * Presenter for order payment: it forwards the token and pay method to PayOrderModel and routes
 * the reply to the view. A reply whose text contains alipay goes to payAliayInfo as a raw string;
 * any other reply is parsed as JSON for payWxInfo, and failures become showErrorMsg calls.
 */
package com.zalnovio.timecontrol.view.presenter;

import android.content.Context;

import com.common.mvpbase.BasePresenter;
import com.common.net.listener.HttpOnNextListener;
import com.common.util.LogUtil;
import com.zalnovio.timecontrol.view.contract.PayOrderContract;
import com.zalnovio.timecontrol.view.model.PayOrderModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderPresenter extends BasePresenter<PayOrderContract.PayOrderView> implements PayOrderContract.PayOrderPtr {

    private PayOrderModel model;

    public PayOrderPresenter(PayOrderContract.PayOrderView mView,Context context) {
        super(mView);
        model = new PayOrderModel(context);
    }

    @Override
    public void getOrderPayInfo(String token, String payMethod) {
        model.getOrderPayInfo(token,payMethod,new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.d("dsfasdf",o.toString());
                // This is a substring test on the whole reply, so a JSON body with an alipay field
                // anywhere in it also takes this branch unparsed.
                if(o.toString().contains("alipay")){
                    mView.payAliayInfo(o.toString());
                }else{
                    // If the JSON does not parse, the stack trace is printed and the view gets an
                    // error message instead of payWxInfo.
                    try {
                        mView.payWxInfo(new JSONObject(o.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mView.showErrorMsg("支付发生错误");
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(Object o) {
                // The failure object's text is shown as the error message.
                mView.showErrorMsg(o.toString());
            }
        });
    }
}
