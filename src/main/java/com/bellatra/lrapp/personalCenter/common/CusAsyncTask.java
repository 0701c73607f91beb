/*
 * Runs one form POST off the main thread and turns the JSON reply into an object of the class
 * given at construction. Progress goes to an ITaskCallback, tagged with whichTask so that one
 * callback can serve several requests. execute must get the URL first and a HashMap<String,
 * String> of form fields second. A failure in the background is stored as a KyptException and
 * passed to onError on the main thread after onTaskEnd; a cancelled task reports only onCancel.
 */
package com.bellatra.lrapp.personalCenter.common;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Desc:    自定义异步任务
 */
public class CusAsyncTask<T> extends android.os.AsyncTask<Object, Void, T> {
    /**
     * Id chosen by the caller and echoed back in every callback so the caller can tell tasks
     * apart.
     */
    private int whichTask;
    private Class<T> clazz;
    private ITaskCallback<T> callback;
    Type type;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible on the main thread.
     */
    private KyptException exception = null;

    static {
        //默认使用双线程执行器并行执行任务
        AsyncTask.setDefaultExecutor(AsyncTask.DUAL_THREAD_EXECUTOR);
    }

    public CusAsyncTask(ITaskCallback<T> callback, int whichTask, Class<T> clazz) {
        this.callback = callback;
        this.clazz = clazz;
        this.whichTask = whichTask;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onTaskStart(whichTask);
        }
    }

    @Override
    protected T doInBackground(Object... params) {
        try {
            Object url = params[0];
            Object param = params[1];

            // Fewer than two arguments is not caught by this check: the array access throws, and
            // the general catch below reports it as OTHER.
            if (url == null || param == null) {
                exception = new KyptException(ErrorType.OTHER, "传入参数为空！", new NullPointerException("null parameters"));
                return null;
            }
            String request = url.toString();

            KyptLog.v("url ----> %s", request);
            HashMap<String, String> params2 = (HashMap<String, String>) param;
            String response = HttpRequest.post(request)
                    .connectTimeout(25 * 1000).readTimeout(45 * 1000).form(params2).body();
            String contentType = HttpRequest.post(request)
                    .accept("application/json")
                    .connectTimeout(25 * 1000).readTimeout(45 * 1000).send("").body();
            System.out.println("Response content type was " + contentType);

            KyptLog.v("result  ---->  %s", response);

            Gson gson = new Gson();
            // Parses into the raw class, so any generic type arguments of T are not kept.
            T t = gson.fromJson(response, clazz);

            // A task cancelled during the request returns null; AsyncTask then calls onCancelled
            // instead of onPostExecute.
            if (!isCancelled()) {
                return t;
            }
        } catch (HttpRequest.HttpRequestException e) {
            e.printStackTrace();
            exception = new KyptException(ErrorType.Network, e.getMessage(), e);
        } catch (JsonSyntaxException e) {
            exception = new KyptException(ErrorType.PARSE, e.getMessage(), e);
            e.printStackTrace();
        }catch (Exception e) {
            exception = new KyptException(ErrorType.OTHER, e.getMessage(), e);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);
        if (!isCancelled()) {
            // A null result with no stored exception only ends the task, with no onError call.
            if (result != null) {
                if (callback != null) {
                    callback.onTaskEnd(whichTask);
                    callback.onTaskDataBack(whichTask, result);
                }
            } else {
                if (callback != null) {
                    callback.onTaskEnd(whichTask);
                    if (exception != null) {
                        callback.onError(whichTask, exception);
                    }
                }
                KyptLog.v("result  ---->  request failed !");
            }
        }
        KyptLog.v("----------------------------------------------------");
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (callback != null) {
            callback.onCancel(whichTask);
        }
    }
}
