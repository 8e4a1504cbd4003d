package com.common.net.listener;

/**
 * Request lifecycle callbacks forwarded by ProgressSubscriber: start, each result, failure text,
 * and completion.
 */
public interface HttpOnNextListener<T> {
    void onNext(T t);

    /**
     * 服务器返回的 msg, 或网络错误的提示文字.
     */
    void onFail(Object error);

    void onComplete();

    void onStart();
}
