/*
 * Holds a list of positions, each a latitude and longitude pair of doubles, kept in whatever order
 * the source supplied.
 */
package com.capgemini.app.bean;

import java.util.List;

public class DriverLocation {
    private List<Position> positions;

    public List<Position> getPositions() {
        return positions;
    }

    public static class Position {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
