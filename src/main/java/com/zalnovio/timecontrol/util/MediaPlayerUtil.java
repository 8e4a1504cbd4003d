/*
 * Plays one remote sound at a time through a single shared instance. player() releases the
 * previous MediaPlayer, shows the dialog while preparing asynchronously, and hides it once
 * playback starts or an error occurs. The dialog belongs to the Context last passed to
 * setLoadingDialog.
 */
package com.zalnovio.timecontrol.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放网络铃声，准备期间显示加载框
 */
public class MediaPlayerUtil {
    private static MediaPlayerUtil instance;
    private MediaPlayer mediaPlayer;
    private ProgressDialog loadingDialog;

    /**
     * Creates the instance lazily on first call, without any locking.
     */
    public static MediaPlayerUtil getMediaPlayer() {
        if (instance == null) {
            instance = new MediaPlayerUtil();
        }
        return instance;
    }

    /**
     * 加载框显示在传入的页面上，每次进入选择铃声页时设置
     */
    public void setLoadingDialog(Context context) {
        // Each call replaces the previous dialog, so the dialog shown later belongs to the latest
        // Context.
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("加载中...");
    }

    /**
     * 停掉正在播放的，准备好 url 后播放
     */
    public void player(String url) {
        // Releases the previous player before creating the next one, so two sounds never play over
        // each other.
        stopPlay();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                dismissDialog();
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                dismissDialog();
                // Returning true marks the error as handled, so MediaPlayer does not also call an
                // OnCompletionListener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            if (loadingDialog != null) {
                // Shown only after setDataSource succeeds, so a bad URL fails before any dialog
                // appears.
                loadingDialog.show();
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Covers setDataSource failures such as an invalid URL; the player stays assigned and
            // is released by the next player() or stopPlay().
            dismissDialog();
        }
    }

    public void stopPlay() {
        dismissDialog();
        if (mediaPlayer != null) {
            // release() frees the player even while it is still preparing, and nulling the field
            // makes repeated calls harmless.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
