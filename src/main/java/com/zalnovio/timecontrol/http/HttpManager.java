/*
 * Runs the app's server requests through one shared Retrofit client. Each public request method
 * takes a BaseEntity, sends its params (or its file) to the matching HttpService endpoint, and
 * passes the reply through the entity itself, used as the map function. The mapped result then
 * goes to the entity's own subscriber. toSubscribeOn does the network work on the io scheduler and
 * delivers results on the Android main thread. Every request method overwrites the shared baseBar
 * and observable fields, so cancle reaches only the request started most recently.
 */
package com.zalnovio.timecontrol.http;

import com.common.net.entity.BaseEntity;
import com.common.net.listener.ProgressListener;
import com.common.net.util.MyGsonConverter;
import com.common.net.util.UploadFileRequestBody;
import com.zalnovio.timecontrol.common.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpManager {
    /**
     * volatile, so a thread that sees a non-null INSTANCE in the unlocked check also sees the
     * fully built client and service inside it.
     */
    private static volatile HttpManager INSTANCE = null;
    /**
     * In seconds, and used for both the connect and the read timeout; the write timeout is left at
     * OkHttp's default.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    /**
     * Built once in the constructor and reused by every request method, so all requests share the
     * same OkHttp client, interceptor and timeouts.
     */
    private HttpService httpService;
    /**
     * Holds the stream of the latest request only; the next request method replaces it, and cancle
     * sets it back to null.
     */
    private Observable observable;
    /**
     * Entity of the latest request; cancle unsubscribes its subscriber, so an earlier request that
     * is still running is no longer reachable from here.
     */
    private BaseEntity baseBar;

    private HttpManager() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        //添加公共参数拦截器
        builder.addInterceptor(new CommonParamInterceptor());
        // Endpoint paths in HttpService begin with a slash, so Retrofit resolves them against the
        // host of Config.SERVER_URL and drops any path part of that base URL.
        httpService = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(MyGsonConverter.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(Config.SERVER_URL)
                .build().create(HttpService.class);
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building a client.
     */
    public static HttpManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpManager();
                }
            }
        }
        return INSTANCE;
    }


    //用户登陆
    public void userLogin(BaseEntity baseBar) {
        // Stored before subscribing so that cancle can reach this request's subscriber while the
        // call is still running.
        this.baseBar = baseBar;
        // Passing baseBar to map means the entity turns the HttpResult into whatever its
        // subscriber expects. No request goes out until toSubscribeOn subscribes.
        observable = httpService.userLogin(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    //获取图片列表
    public void getImgList(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.getImgList(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    //保存录音数据
    public void uploadRecord(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.uploadRecord(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    /**
     * Same store, map and subscribe steps as userLogin; only the endpoint differs, and the same
     * holds for the plain request methods below.
     */
    public void getSelfDiscipline(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.getSelfDiscipline(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void getVoiceList(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.getVoiceList(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void getScreenBg(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.getScreenBg(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void addSelf(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.addSelf(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void editSelf(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.editSelf(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void addEvent(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.addEvent(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void getUserMsg(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.getUserMsg(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void getSelfDisciplineNum(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.getSelfDisciplineNum(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void delSelf(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.delSelf(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void getSelfRecord(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.getSelfRecord(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void statistics(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.statistics(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }
    public void statistics2(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.statistics2(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void getThingNum(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.getThingNum(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void getEventList(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.getEventList(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void delEvent(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.delEvent(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void editEvent(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.editEvent(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void getArticleList(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.getArticleList(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    /**
     * Sends the form map to the UserGroup upgrade endpoint and handles the reply like every other
     * plain request.
     */
    public void OrderApplyPay(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.OrderApplyPay(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void addDiary(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.addDiary(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void delDiary(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.delDiary(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void editDiary(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.editDiary(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void getDiaryList(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.getDiaryList(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    public void getArticleMsg(BaseEntity baseBar) {
        this.baseBar = baseBar;
        observable = httpService.getArticleMsg(baseBar.getParams()).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    /**
     * baseBar.getFile() must be non-null, because it is read twice. The listener goes to
     * UploadFileRequestBody together with the file, and token is sent as its own form part rather
     * than inside the map.
     */
    public void upUserAvatar(BaseEntity baseBar, ProgressListener listener, String token) {
        this.baseBar = baseBar;
        Map params = new HashMap<>();
        UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(baseBar.getFile(), listener);
        // Retrofit writes a part header as form-data; name="<key>", so this key adds a filename:
        // for a.png the header becomes form-data; name="user_avatar"; filename="a.png".
        params.put("user_avatar\"; filename=\"" + baseBar.getFile().getName(), fileRequestBody);
        observable = httpService.upUserAvatar(params,token).map(baseBar);
        toSubscribeOn(observable, baseBar.getSubscirber());
    }

    /**
     * subscribeOn(io) keeps the HTTP call off the main thread, and observeOn(mainThread) lets the
     * subscriber's callbacks update the UI. unsubscribeOn(io) keeps the cancelling of the
     * underlying call off the main thread as well.
     */
    private void toSubscribeOn(Observable observable, Subscriber subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Does nothing unless a request has started since the last cancel. Unsubscribing stops
     * delivery to the subscriber, and the RxJava adapter then cancels the running call. Both
     * fields are cleared afterwards, so a second call does nothing.
     */
    public void cancle() {
        if (baseBar != null && observable != null) {
            // Skips the unsubscribe when the subscriber has already finished or was unsubscribed
            // elsewhere.
            if (!baseBar.getSubscirber().isUnsubscribed()) {
                baseBar.getSubscirber().unsubscribe();
            }
            baseBar = null;
            observable = null;
        }
    }
}
