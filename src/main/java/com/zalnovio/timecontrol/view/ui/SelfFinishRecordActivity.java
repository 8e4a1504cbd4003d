/*
 * Shows a paged list of log records for the id given in the launching intent, with pull-to-refresh
 * and load-more. page is shared between the refresh listener, getList and its callbacks. Refresh
 * resets it to 1 and load-more advances it before each request. A first-page response replaces
 * list, and later pages append to it. The adapter holds the same list, so each response only needs
 * notifyDataSetChanged.
 */
package com.zalnovio.timecontrol.view.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.net.entity.SubjectPost;
import com.common.net.listener.HttpOnNextListener;
import com.common.net.subscribers.ProgressSubscriber;
import com.common.util.LogUtil;
import com.common.util.SPUtils;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.adapter.SelfRecordAdapter;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.domain.SelfRecordBean;
import com.zalnovio.timecontrol.http.HttpManager;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfFinishRecordActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right)
    DrawableCenterTextView txtRight;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.txt_right2)
    DrawableCenterTextView txtRight2;
    /**
     * One-based page number, sent as "p".
     */
    int page = 1;
    /**
     * The same instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private List<SelfRecordBean.Item> list = new ArrayList<>();
    private SelfRecordAdapter selfRecordAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_self_finish_record;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initEventAndData() {
        // Both right-side buttons are blanked, as this screen has no actions there.
        txtRight.setText("");
        txtRight2.setText("");
        txtTitle.setText("日志记录");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        selfRecordAdapter = new SelfRecordAdapter(R.layout.item_time_line, list);
        recyclerview.setAdapter(selfRecordAdapter);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, and onFail takes it back if the load
                // fails.
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getList();
            }
        });

        getList();


    }

    private void getList() {
        // Sends the stored token (or "" if none), the page, the record id from the intent, and a
        // page size of 10 passed as text.
        Map<String, Object> map = new HashMap<>();
        map.put("token",SPUtils.get(mContext,"token",""));
        map.put("p", page);
        map.put("id", getIntent().getExtras().getString("id"));
        map.put("per", "10");
        SubjectPost<Object> objectSubjectPost = new SubjectPost<>(new ProgressSubscriber<Object>(new HttpOnNextListener() {
            @Override
            public void onNext(Object resulte) {
                LogUtil.d("dsfasdf", resulte.toString());
                GsonBuilder gb = new GsonBuilder();
                gb.serializeNulls();


                // Only page 1 clears the list. With ten per page, page 3 appends records 21 to 30
                // after the first 20.
                if (page == 1) {
                    list.clear();
                }
                try {
                    // If parsing throws, nothing is added, but the adapter is still notified and
                    // the indicators are still stopped.
                    final JSONObject json = new JSONObject(gb.create().toJson(resulte));
                    list.addAll(new Gson().fromJson(json.toString(), SelfRecordBean.class).list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                selfRecordAdapter.notifyDataSetChanged();
                // Both indicators are stopped because the callback does not track whether a
                // refresh or a load-more started the request.
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(Object error) {
                ToastUtil.getInstance().showErrorMsg(error.toString());
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) {
                    page--;
                }
                // refresh is null once onDestroy has unbound the views.
                if (refresh != null) {
                    refresh.finishRefresh();
                    refresh.finishLoadMore();
                }

            }
        }, mContext, false, false, "登录中..."), map);
        HttpManager.getInstance().getSelfRecord(objectSubjectPost);
    }


    /**
     * Back closes the screen.
     */
    @OnClick(R.id.txt_back)
    public void onViewClicked() {
        finish();
    }
}
