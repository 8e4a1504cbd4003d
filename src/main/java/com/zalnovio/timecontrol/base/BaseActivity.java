/*
 * Each page's onCreate runs in a fixed order: read the token, set the layout, bind views, create
 * the presenter, then initEventAndData. Each step depends on the ones before it. The ButterKnife
 * binding is released in onDestroy.
 */
package com.zalnovio.timecontrol.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.mvpbase.BasePresenter;
import com.common.util.SPUtils;
import com.common.util.ToastUtil;

/**
 * 所有页面的基类：设置布局、绑定控件、创建 presenter，然后调用 initEventAndData
 */
public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity {
    protected P mPresenter;
    protected Context mContext;
    /**
     * 创建页面时保存的登录 token，未登录为 ""
     */
    protected String token;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read once per page instance, so a login elsewhere is not seen until the page is
        // recreated.
        token = SPUtils.get(this, "token", "").toString();
        setContentView(getLayout());
        // Must come after setContentView so the views to bind exist.
        unbinder = ButterKnife.bind(this);
        // The presenter exists before initEventAndData so setup code can call it.
        createPresenter();
        initEventAndData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view references after the page is destroyed.
        unbinder.unbind();
    }

    /**
     * 实现 BaseView 的页面（如 OrderPayMoneyActivity）没有自己处理时，错误信息以提示弹出
     */
    public void errorMsg(String msg) {
        ToastUtil.getInstance().showErrorMsg(msg);
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData();

    protected abstract void createPresenter();
}
