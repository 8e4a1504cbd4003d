/*
 * Robolectric tests for AddControlActivity, the screen that adds or edits a self-discipline item,
 * run against the local test server. The helpers fill in views in the activity or its latest
 * dialog, answer dialogs and pickers, and feed back results from the screens it starts. After a
 * save, the tests read the stored item back from the server. The tests check how fields are stored
 * after an add, which message each empty field gives in order, and which reminder fields an edit
 * sends for each reminder type from 1 to 6.
 */
package com.zalnovio.timecontrol.view.ui;

import android.app.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.google.gson.*;
import com.zalnovio.timecontrol.*;
import com.zalnovio.timecontrol.domain.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddControlActivityTest {
    /**
     * Every activity built is kept so tearDown can destroy them all; the edit test builds six.
     */
    private final List<ActivityController<AddControlActivity>> built = new ArrayList<>();
    private AddControlActivity a;
    private String token;

    @After
    public void tearDown() {
        for (ActivityController<AddControlActivity> c : built) {
            c.pause().stop().destroy();
        }
        TestSupport.closeDatabase();
    }

    private void signIn(String account) throws Exception {
        TestSupport.server();
        token = TestSupport.signIn(account);
    }

    private void open(Intent intent) throws Exception {
        built.add(Robolectric.buildActivity(AddControlActivity.class, intent).setup());
        a = built.get(built.size() - 1).get();
    }

    private View view(int id) {
        View v = a.findViewById(id);
        // Views that are not in the activity are taken from the latest dialog, such as the aim and
        // timing inputs.
        return v != null ? v : ShadowDialog.getLatestDialog().findViewById(id);
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** ButterKnife takes one click per looper turn. */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first means the next click is not dropped.
        view(id).performClick();
    }

    /** Clicks id (0: none), then the latest dialog's view reading label. */
    private void tap(int id, String label) throws Exception {
        if (id != 0) {
            click(id);
        }
        TestSupport.settle();
        TestSupport.clickText(ShadowDialog.getLatestDialog(), label);
    }

    /** Clicks id, sets the stand-in picker's columns (none: as shown) and confirms. */
    private void pick(int id, int... values) throws Exception {
        click(id);
        TestSupport.settle();
        TestSupport.pick(values);
    }

    private JsonObject first() throws Exception {
        // The first item in the signed-in user's list; each test stores only one.
        return TestSupport.post("SelfDiscipline", "getSelfDisciplineList", "token", token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /**
     * Joins the named values, each followed by "|", e.g. "Run|1|".
     */
    private String stored(String keys) throws Exception {
        JsonObject o = first();
        String s = "";
        for (String k : keys.split(",")) {
            s += o.get(k).getAsString() + "|";
        }
        return s;
    }

    /** As ControllFragment hands it to the edit screen. */
    private ControlListBean.Item item() throws Exception {
        TestSupport.post("SelfDiscipline", "add", "token", token, "title", "Run", "type", "1", "timely_type", "1",
                "count_down", "25", "complete_num", "60", "complete_unit", "2", "stime", "2020-01-01",
                "etime", "2099-12-31", "view_color", "#fff", "view_img", "1", "img", "a.png", "remind_type", "1");
        // Parsed from the server's own JSON, so every field has the stored value when the edit
        // screen opens.
        return new Gson().fromJson(first(), ControlListBean.Item.class);
    }

    private void result(int id, Intent data) {
        click(id);
        // Answers the screen started by the click with RESULT_OK and the given extras, as a picker
        // screen would.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, data);
    }

    private String save() throws Exception {
        click(R.id.txt_right);
        // The latest toast, which is the validation message when the save is refused.
        return ShadowToast.getTextOfLatestToast();
    }

    private void saved(String toast) throws Exception {
        save();
        // Finishing shows that the save got past validation and the server replied.
        TestSupport.waitUntil(a::isFinishing);
        assertTrue(ShadowToast.showedToast(toast));
    }

    @Test
    public void addSavesTypeAimTimingReminderDatesAndStyle() throws Exception {
        signIn("addctl_add");
        open(null);
        type(R.id.et_title, "Morning run");
        // The type chosen in the dialog is stored as 1.
        tap(R.id.txt_control_type, "习惯");
        pick(R.id.txt_start_date, 2030, 5, 6);
        pick(R.id.txt_end_date, 2031, 1, 2);
        click(R.id.txt_aim);
        type(R.id.et_aim, "30");
        ((Spinner) view(R.id.nice_spinner)).setSelection(1);
        tap(0, "确定");
        click(R.id.txt_count);
        click(R.id.rb_time_three);
        type(R.id.et_count_time, "40");
        tap(0, "确定");
        result(R.id.txt_pick_notify_type, new Intent().putExtra("type", "4").putExtra("name", "每月"));
        // Picked with reminder type "4", this time is stored as remind_type 5 with remind_day 9,
        // as the expected string shows.
        pick(R.id.txt_pick_time, 9, 8, 0);
        result(R.id.ll_vision, new Intent().putExtra("color", "#f00").putExtra("id", "2").putExtra("img", "b.png"));
        saved("添加成功");
        assertEquals("Morning run|1|2030-05-06|2031-01-02|30|2|1|40|5|9|#f00|2|b.png|", stored("title,type,stime,"
                + "etime,complete_num,complete_unit,timely_type,count_down,remind_type,remind_day,view_color,view_img,"
                + "view_img_url"));
    }

    @Test
    public void firstEmptyFieldGivesItsMessage() throws Exception {
        signIn("addctl_check");
        open(null);
        // Each step fills in one more field and saves again, adding exactly one message to the
        // joined string.
        String toasts = save();
        type(R.id.et_title, "Focus");
        toasts += save();
        // No values means the date shown in the picker is confirmed as it is.
        pick(R.id.txt_start_date);
        toasts += save();
        tap(R.id.txt_control_type, "专注");
        toasts += save();
        click(R.id.txt_aim);
        type(R.id.et_aim, "2");
        tap(0, "确定");
        toasts += save();
        click(R.id.txt_count);
        click(R.id.rb_time_three);
        tap(0, "确定");
        // A custom time with no minutes is refused inside the timing dialog, which stays open; the
        // joined string records this as "true".
        toasts += ShadowToast.getTextOfLatestToast() + ShadowDialog.getLatestDialog().isShowing();
        click(R.id.rb_two);
        tap(0, "确定");
        toasts += save();
        result(R.id.ll_vision, new Intent().putExtra("color", "#f00").putExtra("id", "2").putExtra("img", "b.png"));
        result(R.id.txt_pick_notify_type, new Intent().putExtra("type", "2").putExtra("name", "每天"));
        toasts += save();
        assertEquals("请输入自律标题请填写开始日期请填写结束日期请填写完成总量请选择计时类型请输入自定义时间true请设置视觉样式"
                + "请选择提醒时间", toasts);
        assertFalse(a.isFinishing());
        // No field was complete enough to save, so the activity neither finished nor started
        // another screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void editKeepsTheItemAndSendsEachReminderTypeAsNumbers() throws Exception {
        signIn("addctl_edit");
        ControlListBean.Item item = item();
        // Every reminder field is filled, so the expected strings show which ones each type sends;
        // "08" comes back as "8" and "00" as "0".
        item.remind_minute = "00";
        item.remind_hour = "08";
        item.remind_week = "3";
        item.remind_day = "09";
        item.remind_month = "03";
        // Column order: remind_type, minute, hour, week, day, month. For example, type 5 sends
        // hour 8 and day 9 but not the week or the month.
        String[] expected = {"1|0|||||", "2|0|||||", "3|0|8||||", "4|0|8|3|||", "5|0|8||9||", "6|0|8||9|3|"};
        for (int type = 1; type <= 6; type++) {
            item.remind_type = "" + type;
            // Each type gets a new activity built from the same item; the previous one has already
            // finished after saving.
            open(new Intent().putExtra("bean", item));
            if (type == 1) {
                click(R.id.txt_unit);
                // The unit picker is started with type "6".
                assertEquals("6", shadowOf(a).getNextStartedActivity().getExtras().getString("type"));
            }
            type(R.id.et_title, "Run " + type);
            saved("编辑成功");
            // Fields the test does not change keep the item's values: type 1, 60 units of type 2,
            // a countdown of 25 and a.png.
            assertEquals("Run " + type + "|1|60|2|25|a.png|" + expected[type - 1], stored("title,type,complete_num,"
                    + "complete_unit,count_down,view_img_url,remind_type,remind_minute,remind_hour,remind_week,"
                    + "remind_day,remind_month"));
        }
    }
}
