/*
 * Loads help articles for QuestionContract.QuestionView. Each public method builds a parameter
 * map, wraps a listener in a ProgressSubscriber and hands both to HttpManager. The listener turns
 * the response data into QuestionBean objects with Gson and passes them to the view, or passes the
 * failure text to errorMsg. The calls are independent and share only the view and the context.
 */
package com.zalnovio.timecontrol.fragment.presenter;

import android.content.Context;

import com.common.mvpbase.BasePresenter;
import com.common.net.entity.SubjectPost;
import com.common.net.listener.HttpOnNextListener;
import com.common.net.subscribers.ProgressSubscriber;
import com.common.net.util.JSONUtils;
import com.zalnovio.timecontrol.domain.QuestionBean;
import com.zalnovio.timecontrol.fragment.contract.QuestionContract;
import com.zalnovio.timecontrol.http.HttpManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionPresenter extends BasePresenter<QuestionContract.QuestionView> {

    /**
     * Passed to every ProgressSubscriber this presenter creates; it is kept for as long as the
     * presenter lives.
     */
    private Context context;

    public QuestionPresenter(QuestionContract.QuestionView mView, Context context) {
        super(mView);
        this.context = context;
    }

    /**
     * 文章列表，返回的 data 为 {list: [...]}
     */
    public void getList() {
        // Left empty, because the list request sends no parameters of its own.
        Map<String, Object> map = new HashMap<>();
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Reads the "list" array from the data object. The TypeToken keeps the element
                // type, so Gson builds QuestionBean objects and not maps. If the key is missing,
                // the array is null and the view receives no list.
                List<QuestionBean> beans = new Gson().fromJson(JSONUtils.getAsJsonObject(o).getAsJsonArray("list"), new TypeToken<List<QuestionBean>>() {
                }.getType());
                mView.showList(beans);
            }

            @Override
            public void onFail(Object o) {
                // Forwards the failure's text, whatever object the network layer supplies, to the
                // view's error display.
                mView.errorMsg(o.toString());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        }, context, false, false, "加载中..."), map);
        HttpManager.getInstance().getArticleList(subjectPost);
    }

    /**
     * 文章详情，data 即文章本身
     */
    public void getDetail(String id) {
        Map<String, Object> map = new HashMap<>();
        // The article id is sent under the key "id".
        map.put("id", id);
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The data object is the article itself, so it maps straight onto one QuestionBean
                // and is not unwrapped further.
                mView.showDetail(new Gson().fromJson(JSONUtils.getAsJsonObject(o), QuestionBean.class));
            }

            @Override
            public void onFail(Object o) {
                mView.errorMsg(o.toString());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        }, context, true, false, "加载中..."), map);
        HttpManager.getInstance().getArticleMsg(subjectPost);
    }
}
