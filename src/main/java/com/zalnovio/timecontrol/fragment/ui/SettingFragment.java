/*
 * Shows the profile screen: the avatar, the nickname and a membership line read from stored
 * preferences, plus actions for membership, the question list, logging in and logging out.
 * onResume refills the views from the stored av and nickname keys and the application-wide
 * group_id, so changes made by login or logout appear on return. Clicks on four views share
 * onViewClicked, which branches on the view id. The logout branch resets the same keys that
 * onResume reads.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.dialog.ZDYTipDialog;
import com.common.glide.GlideUtils;
import com.common.mvpbase.BaseFragment;
import com.common.util.SPUtils;
import com.common.util.StartActivityUtil;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.view.ui.LoginActivity;
import com.zalnovio.timecontrol.view.ui.VipChargeActivity;

public class SettingFragment extends BaseFragment {


    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.txt_vip)
    TextView txtVip;
    @BindView(R.id.txt_name)
    TextView txtName;

    /**
     * Holds the single instance that getInstance creates on the first call and returns afterwards.
     */
    private static SettingFragment indexFragment;
    private Unbinder unbinder;
    private ZDYTipDialog zdyTipDialog;

    public static SettingFragment getInstance() {
        if (indexFragment == null) {
            synchronized (SettingFragment.class) {
                indexFragment = new SettingFragment();
            }
        }
        return indexFragment;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(mContext).inflate(R.layout.fragment_setting, null);

        unbinder = ButterKnife.bind(this, view);

        // Built once per view creation and shown from the membership click. Its button only
        // dismisses it.
        zdyTipDialog = new ZDYTipDialog(mContext, "恭喜你已成为VIP会员，会员享有APP所有功能无限次体验权利", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zdyTipDialog.dismiss();
            }
        });

        return view;
    }

    @Override
    protected void lazyload() {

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
    public void onResume() {
        super.onResume();
        // Reads the avatar URL stored under av, which is empty after logout, and passes it with
        // the app logo drawable and a corner value of 5 to the rounding loader.
        GlideUtils.showImageViewToRound(mContext, mContext.getResources().getDrawable(R.mipmap.app_logo), SPUtils.get(mContext, "av", "").toString(), imgHead, 5);
        // The fallback text 点击登录 also serves as the signed-out marker that the txt_name click
        // checks.
        txtName.setText(SPUtils.get(mContext, "nickname", "点击登录").toString());
        // A group_id of 1 shows the unlock prompt, and any other value shows the member message.
        txtVip.setText(TimeControlApplication.getGroup_id() == 1 ? "解锁更多功能,助您专注好习惯" : "您已是VIP会员，可能无限次体验所有功能");
    }

    @OnClick({R.id.txt_vip, R.id.txt_news, R.id.txt_name, R.id.txt_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_exit:
                // Logging out with no token only shows a toast and stays on this screen.
                if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
                    ToastUtil.getInstance().showErrorMsg("请先登录");
                    break;
                }
                // Resets the keys onResume reads, and group_id to the signed-out default 1.
                SPUtils.put(mContext, "token", "");
                SPUtils.put(mContext,"nickname","点击登录");
                SPUtils.put(mContext,"av","");
                TimeControlApplication.setGroup_id(1);
                StartActivityUtil.startActivity(mContext,LoginActivity.class);
                break;
            case R.id.txt_name:
                // Compares the shown name to the placeholder, so a tap from a signed-in user does
                // nothing.
                if ("点击登录".equals(txtName.getText().toString())) {
                    StartActivityUtil.startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.txt_news:
                StartActivityUtil.startActivity(mContext, QuestionActivity.class);
                break;
            case R.id.txt_vip:
                if ("".equals(SPUtils.get(mContext, "token", "").toString())) {
                    ToastUtil.getInstance().showErrorMsg("请先登录");
                    StartActivityUtil.startActivity(mContext, LoginActivity.class);
                    return;
                }
                // Members with group_id 2 see the dialog, and all other signed-in users go to the
                // charge screen.
                if (TimeControlApplication.getGroup_id() == 2) {
                    zdyTipDialog.show();
                } else {
                    StartActivityUtil.startActivity(mContext, VipChargeActivity.class);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in the latest initView. After this the view fields are null.
        unbinder.unbind();
    }
}
