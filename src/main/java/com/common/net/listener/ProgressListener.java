/*
 * Receives cumulative bytes written and the total length. done turns true once the two are equal.
 */
package com.common.net.listener;

/**
 * 上传进度回调, UploadFileRequestBody 每写出一段就报告一次.
 */
public interface ProgressListener {
    void onProgress(long currentBytes, long contentLength, boolean done);
}
