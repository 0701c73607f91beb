/*
 * Task lifecycle callbacks; each takes a whichTask id so one listener can serve several tasks.
 */
package com.bellatra.lrapp.personalCenter.common;

public interface ITaskCallback<T> {
    void onTaskStart(int whichTask);

    void onTaskEnd(int whichTask);

    void onTaskDataBack(int whichTask, T result);

    void onError(int whichTask, KyptException exception);

    void onCancel(int whichTask);
}
