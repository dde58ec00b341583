package com.huawei.conferenceV2;

import com.huawei.conference.messages.HosterMsg;
import com.huawei.conference.messages.PresenterMsg;
import com.huawei.conference.messages.UserJoinMsg;
import com.huawei.conference.messages.UserLeaveMsg;

/**
 * Callbacks for conference events. Join and leave carry the conference id, CMU type and a reason
 * code. Presenter and host changes arrive whether or not the local user is affected. Sharing,
 * data, termination and network events carry no conference id.
 */
public interface IpConferenceNotification {

  
  /**
   * 成员加入回调函数。
   */
	void onMemberJoin(String confId, UserJoinMsg userJoinMsg,
			int nCmuType, int reason);

  /**
   * 收到主持人切换通知。不论是我自己还是别人是主持人，都会通知.
   * 
   * @param presenterMsg 主持人切换带来的成员变化信息
   */
	void onPresenterChange(PresenterMsg presenterMsg);

  /**
   * 收到主持人切换通知. 会议发生变化时调用该回调函数。
   * 
   * @param hosterMsg 主持人切换带来的成员变化信息
   */
	void onHosterChange(HosterMsg hosterMsg);

  /**
   * 成员离开回调函数。
   * 
   * @param userLeaveMsg 信息
   */
	void onMemberLeave(String confId, UserLeaveMsg userLeaveMsg,
			int nCmuType, int reason);

  /**
   * 停止共享函数，收到该消息主动停止共享。 会议进入共享状态或从共享状态退出时调用该回调函数。
   */
  void onStopSharing();

  /**
   * 开始共享函数，收到该消息主动开始共享并进入共享状态。
   */
  void onStartSharing();

  /**
   * 数据流通知函数。
   * 
   * @param msg 收到的数据
   */
  void onDataRecv(byte[] msg);

  /**
   * 会议结束函数，主持人结束会议如果因为本地断网，本地异常等原因会调用断网函数。
   */
  void onConfTerminate();

  /**
   * 网络故障通知函数。
   */
  void onNetBroken();

  /**
   * 呼叫转移通知函数
   */
  void onCallForward();

  /**
   * 会议成员被踢出会议时的函数回调。
   */
  void onUserEjected();
}
