package com.bellatra.lrapp.temporaryFunction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 行驶证识别。本构建没有文字识别服务，结果总是识别失败的 json（含 "error"）
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    public static void recVehicleLicense(Context ctx, String filePath, final ServiceListener listener) {
        final String result = new File(filePath).exists()
                ? "{\"error_code\":216200,\"error_msg\":\"recognize service unavailable\"}"
                : "{\"error_code\":216201,\"error_msg\":\"image not found\"}";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
