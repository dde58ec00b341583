package com.huawei.espace.module.map;

import android.net.Uri;

/**
 * 短串分享检索类. Stands in for the short-URL service of the map SDK: a location is shared as a
 * geo: URI of its point and name, answered at once to the listener.
 */
public class ShareUrlSearch {
    private OnGetShareUrlResultListener listener;

    /**
     * Package-private; other packages use newInstance.
     */
    ShareUrlSearch() {
    }

    /**
     * 创建短串分享检索类的新实例
     * 
     * @return ShareUrlSearch类的实例
     */
    public static ShareUrlSearch newInstance() {
        return new ShareUrlSearch();
    }

    public void setOnGetShareUrlResultListener(OnGetShareUrlResultListener listener) {
        this.listener = listener;
    }

    /**
     * 位置短串分享请求
     * 
     * @param option
     *            位置分享选项实例
     * @return 始终返回true
     */
    public boolean requestLocationShareUrl(LocationShareURLOption option) {
        if (listener != null && option != null && option.location != null) {
            String point = option.location.latitude + "," + option.location.longitude;
            String url = "geo:" + point + "?q=" + point
                    + (option.name == null ? "" : "(" + Uri.encode(option.name) + ")");
            listener.onGetLocationShareUrlResult(new ShareUrlResult(url));
        }
        return true;
    }

    /**
     * Reports success for any option, including null.
     */
    public boolean requestPoiDetailShareUrl(PoiDetailShareURLOption option) {
        return true;
    }

      /**
     * 释放检索实例的方法
     */
    public void destroy() {
    }
}
