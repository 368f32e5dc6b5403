// Stand-in for Baidu's map SDK (com.baidu.mapapi.map.BaiduMap): keeps the camera (centre, zoom)
// and the location data it is given, pans on drags of its MapView and hands touches on.
// Camera changes take effect at once (no animation). Start view: Baidu's default, Beijing at zoom 12.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final MapView view;
    private LatLng centre = new LatLng(39.915, 116.404);
    private float zoom = 12;
    boolean myLocationEnabled;
    private MyLocationData locationData;
    private OnMapTouchListener touchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    /**
     * The stand-in draws one look only (a plain dot), so the configuration is not kept.
     */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.invalidate();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update.target != null)
            centre = update.target;
        zoom = update.zoom;
        view.invalidate();
    }

    public MapStatus getMapStatus() {
        return new MapStatus(centre, zoom);
    }

    public Projection getProjection() {
        return new Projection(centre, zoom, view.getWidth(), view.getHeight());
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /**
     * The map follows the finger: dragging by (dx, dy) pixels moves the centre the other way.
     */
    void panBy(float dx, float dy) {
        double lngPerPx = Projection.degreesPerPixel(zoom);
        double latPerPx = lngPerPx * Math.cos(Math.toRadians(centre.latitude));
        centre = new LatLng(centre.latitude + dy * latPerPx, centre.longitude - dx * lngPerPx);
        view.invalidate();
    }

    void touched(MotionEvent event) {
        if (touchListener != null)
            touchListener.onTouch(event);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}
