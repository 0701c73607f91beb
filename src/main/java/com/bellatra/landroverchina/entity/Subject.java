/*
 * Contract that PushNotifyHelper fulfils: register, remove and notify PushObserver listeners with
 * an int status.
 */
package com.bellatra.landroverchina.entity;

public interface Subject {
    void notifyObservers(int status);

    void registerObserver(PushObserver observer);

    void removeObserver(PushObserver observer);
}
