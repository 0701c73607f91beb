package com.capgemini.app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * URL 拼接
 */

public class UrlUtil {

    public static class UrlEntity {

        /**
         * 基础参数（URL ? 号: 前部分）
         */
        public String baseUrl;

        /**
         * 参数（URL ? 号: 后部分 key-value 格式）
         */
        public Map<String, String> params;
    }

    /**
     * 解析 URL
     *
     * @param url url
     * @return UrlEntity
     */
    public static UrlEntity parse(String url) {
        // For null or blank input, baseUrl and params both stay null.
        UrlEntity result = new UrlEntity();

        if (url == null) {
            return result;
        }

        url = url.trim();
        if (url.equals("")) {
            return result;
        }

        // Only the parts before the first '?' and between the first and second '?' are used. For
        // example, "a?x=1&y=%20" gives baseUrl "a" and params {x="1", y=" "}.
        String[] urlParts = url.split("\\?");

        result.baseUrl = urlParts[0];
        if (urlParts.length == 1) {
            return result;
        }

        String[] params = urlParts[1].split("&");
        result.params = new HashMap<>();
        for (String param : params) {
            if (param.isEmpty()) {
                continue;
            }
            String[] keyValue = param.split("=", 2);
            // a parameter without a value ("key" or "key=") maps to an empty string
            result.params.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1]) : "");
        }

        return result;
    }

    /**
     * 获取 完整的 URL
     *
     * @param entity UrlEntity
     * @return URL
     */
    public static String getUrl(UrlEntity entity) {
        // Pairs come out in HashMap order, not input order, and each ends with '&'. For example,
        // {x=1} gives "a?x=1&". Values are appended without re-encoding.
        if (entity.params == null) {
            return entity.baseUrl;
        }
        StringBuffer sb = new StringBuffer(entity.baseUrl);
        sb.append("?");
        for (Map.Entry<String, String> entry : entity.params.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
        }
        return sb.toString();
    }

    /**
     * 获取 基础地址 URL( URL ? 号: 前部分)
     *
     * @param url url
     * @return Base URL
     */
    public static String getBaseUrl(String url) {
        if (url == null) {
            return "";
        }

        url = url.trim();
        if (url.equals("")) {
            return "";
        }

        // Uses the same split as parse, so the result matches parse(url).baseUrl.
        String[] urlParts = url.split("\\?");
        return urlParts[0];
    }

    /**
     * URL 编码（UTF-8）
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
