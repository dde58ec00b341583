/*
 * Declares the contract a conference implementation reports to. It has status queries (VoIP
 * status, call-in number for a key group, whether the user is the callee or came from a
 * data-conference invite) and event callbacks. The events cover audio and data conference
 * creation, member join and leave, failures, permission refusals and conference stop.
 * ConferenceBase keeps one implementation in confCallback, set through setConfCallback.
 */
package com.huawei.conference;

public interface ConfCallbackInterface {
    
    
	// 会议已结束
	public static final int  CONFERENCE_CLOSED =0;
    
    // 通话中状态
    public static final int STATUS_TALKING = 0x01;      // 通话中
    
    /**
     * CONFERENCE_CLOSED, STATUS_TALKING and WAITING are 0, 1 and 2, so each status value is
     * distinct.
     */
    public static final int WAITING = 0x02; // 等待中
    
    public int getVoipStatus();
    
    public void setJoinDataConfData(JoinDataConfData data);

    
    public int getStatus();
    
    public String getCallInNumber(String keyGroup);
    
    public boolean isCallee();
    
    // 是否来自数据会议邀请
    public boolean getDataInviteIncoming();
    

    /**
     * 视频会议主动结束回调
     */
    public void onConferenceStop(boolean flag);
    
    public void onCreateAudioSucceed(String audioConfID);
    
    public void onCreateAudioConfFailed();
    
    public void onCreateAudioConfNoPriority();

    public void onMemberJoinAudioConfSucced(String msg);
    
    public void onMemberJoinAudioConfFailed(String msg);
    
    public void onMemberLeaveAudioConf(String msg);
    
    public void onCreateDataConferenceSucced(String dataConfID, 
            String serverIP, String confKey, String siteID);
    
    public void onCreateDataConfFailed();
    
    public void onMemberJoinDataConfFailed(String msg);
    /**
     * 创建数据会议失败，并且是无权限时导致
     */
    public void onCreateDataConfNoPriority( );
    
    public void onDataConfInviteIncoming();
    
    public void stopConference(boolean flag);
    
    }
