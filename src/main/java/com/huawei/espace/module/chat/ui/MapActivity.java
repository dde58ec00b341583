/*
 * Lets the user pick a location on a map and returns it to the calling screen as a result. The
 * activity is the view side of MapInterface: MapPresenter owns the map, the marker coordinates,
 * the search state and the selected entity, and calls back onRefreshDataSource, onMovePoint and
 * onSendSuccess. Search opens SearchActiviy for a result, and the chosen POI is stored in the
 * presenter before the map moves to it. Sending requests a share URL; on success, the adapter's
 * selected entity is converted into a "dataMap" extra returned with RESULT_OK, and the screen is
 * popped.
 */
package com.huawei.espace.module.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.chat.adapter.MapPoiAdapter;
import com.huawei.espace.module.chat.logic.map.LocationEntity;
import com.huawei.espace.module.chat.logic.map.MapInterface;
import com.huawei.espace.module.chat.logic.map.MapPresenter;
import com.huawei.espace.module.chat.logic.map.PoiEntity;
import com.huawei.espace.module.map.MapView;
import com.huawei.espace.module.search.ui.SearchActiviy;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

import java.util.List;

public class MapActivity extends BaseActivity implements MapInterface.IMapView {

    MapView mMapView = null;
    public static final int REQUEST_CODE = 1;
    private ListView poiList;
    private MapPoiAdapter poiAdapter;
    private TextView sendBtn;
    private ProgressBar progressBar;
    private MapInterface.IMapPresenter mapPresenter;

    public MapInterface.IMapPresenter getPresenter() {
        return this.mapPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view is looked up right after super.onCreate, so the layout must already be set
        // by then; a missing view throws at once rather than failing later inside the presenter.
        mMapView = (MapView) findViewById(R.id.map);
        if (mMapView == null) {
            throw new NullPointerException();
        }
        this.mapPresenter = new MapPresenter(this, this.mMapView);
        getPresenter().setFirstEnterMapView();
        getPresenter().createView();
    }

    @Override
    public void clearData() {
    }

    @Override
    public void initializeData() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // A disabled GPS provider only triggers a toast; the screen still opens.
        if (!gpsEnabled) {
            toast(LocContext.getString(com.huawei.R.string.apply_for_location_permission));
        }
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.activity_map);
        setTitle(LocContext.getString(com.huawei.R.string.map));
        sendBtn = (TextView) findViewById(R.id.send_map);
        progressBar = (ProgressBar) findViewById(R.id.loading_pb);
        // Send stays disabled, with the spinner showing, until onRefreshDataSource delivers a
        // non-empty list.
        setSendBtnClickAble(false);
        poiList = (ListView) findViewById(R.id.poi_list);
        poiAdapter = new MapPoiAdapter(this);
        poiList.setAdapter(poiAdapter);
    }

    @Override
    public void onReconnect() {
        // Acts only when the user's own connection is up: it re-moves to the current marker so
        // nearby data loads again, and re-enables send.
        if (SelfDataHandler.getIns().getSelfData().isConnect()) {
            getPresenter().movePoint(getPresenter().getMarkerLat(), getPresenter().getMarkerLng(), true);
            setSendBtnClickAble(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().onPause();
    }

    public void selfLocation(View v) {
        getPresenter().moveToSelfLocation();
    }

    @Override
    public void onSearch(View v) {
        Intent intent = new Intent(this, SearchActiviy.class);
        // Passes the search type code, the city and the current marker position; the picked POI
        // comes back in onActivityResult under REQUEST_CODE.
        intent.putExtra("search_type", 10);
        intent.putExtra("city", getPresenter().getCity());
        intent.putExtra("LAT", getPresenter().getMarkerLat());
        intent.putExtra("LNG", getPresenter().getMarkerLng());
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. The POI is stored through onReceive before the map moves to
        // its coordinates.
        if (requestCode == REQUEST_CODE && resultCode == -1) {
            PoiEntity poiEntity = (PoiEntity) data.getSerializableExtra("map_search_result");
            this.onReceive(poiEntity);
            this.onMovePoint(poiEntity.lat, poiEntity.lng, true);
        }
    }

    @Override
    public void onSend(View v) {
        getPresenter().showPressDialog(this);
        getPresenter().requestShareUrl();
    }

    @Override
    public void onSendSuccess() {
        // With nothing selected, only the progress dialog is hidden and the screen stays open.
        Object object = poiAdapter.selectedEntity();
        if (object == null) {
            getPresenter().hidePressDialog(true);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("dataMap", getPresenter().transMediaResource(object));
        setResult(-1, intent);
        ActivityStack.getIns().popup(this);
    }

    @Override
    public void onMovePoint(double lat, double lng, boolean isGesture) {
        getPresenter().movePoint(lat, lng, isGesture);
        // After each move, the presenter's selected entity is synced with the adapter's current
        // selection.
        Object selectedEntity = poiAdapter.selectedEntity();
        getPresenter().setSelectedEntity(selectedEntity);
    }

    @Override
    public void onRefreshDataSource(List<Object> list) {
        // Changes the caller's list in place. A non-empty list has its first entry replaced by the
        // searched POI when the presenter reports a search, and that entry becomes the selection.
        // An empty list gets a placeholder LocationEntity so one row still shows, and send stays
        // disabled.
        if (!list.isEmpty()) {
            if (getPresenter().isFromSearchPoi()) {
                list.set(0, getPresenter().getSearchedPoi());
            }
            getPresenter().setSelectedEntity(list.get(0));
            setSendBtnClickAble(true);
        } else {
            list.add(new LocationEntity());
            setSendBtnClickAble(false);
        }
        poiAdapter.setEntities(list);
        poiList.smoothScrollToPosition(0);
    }

    @Override
    public void onReceive(PoiEntity po) {
        getPresenter().setSearchedPoi(po);
    }

    @Override
    public void setSendBtnClickAble(boolean b) {
        // The spinner is visible exactly when send is disabled, so the two always switch together.
        if (b) {
            progressBar.setVisibility(View.GONE);
            sendBtn.setEnabled(true);
            sendBtn.setClickable(true);
            sendBtn.setTextColor(getResources().getColor(com.huawei.R.color.white));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            sendBtn.setTextColor(getResources().getColor(com.huawei.R.color.textLoginDisable));
            sendBtn.setEnabled(false);
            sendBtn.setClickable(false);
        }
    }

    private void toast(String msg) {
        DialogUtil.showSingleToast(this, msg);
    }
}
