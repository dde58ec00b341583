/*
 * Singleton that manages the user's own presence status and related self information. Status
 * changes go through HandleUadp.setStatus. It toggles do-not-disturb when that ability is on and
 * the DND config is 0, sends the status to the service and records it by request id in
 * settingStatus. onStatusRespProc later matches the response id, writes the status to SelfData and
 * refreshes the notification. savedStatus holds a status to return to later, with 10 meaning
 * nothing is saved. A site-change broadcast sets relogin flags, and checkIfNeedReLogin hands the
 * relogin to EspaceService once no blocking call or conference condition remains.
 */
package com.huawei.espace.function;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactMatcher;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.ChangeSiteNotifyData;
import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.Services;
import com.huawei.espace.util.NotificationUtil;
import com.huawei.media.R;
import com.huawei.service.CallInvoker;
import com.huawei.service.EspaceService;
import com.huawei.service.ServiceProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SelfInfoFunc {
    public static final int SHOWESPACEOFFLINE = 1;
    public static final int SHOWMATCHRESULT = 2;

    /**
     * deleteSeparator cuts a location string at the first occurrence of this separator.
     */
    private static final String LARGE_SPEARATOR = ";";

    /**
     * Created lazily by the synchronized getIns, so only one instance exists.
     */
    private static SelfInfoFunc ins;

    private final Object LISTENERLOCK = new Object();

    /**
     * Iterated under LISTENERLOCK; a listener must not add or remove listeners inside
     * onUpdateShowType, since the lock is reentrant and changing the list during iteration throws
     * ConcurrentModificationException.
     */
    private final List<UpdateShowTypeListener> listeners = new ArrayList<>();

    private SketchDataCache sketchDataCache;

    /**
     * Maps the id of each accepted status request to the status sent; guarded by synchronizing on
     * the map, and entries are removed when the response arrives.
     */
    private final Map<Integer, Integer> settingStatus = new HashMap<>();

    /**
     * Id of the request sent by setToVoipStatus; its response updates SelfData but never
     * overwrites savedStatus.
     */
    private int toVoipStatusId;

    /**
     * 10 marks that no status is saved; setToVoipStatus and setToOfflineStatus only capture the
     * current status while this holds 10.
     */
    private int savedStatus = 10;

    /**
     * Set by the site-change broadcast and cleared only when the relogin is handed to
     * EspaceService.
     */
    private boolean isNeedReLogin = false;
    private boolean isCurConnected = false;
    /**
     * Records the site-change notice and tries the relogin at once; checkIfNeedReLogin may defer
     * it.
     */
    private final BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            if ("com.huawei.espace.service.othersite".equals(action)) {
                if (data instanceof LocalBroadcast.ReceiveData) {
                    LocalBroadcast.ReceiveData localData = (LocalBroadcast.ReceiveData)data;
                    if (localData.data instanceof ChangeSiteNotifyData) {
                        isNeedReLogin = true;
                        isCurConnected = ((ChangeSiteNotifyData) localData.data)
                                .isCurConnected();
                        checkIfNeedReLogin();
                    }
                }
            }
        }

    };

    public interface UpdateShowTypeListener {
        void onUpdateShowType(int type, boolean isShowType);
    }

    private SelfInfoFunc() {
        String[] actions = {"com.huawei.espace.service.othersite"};
        // Registration happens once, when the singleton is first created; clear() does not
        // unregister it.
        LocalBroadcast.getIns().registerBroadcast(receiver, actions);
        sketchDataCache = new SketchDataCache();
    }

    public static synchronized SelfInfoFunc getIns() {
        if (null == ins) {
            ins = new SelfInfoFunc();
        }

        return ins;
    }

    /**
     * Null is ignored; duplicates are kept and notified once per entry, and remove drops only one
     * occurrence.
     */
    public void addShowTpyeListener(UpdateShowTypeListener listener) {
        if (listener != null) {
            synchronized (LISTENERLOCK) {
                listeners.add(listener);
            }
        }
    }

    public void removeShowTpyeListener(UpdateShowTypeListener listener) {
        if (listener != null) {
            synchronized (LISTENERLOCK) {
                listeners.remove(listener);
            }
        }
    }

    public void notifyUpdateShowType(int type, boolean isShowType) {
        synchronized (LISTENERLOCK) {
            for (UpdateShowTypeListener listener : listeners) {
                listener.onUpdateShowType(type, isShowType);
            }
        }
    }

    /**
     * Get own status
     * 
     * @return Status of myself
     */
    public int getStatus() {
        return SelfDataHandler.getIns().getSelfData().getStatus();
    }

    /**
     * Updates the local status and the background notification; saveToDb is passed through to
     * SelfData.
     */
    private void saveStatusToSelfData(int status, boolean saveToDb) {
        Logger.debug("eSpaceApp", "status : " + status);
        SelfDataHandler.getIns().getSelfData().setStatus(status, saveToDb);
        NotificationUtil.refurbishBackGroundNotification(status);
    }

    public ExecuteResult setStatus(int status) {
        return handleUadp.setStatus(status);
    }

    public void setToVoipStatus() {
        // Does nothing at all while uninterruptable, so neither savedStatus nor toVoipStatusId
        // changes.
        if (SelfDataHandler.getIns().getSelfData().isUninterruptable()) {
            Logger.error("eSpaceApp", "setToVoipStatus : disturb");
            return;
        }

        // Capturing only when nothing is saved means repeated calls keep the status from before
        // the first call.
        if (savedStatus == 10) {
            savedStatus = SelfDataHandler.getIns().getSelfData().getStatus();
        }

        ExecuteResult result = getIns().setStatus(1);
        if (result != null) {
            toVoipStatusId = result.getId();
        }
    }

    public void setToOfflineStatus() {
        if (savedStatus == 10) {
            savedStatus = SelfDataHandler.getIns().getSelfData().getStatus();
        }

        setToLogoutStatus();
    }

    public void setToLoginStatus(int loginStatus) {
        Logger.debug("eSpaceApp", "LoginStatus");
        // The status is always written locally without persisting. Only non-zero values are also
        // sent to the server, so setToLoginStatus() with 0 changes local state only.
        saveStatusToSelfData(loginStatus, false);
        if (loginStatus != 0) {
            getIns().setStatus(loginStatus);
        }
    }

    public void setToLoginStatus() {
        setToLoginStatus(0);
    }

    public void setToLogoutStatus() {
        Logger.debug("eSpaceApp", "LogoutStatus");

        // DND is switched off only when the other-info object exists, its ring-off flag is false
        // and the user is currently uninterruptable.
        if (null != ContactLogic.getIns().getMyOtherInfo()) {
            if (!ContactLogic.getIns().getMyOtherInfo().isDndRingOff()
                    && SelfDataHandler.getIns().getSelfData().isUninterruptable()) {
                CallInvoker.instance().activeDnd(false);
            }
        }

        // Status 4 is written locally and persisted, but not sent to the server here.
        saveStatusToSelfData(4, true);
    }

    public void restoreSavedStatus() {
        // The saved status goes through setStatus, so SelfData changes only when its response
        // arrives. For example, savedStatus 2 sends 2 and resets savedStatus to 10.
        if (savedStatus != 10) {
            setStatus(savedStatus);
            savedStatus = 10;
        }
    }

    public void restoreVoipStatus() {
        // Reapplies the VoIP status only while a VoIP call is active.
        if (VoipFunc.getIns().isVoipCalling()) {
            setToVoipStatus();
        }
    }

    /**
     * Holds the server-facing status and self-lookup logic; its methods read and write the outer
     * instance's fields.
     */
    private class HandleUadp {
        public ExecuteResult setStatus(int status) {
            ExecuteResult newResult = null;
            // Status 10 is never sent, and null is returned; setToVoipStatus checks for null.
            if (status == 10) {
                return newResult;
            }

            // The mapping runs before the DND check, so a request of 4 is treated as 0 from here
            // on.
            status = handleAwayWhenSetStatus(status);

            ServiceProxy service = Services.getService();
            if (null != service) {
                
                // busy status turns DND on; any other status turns an active DND off
                if(ContactLogic.getIns().getAbility().isDNDAbility() 
                        && ContactLogic.getIns().getMyOtherInfo().getDndConfig() == 0) {
                    if(1 == status) {
                        CallInvoker.instance().activeDnd(true);
                    } else {
                        if(SelfDataHandler.getIns().getSelfData().isUninterruptable()) {
                            CallInvoker.instance().activeDnd(false);
                        }
                    }
                }
                
                // Sending and recording share one lock, so onStatusRespProc cannot look up an id
                // before it is stored. Only accepted results are recorded, but a rejected result
                // is still returned.
                synchronized (settingStatus) {
                    ExecuteResult result = service.setStatus(status);
                    if (result.isResult()) {
                        settingStatus.put(result.getId(), status);
                    }
                    
                    newResult = result;
                }
            }
            return newResult;
        }

        /**
         * The pending entry is removed first, so a duplicate response finds nothing and returns
         * false. Unknown ids and status 10 return false; a failed response still returns true but
         * saves nothing. Example: request 7 sent status 2, and a successful response 7 sets
         * SelfData to 2. If 7 is not the VoIP request and something is saved, savedStatus also
         * becomes 2.
         */
        public boolean onStatusRespProc(LocalBroadcast.ReceiveData data) {
            int id = data.data.getBaseId();
            Integer status = null;
            synchronized (settingStatus) {
                Logger.debug("eSpaceApp", "settingStatus : "
                        + settingStatus);
                status = settingStatus.remove(id);
            }
            if (!checkStatusWhenStatusRespProc(status)) {
                return false;
            }

            if (checkReceiveData(data)) {
                saveStatusToSelfData(status, false);

                if (checkShouldSetStatus(id)) {
                    savedStatus = status;
                }
            }
            
            return true;
        }

        public PersonalContact isSelf(String number) {
            if (TextUtils.isEmpty(number)) {
                return null;
            }

            if (ContactMatcher.matchPersonByNumber(getSelf(), number)) {
                return getSelf();
            }

            return null;
        }

        public PersonalContact isSelf(String account, String number) {
            // An account match wins; otherwise the number is matched against the user's own
            // contact.
            if (!TextUtils.isEmpty(account)
                    && account.equals(CommonVariables.getIns().getUserAccount())) {
                return getSelf();
            }
            return isSelf(number);
        }

        public String getName() {
            String name = ContactTools.getNameByLan(ContactLogic.getIns()
                    .getMyContact());
            // Falls back to the login account when no language-specific name exists.
            if (TextUtils.isEmpty(name)) {
                name = CommonVariables.getIns().getUserAccount();
            }
            return name;
        }

        /**
         * Returns "" for an empty location, and the localized "other" string when it starts with
         * "internet". Any other value is cut at the first ';', so "Office;Floor 3" gives "Office".
         */
        public String getLastLocation() {
            String lastLocation = ContactLogic.getIns().getMyOtherInfo()
                    .getLastLocation();
            if (TextUtils.isEmpty(lastLocation)) {
                return "";
            }
            String means = "internet";
            if (lastLocation.length() >= means.length()
                    && lastLocation.substring(0, means.length()).equals(means)) {
                lastLocation = LocContext
                        .getString(R.string.other);
            }
            else {
                lastLocation = deleteSeparator(lastLocation);
            }
            Logger.debug("eSpaceApp", "LastLocation = " + lastLocation);
            return lastLocation;
        }

        private boolean checkReceiveData(LocalBroadcast.ReceiveData data) {
            // Success needs both a broadcast result of 1 and a successful response payload.
            return data.result == 1
                    && data.data.isResponseSuccess();
        }
    }

    HandleUadp handleUadp = new HandleUadp();

    public boolean onStatusRespProc(LocalBroadcast.ReceiveData data) {
        return handleUadp.onStatusRespProc(data);
    }

    public void setShowType(int type, boolean isShow) {
        // isShow true gives espaceOffline 1 and matchMobile 1; false gives 0 and 2. Only the
        // setter for the given type is called, and an unknown type still notifies listeners.
        int espaceOffline = 0;
        int matchMobile = 1;
        
        if(isShow) {
            espaceOffline = 1;
        } else {
            matchMobile = 2;
        }

        SelfData selfData = SelfDataHandler.getIns().getSelfData();

        if (SelfInfoFunc.SHOWESPACEOFFLINE == type) {
            selfData.setShowEspaceOffline(espaceOffline);
        }
        else if (SelfInfoFunc.SHOWMATCHRESULT == type) {
            selfData.setMatchMobile(matchMobile);
        }

        notifyUpdateShowType(type, isShow);
    }

    public boolean isFirstLogin() {
        // True only on an exact match with this constant; a null timestamp gives false.
        return "00000000000000".equals(SelfDataHandler.getIns()
                .getSelfData().getTimestamp());
    }

    public PersonalContact isSelf(String account, String number) {
        return handleUadp.isSelf(account, number);
    }

    public List<PhoneNumber> getSelfNumberList() {
        return ContactTools.getSelfNumberList();
    }

    public SketchDataCache getSketchDataCache() {
        return sketchDataCache;
    }

    /**
     * Resets listeners, self data, the sketch cache and the relogin flags; savedStatus,
     * toVoipStatusId and settingStatus keep their values.
     */
    public void clear() {
        synchronized (LISTENERLOCK) {
            listeners.clear();
        }
        SelfDataHandler.getIns().clear();
        sketchDataCache.clear();
        isNeedReLogin = false;
        isCurConnected = false;
    }

    public String getName() {
        return handleUadp.getName();
    }

    private PersonalContact getSelf() {
        return ContactLogic.getIns().getMyContact();
    }

    private String deleteSeparator(String lastLocation) {
        if (lastLocation.contains(LARGE_SPEARATOR)) {
            lastLocation = lastLocation.substring(0,
                    lastLocation.indexOf(LARGE_SPEARATOR));
        }

        return lastLocation;
    }

    public String getLastLocation() {
        return handleUadp.getLastLocation();
    }

    private boolean checkStatusWhenStatusRespProc(Integer status) {
        // Null means the response id had no pending request.
        return status != null && status != 10;
    }

    private boolean checkShouldSetStatus(int id) {
        // True only when the response is not for the VoIP request and a status is already saved.
        return toVoipStatusId != id && savedStatus != 10;
    }

    public static boolean isUninterruptable() {
        return SelfDataHandler.getIns().getSelfData().isUninterruptable();
    }

    public void checkIfNeedReLogin() {
        // Each early return leaves isNeedReLogin set, so a later call can still perform the
        // relogin.
        if (!isNeedReLogin) {
            return;
        }

        // Deferred while a VoIP call is active, unless that call is a conference.
        if (VoipFunc.getIns().isVoipCalling() && !VoipFunc.getIns().isConf()) {
            Logger.warn("FrameWork", "ReLogin wait, isVoipCalling");
            return;
        }

        if (isCurConnected) {
            String id = "";
            if (!ConferenceFunc.getIns().isConfSubscribeEnable(id)) {
                Logger.warn("FrameWork", "ReLogin wait, isSelfInConf");
                return;
            }
        }

        EspaceService service = EspaceService.getService();
        // The flags are cleared only when a service exists, so a missing service leaves the
        // relogin pending.
        if (service != null) {
            isNeedReLogin = false;
            service.onChangeSiteNotify(isCurConnected);
            isCurConnected = false;
        }
    }
    
    // status 4 is sent to the server as 0
    private int handleAwayWhenSetStatus(int status) {
        
        if (status == 4) {
            status = 0;
        }
        
        return status;
    }
}
