package com.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an activity by its class, with optional extras. The for-result variant needs an Activity
 * rather than a Context.
 */
public class StartActivityUtil {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    //bundle 作为 Intent 的 extras
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        // putExtras copies the bundle's entries into the Intent.
        context.startActivity(new Intent(context, cls).putExtras(bundle));
    }

    public static void startActivityForResultByA(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        // requestCode comes back to the calling activity's onActivityResult.
        activity.startActivityForResult(new Intent(activity, cls).putExtras(bundle), requestCode);
    }
}
