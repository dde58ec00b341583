/*
 * Geocoding callbacks; GeoCoder.reverseGeoCode calls onGetReverseGeoCodeResult synchronously
 * before it returns.
 */
package com.huawei.espace.module.map;

/**
 * 
 * 地理编码检索监听类
 */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult geoCodeResult);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult);

}
