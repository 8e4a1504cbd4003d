/*
 * Lets the user pay for a membership with Alipay or WeChat Pay, and shows a success dialog once
 * the payment is confirmed. Tapping OK asks the presenter for order data for the chosen channel.
 * The view callbacks payAliayInfo and payWxInfo then start the matching SDK. The Alipay result
 * comes back through zfbHandle on the main thread, while a WeChat success is noticed in onResume
 * through the stored "pay" flag. Both paths set the shared isPay flag, which decides whether
 * leaving the screen asks for confirmation first.
 */
package com.zalnovio.timecontrol.view.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.common.dialog.MyDialog;
import com.common.dialog.ZDYTipDialog;
import com.common.util.SPUtils;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;
import com.zalnovio.timecontrol.view.contract.PayOrderContract;
import com.zalnovio.timecontrol.view.presenter.PayOrderPresenter;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.limuyang2.customldialog.MaterialMsgDialog;

public class OrderPayMoneyActivity extends BaseActivity<PayOrderPresenter> implements PayOrderContract.PayOrderView {

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.rb_pay_zfb)
    RadioButton rbPayZfb;
    @BindView(R.id.rb_pay_wx)
    RadioButton rbPayWx;
    @BindView(R.id.txt_right)
    DrawableCenterTextView txtRight;
    /**
     * Exit confirmation, shown only while unpaid. Its "取消" button closes the activity and its
     * "继续支付" button just dismisses the dialog.
     */
    private MaterialMsgDialog dialog;
    /**
     * Set to true by either success path, in onResume or in zfbHandle. Once it is true, back and
     * the title back button finish at once without asking.
     */
    private boolean isPay=false;

    /**
     * Success dialog. Its button sets the group id to 2 and then closes the activity.
     */
    private ZDYTipDialog payDialog;

    @Override
    protected void initEventAndData() {
        txtRight.setText("");
        txtTitle.setText("购买会员");

        // Built once here and reused by exit(). The listeners read the dialog field, which has
        // been assigned by the time any click can fire.
        dialog = MyDialog.showMaterialDialog(getSupportFragmentManager(), "退出提示", "当前未支付成功，确认退出吗",
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        OrderPayMoneyActivity.this.finish();
                    }
                }, "继续支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        payDialog=new ZDYTipDialog(this, "充值支付成功", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                TimeControlApplication.setGroup_id(2);
                OrderPayMoneyActivity.this.finish();
            }
        });
    }

    @Override
    protected void createPresenter() {
        mPresenter = new PayOrderPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_order;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so a flag stored while the user was away is picked up on
        // return. It is reset to "0" before the dialog is shown, so later resumes don't show the
        // success dialog again.
        if (SPUtils.get(this,"pay","0").toString().equals("1")){
            SPUtils.put(this,"pay","0");
            isPay = true;
            payDialog.show();
        }
    }

    /**
     * Shared by the hardware back key and the title back button, so both follow the same
     * unpaid/paid rule.
     */
    private void exit() {
        if (!isPay)
            dialog.show();
        else
            finish();
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @OnClick({R.id.txt_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                exit();
                break;
            case R.id.btn_ok:
                // The channel is "alipay" only when rbPayZfb is checked; any other state,
                // including nothing checked, sends "wxpay".
                mPresenter.getOrderPayInfo(token,rbPayZfb.isChecked()?"alipay":"wxpay");
                break;
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.getInstance().showErrorMsg(msg);
    }

    @Override
    public void payWxInfo(JSONObject object) {
        try {
            // The reply must hold an "AppParameters" object with partnerid, prepayid, noncestr,
            // timestamp and sign. If any key is missing, a JSONException is thrown before sendReq,
            // so no request goes out and an error toast is shown instead.
            JSONObject m = object.getJSONObject("AppParameters");
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = m.getString("partnerid");
            request.prepayId = m.getString("prepayid");
            request.nonceStr = m.getString("noncestr");
            request.timeStamp = m.getString("timestamp");
            request.packageValue = "Sign=WXPay";
            request.sign = m.getString("sign");
            // This only hands the request to the WeChat app. This activity does not get the
            // outcome here; it learns of success only from the "pay" flag checked in onResume.
            TimeControlApplication.getIwxapi().sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.getInstance().showErrorMsg("支付发生错误");
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. So handleMessage runs there and can show dialogs and toasts.
     */
    private Handler zfbHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                // The result map is turned into JSON, with null values kept, so it can be read
                // through JSONObject. The memo is toasted whatever the status. If the memo key is
                // missing, the catch below runs and the success check is skipped.
                JSONObject m = new JSONObject(builder.create().toJson(msg.obj));
                ToastUtil.getInstance().showErrorMsg(m.getString("memo"));
                // getInt also accepts a numeric string such as "9000". Only 9000 marks the order
                // paid; any other status leaves isPay false, so leaving still asks for
                // confirmation.
                if (m.getInt("resultStatus") == 9000) {
                    isPay = true;
                    payDialog.show();
                }
            } catch (JSONException e) {
                ToastUtil.getInstance().showErrorMsg("支付发生错误");
            }
        }
    };

    @Override
    public void payAliayInfo(String order_info) {
        // The order string is unwrapped by plain text edits. For example, "{pay_parameters=abc}"
        // becomes "abc}" after the replace, and the substring then drops the last character,
        // giving "abc".
        String payInfo = order_info.replace("{pay_parameters=", "");
        payZFB(payInfo.substring(0, payInfo.length() - 1));
    }


    private void payZFB(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayMoneyActivity.this);
                // payV2 blocks until the Alipay flow finishes, which is why it runs on the worker
                // thread started below. Its map is then handed to the main thread as a message.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                zfbHandle.sendMessage(msg);
            }
        };

        // run the payment off the main thread; the result is posted back through zfbHandle
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
