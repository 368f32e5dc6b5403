// Stand-in for Baidu's map SDK (com.baidu.mapapi.map.Projection): screen pixels <-> LatLng for
// a camera, web-mercator-like: the centre sits at the view's middle pixel, a pixel spans
// 360 / (256 * 2^zoom) degrees of longitude, and cos(latitude) times that of latitude.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final LatLng centre;
    private final float zoom;
    private final int width;
    private final int height;

    Projection(LatLng centre, float zoom, int width, int height) {
        this.centre = centre;
        this.zoom = zoom;
        this.width = width;
        this.height = height;
    }

    static double degreesPerPixel(float zoom) {
        return 360 / (256 * Math.pow(2, zoom));
    }

    public LatLng fromScreenLocation(Point point) {
        double lngPerPx = degreesPerPixel(zoom);
        double latPerPx = lngPerPx * Math.cos(Math.toRadians(centre.latitude));
        return new LatLng(centre.latitude - (point.y - height / 2.0) * latPerPx,
                centre.longitude + (point.x - width / 2.0) * lngPerPx);
    }

    Point toScreenLocation(LatLng latLng) {
        double lngPerPx = degreesPerPixel(zoom);
        double latPerPx = lngPerPx * Math.cos(Math.toRadians(centre.latitude));
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - centre.longitude) / lngPerPx),
                (int) Math.round(height / 2.0 - (latLng.latitude - centre.latitude) / latPerPx));
    }
}
