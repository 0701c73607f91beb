/*
 * Keeps a list of PushObserver listeners and passes a status int to each of them, in registration
 * order, when notifyObservers is called. Registration and notification log the current listener
 * count at error level.
 */
package com.bellatra.landroverchina.entity;

import android.util.Log;

import java.util.ArrayList;

public class PushNotifyHelper implements Subject {
    ArrayList<PushObserver> datas = new ArrayList<>();
    int status;

    @Override
    public void notifyObservers(int status) {
        Log.e("notifyObservers","count::  "+datas.size());
        // The size is read again on each pass, so an observer added during a callback is also
        // called in the same round.
        for(int i =0;i<datas.size();i++){
            datas.get(i).updateStatus(status);
        }
    }

    @Override
    public void registerObserver(PushObserver observer) {
        // There is no duplicate check: registering the same observer twice makes it receive every
        // status twice.
        datas.add(observer);
        
        Log.e("registerObserver","count::  "+datas.size());
    }

    @Override
    public void removeObserver(PushObserver observer) {
        // indexOf matches by equals and finds only the first entry, so one remove undoes one
        // registration; an observer that is not in the list is ignored.
        int index =  datas.indexOf(observer);
        if(index>=0){
           datas.remove(index);
        }
    }


}
