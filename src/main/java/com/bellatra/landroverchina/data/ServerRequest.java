package com.bellatra.landroverchina.data;

import com.bellatra.landroverchina.project.config.ProjectConfig;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The requests of family A's tasks, run on their background thread: a form post to
 * ProjectConfig.requestUrl + "lrapi/" + path carrying the signed-in user's userId and token, whose
 * JSON reply (a DataResultBase with the entity's fields) Gson reads into the task's entity class.
 * Each returns null when the server cannot be reached.
 */
public final class ServerRequest {

    /** The entities' own caches (a Bitmap field) are not in the replies. */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaredClass().getName().startsWith("android.");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private ServerRequest() {
    }

    /** keysAndValues: key, value, key, value...; a null value is sent empty. */
    public static <T> T post(String path, Class<T> type, String... keysAndValues) {
        StringBuilder form = new StringBuilder();
        try {
            form.append("userId=").append(URLEncoder.encode(ProjectConfig.userId, "UTF-8"));
            form.append("&token=").append(URLEncoder.encode(ProjectConfig.userToken, "UTF-8"));
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                String value = keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1];
                form.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            return send(path, "", "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8"), type);
        } catch (IOException e) {
            return null;
        }
    }

    /** Sends the file's bytes as the body. */
    public static <T> T upload(String path, File file, Class<T> type) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                String query = "?userId=" + URLEncoder.encode(ProjectConfig.userId, "UTF-8") + "&token="
                        + URLEncoder.encode(ProjectConfig.userToken, "UTF-8");
                return send(path, query, "application/octet-stream", readAll(in), type);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static <T> T send(String path, String query, String contentType, byte[] body, Class<T> type)
            throws IOException {
        String base = ProjectConfig.requestUrl.endsWith("/") ? ProjectConfig.requestUrl : ProjectConfig.requestUrl + "/";
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "lrapi/" + path + query).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        try {
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            InputStream in = connection.getInputStream();
            try {
                return GSON.fromJson(new String(readAll(in), "UTF-8"), type);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
