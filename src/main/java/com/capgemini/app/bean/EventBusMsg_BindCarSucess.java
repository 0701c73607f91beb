/*
 * Event message with an optional type string; the no-argument constructor leaves type null.
 */
package com.capgemini.app.bean;

public class EventBusMsg_BindCarSucess {
    private String type;

    public EventBusMsg_BindCarSucess() {
    }

    public EventBusMsg_BindCarSucess(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
