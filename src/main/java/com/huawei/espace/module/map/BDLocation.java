/*
 * Location value whose getters return fixed results: latitude and longitude are always 0.
 */
package com.huawei.espace.module.map;

public class BDLocation {
    public double getLatitude() {
        return 0d;
    }

    public double getLongitude() {
        return 0d;
    }

    public String getCoorType() {
        return "";
    }
}
