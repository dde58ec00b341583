package com.huawei.espace.module.map;

/**
 * poi检索类
 */
public class PoiSearch {

    /**
     * Package-private; other packages use newInstance.
     */
    PoiSearch() {
    }

    /**
     * 创建poi检索类(PoiSearch)的新实例
     * 
     * @return PoiSearch 类的实例
     */
    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    /**
     * 城市内检索
     * 
     * @param citySearchOption
     *            城市内检索参数实例
     * @return 始终返回true
     */
    public boolean searchInCity(PoiCitySearchOption citySearchOption) {
        // Reports success without searching, and the listener setter keeps nothing.
        return true;
    }

    /**
     * 设置poi检索监听
     * 
     * @param listener
     *            poi检索监听类
     */
    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
    }
}
