package com.common.mvpbase;

/**
 * Callbacks a presenter uses to show and hide progress and to report an error message.
 */
public interface BaseView {
    void showProgress();

    void hideProgress();

    void errorMsg(String msg);
}
