/*
 * Short-URL callbacks; ShareUrlSearch calls only onGetLocationShareUrlResult, synchronously inside
 * requestLocationShareUrl.
 */
package com.huawei.espace.module.map;

/**
 * 
 * 短串分享检索监听类
 */
public interface OnGetShareUrlResultListener {
    void onGetPoiDetailShareUrlResult(ShareUrlResult result);

    void onGetLocationShareUrlResult(ShareUrlResult result);

    void onGetRouteShareUrlResult(ShareUrlResult result);
}
