/*
 * Downloads a file asynchronously with one shared OkHttpClient. The file is written to the app
 * cache directory or to an external-storage folder, named after the last path segment of the URL.
 * The listener gets progress, success or failure on OkHttp's callback thread rather than the main
 * thread, so callers post any UI updates themselves. get() creates the shared instance on first
 * use.
 */
package com.capgemini.app.util;

import android.os.Environment;
import android.text.TextUtils;

import com.bellatra.lrapp.JLRApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：saveDir 为空时存到应用缓存目录，否则存到外部存储下的 saveDir；文件名取自地址
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation end here, and nothing is written.
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A status outside 200 to 299 or a missing body counts as failure; the response is
                // closed before reporting.
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                // A null or empty saveDir selects the cache directory; otherwise saveDir is a path
                // relative to the external storage root.
                File dir = TextUtils.isEmpty(saveDir) ? JLRApplication.getInstance().getCacheDir()
                        : new File(Environment.getExternalStorageDirectory(), saveDir);
                if (!dir.exists()) {
                    // The result of mkdirs is not checked; if the folder cannot be made, opening
                    // the file below throws and the download is reported as failed.
                    dir.mkdirs();
                }
                // An existing file with the same name is overwritten.
                File file = new File(dir, getNameFromUrl(url));
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, which disables progress
                    // reporting below.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[2048];
                    int len;
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Percent of bytes so far, e.g. 2048 of 10000 gives 20; sum is long,
                            // so sum * 100 does not overflow int for large files.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                    // Success is reported after the flush but before the streams are closed in
                    // finally.
                    listener.onDownloadSuccess();
                } catch (IOException e) {
                    listener.onDownloadFailed();
                } finally {
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Reached on success and on a read or write failure, so the response is always
                    // closed after writing.
                    response.close();
                }
            }
        });
    }

    /**
     * 地址最后一个 / 之后的部分作为文件名
     */
    public static String getNameFromUrl(String url) {
        // e.g. "files/report.pdf" gives "report.pdf" and "a/b.pdf?x=1" gives "b.pdf?x=1"; with no
        // slash, lastIndexOf returns -1 and the whole string is used.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
