package com.huawei.espace.module.map;

/**
 * 
 * 地理编码检索
 */
public class GeoCoder {
    /**
     * Each call returns a fresh instance; nothing is shared.
     */
    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
    }

    /**
     * Reports success without searching, so the result listener is never called.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption reverseGeoCodeOption) {
        return true;
    }

    public void destroy() {
    }
}
