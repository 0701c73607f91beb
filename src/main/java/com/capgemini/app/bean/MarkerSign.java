/*
 * Wraps an int marker id fixed at construction, with no setter.
 */
package com.capgemini.app.bean;

public class MarkerSign {
    private int markerId;

    public MarkerSign(int markerId) {
        this.markerId = markerId;
    }

    public int getMarkerId() {
        return markerId;
    }
}
