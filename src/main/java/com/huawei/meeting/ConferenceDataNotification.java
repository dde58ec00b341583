/*
 * Declares the callback contract that an event consumer implements to receive conference
 * notifications, with no code of its own. Every method is abstract and returns void, so an
 * implementer must supply all of them and reports nothing back through a return value. Parameters
 * are either plain values, such as int component ids, int status codes and long user ids, or
 * message objects from the message package, such as member info or video device info.
 */
package com.huawei.meeting;

import com.huawei.meeting.message.AudioCodecNotifyMsg;
import com.huawei.meeting.message.CommonMemberInfoMsg;
import com.huawei.meeting.message.ConfInstantNotifyMsg;
import com.huawei.meeting.message.MemberAudioStatusNotifyMsg;
import com.huawei.meeting.message.MicMaxVoiceNotifyMsg;
import com.huawei.meeting.message.PhoneCallStatusNotifyMsg;
import com.huawei.meeting.message.SendUserDataNotifyMsg;
import com.huawei.meeting.message.UpdateParamNotifyMsg;
import com.huawei.meeting.message.VideoDeviceInfo;
import com.huawei.meeting.message.VideoNotifyMsg;
import com.huawei.meeting.message.VideoSwitchOnNotifyMsg;

import java.util.List;

public interface ConferenceDataNotification
{

    public abstract void onAudioCodecResponse(AudioCodecNotifyMsg audiocodecnotifymsg);

    public abstract void onBfcpBegin();

    public abstract void onBfcpEnd();

    /**
     * Takes ConfExtendPhoneInfoMsg from this package rather than from the message package.
     */
    public abstract void onBindPhoneUser(ConfExtendPhoneInfoMsg confextendphoneinfomsg);

    public abstract void onComponentChange(int componentId);

    public abstract void onComponentLoaded(int componentId);

    public abstract void onConfLock(int lockState);

    public abstract void onConfMemberAudioDeviceStatusChange(MemberAudioStatusNotifyMsg memberaudiostatusnotifymsg);

    public abstract void onConfModelUpdate(int model);

    public abstract void onConfTerminate();

    public abstract void onDesktopDataRecv();

    public abstract void onDocPageChange(int page);

    public abstract void onGetVideoDeviceInfo(VideoDeviceInfo videodeviceinfo);

    /**
     * Shares the int, long and String parameter shape of onGetVideoParam; the long carries the
     * user id.
     */
    public abstract void onGetVideoDeviceNum(int value, long userId, String data);

    public abstract void onGetVideoParam(int value, long userId, String data);

    public abstract void onHosterChanged(long userId);

    public abstract void onJoinConfResponse(int result);

    public abstract void onJoinPhoneSession(int result);

    public abstract void onKickout(int reason);

    /**
     * Enter, modification, leave, offline and reconnect all pass the same CommonMemberInfoMsg
     * type, so one handler can read each of them alike.
     */
    public abstract void onMemberEnter(CommonMemberInfoMsg commonmemberinfomsg);

    public abstract void onMemberInfoModified(CommonMemberInfoMsg commonmemberinfomsg);

    public abstract void onMemberLeave(CommonMemberInfoMsg commonmemberinfomsg);

    public abstract void onMemberOffLine(CommonMemberInfoMsg commonmemberinfomsg);

    public abstract void onMemberReConnected(CommonMemberInfoMsg commonmemberinfomsg);

    public abstract void onMuteAllConfPhone(boolean muted);

    public abstract void onNetBroken();

    public abstract void onNetReconnect();

    public abstract void onOpenMic(int status);

    public abstract void onPauseShareDesktop();

    public abstract void onPhoneCallMute(PhoneCallStatusNotifyMsg phonecallstatusnotifymsg);

    public abstract void onPhoneCallVideoCapableChange(PhoneCallStatusNotifyMsg phonecallstatusnotifymsg);

    public abstract void onPhoneUserEnter(PhoneCallStatusNotifyMsg phonecallstatusnotifymsg);

    public abstract void onPhoneUserLeave(PhoneCallStatusNotifyMsg phonecallstatusnotifymsg);

    public abstract void onPresenterChanged(long userId);

    public abstract void onReceiveAudioMuteAction(int action);

    public abstract void onReceiveChatMsg(ConfInstantNotifyMsg confinstantnotifymsg);

    /**
     * Receives a whole list of MicMaxVoiceNotifyMsg entries in one call rather than one message
     * per call.
     */
    public abstract void onReceiveMaxVoice(List<MicMaxVoiceNotifyMsg> voiceList);

    public abstract void onReceiveUserMsgData(SendUserDataNotifyMsg senduserdatanotifymsg);

    public abstract void onReceiveVideoMaxOpenNumber(int maxNumber);

    public abstract void onReceiveVideoOperRequest(VideoNotifyMsg videonotifymsg);

    public abstract void onSetMaxOpenAudioDevice(int maxNumber);

    /**
     * Carries three values at once: an int component id, an int change type and a long user id.
     */
    public abstract void onSharedMemberChanged(int componentId, int changeType, long userId);

    public abstract void onStartDocShare();

    public abstract void onStartShareDesktop();

    public abstract void onStartWhiteBoard();

    public abstract void onStopDocShare();

    public abstract void onStopShareDesktop();

    public abstract void onStopWhiteBoard();

    public abstract void onUpdateParam(UpdateParamNotifyMsg updateparamnotifymsg);

    /**
     * Pairs a change kind from the nested ConfMsg.VideoDeviceChange type with the VideoDeviceInfo
     * it applies to.
     */
    public abstract void onVideoDeviceInfoChange(ConfMsg.VideoDeviceChange videodevicechange, VideoDeviceInfo videodeviceinfo);

    public abstract void onVideoSwitchOn(VideoSwitchOnNotifyMsg videoswitchonnotifymsg);

    public abstract void onWhiteBoardChange();
}
