package com.zalnovio.timecontrol;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.common.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.fragment.ui.EventFragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The back-end stand-in on 127.0.0.1 (one per test JVM, the app pointed at it), waits on the main looper,
 * and the screen steps several tests share (a tab opened, a click, a dialog's button, the stand-in picker, a pull).
 */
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
        // ButterKnife's static click debouncer re-arms on a looper post, lost when a test ends right after a click
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // A new test is a new app process: end the event list polls that earlier tests' fragments left sleeping
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith(EventFragment.class.getName())) {
                    thread.interrupt();
                }
            }
        }
        return url();
    }

    private static String url() {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        String url = "http://127.0.0.1:" + backend.port() + "/";
        System.setProperty("timecontrol.server", url);
        return url;
    }

    /** The stand-in server() started (the one this sandbox's app talks to), e.g. to change its live catalogue. */
    public static BackendServer backend() {
        url();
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
        URL address = new URL(url() + "app.php?c=" + controller + "&a=" + action);
        HttpURLConnection connection = (HttpURLConnection) address.openConnection();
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

    /** Sets a static field, e.g. a fragment's getInstance singleton back to null. */
    public static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a private field, e.g. a fragment's canAdd that a reply of its own sets. */
    public static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts MainActivity and opens the tab behind this RadioButton, as a tap on it does. */
    public static ActivityController<MainActivity> openTab(int tab) throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(tab).performClick();
        settle();
        return main;
    }

    /** Clicks the view (through ButterKnife's debouncing listener) and runs what the click posted: clicks on again. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view (depth first) below root whose text is exactly this, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the dialog's first view reading exactly this text, then idles the main looper. */
    public static void clickText(Dialog dialog, String text) {
        View view = findText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in TimePickerView in the latest dialog: sets its shown columns in order (year … minute), taps 确定. */
    public static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(2 * i)).setValue(values[i]);
        }
        clickText(dialog, "确定");
    }

    /** Lays the list out 480 wide and tall enough for all its rows, so getChildAt reaches each of them. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
    }

    /** A finger's pull on the refresh layout: down, a move, up dy pixels away (dy > 0 refreshes, dy < 0 loads more). */
    public static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500 + dy / 2, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }
}
