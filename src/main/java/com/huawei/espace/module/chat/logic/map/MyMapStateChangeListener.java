/*
 * Relays map camera movements to the map presenter so that nearby places are searched again only
 * when the map moved for a reason other than a search. At the start of a move, reason 1 clears the
 * presenter's from-search flag and reason 2 turns off its need-to-search flag. While the map moves
 * with a search pending, the result list is blanked and sending is disabled. When the move
 * finishes, the marker follows the new centre, a search runs if still needed, and the flag is set
 * again for the next move.
 */
package com.huawei.espace.module.chat.logic.map;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.map.BaiduMap;
import com.huawei.espace.module.map.MapStatus;

import java.util.ArrayList;
import java.util.List;

public class MyMapStateChangeListener implements BaiduMap.OnMapStatusChangeListener {
    /**
     * Shared empty list handed to refreshDataSource so the results blank out while the map is
     * moving.
     */
    private List<Object> emptyEntity = new ArrayList<>();
    private MapInterface.IMapPresenter mapPresenter;

    public MyMapStateChangeListener(MapInterface.IMapPresenter mapPresenter) {
        this.mapPresenter = mapPresenter;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        Logger.info("MAP", "onMapStatusChangeStart");
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        Logger.info("MAP", "onMapStatusChangeStart");

        //标识非检索更改地图状态
        if (reason == 1) {
            mapPresenter.setFromSearchPoi(false);
        }

        //检索引起地图移动，不必去检索poi
        if (reason == 2) {
            mapPresenter.setNeedSearchPois(false);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        Logger.info("MAP", "onMapStatusChange");
        if (mapPresenter.isNeedSearchPois()) {
            mapPresenter.refreshDataSource(emptyEntity);
            mapPresenter.sendBtnClickAble(false);
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        Logger.info("MAP", "onMapStatusChangeFinish");

        if (mapStatus.target == null) {
            return;
        }

        mapPresenter.setMarkerLatLng(mapStatus.target.latitude, mapStatus.target.longitude);

        if (mapPresenter.isNeedSearchPois()) {
            mapPresenter.searchPoisByLatLng(mapStatus.target.latitude, mapStatus.target.longitude);
        }

        // Set back to true after every finished move, so a reason-2 start switches off the search
        // for that one move only.
        mapPresenter.setNeedSearchPois(true);
    }
}
