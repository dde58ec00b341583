/*
 * Indoor POI result with no members, received by onGetPoiIndoorResult.
 */
package com.huawei.espace.module.map;

public class PoiIndoorResult {

}
