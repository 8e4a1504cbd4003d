/*
 * Lists questions in a pull-to-refresh list through QuestionPresenter and opens NewsDetailActivity
 * for the tapped item. autoRefresh triggers onRefresh, which resets page to 1 and calls getList.
 * The presenter answers through showList or errorMsg, and the page value decides whether the
 * result replaces or extends questionBeans. Load-more is switched off, so in practice only the
 * refresh path runs. questionBeans is shared with QuestionAdapter and changed in place.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.util.RecycleViewDivider;
import com.common.util.StartActivityUtil;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.adapter.QuestionAdapter;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.domain.QuestionBean;
import com.zalnovio.timecontrol.fragment.contract.QuestionContract;
import com.zalnovio.timecontrol.fragment.presenter.QuestionPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity<QuestionPresenter> implements QuestionContract.QuestionView, OnRefreshLoadMoreListener {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.list_question)
    RecyclerView listQuestion;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private QuestionAdapter questionAdapter;
    /**
     * Passed to QuestionAdapter, so it must be mutated in place, never reassigned.
     */
    private List<QuestionBean> questionBeans = new ArrayList<>();
    /**
     * Page 1 means a result replaces the list; any higher page means it is appended.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_question;
    }

    @Override
    protected void initEventAndData() {
        ((TextView)findViewById(R.id.txt_right2)).setText("");
        ((TextView)findViewById(R.id.txt_right)).setText("");
        txtTitle.setText("常见问题");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listQuestion.setLayoutManager(linearLayoutManager);
        listQuestion.addItemDecoration(new RecycleViewDivider(this, linearLayoutManager.getOrientation()));
        questionAdapter = new QuestionAdapter(R.layout.item_question, questionBeans);
        listQuestion.setAdapter(questionAdapter);
        // This activity handles both refresh and load-more, but load-more is disabled on the next
        // line.
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setEnableLoadMore(false);
        // Starts the first load by showing the indicator and calling onRefresh.
        refresh.autoRefresh();
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The article_id is sent under "id", the key NewsDetailActivity reads in
                // initEventAndData.
                bundle.putString("id",questionBeans.get(position).article_id);
                StartActivityUtil.startActivity(QuestionActivity.this, NewsDetailActivity.class,bundle);
            }
        });
    }

    @Override
    protected void createPresenter() {
        mPresenter = new QuestionPresenter(this, this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void errorMsg(String msg) {
        ToastUtil.getInstance().showErrorMsg(msg);
        // refresh is null once onDestroy has unbound the views.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    @Override
    public void showList(List<QuestionBean> beans) {
        // A page-1 result replaces the list; any other page appends. Each path ends only the
        // indicator that started it; none is left once onDestroy has unbound the views.
        if (page == 1) {
            questionBeans.clear();
            if (refresh != null) {
                refresh.finishRefresh();
            }
        } else if (refresh != null) {
            refresh.finishLoadMore();
        }
        questionBeans.addAll(beans);
        questionAdapter.notifyDataSetChanged();

    }

    @OnClick(R.id.txt_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showDetail(QuestionBean bean) {

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, so showList sees a value above 1 and appends.
        page = page + 1;
        mPresenter.getList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next showList clear the old entries before adding new ones.
        page = 1;
        mPresenter.getList();
    }
}
