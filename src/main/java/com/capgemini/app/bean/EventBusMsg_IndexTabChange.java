/*
 * Message carrying a single int index, fixed at construction because there is no setter.
 */
package com.capgemini.app.bean;

public class EventBusMsg_IndexTabChange {
    private int index;

    public EventBusMsg_IndexTabChange(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
