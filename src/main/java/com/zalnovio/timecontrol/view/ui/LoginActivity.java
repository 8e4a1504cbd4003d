/*
 * Runs a WeChat sign-in in two halves. The button sends an authorization request through the
 * app-wide IWXAPI, and the result comes back later through shared preferences, not through a
 * callback. Each time the screen resumes it reads the "wx_code" preference, clears it, and then
 * either reports a cancel or posts the code to the login endpoint. A successful reply stores the
 * token, open id, nickname and avatar in preferences and closes the screen.
 */
package com.zalnovio.timecontrol.view.ui;

import android.view.View;

import com.common.net.entity.SubjectPost;
import com.common.net.listener.HttpOnNextListener;
import com.common.net.subscribers.ProgressSubscriber;
import com.common.net.util.JSONUtils;
import com.common.util.SPUtils;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.http.HttpManager;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信登录。授权结果由 WXEntryActivity 存进 "wx_code"，回到本页时用 code 换取 token 和用户信息。
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initEventAndData() {
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // transaction "login" 是 WXEntryActivity 认的登录请求
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "login";
                req.transaction = "login";
                TimeControlApplication.getIwxapi().sendReq(req);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is read on every resume because returning from the authorization screen resumes
        // this one. Clearing the key before acting keeps a later resume from sending the same code
        // twice.
        String code = SPUtils.get(this, "wx_code", "").toString();
        // "cancle" 是 WXEntryActivity 记下的取消授权
        if ("cancle".equals(code)) {
            SPUtils.put(this, "wx_code", "");
            ToastUtil.getInstance().showErrorMsg("已取消登录");
        } else if (!"".equals(code)) {
            SPUtils.put(this, "wx_code", "");
            login(code);
        }
    }

    private void login(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                JsonObject data = JSONUtils.getAsJsonObject(o);
                // JsonObject.get returns null for an absent field, so the reply's data must carry
                // token, openid, nickname and avatar or this line throws. The avatar is kept under
                // the key "av".
                SPUtils.put(LoginActivity.this, "token", data.get("token").getAsString());
                SPUtils.put(LoginActivity.this, "openId", data.get("openid").getAsString());
                SPUtils.put(LoginActivity.this, "nickname", data.get("nickname").getAsString());
                SPUtils.put(LoginActivity.this, "av", data.get("avatar").getAsString());
                ToastUtil.getInstance().showSuccessMsg("登录成功");
                finish();
            }

            @Override
            public void onFail(Object o) {
                // A failure only shows a toast and the screen stays open, so the user can press
                // the button again.
                ToastUtil.getInstance().showErrorMsg(o.toString());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        }, this, true, false, "登录中..."), map);
        HttpManager.getInstance().userLogin(subjectPost);
    }
}
