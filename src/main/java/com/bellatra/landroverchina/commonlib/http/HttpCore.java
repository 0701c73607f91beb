package com.bellatra.landroverchina.commonlib.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bellatra.landroverchina.commonlib.function.CustomApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The transport under HttpTask, RequestTask, ImageLoader, ImageUploadTask and AppUpdater: one
 * request on a background thread, the reply handed back on the main thread.
 * <p>
 * The B server's address is the setting {@code lr.base.url} (Java system property; default the
 * stand-in backend, http://127.0.0.1:8800/). A relative path is one of its {@code cs2Api/app/}
 * paths; an absolute URL on a placeholder host ({@code *.example}, e.g. the {@code cs2Api} and
 * {@code csapp} hosts) goes to that address with its path kept. The session cookie is sent with
 * every request and whatever cookie a reply sets is kept (CustomApplication.setCookie).
 */
public final class HttpCore {

    static final Charset UTF8 = Charset.forName("UTF-8");
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "http");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Status and body of a reply; status -1 when the server could not be reached. */
    public static final class Reply {
        public final int status;
        public final byte[] body;

        Reply(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        public boolean ok() {
            return status >= 200 && status < 300;
        }

        public String text() {
            return body == null ? "" : new String(body, UTF8);
        }
    }

    public interface Done {
        void done(Reply reply);
    }

    private HttpCore() {
    }

    public static String baseUrl() {
        String base = System.getProperty("lr.base.url", "http://127.0.0.1:8800/");
        return base.endsWith("/") ? base : base + "/";
    }

    public static String resolve(String url) {
        int scheme = url.indexOf("://");
        if (scheme < 0) return baseUrl() + "cs2Api/app/" + url;
        int pathStart = url.indexOf('/', scheme + 3);
        String host = url.substring(scheme + 3, pathStart < 0 ? url.length() : pathStart);
        if (!host.endsWith(".example")) return url;
        return baseUrl() + (pathStart < 0 ? "" : url.substring(pathStart + 1));
    }

    /** One request, on the calling thread. */
    public static Reply send(String method, String url, byte[] body, String contentType) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method);
            String cookie = CustomApplication.getCookie();
            if (cookie != null && !cookie.isEmpty()) connection.setRequestProperty("Cookie", cookie);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            keepCookie(connection.getHeaderFields());
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Reply(status, in == null ? null : readAll(in));
        } catch (IOException e) {
            return new Reply(-1, null);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static void keepCookie(Map<String, List<String>> headers) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) continue;
            Map<String, String> kept = new LinkedHashMap<String, String>();
            String old = CustomApplication.getCookie();
            if (old != null) {
                for (String pair : old.split(";")) {
                    if (!pair.trim().isEmpty()) kept.put(pair.split("=", 2)[0].trim(), pair.trim());
                }
            }
            for (String value : header.getValue()) {
                int end = value.indexOf(';');
                String pair = (end < 0 ? value : value.substring(0, end)).trim();
                if (!pair.isEmpty()) kept.put(pair.split("=", 2)[0].trim(), pair);
            }
            StringBuilder cookie = new StringBuilder();
            for (String pair : kept.values()) {
                if (cookie.length() > 0) cookie.append("; ");
                cookie.append(pair);
            }
            CustomApplication.setCookie(cookie.toString());
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** Runs the work on a background thread. */
    public static void background(Runnable work) {
        POOL.execute(work);
    }

    public static void onMain(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    /**
     * Sends the request in the background, showing a LoadingDialog with waitMsg over the activity
     * meanwhile when showWait is set, and hands the reply to done on the main thread.
     */
    static void call(final Activity activity, boolean showWait, String waitMsg, final String method,
                     final String url, final byte[] body, final String contentType, final Done done) {
        final LoadingDialog[] dialog = new LoadingDialog[1];
        if (showWait && activity != null) {
            final String msg = waitMsg;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog[0] = new LoadingDialog(activity, msg);
                    dialog[0].show();
                }
            });
        }
        background(new Runnable() {
            @Override
            public void run() {
                final Reply reply = send(method, url, body, contentType);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog[0] != null) dialog[0].dismiss();
                        done.done(reply);
                    }
                });
            }
        });
    }
}
