/*
 * Hosts the app's five-tab main screen and a background watcher that opens the lock screen when a
 * saved schedule is due. initEventAndData checks for a newer release, builds the tab fragments,
 * starts TimerService and starts the watcher thread; the radio group swaps fragments through
 * switchFragment. The watcher reads the lock flag and the database through TimeControlApplication
 * and passes a due rule to lockHandler, which opens LockPhoneActivity on the main thread. Both
 * threads share the volatile destory flag: onDestroy and a signed-out onResume set it to stop the
 * loop, and a signed-in onResume restarts a dead watcher and refreshes the user's group.
 */
package com.zalnovio.timecontrol;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.common.net.entity.SubjectPost;
import com.common.net.listener.HttpOnNextListener;
import com.common.net.subscribers.ProgressSubscriber;
import com.common.util.DateUtil;
import com.common.util.LogUtil;
import com.common.util.SPUtils;
import com.common.util.StartActivityUtil;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.common.Config;
import com.zalnovio.timecontrol.domain.LockPhoneTimeBean;
import com.zalnovio.timecontrol.fragment.ui.ControllFragment;
import com.zalnovio.timecontrol.fragment.ui.EventFragment;
import com.zalnovio.timecontrol.fragment.ui.RijiFragment;
import com.zalnovio.timecontrol.fragment.ui.SettingFragment;
import com.zalnovio.timecontrol.fragment.ui.StudyFragment;
import com.zalnovio.timecontrol.http.HttpManager;
import com.zalnovio.timecontrol.service.TimerService;
import com.zalnovio.timecontrol.util.CalendarUtil;
import com.zalnovio.timecontrol.util.InterceptorRadioGroup;
import com.zalnovio.timecontrol.view.ui.LockPhoneActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import greendao.LockPhoneTimeBeanDao;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    @BindView(R.id.rg_nav)
    InterceptorRadioGroup rgNav;

    private FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    private Fragment eventFragment;
    private Fragment controllFragment;
    private Fragment studyFragment;
    private Fragment rijiFragment;
    private Fragment settingFragment;
    /**
     * Starts as a bare, never-added Fragment so the first switchFragment call has a non-null
     * fragment to hide.
     */
    private Fragment currentFragment = new Fragment();
    private List<LockPhoneTimeBean> lockPhoneTimeBeans;
    QueryBuilder queryBuilder;
    /**
     * Weekday code from DateUtil.getWeek2, "1" to "7"; the watcher overwrites it on each pass.
     */
    String today = "1";
    /**
     * Written on the main thread and read in the watcher loop, so it is volatile to make a stop
     * request visible to the other thread.
     */
    private volatile boolean destory = false;
    private Runnable lockWatch;
    private Thread lockThread;


    /**
     * Ensures a calendar account exists, then inserts one event running from five to six minutes
     * after now, described with msg, plus a reminder that alerts one minute before it starts.
     */
    private void createAlarm(String msg) {
        int calId = CalendarUtil.checkAndAddCalendarAccount(this);
        if (calId < 0) {
            // 获取日历账户ID失败直接返回，添加日历账户失败直接返回
            return;
        }
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(new Date().getTime() + 5 * 60 * 1000);
        final Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(new Date().getTime() + 60 * 6 * 1000);
//      弹窗内容
        String title = "您的会议：" + msg + " 将于15分钟后开始，请及时入会。";
        ContentValues event = new ContentValues();
        TimeZone.getDefault();
        event.put(CalendarContract.Events.DTSTART, calendar.getTimeInMillis());
        event.put(CalendarContract.Events.DTEND, endTime.getTimeInMillis());
        event.put(CalendarContract.Events.TITLE, "会议提醒");
        event.put(CalendarContract.Events.DESCRIPTION, title);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.EVENT_LOCATION, "");
        event.put(CalendarContract.Events.HAS_ALARM, 3);//这个是是否有提醒
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        event.put(CalendarContract.Events.GUESTS_CAN_MODIFY, true);
        Uri newEvent = getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
//        添加提醒
        ContentValues values = new ContentValues();
        // The reminder row links to the event by this id, taken from the inserted event's URI, so
        // the event must be inserted first.
        String eventId = newEvent.getLastPathSegment();
        values.put(CalendarContract.Reminders.MINUTES, 1);
//      这个是时间，提前一分钟提醒
        values.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventId));
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
    }

    @Override
    protected void initEventAndData() {
        today = DateUtil.getWeek2(new Date());
        // The version check runs asynchronously and does not hold up building the tabs.
        autoUpdate();
        fragmentManager = getSupportFragmentManager();
        eventFragment = EventFragment.getInstance();
        controllFragment = ControllFragment.getInstance();
        studyFragment = StudyFragment.getInstance();
        rijiFragment = RijiFragment.getInstance();
        settingFragment = SettingFragment.getInstance();

        fragmentTransaction = fragmentManager.beginTransaction();
        startService(new Intent(this, TimerService.class));
        // The first tab's fragment is shown at start; each later tab change builds and commits its
        // own transaction.
        switchFragment(eventFragment).commit();
        rgNav.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rg_index:
                        switchFragment(eventFragment).commit();
                        break;
                    case R.id.rg_service:
                        switchFragment(studyFragment).commit();
                        break;
                    case R.id.rg_shequ:
                        switchFragment(rijiFragment).commit();
                        break;
                    case R.id.rg_mall:
                        switchFragment(controllFragment).commit();
                        break;
                    case R.id.rg_mine:
                        switchFragment(settingFragment).commit();
                        break;
                }
            }
        });
        // Polls until destory is set. A pass does work only while the application's lock flag is
        // 0: it loads the current user's rules enabled for today and looks for an open one whose
        // window covers now and that has not fired yet. On a hit it records the rule id, sets the
        // lock flag to 1 so later passes skip the query, and hands the rule to lockHandler, since
        // the activity has to be started from the main thread.
        lockWatch = new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (destory) {
                        break;
                    }
                    if (TimeControlApplication.getIsLockPhone() == 0) {
                        today = DateUtil.getWeek2(new Date());
                        queryBuilder = TimeControlApplication.getmDaoSession().getLockPhoneTimeBeanDao().queryBuilder();

                        // Maps the weekday code to its column, "1" filtering on Monday up to "7"
                        // on Sevenday; each case also filters on the openId saved in preferences.
                        // Any other code adds no condition.
                        switch (today) {
                            case "1":
                                queryBuilder.where(LockPhoneTimeBeanDao.Properties.OpenId.eq(SPUtils.get(MainActivity.this, "openId", "").toString()),LockPhoneTimeBeanDao.Properties.Monday.eq("1"));
                                break;
                            case "2":
                                queryBuilder.where(LockPhoneTimeBeanDao.Properties.OpenId.eq(SPUtils.get(MainActivity.this, "openId", "").toString()),LockPhoneTimeBeanDao.Properties.Tudesday.eq("1"));
                                break;
                            case "3":
                                queryBuilder.where(LockPhoneTimeBeanDao.Properties.OpenId.eq(SPUtils.get(MainActivity.this, "openId", "").toString()),LockPhoneTimeBeanDao.Properties.Threeday.eq("1"));
                                break;
                            case "4":
                                queryBuilder.where(LockPhoneTimeBeanDao.Properties.OpenId.eq(SPUtils.get(MainActivity.this, "openId", "").toString()),LockPhoneTimeBeanDao.Properties.Fourday.eq("1"));
                                break;
                            case "5":
                                queryBuilder.where(LockPhoneTimeBeanDao.Properties.OpenId.eq(SPUtils.get(MainActivity.this, "openId", "").toString()),LockPhoneTimeBeanDao.Properties.Fiveday.eq("1"));
                                break;
                            case "6":
                                queryBuilder.where(LockPhoneTimeBeanDao.Properties.OpenId.eq(SPUtils.get(MainActivity.this, "openId", "").toString()),LockPhoneTimeBeanDao.Properties.Sixday.eq("1"));
                                break;
                            case "7":
                                queryBuilder.where(LockPhoneTimeBeanDao.Properties.OpenId.eq(SPUtils.get(MainActivity.this, "openId", "").toString()),LockPhoneTimeBeanDao.Properties.Sevenday.eq("1"));
                                break;
                        }
                        lockPhoneTimeBeans = queryBuilder.list();
                        if (lockPhoneTimeBeans.size() > 0) {
                            for (int i = 0; i < lockPhoneTimeBeans.size(); i++) {
                                LogUtil.d("dsfasdf", lockPhoneTimeBeans.get(i).getOpenId());
                                // isopen "1" marks an enabled rule; others are skipped.
                                if ("1".equals(lockPhoneTimeBeans.get(i).getIsopen())) {
                                    Date nowTime;
                                    Date startTime;
                                    Date endTime;
                                    SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {
                                        nowTime = dfs.parse(DateUtil.getTimeNow(new Date()));
                                        // Stored start and end are clock times joined to today's
                                        // date with ":00" seconds, so "08:30" becomes today at
                                        // 08:30:00 for comparison with the current second.
                                        startTime = dfs.parse(DateUtil.getDate() + " " + lockPhoneTimeBeans.get(i).getStarttime() + ":00");
                                        endTime = dfs.parse(DateUtil.getDate() + " " + lockPhoneTimeBeans.get(i).getEndtime() + ":00");
                                        if (isEffectiveDate(nowTime, startTime, endTime)) {
                                            // Only ids not yet in the shared set fire, so a rule
                                            // already added is skipped on later passes.
                                            if (!TimeControlApplication.getLockTimeId().contains(lockPhoneTimeBeans.get(i).getId())) {
                                                TimeControlApplication.getLockTimeId().add(lockPhoneTimeBeans.get(i).getId());
                                                Message message = new Message();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("id", lockPhoneTimeBeans.get(i).getId() + "");
                                                bundle.putString("startTime", DateUtil.getDateTime(startTime));
                                                bundle.putString("endTime", DateUtil.getDateTime(endTime));
                                                message.setData(bundle);
                                                TimeControlApplication.setIsLockPhone(1);
                                                lockHandler.sendMessage(message);
                                                // Stops after the first due rule; the rest wait
                                                // until the lock flag is 0 again.
                                                break;
                                            }
                                        }
                                    } catch (ParseException e) {
                                        // A start or end that does not parse skips that rule only.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        lockThread = new Thread(lockWatch);
        lockThread.start();
    }

    /**
     * Created with no Looper argument while the activity is being constructed on the main thread,
     * so handleMessage runs there.
     */
    private Handler lockHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = new Bundle();
            bundle.putString("id", msg.getData().getString("id", ""));
            // Reduces the full start and end strings to "HH:mm" for display on the lock screen.
            bundle.putString("startTime", DateUtil.getTime1(DateUtil.getDate(msg.getData().getString("startTime")), "HH:mm"));
            bundle.putString("endTime", DateUtil.getTime1(DateUtil.getDate(msg.getData().getString("endTime")), "HH:mm"));
            // Saves the minutes left until the end, with one extra minute added before integer
            // division: end 10:00:00 and now 09:58:30 give (90000 + 60000) / 60000 = 2.
            SPUtils.put(MainActivity.this, "lock_time", ((DateUtil.getDate(msg.getData().getString("endTime"))).getTime() - (new Date()).getTime() + 60 * 1000) / 60000 + "");
            StartActivityUtil.startActivity(MainActivity.this, LockPhoneActivity.class, bundle);
        }
    };

    /**
     * Inclusive at both ends: the equality checks catch the boundary instants that after and
     * before exclude. With 08:00 to 09:00, 09:00:00 matches and 09:00:01 does not; a window whose
     * end precedes its start matches only at its two exact instants.
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watcher sees this on its next check and leaves its loop; the thread is not
        // interrupted.
        destory = true;
    }

    String localVersion = "";
    String lastVersion = "";
    String downloadUrl = "";

    // 手机上当前应用的版本名
    public String getLocalVersionName(Context ctx) {
        try {
            PackageManager manager = ctx.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            localVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Fetches the latest release info from the server's version endpoint on OkHttp's background
     * thread. Versions are compared by stripping dots and parsing integers: local "1.2.3" becomes
     * 123, server "1.2.4" becomes 124, and since 123 < 124 the download dialog is shown on the UI
     * thread. A version that does not parse, such as an empty local name, ends the check with no
     * prompt.
     */
    private void autoUpdate() {
        getLocalVersionName(MainActivity.this);//获取本地app版本号
        final OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(Config.SERVER_URL + "/app.php/Article/version")
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject jo = new JSONObject(body);
                    JSONObject data = jo.getJSONObject("data");
                    downloadUrl = data.getString("down_android");
                    lastVersion = data.getString("version_android");
                    String b = localVersion.replaceAll("\\.", "");
                    String c = lastVersion.replaceAll("\\.", "");
                    try {
                        int x = Integer.parseInt(b);
                        int y = Integer.parseInt(c);
                        if (x < y) {
//                            显示新版本提示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showVersionDialog(downloadUrl, "");
                                }
                            });
                        }
                    } catch (Exception e) {
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showVersionDialog(final String downloadUrl, final String content) {
        shows(downloadUrl, content);
    }

    /**
     * From Android 6.0 the download needs WRITE_EXTERNAL_STORAGE granted at run time; without it
     * the permission is requested with code 1 and no dialog appears on this call. Older versions
     * get the notification-showing, forced re-download dialog straight away.
     */
    private void shows(String downloadUrl, String content) {
        final String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                AllenVersionChecker.getInstance().downloadOnly(
                        UIData.create().setTitle("银河时间规划局").setContent("发现新版本" + "\n" + content).setDownloadUrl(downloadUrl)
                ).setSilentDownload(false)
                        .setShowNotification(true)
                        .setForceRedownload(true)
                        .executeMission(MainActivity.this);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            AllenVersionChecker.getInstance().downloadOnly(
                    UIData.create().setTitle("银河时间规划局").setContent("发现新版本" + "\n" + content).setDownloadUrl(downloadUrl)
            ).setSilentDownload(false)
                    .setShowNotification(true)
                    .setForceRedownload(true)
                    .executeMission(MainActivity.this);
        }

    }

    /**
     * Returns an uncommitted transaction the caller must commit. A target not yet added is put in
     * R.id.frame under its class name with the current one hidden; an added target is shown while
     * the current one is hidden, so fragments keep their state instead of being recreated.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.add(R.id.frame, targetFragment, targetFragment.getClass()
                    .getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // An empty token means signed out: the watcher is told to stop and no user data is
        // fetched.
        if ("".equals(SPUtils.get(MainActivity.this, "token", "").toString())) {
            destory = true;
        } else {
            destory = false;
            // signed out the watcher ended; signed in again it starts anew
            if (!lockThread.isAlive()) {
                lockThread = new Thread(lockWatch);
                lockThread.start();
            }
            getUserInfo();
        }
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    /**
     * Sends the saved token to the user-info request; on success the result is re-serialized with
     * Gson, nulls kept, so it can be read as a JSONObject, and user_msg.group_id is stored on the
     * application. A missing field is only logged; a failed request shows the error as a toast.
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SPUtils.get(mContext, "token", ""));
        SubjectPost post = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object result) {
                LogUtil.d("dsfasdf", result.toString());
                GsonBuilder gb = new GsonBuilder();
                gb.serializeNulls();
                Gson gson = gb.create();
                try {
                    JSONObject jo = new JSONObject(gson.toJson(result));
                    JSONObject user_msg = jo.getJSONObject("user_msg");
                    TimeControlApplication.setGroup_id(user_msg.getInt("group_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtil.getInstance().showErrorMsg(error.toString());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onStart() {
            }

        }, mContext, false, false, "登录中..."), map);
        HttpManager.getInstance().getUserMsg(post);
    }
}
