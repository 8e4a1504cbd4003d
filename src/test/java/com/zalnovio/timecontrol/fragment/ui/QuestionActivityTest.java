/*
 * Robolectric tests of the FAQ list (QuestionActivity) and article detail (NewsDetailActivity)
 * against the local BackendServer's article catalogue. The happy path follows the real navigation:
 * the settings tab starts the list, a row starts the detail screen, and the read count is checked
 * against the server. The other tests cover a failing list, a reply that arrives after the screen
 * closed, and an unknown article id. Catalogue edits are undone in finally blocks because the
 * server is shared by later tests.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalnovio.timecontrol.MainActivity;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.TestSupport;
import com.zalnovio.timecontrol.app.TimeControlApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    @Test
    public void faqListsArticlesAndTapShowsDetail() throws Exception {
        TestSupport.server();
        TestSupport.signIn("faq_user");
        ActivityController<MainActivity> main = TestSupport.openTab(R.id.rg_mine);
        // The settings entry starts QuestionActivity; its intent is captured and reused to build
        // the screen directly.
        SettingFragment.getInstance().getView().findViewById(R.id.txt_news).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), open.getComponent().getClassName());
        main.pause().stop().destroy();

        QuestionActivity faq = Robolectric.buildActivity(QuestionActivity.class, open).setup().get();
        RecyclerView list = faq.findViewById(R.id.list_question);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Lays the list out large enough that getChildAt reaches each of the three rows.
        TestSupport.layOut(list);
        assertEquals(3, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("自律计时是怎么记录的？", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("2024-01-12", ((TextView) row.findViewById(R.id.txt_date)).getText().toString());
        // Tapping the second row passes that article's id, "2", to the detail screen.
        row.performClick();
        Intent detail = shadowOf(faq).getNextStartedActivity();
        assertEquals("2", detail.getStringExtra("id"));

        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        TextView read = news.findViewById(R.id.read_data_v);
        TestSupport.waitUntil(() -> read.getText().toString().startsWith("2024-01-12 | "));
        assertEquals("自律计时是怎么记录的？", ((TextView) news.findViewById(R.id.titleOne)).getText().toString());
        assertTrue(((TextView) news.findViewById(R.id.read_content)).getText().toString().startsWith("每次完成倒计时"));
        // Strips the date prefix and reads-suffix to get the count shown. The test's own fetch
        // must return exactly one more, so each fetch adds one and the screen's fetch counted
        // once.
        int shown = Integer.parseInt(read.getText().toString().replace("2024-01-12 | ", "").replace(" 次阅读", ""));
        String next = TestSupport.post("Article", "getArticleMsg", "id", "2").getAsJsonObject("data").get("clicknum").getAsString();
        assertEquals(shown + 1, Integer.parseInt(next));
    }

    @Test
    public void failedListShowsWhyAndStopsRefreshing() throws Exception {
        TestSupport.server();
        JsonObject catalog = TestSupport.backend().catalog();
        // Removing the articles makes the list request fail; the finally block puts them back for
        // later tests.
        JsonElement articles = catalog.remove("articles");
        try {
            QuestionActivity faq = Robolectric.buildActivity(QuestionActivity.class).setup().get();
            TestSupport.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("服务器错误"));
            // A translation of 0 means the refresh layout stopped its spinner after the error.
            assertEquals(0f, ((ViewGroup) faq.findViewById(R.id.refresh)).getChildAt(0).getTranslationY(), 0f);
        } finally {
            catalog.add("articles", articles);
        }
    }

    @Test
    public void listArrivingAfterTheScreenClosedIsHarmless() throws Exception {
        TestSupport.server();
        // Clears earlier toasts so the final null check reflects only this test.
        ShadowToast.reset();
        RecyclerView list;
        // While this block holds the backend's monitor, the server's reply waits, so the screen is
        // created and destroyed before the list arrives.
        synchronized (TestSupport.backend()) { // a slow server: the list comes after the screen is gone
            ActivityController<QuestionActivity> faq = Robolectric.buildActivity(QuestionActivity.class).setup();
            list = faq.get().findViewById(R.id.list_question);
            faq.pause().stop().destroy();
        }
        // The late list still fills the adapter of the destroyed screen; no toast afterwards means
        // it was handled without error.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        TestSupport.settle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownArticleReachesErrorMsg() throws Exception {
        TestSupport.server();
        TestSupport.signIn("faq_missing");
        // An id the catalogue lacks, so the detail request takes its error path.
        Intent intent = new Intent(TimeControlApplication.getContext(), NewsDetailActivity.class).putExtra("id", "404");
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("文章不存在"));
        // The title stays empty because no article data was bound.
        assertEquals("", ((TextView) news.findViewById(R.id.titleOne)).getText().toString());
    }
}
