/*
 * Overlay handle with no members; BaiduMap.addOverlay returns null rather than an instance.
 */
package com.huawei.espace.module.map;

public class Overlay {

}
