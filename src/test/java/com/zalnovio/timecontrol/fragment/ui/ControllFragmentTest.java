/*
 * Tests the self-discipline tab (ControllFragment) against the local BackendServer. Items and
 * records are created through direct posts, the tab is opened in MainActivity, and row texts, the
 * detail dialog's actions, the add limit and a failed refresh are checked. A final test binds
 * ControlListAdapter directly to hand-built items without any network. The main field holds the
 * open activity so tearDown can destroy it, and the database is closed after each test.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.app.*;
import android.content.*;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;
import android.graphics.*;
import com.chad.library.adapter.base.*;
import com.common.util.SPUtils;
import com.google.gson.*;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnovio.timecontrol.*;
import com.zalnovio.timecontrol.adapter.*;
import com.zalnovio.timecontrol.app.*;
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
public class ControllFragmentTest {
    /**
     * Kept in a field so tearDown destroys the activity even when an assertion fails mid-test.
     */
    private ActivityController<MainActivity> main;
    private String token;

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        TestSupport.closeDatabase();
    }

    /**
     * Creates an item through the server's add action with a fixed colour and returns the id from
     * the reply's data.
     */
    private String add(String title, String type, String unit, String num) throws Exception {
        return TestSupport.post("SelfDiscipline", "add", "token", token, "title", title, "type", type,
                "complete_num", num, "complete_unit", unit, "view_color", "#FF9800").getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * Each text is followed by a space, so expected strings end with a trailing space.
     */
    private static String text(View row, int... ids) {
        String s = "";
        for (int id : ids) {
            s += ((TextView) row.findViewById(id)).getText() + " ";
        }
        return s;
    }

    /**
     * Waits for both the adapter count and the laid-out child count, so getChildAt reaches every
     * row; the settle then runs replies that arrive later, such as the separate count reply.
     */
    private RecyclerView openTab(int rows) throws Exception {
        main = TestSupport.openTab(R.id.rg_mall);
        RecyclerView rv = ControllFragment.getInstance().getView().findViewById(R.id.recyclerview);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows);
        TestSupport.settle();
        return rv;
    }

    /** Clicks a view of the tab (0: the latest dialog's view reading label); returns the screen started. */
    private String click(int id, String label) {
        // An id of 0 means the label belongs to the latest dialog rather than to a view of the
        // tab.
        if (id == 0) {
            TestSupport.clickText(ShadowDialog.getLatestDialog(), label);
        } else {
            ControllFragment.getInstance().getView().findViewById(id).performClick();
        }
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        // Returns a short name such as ".view.ui.TongjiActivity", or null when the click started
        // no screen.
        return started == null ? null : started.getComponent().getShortClassName();
    }

    @Test
    public void listShowsProgressDetailEditHistoryDeleteAndStatistics() throws Exception {
        TestSupport.server();
        token = TestSupport.signIn("ctl_list");
        // Run has target 60 with type 1 and unit 2; Read has target 4 with type 2 and unit 3.
        // Records below: Run 30 gives "50%", and Read gets two records, 10 + 15, giving "2/4次" and
        // 25 minutes in its detail.
        String a = add("Run", "1", "2", "60");
        String b = add("Read", "2", "3", "4");
        for (String[] r : new String[][]{{a, "30"}, {b, "10"}, {b, "15"}}) {
            TestSupport.post("SelfDiscipline", "uploadRecord", "token", token, "id", r[0], "minute", r[1]);
        }
        RecyclerView rv = openTab(2);
        assertEquals("Run 50% Read 2/4次 ", text(rv.getChildAt(0), R.id.txt_name, R.id.txt_percent)
                + text(rv.getChildAt(1), R.id.txt_name, R.id.txt_today));

        // Tapping a row opens the detail dialog for that item, here Read.
        rv.getChildAt(1).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("专注次数：2 专注时间：25分钟 ", text(detail.getWindow().getDecorView(), R.id.txt_times, R.id.txt_minute));
        detail.findViewById(R.id.txt_history).performClick();
        assertEquals(b, shadowOf(main.get()).getNextStartedActivity().getStringExtra("id"));
        detail.findViewById(R.id.txt_edit).performClick();
        ControlListBean.Item item = (ControlListBean.Item) shadowOf(main.get()).getNextStartedActivity().getSerializableExtra("bean");
        assertEquals("Read #FF9800", item.title + " " + item.view_color);

        rv.getChildAt(0).performClick();
        detail.findViewById(R.id.txt_del).performClick();
        // Settling lets the confirmation dialog appear before its delete label is clicked.
        TestSupport.settle();
        click(0, "删除");
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // Checks the server side as well: only Read (b) is left.
        JsonArray left = TestSupport.post("SelfDiscipline", "getSelfDisciplineList", "token", token).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals("1 " + b, left.size() + " " + left.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(".view.ui.TongjiActivity", click(R.id.txt_tongji, null));
    }

    @Test
    public void nonVipMayHoldTwoThenTheVipDialogOpensCharge() throws Exception {
        TestSupport.server();
        token = TestSupport.signIn("ctl_vip");
        TimeControlApplication.setGroup_id(1);
        add("One", "1", "2", "60");
        String second = add("Two", "1", "2", "60");
        openTab(2);
        // the count arrives in its own reply, apart from the list's
        TestSupport.waitUntil(() -> !(Boolean) TestSupport.field(ControllFragment.getInstance(), "canAdd"));
        // null means the tap started no screen; with two items held and canAdd false, the VIP
        // dialog opens instead, and its button starts the charge screen.
        assertEquals(null, click(R.id.txt_right, null));
        assertEquals(".view.ui.VipChargeActivity", click(0, "立即开通"));

        // Deleting the second item on the server and reopening the tab with one row must flip
        // canAdd back to true, so the same tap starts the add screen.
        TestSupport.post("SelfDiscipline", "del", "token", token, "id", second);
        main.pause().stop().destroy();
        openTab(1);
        TestSupport.waitUntil(() -> (Boolean) TestSupport.field(ControllFragment.getInstance(), "canAdd"));
        assertEquals(".view.ui.AddControlActivity", click(R.id.txt_right, null));
    }

    @Test
    public void failedRefreshStopsTheSpinner() throws Exception {
        TestSupport.server();
        token = TestSupport.signIn("ctl_fail");
        add("Run", "1", "2", "60");
        openTab(1);
        SmartRefreshLayout srl = ControllFragment.getInstance().getView().findViewById(R.id.srl);
        // An invalid token makes the next list request fail; a pull of 400 (positive) starts a
        // refresh.
        SPUtils.put(main.get(), "token", "expired");
        TestSupport.pull(srl, 400);
        TestSupport.waitUntil(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
        // A translation of 0 means the content sprang back, so the refresh spinner was stopped
        // after the failure.
        assertEquals(0f, srl.getChildAt(0).getTranslationY(), 0f);
    }

    @Test
    public void rowTextsFollowCompletionUnitTypeAndEndDate() {
        // type, complete_unit, complete_num, num, record_num, etime, timely_type; the last row follows a focus row
        String[] rows = {"1 1 2 90 3 2099-12-31 1", "2 2 40 40 1 2000-01-01 2", "1 3 3 50 1 2099-12-31 1", "3 2 40 10 1 2099-12-31 1",
                "1 1 2 90 3 2099-12-31 1"};
        // Worked cases: num 90 of target 120 gives "75%"; record 1 of 3 times gives "33%" (rounded
        // down); a goal whose end date has passed shows completed with txt_left shown and the name
        // struck through; type 3 hides percent and today. The fifth row repeats the first after a
        // focus row, checking that rebinding restores what the previous row hid.
        String[] expected = {"习惯 25分钟- 75% 90/120分钟 开始 false false", "目标 正向计时- 100% 40/40分钟 已完成 true true",
                "习惯 25分钟- 33% 1/3次 开始 false false", "专注 25分钟- gone gone 开始 false false", "习惯 25分钟- 75% 90/120分钟 开始 false false"};
        List<ControlListBean.Item> items = new ArrayList<>();
        for (String r : rows) {
            String[] f = r.split(" ");
            ControlListBean.Item i = new ControlListBean.Item();
            i.type = f[0];
            i.complete_unit = f[1];
            i.complete_num = f[2];
            i.num = f[3];
            i.record_num = f[4];
            i.etime = f[5];
            i.timely_type = f[6];
            // A count_down of 25 gives the "25分钟-" time text, except for the row with timely_type
            // 2.
            i.count_down = "25";
            items.add(i);
        }
        ControlListAdapter adapter = new ControlListAdapter(R.layout.item_control, items);
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        BaseViewHolder h = adapter.onCreateViewHolder(parent, 0); // one row view, recycled as a list does
        for (int i = 0; i < items.size(); i++) {
            adapter.onBindViewHolder(h, i);
            String row = "";
            for (int id : new int[]{R.id.txt_type, R.id.txt_time, R.id.txt_percent, R.id.txt_today, R.id.txt_start}) {
                TextView v = h.getView(id);
                row += (v.getVisibility() == View.VISIBLE ? v.getText() : "gone") + " ";
            }
            // The last two fields are txt_left's visibility and whether the name is struck
            // through.
            row += (h.getView(R.id.txt_left).getVisibility() == View.VISIBLE) + " "
                    + ((((TextView) h.getView(R.id.txt_name)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            assertEquals(expected[i], row);
        }
    }
}
