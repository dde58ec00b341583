package com.huawei.conferenceV2;

import com.huawei.data.CtcMemberEntity;
import com.huawei.data.ExecuteResult;

import java.util.Collection;

/**
 * Conference operations. Every call except setConstant returns an ExecuteResult rather than
 * throwing. Most calls name the account they act for, but createConferenceReq takes no accountID.
 * Per the control-code notes, sAtteeNum is null for whole-conference codes and names the target
 * terminal for per-member codes. getConfListReq pages by page number and per-page count.
 * setConstant returns nothing and takes both timeouts as ints and the port as a String.
 */
public interface IpConference {

  
  /*************************** 会议发起函数 ***********************************/

  /**
   * <p>
   * 加入无纸化会议。
   * <ul>
   * <li/>发送获取DataPort的云会议流程成功。
   * <li/>接口调用失败。
   * </ul>
   * </p>
   * 
   * @param confId
   *            会议Id号
   * @param sUserName
   *            加入云会议用户的用户名称
   * @param sUserId
   *            加入云会议的用户标识
   * @param nCmuType
   *            加入云会议的用户CMU所属类型
   * @param dataPortJoinInfo
   *            RTMP服务器返回的加入云会议所需的信息
   */
	ExecuteResult joinConference(final String accountID, final String confId,
			final String sUserName, final String sUserId, final int nCmuType,
			final String dataPortJoinInfo);

  /**************************** 会议发起函数:End **********************************/

  /************************** 会议操作函数 ***********************************/

  /**
   * <p>
   * 挂断当前会议。
   * <ul>
   * <li/>挂断参加的会议成功。
   * <li/>挂断主持的会议成功。
   * <li/>没有参加任何会议，不用挂断，直接返回。
   * <li/>主持人在持有会议的同时，还持有多方通话，会议与通话已经合并，所以此时只需挂断当前多方通话。返回true。
   * </ul>
   * </p>
   * 
   * @param nMediaType
   *            挂断会议的种类 会议和通话都存在时挂断所传入的类型; 没有会议存在时挂断多方呼叫;没有呼叫存在时直接返回true;
   */
	ExecuteResult stopConferenceReq(final String accountID, final String confId,
			final int nMediaType, final int nCmuType);

  /**
   * <p>
   * 控制会议。
   * </p>
   * <ul>
   * <li/>对本地无操作权限的会议进行任何控制。
   * <li/>在会议中实现举手，手放下，所有人静音，所有人取消静音等会议的控制操作。
   * <li/>结束会议。
   * <li/>对会议进行控制失败。
   * </ul>
   * 
   * @param nCtrlCode
   *            会议控制码。当控制码为E_HAND_DOWN/E_HAND_OFF/E_ALL_MUTE/E_ALL_UNMUTE/E_ADD_MEMBER
   *            /E_DEL_MEMBER/E_START_BULLETIN/E_STOP_BULLETIN时， sAtteeNum传为null。
   *            当控制码为EI_MUTE/EI_UNMUTE/EI_ATTENDER_HAND_ON时，sAtteeNum为出让主持人权限的终端号。
   * @param sAccessCode
   *            终端接入码
   * @param sAtteeNum
   *            被控制的终端号(可以是固定话机和手机)
   */
	ExecuteResult conferenceControl(final String accountID,
			final String uMstConfID, final String strMMSUrl,
			final int nDataConfID, final int nCtrlCode,
			final String sAccessCode, final String sAtteeNum,
			final String uAccID);
	
  /**
   * <p>
   * 上报终端的属性：终端类型及终端的Web端可见权限。
   * </p>
   * 
   * @param sTerminalType
   *            终端类型
   * @param bSeeAtWebSite
   *            终端的Web端可见权限（false：Web端不可见；true：Web端可见）
   */
	ExecuteResult reportTerminalType(final String accountID, final String confId,
			final String sTerminalType, final boolean bSeeAtWebSite);

  /*************************** 会议操作函数:End ***********************************/

  /**************************** CTC会议函数 *********************************/

  /**
   * <p>
   * CTC会议创建会议请求接口。
   * </p>
   * 
   * @param nickName
   *            用户名
   * @param emcee
   *            主持人号码
   * @param nMediaType
   *            会议媒体类型
   * @param subject
   *            会议主题
   * @param startTime
   *            开始时间
   * @param endTime
   *            结束时间
   * @param confType
   *            会议类型
   * @param sendMail
   *            是否通过Email通知，true：通过，false：不通过
   * @param attendlist
   *            参与者列表
   */
	ExecuteResult createConferenceReq(final String nickName,
			final String emcee, final int nMediaType, final String subject,
			final int startTime, final int endTime, final int confType,
			final boolean sendMail, final Collection<CtcMemberEntity> attendlist);

  /**
   * <p>
   * CTC会议添加联系人接口
   * </p>
   * 
   * @param confId
   *            会议ID
   * @param userNumberList
   *            新增联系人列表
   * @param nMediaType
   *            媒体类型
   */
	ExecuteResult addMemberReq(final String accountID, final String confId,
			final Collection<CtcMemberEntity> userNumberList, final int nMediaType);

  /**
   * <p>
   * CTC会议删除联系人接口
   * </p>
   * 
   * @param confId
   *            会议ID
   * @param userNumber
   *            删除联系人号码
   * @param slaveMaaNumber
   *            maa号码
   */
	ExecuteResult delMemberReq(final String accountID, final String confId,
			final String userNumber, final String slaveMaaNumber,
			final int nMediaType);

  /**
   * <p>
   * CTC会议切换会议主持人接口
   * </p>
   * 
   * @param confId
   *            会议ID
   * @param userNumber
   *            新主持人
   * @param slaveMaaNumber
   *            maa号码
   * @param nMode
   *            发言状态
   */
	ExecuteResult modifyTalkModeReq(final String accountID,
			final String confId, final String userNumber,
			final String slaveMaaNumber, final short nMode);

  /**
   * <p>
   * CTC会议获取会议列表件接口
   * </p>
   * 
   * @param nNumPage
   *            当前页码
   * @param ePerPageCount
   *            每页条数
   * @param eSearchType
   *            查询类型
   */
	ExecuteResult getConfListReq(final String accountID, final int nNumPage,
			final int ePerPageCount, final int eSearchType);

  /**
   * <p>
   * CTC会议获取会议成员列表接口
   * </p>
   * 
   * @param confId
   *            会议ID
   */
	ExecuteResult getMemberReq(final String accountID, final String confId);

  /**
   * <p>
   * CTC会议获取会议信息接口
   * </p>
   * 
   * @param confId
   *            会议ID
   */
	ExecuteResult getConferenceInfo(final String accountID, final String confId,
			final int nConfType);
  
  /**
   * <p>
   * CTC预约会议升降级。
   * </p>
   * 
   * @param confId
   *            预约会议id，即时会议无此成员
   */
	ExecuteResult upgradeConference(final String accountID, final String confId,
			final String type);
  
  /**
   * <p>
   * 无纸化设置常量。
   * </p>
   * 
   * @param tokenInfo
   *            加入云会议信息
   */
	void setConstant(final String tokenInfo, final String confInfo,
			final String myEspaceInfo, final String settingInfo,
			final int connnectTimeout, final int readTimeout,
			final String connectAddr, final String port);

}
