// Stand-in for Baidu's search SDK (com.baidu.mapapi.search.geocode): a reverse geocode's answer,
// the address found for a point (null when nothing was found).
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
    AddressComponent address;

    public AddressComponent getAddressDetail() {
        return address;
    }

    public static class AddressComponent {
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }
}
