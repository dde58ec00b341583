/*
 * POI search result whose getAllPoi returns a new empty array on each call, never null.
 */
package com.huawei.espace.module.map;

/**
 * 
 * poi检索返回结果类
 */
public class PoiResult extends SearchResult {
     /**
     * @return 返回检索结果的poi数组
     */
    public PoiInfo[] getAllPoi() {
        return new PoiInfo[0];
    }

}
