/*
 * Drives the event screens end to end under Robolectric against the server that server() starts.
 * Each test signs a user in and seeds events through direct "Thing" posts. It then opens
 * MainActivity or AddEventActivity and reads back rows, toasts, started activities or the server's
 * stored list. start builds the list screen with a cleared EventFragment singleton and a chosen
 * group. open, tap, set, ask, screen, reply and back drive the add/edit form and its picker
 * screens through result intents, with the asked field linking each reply to the latest picker
 * request. tearDown waits out pending work, destroys the screen, closes the database and restores
 * the default time zone.
 */
package com.zalnovio.timecontrol;

import android.app.*;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.media.MediaPlayer;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.common.util.SPUtils;
import com.google.gson.*;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.domain.EventListBean;
import com.zalnovio.timecontrol.fragment.ui.EventFragment;
import com.zalnovio.timecontrol.service.*;
import com.zalnovio.timecontrol.view.ui.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;

import static com.zalnovio.timecontrol.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Events: the list (EventFragment), the add/edit screen (AddEventActivity) and its pickers, the non-VIP limit, the widget. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /**
     * H is one hour and D one day in milliseconds. ALL lists the event fields in the order last()
     * joins them: last(n, 0, 15) returns every field ending with voice_id, and last(n, 4, 10)
     * returns the six fields remind_type through remind_minute.
     */
    private static final long H = 3600000, D = 24 * H;
    private static final String[] ALL = ("title timely_type stime etime remind_type remind_month remind_day remind_week remind_hour"
            + " remind_minute view_unit view_color view_img view_img_url voice_id").split(" ");
    /**
     * Saved once so that tearDown can undo the UTC switch made in rowTextsForEachUnit.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<MainActivity> controller;
    private RecyclerView list;
    private AddEventActivity a;
    private String token;
    /**
     * The intent of the latest picker request, stored by ask so that reply and back answer that
     * same request.
     */
    private Intent asked;

    @After
    public void tearDown() throws Exception {
        // Runs before the destroy so that queued replies and delayed work finish while the screen
        // is still alive.
        settle(); // ButterKnife re-enables clicks
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        closeDatabase();
        TimeZone.setDefault(zone);
    }

    /** The event list and its order (unfinished first, each group reversed): widget poll, pull refresh, long-press delete, tap edit. */
    @Test
    public void listRefreshDeleteEditAndWidgetPoll() throws Exception {
        // A- and C- end on 2020-02-01, so they are finished, while B and D run to 2099. The events
        // are added as A, B, C, D, so the unfinished pair shows as D,B and the finished pair as
        // C,A.
        start("evt_list", 2, "A-", "B", "C-", "D");
        assertEquals("D,B,C,A", titles());
        // E is added on the server only; the screen keeps its old rows until something reloads
        // them.
        add("E");
        // the 10 s poll stores the list for the widget only
        Thread.sleep(8000);
        // The 8 s sleep plus the wait covers one poll period. The rows staying unchanged shows
        // that the poll only writes the stored list.
        waitUntil(() -> SPUtils.get(controller.get(), "lists", "").toString().contains("\"E\""));
        assertEquals("D,B,C,A", titles());

        // A down at y 100 followed by a move and an up at y 400 (action 0 is ACTION_DOWN) is a
        // 300-pixel downward drag on R.id.srl, the pull-refresh gesture.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            controller.get().findViewById(R.id.srl).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == 0 ? 100 : 400, 0));
        }
        // E is the newest unfinished event, so it leads the list.
        waitUntil(() -> titles().equals("E,D,B,C,A"));

        // a finger held on the row past the long-press time, then lifted: the dialog only, no edit screen
        View row = list.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the main looper's clock by 1 s lets the long-press callback run before the up
        // event is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
        click(ShadowDialog.getLatestDialog(), "删除");
        waitUntil(() -> titles().equals("E,D,C,A"));
        // The server's list is checked too, to prove that 删除 deleted B rather than only hiding its
        // row.
        assertFalse(post("Thing", "getList", "token", token).toString().contains("\"B\""));

        // Child 1 is D. Its bean carries #4CAF50, the color that add() always sends.
        list.getChildAt(1).performClick();
        Intent edit = shadowOf(controller.get()).peekNextStartedActivity();
        opened(AddEventActivity.class);
        EventListBean.Item item = (EventListBean.Item) edit.getSerializableExtra("bean");
        assertEquals("D #4CAF50", item.title + " " + item.view_color);
    }

    /** The event list's widget poll: a sign-out ends it, the next sign-in starts it again; it ends with the screen. */
    @Test
    public void widgetPollStartsAgainAfterSignInAndEndsWithTheScreen() throws Exception {
        start("evt_poll", 2, "A");
        settle();
        // An empty token counts as signed out; one 10-second poll period then passes.
        SPUtils.put(controller.get(), "token", "");
        Thread.sleep(11000);
        settle();
        RemoteViewsService.RemoteViewsFactory widget = new ListRemoteViewsFactory(controller.get(), new Intent());
        widget.onCreate();
        // The stored list still holds only A, so the poll that ran after sign-out did not rewrite
        // it.
        assertEquals(1, widget.getCount());
        // signIn replaces token, so B and C belong to a second account. The pause and resume
        // restart the poll, which then stores that account's two events.
        token = signIn("evt_poll2");
        add("B");
        add("C");
        controller.pause().resume();
        waitUntil(() -> widget.getCount() == 2);

        // the tab comes back on a new screen, which closes before a slow server's replies arrive
        controller.pause().stop().destroy();
        ShadowToast.reset();
        // Holding the backend's lock keeps the server from answering while the second screen is
        // built and destroyed, so all its replies arrive after the screen is gone.
        synchronized (backend()) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.pause().stop().destroy();
        }
        // Nulled so that tearDown does not destroy the same screen a second time.
        controller = null;
        settle();
        add("D");
        Thread.sleep(11000);
        settle();
        // D was added after every screen closed, yet it never reaches "lists" and no toast
        // appears. Late replies and the poll therefore both stop with the screen.
        assertFalse(SPUtils.get(RuntimeEnvironment.getApplication(), "lists", "").toString().contains("\"D\""));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Non-VIP limit on events: group 1 at num 2 gets the VIP dialog, then VipChargeActivity; at num 1 it may add. */
    @Test
    public void nonVipSecondEventBlocksAndOffersVip() throws Exception {
        start("evt_vip", 1, "A");
        String b = add("B");
        // reload pauses and resumes the screen, then waits until the rows read B,A.
        reload("B,A");
        // the count arrives in its own reply, apart from the list's
        waitUntil(() -> !(Boolean) field(EventFragment.getInstance(), "canAdd"));
        View add = controller.get().findViewById(R.id.txt_right);
        // canAdd is false with two events in group 1, so the add button shows the VIP dialog
        // instead of the form.
        add.performClick();
        click(ShadowDialog.getLatestDialog(), "立即开通");
        opened(VipChargeActivity.class);
        // Deleting B on the server brings the count back to one, at which group 1 may add again.
        post("Thing", "del", "token", token, "id", b);
        reload("A");
        waitUntil(() -> (Boolean) field(EventFragment.getInstance(), "canAdd"));
        add.performClick();
        opened(AddEventActivity.class);
    }

    /** Rule: EventListAdapter texts per display unit and count type, zero-span 100%, finished rows, headers. */
    @Test
    public void rowTextsForEachUnit() throws Exception {
        // UTC keeps the day and hour arithmetic below from shifting with the host machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"), min = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        start("evt_units", 2, "c6|1|6|F|T,c5|1|5|F|T,c3|1|3|F|I,c4|1|4|F|T,f6|2|6|B|T,f5|2|5|T|T,f3|2|3|A|T,f1|2|1|B|T,ok|1|7|F|B"
                .replace("F", day.format(new Date(now - 10 * D))).replace("T", day.format(new Date(now + 10 * D)))
                .replace("B", day.format(new Date(now - 3 * D))).replace("I", min.format(new Date(now + 5 * H + H / 2)))
                .replace("A", min.format(new Date(now - 5 * H - H / 2))).split(","));
        String span = "天\\d+时\\d+分\\d+秒";
        // c4 ends at midnight 10 days ahead, so 9 whole days are left. c5 has the same dates: 9 of
        // 20 days gives 45.00%. f5 starts and ends on the same day, a zero span, so it shows 100%.
        // c3 and f3 lie 5.5 hours away and show 5 hours. Only ok has ended, so it alone sits under
        // the finished header, after the unfinished rows in reverse order of adding.
        assertTrue(rows(), rows().matches("f1—— 进行中 ——:已过去3天,f3:已过去5小时,f5:已过去100%,f6:已过去3" + span
                + ",c4:还剩9天,c3:还剩5小时,c5:还剩45\\.00%,c6:还剩9" + span + ",ok—— 已完成 ——:已完成"));
    }

    /** The home-screen widget and its pick: the last two unfinished events EventFragment stored; a tap opens the app. */
    @Test
    @Config(shadows = Widgets.class)
    public void widgetShowsTwoUnfinishedAndOpensApp() throws Exception {
        // The unfinished events, newest first, are D, C, B, so the widget shows D and C. D counts
        // up (type 2) from 2020, and C counts down to 2099.
        start("evt_widget", 2, "A-", "B", "C", "D|2|4|2020-01-01|2099-01-01");
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so that the next started service is the one the widget provider starts when the
        // widget is created.
        shadowOf(app).clearStartedServices();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(MyAppWidgetProvider.class, R.layout.layout_widget);
        Intent timer = shadowOf(app).getNextStartedService();
        assertEquals(TimerService.class.getName(), timer.getComponent().getClassName());
        ServiceController<TimerService> service = Robolectric.buildService(TimerService.class, timer).create();
        // The jump button gets its listener only once TimerService has pushed an update to the
        // widget.
        waitUntil(() -> shadowOf(manager).getViewFor(id).findViewById(R.id.jump).hasOnClickListeners());
        // The service is stopped before the tap, so it is the button's own click intent that opens
        // MainActivity.
        service.destroy();
        shadowOf(manager).getViewFor(id).findViewById(R.id.jump).performClick();
        opened(MainActivity.class);

        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(ListWidgetService.class).create().get()
                .onGetViewFactory(new Intent());
        factory.onCreate();
        assertEquals(2, factory.getCount());
        for (int i = 0; i < 2; i++) {
            View row = factory.getViewAt(i).apply(app, new FrameLayout(app));
            // Row 0 must read D plus days passed, and row 1 must read C plus days left.
            assertTrue((text(row, R.id.txt_name) + text(row, R.id.txt_left2) + text(row, R.id.txt_left)).matches(i == 0 ? "D已过去\\d+天" : "C还剩\\d+天"));
        }
    }

    /** Lets updateAppWidget(provider, views) reach Robolectric's widgets. */
    @Implements(AppWidgetManager.class)
    public static class Widgets extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /** Adding an event: each missing field's message in turn, count type sheet, date pickers, saved. */
    @Test
    public void addAsksForEachFieldThenSaves() throws Exception {
        open("evt_add", null);
        // Each save checks the next missing field in turn: title, start date, end date, then
        // vision style.
        save("请输入事件标题");
        set(R.id.et_title, "Exam");
        save("请填写开始日期");
        tap(R.id.txt_count_type);
        settle();
        click(ShadowDialog.getLatestDialog(), "正向计时");
        tap(R.id.txt_start_date);
        // Answers the open date picker and then the time picker. Month 1 is saved as 01, so the
        // start becomes 2030-01-02 08:00.
        pick(2030, 1, 2, 8, 0);
        save("请填写结束日期");
        tap(R.id.txt_end_date);
        pick(2030, 3, 4, 18, 30);
        save("请设置视觉样式");
        // The picker's extras color, id and img are saved as view_color, view_img and
        // view_img_url.
        back(R.id.ll_vision, "color", "#000000", "id", "3", "img", "bg3");
        save("添加成功");
        assertTrue(a.isFinishing());
        // With no reminder chosen, the reminder fields save as remind_type 1, blanks and
        // remind_minute 0. With no unit chosen, view_unit is 7.
        assertEquals("Exam|2|2030-01-02 08:00|2030-03-04 18:30|1|||||0|7|#000000|3|bg3|", last(1, 0, 15));
    }

    /** Editing an event: the event shown (reminder "周三 8:0"), empty title refused, change saved. */
    @Test
    public void editShowsEventRefusesEmptyTitleAndSaves() throws Exception {
        user("evt_edit");
        // remind_type 4 with remind_week 3 is a weekly reminder on Wednesday. The hour and minute
        // are shown without padding.
        post("Thing", "add", "token", token, "title", "Old", "stime", "2030-01-02", "etime", "2030-03-04",
                "timely_type", "2", "view_unit", "4", "view_color", "#FFFFFF", "view_img", "1", "img", "bg1",
                "remind_type", "4", "remind_week", "3", "remind_hour", "8", "remind_minute", "0");
        // The bean comes from the server's own list, so the form receives the same fields the list
        // screen passes.
        open("evt_edit", new Intent().putExtra("bean", new Gson().fromJson(events().get(0), EventListBean.Item.class)));
        assertEquals("编辑事件正向计时天每周周三 8:0", text(R.id.txt_title) + text(R.id.txt_count_type) + text(R.id.txt_unit)
                + text(R.id.txt_pick_notify_type) + text(R.id.txt_pick_time));
        set(R.id.et_title, "");
        save("请输入事件标题");
        set(R.id.et_title, "New");
        save("编辑成功");
        // Only the title changes; the unit, reminder and style fields survive the edit.
        assertEquals("New|2|2030-01-02|2030-03-04|4|||3|8|0|4|#FFFFFF|1|bg1|", last(1, 0, 15));
    }

    /** The event form's pickers, results handed back: reminder type and time, unit, vision style, voice (played on select). */
    @Test
    public void pickerScreensFillTheEvent() throws Exception {
        open("evt_pick", null);
        // rb_three chooses the daily reminder, which is shown as 每天 and saved as remind_type 3.
        reply(screen(SelectNotifyTypeActivity.class, R.id.txt_pick_notify_type, R.id.rb_three));
        tap(R.id.txt_pick_time);
        pick(8, 0);
        // rb_four chooses unit 4, which is shown as 天.
        reply(screen(SelectUnitTypeActivity.class, R.id.txt_unit, R.id.rb_four));

        Activity style = screen(SetVisionStyleActivity.class, R.id.ll_vision, R.id.txt_right);
        // Confirming before any image is chosen is refused with a toast, and the screen stays open
        // for the choices below.
        assertEquals("请选择背景图片", ShadowToast.getTextOfLatestToast());
        style.findViewById(R.id.rb_two).performClick();
        ViewGroup images = (ViewGroup) style.findViewById(R.id.recy_bg_img);
        waitUntil(() -> images.getChildCount() > 1);
        ((ViewGroup) style.findViewById(R.id.recy_font_color)).getChildAt(2).performClick();
        images.getChildAt(1).performClick();
        reply(style);

        // host media: any source plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity voice = screen(SelectVoiceTypeActivity.class, R.id.txt_voice, R.id.rg);
        RadioGroup voices = (RadioGroup) voice.findViewById(R.id.rg);
        waitUntil(() -> voices.getChildCount() == 4);
        assertEquals(0, voices.getCheckedRadioButtonId());
        ShadowMediaPlayer last = null;
        // Clicks 1, then 0, then 2, and checks the newest player after each click. Child 0's
        // player ends while the others play, and the last click, child 2, sets voice_id 2.
        for (int i : new int[]{1, 0, 2}) {
            voices.getChildAt(i).performClick();
            settle();
            last = shadowOf(players.get(players.size() - 1));
            assertEquals(i == 0 ? "END" : "STARTED", last.getState().name());
        }
        assertEquals(DataSource.toDataSource("http://media.example/uploads/voice/rain.mp3"), last.getDataSource());
        reply(voice);

        // The daily type, 08:00, the day unit and 雨声 all reached the form through the pickers'
        // results.
        assertEquals("每天08:00天雨声", text(R.id.txt_pick_notify_type) + text(R.id.txt_pick_time) + text(R.id.txt_unit) + text(R.id.txt_voice));
        fill();
        save("添加成功");
        assertEquals("Run|1|2030-01-02 08:00|2030-01-09 08:00|3||||8|0|4|#F44336|2|uploads/bg2.jpg|2", last(1, 0, 15));
    }

    /** Rule: reminder parsing for each reminder type, 08:00 giving hour 8, minute 0. */
    @Test
    public void reminderTextParsedForEachType() throws Exception {
        open("evt_remind", null);
        fill();
        back(R.id.ll_vision, "color", "#000000", "id", "1", "img", "i");
        // times[t] is the text for type t, and sent[t] holds the six reminder fields it saves. For
        // example, 周日 gives week 7, 05日 gives day 5, and 03月09日 08:30 gives month 3, day 9, hour
        // 8, minute 30. Type 0 saves as type 1 with no time.
        String[] times = {"", "00分", "08:00", "周日 08:00", "05日 08:00", "03月09日 08:30"};
        String[] sent = {"1|||||0", "2|||||0", "3||||8|0", "4|||7|8|0", "5||5||8|0", "6|3|9||8|30"};
        for (int t = 0; t < times.length; t++) {
            back(R.id.txt_pick_notify_type, "type", t + "", "name", "n");
            // From type 1 on, the time set for the previous type no longer counts, so a save first
            // asks for a new time.
            if (t > 0) {
                save("请选择提醒时间");
            }
            set(R.id.txt_pick_time, times[t]);
            save("添加成功");
            // Each successful round adds one event, so round t checks event number t + 1.
            assertEquals(sent[t], last(t + 1, 4, 10));
        }
    }

    /** The event form's voice screen: a voice the list no longer holds checks nothing, and 确定 then asks for one. */
    @Test
    public void voiceScreenAsksForAVoiceWhenNoneIsChecked() throws Exception {
        user("evt_voice");
        Activity voice = Robolectric.buildActivity(SelectVoiceTypeActivity.class, new Intent().putExtra("id", "9")).setup().get();
        // The passed id 9 matches none of the four loaded voices.
        RadioGroup voices = (RadioGroup) voice.findViewById(R.id.rg);
        waitUntil(() -> voices.getChildCount() == 4);
        voice.findViewById(R.id.txt_right).performClick();
        assertEquals("请选择提醒铃声", ShadowToast.getTextOfLatestToast());
        assertFalse(voice.isFinishing());
    }

    private void user(String account) throws Exception {
        server();
        token = signIn(account);
    }

    /** Events: "X-" finished, "X", or "title|timely_type|view_unit|stime|etime"; then MainActivity, fresh EventFragment. */
    private void start(String account, int group, String... events) throws Exception {
        user(account);
        for (String e : events) {
            add(e);
        }
        // Clearing the singleton makes MainActivity build a fresh EventFragment, so no state
        // carries over from an earlier test.
        setStatic(EventFragment.class, "indexFragment", null);
        TimeControlApplication.setGroup_id(group);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        list = (RecyclerView) controller.get().findViewById(R.id.recyclerview);
        // Waiting for every seeded event keeps the assertions from reading a half-loaded list.
        waitUntil(() -> list.getAdapter().getItemCount() == events.length);
    }

    private String add(String e) throws Exception {
        // A name shorter than 3 characters keeps only its first character as the title and becomes
        // type 1, unit 4, starting 2020-01-01. It ends on 2020-02-01 (finished) if it ends in "-",
        // or on 2099-01-01 otherwise. Longer strings are split as written.
        String[] f = (e.length() < 3 ? e.charAt(0) + "|1|4|2020-01-01|" + (e.endsWith("-") ? "2020-02-01" : "2099-01-01") : e).split("\\|");
        // Returns the new event's data.id, so that a test can delete the event later.
        return post("Thing", "add", "token", token, "title", f[0], "timely_type", f[1], "view_unit", f[2], "stime", f[3], "etime", f[4], "view_color", "#4CAF50")
                .getAsJsonObject("data").get("id").getAsString();
    }

    private void reload(String titles) throws Exception {
        controller.pause().resume();
        waitUntil(() -> titles().equals(titles));
        settle();
    }

    private String titles() {
        // Keeps only capitals and commas; for example, "D:已过去3天" reduces to "D".
        return rows().replaceAll("[^A-Z,]", "");
    }

    // rows: title, header, ":", txt_left2, txt_left
    private String rows() {
        // Lays the list out first, so that its child views match the adapter's current items.
        layOut(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.append(i == 0 ? "" : ",").append(text(row, R.id.txt_name)).append(text(row, R.id.txt_status)).append(':')
                    .append(text(row, R.id.txt_left2)).append(text(row, R.id.txt_left));
        }
        return out.toString();
    }

    private static void opened(Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // Views that are not visible count as empty, so a header appears only on the rows that
        // show it.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private void open(String account, Intent intent) throws Exception {
        user(account);
        a = Robolectric.buildActivity(AddEventActivity.class, intent).setup().get();
    }

    private void tap(int id) {
        a.findViewById(id).performClick();
    }

    private String text(int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private void set(int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private void fill() {
        set(R.id.et_title, "Run");
        set(R.id.txt_start_date, "2030-01-02 08:00");
        set(R.id.txt_end_date, "2030-01-09 08:00");
    }

    private void save(String toast) throws Exception {
        // Reset so that a matching toast from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        tap(R.id.txt_right);
        waitUntil(() -> ShadowToast.showedToast(toast));
    }

    private JsonArray events() throws Exception {
        return post("Thing", "getList", "token", token).getAsJsonObject("data").getAsJsonArray("list");
    }

    // newest event's ALL[from..to), the user holding count events
    private String last(int count, int from, int to) throws Exception {
        JsonArray events = events();
        // Checking the count first proves that the last save added exactly one event.
        assertEquals(count, events.size());
        // The server's list is oldest first, so the newest event is at index count - 1.
        JsonObject row = events.get(count - 1).getAsJsonObject();
        return Arrays.stream(ALL, from, to).map(f -> row.get(f).getAsString()).collect(Collectors.joining("|"));
    }

    // picker request (idling re-enables ButterKnife clicks)
    private Intent ask(int field) throws Exception {
        tap(field);
        settle();
        // Reading the request consumes it, so each ask sees only the picker that was just tapped.
        return asked = shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private Activity screen(Class<? extends Activity> type, int field, int click) throws Exception {
        // The picker starts with the very intent the form sent, so it sees the form's extras.
        Activity screen = Robolectric.buildActivity(type, ask(field)).setup().get();
        screen.findViewById(click).performClick();
        return screen;
    }

    private void reply(Activity screen) throws Exception {
        screen.findViewById(R.id.txt_right).performClick();
        settle();
        assertTrue(screen.isFinishing());
        // Delivers the picker's own result code and intent to the form, answering the stored
        // request.
        shadowOf(a).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private void back(int field, String... extras) throws Exception {
        Intent result = new Intent();
        // extras must come in key, value pairs.
        for (int i = 0; i < extras.length; i += 2) {
            result.putExtra(extras[i], extras[i + 1]);
        }
        // Answers the request that ask just made with RESULT_OK and these extras, without running
        // the picker screen.
        shadowOf(a).receiveResult(ask(field), Activity.RESULT_OK, result);
    }

    // the dialog's view reading the label, then replies arrive
    private static void click(Dialog dialog, String label) throws Exception {
        clickText(dialog, label);
        settle();
    }
}
