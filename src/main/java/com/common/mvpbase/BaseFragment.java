/*
 * Base fragment that creates its presenter before its view and calls lazyload at most once per
 * instance. The call happens when the fragment is resumed, not hidden, and has a true user-visible
 * hint, all at the same moment. onResume, onHiddenChanged(false) and setUserVisibleHint(true) all
 * route through tryLazyload. Whichever event completes the three conditions last triggers the
 * load.
 */
package com.common.mvpbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载 Fragment: 第一次真正显示(可见地 onResume, 或 show/setUserVisibleHint 变为可见)时调用 lazyload.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    protected Activity mContext;
    protected View view;
    private boolean isLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // From attach onward, mContext is the host activity.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created before initView so view setup can already use it.
        initPresenter();
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyload();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tryLazyload();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyload();
        }
    }

    private void tryLazyload() {
        // If the hint turns true before the fragment is resumed, this check fails and the later
        // onResume retries it. isLoaded is never reset, so a recreated view does not load again.
        if (!isLoaded && isResumed() && !isHidden() && getUserVisibleHint()) {
            isLoaded = true;
            lazyload();
        }
    }

    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void initPresenter();

    protected abstract void lazyload();
}
