/*
 * Shows the signed-in user's diary entries in a paged list with pull-to-refresh and load-more, and
 * opens the diary editor to add or edit an entry. Every load goes through getList, which sends the
 * page number in pag along with the stored token. Its callback replaces the list for page 1 or
 * appends to it otherwise, then tells the adapter. onResume, refresh and load-more set pag before
 * calling getList, and onResume empties the list when no token is stored. View fields are valid
 * only between initView and onDestroyView.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.mvpbase.BaseFragment;
import com.common.net.entity.SubjectPost;
import com.common.net.listener.HttpOnNextListener;
import com.common.net.subscribers.ProgressSubscriber;
import com.common.util.LogUtil;
import com.common.util.SPUtils;
import com.common.util.StartActivityUtil;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.adapter.RijiAdapter;
import com.zalnovio.timecontrol.domain.RijiBean;
import com.zalnovio.timecontrol.http.HttpManager;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;
import com.zalnovio.timecontrol.view.ui.AddDiaryActivity;
import com.zalnovio.timecontrol.view.ui.LoginActivity;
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

public class RijiFragment extends BaseFragment {

    @BindView(R.id.txt_back)
    DrawableCenterTextView txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right)
    DrawableCenterTextView txtRight;
    @BindView(R.id.txt_right2)
    DrawableCenterTextView txtRight2;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private int pag = 1;
    private RijiAdapter rijiAdapter;
    /**
     * Backing data for rijiAdapter and the source of the entry passed on item click. Every change
     * to it is followed by notifyDataSetChanged.
     */
    private List<RijiBean.Item> items = new ArrayList<>();
    private static RijiFragment indexFragment;
    private Unbinder unbinder;

    /**
     * Keeps one instance in a static field, created on the first call and returned on every later
     * one.
     */
    public static RijiFragment getInstance() {
        if (indexFragment == null) {
            synchronized (RijiFragment.class) {
                indexFragment = new RijiFragment();
            }
        }
        return indexFragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and bound before any field below is touched, since the @BindView
        // fields are null until ButterKnife.bind runs.
        view = LayoutInflater.from(mContext).inflate(R.layout.fragment_event, null);
        unbinder = ButterKnife.bind(this, view);

        // The back button is hidden but keeps its space, and the right button becomes the add
        // action.
        txtBack.setVisibility(View.INVISIBLE);
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("添加");
        txtRight2.setVisibility(View.GONE);
        txtTitle.setText("我的日记");


        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        rijiAdapter = new RijiAdapter(R.layout.item_riji, items);
        recyclerview.setAdapter(rijiAdapter);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page counter advances before the request and is rolled back if the
                // request fails.
                pag = pag + 1;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at the first page, and onNext then clears the list
                // before adding the result.
                pag = 1;
                getList();
            }
        });
        rijiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The clicked entry is passed under key "bean".
                bundle.putSerializable("bean", items.get(position));
                // Opens the same editor as the add button, but with the tapped entry attached.
                StartActivityUtil.startActivity(mContext, AddDiaryActivity.class, bundle);
            }
        });

        return view;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void errorMsg(String error) {

    }

    @Override
    protected void lazyload() {

    }

    @OnClick(R.id.txt_right)
    public void onViewClicked() {
        // An empty stored token means signed out, so the user is sent to login instead of the
        // editor.
        if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
            ToastUtil.getInstance().showErrorMsg("请先登录");
            StartActivityUtil.startActivity(mContext, LoginActivity.class);
            return;
        }
        StartActivityUtil.startActivity(mContext, AddDiaryActivity.class);
    }

    private void getList() {
        // Without a token no request is sent, so a running refresh or load-more indicator is
        // finished here.
        if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
            srl.finishRefresh();
            srl.finishLoadMore();
            return;
        }
        // Asks for 10 entries per page. pag starts at 1 and grows by one per load-more, so two
        // load-mores request page 3.
        Map<String, Object> map = new HashMap<>();
        map.put("p", pag);
        map.put("per", 10);
        map.put("token", SPUtils.get(mContext, "token", "").toString());
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.d("dsfasdf", o.toString());
                GsonBuilder gsonBuilder = new GsonBuilder();

                // The response object is serialized back to JSON with null fields kept, and that
                // text is then parsed into RijiBean.
                gsonBuilder.serializeNulls();

                Gson gson = gsonBuilder.create();

                String json = gson.toJson(o);

                // Clearing happens before parsing, so on page 1 a JSONException leaves the list
                // empty instead of showing old entries.
                if (pag == 1) {
                    items.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    RijiBean rijiBean = new Gson().fromJson(jsonObject.toString(), RijiBean.class);
                    // Pages append in arrival order: after pages 1 and 2 with 10 entries each,
                    // items holds 20 entries.
                    items.addAll(rijiBean.list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even when parsing failed, so a cleared page-1 list is redrawn empty.
                rijiAdapter.notifyDataSetChanged();
                // Both indicators are finished because one callback serves both refresh and
                // load-more. srl is null once onDestroyView has unbound the views.
                if (srl != null) {
                    srl.finishRefresh();
                    srl.finishLoadMore();
                }
            }

            @Override
            public void onFail(Object t) {
                ToastUtil.getInstance().showErrorMsg(t.toString());
                // A failed load-more gives its page back, so the next one asks for it again.
                if (pag > 1) {
                    pag = pag - 1;
                }
                if (srl != null) {
                    srl.finishRefresh();
                    srl.finishLoadMore();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        }, mContext, false, false, "登录中..."), map);
        HttpManager.getInstance().getDiaryList(subjectPost);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in initView. Each initView creates a new unbinder, so this
        // pairs with the most recent bind.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so coming back from the editor or from login
        // reloads page 1. When signed out, the list is only emptied.
        if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
            items.clear();
            rijiAdapter.notifyDataSetChanged();
            return;
        }

        pag = 1;
        getList();

    }
}
