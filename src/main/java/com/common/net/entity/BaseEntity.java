package com.common.net.entity;

import java.io.File;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Func1;

/**
 * 一次请求: 参数, 订阅者, 以及把 HttpResult 拆成 data 的 map 函数.
 */
public abstract class BaseEntity<T> implements Func1<HttpResult<T>, T> {

    public abstract Map<String, String> getParams();

    public abstract Subscriber<T> getSubscirber();

    /**
     * 上传的文件, 只有上传接口(upUserAvatar)用到, 需要时子类覆盖.
     */
    public File getFile() {
        return null;
    }

    /**
     * code 为 1 时交出 data, 否则抛出带服务器 msg 的异常, 由订阅者的 onError 交给 onFail.
     */
    @Override
    public T call(HttpResult<T> result) {
        if (result.getCode() != 1) {
            throw new RuntimeException(String.valueOf(result.getMsg()));
        }
        return result.getData();
    }
}
