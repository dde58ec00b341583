/*
 * Receives share-URL results for the send flow and reports them to the presenter. Place-detail and
 * location results are handled alike: a missing URL or an error code ends the send as failed.
 * Otherwise the URL is stored before requestShareUrlSuccess notifies the view, so the card built
 * afterwards carries it. Route results are only logged.
 */
package com.huawei.espace.module.chat.logic.map;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.map.OnGetShareUrlResultListener;
import com.huawei.espace.module.map.SearchResult;
import com.huawei.espace.module.map.ShareUrlResult;

public class MyGetShareUrlListener implements OnGetShareUrlResultListener {
    MapInterface.IMapPresenter mapPresenter;

    public MyGetShareUrlListener(MapInterface.IMapPresenter mapPresenter) {
        this.mapPresenter = mapPresenter;
    }

    @Override
    public void onGetPoiDetailShareUrlResult(ShareUrlResult shareUrlResult) {
        Logger.info("MAP", "onGetPoiDetailShareUrlResult");
        if (shareUrlResult.getUrl() == null || shareUrlResult.error != SearchResult.ERRORNO.NO_ERROR) {
            mapPresenter.hidePressDialog(true);
            return;
        }

        String url = shareUrlResult.getUrl();
        // Storing the URL first matters, because the success callback leads to building the card,
        // which reads this URL.
        mapPresenter.setMyShareUrl(url);
        mapPresenter.requestShareUrlSuccess();
    }

    @Override
    public void onGetLocationShareUrlResult(ShareUrlResult shareUrlResult) {
        Logger.info("MAP", "onGetLocationShareUrlResult");

        if (shareUrlResult.getUrl() == null || shareUrlResult.error != SearchResult.ERRORNO.NO_ERROR) {
            mapPresenter.hidePressDialog(true);
            return;
        }

        String url = shareUrlResult.getUrl();
        mapPresenter.setMyShareUrl(url);
        mapPresenter.requestShareUrlSuccess();
    }

    @Override
    public void onGetRouteShareUrlResult(ShareUrlResult shareUrlResult) {
        Logger.info("MAP", "onGetRouteShareUrlResult");
    }
}
