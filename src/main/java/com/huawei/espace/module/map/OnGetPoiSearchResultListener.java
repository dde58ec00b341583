/*
 * POI search callbacks; PoiSearch.setOnGetPoiSearchResultListener discards the listener, so
 * PoiSearch invokes none of these.
 */
package com.huawei.espace.module.map;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult poiResult);

    void onGetPoiDetailResult(PoiDetailResult poiDetailResult);

    void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult);
}
