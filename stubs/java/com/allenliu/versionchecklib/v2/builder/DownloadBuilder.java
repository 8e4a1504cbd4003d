// Stand-in for versionchecklib's DownloadBuilder (com.allenliu.versionchecklib.v2.builder), which no
// Maven registry serves. executeMission shows an AlertDialog with the title and content; "下载"
// downloads the URL (okhttp, on a background thread) into context.getFilesDir(), named after the
// URL's last path segment ("update.apk" when it has none), always anew and without a notification.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {

    private final UIData uiData;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setSilentDownload(boolean silent) {
        return this;
    }

    public DownloadBuilder setShowNotification(boolean show) {
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean force) {
        return this;
    }

    public void executeMission(Context context) {
        final Context app = context.getApplicationContext();
        new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setNegativeButton("取消", null)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                download(app);
                            }
                        }).start();
                    }
                })
                .show();
    }

    /**
     * Unlike versionchecklib, which goes on to offer installing the finished file, this only
     * writes it; a failed response or an IOException leaves nothing but a printed stack trace.
     */
    private void download(Context context) {
        Request request = new Request.Builder().url(uiData.downloadUrl).build();
        List<String> path = request.url().pathSegments();
        String name = path.get(path.size() - 1);
        File file = new File(context.getFilesDir(), name.isEmpty() ? "update.apk" : name);
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(response.body().bytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
