package com.huawei.espace.module.map;

/**
 * 短串分享检索类
 */
public class ShareUrlSearch {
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

    /**
     * The listener is not stored, so none of its callbacks ever run.
     */
    public void setOnGetShareUrlResultListener(OnGetShareUrlResultListener listener) {
    }

    /**
     * 位置短串分享请求
     * 
     * @param option
     *            位置分享选项实例
     * @return 始终返回true
     */
    public boolean requestLocationShareUrl(LocationShareURLOption option) {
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
