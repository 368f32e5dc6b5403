// Stand-in for Baidu's location SDK (com.baidu.location): the request options. The stand-in's
// device always answers with one fix in its own (bd09ll-like) coordinates, so none of them change it.
package com.baidu.location;

public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
