package com.zalnovio.timecontrol;

import android.os.Looper;

import com.common.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnovio.timecontrol.app.TimeControlApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The back-end stand-in on 127.0.0.1 (one per test JVM, the app pointed at it) and waits on the main looper. */
public final class TestSupport {
    private static BackendServer backend;

    private TestSupport() {
    }

    /**
     * Starts the stand-in once and sets the app's server setting; call before the app's first request.
     * Once per Robolectric sandbox: a test class with its own @Config(shadows/instrumentedPackages) gets a
     * sandbox that loads this class, Config and the stand-in anew, so each sandbox keeps its own server.
     */
    public static String server() {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        String url = "http://127.0.0.1:" + backend.port() + "/";
        System.setProperty("timecontrol.server", url);
        return url;
    }

    /** The stand-in server() started (the one this sandbox's app talks to), e.g. to change its live catalogue. */
    public static BackendServer backend() {
        server();
        return backend;
    }

    /** Runs the main looper until the condition holds (replies come from real sockets), at most 8 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Lets pending replies arrive and runs what they post. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Posts a form to the stand-in as the app does and returns the whole reply envelope. */
    public static JsonObject post(String controller, String action, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server() + "app.php?c=" + controller + "&a=" + action).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(scanner.next()).getAsJsonObject();
        }
    }

    /** Signs the WeChat account in at the stand-in and stores the reply as LoginActivity does; returns the token. */
    public static String signIn(String account) throws Exception {
        JsonObject data = post("UserAccount", "loginOauth", "code", account + ".test").getAsJsonObject("data");
        android.content.Context context = TimeControlApplication.getContext();
        SPUtils.put(context, "token", data.get("token").getAsString());
        SPUtils.put(context, "openId", data.get("openid").getAsString());
        SPUtils.put(context, "nickname", data.get("nickname").getAsString());
        SPUtils.put(context, "av", data.get("avatar").getAsString());
        return data.get("token").getAsString();
    }

    /** Closes the app's greenDAO database (call after each test that opened it). */
    public static void closeDatabase() {
        TimeControlApplication.getmDaoSession().getDatabase().close();
    }
}
