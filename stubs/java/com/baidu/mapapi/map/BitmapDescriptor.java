// Stand-in for Baidu's map SDK (com.baidu.mapapi.map.BitmapDescriptor): a custom marker image.
// The app passes none (null), so the stand-in carries nothing and draws its plain dot.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private BitmapDescriptor() {
    }
}
