/*
 * Holds the identifier of a submitted appointment. It is a boxed Long, so it stays null until a
 * value is populated.
 */
package com.capgemini.app.api;

public class SubmitAppointmentResult {

    private Long id;

    public Long getId() {
        return id;
    }
}
