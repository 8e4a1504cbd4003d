/*
 * Shows the signed-in user's list of timed items in a pull-to-refresh list filled from the server,
 * and drives the screens that start, add, edit, delete and review them. Tapping a row fills a
 * detail dialog and stores the row's position in txtName's tag; the dialog's edit, delete and
 * history buttons read that tag back to find the row. onResume reloads the list whenever a token
 * is stored and, for group 1, asks the server for a count that sets canAdd, which the add button
 * checks before opening the add screen or the membership dialog. The list field is shared with the
 * adapter and every network callback, so each change to it is followed by notifyDataSetChanged.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.zalnovio.timecontrol.adapter.ControlListAdapter;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.domain.ControlListBean;
import com.zalnovio.timecontrol.http.HttpManager;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;
import com.zalnovio.timecontrol.util.MyDialogUtil;
import com.zalnovio.timecontrol.view.ui.AddControlActivity;
import com.zalnovio.timecontrol.view.ui.CountDownTimeActivity;
import com.zalnovio.timecontrol.view.ui.ForwardCountTimeActivity;
import com.zalnovio.timecontrol.view.ui.LoginActivity;
import com.zalnovio.timecontrol.view.ui.SelfFinishRecordActivity;
import com.zalnovio.timecontrol.view.ui.TongjiActivity;
import com.zalnovio.timecontrol.view.ui.VipChargeActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自律
 */
public class ControllFragment extends BaseFragment {
    private Unbinder unbinder;
    /**
     * Cached instance handed out by getInstance.
     */
    private static ControllFragment indexFragment;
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
    /**
     * Backing list passed to controlListAdapter in initView, so the adapter reads this same
     * object; positions from adapter callbacks index into it.
     */
    private List<ControlListBean.Item> list = new ArrayList<>();
    private ControlListAdapter controlListAdapter;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Detail dialog built in initView from dialog_detail_control and shown by a row click.
     */
    private MyDialogUtil myDialog;
    /**
     * Besides showing the title, its tag carries the clicked row's position as a string, read by
     * the edit, delete and history handlers.
     */
    private TextView txtName;
    private TextView txtEdit;
    private TextView txtDel;
    private TextView txtHistory;
    private TextView txtTimes;
    private TextView txtMinute;

    /**
     * Creates the fragment on the first call and returns that same object afterwards, so its list,
     * flags and dialogs persist across uses.
     */
    public static ControllFragment getInstance() {
        if (indexFragment == null) {
            synchronized (ControllFragment.class) {
                indexFragment = new ControllFragment();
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
        // An empty stored token counts as signed out: the list is emptied and nothing is fetched.
        // This uses controlListAdapter, so initView must have run first.
        if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
            list.clear();
            controlListAdapter.notifyDataSetChanged();
            return;
        }
        getData();
        // Only group 1 is checked against the server count; any other group gets canAdd set to
        // true, so the add button never shows the membership dialog for it.
        if (1 == TimeControlApplication.getGroup_id()) {
            getSelfNum();
        } else {
            canAdd = true;
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(mContext).inflate(R.layout.fragment_control, null);
        unbinder = ButterKnife.bind(this, view);
        txtBack.setVisibility(View.INVISIBLE);
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("添加");
        txtRight2.setVisibility(View.GONE);
        txtTitle.setText("自律");
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        controlListAdapter = new ControlListAdapter(R.layout.item_control, list);
        recyclerview.setAdapter(controlListAdapter);
        controlListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is kept as text, e.g. the third row stores "2", which the dialog
                // handlers parse back with Integer.valueOf.
                txtName.setTag("" + position);
                txtName.setText(list.get(position).title);
                // The focus_time format string takes a label and a value: record_num fills the
                // count line, and num with a minutes suffix fills the time line.
                txtTimes.setText(String.format(getResources().getString(R.string.focus_time), "专注次数", "" + list.get(position).record_num));
                txtMinute.setText(String.format(getResources().getString(R.string.focus_time), "专注时间", list.get(position).num + "分钟"));
                myDialog.show();
            }
        });
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        controlListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.txt_start:
                        //START
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", list.get(position));

                        // timely_type "1" opens the countdown screen; any other value, including
                        // null, opens the forward-counting screen. Both receive the row serialized
                        // under "bean".
                        if ("1".equals(list.get(position).timely_type)) {
                            StartActivityUtil.startActivity(mContext, CountDownTimeActivity.class, bundle);
                        } else {
                            StartActivityUtil.startActivity(mContext, ForwardCountTimeActivity.class, bundle);
                        }
                        break;
                }
            }
        });

        // Shown by onViewClicked when canAdd is false; its text limits non-members to two items,
        // matching the >= 2 test in getSelfNum. The second button opens the membership purchase
        // screen.
        addDialog = new ZDYDialog(mContext, "温馨提示", "非vip会员最多能添加两个自律，开通会员可无限添加", "不用了", new View.OnClickListener() {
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
        // Not cancelable by back or outside touch, so only one of its two buttons closes it.
        addDialog.setCancelable(false);
        addDialog.setCanceledOnTouchOutside(false);


        //弹窗
        linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_detail_control, null);
        myDialog = new MyDialogUtil(mContext, 0, 0, linearLayout, R.style.DialogTheme);

        txtName = linearLayout.findViewById(R.id.txt_title);
        txtEdit = linearLayout.findViewById(R.id.txt_edit);
        txtDel = linearLayout.findViewById(R.id.txt_del);
        txtTimes = linearLayout.findViewById(R.id.txt_times);
        txtMinute = linearLayout.findViewById(R.id.txt_minute);
        txtDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button's listener does nothing; the delete button closes the detail
                // dialog and passes the tagged position to del.
                MyDialog.showMaterialDialog(getFragmentManager(), "删除提示", "删除后，所有次自律记录被删除，确定删除吗?", "取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                    }
                }, "删除", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                        del(Integer.valueOf(txtName.getTag().toString()));
                    }
                }).show();
            }
        });

        txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑
                Bundle bundle = new Bundle();
                // Uses the same "bean" key as the start button, so the add screen receives the row
                // to edit.
                bundle.putSerializable("bean", list.get(Integer.valueOf(txtName.getTag().toString())));
                StartActivityUtil.startActivity(mContext, AddControlActivity.class, bundle);
                myDialog.dismiss();
            }
        });
        txtHistory = linearLayout.findViewById(R.id.txt_history);
        txtHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //历史记录
                Bundle bundle = new Bundle();
                // History needs only the item's id, passed as a string.
                bundle.putString("id", list.get(Integer.valueOf(txtName.getTag().toString())).id);
                StartActivityUtil.startActivity(mContext, SelfFinishRecordActivity.class, bundle);
            }
        });

        // Opening statistics needs a stored token, the same check the add button makes.
        view.findViewById(R.id.txt_tongji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
                    ToastUtil.getInstance().showErrorMsg("请先登录");
                    StartActivityUtil.startActivity(mContext, LoginActivity.class);
                    return;
                }
                StartActivityUtil.startActivity(mContext, TongjiActivity.class);
            }
        });
        return view;
    }

    /**
     * Asks the server to delete the item at pos. On success the same item is removed locally
     * rather than reloading the list.
     */
    private void del(final int pos) {
        // The item is captured before the request so that onNext removes it by identity; if
        // getData has replaced the list meanwhile, remove finds nothing and the list stays as
        // loaded.
        final ControlListBean.Item item = list.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("token", SPUtils.get(mContext, "token", ""));
        map.put("id", item.id);
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object data) {
                list.remove(item);
                controlListAdapter.notifyDataSetChanged();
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
        }, mContext, true, false, "登录中..."), map);
        HttpManager.getInstance().delSelf(subjectPost);
    }

    /**
     * Fetches the item list for the stored token and replaces the contents of list, finishing the
     * refresh animation on both success and failure.
     */
    private void getData() {
        if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", SPUtils.get(mContext, "token", ""));
        LogUtil.d("dfasd", map.toString());
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object data) {
                LogUtil.d("dsfasdfghdfgdsfg", data.toString());
                // The response is serialized with nulls kept, parsed as a JSONObject and
                // deserialized into ControlListBean; the list is cleared first, so a JSONException
                // leaves it empty rather than stale.
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                Gson gson = gsonBuilder.create();
                list.clear();
                try {
                    JSONObject jsonObject = new JSONObject(gson.toJson(data));
                    list.addAll(new Gson().fromJson(jsonObject.toString(), ControlListBean.class).list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                controlListAdapter.notifyDataSetChanged();
                // Ends the pull-to-refresh animation when the list was loaded by a swipe. srl is
                // null once onDestroyView has unbound the views.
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
                // On failure the current list is left as it was.
                ToastUtil.getInstance().showErrorMsg(o.toString());
                if (srl != null) {
                    srl.finishRefresh();
                }
            }
        }, mContext, false, false, "登录中..."), map);
        HttpManager.getInstance().getSelfDiscipline(subjectPost);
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

    private LinearLayout linearLayout;
    /**
     * Starts true, so adding is allowed until getSelfNum replies; a failed reply keeps the
     * previous value.
     */
    private boolean canAdd = true;
    private ZDYDialog addDialog;

    /**
     * Wired to txt_right by the generated binding through a debouncing click listener.
     */
    @OnClick(R.id.txt_right)
    public void onViewClicked() {
        // Order matters: a signed-out user is sent to login before the add limit is considered.
        if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
            ToastUtil.getInstance().showErrorMsg("请先登录");
            StartActivityUtil.startActivity(mContext, LoginActivity.class);
            return;
        }
        if (!canAdd) {
            addDialog.show();
            return;
        }
        StartActivityUtil.startActivity(mContext, AddControlActivity.class);
    }

    /**
     * @Description: 获取新增自律权限
     */
    private void getSelfNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SPUtils.get(mContext, "token", ""));
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object data) {
                LogUtil.d("dsfasdf", data.toString());
                // Reads the num field of the response: num 2 or more sets canAdd false (e.g. 2
                // gives false), while 0 or 1 sets it true.
                if (JSONUtils.getAsJsonObject(data).get("num").getAsInt() >= 2) {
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
        HttpManager.getInstance().getSelfDisciplineNum(subjectPost);
    }
}
