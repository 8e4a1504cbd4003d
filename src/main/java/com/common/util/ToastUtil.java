/*
 * Shows short toasts through one static application context set by init. getInstance hands out a
 * shared instance, and both methods display the message the same way.
 */
package com.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 用 application context 弹 Toast, Service 里也能用. 使用前须在 Application.onCreate 里调用一次 init.
 */
public class ToastUtil {
    private static ToastUtil instance;
    private static Context context;

    public static void init(Context ctx) {
        // Only the application context is kept, so no activity is retained. Until init runs,
        // context is null.
        context = ctx.getApplicationContext();
    }

    public static ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void showErrorMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
