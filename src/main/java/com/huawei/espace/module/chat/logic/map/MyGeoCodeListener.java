/*
 * Turns reverse-geocode results into the candidate list the presenter shows. For each valid
 * result, the first entry is a LocationEntity for the queried point, followed by one PoiEntity per
 * nearby place that has both an address and a location. The presenter then receives the list, and
 * after it the city. Forward geocode results are only logged.
 */
package com.huawei.espace.module.chat.logic.map;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.map.GeoCodeResult;
import com.huawei.espace.module.map.OnGetGeoCoderResultListener;
import com.huawei.espace.module.map.PoiInfo;
import com.huawei.espace.module.map.ReverseGeoCodeResult;
import com.huawei.espace.module.map.SearchResult;
import com.huawei.utils.JsonResolveUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过经纬度获取地址结果监听
 */
public class MyGeoCodeListener implements OnGetGeoCoderResultListener {
    MapInterface.IMapPresenter mapPresenter;

    public MyGeoCodeListener(MapInterface.IMapPresenter mapPresenter) {
        this.mapPresenter = mapPresenter;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        Logger.info("MAP", "onGetGeoCodeResult");
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Logger.info("MAP", "onGetReverseGeoCodeResult error result");
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        Logger.info("MAP", "onGetReverseGeoCodeResult");
        Logger.info("MAP", JsonResolveUtil.beanToJsonByGson(result));
        // A null or failed result returns without touching the list or the city, so the previous
        // list stays shown.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }

        List<Object> poiEntities = new ArrayList<>();

        LocationEntity locationEntity = new LocationEntity();
        locationEntity.description = result.getSematicDescription();
        locationEntity.address = result.getAddress();
        locationEntity.lat = result.getLocation().latitude;
        locationEntity.lng = result.getLocation().longitude;
        poiEntities.add(locationEntity);


        String province = result.getAddressDetail().province;
        for (PoiInfo poiInfo : result.getPoiList()) {
            if (poiInfo.address == null || poiInfo.location == null) {
                continue;
            }
            String description = trim(poiInfo.name);
            String address = poiInfo.address;
            // An address gets the province as a prefix unless it already starts with it; for
            // example, province P and address X Rd become PX Rd.
            if (!address.startsWith(province)) {
                address = province + address;
            }
            address = trim(address);

            PoiEntity poi = new PoiEntity(description, address,
                    poiInfo.location.latitude, poiInfo.location.longitude, poiInfo.uid);
            poiEntities.add(poi);
        }

        mapPresenter.refreshDataSource(poiEntities);
        // The city is stored after the list refresh, so getCity reflects the last successful
        // result.
        mapPresenter.setCity(result.getAddressDetail().city);
    }

    /**
     * Characters in the class, the full-width space among them, become ordinary spaces, and then
     * leading and trailing whitespace is cut.
     */
    private String trim(String text) {
        return text.replaceAll("[ |　]", " ").trim();
    }
}
