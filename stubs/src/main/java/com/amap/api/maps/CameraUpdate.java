// Stand-in for the AMap SDK's CameraUpdate: a camera move, applied to the stand-in map's camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition apply(CameraPosition current) {
        return move.from(current);
    }

    interface Move {
        CameraPosition from(CameraPosition current);
    }
}
