/*
 * Request body for estimateFees, serialized by field name. The constructor takes the end
 * coordinates before the start ones.
 */
package com.capgemini.app.api;

public class Course {

    private double endLat;
    private double endLng;
    private double startLat;
    private double startLng;

    public Course(double endLat, double endLng, double startLat, double startLng) {
        this.endLat = endLat;
        this.endLng = endLng;
        this.startLat = startLat;
        this.startLng = startLng;
    }
}
