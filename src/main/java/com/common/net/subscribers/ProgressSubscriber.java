/*
 * An Rx Subscriber that forwards request events to HttpOnNextListener. It can also own a
 * ProgressDialog that is shown in onStart and dismissed on error or completion. Errors are turned
 * into user-facing text before onFail. Cancelling the dialog unsubscribes the request, and no
 * listener callback reports that cancel.
 */
package com.common.net.subscribers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.common.net.listener.HttpOnNextListener;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 把请求的各个阶段转给 HttpOnNextListener, 需要时在请求期间显示进度框.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {
    private HttpOnNextListener<T> listener;
    private ProgressDialog dialog;

    public ProgressSubscriber(HttpOnNextListener<T> listener, Context context, boolean showProgress, boolean cancelable, String message) {
        this.listener = listener;
        // When showProgress is false, dialog stays null and every dialog step below is skipped.
        if (showProgress) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            // Touching outside never cancels the dialog; only the back key can, and only when
            // cancelable is true.
            dialog.setCanceledOnTouchOutside(false);
            //取消进度框即取消请求
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    // Unsubscribing stops later events from reaching the listener. Cancelling
                    // already closes the dialog, so no dismiss is needed here.
                    if (!isUnsubscribed()) {
                        unsubscribe();
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        // The listener hears about the start before the dialog appears.
        listener.onStart();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is closed before onFail so the listener can show its own UI.
        dismissDialog();
        String msg;
        // SocketTimeoutException is a kind of IOException, so it must be tested first. Otherwise a
        // timeout would get the generic network-failure text.
        if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时，请稍后重试";
        } else if (e instanceof IOException) {
            msg = "网络连接失败，请检查网络";
        } else if (e instanceof HttpException) {
            // For example, HTTP status 500 gives "服务器错误(500)".
            msg = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            msg = "数据解析失败";
        } else {
            // Other errors, including the RuntimeException that BaseEntity.call throws with the
            // server's msg, reach onFail with their message unchanged.
            msg = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        listener.onFail(msg);
    }

    @Override
    public void onCompleted() {
        dismissDialog();
        listener.onComplete();
    }

    private void dismissDialog() {
        // The isShowing check makes a second dismiss call harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
