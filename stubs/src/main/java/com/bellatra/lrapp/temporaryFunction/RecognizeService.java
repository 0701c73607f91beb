// Stand-in for the app's licence recognition helper over the Baidu OCR SDK: "reads" the licence in
// system property stub.licence ("VIN|plate|engine number") from the photo; without the setting or
// the photo it answers the recognition error json (with "error").
package com.bellatra.lrapp.temporaryFunction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.File;

/**
 * 行驶证识别
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    public static void recVehicleLicense(Context ctx, String filePath, final ServiceListener listener) {
        String licence = System.getProperty("stub.licence");
        String result;
        if (!new File(filePath).exists()) {
            result = "{\"error_code\":216201,\"error_msg\":\"image not found\"}";
        } else if (licence == null) {
            result = "{\"error_code\":216200,\"error_msg\":\"recognize service unavailable\"}";
        } else {
            // The fields of the licence, each as {"words": ...} under words_result.
            String[] fields = licence.split("\\|", -1);
            String[] names = {"车辆识别代号", "号牌号码", "发动机号码"};
            JsonObject words = new JsonObject();
            for (int i = 0; i < names.length; i++) {
                JsonObject field = new JsonObject();
                field.addProperty("words", i < fields.length ? fields[i] : "");
                words.add(names[i], field);
            }
            JsonObject answer = new JsonObject();
            answer.add("words_result", words);
            result = answer.toString();
        }
        final String reply = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(reply);
            }
        });
    }
}
