/*
 * A RequestBody that streams a file and reports cumulative progress after each chunk.
 * contentLength comes from the file size. writeTo moves up to 2048 bytes at a time through a
 * buffer into the sink and notifies the listener after each write.
 */
package com.common.net.util;

import com.common.net.listener.ProgressListener;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 上传文件的请求体, 边写边向 ProgressListener 报告进度.
 */
public class UploadFileRequestBody extends RequestBody {
    private File file;
    private ProgressListener listener;

    public UploadFileRequestBody(File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = Okio.source(file);
        Buffer buffer = new Buffer();
        long total = contentLength();
        long written = 0;
        long read;
        try {
            // Each read moves at most 2048 bytes into the buffer, and the write drains exactly
            // that many. A 5000-byte file reports 2048, 4096 and 5000, with done true only at
            // 5000.
            while ((read = source.read(buffer, 2048)) != -1) {
                sink.write(buffer, read);
                written += read;
                listener.onProgress(written, total, written == total);
            }
        } finally {
            // The file source is closed even if a write or the listener throws. The sink is left
            // to its caller.
            Util.closeQuietly(source);
        }
    }
}
