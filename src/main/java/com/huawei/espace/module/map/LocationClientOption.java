/*
 * Location request settings whose setters all discard their arguments and keep no state, so every
 * configured instance behaves the same. The setters return void, so unlike the option classes
 * built for chaining, calls on it cannot be chained.
 */
package com.huawei.espace.module.map;

/**
 * 
 * 定位参数设置类
 */
public class LocationClientOption {
    /**
     * The three modes setLocationMode accepts; renaming a constant such as Hight_Accuracy breaks
     * every reference to it.
     */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setLocationMode(LocationMode tempMode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int span) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void setIgnoreKillProcess(boolean isIgnoreKillProcess) {
    }

    public void setIgnoreCacheException(boolean isIgnoreCacheException) {
    }

    public void setWifiCacheTimeOut(int i) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }

    public void setOpenGps(boolean isOpenGps) {
    }

    public void setLocationNotify(boolean isLocationNotify) {
    }

    public void setProdName(String prodName) {
    }
}
