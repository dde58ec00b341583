package com.huawei.espace.module.map;

/**
 * 
 * 地理编码返回的结果类
 */
public class GeoCodeResult extends SearchResult {
}
