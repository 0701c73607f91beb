package com.bellatra.landroverchina.entity;

/**
 * The answer to adding a car by its VIN.
 */
public class AddVehicleMessage extends DataResultBase {
    /**
     * 1 recognise the licence photo next, 2 the details must be typed in, 3 the car is already
     * registered, 4 the input could not be matched.
     */
    private int processStatus;

    public int getProcessStatus() {
        return processStatus;
    }
}
