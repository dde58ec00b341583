/*
 * Callback contract for data-conference events, each delivered with a message object or raw bytes.
 * The events are: data received, portal parameters and audio readiness, the client's own join
 * result, audio member status, members joining or leaving, host and presenter changes, sharing
 * start and stop, ejection, conference end and network loss.
 */
package com.huawei.conference;

import com.huawei.conference.messages.HosterMsg;
import com.huawei.conference.messages.PresenterMsg;
import com.huawei.conference.messages.UserJoinMsg;
import com.huawei.conference.messages.UserLeaveMsg;
import com.huawei.data.CtcMemberEntity;

public interface IpConferenceDataNotification {
    
    public void onDataRecv(byte[] data);
    
    public void onGetParamFromPortalSucceed( );
    
    public void onReadyRecvAudioState( );
    
    public void onSelfJoinDataConfFailed(int audioType);
    
    public void onSelfJoinDataConfSucceed();
    
    public void onAudioConfUserStatusChange(CtcMemberEntity member);
    
    public void onMemberJoinDataConfSucced(UserJoinMsg  user);
    
    public void onMemberLeaveDataConf(UserLeaveMsg user);
    
    public void onHosterChange(HosterMsg data);
    
    public void onPresenterChange(PresenterMsg data);
    
    public void onConfTerminate();
    
    public void onStartSharing();
    
    public void onStopSharing();
    
    public void onUserEjected();
    
    public void onNetBroken();
}
