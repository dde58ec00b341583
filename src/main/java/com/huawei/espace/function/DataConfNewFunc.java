/*
 * Runs a mobile client's part in one data conference at a time. joinInConference checks the
 * conference and URL, then builds a NewConfMsg from the URL, the own contact and login data, and
 * passes it to a DataConference, which reports back through the ConferenceDataNotification
 * callbacks implemented here. State is kept in instance fields tied to the current
 * ConferenceEntity, and most methods that take a confId check it against that entity first, then
 * ignore the call or return a default. Callbacks update the shared member list (data user ids,
 * presenter, host, hand-up, video devices), track a share status and share type, and forward
 * changes to the DataConfNotification given at construction. Video and BFCP rendering use lazily
 * created SurfaceViews held in a VideoInfo, and clearDataConf resets everything, after which a new
 * join is accepted.
 */
package com.huawei.espace.function;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.constant.Constant;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.conference.entity.ConfURLData;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.meeting.ConfExtendPhoneInfoMsg;
import com.huawei.meeting.ConfInstance;
import com.huawei.meeting.ConfMsg;
import com.huawei.meeting.ConfMsg.COMPT_MSG_VIDEO_ON_SWITCH;
import com.huawei.meeting.ConferenceDataNotification;
import com.huawei.meeting.DataConference;
import com.huawei.meeting.common.MeetingCommonParam;
import com.huawei.meeting.message.AttachVideoMsg;
import com.huawei.meeting.message.AudioCodecNotifyMsg;
import com.huawei.meeting.message.CommonMemberInfoMsg;
import com.huawei.meeting.message.ConfInstantMsg;
import com.huawei.meeting.message.ConfInstantNotifyMsg;
import com.huawei.meeting.message.MemberAudioStatusNotifyMsg;
import com.huawei.meeting.message.MicMaxVoiceNotifyMsg;
import com.huawei.meeting.message.NewConfMsg;
import com.huawei.meeting.message.PhoneCallStatusNotifyMsg;
import com.huawei.meeting.message.SendUserDataNotifyMsg;
import com.huawei.meeting.message.SetVideoParamMsg;
import com.huawei.meeting.message.UpdateParamNotifyMsg;
import com.huawei.meeting.message.VideoDeviceInfo;
import com.huawei.meeting.message.VideoNotifyMsg;
import com.huawei.meeting.message.VideoSwitchOnNotifyMsg;
import com.huawei.os.ActivityStack;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.uportal.StgConnectManager;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.utils.FileUtil;
import com.huawei.utils.StringUtil;
import com.huawei.videoengine.ViERenderer;
import com.huawei.voip.util.VideoCapsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the command side used by the UI (join, leave, video, messages) and the callback
 * side the DataConference created in joinConference reports to, so all state changes for the
 * current data session pass through this one object.
 */
public class DataConfNewFunc implements DataConfBaseFunc, ConferenceDataNotification {
    /**
     * Non-null from the start of joinConference until clear(); joinInConference treats a non-null
     * value as a join already running or done, and most commands do nothing while it is null.
     */
    private DataConference multiConfService = null;

    /**
     * Conference whose data session is current; isCurConf compares every incoming confId with its
     * id, and clear() resets it to null.
     */
    private ConferenceEntity curMultiConf;

    /**
     * Kept after joining so setLogDynamic can change the log levels inside the same message object
     * that was given to joinConf.
     */
    private NewConfMsg newConfInfo = null;

    private ConfURLData dataUrl = null;

    /**
     * Own log URI chosen in joinConference; onMemberEnter compares each trimmed member URI with it
     * to learn the own data-conference user id.
     */
    private String joinDataConfNumber;

    /**
     * Share status: the desktop, document and whiteboard callbacks set 1 on start, 2 on data or
     * page updates, 3 on pause (desktop only) and 4 on stop; 4 is also the reset value and the
     * answer for other conferences.
     */
    private int sharedStatus = 4;

    /**
     * Active sharing component as stored by onComponentChange (1, 2 or 512); the document
     * callbacks act only at 1, the desktop ones at 2, the whiteboard ones at 512.
     */
    private int shareType = 2;

    private DataConfNotification dataNotify;

    /**
     * Reset by clearUnreadCount and clear(); getUnreadCount caps it at MAX_UNREADCOUNT before
     * returning.
     */
    private int unReadCount = 0;

    /**
     * Stays -1 until onMemberEnter sees the own URI; openSelfVideo, closeSelfVideo and
     * closeSelfOpenedVideo look up the own member by this id, so they do nothing before then.
     */
    private long joinDataConfUserId = -1;

    /**
     * Initial capacity 40 matches the window getHistoryMsg returns; clear() empties it.
     */
    private List<ConferenceFunc.DataConfInstantMsg> historyMsg =
            new ArrayList<ConferenceFunc.DataConfInstantMsg>(40);

    /**
     * Own, remote and BFCP surfaces with their render indexes; creation, release and index reads
     * in this class go through SURFACEVIEW_LOCK.
     */
    VideoInfo info = new VideoInfo();

    /** log路径 */
    private static final String CONFERENCE_LOG_PATH =
            FileUtil.getFileStorage() + Constant.getLogPath()
                    + "/conference/";

    private static final String CONFERENCE_TEMPDATA_PATH =
            FileUtil.getFileStorage() + "conference";

    /**
     * Static, so one lock is shared by every instance of this class.
     */
    private static final Object SURFACEVIEW_LOCK = new Object();

    private static final int LOG_LEVEL_INFO = 2;

    private static final int LOG_LEVEL_DEBUG = 3;

    /**
     * Upper bound for the value getUnreadCount returns.
     */
    private static final int MAX_UNREADCOUNT = 40;

    static {
        // Runs once when the class loads; a failed mkdirs is only logged, and the same paths are
        // still passed to NewConfMsg in joinConference.
        File logDir = new File(CONFERENCE_LOG_PATH);
        if (!logDir.isDirectory() || !logDir.exists()) {
            if (!logDir.mkdirs()) {
                Logger.error("eSpaceApp", "Creat CONFERENCE_LOG_PATH fail...");
            }
        }
        File dirTempData = new File(CONFERENCE_TEMPDATA_PATH);
        if (!dirTempData.isDirectory() || !dirTempData.exists()) {
            if (!dirTempData.mkdirs()) {
                Logger.error("eSpaceApp",
                        "Creat CONFERENCE_TEMPDATA_PATH fail...");
            }
        }
    }

    public DataConfNewFunc(DataConfNotification dataNotify) {
        this.dataNotify = dataNotify;
    }

    @Override
    public long getInDataConfUserId() {
        return joinDataConfUserId;
    }

    @Override
    public void joinInConference(ConferenceEntity conf, ConfURLData url) {
        // Returns before any null check while the own PC client is reported online, so no data
        // conference is joined from this device then.
        if (ContactLogic.getIns().getMyOtherInfo().isPConline()) {
            Logger.info("eSpaceApp", "Data Conf : PC is Online");
            return;
        }

        if (conf == null) {
            Logger.info("eSpaceApp", "Data Conf : conf is null");
            return;
        }

        if (url == null) {
            Logger.info("eSpaceApp", "Data Conf : url is null");
            return;
        }

        if (null != multiConfService) {
            // 数据会议已经开启了，或者正在开启不需要继续
            Logger.debug("eSpaceApp", "Data Conf : is starting or exist");
            return;
        }
        
        // Both fields must be set before joinConference, which reads dataUrl and curMultiConf
        // without null checks.
        dataUrl = url;
        curMultiConf = conf;
        joinConference();
    }

    private void joinConference() {
        Logger.info("TupC60", "Data Conf : start join");
        newConfInfo = new NewConfMsg();
        // Defaults used when the conference has an MCU or the account can create video
        // conferences; otherwise 555 and 1 replace them.
        int componentFlag = 547;
        int option = 131073;

        boolean mediaxConf = ContactLogic.getIns().getAbility()
                .isCreateVideoConferenceAbility();
        if (!curMultiConf.isAnyMcu() && !mediaxConf) {
            componentFlag = 555;
            option = 1;
        }
        newConfInfo.setComponentFlag(componentFlag);
        newConfInfo.setConfLog(CONFERENCE_LOG_PATH);
        newConfInfo.setnHmeLevel(
                SelfDataHandler.getIns().getSelfData().isLogFeedBack() ?
                        LOG_LEVEL_DEBUG : LOG_LEVEL_INFO);
        newConfInfo.setnSdkLevel(
                SelfDataHandler.getIns().getSelfData().isLogFeedBack() ?
                        LOG_LEVEL_DEBUG : LOG_LEVEL_INFO);
        newConfInfo.setConfTempDir(CONFERENCE_TEMPDATA_PATH);
        newConfInfo.setAnnoPath(ConferenceFunc.DATACONF_RES_PATH + File.separator);
        // Fixed flags 4|0x40|0x400|0x1000 give 5188; OR-ing option gives 5189 for option 1 and
        // 136261 (0x21445) for option 131073.
        int optionValue = 4 | 0x40 | 0x400 | 0x1000;

        optionValue |= option;
        newConfInfo.setOption(optionValue);
        // The same system density is sent for both axes, e.g. 480 dpi gives xDpi = yDpi = 480.
        int metricDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        Logger.debug("eSpaceApp", "metric densityDpi:" + metricDpi);
        newConfInfo.setxDpi(metricDpi);
        newConfInfo.setyDpi(metricDpi);

        // Created before the parameter check below, so from here on joinInConference rejects
        // further joins until clear() nulls the service.
        multiConfService = new DataConference(this);
        // 默认建会为主持人
        int userType = 1;
        // User type 1 when data-conference control is enabled on the conference, otherwise 8.
        if (!curMultiConf.isDataConfControlEnable()) {
            userType = 8;
        }

        // The display name falls back to the login account when there is no own contact or its
        // name is empty.
        String userName = "";
        PersonalContact contact = ContactLogic.getIns().getMyContact();
        if ((null == contact) || (TextUtils.isEmpty(contact.getName()))) {
            userName += CommonVariables.getIns().getUserAccount();
        } else {
            userName += contact.getName();
        }

        long userId = ContactLogic.getIns().getMyOtherInfo().getUserId();
        // userId为空时使用绑定号码
        if ((null != contact) && (0 == userId)) {
            // Long.valueOf throws NumberFormatException for null as well as non-numeric text, so
            // both leave userId at 0; a binder number "8001" gives userId 8001.
            Long binderLong = null;
            try {
                binderLong = Long.valueOf(contact.getBinderNumber());
            } catch (NumberFormatException e) {
                // 绑定号码不是数字时userId保持为0
            }
            if (null != binderLong) {
                userId = binderLong;
            }
        }
        // If nothing is found between "sip:" and "@", the whole conf id from the URL is used as
        // the conference number.
        String confNum = StringUtil.findStringElement(dataUrl.getConfId(),
                "sip:", "@");
        if (TextUtils.isEmpty(confNum)) {
            confNum = dataUrl.getConfId();
        }
        String dataServerUrl = dataUrl.getDataConfURL();
        // Over an STG connection the joined MS server list is sent as STG server address; an empty
        // list falls back to the data server URL.
        if (StgConnectManager.getIns().isStgConnect()) {
            String stgServerIp = buildStgMsServerInfo();
            if (TextUtils.isEmpty(stgServerIp)) {
            	stgServerIp = dataServerUrl;
            }
            newConfInfo.setStgServerIp(stgServerIp);
        }
        String token = dataUrl.getToken();
        String siteId = dataUrl.getSiteId();
        String attendNum = dataUrl.getAttendNum();
        String cmAddress = dataUrl.getCmAddress();
        // The site URL is set only when a CM address is present; otherwise the message keeps its
        // own default.
        if (!TextUtils.isEmpty(cmAddress)) {
            newConfInfo.setSiteUrl(cmAddress);
        }
        // Without the own contact the log URI is the attend number alone, without a domain.
        String userLogUri = NewConfMsg.makeUpLogUri(attendNum,
                (null == contact) ? null : contact.getDomain());
        // An empty log URI is replaced by the binder number only when a contact exists; without
        // one it stays as makeUpLogUri returned it.
        if (contact != null && TextUtils.isEmpty(userLogUri)) {
            userLogUri = contact.getBinderNumber();
        }

        // A missing user id, conference number, server URL, token or site id ends the join after
        // logging, and joinConf is then not called.
        if ((0l == userId) || TextUtils.isEmpty(confNum)
                || TextUtils.isEmpty(dataServerUrl) || TextUtils.isEmpty(token)
                || TextUtils.isEmpty(siteId)) {
            Logger.error("eSpaceService", "Data Conf : join failed, param error");
            return;
        }
        // Name and subject are XML-escaped before being placed in the join message.
        userName = StringUtil.getXmlEscapeString(userName);
        String subject = StringUtil.getXmlEscapeString(curMultiConf
                .getSubject());
        newConfInfo.setUserType(userType);
        newConfInfo.setConfId(confNum);
        newConfInfo.setUserId(userId);
        newConfInfo.setDeviceType(3);
        newConfInfo.setOsType(
                MeetingCommonParam.ConfOsType.CONF_OS_ANDROID.value());
        newConfInfo.setSiteId(siteId);
        newConfInfo.setUserName(userName);
        newConfInfo.setConfTitle(subject);
        newConfInfo.setServerIp(dataServerUrl);
        newConfInfo.setSbcServerIp(dataUrl.getDataConfSbcURL());
        newConfInfo.setEncrytionKey(token);
        newConfInfo.setUserLogUri(userLogUri);
        newConfInfo.setM(dataUrl.getM());
        newConfInfo.setT(dataUrl.getT());
        newConfInfo.setPinCode(dataUrl.getPinCode());
        newConfInfo.setParticipantId(dataUrl.getParticipantId());
        // 用于查找与会者信息
        joinDataConfNumber = userLogUri;
        // The host key is passed as host role only when CommonVariables reports isUCTwo.
        if (CommonVariables.getIns().isUCTwo()) {
            String hostKey = dataUrl.getHostKey();
            newConfInfo.setStrHostRole(hostKey);
        }
        Logger.info("TupC60",
                "Data Conf : Server ip is " + dataServerUrl
                        + " , SbcServer ip is "
                        + dataUrl.getDataConfSbcURL() + " , cmAddress is "
                        + cmAddress);
        // onJoinConfResponse handles the result code for this join.
        multiConfService.joinConf(newConfInfo);
    }

    /**
     * Appends ';' after each server, e.g. ["a","b"] gives "a;b;", and an empty list gives an empty
     * string, which joinConference then replaces.
     */
    private String buildStgMsServerInfo() {
        List<String> serverList = StgConnectManager.getIns().getMsServerList();
        StringBuilder sb = new StringBuilder();
        for (String server : serverList) {
            sb.append(server);
            sb.append(';');
        }
        return sb.toString();
    }
    
    @Override
    public void ejectUser(ConferenceMemberEntity member) {
        // Only members flagged as in the data conference carry a data user id that kickoutMember
        // can use.
        if ((null != member) && member.isInDataConference()
                && multiConfService != null) {
            multiConfService.kickoutMember(member.getDataUserId());
        }
    }

    @Override
    public void setPresenter(ConferenceMemberEntity member) {
        if ((null != member) && member.isInDataConference()
                && multiConfService != null) {
            long nodeId = member.getDataUserId();
            // Role 2 is requested for the member's data user id, not for its phone number.
            multiConfService.setMemberRole(nodeId, 2);
            Logger.debug("eSpaceApp", "nodeId : " + nodeId);
        }
    }

    @Override
    public void leaveDataConference(String confId) {
        // An empty confId means the current conference.
        if (TextUtils.isEmpty(confId) && (null != curMultiConf)) {
            confId = curMultiConf.getConfId();
        }
        if (isCurConf(confId)) {
            Logger.debug("eSpaceApp", "leave data conf");
            // leaveConf is skipped when no service exists, but clearDataConf still resets the
            // local state.
            if (multiConfService != null) {
                multiConfService.leaveConf();
            }
            clearDataConf(confId);
        }
    }
    
    /**
     *  结束数据会议
     */
    @Override
    public void terminateDataConference(final String confId) {
        // Unlike leaveDataConference, an empty confId is not replaced here, so it ends nothing.
        if (isCurConf(confId)) {
            Logger.debug("eSpaceApp", "stop data conf");
            if (null != multiConfService) {
                multiConfService.terminateConf();
            }
            
            // 结束会议，4秒后清理数据
            EventHandler.getIns().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // clearDataConf checks isCurConf again, so if onConfTerminate or onKickout
                    // already cleared the session, or another conference became current, this
                    // delayed call does nothing.
                    clearDataConf(confId);
                }
            }, 4000L);
        }
    }

    @Override
    public ConfInstance getRenderer(String confId) {
        // Callers get null for any conference that is not the current one.
        if (!isCurConf(confId)) {
            return null;
        }
        return multiConfService.getConf();
    }

    @Override
    public int getSharedStatus(String confId) {
        if (!isCurConf(confId)) {
            // 4 is the same no-share value that clear() restores.
            return 4;
        }
        return sharedStatus;
    }

    @Override
    public int getSharedType(String confId) {
        if (!isCurConf(confId)) {
            // 0 for other conferences, a value none of the share callbacks reacts to.
            return 0;
        }
        return shareType;
    }

    @Override
    public void clearDataConf(String confId) {
        if (!isCurConf(confId)) {
            return;
        }

        // The entity is kept in a local because clear() nulls curMultiConf, and the member cleanup
        // below still needs it.
        ConferenceEntity conf = curMultiConf;
        // These steps need curMultiConf and the own member, so they must run before clear():
        // status 4 is pushed to the UI, any opened own camera is closed (0 keeps none), and the
        // unread count is reset.
        handleShareStatus(4);
        closeSelfOpenedVideo(0);
        clearUnreadCount(confId);
        dataNotify.notifyClearData(confId);
        // Surfaces are released before clear() drops the service.
        releaseSurface();
        clear();
        conf.clearMemberDataConfStatus();
        // 清理未匹配的多媒体信息
        conf.clearUnMatchedVideoDeviceInfo();
        dataNotify.notifyUpdateConfMember(confId);
    }

    @Override
    public void clear() {
        // Clearing and dropping the wrapper is what lets joinInConference start a new join later.
        if (null != multiConfService) {
            multiConfService.clear();
            multiConfService = null;
        }
        curMultiConf = null;
        dataUrl = null;
        joinDataConfNumber = null;
        // Back to -1 so own-video methods cannot find a member until the next join reports the own
        // URI.
        joinDataConfUserId = -1l;
        sharedStatus = 4;
        unReadCount = 0;
        historyMsg.clear();
    }

    @Override
    public void requestShareData(String confId) {
        if (!isCurConf(confId)) {
            return;
        }
        // Data is requested only while status is 2, that is after data or page updates arrived.
        if ((multiConfService != null)
                && (2 == sharedStatus)) {
            multiConfService.requestShareData();
        }
    }

    @Override
    public void onJoinConfResponse(int result) {
        Logger.debug("eSpaceService",
                "Data Conf : join conf response is " + result + "(0 is success)");

        // 0 is success; each listed error code maps to one message, several codes share
        // conf_join_error_2, and any code not listed shows conf_join_error_other.
        switch (result) {
            case 0:
                if (null != curMultiConf) {
                    // After a successful join, TUP BFCP for the conference is stopped when BFCP is
                    // open or the auth server is UPORTAL.
                    if (VoipFunc.getIns().isBfcpOpen()
                            || (NetworkInfoManager.getIns()
                                    .getAutServerType() ==
                                NetworkInfoManager.AutServerType.UPORTAL)) {
                        Logger.debug("eSpaceService",
                                "TUP BFCP : stop bfcp because of joined multiConf");
                        VoipFunc.getIns().stopTupBfcp(curMultiConf.getConfId());
                    }

                    // The success toast appears only when conference control is enabled.
                    if (curMultiConf.isConfControlEnable()) {
                        showToast(R.string.update_dataCof_success);
                    }
                }
                break;
            case 101:
                showSingleDialog(R.string.conf_join_error_1);
                break;

            case 2:
            case 102:
            case 105:
            case 108:
            case 133:
                showSingleDialog(R.string.conf_join_error_2);
                break;

            case 103:
                showSingleDialog(R.string.conf_join_error_3);
                break;

            case 104:
                showSingleDialog(R.string.conf_join_error_4);
                break;

            case 106:
                showSingleDialog(R.string.conf_join_error_6);
                break;

            case 107:
                showSingleDialog(R.string.conf_join_error_7);
                break;

            case 109:
                showSingleDialog(R.string.conf_join_error_9);
                break;

            case 111:
                showSingleDialog(R.string.conf_join_error_11);
                break;

            case 126:
                showSingleDialog(R.string.conf_join_error_26);
                break;

            case 127:
                showSingleDialog(R.string.conf_join_error_27);
                break;

            case 130:
                showSingleDialog(R.string.conf_join_error_30);
                break;

            case 134:
                showSingleDialog(R.string.conf_join_error_34);
                break;

            case 135:
                showSingleDialog(R.string.conf_join_error_35);
                break;

            case 136:
                showSingleDialog(R.string.conf_join_error_36);
                break;

            case 137:
                showSingleDialog(R.string.conf_join_error_37);
                break;

            case 138:
                showSingleDialog(R.string.conf_join_error_38);
                break;
            default:
                showSingleDialog(R.string.conf_join_error_other);
                break;
        }
    }

    /**
     * Posted through EventHandler; the string is resolved now, and the dialog uses whatever
     * activity is current when the runnable runs.
     */
    private void showSingleDialog(int strId) {
        EventHandler.getIns().post(new DialogRunnable(strId));
    }

    private void showToast(int id) {
        EventHandler.getIns().post(new ToastRunnable(id));
    }

    @Override
    public void onKickout(int reason) {
        if (null == curMultiConf) {
            return;
        }
        String confId = curMultiConf.getConfId();
        // Reason 305 only reports a broken network and keeps the data state; every other reason
        // clears it.
        if (reason == 305) {
            dataNotify.notifyNetBroken(confId);
        } else {
            // 数据会议确认为结束
            clearDataConf(confId);
        }
    }

    @Override
    public void onMemberEnter(CommonMemberInfoMsg info) {
        String mName = info.getUserName();
        long mUserId = info.getUserId(); // 拿到数据会议的userId
        String mUserUri = info.getUserUri();
        // A null URI becomes empty so the string calls below cannot fail on it.
        if (null != mUserUri) {
            mUserUri = mUserUri.trim();
        } else {
            mUserUri = "";
        }

        // 没有服务号码，无法展示
        if (TextUtils.isEmpty(mUserUri) && (0 == mUserId)) {
            return;
        }

        /**
         * 记录自己在数据会议中的userId
         */
        if (mUserUri.equals(joinDataConfNumber)) {
            joinDataConfUserId = mUserId;
        }

        String accountId = null;
        /**
         * Mediax会议及SMC会议情况下，直接使用mUserUri。
         */
        if (!UportalConnectManager.getIns().isMediaxOrSMCConf()) {
            // Example: "sip:8001" has ':' at index 3 and no '@', so accountId becomes "8001"; when
            // an '@' is present, findStringElement is called with ':' and '@' as bounds.
            int firstIndex = mUserUri.indexOf(':');
            int lastIndex = mUserUri.indexOf('@');
            if ((-1 != firstIndex) && (-1 == lastIndex)) {
                /**
                 * 没有@时取第一个:后面的字段作为号码
                 */
                accountId = mUserUri.substring(firstIndex + 1);
            } else {
                accountId = StringUtil.findStringElement(mUserUri, ":", "@");
            }
        }
        // An empty extraction leaves the URI as it was.
        if (!TextUtils.isEmpty(accountId)) {
            mUserUri = accountId;
        }

        // Outside UPORTAL an empty URI becomes the numeric user id, e.g. 1234 gives "1234"; under
        // UPORTAL it stays empty and matching relies on the user id alone.
        if (NetworkInfoManager.AutServerType.UPORTAL !=
                NetworkInfoManager.getIns().getAutServerType()
                && TextUtils.isEmpty(mUserUri)) {
            mUserUri = String.valueOf(mUserId);
        }
        ConferenceEntity conf = curMultiConf;
        if (conf != null) {
            boolean findCMnem = false;
            boolean isSame = false;
            boolean isNumSame = false;
            boolean isUserIDSame = false;
            ConferenceMemberEntity changedCm = null;
            // A member matches on equal number or, for a non-zero user id, an equal data user id;
            // the loop does not break, so with several matches the last one in list order is
            // updated.
            for (ConferenceMemberEntity cMember : conf.getConfMemberList()) {
                isNumSame = (null == mUserUri)
                        ? false
                        : (mUserUri.equals(cMember.getNumber()));
                isUserIDSame = (0 == mUserId) ? false : (mUserId ==
                        cMember.getDataUserId());
                isSame = isNumSame || isUserIDSame;

                if (!isSame) {
                    continue;
                }
                Logger.debug("eSpaceService",
                        "Data Conf : modify existed member. number same is "
                                + isNumSame + ", userId same is " + isUserIDSame);
                findCMnem = true;
                changedCm = cMember;
            }
            if (!findCMnem) {
                Logger.debug("eSpaceService",
                        "Data Conf : add new member, member not exist");
                // With no match, a new member is built with the URI as its number and tied to the
                // current conference.
                changedCm = new ConferenceMemberEntity(null, info
                        .getUserName(), mUserUri);
                changedCm.setConfId(conf.getConfId());
            }
            if (null != changedCm) {
                // Name, data user id and the in-conference flag are overwritten on both matched
                // and new members.
                changedCm.setUserName(mName);
                changedCm.setDataUserId(mUserId);
                changedCm.setInDataConference(true);
                int type = info.getDeviceType();
                Logger.debug("eSpaceApp", "type:"+ type);
                // setOnlyDevice is true only for device type 5.
                changedCm.setOnlyDevice(5 == type);
                // Hand-up state (status 1) is taken only under UPORTAL outside Mediax or SMC
                // conferences; elsewhere onMemberInfoModified sets it.
                if (NetworkInfoManager.AutServerType.UPORTAL ==
                        NetworkInfoManager.getIns().getAutServerType()
                        && !UportalConnectManager.getIns().isMediaxOrSMCConf()) {
                	changedCm.setHandUp(info.getStatus() == 1 ? true : false);
                }
                // 成员为主讲人时更新主讲人
                if (((info.getRole() & 2) == 2)) {
                    onPresenterChanged(mUserId);
                }

                // 新成员上报数据会议后，将之前缓存的多媒体数据添加到该成员
                for (VideoDeviceInfo in :
                        conf.getAndDelUnMatchedDeviceInfo(mUserId)) {
                    changedCm.modifyVideoDeviceInfo(1, in);
                }
                // The new member is added only after all of its fields and cached devices are set.
                if (!findCMnem) {
                    // 新成员加入会议成员列表
                    ConferenceDataHandler.getIns().addAnyWay(changedCm,
                            conf.getConfMemberList());
                }

                Logger.info("eSpaceService",
                        "Data Conf : modified member is " + changedCm.toString());
                // One notification covers both the update and the add.
                dataNotify.notifyUpdateConfMember(conf.getConfId());
            }
        }
    }

    @Override
    public void onMemberLeave(CommonMemberInfoMsg info) {
        if (curMultiConf == null) {
            return;
        }
        // Looked up by data user id, so a member never reported by onMemberEnter is ignored.
        long mUserId = info.getUserId();
        ConferenceMemberEntity tempCmMember = queryConferenceMember(mUserId);
        Logger.debug("eSpaceApp",
                "Data Conf : onMemberLeave() userID : " + mUserId
                        + "mem is null if not found:" + tempCmMember);
        if (tempCmMember != null) {
            // A leave for the own data user id, while a URL is still held, ends the whole data
            // session instead of updating one member.
            if (dataUrl != null
                    && tempCmMember.getDataUserId() == joinDataConfUserId) {
                // 收到自己leave也认为数据会议结束
                clearDataConf(curMultiConf.getConfId());
            } else {
                // Other members stay in the list but lose the data-conference and presenter flags.
                tempCmMember.setInDataConference(false);
                tempCmMember.setPresent(false);
                dataNotify.notifyUpdateConfMember(curMultiConf.getConfId());
            }
        }
    }

    @Override
    public void onPresenterChanged(long userID) {
        Logger.debug("eSpaceApp",
                "Data Conf : presenter change to " + userID + "(userId)");
        if (null == curMultiConf) {
            return;
        }
        // 先清除所有成员的主讲人状态
        for (ConferenceMemberEntity mem : curMultiConf.getConfMemberList()) {
            mem.setPresent(false);
        }
        // If no member has this id, everyone stays non-presenter, and the UI is still notified.
        ConferenceMemberEntity tempMember = queryConferenceMember(userID);
        if (tempMember != null) {
            tempMember.setPresent(true);
            // Compared with the own account user id from ContactLogic, not joinDataConfUserId;
            // only on a match is the own number broadcast.
            if (userID == ContactLogic
                    .getIns().getMyOtherInfo().getUserId()) {
                if (null != multiConfService) {
                	// 修改主讲人广播自己的号码
                    multiConfService
                            .broadcastPresidentChange(tempMember.getNumber());
                }
            }
        }
        dataNotify.notifyUpdateConfMember(curMultiConf.getConfId());
    }

    @Override
    public void onHosterChanged(long nodeId) {
        ConferenceEntity entity = curMultiConf;
        // Node 0 and a missing conference are both ignored.
        if ((nodeId == 0) || (entity == null)) {
            return;
        }
        Logger.debug("eSpaceApp", "Data Conf : change host to " + nodeId + "(userId)");
        ConferenceMemberEntity member = queryConferenceMember(nodeId);
        if (member != null) {
            // Role 1 is set and persisted through ConferenceDataHandler before the UI is notified.
            member.setRole(1);
            ConferenceDataHandler.getIns()
                    .updateConfMember(member, member.getConfId());
            dataNotify.notifyUpdateConfMember(entity.getConfId());

            // As with the presenter, the own number is broadcast only when the node id equals the
            // own account user id.
            if (nodeId == ContactLogic
                    .getIns().getMyOtherInfo().getUserId()) {
                if (multiConfService != null) {
                	// 修改主持人广播自己的号码
                    multiConfService.broadcastHostChange(member.getNumber());
                }
            }
        }
    }

    @Override
    public void onConfTerminate() {
        // 数据会议会议被主动结束
        if (null != curMultiConf) {
            // Same cleanup as a kickout for any reason other than 305.
            clearDataConf(curMultiConf.getConfId());
        }
    }

    @Override
    public void onBfcpBegin() {
        dataNotify.onBfcpBegin();
    }

    @Override
    public void onBfcpEnd() {
        dataNotify.onBfcpEnd();
    }

    @Override
    public void onStartShareDesktop() {
        Logger.debug("eSpaceApp", "sharedStatus : " + sharedStatus);
        // Desktop callbacks change status only while shareType is 2, so they do not overwrite
        // document or whiteboard sharing.
        if (shareType == 2) {
            handleShareStatus(1);
        }
    }

    @Override
    public void onDesktopDataRecv() {
        // Incoming desktop data moves the status to 2 only after a start, that is while the status
        // is not 4.
        if (shareType == 2
                && (sharedStatus != 4)) {
            handleShareStatus(2);
        }
    }

    @Override
    public void onSharedMemberChanged(int type, int sharedMemberState,
            long sharedMemberId) {
        Logger.debug("eSpaceApp",
                "memberStatus : " + sharedMemberState +
                " userId : " + sharedMemberId);
    }

    @Override
    public void onStopShareDesktop() {
        Logger.debug("eSpaceApp", "sharedStatus : " + sharedStatus);
        if (shareType == 2) {
            handleShareStatus(4);
        }
    }

    @Override
    public void onPauseShareDesktop() {
        Logger.debug("eSpaceApp", "sharedStatus : " + sharedStatus);
        if (shareType == 2) {
            handleShareStatus(3);
        }
    }

    /**
     * Does nothing without a current conference, so callbacks arriving after clear() leave
     * sharedStatus at 4.
     */
    private void handleShareStatus(int status) {
        if (curMultiConf != null) {
            sharedStatus = status;
            dataNotify.notifyShareViewStatus(status,
                    curMultiConf.getConfId(), null);
        }
    }

    @Override
    public void onMemberInfoModified(CommonMemberInfoMsg info) {
        if (curMultiConf == null) {
            return;
        }
        ConferenceMemberEntity member =
                queryConferenceMember(info.getUserId());
        if (member == null) {
            return;
        }
        // Any status other than 1 lowers the hand.
        if (info.getStatus() == 1) {
            member.setHandUp(true);
        }
        else {
            member.setHandUp(false);
        }
        dataNotify.notifyUpdateConfMember(curMultiConf.getConfId());
    }

    @Override
    public void onReceiveMaxVoice(List<MicMaxVoiceNotifyMsg> msgList) {
    }

    @Override
    public void onOpenMic(int openResult) {

    }

    @Override
    public void onReceiveAudioMuteAction(int muteState) {

    }

    @Override
    public void onConfMemberAudioDeviceStatusChange(
            MemberAudioStatusNotifyMsg msg) {

    }

    @Override
    public void onVideoSwitchOn(VideoSwitchOnNotifyMsg msg) {
        if (null == msg) {
            return;
        }
        // The third argument is an empty string for devices reported by switch events.
        VideoDeviceInfo info =
                new VideoDeviceInfo(msg.getUserId(), msg.getCameraId(), "");
        // CLOSE and PAUSE both map to Close; any other operation maps to Open.
        if ((COMPT_MSG_VIDEO_ON_SWITCH.CLOSE
                        .value() == msg.getOper())
                || (COMPT_MSG_VIDEO_ON_SWITCH.PAUSE
                        .value() == msg.getOper())) {
            info.setStatus(ConfMsg.VideoDeviceStatus.Close);
        } else {
            info.setStatus(ConfMsg.VideoDeviceStatus.Open);
        }
        ConferenceEntity conf = curMultiConf;
        ConferenceMemberEntity member =
                queryConferenceMember(msg.getUserId());

        // Devices of members that have not entered yet are cached on the conference with change
        // type 1 and applied later in onMemberEnter.
        if (null == member) {
            if (null != conf) {
                Logger.warn("Hw_Video",
                        "Data Conf : video device info can not match member, "
                                + "save to cache");
                conf.modifyUnMatchedVideoDeviceInfo(1, info);
            }
            return;
        }
        // Known members get the info with change type 2, then device and camera-state listeners
        // are notified.
        member.modifyVideoDeviceInfo(2, info);
        if (null == conf) {
            Logger.warn("Hw_Video", "conf is null");
            return;
        }
        dataNotify.notifyUpdateDeviceInfo(conf.getConfId());
        dataNotify.notifyCameraOpenStatus(conf.getConfId(), msg);
    }

    @Override
    public void onReceiveVideoOperRequest(VideoNotifyMsg msg) {
    }

    @Override
    public void onSetMaxOpenAudioDevice(int maxOpenNumber) {

    }

    @Override
    public void onMemberOffLine(CommonMemberInfoMsg msg) {

    }

    @Override
    public void onMemberReConnected(CommonMemberInfoMsg msg) {

    }

    @Override
    public void onMuteAllConfPhone(boolean mute) {

    }

    @Override
    public void onNetBroken() {

    }

    @Override
    public void onNetReconnect() {

    }

    @Override
    public void onUpdateParam(UpdateParamNotifyMsg msg) {

    }

    @Override
    public void onReceiveVideoMaxOpenNumber(int maxOpenNumber) {
    }

    @Override
    public void onAudioCodecResponse(AudioCodecNotifyMsg msg) {
    }

    @Override
    public void onGetVideoParam(int resultCode, long userId, String userUri) {

    }

    @Override
    public void onGetVideoDeviceNum(int resultCode, long userId, String userUri) {

    }

    @Override
    public void onComponentLoaded(int componentType) {
        // When component 8 loads, the service is asked for video device info.
        if (componentType == 8) {
            if (null != multiConfService) {
                multiConfService.getVideoDeviceInfo();
            }
        }
    }

    @Override
    public void onComponentChange(int component) {
        Logger.debug("eSpaceApp", "component : " + component);
        if (null == curMultiConf) {
            return;
        }

        switch (component) {
            case 1:
            case 2:
            case 512:

                // Switching to another component while sharing first closes the old view with 4;
                // e.g. status 2 on type 2 followed by component 1 sends 4, then 1 with type 1.
                if (sharedStatus != 4
                        && (component != shareType)) {
                    dataNotify.notifyShareViewStatus(4,
                            curMultiConf.getConfId(), null);
                }
                sharedStatus = 1;
                shareType = component;
                break;
            // Other components set status 4 but keep the previous shareType.
            default:
                sharedStatus = 4;
                break;

        }
        // Written directly rather than through handleShareStatus, and notified after every
        // component change.
        dataNotify.notifyShareViewStatus(sharedStatus,
                curMultiConf.getConfId(), null);
    }

    @Override
    public void onVideoDeviceInfoChange(ConfMsg.VideoDeviceChange change,
            VideoDeviceInfo info) {
        ConferenceMemberEntity member =
                queryConferenceMember(info.getUserId());
        ConferenceEntity conf = curMultiConf;

        // Same caching as onVideoSwitchOn, but with the change type from the callback.
        if (member == null) {
            if (null != conf) {
                conf.modifyUnMatchedVideoDeviceInfo(change.value(), info);
            }
            Logger.debug("eSpaceApp", "can not find member");
            return;
        }
        member.modifyVideoDeviceInfo(change.value(), info);
        if (null != conf) {
            dataNotify.notifyUpdateDeviceInfo(conf.getConfId());
        }
    }

    @Override
    public void onGetVideoDeviceInfo(VideoDeviceInfo info) {
    }

    @Override
    public void onDocPageChange(int pageIndex) {
        Logger.debug("eSpaceApp", "shareType : " + shareType);
        // Document page changes count as data only while shareType is 1 and sharing has started.
        if (shareType == 1) {
            if (sharedStatus != 4) {
                Logger.debug("eSpaceApp", "Data Conf : recv docpage");
                handleShareStatus(2);
            }
        }
    }

    @Override
    public void onStartDocShare() {
        Logger.debug("eSpaceApp", "shareType : " + shareType);
        if (shareType == 1) {
            handleShareStatus(1);
        }
    }

    @Override
    public void onStopDocShare() {
        Logger.debug("eSpaceApp", "shareType : " + shareType);
        if (shareType == 1) {
            handleShareStatus(4);
        }
    }

    @Override
    public void onStartWhiteBoard() {
        Logger.debug("eSpaceApp", "shareType : " + shareType);
        // Whiteboard callbacks act only while shareType is 512.
        if (shareType == 512) {
            handleShareStatus(1);
        }
    }

    @Override
    public void onWhiteBoardChange() {
        Logger.debug("eSpaceApp", "shareType : " + shareType);
        if (shareType == 512) {
            if (sharedStatus != 4) {
                handleShareStatus(2);
            }
        }
    }

    @Override
    public void onStopWhiteBoard() {
        Logger.debug("eSpaceApp", "onStopWhiteBoard,shareType : " + shareType);
        if (shareType == 512) {
            Logger.debug("eSpaceApp", "set share data status:stop");
            handleShareStatus(4);
        }
    }

    @Override
    public void clearUnreadCount(String confId) {
        if (isCurConf(confId)) {
            unReadCount = 0;
        }
    }

    @Override
    public int getUnreadCount(String confId) {
        if (!isCurConf(confId)) {
            return 0;
        }
        // The stored value is clamped as well as the result, e.g. 57 becomes 40.
        if (unReadCount > MAX_UNREADCOUNT) {
            unReadCount = MAX_UNREADCOUNT;
        }
        return unReadCount;
    }

    @Override
    public List<ConferenceFunc.DataConfInstantMsg> getHistoryMsg(String confId) {
        if (!isCurConf(confId)) {
            return null;
        }
        List<ConferenceFunc.DataConfInstantMsg> msgList = historyMsg;
        // More than 40 messages returns the last 40 as a subList view backed by historyMsg, e.g.
        // 55 gives positions 15 to 54; 40 or fewer returns historyMsg itself.
        if ((null != historyMsg)
                && (historyMsg.size() > 40)) {
            int totalNum = historyMsg.size();

            msgList = historyMsg.subList(
                    totalNum - 40, totalNum);
        }
        return msgList;
    }

    @Override
    public boolean sendMessage(ConferenceFunc.DataConfInstantMsg msg, String confId) {
        if (!isCurConf(confId)) {
            return false;
        }

        if ((null == msg) || (null == msg.content) || (null == msg.member)
                || (null == multiConfService)) {
            return false;
        }

        // The message is addressed to the member's data user id and carries the content length in
        // chars.
        ConfInstantMsg sdkMsg =
                new ConfInstantMsg(0, "0", msg.member.getDataUserId(),
                        msg.content.length(), msg.content, "");
        // Only a return value of 0 counts as sent.
        if (multiConfService.sendMsg(sdkMsg) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onReceiveChatMsg(ConfInstantNotifyMsg msg) {
    }

    @Override
    public void onBindPhoneUser(ConfExtendPhoneInfoMsg msg) {
    }

    @Override
    public void onJoinPhoneSession(int result) {
    }

    @Override
    public void onPhoneUserEnter(PhoneCallStatusNotifyMsg msg) {
    }

    @Override
    public void onPhoneUserLeave(PhoneCallStatusNotifyMsg msg) {
    }

    @Override
    public void onPhoneCallMute(PhoneCallStatusNotifyMsg msg) {
    }

    @Override
    public void onPhoneCallVideoCapableChange(PhoneCallStatusNotifyMsg msg) {

    }

    @Override
    public void onReceiveUserMsgData(SendUserDataNotifyMsg msg) {

    }

    @Override
    public void onConfModelUpdate(int model) {

    }

    /**
     * False when there is no current conference or the id is null.
     */
    private boolean isCurConf(String confId) {
        return (curMultiConf != null) && (confId != null)
                && confId.equals(curMultiConf.getConfId());
    }

    @Override
    public void openSelfVideo(long openedId) {
        // Camera id 0 is rejected, matching the 0 that closeSelfOpenedVideo treats as no camera.
        if ((null == multiConfService) || (null == curMultiConf)
                || (0 == openedId)) {
            Logger.debug("Hw_Video", "something is null");
            return;
        }
        // The own member is found by the data user id recorded in onMemberEnter, so this fails
        // before the own entry arrives.
        ConferenceMemberEntity member =
                queryConferenceMember(joinDataConfUserId);
        if (member == null) {
            return;
        }
        // The own surface is created first if it is missing, so a local renderer exists before the
        // camera opens.
        if (null == info.selfSv) {
            getVideoSV(true);
        }
        Logger.debug("Hw_Video", "open self video begin");
        // Any other own camera is closed before the parameters are set and the new one is opened.
        closeSelfOpenedVideo(openedId);
        setVideoParam(member.getDataUserId(), openedId);
        int result = multiConfService.openVideo(openedId);
        Logger.debug("Hw_Video", "open self video end#" + result);
        // A result of 1314 is reported to the UI through notifyVideoFull.
        if (result == 1314) {
            dataNotify.notifyVideoFull(curMultiConf.getConfId());
        }

    }

    private void setVideoParam(long selfId, long openedId) {
        LoginAck.VideoCodec codec =
                ContactLogic.getIns().getMyOtherInfo().getVideoCode();
        int frameSizeGlobal = 0;
        int frameRateGlobal = 0;
        boolean usingHard = VideoFunc.getIns().isH264HardAbility();
        if (null != codec) {
            LoginAck.VideoCodec.FrameSize frameSize = codec.getFrameSize();
            LoginAck.VideoCodec.FrameRate frameRate = codec.getFrameRate();
            if (null != frameSize) {
                // Hardware or software conference values are chosen by the H264 hardware ability,
                // for both size and rate.
                if (usingHard) {
                    frameSizeGlobal = frameSize.getConfHard();
                } else {
                    frameSizeGlobal = frameSize.getConfSoft();
                }
            }
            if (null != frameRate) {
                if (usingHard) {
                    frameRateGlobal = frameRate.getConfHard();
                } else {
                    frameRateGlobal = frameRate.getConfSoft();
                }
            }
        }
        
        // 帧大小无效时使用默认值
        if ((frameSizeGlobal < 1) || (frameSizeGlobal > 9)) {
            // E.g. no codec leaves 0, which becomes 4; the frame rate gets no such fallback and
            // goes straight to VideoCapsUtil.checkFrameRate.
            frameSizeGlobal = 4;
        }
        Logger.debug("eSpaceApp",
                "  frameSizeGlobal#" + frameSizeGlobal + "  frameRateGlobal#"
                        + frameRateGlobal);
        SetVideoParamMsg msg =
                new SetVideoParamMsg(selfId, openedId,
                        VideoCapsUtil.checkFrameSize(frameSizeGlobal),
                        VideoCapsUtil.checkFrameRate(frameRateGlobal), 0, 0);

        multiConfService.setVideoParam(msg);

    }

    @Override
    public void closeSelfVideo(long openedId) {
        if (null == multiConfService) {
            return;
        }
        if (curMultiConf == null) {
            return;
        }
        // Even though the camera id is given, closing requires the own member to be known.
        ConferenceMemberEntity member =
                queryConferenceMember(joinDataConfUserId);
        if (member == null) {
            return;
        }
        multiConfService.closeVideo(openedId);
    }

    @Override
    public void closeSelfOpenedVideo(long willOpenId) {
        if (curMultiConf == null) {
            return;
        }
        ConferenceMemberEntity member =
                queryConferenceMember(joinDataConfUserId);
        if (member == null) {
            return;
        }
        VideoDeviceInfo deviceInfo = member.getOpenedVideoDevice();
        // Closes only a non-zero opened camera that differs from willOpenId: opened 2 with
        // willOpenId 3 closes 2, with 2 does nothing, with 0 closes 2.
        if ((null != deviceInfo) && (0 != deviceInfo.getCameraId())
                && (deviceInfo.getCameraId() != willOpenId)) {
            closeSelfVideo(deviceInfo.getCameraId());
        }
    }

    @Override
    public void setSelfViewGone() {
        info.hideSelf();
    }

    @Override
    public void setSelfViewVisible() {
        info.showSelf();
    }

    @Override
    public boolean rotateVideo(long willOpenedId, long preOpenedId, int angle) {
        if (multiConfService != null) {
            return multiConfService.setVideoCaptureRotate(willOpenedId,
                    preOpenedId, angle);
        }
        return false;
    }

    @Override
    public boolean attachVideo(long attachId, ViewGroup pFrame,
            boolean isSelfSV) {
        // attachId is a member user id, looked up directly on curMultiConf.
        if ((null == curMultiConf) || (0 == attachId) || (null == pFrame)) {
            Logger.info("Hw_Video", "invalid param.");
            return false;
        }
        ConferenceMemberEntity member =
                curMultiConf.queryConferenceMember(attachId);
        if ((null == member) || member.isVideoDeviceInfoEmpty()) {
            Logger.info("Hw_Video",
                    "member or infos is null.");
            return false;
        }

        // Only the member's currently opened device is attached; a member with devices but none
        // open fails here.
        VideoDeviceInfo info = member.getOpenedVideoDevice();
        if (null == info) {
            Logger.info("Hw_Video", "info is null.");
            return false;
        }
        
        // The existing view is detached first, so the surface leaves any previous parent before it
        // is added to pFrame.
        detachVideo(isSelfSV);
        
        // Remote video needs an SDK attach to the remote surface's index; own video only needs its
        // surface placed.
        if (!isSelfSV && !requestAttachVideo(info)) {
            Logger.info("Hw_Video", "fail to attach other.");
            return false;
        }
        
        UIUtil.addViewClever(getVideoSV(isSelfSV), pFrame);
        return true;
    }

    @Override
    public boolean detachVideo(boolean isSelfSV) {
        if (null == curMultiConf) {
            return false;
        }
        if (!isSelfSV) {
            requestDetachVideo();
        }
        
        // getVideoSV creates the surface if it does not exist yet, so removal always has a view to
        // work on.
        UIUtil.removeFromParent(getVideoSV(isSelfSV));
        return true;
    }

    private boolean requestAttachVideo(VideoDeviceInfo info) {
        if (null == multiConfService) {
            return false;
        }
        // The index is -1 until createOther has run.
        int index = getOtherViewIndex();
        AttachVideoMsg msg = new AttachVideoMsg(info.getUserId(),
                info.getCameraId(), index,
                MeetingCommonParam.VideoDisplayType.DISPLAY_TYPE_BORDER);
        boolean result = multiConfService.attachVideo(msg);
        if (result) {
            // Stored so requestDetachVideo knows which device to detach later.
            curMultiConf.setLastViewDeviceInfo(info);
        }
        return result;
    }

    private boolean requestDetachVideo() {
        if (null == curMultiConf) {
            Logger.debug("Hw_Video", "current conference is null.");
            return false;
        }
        VideoDeviceInfo info = curMultiConf.getLastViewDeviceInfo();
        // Nothing is detached unless the last attached device is still open.
        if ((null == info) || !info.isOpen()) {
            Logger.info("Hw_Video", "device's info is null.");
            return false;
        }
        if (null == multiConfService) {
            Logger.info("Hw_Video",
                    "conference service is null.");
            return false;
        }
        long userId = info.getUserId();
        int index = getOtherViewIndex();
        long camId = info.getCameraId();
        boolean result =
                multiConfService.detachVideo(userId, camId, index, true);
        return result;
    }

    /**
     * Creates the requested surface on first use under the shared lock and returns the same
     * instance afterwards.
     */
    private SurfaceView getVideoSV(boolean isSelfSV) {
        SurfaceView sv = null;
        synchronized (SURFACEVIEW_LOCK) {
            if (isSelfSV) {
                sv = info.createSelf();
            } else {
                sv = info.createOther();
            }
        }
        return sv;
    }

    private int getOtherViewIndex() {
        synchronized (SURFACEVIEW_LOCK) {
            return info.otherSvIndex;
        }
    }

    private void releaseSurface() {
        synchronized (SURFACEVIEW_LOCK) {
            info.releaseSelf();
            info.releaseOther();
        }
    }

    /**
     * Returns null when there is no current conference, which most callbacks use as their "not in
     * a conference" check.
     */
    private ConferenceMemberEntity queryConferenceMember(long userId) {
        if (null == curMultiConf) {
            return null;
        }
        return curMultiConf.queryConferenceMember(userId);
    }

    /**
     * Holds up to three render surfaces and the renderer indexes the SDK needs for the remote and
     * BFCP ones; indexes are -1 while no surface exists.
     */
    static class VideoInfo {
        SurfaceView selfSv;

        SurfaceView otherSv;

        SurfaceView bfcpSv;

        int otherSvIndex = -1;

        int bfcpSvIndex = -1;

        /**
         * Created once and reused; the own preview is set as media overlay so it sits above the
         * remote surface.
         */
        SurfaceView createSelf() {
            if (null == selfSv) {
                selfSv = ViERenderer.createLocalRenderer(LocContext
                        .getContext());
                selfSv.setZOrderMediaOverlay(true);
            }
            return selfSv;
        }

        SurfaceView createOther() {
            if (null == otherSv) {
                otherSv = ViERenderer.createRenderer(LocContext
                        .getContext(),
                        true);
                otherSv.setZOrderMediaOverlay(false);
                // The index is read from the renderer right after creation and passed to the SDK
                // when attaching or detaching.
                otherSvIndex = ViERenderer.getIndexOfSurface(otherSv);
            }
            return otherSv;
        }

        SurfaceView createBfcp() {
            if (null == bfcpSv) {
                Logger.debug("eSpaceService", "CONF BFCP : create new bfcp");
                bfcpSv = ViERenderer.createRenderer(LocContext
                        .getContext(),
                        true);
                bfcpSv.setZOrderMediaOverlay(false);
                bfcpSvIndex = ViERenderer.getIndexOfSurface(bfcpSv);
            } else {
                Logger.debug("eSpaceService", "CONF BFCP : reuse bfcp");
            }
            return bfcpSv;
        }

        void hideSelf() {
            if (null != selfSv) {
                selfSv.setVisibility(View.GONE);
            }
        }

        void showSelf() {
            if (null != selfSv) {
                selfSv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Frees the local render resource only if a surface was created, then always drops the
         * reference.
         */
        void releaseSelf() {
            if (null != selfSv) {
                ViERenderer.freeLocalRenderResource();
            }
            selfSv = null;
        }

        /**
         * Clears the surface in the renderer and resets the index, so a later createOther builds a
         * new one.
         */
        void releaseOther() {
            if (null != otherSv) {
                ViERenderer.setSurfaceNull(otherSv);
            }
            otherSv = null;
            otherSvIndex = -1;
        }

        void releaseBfcp() {
            if (null != bfcpSv) {
                ViERenderer.setSurfaceNull(bfcpSv);
            }
            bfcpSv = null;
            bfcpSvIndex = -1;
        }
    }

    /**
     * Resolves the string when it is posted and shows a single-button dialog on whatever activity
     * is current when it runs.
     */
    private static class DialogRunnable implements Runnable {
        private String desc;

        public DialogRunnable(int strId) {
            desc = LocContext.getContext().getString(strId);
        }

        @Override
        public void run() {
            DialogUtil.showSingleButtonDialog(ActivityStack.getIns()
                    .getCurActivity(),
                    desc);
        }
    }

    /**
     * Keeps only the resource id, which is resolved when the toast is shown.
     */
    private static class ToastRunnable implements Runnable {
        private int resource;

        public ToastRunnable(int id) {
            this.resource = id;
        }

        @Override
        public void run() {
            DialogUtil.showToast(
                    LocContext.getContext(), resource);
        }
    }

    @Override
    public void setBfcpShowing(boolean showing) {
        if (multiConfService != null) {
            multiConfService.setBfcpShowing(showing);
        }
    }

    @Override
    public SurfaceView attachBfcpView() {
        // The surface is created or reused before the service receives its index; without a
        // service the surface is still returned, unattached.
        SurfaceView sv = info.createBfcp();
        if (multiConfService != null) {
            multiConfService.attachBfcpView(getBfcpViewIndex());
        } else {
            Logger.info("eSpaceService", "CONF BFCP : ERROR multiConfService is null");
        }
        return sv;
    }

    @Override
    public void detachBfcpView() {
        // The local surface is released before the service detaches, whether or not a service
        // exists.
        info.releaseBfcp();
        if (multiConfService != null) {
            multiConfService.detachBfcpView();
        }
    }

    @Override
    public void setScaleRate(double scaleRate, double offsetX, double offsetY) {
        if (multiConfService != null) {
            multiConfService.setScaleRate(scaleRate, offsetX, offsetY);
        }
    }

    private int getBfcpViewIndex() {
        synchronized (SURFACEVIEW_LOCK) {
            return info.bfcpSvIndex;
        }
    }
    
    @Override
    public boolean isBfcpShowing() {
        if (multiConfService != null) {
            return multiConfService.isBfcpShowing();
        }
        return false;
    }

    @Override
    public void setLogDynamic(boolean logDebug) {
        // Only with a live service: the new levels go into the same NewConfMsg that was given to
        // joinConf, then setLogLevelDynamic is called.
        if ((multiConfService != null) && (newConfInfo != null)) {
            newConfInfo.setnHmeLevel(
                    logDebug ? LOG_LEVEL_DEBUG : LOG_LEVEL_INFO);
            newConfInfo.setnSdkLevel(
                    logDebug ? LOG_LEVEL_DEBUG : LOG_LEVEL_INFO);
            multiConfService.setLogLevelDynamic();
        }
    }

    @Override
    public void onConfLock(int userType) {

    }

    @Override
    public void setUnreadCountSwitch(boolean enable, String confId) {
    }
}
