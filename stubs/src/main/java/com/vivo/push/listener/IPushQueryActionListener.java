// Stand-in for vivo push's IPushQueryActionListener.
package com.vivo.push.listener;

public interface IPushQueryActionListener {

    void onSuccess(String regId);

    void onFail(Integer errState);
}
