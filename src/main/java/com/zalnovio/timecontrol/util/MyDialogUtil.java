/*
 * Shows a given layout in a centered dialog. A width or height of 0 becomes WRAP_CONTENT; any
 * other value, such as MATCH_PARENT or a pixel size, is used as given.
 */
package com.zalnovio.timecontrol.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 显示自定义内容的居中弹窗，宽高为 0 时包裹内容
 */
public class MyDialogUtil extends Dialog {

    public MyDialogUtil(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        // The window attributes are changed after setContentView and written back with
        // setAttributes, because editing the returned object alone is not applied to the window.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width;
        params.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
