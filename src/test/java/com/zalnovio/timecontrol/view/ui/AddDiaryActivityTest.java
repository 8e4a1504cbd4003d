/*
 * Drives AddDiaryActivity under Robolectric against the server TestSupport.server starts, and
 * checks the outcome of each screen action through that server's Diary getList call. The save
 * helper builds the screen from an intent, fills the title and content fields and presses btn_ok.
 * The withBean helper passes an existing entry under "bean", which opens the screen in edit mode.
 * The list helper reads back the first page of up to ten entries with the token from sign-in.
 * tearDown closes the database after every test.
 */
package com.zalnovio.timecontrol.view.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.TestSupport;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.domain.RijiBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AddDiaryActivityTest {

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so a failed assertion never leaves the database
        // open for the next test.
        TestSupport.closeDatabase();
    }

    @Test
    public void addEditAndDeleteReachTheStandIn() throws Exception {
        TestSupport.server();
        String token = TestSupport.signIn("diary_crud");
        // An entry made straight through the server before any screen opens; it must survive the
        // delete at the end, which shows the delete removed only the screen's own entry.
        TestSupport.post("Diary", "add", "token", token, "title", "kept", "content", "stays");

        AddDiaryActivity add = save(new Intent(TimeControlApplication.getContext(), AddDiaryActivity.class), "周一", "晴");
        TestSupport.waitUntil(add::isFinishing);
        assertTrue(ShadowToast.showedToast("添加成功"));
        // Index 0 is the screen's new entry, not the "kept" one, so the list comes back newest
        // first; its content "晴" confirms the save.
        RijiBean.Item added = list(token)[0];
        assertEquals("晴", added.content);

        // Passing the saved entry back opens edit mode: the title bar reads "日记详情", the time line
        // shows the entry's create_time, and saving overwrites the content in place.
        AddDiaryActivity edit = save(withBean(added), "周一改", "雨");
        assertEquals("日记详情", ((TextView) edit.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("编辑时间: " + added.create_time, ((TextView) edit.findViewById(R.id.txt_time)).getText().toString());
        TestSupport.waitUntil(edit::isFinishing);
        assertEquals("雨", list(token)[0].content);

        // Delete is reached from txt_right in edit mode and needs a confirmation; settle lets the
        // dialog show before its "确定删除" button is clicked.
        ActivityController<AddDiaryActivity> del = Robolectric.buildActivity(AddDiaryActivity.class, withBean(added)).setup();
        del.get().findViewById(R.id.txt_right).performClick();
        TestSupport.settle();
        TestSupport.clickText(ShadowDialog.getLatestDialog(), "确定删除");
        TestSupport.waitUntil(del.get()::isFinishing);
        assertTrue(ShadowToast.showedToast("删除成功"));
        // Exactly one entry left, the "kept" one, so the edit added no row and the delete removed
        // only the edited entry.
        RijiBean.Item[] left = list(token);
        assertEquals(1, left.length);
        assertEquals("kept", left[0].title);
    }

    /**
     * Each refused save must leave its screen open and write nothing: no title, no content, and an
     * edit whose diary_id the server does not know.
     */
    @Test
    public void emptyFieldsAndRefusedSaveKeepTheScreenOpen() throws Exception {
        TestSupport.server();
        String token = TestSupport.signIn("diary_bad");
        Intent intent = new Intent(TimeControlApplication.getContext(), AddDiaryActivity.class);
        AddDiaryActivity noTitle = save(intent, "", "x");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // add mode: the blank right action offers no delete
        TestSupport.settle();
        noTitle.findViewById(R.id.txt_right).performClick();
        TestSupport.settle();
        // No dialog at all after the click shows that no delete confirmation was offered.
        assertNull(ShadowDialog.getLatestDialog());
        AddDiaryActivity noContent = save(intent, "x", "");
        assertEquals("请输入日记内容", ShadowToast.getTextOfLatestToast());

        // An entry that was never created; the server refuses diary_id "99999" with the message
        // waited for below.
        RijiBean.Item gone = new RijiBean.Item();
        gone.diary_id = "99999";
        AddDiaryActivity refused = save(withBean(gone), "t", "c");
        TestSupport.waitUntil(() -> ShadowToast.showedToast("记录不存在或不属于当前用户"));
        assertFalse(noTitle.isFinishing() || noContent.isFinishing() || refused.isFinishing());
        // Zero entries: none of the three saves reached the server's list.
        assertEquals(0, list(token).length);
    }

    /**
     * setup runs the whole start-up, then both fields are typed and btn_ok is pressed; it returns
     * at once, so callers wait for finishing or a toast themselves.
     */
    private static AddDiaryActivity save(Intent intent, String title, String content) {
        AddDiaryActivity activity = Robolectric.buildActivity(AddDiaryActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_title)).setText(title);
        ((EditText) activity.findViewById(R.id.et_content)).setText(content);
        activity.findViewById(R.id.btn_ok).performClick();
        return activity;
    }

    /** The entry as RijiFragment passes it on a tap. */
    private static Intent withBean(RijiBean.Item item) {
        // The item is serialized as the "bean" extra, which puts the screen into edit mode.
        return new Intent(TimeControlApplication.getContext(), AddDiaryActivity.class).putExtra("bean", item);
    }

    private static RijiBean.Item[] list(String token) throws Exception {
        // Page 1 with 10 per page; these tests never hold more than two entries, so nothing is cut
        // off.
        JsonArray list = TestSupport.post("Diary", "getList", "token", token, "p", "1", "per", "10")
                .getAsJsonObject("data").getAsJsonArray("list");
        // Gson maps each object of data.list onto RijiBean.Item fields by name.
        return new Gson().fromJson(list, RijiBean.Item[].class);
    }
}
