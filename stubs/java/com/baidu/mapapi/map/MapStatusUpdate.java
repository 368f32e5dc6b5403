// Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MapStatusUpdate): a camera change; a null
// target keeps the current centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
