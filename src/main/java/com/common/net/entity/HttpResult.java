package com.common.net.entity;

/**
 * app.php 每个接口返回的外层结构: {"code": 1, "msg": "...", "data": ...}, code 为 1 表示成功.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
