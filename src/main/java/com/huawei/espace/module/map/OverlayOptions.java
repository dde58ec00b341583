/*
 * Empty abstract base that lets MarkerOptions be passed to BaiduMap.addOverlay.
 */
package com.huawei.espace.module.map;

public abstract class OverlayOptions {

}
