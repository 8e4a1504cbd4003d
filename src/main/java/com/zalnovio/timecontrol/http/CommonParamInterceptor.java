/*
 * Passes every request to the next link of the OkHttp chain unchanged, adding no parameters or
 * headers.
 */
package com.zalnovio.timecontrol.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 公共参数拦截器。各接口的参数（包括 token）都由调用方放进表单，没有要统一追加的，请求原样交给下一环。
 */
public class CommonParamInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
