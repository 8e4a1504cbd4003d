package com.common.mvpbase;

/**
 * Holds the view it drives. Subclasses call back through mView, which is set once at construction.
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;

    public BasePresenter(V mView) {
        this.mView = mView;
    }
}
