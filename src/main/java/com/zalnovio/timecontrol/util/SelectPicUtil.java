/*
 * Starts image selection for an activity. Request code 1 opens a Matisse gallery picker for JPEG
 * and PNG, with up to picNum images. Any other code launches the camera app, which writes to a
 * file exposed through FileProvider. Results come back to the activity's onActivityResult.
 */
package com.zalnovio.timecontrol.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.zalnovio.timecontrol.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;

public class SelectPicUtil {

    /**
     * Set on each camera launch to the URI the photo is written to; being static, it is shared by
     * all callers and a later launch replaces it.
     */
    public static Uri tempUri;

    public static void selectPic(Activity activity, int picNum, int requestCode) {

        //如果是在相册选择
        if (requestCode == 1) {
            Matisse.from(activity)
                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                    .countable(false)
                    .theme(R.style.MyPicSelectTheme)
                    .maxSelectable(picNum)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(requestCode);

        } else {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            tempUri = FileProvider.getUriForFile(
                    activity,
                    "com.zalnovio.yzx",
                    new File(Environment.getExternalStorageDirectory(), "icon.jpg"));

            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
            // The result arrives with request code 2, whatever code was passed in.
            activity.startActivityForResult(intent, 2);
        }
    }
}
