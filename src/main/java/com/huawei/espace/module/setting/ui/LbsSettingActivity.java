/*
 * Shows six location levels, each labeled and filled from a LocationLogic seeded with the user's
 * last location. Tapping an enabled level opens a choice dialog, either from a cached list or
 * after asking the server. Picking an entry saves it and, below the last level, asks for the next
 * level's list; an empty reply marks the pick as a leaf. Both server replies arrive as broadcasts
 * registered here: a location list feeds the next dialog, and a successful save stores the last
 * location, sets RESULT_OK and closes the screen.
 */
package com.huawei.espace.module.setting.ui;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.common.CustomBroadcastConst;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.EventHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ExecuteResult;
import com.huawei.data.location.GetLocationResp;
import com.huawei.ecs.mip.msg.GetLocationAck;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.data.entity.LocationInfo;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.setting.entity.LocationLevel;
import com.huawei.espace.module.setting.logic.LocationLogic;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.LocationChooseDialog;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

import java.util.List;

/**
 * Sets the user's location level by level (six levels). Each level's choices come from the server
 * for the location chosen one level up; a choice with no choices below it completes the location,
 * which Save sends to the server and keeps as the last location. Ends with RESULT_OK once saved.
 */
public class LbsSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final int LEVEL_COUNT = 6;

    private static final String[] ACTIONS = {CustomBroadcastConst.ACTION_GET_LOCATION,
            CustomBroadcastConst.ACTION_SET_LOCATION};

    /**
     * Indexed by level, from 0 at the top to 5 at the bottom.
     */
    private final LocationLevel[] levels = new LocationLevel[LEVEL_COUNT];

    private LocationLogic locationLogic;

    /**
     * The level whose choices were asked of the server last.
     */
    private int requestLevel;

    /**
     * The location chosen last, marked as leaf when the server has nothing below it.
     */
    private LocationInfo chosen;

    @Override
    public void initializeData() {
        registerBroadcast(ACTIONS);
        locationLogic = new LocationLogic(ContactLogic.getIns().getMyOtherInfo().getLastLocation());
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.lbs_setting);
        setTitle(getString(com.huawei.R.string.lbs_location));
        setRightBtn(com.huawei.R.string.save, this);
        for (int level = 0; level < LEVEL_COUNT; level++) {
            levels[level] = new LocationLevel(this, level);
            levels[level].getLocationKey().setText(locationLogic.getStringId(level));
            levels[level].setOnClickListener(this);
        }
        refreshLevels();
    }

    private void refreshLevels() {
        for (LocationLevel level : levels) {
            String name = locationLogic.getLocationName(level.getLevel());
            level.getLocationValue().setText(name == null ? "" : name);
            // A level can be tapped only when locationLogic.isEnable allows it and superLeaf is
            // false for it.
            level.getLocationLayout().setEnabled(locationLogic.isEnable(level.getLevel())
                    && !locationLogic.superLeaf(level.getLevel()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.huawei.R.id.right_btn) {
            save();
            return;
        }
        for (LocationLevel level : levels) {
            // A click counts only on an enabled level's layout.
            if (level.getLocationLayout() == v && v.isEnabled()) {
                chooseLocation(level.getLevel());
                return;
            }
        }
    }

    private void chooseLocation(int level) {
        // A cached list for this level opens the dialog at once with no server request.
        List<GetLocationAck.Location> cached = locationLogic.getCacheServerLocation(level);
        if (cached != null) {
            showChooseDialog(level, cached);
            return;
        }
        // Kept so the reply, which carries only the list, opens the dialog for the level asked.
        // chosen is cleared so an empty reply marks nothing unless the caller sets it after this
        // call.
        requestLevel = level;
        chosen = null;
        ExecuteResult result = locationLogic.getLocation(getService(), level);
        // The progress dialog is closed by onBroadcastReceive when the reply arrives.
        DialogUtil.showProcessDialog(this, getString(com.huawei.R.string.updating), result);
    }

    private void showChooseDialog(final int level, final List<GetLocationAck.Location> locations) {
        final LocationChooseDialog dialog = new LocationChooseDialog(this, locationLogic.getStringId(level));
        dialog.setDataSource(locations, locationLogic.getLocationId(level));
        dialog.setItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                GetLocationAck.Location location = locations.get(position);
                LocationInfo info = new LocationInfo(location.getName(), location.getId(), level);
                locationLogic.setInternet(false);
                locationLogic.saveLocationInfo(info);
                // Index 5 is the last level, so a choice there is a leaf without asking the
                // server.
                if (level == LEVEL_COUNT - 1) {
                    info.setIsLeaf(1);
                } else {
                    // Asking for the next level tells whether this choice has anything below it.
                    chooseLocation(level + 1);
                    // Set after chooseLocation, which clears chosen before a request, so the
                    // pending reply can mark this choice as a leaf. For example, picking at level
                    // 2 asks for an uncached level 3, and an empty level 3 list makes the level 2
                    // choice a leaf.
                    chosen = info;
                }
                refreshLevels();
            }
        });
        dialog.show();
    }

    private void save() {
        // With an incomplete location a toast is shown and nothing is sent.
        if (!locationLogic.isLocationCanSave()) {
            DialogUtil.showToast(this, com.huawei.R.string.lbs_lackinfo_tip);
            return;
        }
        ExecuteResult result = locationLogic.setLocation(getService());
        DialogUtil.showProcessDialog(this, getString(com.huawei.R.string.saving), result);
    }

    @Override
    public void onBroadcastReceive(final LocalBroadcast.ReceiveData receiveData) {
        if (receiveData == null) {
            return;
        }
        // The progress dialog closes for any reply, success or failure.
        DialogCache.getIns().close();
        EventHandler.getIns().post(new Runnable() {
            @Override
            public void run() {
                // A result other than 1 is a failed request; otherwise the data's status decides
                // between a server error and success.
                if (receiveData.result != 1) {
                    RequestErrorCodeHandler.getIns().handleReqErrorCode(receiveData.result);
                    return;
                }
                if (receiveData.data.getStatus() != ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS) {
                    ResponseErrorCodeHandler.getIns().handleError(receiveData.data.getStatus(),
                            receiveData.data.getDesc());
                    return;
                }
                if (CustomBroadcastConst.ACTION_GET_LOCATION.equals(receiveData.action)) {
                    onLocations(((GetLocationResp) receiveData.data).getLocations());
                } else {
                    // Any other action is the set-location reply, the only other one registered.
                    locationLogic.saveLastLocation();
                    setResult(RESULT_OK);
                    ActivityStack.getIns().popup(LbsSettingActivity.this);
                }
            }
        });
    }

    private void onLocations(List<GetLocationAck.Location> locations) {
        // A null or empty list means the chosen location has nothing below it; with no pending
        // choice the reply changes nothing.
        if (locations == null || locations.isEmpty()) {
            if (chosen != null) {
                chosen.setIsLeaf(1);
                refreshLevels();
            }
            return;
        }
        // Handed to locationLogic's cache, which chooseLocation checks before asking the server.
        locationLogic.cacheServerLocation(locations);
        showChooseDialog(requestLevel, locations);
    }

    @Override
    public void clearData() {
        unRegisterBroadcast(ACTIONS);
    }
}
