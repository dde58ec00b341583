/*
 * Every field has a default, empty strings and LatLng(0, 0), so none starts null.
 */
package com.huawei.espace.module.map;

/**
 * 
 * poi（point of interest）获取类
 */
public class PoiInfo {
    public String  address   = "";

    public String  name    = "";

    public LatLng  location  = new LatLng(0, 0);

    public String  uid   = "";
}
