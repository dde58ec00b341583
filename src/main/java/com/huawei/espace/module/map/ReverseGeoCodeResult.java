/*
 * Reverse-geocode answer that GeoCoder fills through setLocation and setAddressDetail before
 * handing it to the listener; until then both getters return null. getPoiList builds a new empty
 * array on each call, and getAddress and getSematicDescription always return null.
 */
package com.huawei.espace.module.map;

public class ReverseGeoCodeResult extends SearchResult {
    /**
     * Both fields start as empty strings, so neither is null.
     */
    public static class AddressComponent {
        public String province   = "";

        public String city   = "";
    }

    private LatLng location;

    private AddressComponent addressDetail;

    public ReverseGeoCodeResult() {
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public PoiInfo[] getPoiList() {

        return new PoiInfo[0];
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setAddressDetail(AddressComponent addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getAddress() {
        return null;
    }

    public String getSematicDescription() {
        return null;
    }
}
