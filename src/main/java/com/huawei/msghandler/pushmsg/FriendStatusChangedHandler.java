/*
 * Applies friend presence push notifications to the shared status store and tells the UI which
 * contacts changed. onMsg walks a chain of notify fragments, updating or creating a StatusData per
 * sender through StatusManager and queueing non-enterprise sender numbers in eSpaceNumbers. When a
 * Looper was given, a Handler on it debounces the UI broadcast: notifies arriving within one
 * second yield a single delayed message, and handling it drains the queue and broadcasts. Without
 * a Looper, the queue is drained and broadcast at once on the calling thread.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.contacts.ContactClientStatus;
import com.huawei.contacts.StatusManager;
import com.huawei.data.StatusData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.FriendStateChangedNotify;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * status change notify message parse
 * 
 */
public class FriendStatusChangedHandler extends MsgCallback {
    
    private static final int STATUS_CHANGE = 1;// status change
    
    private static final int ENTERPRISE_STATUS_CHANGE = 2;// enterprise status change
    
    // status change handler, avoid status change block msg
    private Handler handler;
    
    /**
     * Filled by onMsg and drained by the Handler on the looper thread, so LinkedBlockingQueue lets
     * offer and drain run on different threads. Duplicates are kept, so a number that changes
     * twice before a drain appears twice in the list.
     */
    private LinkedBlockingQueue<String> eSpaceNumbers = new LinkedBlockingQueue<String>();
    
    /**
     * Cap on numbers taken per delayed message; any beyond 1000 stay queued until the next
     * STATUS_CHANGE message is handled.
     */
    private static final int MAX_ELEMENTS = 1000;
    
    public FriendStatusChangedHandler(Looper looper) {
        super("FriendStatusChanged");
        // With a null Looper no Handler exists, and onMsg broadcasts immediately instead.
        if (looper != null) {
            initHandler(looper);
        }
    }
    
    private void initHandler(Looper looper) {
        handler = new Handler(looper) {
            
            @Override
            public void handleMessage(Message msg) {
                Logger.debug("eSpaceService", "msg.what = " + msg.what);
                boolean isEnterprise = false;
                ArrayList<String> statusChangeNumberList = new ArrayList<String>();
                if (msg.what == STATUS_CHANGE && eSpaceNumbers != null) {
                    isEnterprise = false;// status change
                    // Takes at most MAX_ELEMENTS numbers for the list sent to the UI.
                    eSpaceNumbers.drainTo(statusChangeNumberList, MAX_ELEMENTS);
                }
                else if (msg.what == ENTERPRISE_STATUS_CHANGE) {// enterprise status
                    // The enterprise broadcast carries no numbers, so the list stays empty and the
                    // queue is left untouched.
                    isEnterprise = true;
                }
                sendBroadcastToUi(isEnterprise, statusChangeNumberList);
            }
        };
    }
    
    @Override
    public void onMsg(BaseMsg msg) {
        if (msg == null) {
            Logger.debug("eSpaceService", "status change, msg null! please check.");
            return;
        }
        FriendStateChangedNotify resp = (FriendStateChangedNotify)msg;
        boolean isEnterprise = false;
        StatusData statusData = null;
        // Handles every fragment linked through getNext; isEnterprise ends up holding the value of
        // the last fragment, which picks the broadcast kind below.
        while (true) {
            isEnterprise = "enterpriseQueryResult".equals(resp.getType());// is enterprise status change
            statusData = getOrMakeStatus(resp.getType(), resp.getFrom());
            if (!isEnterprise && eSpaceNumbers != null) {
                eSpaceNumbers.offer(resp.getFrom());
            }
            saveClientType(statusData, resp.getCt());           
            // Show state and detail are only written when the fragment carries a show value, so an
            // empty field keeps the previous presence.
            if (!TextUtils.isEmpty(resp.getShow())) {
                statusData.setShow(ContactClientStatus.convertState(resp.getShow()));
                statusData.setStatusDetail(resp.getStatus());
            }
            // The exchange state is written for every fragment, unlike the optional fields around
            // it.
            statusData.setExchange(convertExchangeState(resp.getExchange()));
            if (!TextUtils.isEmpty(resp.getSoftClient())) {
                statusData.setSoftClientStatus(ContactClientStatus.convertState(resp.getSoftClient()));
                statusData.setSoftFuncid(resp.getSoftClient_funcid());
                statusData.setSoftCamera(resp.getSoftClient_camera());
            }
            if (!TextUtils.isEmpty(resp.getBd())) {
                statusData.setSoftNumber(resp.getBd());
            }
            // Six fixed IP phone slots, each passing its number, function id, converted state and
            // camera flag to addIpStatus.
            statusData.addIpStatus(resp.getNumber1(), resp.getIPPhone1_funcid(), ContactClientStatus.convertState(resp.getIPPhone1()), resp.getIPPhone1_camera());
            statusData.addIpStatus(resp.getNumber2(), resp.getIPPhone2_funcid(), ContactClientStatus.convertState(resp.getIPPhone2()), resp.getIPPhone2_camera());
            statusData.addIpStatus(resp.getNumber3(), resp.getIPPhone3_funcid(), ContactClientStatus.convertState(resp.getIPPhone3()), resp.getIPPhone3_camera());
            statusData.addIpStatus(resp.getNumber4(), resp.getIPPhone4_funcid(), ContactClientStatus.convertState(resp.getIPPhone4()), resp.getIPPhone4_camera());
            statusData.addIpStatus(resp.getNumber5(), resp.getIPPhone5_funcid(), ContactClientStatus.convertState(resp.getIPPhone5()), resp.getIPPhone5_camera());
            statusData.addIpStatus(resp.getNumber6(), resp.getIPPhone6_funcid(), ContactClientStatus.convertState(resp.getIPPhone6()), resp.getIPPhone6_camera());
            
            // next fragment
            resp = (FriendStateChangedNotify)resp.getNext();
            if (resp == null) {
                break;
            }
        }
        // status change
        if (handler == null && eSpaceNumbers != null) {
            ArrayList<String> numberList = new ArrayList<String>();
            eSpaceNumbers.drainTo(numberList, Integer.MAX_VALUE);
            sendBroadcastToUi(isEnterprise, numberList);
        }
        else {
            int enterpriseWhat = isEnterprise ? ENTERPRISE_STATUS_CHANGE : STATUS_CHANGE;
            // Skipping when a message of the same kind is pending coalesces bursts: three notifies
            // within the second after the first schedule only one message, and its drain covers
            // all three senders.
            if (handler != null && !handler.hasMessages(enterpriseWhat)) {
                handler.sendEmptyMessageDelayed(enterpriseWhat, 1000);
            }
        }
    }
    
    /**
     * Ordinary changes use the contact-view action with sort and data flags plus the changed
     * numbers; enterprise changes use a separate action with no extras.
     */
    private void sendBroadcastToUi(boolean isEnterprise, ArrayList<String> numberList) {
        Intent intent = new Intent();
        if (!isEnterprise) {
            intent.setAction("com.huawei.espace.module.update_contact_view");
            intent.putExtra("sort", true);
            intent.putExtra("data", 1);
            intent.putStringArrayListExtra("update_status_eSpaceNumber", numberList);
        }
        else {
            intent.setAction("com.huawei.espace.module.update_enterprise_status");
        }
        Dispatcher.postLocBroadcast(intent, false);
    }
    
    /** save the client type **/
    private void saveClientType(StatusData statusData, int ct) {
        // -1 marks an unset type, so the first reported value is stored as is.
        if (statusData.getClientType() == -1) {
            statusData.setClientType(ct);
            return;
        }
        
        // A stored type of 4 moves to the secondary slot when another type arrives: stored 4 with
        // ct 1 gives type 1 and type2 4, while stored 4 with ct 4 changes nothing.
        if (statusData.getClientType() == 4) {
            if (ct != 4) {
                statusData.setClientType(ct);
                statusData.setClientType2(4);
            }
        }
        else if (ct != 4) {
            // A stored type other than 4 is replaced by any new non-4 value; for example stored 2
            // with ct 1 gives type 1.
            statusData.setClientType(ct);
        }
        else {
            // A new 4 against a different stored type only fills the secondary slot and leaves the
            // primary as it was.
            statusData.setClientType2(ct);
        }
    }
    
    /**
     * The first argument receives the notify type, not the sender. Enterprise results always get a
     * fresh StatusData registered as enterprise status, so nothing from an earlier result carries
     * into the object being filled; other types reuse the account's entry or create and register
     * one.
     */
    private StatusData getOrMakeStatus(String from, String number) {
        StatusData statusData = null;
        
        if ("enterpriseQueryResult".equalsIgnoreCase(from)) {
            statusData = new StatusData();
            StatusManager.getInstance().addEnterpriseStatus(number, statusData);
        }
        else {
            statusData = StatusManager.getInstance().getStatusByAccount(number);
            if (statusData == null) {
                statusData = new StatusData();
                StatusManager.getInstance().addStatus(number, statusData);
            }
        }
        return statusData;
    }
    
    /**
     * Maps the protocol exchange code to the stored value: 1 gives 0, 2 gives 1, 3 and 4 keep
     * their value, and anything else, for example 0, gives 10.
     */
    private int convertExchangeState(int state) {
        int result = 10;
        switch (state) {
            case 1:
                result = 0;
                break;
            case 2:
                result = 1;
                break;
            case 3:
                result = 3;
                break;
            case 4:
                result = 4;
                break;
            default:
                break;
        }
        return result;
    }
    
    /**
     * Not marked as an override; returns the same action used for ordinary status broadcasts.
     */
    public String getAction() {
        return "com.huawei.espace.module.update_contact_view";
    }
}
