package com.huawei.espace.module.map;

/**
 * Each setter ignores its flag; no gesture or compass state is kept.
 */
public class UiSettings {
    /**
     * 设置是否启用指南针图层
     * 
     * @param enable
     *            是否启用指南针的参数
     */
    public void setCompassEnabled(boolean enable) {
    }

    /**
     * 设置是否支持缩放手势
     * 
     * @param isZoomGesturesEnabled
     *            缩放手势的参数
     */
    public void setZoomGesturesEnabled(boolean isZoomGesturesEnabled) {
    }

    /**
     * 设置是否支持俯视手势
     * 
     * @param isOverlookingGesturesEnabled
     *            俯视手势的参数
     */
    public void setOverlookingGesturesEnabled(boolean isOverlookingGesturesEnabled) {
    }

    /**
     * 设置是否支持旋转手势
     * 
     * @param isRotateGesturesEnabled
     *            旋转手势的参数
     */
    public void setRotateGesturesEnabled(boolean isRotateGesturesEnabled) {
    }
}
