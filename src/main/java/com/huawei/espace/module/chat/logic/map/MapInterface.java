/*
 * Declares the contract between the map picker screen and its presenter. The screen implements
 * IMapView to show candidate places, follow map moves and react to send results, while
 * IMapPresenter, implemented by MapPresenter, owns the map, location, reverse-geocode and
 * share-URL state. Lists passed to onRefreshDataSource mix LocationEntity and PoiEntity objects,
 * hence List<Object>. transMediaResource reads the share URL stored by the earlier share request,
 * so it belongs after that request succeeds.
 */
package com.huawei.espace.module.chat.logic.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.huawei.data.unifiedmessage.MediaResource;

import java.util.List;

public class MapInterface {
    public interface IMapView {
        void onRefreshDataSource(List<Object> poiEntities);
        void onMovePoint(double lat, double lng, boolean needSearched);
        void onSendSuccess();
        void setSendBtnClickAble(boolean clickAble);
        void onSearch(View view);
        void onReceive(PoiEntity poiEntity);
        void onSend(View view);
    }

    public interface IMapPresenter {

        void createView();

        /**
         * Arms a one-time move, so the next location fix centers the map and searches nearby
         * places.
         */
        void setFirstEnterMapView();

        void refreshDataSource(List<Object> poiList);

        void movePoint(double lat, double lng, boolean needSearched);

        boolean isNeedSearchPois();

        void setNeedSearchPois(boolean isNeed);

        void setMarkerLatLng(double lat, double lng);

        double getMarkerLat();

        double getMarkerLng();

        void setMyLatLng(double lat, double lng);

        String getCity();

        void setCity(String city);

        void setMyShareUrl(String url);

        String getMyShareUrl();

        void requestShareUrl();

        void requestShareUrlSuccess();

        /**
         * Stores the selection; requestShareUrl later reads it, and a null selection ends the send
         * as failed.
         */
        void setSelectedEntity(Object entity);

        void moveToSelfLocation();

        void searchPoisByLatLng(double latitude, double longitude);

        boolean isFromSearchPoi();

        void setFromSearchPoi(boolean fromSearchPoi);

        PoiEntity getSearchedPoi();

        void setSearchedPoi(PoiEntity poiEntity);
        
        /**
         * Accepts a PoiEntity or a LocationEntity; in MapPresenter, any other object yields a card
         * built from an empty string.
         */
        MediaResource transMediaResource(@NonNull Object entity);

        void onDestroy();

        void onResume();

        void onPause();

        void showPressDialog(Context context);
        void hidePressDialog(Boolean failed);
        public void sendBtnClickAble(boolean flag);
    }
}
