/*
 * Builds a request signature. generateSignature puts a fresh random nonce and a millisecond
 * timestamp into public fields, joins them with the app key as key=value pairs, signs that text
 * with HMAC-SHA256 under the secret and Base64-encodes the tag. Callers must read nonce and
 * timestamp after generateSignature, since that call sets them.
 */
package com.coder.signing;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RequestSigner {

    public String appKey = "YOUR_APP_KEY";
    public String secretKey = "YOUR_SECRET_KEY";
    public String nonce;
    public String timestamp;

    // 时间戳单位为毫秒
    public String generateSignature() {
        nonce = UUID.randomUUID().toString();
        timestamp = String.valueOf(System.currentTimeMillis());

        Map<String, String> params = new HashMap<>(3);
        params.put("X-V-Key", appKey);
        params.put("X-V-Nonce", nonce);
        params.put("X-V-Time", timestamp);
        try {
            return computeSignature(params, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 对 key=value&key=value 形式的参数串计算 HmacSHA256，并做 base64 编码
     */
    private String computeSignature(Map<String, String> params,String secret) throws InvalidKeyException, NoSuchAlgorithmException {
        // getBytes uses the platform default charset for both the text and the secret.
        String signature = Base64Encoder.encodeBase64String(HmacSigner.hmacSha256(buildQueryString(params).getBytes(), secret.getBytes()));
        return signature;
    }


    /**
     * Pairs are joined in the map's iteration order, e.g. X-V-Key=k&X-V-Nonce=n&X-V-Time=t, and
     * the trailing '&' is then removed. For an empty map, lastIndexOf returns -1 and deleteCharAt
     * throws.
     */
    public String buildQueryString(Map<String, String> parameters) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).
                    append("&");
        }
        sb.deleteCharAt(sb.lastIndexOf("&"));

        return sb.toString();
    }

}
