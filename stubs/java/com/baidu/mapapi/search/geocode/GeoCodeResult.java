// Stand-in for Baidu's search SDK (com.baidu.mapapi.search.geocode): a forward geocode's answer
// (the point of an address). The app only reads it; the stand-in GeoCoder does not geocode forward.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class GeoCodeResult {
    LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
