/*
 * Robolectric tests for the diary tab of MainActivity. Each test posts entries to the local server
 * through TestSupport, opens the tab and waits for the RecyclerView to fill, because loading
 * happens asynchronously. Twelve entries load as a first page of ten, newest first, with the other
 * two appended on pull-up. The tests also cover pull-down refresh, opening an entry or a blank
 * editor, what a signed-out user sees, a failed load-more, and a late server reply that arrives
 * after the view is destroyed.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnovio.timecontrol.MainActivity;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.TestSupport;
import com.zalnovio.timecontrol.domain.RijiBean;
import com.zalnovio.timecontrol.view.ui.AddDiaryActivity;
import com.zalnovio.timecontrol.view.ui.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RijiFragmentTest {

    @After
    public void tearDown() {
        // Runs after every test, pass or fail; each test starts its own server and sign-in, so
        // closing the database is the only reset done here.
        TestSupport.closeDatabase();
    }

    @Test
    public void diaryTabPagesLoadsMoreRefreshesAndOpensEntries() throws Exception {
        // Twelve entries give a full first page of ten plus a second page of two, which makes the
        // counts 10 and 12 below distinguishable.
        twelveEntries("riji_list");
        ActivityController<MainActivity> controller = TestSupport.openTab(R.id.rg_shequ);
        MainActivity activity = controller.get();
        View root = RijiFragment.getInstance().getView();
        RecyclerView list = root.findViewById(R.id.recyclerview);
        SmartRefreshLayout srl = root.findViewById(R.id.srl);
        // The load runs off the main thread, so the test polls rather than asserting right after
        // the tab opens.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("t12", "t11"), titles(list).subList(0, 2));

        TestSupport.pull(srl, -400); // pull up: page 2 is appended
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Index 11 is the twelfth row, the oldest entry, because t1 was posted first and the list
        // is newest first.
        assertEquals("t1", titles(list).get(11));
        TestSupport.pull(srl, 400); // pull down: back to page 1 only
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // Called only to lay the list out, so getChildAt(1) returns a real row: the second row,
        // t11, whose content c11 is checked below.
        titles(list);
        list.getChildAt(1).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddDiaryActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("c11", ((RijiBean.Item) edit.getSerializableExtra("bean")).content);
        root.findViewById(R.id.txt_right).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddDiaryActivity.class.getName(), add.getComponent().getClassName());
        // With no extras the editor gets no "bean", which tells a new entry apart from editing
        // one.
        assertNull(add.getExtras());
        controller.pause().stop().destroy();
    }

    @Test
    public void signedOutTabClearsListAndAddAsksForSignIn() throws Exception {
        TestSupport.server();
        String token = TestSupport.signIn("riji_out");
        TestSupport.post("Diary", "add", "token", token, "title", "a", "content", "b");
        TestSupport.post("Diary", "add", "token", token, "title", "c", "content", "d");
        ActivityController<MainActivity> controller = TestSupport.openTab(R.id.rg_shequ);
        MainActivity activity = controller.get();
        View root = RijiFragment.getInstance().getView();
        RecyclerView list = root.findViewById(R.id.recyclerview);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // An empty token counts as signed out; pause and resume make the fragment check the token
        // again on resume.
        SPUtils.put(activity, "token", "");
        controller.pause().resume();
        // Lets queued main-thread work finish, so the count of 0 reflects the cleared list and not
        // a pending update.
        TestSupport.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        root.findViewById(R.id.txt_right).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void failedLoadMoreStopsAndAsksForThatPageAgainAndLateReplyIsHarmless() throws Exception {
        String token = twelveEntries("riji_fail");
        ActivityController<MainActivity> controller = TestSupport.openTab(R.id.rg_shequ);
        View root = RijiFragment.getInstance().getView();
        RecyclerView list = root.findViewById(R.id.recyclerview);
        SmartRefreshLayout srl = root.findViewById(R.id.srl);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // A bad token makes the page-2 request fail with the session-expired toast instead of
        // appending rows.
        SPUtils.put(controller.get(), "token", "expired");
        TestSupport.pull(srl, -400);
        TestSupport.waitUntil(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
        // Zero translation means the pulled content returned to rest, so the failed load-more
        // finished instead of staying in its loading state.
        assertEquals(0f, srl.getChildAt(0).getTranslationY(), 0f);
        SPUtils.put(controller.get(), "token", token);
        // With the real token restored, the same pull asks for page 2 again and reaches 12 rows,
        // which shows the failed page was not counted as loaded.
        TestSupport.pull(srl, -400);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 12);

        ShadowToast.reset();
        synchronized (TestSupport.backend()) { // a slow server: page 1's reply comes after the tab's view is gone
            // Resume starts a page-1 reload, and the view is destroyed while the backend's monitor
            // is still held, so the reply can only arrive after the view is gone.
            controller.pause().resume();
            controller.pause().stop().destroy();
        }
        // The list object is still referenced here; the late page-1 reply sets it back to 10 rows
        // and shows no toast.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Signs in as account, whose diary then holds t1 … t12, and returns its token. */
    private static String twelveEntries(String account) throws Exception {
        TestSupport.server();
        String token = TestSupport.signIn(account);
        for (int i = 1; i <= 12; i++) {
            TestSupport.post("Diary", "add", "token", token, "title", "t" + i, "content", "c" + i);
        }
        return token;
    }

    /** Lays the list out tall enough for every row and reads the rows' titles. */
    private static List<String> titles(RecyclerView list) {
        TestSupport.layOut(list);
        List<String> out = new ArrayList<>();
        // Only rows that are laid out are children; layOut makes the list tall enough that every
        // row is one.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return out;
    }
}
