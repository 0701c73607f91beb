/*
 * Computes a raw HMAC-SHA256 tag of the data under the given key with the javax.crypto Mac API.
 */
package com.coder.signing;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {
    /**
     * hmac(SHA-256)
     */

    public static byte[] hmacSha256(byte[] data, byte[] key) throws NoSuchAlgorithmException,
            InvalidKeyException {
        String algorithm = "HmacSHA256";
        SecretKey secretKeySpec = new SecretKeySpec(key, algorithm);
        // Mac.getInstance throws NoSuchAlgorithmException when no provider offers the algorithm,
        // and init throws InvalidKeyException on an unusable key; both propagate to the caller.
        Mac mac = Mac.getInstance(secretKeySpec.getAlgorithm());
        mac.init(secretKeySpec);
        byte[] sign = mac.doFinal(data);
        return sign;
    }
}
