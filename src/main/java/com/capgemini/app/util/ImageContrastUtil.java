/*
 * Renders a string as a 400×400 QR code bitmap with black modules on white, returning null for
 * null or empty content or when ZXing cannot encode it.
 */
package com.capgemini.app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class ImageContrastUtil {
    /**
     * Side length in pixels of both the bit matrix and the bitmap, so the pixel buffer holds 400 ×
     * 400 = 160000 ints.
     */
    private static final int QR_SIZE = 400;

    /**
     * 生成二维码图片，失败返回 null
     */
    public static Bitmap createQRImage(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Quiet zone of one module around the code, counted inside the 400-pixel size.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // Row-major index: the pixel at x = 3, y = 2 lands at 2 × 400 + 3 = 803.
                    pixels[y * QR_SIZE + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            // A stride of QR_SIZE matches the row-major layout filled above, so each array row
            // becomes one bitmap row.
            bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
