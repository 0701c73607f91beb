// Stand-in for Tencent IM's TIMMessage: a message as a list of elements.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private List<TIMElem> elements = new ArrayList<>();

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }
}
