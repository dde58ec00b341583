package com.huawei.espace.module.map;

/**
 * 
 * 地理编码检索. Stands in for the geocoding service of the map SDK: a reverse geocode answers at
 * once with the point asked for, with no address and no nearby places.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    /**
     * Each call returns a fresh instance; nothing is shared.
     */
    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption reverseGeoCodeOption) {
        if (listener != null && reverseGeoCodeOption != null) {
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            result.setLocation(reverseGeoCodeOption.location);
            result.setAddressDetail(new ReverseGeoCodeResult.AddressComponent());
            listener.onGetReverseGeoCodeResult(result);
        }
        return true;
    }

    public void destroy() {
    }
}
