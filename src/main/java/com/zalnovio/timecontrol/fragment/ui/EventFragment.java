/*
 * Shows the user's events in a pull-to-refresh list and, in the background, keeps the cached
 * "lists" JSON that ListRemoteViewsFactory refreshes from up to date. The token stored in SPUtils
 * gates everything: when it is empty, onResume empties the list and each request method except
 * getSelfNum returns early. With a token, onResume starts at most one poll chain (getWidgetData,
 * then setTimer, then mHanler, then getWidgetData again), guarded by isset and the static flag. It
 * then reloads the visible list with getData and, for group 1, asks getSelfNum whether another
 * event may be added. The list object is shared with eventListAdapter, so it is changed in place
 * and followed by notifyDataSetChanged.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.common.dialog.MyDialog;
import com.common.dialog.ZDYDialog;
import com.common.mvpbase.BaseFragment;
import com.common.net.entity.SubjectPost;
import com.common.net.listener.HttpOnNextListener;
import com.common.net.subscribers.ProgressSubscriber;
import com.common.net.util.JSONUtils;
import com.common.util.LogUtil;
import com.common.util.SPUtils;
import com.common.util.StartActivityUtil;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.adapter.EventListAdapter;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.domain.EventListBean;
import com.zalnovio.timecontrol.http.HttpManager;
import com.zalnovio.timecontrol.service.ListRemoteViewsFactory;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;
import com.zalnovio.timecontrol.view.ui.AddEventActivity;
import com.zalnovio.timecontrol.view.ui.LoginActivity;
import com.zalnovio.timecontrol.view.ui.VipChargeActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventFragment extends BaseFragment {
    /**
     * Message code that setTimer posts once its sleep ends.
     */
    private static final int TIMER = 999;
    /**
     * The single cached instance that getInstance hands out.
     */
    private static EventFragment indexFragment;
    /**
     * Static, so it is shared by every EventFragment instance. onResume sets it and stopTimer
     * clears it; while it is false, the handler drops timer messages.
     */
    private static boolean flag = true;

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
    private Unbinder unbinder;
    private EventListAdapter eventListAdapter;
    private ZDYDialog addDialog;
    /**
     * Read by onViewClicked. It becomes false only when getSelfNum reports two or more events;
     * onResume resets it to true for any group other than 1.
     */
    private boolean canAdd = true;
    /**
     * The same object is handed to EventListAdapter, so it must be cleared and refilled rather
     * than reassigned, or the adapter would keep showing the old list.
     */
    private List<EventListBean.Item> list = new ArrayList<>();

    private boolean isset = false;

    /**
     * Returns the stored instance, creating it only on the first call while none exists.
     */
    public static EventFragment getInstance() {
        if (indexFragment == null) {
            synchronized (EventFragment.class) {
                indexFragment = new EventFragment();
            }
        }
        return indexFragment;
    }


    @Override
    protected void lazyload() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty token counts as logged out. Events already shown are cleared, and no request or
        // poll is started. This relies on initView having created eventListAdapter.
        if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
            list.clear();
            eventListAdapter.notifyDataSetChanged();
            return;
        }
        // isset starts the background poll only once while it runs. getWidgetData re-arms setTimer after
        // each successful response, so calling setTimer again here would start a second, parallel
        // chain. stopTimer and a missing token in getWidgetData clear isset, so the poll starts again.
        if (!isset) {
            isset = true;
            flag = true;
            getWidgetData();
            setTimer();
        }
        getData();
        // Only group 1 is checked against the server count; every other group gets canAdd reset to
        // true, which undoes an earlier false.
        if (TimeControlApplication.getGroup_id() == 1) {
            getSelfNum();
        } else {
            canAdd = true;
        }
    }


    /**
     * One-shot timer: it sleeps 10 seconds on a worker thread, then posts TIMER to the handler.
     * Polling repeats only because getWidgetData calls this again after a successful parse.
     */
    private void setTimer() {
        // The sleep runs on a new thread so the UI thread is not blocked; the message is then
        // delivered on mHanler's looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 10000 ms, so the widget cache is refreshed about every 10 seconds plus the
                    // request time.
                    Thread.sleep(10000);
                    mHanler.sendEmptyMessage(TIMER);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void stopTimer() {
        // Clearing flag makes a message that is already pending do nothing. Clearing isset lets
        // the next onResume start a fresh chain.
        flag = false;
        isset = false;
    }

    /**
     * This Handler is bound to the looper of the thread that creates the fragment. Any message it
     * receives triggers getWidgetData, not only TIMER, unless stopTimer has ended the poll.
     */
    private Handler mHanler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (flag) {
                getWidgetData();
            }
        }

        ;
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A timer thread that is already sleeping still posts TIMER later; the handler ignores it
        // while flag stays false.
        stopTimer();
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(mContext).inflate(R.layout.fragment_event, null);
        // The returned Unbinder is released in onDestroyView, which nulls the bound views.
        unbinder = ButterKnife.bind(this, view);
        txtBack.setVisibility(View.INVISIBLE);
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("添加");
        txtRight2.setVisibility(View.GONE);
        txtTitle.setText("事件");
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter renders the list field directly, so every change to list needs a notify call
        // afterwards.
        eventListAdapter = new EventListAdapter(R.layout.item_event, list);
        recyclerview.setAdapter(eventListAdapter);
        // Only pull-to-refresh is enabled, and it simply reruns getData.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        // Shown by onViewClicked when canAdd is false. The first button only closes it; the second
        // closes it and opens VipChargeActivity.
        addDialog = new ZDYDialog(mContext, "温馨提示", "非vip会员最多能添加两个事件，开通会员可无限添加",
                "不用了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        }, "立即开通", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
                StartActivityUtil.startActivity(mContext, VipChargeActivity.class);
            }
        });
        // The dialog can only be closed with one of its two buttons, not with back or an outside
        // tap.
        addDialog.setCancelable(false);
        addDialog.setCanceledOnTouchOutside(false);

        eventListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped item is passed whole under the key "bean" to the same screen used for
                // adding, so EventListBean.Item must be Serializable.
                bundle.putSerializable("bean", list.get(position));
                StartActivityUtil.startActivity(mContext, AddEventActivity.class, bundle);
            }
        });
        eventListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Asks for confirmation first. The cancel handler is empty, and only the delete
                // button calls del with the captured position.
                MyDialog.showMaterialDialog(getFragmentManager(), "删除提示", "确定删除该事件吗，删除后不可撤回",
                        "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, "删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                del(position);
                            }
                        }).show();
                // Returning true reports the long press as handled.
                return true;
            }
        });
        return view;
    }

    /**
     * Deletes the event at pos on the server. The same event is removed from the local list only
     * after the server reports success; on failure the list is unchanged and the message is shown.
     */
    private void del(final int pos) {
        // The item object is captured before the request, so onNext removes that exact object
        // rather than whatever sits at pos when the response arrives.
        final EventListBean.Item item = list.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("id", item.id);
        map.put("token", SPUtils.get(mContext, "token", "").toString());
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                list.remove(item);
                eventListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(Object o) {
                ToastUtil.getInstance().showErrorMsg(o.toString());
            }
        }, mContext, false, false, "登录中..."), map);

        HttpManager.getInstance().delEvent(subjectPost);
    }

    private void getData() {
        // Without a token no request is sent, and a running refresh indicator is not finished
        // here.
        if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("token", SPUtils.get(mContext, "token", "").toString());
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.d("dsfasdf", o.toString());
                // The response object is re-serialized with serializeNulls so null fields survive
                // as keys, then parsed with org.json and mapped by Gson onto EventListBean.
                GsonBuilder gb = new GsonBuilder();
                gb.serializeNulls();
                // If parsing throws, the list has already been cleared here, so the adapter then
                // shows an empty list.
                list.clear();
                List<EventListBean.Item> incomplete = new ArrayList<>();
                List<EventListBean.Item> completed = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(gb.create().toJson(o));
                    EventListBean eventListBean = new Gson().fromJson(jsonObject.toString(), EventListBean.class);
                    list.addAll(eventListBean.list);
                    // The same key that getWidgetData writes, so either call replaces the cached
                    // JSON with the latest full response.
                    SPUtils.put(mContext, "lists", jsonObject.toString());
                    // Reversing and then splitting keeps each group in reversed server order. For
                    // example, server order [A open, B done, C open] becomes [C, B, A] and then
                    // [C, A, B]. Only the exact string "true" counts as complete; any other value,
                    // including null, is treated as incomplete.
                    Collections.reverse(list);
                    for (int i = 0; i < list.size(); i++) {
                        if ("true".equals(list.get(i).is_complete)) {
                            completed.add(list.get(i));
                        } else {
                            incomplete.add(list.get(i));
                        }
                    }
                    list.clear();
                    list.addAll(incomplete);
                    list.addAll(completed);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                eventListAdapter.notifyDataSetChanged();
                // Also reached for loads started by onResume, so ending a refresh that is not
                // running must stay harmless. srl is null once onDestroyView has unbound the views.
                if (srl != null) {
                    srl.finishRefresh();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(Object o) {
                ToastUtil.getInstance().showErrorMsg(o.toString());
                // A failed load must also end the pull-to-refresh indicator, or it would keep
                // spinning.
                if (srl != null) {
                    srl.finishRefresh();
                }
            }
        }, mContext, false, false, "登录中..."), map);

        HttpManager.getInstance().getEventList(subjectPost);
    }

    /**
     * Background poll for the widget. It fetches the same list but only rewrites "lists" and
     * refreshes ListRemoteViewsFactory, leaving the visible list untouched. The timer is re-armed
     * only after a successful parse. A missing token ends the chain and clears isset, so the next
     * onResume with a token restarts it; a failed request or JSONException ends the chain, and
     * onResume does not restart it because isset stays true.
     */
    private void getWidgetData() {
        if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
            isset = false;
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("token", SPUtils.get(mContext, "token", "").toString());
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.d("dsfasdf", o.toString());
                GsonBuilder gb = new GsonBuilder();
                gb.serializeNulls();
                try {
                    JSONObject jsonObject = new JSONObject(gb.create().toJson(o));
                    // Only the cache and the widget are updated; list is not modified by this
                    // response.
                    SPUtils.put(mContext, "lists", jsonObject.toString());
                    ListRemoteViewsFactory.refresh();
                    // The next tick is scheduled only here, so any failure path stops polling
                    // until the chain is restarted.
                    setTimer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                eventListAdapter.notifyDataSetChanged();
                if (srl != null) {
                    srl.finishRefresh();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(Object o) {
                ToastUtil.getInstance().showErrorMsg(o.toString());
            }
        }, mContext, false, false, "登录中..."), map);

        HttpManager.getInstance().getEventList(subjectPost);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; this is why the response callbacks check srl for null.
        unbinder.unbind();
    }

    @OnClick(R.id.txt_right)
    public void onViewClicked() {
        // Adding requires a token, so the user is sent to LoginActivity instead.
        if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
            ToastUtil.getInstance().showErrorMsg("请先登录");
            StartActivityUtil.startActivity(mContext, LoginActivity.class);
            return;
        }
        // When canAdd is false, the upgrade dialog is shown instead of the add screen.
        if (!canAdd) {
            addDialog.show();
        } else {
            StartActivityUtil.startActivity(mContext, AddEventActivity.class);
        }
    }

    /**
     * 获取自定义事件数量
     */
    private void getSelfNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SPUtils.get(mContext, "token", ""));
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.d("dsfasdf", o.toString());
                JsonObject jsonObject = JSONUtils.getAsJsonObject(o);
                int num = jsonObject.get("num").getAsInt();
                // For example, num 2 blocks adding and num 1 allows it. The result only affects
                // the next tap on the add button.
                if (num >= 2) {
                    canAdd = false;
                } else {
                    canAdd = true;
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(Object o) {
                ToastUtil.getInstance().showErrorMsg(o.toString());
            }
        }, mContext, false, false, "登录中..."), map);

        HttpManager.getInstance().getThingNum(subjectPost);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void errorMsg(String msg) {

    }
}
