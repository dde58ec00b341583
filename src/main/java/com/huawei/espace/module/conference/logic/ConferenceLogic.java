/*
 * Holds one saved conference entity, answers questions about it by reading that entity, and sends
 * conference actions (create, join, mute, end, leave) to the ConferenceFunc singleton using the
 * saved conference or its id. Call and mute checks also read the VoipFunc singleton. The
 * conference counts as in a VoIP call only when VoipFunc's conference id equals the saved id and
 * its call status is 2. A few methods check for a missing conference first, but most read it
 * directly, so save must store a non-null entity before they are called.
 */
package com.huawei.espace.module.conference.logic;

import android.text.TextUtils;

import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.meeting.message.VideoDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/********************************************************
 * Module Name:会议公共逻辑<br/>
 ********************************************************/
public class ConferenceLogic {
	//会议
	private ConferenceEntity conference;
	
	/** 
	 * @return 获得会议信息
	 */
	public ConferenceEntity getConference() {
		return conference;
	}


	/** 
	 * @param conf 保存会议
	 */
	public void save(ConferenceEntity conf) {
		// Replaces any earlier conference; passing null makes conferenceExist return false.
		this.conference = conf;
	}

	/** 
	 * @return 会议是否存在
	 */
	public boolean conferenceExist() {
		return null != conference;
	}

	/** 
	 * @return 会议已开的时长
	 */
	public int getTimeCount() {
		// Like most getters below, this reads the saved conference with no null check.
		return conference.getTimeCount();
	}

	/** 
	 * @return 会议状态
	 */
	public int getState() {
		return conference.getState();
	}

	/** 
	 * @return 会议主题
	 */
	public String getSubject() {
		return  conference.getSubject();
	}

	/** 
	 * @return 会议id
	 */
	public String getConfId() {
		return  conference.getConfId();
	}
	
	/** 
	 * @return 入会码
	 */
	public String getAccessCode() {
		return  conference.getAccessCode();
	}

	/** 
	 * @return 自己与会密码
	 */
	public String getSelfPassCode() {
		return  conference.getSelfPasscodeByRole();
	}

	/** 
	 * @return 会议语音视频类型
	 */
	public int getMediaType() {
		return  conference.getMediaType();
	}

	/** 
	 * @return 是否有数据会议
	 */
	public boolean isMulti() {
		return  conference.isHaveDataConference();
	}
	/** 
	 * @return 是否有视频会议
	 */
	public boolean isVideoConference() {
		return  conference.isHaveVideoConference();
	}

	/** 
	 * @return 获取自己在与会列表中的信息
	 */
	public ConferenceMemberEntity getSelfInConf() {
		return conference.getSelfInConf();
	}

	/** 
	 * @return 获取自己在数据会议中的信息
	 */
    public ConferenceMemberEntity getSelfInDataConfMember(){
        // Looks the member up by the data-conference user id from ConferenceFunc, not by the self
        // entry; isInDataConf treats a null result as not joined.
        return conference.queryConferenceMember(ConferenceFunc.getIns().getInDataConfUserId());
    }

	/** 
	 * @return 是否可以入会
	 */
	public boolean isJoinEnable() {
		return conference.isJoinConfEnable();
	}

	/** 
	 * @return 自己的入会状态，没有自己时返回-1
	 */
	public int getSelfStateInConference() {
		// -1 is the result when the conference has no self member.
		int stateInConference = -1;
		ConferenceMemberEntity self = conference.getSelfInConf();
		if(null != self) {
			stateInConference = self.getStatus();
		}
		return stateInConference;
	}

	/** 
	 * @return 与会人员列表
	 */
	public List<ConferenceMemberEntity> getConfMemberList(){
		return conference.getConfMemberList();
	}

	/** 
	 * @return 获取与会人数
	 */
	public int getInConfNumber() {
		return conference.getInConfNumber();
	}

	/** 
	 * @return 获取与会人员列表的拷贝
	 */
	public List<ConferenceMemberEntity> copyConfMemList() {
		// The new list is empty when no conference is saved; it holds the same member objects, but
		// adding to or removing from it leaves the conference's own list unchanged.
		List<ConferenceMemberEntity> copyList = new ArrayList<ConferenceMemberEntity>();
		if(conferenceExist()) {
			copyList.addAll(getConfMemberList());
		}
		return copyList;
	}

	/** 
	 * @return 获取最后一次查看的有视频的与会人员
	 */
	public ConferenceMemberEntity getLastViewMember(){
		return conference.getLastViewMember();
	}

	/** 
	 * @return 获取最后一次查看的有视频的与会人员的设备信息
	 */
	public VideoDeviceInfo getLastViewDeviceInfo(){
		return conference.getLastViewDeviceInfo();
	}

	/** 
	 * @param info 设备信息
	 */
	public void setLastViewDeviceInfo(VideoDeviceInfo info){
		conference.setLastViewDeviceInfo(info);
	}

	/** 
	 * 当前是否会议在创建中(会议id为空)
	 */
	public boolean isCurConfCreating() {
		// A null or empty id counts as creating.
		return TextUtils.isEmpty(getConfId());
	}
	
	/** 
	 * 当前是否会议在已创建
	 */
	public boolean isCurConfCreated() {
		// Only state 0 counts as created.
		return getState() == 0;
	}
	
	/**
	 * 是否是MCU会议
	 */
	public boolean isMcu() {
		return (conferenceExist()
				&& conference.isMcu());
	}
	
	/**
	 * 是否是MCU6会议
	 */
	public boolean isMcu6() {
		return (conferenceExist()
				&& conference.isMcu6());
	}
	
	/**
	 * 是否是MCU6或MCU会议
	 */
	public boolean isAnyMcu() {
		return (conferenceExist()
				&& (conference.isMcu() || conference.isMcu6()));
	}
	
	/**
	 * 与会会议是否可以控制
	 */
	public boolean isConfControlEnable() {
		return  conference != null  &&  conference.isConfControlEnable();
	}
    
    /**
     * 是否自己是主持人
     */
    public boolean isSelfHost(){
        return conference.isSelfHost();
    }

    /**
     * 自己是否可以举手
     */
    public boolean isSelfHandUpEnable() {
        ConferenceMemberEntity conferenceMemberEntity = getSelfInConf();
        if (conferenceMemberEntity == null) {
            return false;
        }
        return conferenceMemberEntity.isHandUpEnable();
    }
    

    /**
     * 会议类型
     */
    public int getType(){
        return conference.getType();
    }

	/**
	 * 请求创建与会会议
	 */
	public ExecuteResult requestCreateConference() {
		ConferenceMemberEntity self = getSelfInConf();
		// selfInvite is true only when a self member exists and ConferenceFunc says its number
		// needs an invite.
		boolean selfInvite = null != self 
				&& ConferenceFunc.getIns().isNeedInviteInConf(self.getNumber());
		return ConferenceFunc.getIns().requestCreateConference(conference, selfInvite);
	}

	/**
	 * 请求加入会议
	 */
	public ExecuteResult requestJoinConf(String code){
		return ConferenceFunc.getIns().requestJoinConf(conference, code);
	}

	/**
	 * 判断当前会议是否正处于VoIP通话中(通话会议ID与当前会议ID一致且状态为2)
	 */
	public boolean isCurConfVoip() {
		if (null == conference) {
			Logger.debug("eSpaceApp", "no conference");
			return false;
		}
		String confId = conference.getConfId();
		// Both values come from VoipFunc, so the result follows the live call rather than the
		// saved entity.
		String voipConfId = VoipFunc.getIns().getConfId();
		int callStatus = VoipFunc.getIns().getVoipStatus();

		// equals is called on voipConfId, so a null saved id simply gives false.
		if (null != voipConfId && voipConfId.equals(confId)) {
            if (2 == callStatus) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 当前会议是否处于视频通话中
	 */
	public boolean isCurConfVideo() {
		// Video requires the VoIP match first, then VoipFunc's video flag.
		return isCurConfVoip() && VoipFunc.getIns().isVideoTalking();
	}
	
	/**
	 * 音视频是否可以静音
	 */
	public boolean canMute() {
		// In a matching VoIP call, or when conference control is off (as it is with no
		// conference), the answer is the local mute state: muting is allowed only if not already
		// muted.
		if(isCurConfVoip() || !isConfControlEnable()) {
			return !VoipFunc.getIns().isMuteStatus();
		}
		if(!conferenceExist()) {
			return false;
		}
		// Only state 3 blocks muting; -1 (no self member) still allows it.
		int state = getSelfStateInConference();
		// 仅自己的入会状态为3时不可静音
		if(3 == state) {
			return false;
		}
		return true;
	}

    /**
     * 是否能控制静音
     */
    public boolean supportMute() {
        // Both checks are needed: a VoIP call for another conference returns false.
        return conferenceExist() && isCurConfVoip();
    }

    /** 
	 * @param mem 成员静音
	 * @param mute 静音状态
	 */
	public void mute(ConferenceMemberEntity mem, short mute) {
		String confId = getConfId();
		ConferenceFunc.getIns().requestModifyTalkMode(confId, mem, mute);
	}

	/**
	 * Sends the member's current isMute value as a short: isMute true becomes
	 * requestModifyTalkMode(confId, member, 1), false becomes 0.
	 */
	public void mute(ConferenceMemberEntity member) {
		if(member.isMute()) {
			mute(member, (short) 1);
		}else {
			mute(member, (short) 0);
		}
	}

	/**
	 * 自己静音
	 */
	public void muteSelf() {
		ConferenceMemberEntity self = getSelfInConf();
		// With no self member, no request is sent.
		if(null == self) {
			return;
		}
		mute(self);
	}

	/** 
	* 是否处于共享中
	*/
	public boolean isDataSharing(){
		// With no conference saved there is nothing to share.
		if(!conferenceExist()) {
			return false;
		}
		// The shared status is fetched before membership is checked; sharing needs both
		// data-conference membership and a status other than 4.
		int state = ConferenceFunc.getIns().getSharedStatus(getConfId());
		return isInDataConf() && (state != 4);
	}


	/**
	 * 当前与会人员是否入了数据会
	 */
	public boolean isInDataConf() {
		if(!conferenceExist()) {
			return false;
		}
		ConferenceMemberEntity self = getSelfInDataConfMember();
		if(null == self){
			return false;
		}else if(self.isInDataConference() && isMulti()){
			return true;
		}
		return false;
	}




	/**
	 * 结束当前会议
	 */
	public void terminate() {
		String confId = getConfId();
		ConferenceFunc confFunc = ConferenceFunc.getIns();
		// The data conference is ended first, and only when we are in it; the end request is sent
		// in every case.
		if(isInDataConf()){
			confFunc.terminateDataConference(confId);
		}
		confFunc.requestEndConference(confId);
	}
	
	/**
	 * 离开当前会议
	 */
	public void leave() {
		String confId = getConfId();
		ConferenceFunc confFunc = ConferenceFunc.getIns();
		// Unlike terminate, the data conference is left without first checking isInDataConf, and
		// then the voice conference is left.
		confFunc.leaveDataConference(confId);
		//离开语音
		confFunc.requestLeaveVoiceConf(confId);
	}

    public ConferenceLogic() {
    }

    public boolean isSRTPMeeting() {
        // Reads VoipFunc only, so it works even when no conference is saved.
        return VoipFunc.getIns().isAudioSRTP();
    }
}
