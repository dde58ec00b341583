/*
 * Shows a shared location on a map: the intent's title, address, latitude, longitude and zoom fill
 * the labels, centre the map and place a marker there, while a location client keeps feeding the
 * device's own position into the map and into myLatLng. initializeData registers for
 * message-withdraw events and clearData removes that registration. A withdrawal of the shown
 * message only sets a flag, which the share popup checks so that a withdrawn message closes the
 * screen instead of being forwarded. The map view's lifecycle calls are forwarded from the
 * activity's own, and the location client is stopped on destroy.
 */
package com.huawei.espace.module.chat.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.data.entity.InstantMessage;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.OnOprMsgWithdrawListener;
import com.huawei.espace.function.OprMsgFunc;
import com.huawei.espace.module.chat.logic.TransferUtil;
import com.huawei.espace.module.map.BDAbstractLocationListener;
import com.huawei.espace.module.map.BDLocation;
import com.huawei.espace.module.map.BaiduMap;
import com.huawei.espace.module.map.BitmapDescriptorFactory;
import com.huawei.espace.module.map.LatLng;
import com.huawei.espace.module.map.LocationClient;
import com.huawei.espace.module.map.LocationClientOption;
import com.huawei.espace.module.map.MapStatusUpdateFactory;
import com.huawei.espace.module.map.MapView;
import com.huawei.espace.module.map.MarkerOptions;
import com.huawei.espace.module.map.MyLocationConfiguration;
import com.huawei.espace.module.map.MyLocationData;
import com.huawei.espacev2.R;

public class MapInfoActivity extends BaseActivity implements OnOprMsgWithdrawListener {
    private static final int FILL_COLOR = 0xAAFFFF88;
    private static final int STROKE_COLOR = 0xAA00FF00;
    private InstantMessage instantMessage;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private LocationClient client;
    /**
     * Holds the latest device fix; both fields stay 0.0 until the first location arrives, so
     * moving to the own position before then targets latitude 0, longitude 0.
     */
    private MyLatLngEntity myLatLng = new MyLatLngEntity();
    private TextView mapTitle;
    private TextView mapAddress; // 地图地址信息
    private PopupWindow popupWindow;
    private ImageView moreMenuBtn;
    /**
     * Set by onOprMsgWithdraw and read only when the share entry is tapped.
     */
    private boolean withdraw = false;// 聊天消息是否已撤回

    @Override
    public void initializeData() {
        Intent intent = getIntent();
        // The message under key "im" is what the share popup forwards and what withdraw events are
        // matched against; it is null if the extra is absent, which onOprMsgWithdraw guards
        // against.
        instantMessage = (InstantMessage) intent.getSerializableExtra("im");
        OprMsgFunc.getInstance().registerOnOprMsgWithdrawListener(this);
    }

    @Override
    public void clearData() {
        OprMsgFunc.getInstance().deregisterOnOprMsgWithdrawListener(this);
    }

    @Override
    public void onOprMsgWithdraw(long id, String errInfo) {
        // Only a withdrawal of this very message counts; events for other ids are ignored, and
        // nothing reacts at once, because the flag is checked later on a share tap.
        if (instantMessage != null && id == instantMessage.getId()) {
            withdraw = true;
        }
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.activity_map_info);
        setTitle(LocContext.getString(com.huawei.R.string.map_info));
        mapView = (MapView) findViewById(R.id.map);
        mapTitle = (TextView) findViewById(R.id.title_info);
        mapAddress = (TextView) findViewById(R.id.address_info);
        moreMenuBtn = (ImageView) findViewById(R.id.more_img);
        mBaiduMap = mapView.getMap();
        // init reads mapTitle, mapAddress and mBaiduMap, so it must run after the lookups above.
        init();
        findViewById(R.id.more_img).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShareMapMessagePop();
            }
        });
    }

    private void init() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("MAP_TITLE");
        String address = intent.getStringExtra("ADDRESS");
        // Missing coordinates default to 0.0 and a missing zoom to 15, so an intent without these
        // extras shows a marker at latitude 0, longitude 0 at zoom 15.
        double lat = intent.getDoubleExtra("LAT", 0d);
        double lng = intent.getDoubleExtra("LNG", 0d);
        int zoom = intent.getIntExtra("ZOOM", 15);
        // 设置标题文本
        setTitleText(title);
        if (mapAddress != null) {
            mapAddress.setText(address);
        }
        // Without a map nothing below runs, including the location client setup, which is why
        // onDestroy checks client for null.
        if (mBaiduMap == null) {
            return;
        }
        // 地图缩放
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
        mBaiduMap.getUiSettings().setZoomGesturesEnabled(true);// 开启缩放手势
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);// 禁止3d倾斜
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);// 禁止旋转
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null,
                FILL_COLOR, STROKE_COLOR));
        LatLng latLng = new LatLng(lat, lng);
        // 把地图移动到地图中心
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions options = new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                .draggable(true).anchor(0.5f, 0.5f);
        // 在地图上添加Marker并显示
        mBaiduMap.addOverlay(options);

        //定位当前位置
        client = new LocationClient(LocContext.getContext());
        // myListener is initialised at declaration, so it is already set when init runs from
        // initializeComposition.
        client.registerLocationListener(myListener);
        LocationClientOption option = setLocationClientOption();
        client.setLocOption(option);
        // Once started, the client reports fixes to MyLocationListener with the 1000 ms interval
        // set in setLocationClientOption, until onDestroy stops it.
        client.start();
    }

    private BDAbstractLocationListener myListener = new MyLocationListener();

    /**
     * Returns a fresh option object on each call; init applies it with setLocOption before calling
     * start.
     */
    private LocationClientOption setLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("gcj02");//设置返回经纬度坐标类型
        option.setScanSpan(1000);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);
        option.setEnableSimulateGps(false);
        option.setIgnoreCacheException(false);
        option.setProdName("eSpace");
        return option;
    }

    private class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Each fix does two things: it updates the map's own-location data and records the
            // coordinates so moveToSelfLocation can move back to them later.
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            myLatLng.setMyLatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        }

        /**
         * Diagnostic messages from the client are received and ignored.
         */
        public void onLocDiagnosticMessage(int i, int i1, String s) {

        }
    }

    /**
     * 移动到自己定位的位置
     */
    public void selfLocation(View view) {
        // The view argument is not used; any call simply recentres the map on the last own fix.
        moveToSelfLocation();
    }

    private void moveToSelfLocation() {
        if (mBaiduMap != null) {
            //自己定位的位置
            double lat = myLatLng.lat;
            double lng = myLatLng.lng;
            // Animates to the point with the same kind of update init uses to centre on the shared
            // location.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
        }
    }

    /**
     * 分享地图消息
     */
    private void showShareMapMessagePop() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.share_popwindow, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The popup is dismissed first, whichever branch follows.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // A withdrawn message is not forwarded; the screen closes instead.
                if (withdraw) {//聊天消息已撤回
                    finish();
                } else {
                    TransferUtil.transferOnlyOne(MapInfoActivity.this, instantMessage);
                }
            }
        });
        popupWindow = generatePopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A new popup is built on every tap of the more button, replaces the previous reference
        // and is shown just below the button.
        popupWindow.showAsDropDown(moreMenuBtn, 0, 0);
    }

    /**
     * Builds a focusable popup around the given view; key events reach the view's listener, which
     * closes the popup on MENU and consumes that key, while every other key returns false and is
     * left to other handlers.
     */
    private static synchronized PopupWindow generatePopupWindow(final View view,
                                                                int width, int height) {
        final PopupWindow popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
                if ((KeyEvent.KEYCODE_MENU == arg1) && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        return popupWindow;
    }

    /**
     * 设置标题文本
     *
     * @param text 标题文本
     */
    private void setTitleText(String text) {
        if (mapTitle == null) {
            return;
        }
        // A null or empty title falls back to the map_format string.
        if (TextUtils.isEmpty(text)) {
            mapTitle.setText(LocContext.getString(com.huawei.R.string.map_format));
        } else {
            mapTitle.setText(text);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // mapView stays null until initializeComposition assigns it; the guard keeps this callback
        // from failing before then.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            // 保存地图当前的状态
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repeated location requests started in init; client is null if init returned
        // early.
        if (client != null) {
            client.stop();
        }
        if (mapView != null) {
            // 地图生命周期管理
            mapView.onDestroy();
        }
    }

    /**
     * Holder for the last own position, written only by MyLocationListener and read by
     * moveToSelfLocation.
     */
    private static class MyLatLngEntity {
        double lat;//纬度
        double lng;//经度

        private void setMyLatLng(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }
}
