package com.bellatra.lrapp.personalCenter.common;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executors for the app's async tasks; CusAsyncTask names the two-thread one as the default.
 */
public class AsyncTask {
    public static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2);

    private static volatile Executor sDefaultExecutor = android.os.AsyncTask.SERIAL_EXECUTOR;

    public static void setDefaultExecutor(Executor exec) {
        sDefaultExecutor = exec;
    }
}
