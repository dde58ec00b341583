/*
 * Runs the client side of one data conference at a time. joinInConference stores the conference
 * entity and its URL data, then creates a ConferenceData service with this object as listener,
 * joins it and turns on receiving shared data. Control calls act only when the given id matches
 * curMultiConf. Callbacks from the service update member flags and sharing state on curMultiConf
 * and pass each change to the DataConfNotification. clearDataConf is the shared teardown; it drops
 * the service, so the next join creates a new one.
 */
package com.huawei.espace.function;

import com.huawei.conference.ConferenceData;
import com.huawei.conference.IpConferenceDataNotification;
import com.huawei.conference.messages.HosterMsg;
import com.huawei.conference.messages.PresenterMsg;
import com.huawei.conference.messages.UserJoinMsg;
import com.huawei.conference.messages.UserLeaveMsg;
import com.huawei.ctc.entity.ConfURLData;
import com.huawei.data.CtcMemberEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.data.entity.ConferenceEntity;
import com.huawei.espace.data.entity.ConferenceMemberEntity;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.common.os.EventHandler;
import com.huawei.meeting.IRenderer;
import com.huawei.utils.StringUtil;

import java.util.List;

public class DataConfFunc implements IpConferenceDataNotification,
		DataConfBaseFunc {

	/**
	 * Null means no service exists. initConfernece creates it only when null, and clearDataConf
	 * and clear set it back to null.
	 */
	private ConferenceData multiConfService = null;
	private ConfURLData dataUrl = null;
	private DataConfNotification dataNotify = null;

	// 4: not sharing, 1: sharing started, 2: sharing data received
	private int sharedStatus = 4;
	/**
	 * The conference currently joined, or null. isCurConf and every callback check it, so once it
	 * is null, calls for any id do nothing.
	 */
	private ConferenceEntity curMultiConf = null;

	public DataConfFunc(DataConfNotification notify) {
		dataNotify = notify;
	}

	/**
	 * curMultiConf and dataUrl must be set before initConfernece, because joinDataConference reads
	 * both of them.
	 */
	public void joinInConference(ConferenceEntity conf, ConfURLData url) {
		curMultiConf = conf;
		dataUrl = url;
		initConfernece(conf);
	}

	/**
	 * The join uses curMultiConf's id, not the conf argument. The service is stored before
	 * joining, so a later call does nothing even if the join was skipped for empty URL fields.
	 */
	public void initConfernece(ConferenceEntity conf) {
		if (multiConfService == null) {
			multiConfService = new ConferenceData(this);
			joinDataConference(curMultiConf.getConfId());
			setReceiveData(true);
		}
	}

	public void setReceiveData(boolean flag) {
		if (multiConfService != null) {
			multiConfService.setNeedSharingData(flag);
		}
	}

	private void joinDataConference(String confId) {
		if (dataUrl != null) {
			// A host of the conf passes 33 and anyone else passes 2.
			int hostFlag = 0;
			if (ConferenceDataHandler.getIns().isHost(confId)) {
				hostFlag = 33;
			} else {
				hostFlag = 2;
			}
			String userName = SelfDataHandler.getIns().getSelfData()
					.getAccount();
			String userId = dataUrl.getAttendNum();
			String dataConfID = StringUtil.findStringElement(
					dataUrl.getConfId(), "sip:", "@");
			String serverIP = dataUrl.getDataConfURL();
			String confkey = dataUrl.getToken();
			String siteID = dataUrl.getSiteid();
			// If any of these values is empty, the method returns before joinConf, and no join
			// request is sent.
			if (StringUtil.isStringEmpty(userId)
					|| StringUtil.isStringEmpty(dataConfID)
					|| StringUtil.isStringEmpty(serverIP)
					|| StringUtil.isStringEmpty(confkey)
					|| StringUtil.isStringEmpty(siteID)) {
				return;
			}
			multiConfService.joinConf(hostFlag, dataConfID, userName, userId,
					serverIP, confkey, siteID, null, null);
			if (Logger.isDebugLoggable()) {
				Logger.debug("eSpaceApp", "hostFlag : " + hostFlag
						+ " dataConfID : " + dataConfID + " userName : "
						+ userName + " userId : " + userId + " serverIP : "
						+ serverIP + " siteID : " + siteID);
			}
		}
	}

	/**
	 * Ejection needs the member's data-conference user id, so members not marked as in the data
	 * conference are ignored.
	 */
	public void ejectUser(ConferenceMemberEntity mem) {
		if (mem != null && mem.isInDataConference()) {
			if (multiConfService != null) {
				multiConfService.ejectUser(mem.getDataUserId(),
						mem.getUserName());
			}
		}
	}

	public void setPresenter(ConferenceMemberEntity mem) {
		if (mem != null && mem.isInDataConference()) {
			if (multiConfService != null) {
				String userId = mem.getDataUserId();
				String userName = mem.getUserName();
				multiConfService.setPresenter(userId, userName);
				Logger.debug("eSpaceApp", "userId : " + userId);
			}
		}
	}

	/**
	 * multiConfService is not null-checked here, so the method relies on isCurConf meaning a
	 * service exists.
	 */
	public void requestShareData(String confId) {
		if (isCurConf(confId)) {
			multiConfService.getShareData();
			Logger.debug("eSpaceApp", "requestShareData");
		}
	}

	public void leaveDataConference(String confId) {
		if (isCurConf(confId)) {
			Logger.debug("eSpaceApp", "leave data conf");
			multiConfService.stopSharing();
			multiConfService.leaveDataConf();
			clearDataConf(confId);
		}
	}

	/**
	 * The service is told to stop and terminate at once, but the local teardown is posted to run
	 * 4000 ms later. Because clearDataConf checks isCurConf again, nothing is cleared if another
	 * conf has become current by then.
	 */
	public void terminateDataConference(final String confId) {
		if (isCurConf(confId)) {
			if (multiConfService != null) {
				Logger.debug("eSpaceApp", "stop data conf");
				multiConfService.stopSharing();
				multiConfService.terminateDataConf();
			}
			EventHandler.getIns().postDelayed(new Runnable() {
				@Override
				public void run() {
					clearDataConf(confId);
				}
			}, 4000);
		}
	}

	/**
	 * Stops the sharing of the current conf and releases it, whether or not it has a member list.
	 */
	public void clearDataConf(String confId) {
		if (isCurConf(confId)) {
			if (multiConfService != null) {
				// The service is cleared before it is dropped. The null lets initConfernece build
				// a new one on the next join.
				multiConfService.clear();
				multiConfService = null;
			}
			if (curMultiConf.getConfMemberList() != null) {
				for (ConferenceMemberEntity mem : curMultiConf
						.getConfMemberList()) {
					if (mem != null) {
						mem.setInDataConference(false);
						mem.setPresent(false);
					}
				}
			}
			// This must run while curMultiConf is still set, because onStopSharing only
			// notifies when a conf is current.
			onStopSharing();
			// The member-update notice is sent after curMultiConf is null, so listeners already
			// see no current conf.
			curMultiConf = null;
			dataNotify.notifyUpdateConfMember(confId);
		}
	}

	public IRenderer getRenderer(String confId) {
		return null;
	}

	/**
	 * Any id that is not the current conf reports 4, the "not sharing" value.
	 */
	public int getSharedStatus(String confId) {
		return isCurConf(confId) ? sharedStatus : 4;
	}

	@Override
	public void onDataRecv(byte[] data) {
		// Null data or no current conf ignores the chunk. Otherwise every chunk sets status 2
		// again and is forwarded with the conf id.
		if (data == null || curMultiConf == null) {
			return;
		}
		sharedStatus = 2;
		dataNotify.notifyShareViewStatus(sharedStatus, curMultiConf.getConfId(), data);
	}

	@Override
	public void onStartSharing() {
		if (null != curMultiConf) {
			sharedStatus = 1;
			dataNotify.notifyShareViewStatus(sharedStatus, curMultiConf.getConfId(), null);
		}
	}

	@Override
	public void onStopSharing() {
		if (null != curMultiConf) {
			sharedStatus = 4;
			dataNotify.notifyShareViewStatus(sharedStatus, curMultiConf.getConfId(), null);
		}
	}

	@Override
	public void onNetBroken() {
		if (null != curMultiConf) {
			clearDataConf(curMultiConf.getConfId());
		}
	}

	@Override
	public void onConfTerminate() {
		if (null != curMultiConf) {
			clearDataConf(curMultiConf.getConfId());
		}
	}

	@Override
	public void onMemberJoinDataConfSucced(UserJoinMsg userJoinMsg) {
		String username = userJoinMsg.getUsername();
		String userID = userJoinMsg.getUserID();
		String userNodeID = userJoinMsg.getUserNodeID();

		if (userID == null) {
			return;
		}
		// Members are matched by the result of findStringElement(userID, ":", "@"), or by the
		// whole userID when that call returns null.
		String num = StringUtil.findStringElement(userID, ":", "@");
		if (num == null) {
			num = userID;
		}
		if (null != curMultiConf && curMultiConf.getConfMemberList() != null) {
			// There is no break, so every member with a matching number gets the name and node id.
			// The notice is sent even when no member matched.
			for (ConferenceMemberEntity mem : curMultiConf.getConfMemberList()) {
				if (num.equals(mem.getNumber())) {
					mem.setUserName(username);
					mem.setDataUserId(userNodeID);
					mem.setInDataConference(true);
					Logger.debug("eSpaceApp", "nodeId : " + userNodeID);
				}
			}
			dataNotify.notifyUpdateConfMember(curMultiConf.getConfId());
		}
	}

	@Override
	public void onMemberLeaveDataConf(UserLeaveMsg userLeaveMsg) {
		if (curMultiConf != null) {
			String nodeId = userLeaveMsg.getUserNodeID();
			List<ConferenceMemberEntity> mems = curMultiConf
					.getConfMemberList();
			Logger.debug("eSpaceApp", "nodeId : " + nodeId);
			if (nodeId != null && mems != null) {
				// Only the first member with the leaving node id is updated. If that member is
				// this user, the whole conf is torn down, and clearDataConf sends the update
				// notice itself.
				for (ConferenceMemberEntity mem : mems) {
					if (nodeId.equals(mem.getDataUserId())) {
						if (SelfInfoFunc.getIns().isSelf(mem.geteSpaceNumber(), mem.getNumber()) != null) {
							clearDataConf(curMultiConf.getConfId());
							return;
						}
						mem.setInDataConference(false);
						mem.setPresent(false);
						Logger.debug("eSpaceApp", "nodeId : " + nodeId);
						break;
					}
				}
			}
			dataNotify.notifyUpdateConfMember(curMultiConf.getConfId());
		}
	}

	@Override
	public void onSelfJoinDataConfSucceed() {
		Logger.debug("eSpaceApp", "Self Join Data Conf Succeed");
	}

	@Override
	public void onSelfJoinDataConfFailed(int result) {
		Logger.debug("eSpaceApp", "Self Join Data Conf Fail");
	}

	@Override
	public void onPresenterChange(PresenterMsg presenterMsg) {
		String nodeId = presenterMsg.getNodeID();
		Logger.debug("eSpaceApp", "nodeId : " + nodeId);
		// An empty or null node id, or a conf without a member list, leaves the presenter flags
		// unchanged.
		if (nodeId == null || "".equals(nodeId) || curMultiConf == null
				|| curMultiConf.getConfMemberList() == null) {
			return;

		}
		// Each member's presenter flag is cleared first and then set only where the data user id
		// equals the node id. Any earlier presenter is therefore unmarked.
		for (ConferenceMemberEntity member : curMultiConf.getConfMemberList()) {
			member.setPresent(false);
			String userId = member.getDataUserId();
			if (userId != null && userId.equals(nodeId)) {
				member.setPresent(true);
			}
		}
		dataNotify.notifyUpdateConfMember(curMultiConf.getConfId());
	}

	@Override
	public void onHosterChange(HosterMsg hosterMsg) {
		Logger.debug("eSpaceApp", "Hoster Changed");
	}

	@Override
	public void onUserEjected() {
		if (null != curMultiConf) {
			clearDataConf(curMultiConf.getConfId());
		}
	}

	@Override
	public void onReadyRecvAudioState() {

	}

	/**
	 * A null confId or no current conf gives false, so the public control methods ignore such
	 * calls.
	 */
	private boolean isCurConf(String confId) {
		return curMultiConf != null && confId != null
				&& confId.equals(curMultiConf.getConfId());
	}

	@Override
	public void onGetParamFromPortalSucceed() {

	}

    @Override
    public void setUnreadCountSwitch(boolean open, String confId) {
        //not need to handle this method.
    }

    @Override
    public boolean sendMessage(ConferenceFunc.DataConfInstantMsg msg, String confId) {
        //not need to handle this method.
        return false;
    }

    public List<ConferenceFunc.DataConfInstantMsg> getHistoryMsg(String confId){
        //not need to handle this method.
        return null;
    }
    public int getUnreadCount(String confId){
        //not need to handle this method.
        return 0;
    }
    public void clearUnreadCount(String confId){
        //not need to handle this method.
    }

	@Override
	public void onAudioConfUserStatusChange(CtcMemberEntity msg) {
	}

    @Override
    public void clear() {
        this.multiConfService = null;
        this.curMultiConf = null;
        this.dataUrl = null;
        this.sharedStatus = 4;
    }

}
