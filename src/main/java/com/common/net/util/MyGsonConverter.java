/*
 * A Retrofit converter factory. Responses are parsed into the declared type by a Gson that keeps
 * numbers lazily parsed. String request parts are sent as plain text. For any other request type
 * the factory returns null, so Retrofit moves on to the next factory.
 */
package com.common.net.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用 Gson 把返回体解析成接口声明的类型(HttpResult<Object>).
 * data 里的数字保持原文(5 仍是 5, 不会变成 5.0), 页面再转回 JSON 时不失真.
 */
public class MyGsonConverter extends Converter.Factory {
    private final Gson gson;

    private MyGsonConverter(Gson gson) {
        this.gson = gson;
    }

    public static MyGsonConverter create() {
        // LAZILY_PARSED_NUMBER keeps each untyped number as its original text. Serialising it
        // again writes 5 instead of the 5.0 that the default Double mapping would give.
        return new MyGsonConverter(new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once per declared type and reused for every response of that
        // endpoint.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // Reads straight from the character stream. The finally block closes the body
                    // even when parsing fails.
                    return adapter.fromJson(value.charStream());
                } finally {
                    value.close();
                }
            }
        };
    }

    /** 表单分段(如上传头像的 token)按纯文本发送. */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returning null declines this type, so Retrofit asks the factories registered after this
        // one.
        if (type != String.class) {
            return null;
        }
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) {
                // For example, the string "abc" becomes a text/plain UTF-8 part.
                return RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), value);
            }
        };
    }
}
