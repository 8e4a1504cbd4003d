package com.common.net.entity;

import com.common.net.subscribers.ProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * A request entity that pairs a ProgressSubscriber with raw parameters. BaseEntity's call unwraps
 * the result, and this class supplies the string form values and the subscriber.
 */
public class SubjectPost<T> extends BaseEntity<T> {
    private ProgressSubscriber<T> subscriber;
    private Map<String, Object> params;

    public SubjectPost(ProgressSubscriber<T> subscriber, Map<String, Object> params) {
        this.subscriber = subscriber;
        this.params = params;
    }

    /**
     * 表单参数一律转成字符串(调用方会放 Integer 和 String).
     */
    @Override
    public Map<String, String> getParams() {
        // Builds a new map on each call and leaves the stored params untouched. For example,
        // {page=2} becomes {page="2"}, and a null value becomes the text "null".
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }

    @Override
    public Subscriber<T> getSubscirber() {
        return subscriber;
    }
}
