/*
 * Fronts the conference features. The constructor fixes a voice/video conference object chosen by
 * maaType, and a data conference built on that object can be created and dropped later.
 * initializeDataConference must run before joinDataConference, getParamFromPortal, setPrsedent or
 * broadcastAudioStatus. While dataConf is null those four return without doing anything and report
 * nothing back. After unIntializeDataConference they are skipped again until the next initialize.
 */
package com.huawei.conference2;

import com.huawei.conference.ConferenceBase;
import com.huawei.conference.ConferenceData;
import com.huawei.conference.ConferenceFactory;
import com.huawei.conference.IpConferenceDataNotification;
import com.huawei.data.CtcMemberEntity;

import java.util.Collection;

public class ConferenceManager{

	//语音像会议
	private ConferenceBase confBase;
	//数据会议
	private ConferenceData dataConf;
	
	public ConferenceManager(String maaType,int creatType){
		// confBase is set only here. Every ConferenceData later made by initializeDataConference
		// is built on it, so a different maaType needs a new manager.
		confBase = ConferenceFactory.getConferenceBase(maaType);
	}

	/**
	 * TODO
	 * CTC会议创建会议接口
	 */
	public void createCTCConference(String emcee,String subject,int mediaType,
				            int beginTime,int endTime,int confType,
				            boolean sendMail,Collection<CtcMemberEntity> members){}
	/**
	 * TODO
	 * CTC会议取消预约会议接口
	 */
	public void cancelBookingConference(String confId){}

	/**
	 * TODO
	 * CTC会议获取会议列表接口
	 */
	public void getConferenceList(int pageCount,int pageNum,int type){}
	
	/**
	 * TODO
	 * CTC会议获取会议信息接口
	 */
	public void getConferenceInfo(String confId){}
	
	/**
	 * TODO
	 * CTC会议获取会议成员列表接口
	 */
	public void getAttendeesList(String confId){}
	
	/**
	 * TODO
	 * CTC会议开启会议接口
	 */
	public void startConference(int type, Collection<CtcMemberEntity> users){}
	
	/**
	 * TODO
	 * CTC会议向会议中邀请人员接口
	 */
	public void inviteAttendees(String confID, Collection<CtcMemberEntity> members, int mediaType){}
	
	/**
	 * TODO
	 * CTC会议向会议中删除人员接口
	 */
	public void deletAttendees(String confId, String audioNumber, String domain, int mediaType){}
	
	/**
	 * TODO
	 * CTC会议修改与会人发言模式接口
	 */
	public void modifyAttendeeSpeakMode(String confId, String audioNumber, String domain, short auth){}

	/**
	 * TODO
	 * CTC会议终止会议接口
	 */
	public void stopConference(String confId, int mediaType, int confType){}

	/**
	 * TODO
	 * CTC会议离开会议接口
	 */
	public void leaveConference(String confId){}

	  /**
	   * TODO
	   * 初始化数据会议 
	   */
	  public void initializeDataConference(IpConferenceDataNotification confNotification){
		  // Only the first call creates the data conference. A repeat call while one exists keeps
		  // the old instance, and its confNotification argument is ignored.
		  if ( dataConf == null) {
			  dataConf = new ConferenceData(confBase,confNotification);
		  }
	  }
	  
	  /**
	   * TODO
	   * 析构数据会议
	   */
	  public void unIntializeDataConference(){
		  // Clearing the reference makes the forwarding methods below skip their work. The next
		  // initializeDataConference then builds a fresh instance with its own notification
		  // object.
		  dataConf=null;
	  }
	  
	  /**
	   * TODO
	   * 加入数据会议
	   */
	  public void joinDataConference(int flag, String confID, String username, String userID, String serverIP, 
				   	   String confKey, String siteID, String passcode,String portalip){
		  // Arguments pass through unchanged and in the same order. If no data conference exists,
		  // the join is dropped silently.
		  if (dataConf != null) {
			  dataConf.joinConf( flag,  confID,  username,  userID,  serverIP, 
				  confKey,  siteID,  passcode, portalip);
		  }
	  }
	  
	  /**
	   * TODO
	   * 从portal获取参数
	   * @param passCode
	   * @param portalIp
	   */
	  public void getParamFromPortal(String passCode,String portalIp) {
		// Skipped when no data conference has been initialized.
		if (dataConf != null) {
			  dataConf.getParamFromPortal(passCode, portalIp);
		  }
	  }
	  
	  
	  /**
	   * TODO
	   * 设置为主持人
	   */
	  public void setPrsedent(String userNodeID,String username) {
		  // Passes the node ID and then the user name to setPresenter. It is skipped when dataConf
		  // is null.
		  if (dataConf != null) {
			  dataConf.setPresenter(userNodeID,username); 
		  }
	  }
	  
	  
	  /**
	   * TODO
	   * 广播音频状态
	   * @param accessNum - 接入码
	   * @param bindNum - 绑定号码
	   * @param mobile - 手机号码
	   * @param shortNum - 短号
	   * @param username - 用户名
	   * @param pinNum - PIN码
	   * @param status - 状态
	   */
	  public void broadcastAudioStatus(String accessNum,String bindNum,String mobile,
              String shortNum, String username,String pinNum,int status){
		  // Forwards all seven audio values to updateAudioState in the same order. It is a silent
		  // no-op without an initialized data conference.
		  if (dataConf != null) {
			  dataConf.updateAudioState(accessNum, bindNum, mobile, shortNum, 
					  username, pinNum, status);
		  }
	  }
}
