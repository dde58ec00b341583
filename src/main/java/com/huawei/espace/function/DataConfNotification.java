/*
 * Callback interface through which data conference events reach a listener: cleared data, new
 * messages, member and device updates, share and camera status, network loss, and the start and
 * end of the BFCP view.
 */
package com.huawei.espace.function;

import com.huawei.meeting.message.VideoSwitchOnNotifyMsg;

public interface DataConfNotification {

    void notifyClearData(String conferenceID);

    void notifyNewMessage(String conferenceID, ConferenceFunc.DataConfInstantMsg msg);

    void notifyUpdateConfMember(String conferenceID);

    void notifyShareViewStatus(int shareType, String type, byte[] nonceValue);

    void notifyNetBroken(String type);

    void notifyVideoFull(String type);

    void notifyCameraOpenStatus(String type,
            VideoSwitchOnNotifyMsg videoSwitchOnNotifyMsg);

    void onBfcpBegin();

    void onBfcpEnd();

    void notifyUpdateDeviceInfo(String accessCode);

}
