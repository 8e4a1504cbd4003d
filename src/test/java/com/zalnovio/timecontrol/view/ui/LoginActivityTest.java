/*
 * Tests WeChat sign-in on LoginActivity through WXEntryActivity and the backend. The login screen
 * hands off, WXEntryActivity writes wx_code to shared preferences, and LoginActivity picks that
 * code up when it resumes. sp reads a preference as a string with "" as its default, so an absent
 * key and a cleared one look the same. The wechat.account system property chooses the account that
 * sign-in produces and is cleared after each test.
 */
package com.zalnovio.timecontrol.view.ui;

import android.app.Application;
import android.content.Intent;

import com.common.util.SPUtils;
import com.google.gson.JsonObject;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.TestSupport;
import com.zalnovio.timecontrol.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() {
        // Cleared even on failure, so no later test signs in as this account.
        System.clearProperty("wechat.account");
        TestSupport.closeDatabase();
    }

    private static String sp(String key) {
        return SPUtils.get(RuntimeEnvironment.getApplication(), key, "").toString();
    }

    /** WeChat sign-in: btn_login → WeChat stand-in → WXEntryActivity stores wx_code → on resume the code is traded for the token. */
    @Test
    public void wechatSignInStoresTokenAndProfile() throws Exception {
        TestSupport.server();
        System.setProperty("wechat.account", "login_user");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // btn_login starts an activity on the application, caught here as the intent that
        // WXEntryActivity receives.
        login.get().findViewById(R.id.btn_login).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // WXEntryActivity handles the answer and finishes at once; the code it stores begins with
        // the account name and a dot.
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertTrue(wx.get().isFinishing());
        assertTrue(sp("wx_code").startsWith("login_user."));

        // Pause then resume replays the return to the login screen, which is when the stored code
        // is traded.
        login.pause().resume();
        TestSupport.waitUntil(() -> login.get().isFinishing());
        assertTrue(ShadowToast.showedToast("登录成功"));
        // The code is cleared once used, and openId, nickname and avatar come from the profile.
        assertEquals("", sp("wx_code"));
        assertEquals("openid_login_user", sp("openId"));
        assertEquals("login_user", sp("nickname"));
        assertTrue(sp("av").endsWith("default.png"));
        // The stored token is checked against the server's own user record.
        JsonObject user = TestSupport.post("User", "getUserMsg", "token", sp("token")).getAsJsonObject("data").getAsJsonObject("user_msg");
        assertEquals("openid_login_user", user.get("openid").getAsString());
        login.pause().stop().destroy();
    }

    /** WeChat cancel stores "cancle": a message and nothing stored; a code the server refuses reaches onFail with its msg. */
    @Test
    public void cancelledOrRefusedSignInStoresNothing() throws Exception {
        TestSupport.server();
        // Extras that mimic a WeChat answer of type 1 with error code -2 for the "login"
        // transaction, which WXEntryActivity stores as "cancle".
        Intent cancel = new Intent().putExtra("wx_type", 1).putExtra("wx_errcode", -2).putExtra("wx_transaction", "login");
        Robolectric.buildActivity(WXEntryActivity.class, cancel).setup();
        assertEquals("cancle", sp("wx_code"));
        // Creating the login screen consumes "cancle": it shows "已取消登录" and clears the code.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(ShadowToast.showedToast("已取消登录"));
        assertEquals("", sp("wx_code"));

        // The server refuses the code ".refused" with "无效的授权码"; the screen stays open and neither
        // token nor openId is stored.
        SPUtils.put(login.get(), "wx_code", ".refused");
        login.pause().resume();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("无效的授权码"));
        assertEquals("", sp("token"));
        assertEquals("", sp("openId"));
        assertTrue(!login.get().isFinishing());
        login.pause().stop().destroy();
    }
}
