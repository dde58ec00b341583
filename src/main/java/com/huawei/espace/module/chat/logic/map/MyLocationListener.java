/*
 * Bridges location fixes into the presenter: each received fix passes its latitude and longitude
 * to setMyLatLng, which updates the location layer and may recenter the map. Diagnostic messages
 * are only logged. Types 1 through 9 each add one hint line after the type line, and any other
 * type logs just the type.
 */
package com.huawei.espace.module.chat.logic.map;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.map.BDAbstractLocationListener;
import com.huawei.espace.module.map.BDLocation;

public class MyLocationListener extends BDAbstractLocationListener {
    private MapInterface.IMapPresenter mapPresenter;

    public MyLocationListener(MapInterface.IMapPresenter mapPresenter) {
        this.mapPresenter = mapPresenter;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        Logger.info("MAP", "onReceiveLocation");

        // Forwarded without any check of the fix itself, so every delivered fix reaches
        // setMyLatLng.
        mapPresenter.setMyLatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
    }

    public void onLocDiagnosticMessage(int errorCode, int diagnosticType, String diagnosticMessage) {
        Logger.info("MAP", "onLocDiagnosticMessage");
        Logger.info("MAP", "diagnosticType = " + diagnosticType);
        // Every branch only logs; none informs the user or changes the location options.
        if (diagnosticType == 1) {
            log("建议打开GPS");

        } else if (diagnosticType == 2) {
            log("建议打开wifi，不必连接，这样有助于提高网络定位精度！");
        } else if (diagnosticType == 4) {
            log("定位权限受限，建议提示用户授予APP定位权限！");
        } else if (diagnosticType == 3) {
                log("网络异常造成定位失败，建议用户确认网络状态是否异常！");
            } else if (diagnosticType == 7) {
                log("手机飞行模式造成定位失败，建议用户关闭飞行模式后再重试定位！");
            } else if (diagnosticType == 6) {
                log("无法获取任何定位依据，建议用户打开wifi或者插入sim卡重试！");
            } else if (diagnosticType == 5) {
                log("无法获取有效定位依据，建议用户打开手机设置里的定位开关后重试！");
            } else if (diagnosticType == 8) {
                log("百度定位服务端定位失败");
            } else if (diagnosticType == 9) {
                log("无法获取有效定位依据，但无法确定具体原因");
            }
    }

    /**
     * Writes the message to the log only.
     */
    private void log(String message) {
        Logger.info("MAP", message);
    }

}
