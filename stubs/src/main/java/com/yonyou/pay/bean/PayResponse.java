// Stand-in for Yonyou pay's PayResponse: the outcome of a payment.
package com.yonyou.pay.bean;

import java.io.Serializable;

public class PayResponse implements Serializable {

    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
