// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no Maven registry serves.
// Wraps one scrolling child (its first child): pulling down when the child is at its top fires
// onRefresh, pulling up when it is at its end fires onLoadMore (load-more on and an
// OnRefreshLoadMoreListener set). While a refresh or load runs the child stays shifted a little;
// finishRefresh()/finishLoadMore() put it back. No custom XML attributes.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /**
     * One listener field serves both setters, so a later setOnRefreshListener replaces a load-more
     * listener and turns load-more off; the library keeps the refresh and load-more listeners
     * apart.
     */
    private OnRefreshListener listener;
    private boolean enableLoadMore = true;
    private float downY;
    private final int touchSlop;
    //拉动超过这个距离才触发
    private final float trigger;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * getResources().getDisplayMetrics().density;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** Fires onRefresh once the layout is on screen (posted, as the library does). */
    public boolean autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Moves the child back at once and draws no header or footer, where the library animates
        // its header back.
        shift(0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        shift(0);
        return this;
    }

    private boolean canLoadMore() {
        return enableLoadMore && listener instanceof OnRefreshLoadMoreListener;
    }

    private void refresh() {
        if (listener != null) {
            shift(trigger / 2);
            listener.onRefresh(this);
        }
    }

    private void loadMore() {
        shift(-trigger / 2);
        ((OnRefreshLoadMoreListener) listener).onLoadMore(this);
    }

    private void shift(float y) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0 || listener == null) {
            return false;
        }
        View child = getChildAt(0);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && !child.canScrollVertically(-1)
                    || dy < -touchSlop && canLoadMore() && !child.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0 || listener == null) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 || canLoadMore()) {
                    shift(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                shift(0);
                if (dy > trigger) {
                    refresh();
                } else if (dy < -trigger && canLoadMore()) {
                    loadMore();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                shift(0);
                break;
        }
        return true;
    }
}
