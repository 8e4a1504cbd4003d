/*
 * Holds process-wide state. onCreate sets up the toast helper, a greenDAO session on
 * timecontrol.db, and the WeChat API; static getters expose them to the rest of the app. Static
 * fields also hold the lock-screen and focus flags, the member group, and the list of lock-time
 * ids already triggered today. That list is reset lazily whenever the day changes.
 */
package com.zalnovio.timecontrol.app;

import android.app.Application;
import android.content.Context;

import com.common.util.DateUtil;
import com.common.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import greendao.DaoMaster;
import greendao.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：数据库、微信接口和几个全局状态
 */
public class TimeControlApplication extends Application {
    /**
     * 微信开放平台的 AppID，与 OrderPayMoneyActivity 的 PayReq.appId 相同
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Null until onCreate runs, like the session and the API fields below it.
     */
    private static Context context;
    private static DaoSession mDaoSession;
    private static IWXAPI iwxapi;
    /**
     * 会员组，1 为普通用户（有添加数量限制），登录后由 User/getUserMsg 更新
     */
    private static int group_id = 1;
    /**
     * 1 表示锁机页正在显示
     */
    private static volatile int isLockPhone = 0;
    /**
     * 今天已经触发过的锁机时间段 id，换天后清空
     */
    private static List<Long> lockTimeId = new ArrayList<>();
    /**
     * The date that lockTimeId belongs to. Starting empty makes the first call clear the list and
     * stamp today.
     */
    private static String lockTimeDay = "";
    /**
     * 1 表示计时进行中（通知拦截用）
     */
    private static volatile int focusStatus = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // com.common 的 ToastUtil 用 application context 弹提示
        ToastUtil.init(this);
        // One session is created here and shared by every getmDaoSession caller.
        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "timecontrol.db").getWritableDb()).newSession();
        // Registers the app id with the WeChat client so later requests through iwxapi carry it.
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
    }

    public static Context getContext() {
        return context;
    }

    public static DaoSession getmDaoSession() {
        return mDaoSession;
    }

    public static IWXAPI getIwxapi() {
        return iwxapi;
    }

    public static int getGroup_id() {
        return group_id;
    }

    public static void setGroup_id(int group_id) {
        TimeControlApplication.group_id = group_id;
    }

    public static int getIsLockPhone() {
        return isLockPhone;
    }

    public static void setIsLockPhone(int isLockPhone) {
        // volatile, so a write on one thread is visible to reads on others.
        TimeControlApplication.isLockPhone = isLockPhone;
    }

    public static List<Long> getLockTimeId() {
        // Compares today's yyyy-MM-dd with the stored day. On a new day the list is cleared first,
        // so earlier ids stop counting. Callers get the live list, and their additions stay until
        // the day changes.
        if (!DateUtil.getDate().equals(lockTimeDay)) {
            lockTimeDay = DateUtil.getDate();
            lockTimeId.clear();
        }
        return lockTimeId;
    }

    public static int getFocusStatus() {
        return focusStatus;
    }

    public static void setFocusStatus(int focusStatus) {
        // volatile like isLockPhone, so other threads see the latest value.
        TimeControlApplication.focusStatus = focusStatus;
    }
}
