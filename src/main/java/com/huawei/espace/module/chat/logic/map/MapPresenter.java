/*
 * Drives the location picker: it configures the map view, starts periodic location fixes, turns
 * fixes and map actions into reverse-geocode searches, and builds the map card sent in chat.
 * Listener objects created in the field initializers call back into this presenter. Fixes arrive
 * through setMyLatLng, geocode results through refreshDataSource and setCity, and share-URL
 * results through setMyShareUrl and requestShareUrlSuccess. createView must run before fixes can
 * arrive, setSelectedEntity before requestShareUrl, and the share URL must be stored before
 * transMediaResource so the card carries it. onDestroy stops or destroys the location client,
 * geocoder, share search and map view when they exist.
 */
package com.huawei.espace.module.chat.logic.map;

import android.content.Context;
import android.support.annotation.NonNull;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.data.unifiedmessage.JsonMultiUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.espace.module.map.BDAbstractLocationListener;
import com.huawei.espace.module.map.BaiduMap;
import com.huawei.espace.module.map.GeoCoder;
import com.huawei.espace.module.map.LatLng;
import com.huawei.espace.module.map.LocationClient;
import com.huawei.espace.module.map.LocationClientOption;
import com.huawei.espace.module.map.LocationShareURLOption;
import com.huawei.espace.module.map.MapStatusUpdateFactory;
import com.huawei.espace.module.map.MapView;
import com.huawei.espace.module.map.MyLocationConfiguration;
import com.huawei.espace.module.map.MyLocationData;
import com.huawei.espace.module.map.OnGetGeoCoderResultListener;
import com.huawei.espace.module.map.OnGetShareUrlResultListener;
import com.huawei.espace.module.map.PoiDetailShareURLOption;
import com.huawei.espace.module.map.ReverseGeoCodeOption;
import com.huawei.espace.module.map.ShareUrlSearch;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.msghandler.json.body.BaseCardJsonBody;
import com.huawei.msghandler.json.body.MapJsonBody;

import java.util.List;

public class MapPresenter implements MapInterface.IMapPresenter {
    /**
     * Zoom level applied to the map in createView and also written into both kinds of card body,
     * so a card records the same zoom the picker used.
     */
    private static final int MAP_ZOOM = 16;

    private MapInterface.IMapView mapViewInterface;

    private MapView mMapView = null;

    private BaiduMap mBaiduMap = null;

    /**
     * Each listener is built around this presenter before the constructor body runs; none is
     * attached until createView or the first search or share request registers it.
     */
    private BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new MyMapStateChangeListener(this);

    private BaiduMap.OnMapDoubleClickListener mapDoubleClickListener = new MyMapDoubleClickListener(this);

    private LocationClient mLocClient;

    private BDAbstractLocationListener myListener = new MyLocationListener(this);

    private ShareUrlSearch mShareUrlSearch;
    
    /**
     * Place chosen for sending, either a LocationEntity or a PoiEntity; it stays null until
     * setSelectedEntity is called.
     */
    private Object mySelectEntity;
    
    /**
     * URL from the last successful share request; it starts empty and is copied into the card's
     * url field, so a card built before any success carries an empty URL.
     */
    private String mShareUrl = "";

    private OnGetShareUrlResultListener shareUrlListener = new MyGetShareUrlListener(this);

    private GeoCoder mGeoCoder = null;

    private OnGetGeoCoderResultListener onGetGeoCoderResultListener = new MyGeoCodeListener(this);

    /**
     * Latest location fix; both coordinates stay 0.0 until the first fix arrives, so
     * moveToSelfLocation before then goes to 0.0, 0.0.
     */
    private LatLngEntity myLatLng = new LatLngEntity();

    private String city = "";

    /**
     * Builds the option objects for the two kinds of share-URL request.
     */
    private PoiSearchEntityFactory locationOption = new PoiSearchEntityFactory();

    private MapJsonProcess mapJsonProcess = new MapJsonProcess();

    /** 搜索动态，是否搜索周边位置 */
    private boolean needSearchPois = true;

    /**
     * Marker position set through setMarkerLatLng. It supplies the coordinates for location share
     * URLs and overwrites a PoiEntity's coordinates in transMediaResource.
     */
    private LatLngEntity markerLatLng = new LatLngEntity();

    /**
     * True after setSearchedPoi stores a place picked from search; cleared whenever the map is
     * centered on the own location.
     */
    private boolean fromSearchPoi = false;

    private PoiEntity searchedPoiEntity;

    public MapPresenter(MapInterface.IMapView mapViewInterface, MapView mMapView) {
        this.mapViewInterface = mapViewInterface;
        this.mMapView = mMapView;
        // The map controller is fetched once here, so mMapView must be non-null at construction.
        mBaiduMap = this.mMapView.getMap();
    }

    private MapView getMapView() {
        return mMapView;
    }

    @Override
    public double getMarkerLat() {
        return markerLatLng.lat;
    }

    @Override
    public double getMarkerLng () {
        return markerLatLng.lng;
    }


    @Override
    public void createView() {
        mMapView.showZoomControls(true);
        // 设置地图类型（普通地图）
        mBaiduMap.setMapType(1);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_ZOOM));

        // Listeners are attached only here, so map status changes and double clicks before
        // createView reach no listener.
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
        mBaiduMap.setOnMapDoubleClickListener(mapDoubleClickListener);
        mBaiduMap.setMyLocationEnabled(true);

        // 修改定位图层样式
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        MyLocationConfiguration config =
                new MyLocationConfiguration(mCurrentMode, true, null, 0xAAFFFF88, 0xAA00FF00);
        mBaiduMap.setMyLocationConfiguration(config);

        // The client uses the application context and delivers fixes to myListener; with the
        // options below, start yields roughly one fix every 1000 ms.
        mLocClient = new LocationClient(LocContext.getContext());
        mLocClient.registerLocationListener(myListener);
        mLocClient.setLocOption(setLocationClientOption());
        // 开始定位
        mLocClient.start();
    }

    @Override
    public void setFirstEnterMapView() {
        // The flag is static and shared by all presenters, so the next fix seen by any instance
        // centers the map once.
        MoveToMyLocationStatus.setFirstEnterMapViewStatus();
    }

    /**
     * 设置定位信息
     */
    private LocationClientOption setLocationClientOption() {
        //初始化option对象
        LocationClientOption option = new LocationClientOption();

        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode. Hight_Accuracy);

        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000);

        //设置是否需要地址信息
        option.setIsNeedAddress(true);

        //设置是否使用gps
        option.setOpenGps(true);

        //设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);

        //设置是否需要位置语义化描述
        option.setIsNeedLocationDescribe(true);

        //设置是否需要周边POI信息
        option.setIsNeedLocationPoiList(true);

        //设置是否在stop的时候杀死定位进程
        option.setIgnoreKillProcess(false);

        //设置是否允许模拟GPS结果
        option.setEnableSimulateGps(false);

        //设置WiFi缓存的有效期，单位ms
        option.setWifiCacheTimeOut(5*60*1000);

        option.setIgnoreCacheException(false);

        //设置产品名称
        option.setProdName("eSpace");
        // The option asks for an address, a description and nearby-place data with each fix; the
        // WiFi cache lifetime 5*60*1000 works out to 300000 ms, five minutes.
        return option;
    }


    @Override
    public void requestShareUrl() {
        // The share search is created lazily on the first send and keeps the same listener for
        // later requests.
        if (mShareUrlSearch == null) {
            mShareUrlSearch = ShareUrlSearch.newInstance();
            mShareUrlSearch.setOnGetShareUrlResultListener(this.shareUrlListener);
        }

        // With nothing selected, the failure toast shows and the dialog closes without any request
        // being made.
        if (mySelectEntity == null) {
            hidePressDialog(true);
            return;
        }

        // A free location is shared by the marker coordinates rather than the entity's own lat and
        // lng, with its description as name and its address as snippet. A PoiEntity is shared by
        // its uid, and any other type issues no request.
        if (mySelectEntity instanceof LocationEntity) {
            LocationEntity locationEntity = (LocationEntity)mySelectEntity;
            mShareUrlSearch.requestLocationShareUrl(locationOption
                    .getLocationOption(this.getMarkerLat(), this.getMarkerLng(), locationEntity));
        } else if (mySelectEntity instanceof PoiEntity) {
            PoiEntity poiEntity = (PoiEntity)mySelectEntity;
            mShareUrlSearch.requestPoiDetailShareUrl(locationOption.getURLOption(poiEntity.uid));
        }
    }

    @Override
    public void requestShareUrlSuccess() {
        // Called by the share-URL listener after the URL has been stored, so the view's send
        // handling can build the card from it.
        mapViewInterface.onSendSuccess();
    }


    @Override
    public void setSelectedEntity(Object entity) {
        this.mySelectEntity = entity;
    }

    /**
     * 定位并移动至地图中心
     */
    @Override
    public void moveToSelfLocation() {
        // Centering sets the search flag, leaves searched-place mode and starts a reverse geocode
        // whose results replace the list.
        double lat = myLatLng.lat;
        double lng = myLatLng.lng;
        movePoint(lat, lng, true);
        setFromSearchPoi(false);
        searchPoisByLatLng(lat, lng);
    }

    /**
     * 通过经纬度搜索poi
     */
    @Override
    public void searchPoisByLatLng(double latitude, double longitude) {
        // The geocoder is created on first use; results arrive later in MyGeoCodeListener, which
        // fills the list and the city.
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(this.onGetGeoCoderResultListener);
        }

        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(latitude, longitude)));
    }

    @Override
    public void refreshDataSource(List<Object> poiEntities) {
        mapViewInterface.onRefreshDataSource(poiEntities);
    }

    @Override
    public void movePoint(double lat, double lng, boolean needSearched) {
        // Only the map center changes here. The flag records whether this move should lead to a
        // nearby search and is read back through isNeedSearchPois.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
        setNeedSearchPois(needSearched);
    }

    @Override
    public boolean isNeedSearchPois() {
        return this.needSearchPois;
    }

    @Override
    public void setNeedSearchPois(boolean isNeed) {
        this.needSearchPois = isNeed;
    }

    @Override
    public void setMarkerLatLng(double lat, double lng){
        markerLatLng.setLatLng(lat, lng);
    }

    /**
     * 定位地址更新
     */
    @Override
    public void setMyLatLng(double lat, double lng){
        // Runs on every fix: the location layer is always updated, but the map only recenters
        // while the static move flag is set.
        myLatLng.setLatLng(lat, lng);
        MyLocationData locData = new MyLocationData.Builder().latitude(lat)
                .longitude(lng).build();
        mBaiduMap.setMyLocationData(locData);

        // Example: after setFirstEnterMapView, the first fix at (a, b) centers the map there,
        // clears the flag and searches around (a, b). A fix one second later only moves the
        // location marker.
        if (MoveToMyLocationStatus.needMove()) {
            movePoint(lat, lng, true);
            MoveToMyLocationStatus.moveDoneStatus();
            setFromSearchPoi(false);
            searchPoisByLatLng(lat, lng);
        }
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public void setMyShareUrl(String myShareUrl){
        this.mShareUrl = myShareUrl;
    }

    @Override
    public String getMyShareUrl(){
        return this.mShareUrl;
    }

    @Override
    public boolean isFromSearchPoi() {
        return this.fromSearchPoi;
    }

    @Override
    public void setFromSearchPoi(boolean fromSearchPoi) {
        this.fromSearchPoi = fromSearchPoi;
    }

    @Override
    public PoiEntity getSearchedPoi() {
        return searchedPoiEntity;
    }

    @Override
    public void setSearchedPoi(PoiEntity searchedPoi) {
        // Storing a searched place also switches the presenter into searched-place mode.
        setFromSearchPoi(true);
        this.searchedPoiEntity = searchedPoi;
    }

    @Override
    public MediaResource transMediaResource(@NonNull Object entity) {
        String result = "";
        // A PoiEntity is changed in place: its coordinates are overwritten with the marker
        // position before encoding. A LocationEntity keeps the coordinates from geocoding, and any
        // other type leaves result empty.
        if (entity instanceof PoiEntity) {
            PoiEntity poiEntity = (PoiEntity) entity;
            poiEntity.lat = getMarkerLat();
            poiEntity.lng = getMarkerLng();
            result = mapJsonProcess.getPoiMapJsonString(poiEntity);
        } else if (entity instanceof LocationEntity) {
            LocationEntity locationEntity = (LocationEntity) entity;
            result = mapJsonProcess.getLocationMapJsonString(locationEntity);
        }
        return JsonMultiUniMessage.createMapCard(result);
    }

    @Override
    public void onDestroy() {
        // Each resource is null-checked because most are created lazily and may never exist, for
        // example when no search or send happened.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }

        if (getMapView() != null) {
            getMapView().onDestroy();
        }

        if (mShareUrlSearch != null) {
            mShareUrlSearch.destroy();
        }
    }

    @Override
    public void onResume() {
        if (getMapView() != null) {
            getMapView().onResume();
        }
    }

    @Override
    public void onPause() {
        if (getMapView() != null) {
            getMapView().onPause();
        }
    }

    @Override
    public void showPressDialog(Context context){

        DialogUtil.showProcessDialog(context, LocContext.getString(R.string.updating),null,false);
        DialogUtil.showProcessDialog(context, null, null, true);
    }
    @Override
    public void hidePressDialog(Boolean failed){
        // A true argument adds the send-failure toast before the cached dialog closes; the
        // share-URL listener passes true for every failed request.
        if(failed){
            toast("发送失败");
        }
        DialogCache.getIns().close();
    }
    @Override
    public void sendBtnClickAble(boolean clickable){
        mapViewInterface.setSendBtnClickAble(clickable);
    }
    private void toast(String msg) {
        DialogUtil.showSingleToast(LocContext.getContext(), msg);
    }

    /**
     * Mutable coordinate pair whose fields default to 0.0.
     */
    private static class LatLngEntity{
        public void setLatLng(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        double lat;
        double lng;
    }

    /**
     * Builds share-URL request options: a location option from coordinates plus a name and a
     * snippet, or a place-detail option from a uid.
     */
    private static class PoiSearchEntityFactory {

        LocationShareURLOption getLocationOption(double latitude, double longitude, LocationEntity locationEntity) {
            return new LocationShareURLOption()
                    .location(new LatLng(latitude, longitude))
                    .name(locationEntity.description)
                    .snippet(locationEntity.address);
        }

        PoiDetailShareURLOption getURLOption(String uid) {
            return new PoiDetailShareURLOption().poiUid(uid);
        }
    }

    /**
     * One process-wide flag, since both the field and its methods are static.
     * setFirstEnterMapViewStatus and setRelocateStatus set it, and moveDoneStatus clears it after
     * a centering.
     */
    private static class MoveToMyLocationStatus {

        private static boolean move;

        public static boolean needMove() {
            return move;
        }

        public static void setFirstEnterMapViewStatus() {
            move = true;
        }

        public static void setRelocateStatus() {
            move = true;
        }

        public static void moveDoneStatus() {
            move = false;
        }
    }

    /**
     * Inner rather than static so the card bodies can read the outer presenter's share URL. Both
     * paths fill the same MapJsonBody fields and wrap the body in a BaseCardJsonBody with card
     * type 20 before encoding.
     */
    private class MapJsonProcess {

        @NonNull
        private MapJsonBody getLocationMapJsonBody(LocationEntity entity) {
            MapJsonBody mapJsonBody = new MapJsonBody();
            mapJsonBody.name = entity.description;
            mapJsonBody.lat = entity.lat;
            mapJsonBody.lng = entity.lng;
            mapJsonBody.zoom = MAP_ZOOM;
            mapJsonBody.address = entity.address;
            mapJsonBody.url = getMyShareUrl();
            return mapJsonBody;
        }
        
        @NonNull
        private MapJsonBody getPoiMapJsonBody(PoiEntity entity) {
            MapJsonBody mapJsonBody = new MapJsonBody();
            mapJsonBody.name = entity.name;
            mapJsonBody.lat = entity.lat;
            mapJsonBody.lng = entity.lng;
            mapJsonBody.zoom = MAP_ZOOM;
            mapJsonBody.address = entity.address;
            mapJsonBody.url = getMyShareUrl();
            return mapJsonBody;
        }

        String getLocationMapJsonString(LocationEntity entity) {
            BaseCardJsonBody baseCardJsonBody = new BaseCardJsonBody();
            baseCardJsonBody.cardType = 20;
            baseCardJsonBody.cardContext = getLocationMapJsonBody(entity);
            return baseCardJsonBody.encodeJson();
        }

        String getPoiMapJsonString(PoiEntity entity) {
            BaseCardJsonBody baseCardJsonBody = new BaseCardJsonBody();
            baseCardJsonBody.cardType = 20;
            baseCardJsonBody.cardContext = getPoiMapJsonBody(entity);
            return baseCardJsonBody.encodeJson();
        }
    }

}
