/*
 * Contract for a data conference function: joining, leaving and ending a conference, self and
 * remote video, shared-content and BFCP views, in-conference instant messages with unread counts,
 * and cleanup. Most calls address a conference by its string id, while the self-video calls take a
 * numeric id.
 */
package com.huawei.espace.function;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.huawei.conference.entity.ConfURLData;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.meeting.ConfInstance;

import java.util.List;

public interface DataConfBaseFunc {

    void joinInConference(ConferenceEntity conf, ConfURLData ConfURLData);

    void closeSelfVideo(long dataConfId);

    void openSelfVideo(long dataConfId);

    void ejectUser(ConferenceMemberEntity user);

    void setPresenter(ConferenceMemberEntity user);

    void leaveDataConference(String confId);

    void terminateDataConference(String confId);

    void setSelfViewVisible();

    void setSelfViewGone();

    /**
     * Message history, unread counts and the unread count switch are all addressed by conference
     * id.
     */
    List<ConferenceFunc.DataConfInstantMsg> getHistoryMsg(String confId);

    int getUnreadCount(String confId);

    void clearUnreadCount(String confId);

    void setUnreadCountSwitch(boolean flag, String conId);

    void clearDataConf(String confId);

    void setLogDynamic(boolean onOrOFF);

    void requestShareData(String conferenceId);

    int getSharedStatus(String conferenceId);

    /**
     * @param id
     *            DataConf Self AccountId
     */
    void closeSelfOpenedVideo(long id);

    long getInDataConfUserId();

    int getSharedType(String conferenceId);

    boolean sendMessage(ConferenceFunc.DataConfInstantMsg msg, String confId);

    SurfaceView attachBfcpView();

    void detachBfcpView();

    boolean isBfcpShowing();

    void setBfcpShowing(boolean bfcpViewIsShowing);

    void setScaleRate(double dw, double dh, double nW);

    ConfInstance getRenderer(String confId);

    /**
     * attachVideo, detachVideo and rotateVideo report their outcome as a boolean.
     */
    boolean attachVideo(long accountId, ViewGroup surface, boolean isSelf);

    boolean detachVideo(boolean isSelf);

    boolean rotateVideo(long willOpenedId, long preOpenedId, int videoRotation);

    void clear();

}
