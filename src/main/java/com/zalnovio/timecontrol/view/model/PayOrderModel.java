/*
 * Requests payment info for an order by posting the token and pay method as a form map through
 * HttpManager. The caller's listener receives the response through a ProgressSubscriber built with
 * the stored context.
 */
package com.zalnovio.timecontrol.view.model;

import android.content.Context;

import com.common.net.entity.SubjectPost;
import com.common.net.listener.HttpOnNextListener;
import com.common.net.subscribers.ProgressSubscriber;
import com.common.util.LogUtil;
import com.zalnovio.timecontrol.http.HttpManager;
import com.zalnovio.timecontrol.view.contract.PayOrderContract;

import java.util.HashMap;
import java.util.Map;

public class PayOrderModel implements PayOrderContract.PayOrderMdl{

    private Context context;

    /**
     * The context is kept for building the ProgressSubscriber on each request.
     */
    public PayOrderModel(Context context) {
        this.context = context;
    }

    @Override
    public void getOrderPayInfo(String token, String payMethod,HttpOnNextListener listener) {
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("token", token);
        stringMap.put("pay_method", payMethod);
        LogUtil.d("sdfasd","pay_method=" + payMethod);
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(listener, context,true,false,"获取支付信息"), stringMap);
        HttpManager.getInstance().OrderApplyPay(subjectPost);
    }
}
