/*
 * Acts as the single conference controller for the process. It sends conference requests (create,
 * join, end, add or remove members, talk mode, scheduled-conference detail and summary,
 * data-sharing upgrade) through a lazily created CTCInterface. Replies and server pushes come back
 * as local broadcasts and are turned into the outward actions that UI listeners subscribe to. Most
 * outgoing requests store their ExecuteResult id in one of the per-request maps or lists; the
 * matching reply handler removes that entry by the reply's base id to recover the conference id,
 * member list or talk-mode data. ConferenceReceiver checks conference ability and reposts each
 * incoming action to EventHandler before dispatching it, and handlers update
 * ConferenceDataHandler, the conference DAOs and the system calendar. Data-sharing calls are
 * forwarded to a lazily built DataConfNewFunc, which calls back through the DataConfNotification
 * methods.
 */
package com.huawei.espace.function;

import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.conference.CtcMemberEntity;
import com.huawei.conference.entity.CTCFieldNotifyData;
import com.huawei.conference.entity.ConfCtrlRightData;
import com.huawei.conference.entity.ConfURLData;
import com.huawei.conference.entity.CreateConferenceMsgAck;
import com.huawei.conference.entity.CtcEntity;
import com.huawei.conference.entity.GetConfListMsgAck;
import com.huawei.conference.entity.GetMemberMsgAck;
import com.huawei.conference.logic.CTCInterface;
import com.huawei.conference.logic.CTCInterfaceFactory;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.dao.impl.ConferenceDao;
import com.huawei.dao.impl.ConferenceMemberDao;
import com.huawei.data.ExecuteResult;
import com.huawei.data.SpeakerNotifyData;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.ecs.mip.msg.SpeakerNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.data.proc.responsedata.ConferenceDataResp;
import com.huawei.espace.data.proc.responsedata.ConnectServerResp;
import com.huawei.espace.util.NotificationUtil;
import com.huawei.http.AnyContactsHandler;
import com.huawei.meeting.ConfInstance;
import com.huawei.meeting.message.VideoSwitchOnNotifyMsg;
import com.huawei.service.IConferenceStatus;
import com.huawei.service.UIStatusHandler;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.utils.CalenderUtil;
import com.huawei.utils.DateUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 所有会议相关的能力，都放到本类处理
 */
public final class ConferenceFunc extends BaseBroadcast implements DataConfNotification,
        IConferenceStatus
{
    /**
     * 定时会议操作类型：新增
     */
    public static final int ADD_BOOKCONF = 0;
    
    /**
     * 定时会议操作类型：修改
     */
    public static final int MODIFY_BOOKCONF = 1;
    
    /**
     * 定时会议操作类型：删除
     */
    public static final int DELETE_BOOKCONF = 3;
    
    public static final int NONE_NEW = 0;
    
    public static final int RE_NEW = 1;
    
    /**
     * 数据共享状态：开始
     */
    public static final int SHARE_DATA_START = 1;
    
    /**
     * 数据共享状态：接收
     */
    public static final int SHARE_DATA_RECV = 2;
    
    /**
     * 数据共享状态：暂停
     */
    public static final int SHARE_DATA_PAUSE = 3;
    
    /**
     * 数据共享状态：停止
     */
    public static final int SHARE_DATA_STOP = 4;
    
    /**
     * 广播类型：会议创建广播标识符，此广播响应的action="local_conference_create"
     */
    public static final String CREATE_CONFERENCE_NOTIFY = "local_conference_create";
    
    /**
     * 广播类型：会议状态更新广播标识符，此广播响应的action="local_conference_status"
     */
    public static final String UPDATE_CONFERENCE_NOTIFY = "local_conference_status";
    
    /**
     * 广播类型：会议成员更新广播标识符，此广播响应的action="local_conference_member"
     */
    public static final String UPDATA_CONFERENCE_MEMBER = "local_conference_member";
    
    /**
     * 广播类型：会议列表更新广播标识符，此广播响应的action="local_conference_conflist"
     */
    public static final String UPDATE_CONFLIST_NOTIFY = "local_conference_conflist";
    
    /**
     * 广播类型：加入会议广播标识符，此广播响应的action="local_join_conference"
     */
    public static final String JOIN_CONFERENCE = "local_join_conference";
    
    /**
     * 广播类型：集团会议创建广播标识符，此广播响应的action="local_conference_group_meeting"
     */
    public static final String GROUP_MEETING_NOTIFY = "local_conference_group_meeting";
    
    /**
     * 广播类型：定时会议详情广播标识符，此广播响应的action="local_bookconf_detail"
     */
    public static final String GET_BOOKCONFRENCE_DETAIL = "local_bookconf_detail";
    
    /**
     * 广播类型：定时会议摘要广播标识符，此广播响应的action="local_bookconf_summary"
     */
    public static final String GET_BOOKCONFRENCE_SUMMARY = "local_bookconf_summary";
    
    /**
     * 广播类型：共享窗口更新标识符，此广播响应的action="local_update_share_view"
     */
    public static final String UPDATE_SHARE_VIEW = "local_update_share_view";
    
    /**
     * 广播类型：定时会议时间信息变更标志的广播标识符，此广播响应的action="local_update_conference_time"。
     * 注：该类型只针对开会时间到了之后，需要刷新界面上时间信息而设计的。 其它地方对定时会议时间信息变更的情况不宜使用此广播，需使用UPDATE_CONFLIST_NOTIFY广播通知更新
     */
    public static final String UPDATE_CONFERENCE_TIME = "local_update_conference_time";
    
    /**
     * 广播类型：信使消息到来广播标识符，此广播响应的action="local_on_receive_message"
     */
    public static final String ON_RECEIVE_MESSAGE = "local_on_receive_message";
    
    /**
     * 广播类型：会议中联系人设备信息更新广播标识符，此广播响应的action="local_update_member_deviceinfo"
     */
    public static final String UPDATA_MEMBER_DEVICEINFO = "local_update_member_deviceinfo";
    
    /**
     * 广播类型：会议中摄像头开启状态更新广播标识符，此广播响应的action="local_update_camera_openstatus"
     */
    public static final String UPDATA_CAMERA_OPENSTATUS = "local_update_camera_openstatus";
    
    /**
     * 广播类型：话权通知消息到来广播标识符，此广播响应的action="local_on_receive_speaker_notify"
     */
    public static final String ON_RECEIVE_SPEAKER_NOTIFY = "local_on_receive_speaker_notify";
    
    /**
     * 广播类型：会议选场回应广播标识符，此广播响应的action="local_select_site"
     */
    public static final String SELECT_SITE = "local_select_site";
    
    /**
     * 广播类型：会议详情广播标识符，此广播响应的action="local_conf_info_full_notify"
     */
    public static final String CONF_INFO_FULL_NOTIFY = "local_conf_info_full_notify";
    
    /**
     * 广播类型：会议视频资源被占满广播标识符，此广播响应的action="local_conf_video_full_notify"
     */
    public static final String CONF_VIDEO_FULL_NOTIFY = "local_conf_video_full_notify";
    
    /**
     * 广播类型：BFCP通道启用广播标识符，此广播响应的action="local_conf_bfcp_begin"
     */
    public static final String CONF_BFCP_BEGIN = "local_conf_bfcp_begin";
    
    /**
     * 广播类型：BFCP通道停止广播标识符，此广播响应的action="local_conf_bfcp_end"
     */
    public static final String CONF_BFCP_END = "local_conf_bfcp_end";
    
    /**
     * 广播类型:网络连接断开
     */
    public static final String NETWORK_BROKEN = "local_conference_network_broken";
    
    /**
     * 会议断开原因的常量
     */
    public static final int NETWORK_BROKEN_STATUS = -100;
    
    /**
     * Create type for requestCreateConference. With this value the request id is kept in
     * referCreateConfId, so the matching create reply also reports its outcome through
     * VoipFunc.createVoipToConfResp and is treated as scheduled: members are not re-requested
     * after a new-process create.
     */
    public static final int REFER_CREATE_CONF = 1;
    
    /**
     * Default create type, used by the overload that takes the VoIP-invite flag. It leaves
     * referCreateConfId untouched, so the reply does not call VoipFunc.createVoipToConfResp.
     */
    public static final int NORMAL_CREATE_CONF = 0;
    
    /**
     * 数据会议资源路径
     */
    public static final String DATACONF_RES_PATH = LocContext.getContext().getFilesDir() + "/AnnoRes";
    
    /**
     * Created eagerly when the class loads. Because the constructor registers the broadcast
     * receiver and the UI status hook, the first touch of this class starts listening for
     * conference actions.
     */
    private static ConferenceFunc ins = new ConferenceFunc();
    
    /**
     * Built on demand by getCtcService. clear and handleKickOff (when self is not connected) set
     * it back to null, so the next request asks CTCInterfaceFactory for a fresh interface.
     */
    private CTCInterface confInterface = null;
    
    /**
     * Created on the first getDataConfFunc call with this object as its notification target. All
     * data-sharing methods further down reach it only through that getter.
     */
    private DataConfNewFunc dataConfNew = null;
    
    /**
     * Maps a get-member request id to its conference id. requestConferenceMem fills it and
     * handleConferenceMemResp removes the entry; a reply whose id is not here is ignored.
     */
    private final Map<Integer, String> getConfMemId = new HashMap<Integer, String>();
    
    /**
     * Maps a join request id to its conference id. handleJoinConfResp removes the entry to find
     * which conference to move to in-progress.
     */
    private final Map<Integer, String> joinConfId = new HashMap<Integer, String>();
    
    /**
     * Maps an upgrade (data sharing) request id to its conference id. handleUpgradeDataConfResp
     * consumes the entry.
     */
    private final Map<Integer, String> updateConfId = new HashMap<Integer, String>();
    
    /**
     * Maps a stop-conference request id to its conference id. handleEndConferenceResp removes the
     * entry before ending the conference locally.
     */
    private final Map<Integer, String> endingConfId = new HashMap<Integer, String>();
    
    /**
     * Shared by detail and summary requests. An id is stored only when the returned ExecuteResult
     * reports isResult true, and whichever reply handler sees that id removes it.
     */
    private final Map<Integer, String> bookDetailConfId = new HashMap<Integer, String>();
    
    /**
     * Holds the entity being created, keyed by create request id. On a successful reply the same
     * object receives the server conf id, access code and both passwords, and is then stored
     * locally; the entry is removed whatever the outcome.
     */
    private final Map<Integer, ConferenceEntity> creatingConf =
        new HashMap<Integer, ConferenceEntity>();
    
    /**
     * Ids of create requests made with the VoIP-invite flag. A successful reply for such an id
     * invites the conference through VoipFunc.inviteToServer and puts its conf id in
     * waitVoipConnectReportConfList.
     */
    private final List<Integer> needInviteToConfList = new ArrayList<Integer>();
    
    /**
     * Conference ids whose state-1 update in handleUpdateConference must not trigger
     * reportTerminalType. Filled after a VoIP-invited create succeeds.
     */
    private final List<String> waitVoipConnectReportConfList = new ArrayList<String>();
    
    /**
     * Member lists of add requests, keyed by request id. An entry exists only when the add call
     * reported success; handleAddConfMemberResp uses it to mark those members as status 2 when the
     * server later rejects the add.
     */
    private final Map<Integer, List<ConferenceMemberEntity>> addMember =
        new HashMap<Integer, List<ConferenceMemberEntity>>();
    
    /**
     * Conference ids for which a data-sharing upgrade arrived before the conference was known
     * locally. The next push for such an id without a parent id is given media type 2 and the id
     * is removed.
     */
    private final List<String> savedMultiConfId = new ArrayList<String>();
    
    /**
     * Talk-mode requests keyed by request id. Only requestModifyTalkMode records entries here; a
     * reply whose id has no entry changes no member state.
     */
    private final Map<Integer, ModifyTalkData> modifyTalkIdMap =
        new HashMap<Integer, ConferenceFunc.ModifyTalkData>();
    
    /**
     * Data conference URL data per conference id, filled from the conf_url action.
     * requestInitDataConf passes it to checkDataUrlValid. notifyClearData removes one entry and
     * clear empties the map.
     */
    private final Map<String, ConfURLData> dataConfUrlMap = new HashMap<String, ConfURLData>();
    
    /**
     * Id of the list request made by requestConfListWithMem. When a successful list reply carries
     * this id, members are fetched for every in-progress conference that is not MCU.
     */
    private int confListWithMemId;
    
    /**
     * Id of the last create request made with REFER_CREATE_CONF. It is compared with each create
     * reply's base id and is never reset, so only the latest such request is tracked.
     */
    private int referCreateConfId;
    
//----------------------------------------------------------------------------
// Method-Lifecycler
//----------------------------------------------------------------------------
    private ConferenceFunc()
    {
        // Listener lists must exist in the broadcasts map before any handler below calls
        // sendBroadcast for one of these actions.
        initBroadcasts();
        // Incoming actions handled by ConferenceReceiver. The switch in its run method matches
        // these exact strings, including the speakerNotify spelling, so an entry changed here must
        // be changed there too.
        String[] ops = {"com.huawei.espace.module.ctc.create_conference",
            "com.huawei.espace.module.ctc.get_conflist",
            "com.huawei.espace.module.ctc.upate_conf_status",
            "com.huawei.espace.module.ctc.stop_conference",
            "com.huawei.espace.module.ctc.get_member",
            "com.huawei.espace.module.ctc.upate_memberstatus",
            "com.huawei.espace.module.ctc.add_member",
            "com.huawei.espace.module.ctc.del_member",
            "com.huawei.espace.module.ctc.modify_talkmode", "com.huawei.espace.conf_notify",
            "com.huawei.espace.module.ctc.get_conf_info",
            "com.huawei.espace.module.ctc.get_conf_summary",
            "com.huawei.espace.module.ctc.conference_join", "com.huawei.espace.service.reporttype",
            "com.huawei.espace.service.upgrade", "com.huawei.espace.service.confinfo",
            "com.huawei.espace.service.conf_url",
            "com.huawie.espace.service.speakerNotify", "com.huawei.espace.ctc.selectSite",
            "com.huawei.espace.module.back_to_login_view",
            "com.huawei.espace.module.ctc.ctc_pwd_ready",
            "com.huawei.espace.service.connecttoserver",
            "com.huawei.espacev2.notify_network_disconnect"};
        // One receiver instance serves every action in the list and tells them apart by the action
        // string it receives.
        LocalBroadcast.getIns().registerBroadcast(new ConferenceReceiver(), ops);
        // Registers this object as the IConferenceStatus of UIStatusHandler, which exposes
        // isInConference to it.
        UIStatusHandler.getIns().registerConfStatus(this);
    }
    
    /**
     * Gives every outward action constant of this class an empty listener list in the broadcasts
     * map inherited from BaseBroadcast. There are twenty such lists, and subscribers attach to
     * them by action name.
     */
    private void initBroadcasts()
    {
        broadcasts.put(CREATE_CONFERENCE_NOTIFY, new LinkedList<BaseReceiver>());
        broadcasts.put(UPDATE_CONFLIST_NOTIFY, new LinkedList<BaseReceiver>());
        broadcasts.put(UPDATE_CONFERENCE_NOTIFY, new LinkedList<BaseReceiver>());
        broadcasts.put(NETWORK_BROKEN, new LinkedList<BaseReceiver>());
        broadcasts.put(GROUP_MEETING_NOTIFY, new LinkedList<BaseReceiver>());
        broadcasts.put(UPDATA_CONFERENCE_MEMBER, new LinkedList<BaseReceiver>());
        broadcasts.put(GET_BOOKCONFRENCE_DETAIL, new LinkedList<BaseReceiver>());
        broadcasts.put(GET_BOOKCONFRENCE_SUMMARY, new LinkedList<BaseReceiver>());
        broadcasts.put(JOIN_CONFERENCE, new LinkedList<BaseReceiver>());
        broadcasts.put(UPDATE_SHARE_VIEW, new LinkedList<BaseReceiver>());
        broadcasts.put(UPDATE_CONFERENCE_TIME, new LinkedList<BaseReceiver>());
        broadcasts.put(ON_RECEIVE_MESSAGE, new LinkedList<BaseReceiver>());
        broadcasts.put(UPDATA_MEMBER_DEVICEINFO, new LinkedList<BaseReceiver>());
        broadcasts.put(UPDATA_CAMERA_OPENSTATUS, new LinkedList<BaseReceiver>());
        broadcasts.put(ON_RECEIVE_SPEAKER_NOTIFY, new LinkedList<BaseReceiver>());
        broadcasts.put(SELECT_SITE, new LinkedList<BaseReceiver>());
        broadcasts.put(CONF_INFO_FULL_NOTIFY, new LinkedList<BaseReceiver>());
        broadcasts.put(CONF_VIDEO_FULL_NOTIFY, new LinkedList<BaseReceiver>());
        broadcasts.put(CONF_BFCP_BEGIN, new LinkedList<BaseReceiver>());
        broadcasts.put(CONF_BFCP_END, new LinkedList<BaseReceiver>());
    }
    
    /**
     * 获得对象实例
     * 
     * @return ConferenceFunc
     */
    public static ConferenceFunc getIns()
    {
        // Always the instance built at class load; there is no lazy creation or reset.
        return ins;
    }
    
//----------------------------------------------------------------------------
// Method-Internal
//----------------------------------------------------------------------------
    private void postBroadcast(String action)
    {
        // Sends the action with a null payload, so listeners of UPDATE_CONFLIST_NOTIFY and
        // UPDATE_CONFERENCE_TIME must accept null data as well as the ConferenceReceiveData that
        // some paths send.
        sendBroadcast(action, null);
    }
    
    /**
     * Returns the cached interface, first building it through CTCInterfaceFactory when the field
     * is null, such as on first use or after clear or handleKickOff reset it.
     */
    private CTCInterface getCtcService()
    {
        if (confInterface == null)
        {
            confInterface = CTCInterfaceFactory.generateCtcInterface();
        }
        return confInterface;
    }
    
    //--------------------------------------------
    // Method-UADP
    //--------------------------------------------
    /**
     * 请求会议列表，回应后再获取进行中会议的成员
     * 
     * @return ExecuteResult
     */
    public ExecuteResult requestConfListWithMem()
    {
        // The id is saved so handleConferenceListResp can tell this request apart from a plain
        // list refresh and then fetch members of in-progress conferences.
        ExecuteResult result = requestConferenceList();
        if (result != null)
        {
            this.confListWithMemId = result.getId();
        }
        return result;
    }
    
    /**
     * 请求会议列表
     * 
     * @return ExecuteResult
     */
    private ExecuteResult requestConferenceList()
    {
        // A null result means no CTC interface was available; the id is then left unchanged by the
        // caller above.
        return handleUadpCommon.requestConferenceList();
    }
    
    /**
     * 创建一个会议，使用普通创建方式
     * 
     * @param conference ConferenceEntity
     * @param isNeedVoipInvite boolean
     * @return ExecuteResult
     */
    public ExecuteResult requestCreateConference(final ConferenceEntity conference,
            boolean isNeedVoipInvite)
    {
        // Uses NORMAL_CREATE_CONF, so the reply does not report to VoipFunc.createVoipToConfResp.
        return requestCreateConference(conference, NORMAL_CREATE_CONF, isNeedVoipInvite);
    }
    
    /**
     * 创建一个会议
     * 
     * @param conference ConferenceEntity
     * @param createType int
     * @return ExecuteResult
     */
    public ExecuteResult requestCreateConference(final ConferenceEntity conference,
            int createType)
    {
        // The VoIP-invite flag is false, so the binder number keeps its auto-invite and the
        // conference is not put in needInviteToConfList.
        return requestCreateConference(conference, createType, false);
    }
    
    private ExecuteResult requestCreateConference(final ConferenceEntity conference,
            int createType, boolean isNeedVoipInvite)
    {
        // Delegates to HandleUadpCommon, which records the entity in creatingConf keyed by request
        // id so the reply can complete it.
        return handleUadpCommon.requestCreateConference(conference, createType, isNeedVoipInvite);
    }
    
    
    
    /**
     * 结束会议 只有创建这才能结束会议
     * 
     * @param confId String
     * @return ExecuteResult
     */
    public ExecuteResult requestEndConference(final String confId)
    {
        // The request id is stored in endingConfId; the local end happens when the reply arrives.
        return handleUadpCommon.requestEndConference(confId);
    }
    
    /**
     * 添加成员
     * 
     * @param memberList List<ConferenceMemberEntity>
     * @param confId String
     * @return ExecuteResult
     */
    public ExecuteResult requestAddConfMember(final List<ConferenceMemberEntity> memberList,
            final String confId)
    {
        // Passes isNotifyPush true, so on an accepted request the members are also added to the
        // local conference list and database at once.
        return requestAddConfMember(memberList, confId, true);
    }

    /**
     * 主动退出语音会议
     * @param confId
     */
    public void requestLeaveVoiceConf(final String confId)
    {
        // Leaves the voice side of a conference. A delete request for self is sent only when the
        // conference is known and has control enabled; the VoIP hangup and subscription removal
        // run in every case, even when confId is null or the conference is unknown.
        ConferenceEntity conf = null;
        if (confId != null)
        {
            conf = ConferenceDataHandler.getIns().getConference(confId);
        }
        if (conf != null && conf.isConfControlEnable())
        {
            ConferenceMemberEntity selfMember = conf.getSelfInConf();
            if (null != selfMember)
            {
                requestDelConfMember(selfMember);
            }
        }
        VoipFunc.getIns().hangup(confId);
        removeSubscribe(confId);
    }

    /**
     * isNotifyPush controls only the immediate local update. When it is false, as in the re-add
     * after a create or a number change, the local member list and database are left for later
     * pushes to fill.
     */
    public ExecuteResult requestAddConfMember(final List<ConferenceMemberEntity> memberList,
            final String confId, boolean isNotifyPush)
    {
        return handleUadpCommon.requestAddConfMember(memberList, confId, isNotifyPush);
    }
    
    /**
     * 修改电话会议成员号码
     * 
     * @param member ConferenceMemberEntity
     * @param number String
     * @return ExecuteResult
     */
    public ExecuteResult requestChangeConfMemNum(final ConferenceMemberEntity member,
            final String number)
    {
        // Handled by HandleUadpEntity, which updates the stored number first and then re-adds the
        // member with isNotifyPush false.
        return handleUadpEntity.requestChangeConfMemNum(member, number);
    }
    
    /**
     * 删除会议成员
     * 
     * @param member ConferenceMemberEntity
     * @return ExecuteResult
     */
    public ExecuteResult requestDelConfMember(final ConferenceMemberEntity member)
    {
        // Sends a delete for the member's own conf id and number; no request id is tracked, so no
        // reply handler changes local state for it.
        return handleUadpCommon.requestDelConfMember(member);
    }
    
    /**
     * 修改成员话权
     * 
     * @param confId String
     * @param member ConferenceMemberEntity
     * @param talkMode short
     * @return ExecuteResult
     */
    public ExecuteResult requestModifyTalkMode(final String confId,
            final ConferenceMemberEntity member, final short talkMode)
    {
        // The request id is stored with the member and requested talk mode so the reply can set
        // that member's status.
        return handleUadpCommon.requestModifyTalkMode(confId, member, talkMode);
    }
    
    /**
     * 不指定会议成员来修改会议所有成员话权
     * 
     * @param confId String
     * @param talkMode short
     * @return ExecuteResult
     */
    public ExecuteResult requestModifyConfTalk(final String confId, final short talkMode)
    {
        // Targets the whole conference with an empty member number and the all flag; no entry is
        // stored in modifyTalkIdMap for it.
        return handleUadpCommon.requestModifyConfTalk(confId, talkMode);
    }
    
    /**
     * 获取定时会议详情(含成员)
     * 
     * @param confId String
     * @return ExecuteResult
     */
    public ExecuteResult requestBookConfDetail(final String confId)
    {
        // Detail and summary share bookDetailConfId, so a reply is matched only by its request id.
        return handleUadpCommon.requestBookConfDetail(confId);
    }
    
    /**
     * 获取定时会议信息摘要
     * 
     * @param confId String
     * @return ExecuteResult
     */
    public ExecuteResult requestBookConfSummary(final String confId)
    {
        // See requestBookConfDetail; the reply is handled by handleBookConfSummaryResp.
        return handleUadpCommon.requestBookConfSummary(confId);
    }
    
    /**
     * Snapshot of a talk-mode request kept until its reply. mute holds the requested talk mode; on
     * success the reply turns 0 into member status 3 and any other value into status 1.
     */
    private static class ModifyTalkData
    {
        private final ConferenceMemberEntity member;
        
        private final String confId;
        
        private final short mute;
        
        private final boolean isAll;
        
        public ModifyTalkData(String confId, ConferenceMemberEntity m, short mute, boolean isAll)
        {
            this.confId = confId;
            this.member = m;
            this.mute = mute;
            this.isAll = isAll;
        }
    }
    
    /**
     * Removes a scheduled conference after a delete push. The status broadcast with status 3 is
     * sent only when handleEndConference actually moved the conference to the ended list; the
     * calendar entry and the stored conference are removed regardless.
     */
    private void deleteBookConference(final String confId)
    {
        if (callBehavior.handleEndConference(confId))
        {
            notifyUpdateConfStatus(1, null, null, confId, 3);
        }
        
        // 系统的日历应用中也要删除
        deleCalender(confId);
        
        // Runs after handleEndConference, which already added the entity to the ended list and
        // saved it, and then drops the conference from the data handler with the flag true.
        ConferenceDataHandler.getIns().delConference(confId, true);
    }
    
    /**
     * Calendar entries are matched by the description text from getCalDescrip, the same text
     * addToCalender writes, so both must use one format for a delete to find the entry.
     */
    private void deleCalender(String confId)
    {
        ContentResolver cr = LocContext.getContext().getContentResolver();
        
        CalenderUtil.delete(getCalDescrip(confId), cr);
    }
    
    private String getCalDescrip(String confId)
    {
        // Example: for conf id 12345 the description is the localized conf_id label followed by ":
        // 12345".
        return LocContext.getString(R.string.conf_id) + ": " + confId;
    }
    
    /**
     * 加入会议
     * 
     * @param conference ConferenceEntity
     * @param password String
     * @return ExecuteResult
     */
    public ExecuteResult requestJoinConf(final ConferenceEntity conference, final String password)
    {
        // Null is returned without sending anything when the password is empty or the conference
        // has no conf id.
        return handleUadpCommon.requestJoinConf(conference, password);
    }
    
    /**
     * 上报终端类型
     * 
     * @param confId String
     * @param result boolean
     * @param isDelay boolean
     * @return ExecuteResult
     */
    public ExecuteResult reportTerminalType(String confId, boolean result, boolean isDelay)
    {
        // The second argument reaches HandleUadpCommon.reportTerminalType as isPC, and isDelay is
        // only logged there.
        return handleUadpCommon.reportTerminalType(confId, result, isDelay);
    }
    
    /**
     * 会议选场
     * 
     * @param confId String
     * @param member ConferenceMemberEntity
     * @return ExecuteResult
     */
    public ExecuteResult requestSelectSite(String confId, ConferenceMemberEntity member)
    {
        // No request id is recorded; handleSelectSiteResp only rebroadcasts the reply on
        // SELECT_SITE.
        return handleUadpCommon.requestSelectSite(confId, member);
    }
    
    /**
     * 请求开共享升级
     * 
     * @param confId String
     * @param cateId int
     * @return ExecuteResult
     */
    public ExecuteResult requestUpgradeDataConf(final String confId, final int cateId)
    {
        // The returned value is from HandleUadpCommon; the request id itself is kept in
        // updateConfId for the reply.
        return handleUadpCommon.requestUpgradeDataConf(confId, cateId);
    }
    
    /**
     * 请求会议权限
     * 
     * @param confCtrlRight ConfCtrlRightData
     */
    public void requestConfCtrlRight(ConfCtrlRightData confCtrlRight)
    {
        // Goes through CtrlBehaviorImpl, which sends nothing when the conference ability is off.
        mCtrlBehavior.requestConfCtrlRight(confCtrlRight);
    }
    
    /**
     * 设置请求主席
     * 
     * @param confId String
     * @param number String
     * @param dialString String
     * @param setTrue boolean
     * @return ExecuteResult
     */
    public ExecuteResult requestConfChairman(String confId, String number, String dialString,
            boolean setTrue)
    {
        // Calls the CTC interface directly; no request id is stored, so no reply handler here
        // tracks the result.
        return getCtcService().requestConfChairman(confId, number, dialString, setTrue);
    }
    
    public ExecuteResult requestHandUp(String confId, String dialNum, boolean setTrue)
    {
        // setTrue false lowers the hand; checkHandUpStatus uses that to cancel a self hand-up that
        // is no longer allowed.
        return getCtcService().requestHandUp(confId, dialNum, setTrue);
    }
    
    /**
     * Runs on the back-to-login action. Only when self is no longer connected it leaves data
     * conferences with an empty conf id and drops the CTC interface, so the next request builds a
     * new one.
     */
    private void handleKickOff()
    {
        if (!SelfDataHandler.getIns().getSelfData().isConnect())
        {
            getDataConfFunc().leaveDataConference("");
            confInterface = null;
        }
    }
    
    /**
     * Builds the outgoing requests. Most methods return null without sending when getCtcService
     * yields null, and record the request id in the map their reply handler reads.
     */
    private class HandleUadpCommon
    {
        public HandleUadpCommon()
        {
        }
        
        /**
         * Sends the upgrade request for the current account and, when the call returned a result,
         * stores its id with the conf id so handleUpgradeDataConfResp can find the conference.
         */
        public ExecuteResult requestUpgradeDataConf(String confId, int cateId)
        {
            if (TextUtils.isEmpty(confId) || getCtcService() == null)
            {
                return null;
            }
            ExecuteResult result = getCtcService().upgradeConference(null, confId, CommonVariables
                    .getIns().getUserAccount(), cateId);
            
            if (result != null)
            {
                updateConfId.put(result.getId(), confId);
            }
            return null;
        }
        
        /**
         * Needs an interface, a non-empty conf id and a member; the member's number is the site
         * being selected.
         */
        public ExecuteResult requestSelectSite(String confId, ConferenceMemberEntity member)
        {
            CTCInterface ctci = getCtcService();
            if (ctci == null || TextUtils.isEmpty(confId) || member == null)
            {
                return null;
            }
            return ctci.selectSite(CommonVariables.getIns().getUserAccount(), confId,
                    member.getNumber());
        }
        
        /**
         * 修改话权
         * 
         * @param confId String
         * @param m ConferenceMemberEntity
         * @param talkMode short
         * @return ExecuteResult
         */
        public ExecuteResult requestModifyTalkMode(final String confId,
                final ConferenceMemberEntity m, final short talkMode)
        {
            // The member is required because its number is sent and the ModifyTalkData keeps it
            // for the reply; confId is passed on unchecked.
            if (m == null || getCtcService() == null)
            {
                return null;
            }
            
            ExecuteResult result =
                getCtcService().modifyTalkModeReq(CommonVariables.getIns().getUserAccount(),
                        confId, m.getNumber(), null, talkMode, false);
            
            if (result != null)
            {
                // isAll is false here, so the reply updates only this member's status.
                modifyTalkIdMap.put(result.getId(), new ModifyTalkData(confId, m, talkMode, false));
            } 
            return result;
        }
        
        /**
         * 开启或关闭会议话权，不指定参会方
         * 
         * @param confId String
         * @param talkMode short
         * @return ExecuteResult
         */
        public ExecuteResult requestModifyConfTalk(String confId, short talkMode)
        {
            // An empty member number with the final flag true addresses the whole conference.
            if (getCtcService() == null)
            {
                return null;
            } 
            return getCtcService().modifyTalkModeReq(CommonVariables.getIns().getUserAccount(),
                    confId, "", null, talkMode, true);
        }
        
        /**
         * 加入会议
         * 
         * @param conference ConferenceEntity
         * @param password String
         * @return ExecuteResult
         */
        public ExecuteResult requestJoinConf(final ConferenceEntity conference, final String password)
        {
            // Join needs a non-empty password and a conference with a conf id; otherwise nothing
            // is sent and null is returned.
            if (TextUtils.isEmpty(password) || conference == null)
            {
                return null;
            }
            String confId = conference.getConfId();
            if (TextUtils.isEmpty(confId))
            {
                return null;
            }
            String account = CommonVariables.getIns().getUserAccount();
            String name = ContactLogic.getIns().getMyContact().getName();
            String hostAccount = conference.getHostAccount();
            // The control-right request goes out before the join request, and the self number it
            // carries is saved in ConferenceDataHandler by sendConfCtrlRightRequest.
            mCtrlBehavior.sendConfCtrlRightRequest(new ConfCtrlRightData(conference, password));
            ExecuteResult result = getCtcService().joinConference(account, confId, password, name,
                    conference.getType(), hostAccount, conference.getConfType());
            
            if (result != null)
            {
                joinConfId.put(result.getId(), confId);
            }
            // Join info is saved even before the reply; handleJoinConfResp resets it with null, 0,
            // 0 when the join fails.
            VoipFunc.getIns().saveJoinInConferenceInfo(confId, conference.getMediaType(),
                    System.currentTimeMillis());
            return result;
            
        }
        
        /**
         * 结束会议
         * 
         * @param confId String
         * @return ExecuteResult
         */
        public ExecuteResult requestEndConference(final String confId)
        {
            if (TextUtils.isEmpty(confId) || getCtcService() == null)
            {
                return null;
            }
            // Stops the conference for the current account; the two zero arguments are passed as
            // they stand.
            ExecuteResult result = getCtcService().stopConferenceReq(CommonVariables.getIns().getUserAccount(),
                    confId, 0, 0);
            
            if (result != null)
            {
                endingConfId.put(result.getId(), confId);
            }
            return result;
        }
        
        /**
         * 删除与会人成员
         * 
         * @param member ConferenceMemberEntity
         * @return ExecuteResult
         */
        public ExecuteResult requestDelConfMember(final ConferenceMemberEntity member)
        {
            // The member's own conf id is used, so the member must already have one set.
            if (getCtcService() == null)
            {
                return null;
            }
            // 删除与会人
            return getCtcService().delMemberReq(CommonVariables.getIns().getUserAccount(),
                    member.getConfId(), member.getNumber(), null, 0);
        }
        
        /**
         * 创建会议
         * 
         * @param conference ConferenceEntity
         * @param createType int
         * @param isNeedVoipInvite boolean
         * @return ExecuteResult
         */
        public ExecuteResult requestCreateConference(final ConferenceEntity conference,
                int createType, boolean isNeedVoipInvite)
        {
            // The host account is set on the entity before anything else, so even a failed create
            // leaves the caller's entity with self as host.
            String account = CommonVariables.getIns().getUserAccount();
            conference.setHostAccount(account);
            Timestamp beginTimestamp = conference.getBeginTime();
            // Times are converted from milliseconds to whole seconds by division; for example
            // 90,500 ms becomes 90. Only the begin time is sent below, as an int.
            long startTime = beginTimestamp == null ? 0 : conference.getBeginTime().getTime() / 1000;
            long endTime = 0;
            if (null != conference.getEndTime())
            {
                endTime = conference.getEndTime().getTime() / 1000;
            }
            if (getCtcService() == null)
            {
                return null;
            }
            // Converts the entity's member list into CTC members; the VoIP and cloud-record steps
            // below act on this converted list, not on the entity.
            List<CtcMemberEntity> memberList =
                ConferenceDataHandler.getIns().transToCtcMember(conference.getConfMemberList());
            
            // 如果选择VoIP，则取消对绑定号码的自动邀请
            String binderNumber = ContactLogic.getIns().getMyContact().getBinderNumber();
            // When the caller joins by VoIP, the member whose number equals the self binder number
            // is not auto-invited; only the first match is changed and the loop stops there.
            if (isNeedVoipInvite && !TextUtils.isEmpty(binderNumber))
            {
                for (CtcMemberEntity member : memberList)
                {
                    if (binderNumber.equals(member.getNumber()))
                    {
                        member.setIsAutoInvite(false);
                        break;
                    }
                }
            }
            
            // When cloud record upload is supported, the member list is handed to
            // AnyContactsHandler before the create is sent.
            if (ContactLogic.getIns().getMyOtherInfo().isSupportUploadCloudRecord())
            {
                AnyContactsHandler.ins().conferenceUploadInfo(memberList);
            }
            
            // 创建会议
            ExecuteResult result = getCtcService().createConferenceReq(account,
                    conference.getSubject(), (int)startTime, null, 0, 0, 0, false, memberList);
            
            // A null result means nothing was sent, so neither creatingConf nor
            // needInviteToConfList receives an entry.
            if (result == null)
            {
                return null;
            }
            
            // For type 1 the begin time becomes the current time and the entity is marked as
            // having full info.
            if (1 == conference.getType())
            {
                conference.setBeginTime(new Timestamp(System.currentTimeMillis()));
                conference.setFullInfo(true);
            }
            
            // Only REFER_CREATE_CONF overwrites referCreateConfId; normal creates keep the
            // previous id.
            if (createType == REFER_CREATE_CONF)
            {
                referCreateConfId = result.getId();
            }
            // The entity is kept under the request id so handleCreateConferenceResp can fill in
            // the conf id and codes when the reply arrives.
            creatingConf.put(result.getId(), conference);
            if (isNeedVoipInvite)
            {
                needInviteToConfList.add(result.getId());
            } 
            return result;
        }
        
        /**
         * Used only after a list reply whose id equals confListWithMemId; the id is recorded in
         * getConfMemId so the member reply can find its conference.
         */
        private ExecuteResult requestConferenceMem(final String confId)
        {
            if (getCtcService() == null)
            {
                return null;
            }
            ExecuteResult result = getCtcService().getMemberReq(
                    CommonVariables.getIns().getUserAccount(), confId);
            
            if (result != null)
            {
                getConfMemId.put(result.getId(), confId);
            } 
            return result;
        }
        
        /**
         * 获取会议列表
         * 
         * @return ExecuteResult
         */
        public ExecuteResult requestConferenceList()
        {
            // Requests the conference list for the current account; its reply is handled by
            // handleConferenceListResp, which compares the id with confListWithMemId.
            if (getCtcService() == null)
            {
                return null;
            }
            
            return getCtcService().getConfListReq(CommonVariables.getIns().getUserAccount(), 30, 1,
                    0);
        }
        
        /**
         * 获取定时会议详情
         * 
         * @param confId String
         * @return ExecuteResult
         */
        public ExecuteResult requestBookConfDetail(final String confId)
        {
            // The id is recorded only when the call returns a result that reports success;
            // otherwise a later reply cannot be matched to this conf id.
            if (TextUtils.isEmpty(confId) || getCtcService() == null)
            {
                return null;
            }
            ExecuteResult result = getCtcService().getConferenceInfo(
                    CommonVariables.getIns().getUserAccount(), confId, 2);
            
            if (result != null && result.isResult())
            {
                bookDetailConfId.put(result.getId(), confId);
            } 
            return result;
        }
        
        /**
         * 获取定时会议信息摘要
         * 
         * @param confId String
         * @return ExecuteResult
         */
        public ExecuteResult requestBookConfSummary(final String confId)
        {
            // Stores into the same bookDetailConfId map as the detail request.
            if (TextUtils.isEmpty(confId) || getCtcService() == null)
            {
                return null;
            }
            ExecuteResult result = getCtcService().getConferenceSummary(
                    CommonVariables.getIns().getUserAccount(), confId, 2);
            
            if (result != null && result.isResult())
            {
                bookDetailConfId.put(result.getId(), confId);
            } 
            return result;
        }
        
        /**
         * 添加与会人
         * 
         * @param memberList List<ConferenceMemberEntity>
         * @param confId String
         * @param isNotifyPush boolean
         * @return ExecuteResult
         */
        public ExecuteResult requestAddConfMember(final List<ConferenceMemberEntity> memberList,
                final String confId, boolean isNotifyPush)
        {
            // Each member is set to status 5 and given the conf id before the request is sent, so
            // these changes stay even when the request is not accepted.
            if (getCtcService() == null)
            {
                return null;
            }
            for (ConferenceMemberEntity member : memberList)
            {
                // needDelMemberNotInPushInfo skips members in status 5, so members added here are
                // not deleted by a push that does not list them yet.
                member.setStatus(5);
                member.setConfId(confId);
            }
            // The converted CTC list is what the server receives; the original entities are what
            // the local conference and database get.
            List<CtcMemberEntity> ctcMemberList =
                ConferenceDataHandler.getIns().transToCtcMember(memberList);
            if (ContactLogic.getIns().getMyOtherInfo().isSupportUploadCloudRecord())
            {
                AnyContactsHandler.ins().conferenceUploadInfo(ctcMemberList);
            }
            
            // 添加与会人
            ExecuteResult result = getCtcService().addMemberReq(
                    CommonVariables.getIns().getUserAccount(), confId, ctcMemberList, 0);
            // Local updates happen only when the add call reported success.
            if (result != null && result.isResult())
            {
                ConferenceEntity conf = ConferenceDataHandler.getIns().getConference(confId);
                if (conf != null && isNotifyPush)
                {
                    // With isNotifyPush true the members are appended to the local conference, the
                    // list is re-sorted, and each member is written to the database.
                    conf.getConfMemberList().addAll(memberList);
                    conf.sortMemberList();
                    for (ConferenceMemberEntity member : memberList)
                    {
                        ConferenceDataHandler.getIns().addConfMemDb(member);
                    }
                }
                // If the current account is among the added members, join info is saved for this
                // conference, with media type 1 when the conference is not known locally.
                String myEspaceNumber = CommonVariables.getIns().getUserAccount();
                if(!TextUtils.isEmpty(myEspaceNumber)){
                    for (ConferenceMemberEntity member : memberList)
                    {
                        if (myEspaceNumber.equals(member.getConfMemEspaceNumber()))
                        {
                            VoipFunc.getIns().saveJoinInConferenceInfo(confId,
                                    conf == null ? 1 : conf.getMediaType(),
                                    System.currentTimeMillis());
                        }
                    }
                }
                // Kept under the request id so a later failure reply can mark these members as
                // status 2.
                addMember.put(result.getId(), memberList);
            }
            return result;
        }
        
        /**
         * 上报终端信息
         * 
         * @param confId String
         * @param isPC boolean
         * @param isDelay boolean
         * @return ExecuteResult
         */
        public ExecuteResult reportTerminalType(String confId, boolean isPC, boolean isDelay)
        {
            // Nothing is sent when the interface is missing or the conference ability is off.
            if (getCtcService() == null)
            {
                return null;
            }
            if (!ContactLogic.getIns().getAbility().isConferenceAbility())
            {
                return null;
            }
            String selfName = ContactLogic.getIns().getMyContact().getName();
            // The request passes true for the third flag and the caller's isPC value; isDelay is
            // not sent and only appears in the log.
            ExecuteResult result =
                getCtcService().reportTerminalType(null,
                        CommonVariables.getIns().getUserAccount(), confId, true, isPC, selfName);
            Logger.debug("FrameWork", "reportTerminalType isDelay : " + isDelay);
            
            return result;
        }
        
    }
    
    /**
     * Package-visible instance shared by the public request methods of the outer class.
     */
    HandleUadpCommon handleUadpCommon = new HandleUadpCommon();
    
    /**
     * Handles data-conference URL replies and the create, member and list replies that rebuild
     * local conference data.
     */
    private class HandleUADPConferenceEntity
    {
        
        public HandleUADPConferenceEntity()
        {
        }
        
        /**
         * 获取内容共享地址的回调
         * 
         * @param confData ConfURLData
         */
        private void handleDataConfUrl(ConfURLData confData)
        {
            // Stores the URL data under the conf id that requested it, switches VoipFunc to that
            // conf id, and then tries to join the data conference.
            String confId = confData.getRequestConfId();
            dataConfUrlMap.put(confId, confData);
            VoipFunc.getIns().changeConfId(confId);
            requestInitDataConf(confId);
        }
        
        /**
         * 发送会议参会请求
         * 
         * @param confId String
         */
        private void requestInitDataConf(final String confId)
        {
            // Looks the conference up by id; an unknown id is handled by the null check in the
            // overload below.
            requestInitDataConf(ConferenceDataHandler.getIns().getConference(confId));
        }
        
        /**
         * Joins the data conference only when every check passes: the conference exists, has a
         * data conference, the user has data-conference ability, self is a member and is in the
         * conference, and, for SMC conferences, a VoIP call matches it. Each failed check logs and
         * returns.
         */
        private void requestInitDataConf(ConferenceEntity conf)
        {
            boolean hasAbility = ContactLogic.getIns().getAbility().isJoinInDataConferenceAbility();
            if (conf == null)
            {
                Logger.debug("eSpaceService", "Data Conf : empty conference");
                return;
            }
            if (!conf.isHaveDataConference())
            {
                Logger.debug("eSpaceService", "Data Conf : not data conference");
                return;
            }
            if (!hasAbility)
            {
                Logger.debug("eSpaceService", "Data Conf : do not have ability");
                return;
            }
            ConferenceMemberEntity selfInConf = conf.getSelfInConf();
            if (selfInConf == null)
            {
                Logger.debug("eSpaceService", "Data Conf : self is not in conference");
                return;
            }
            if (!selfInConf.isInConference())
            {
                Logger.debug("eSpaceService", "Data Conf : self status is leave or invite");
                return;
            }
            // In an SMC conference without a matching VoIP call no data parameters are requested.
            if (UportalConnectManager.getIns().isSMCConf()
                    && !VoipFunc.getIns().isConfMatchingVoip(conf.getConfId()))
            {
                Logger.debug("eSpaceService",
                        "Data Conf : isSMCConf & no call :don't Request Data Param");
                return;
            }
            ConfURLData confData = dataConfUrlMap.get(conf.getConfId());
            // isAdHocCall is true when this conference is the one VoipFunc is currently in.
            boolean isAdHocCall = conf.getConfId().equals(VoipFunc.getIns().getConfId());
            // checkDataUrlValid receives the stored URL data, which may be null if no conf_url
            // reply has arrived; when it returns false the join is skipped.
            if (!getCtcService().checkDataUrlValid(confData, conf.getConfId(),
                    selfInConf.getNumber(), isAdHocCall))
            {
                return;
            }
            getDataConfFunc().joinInConference(conf, confData);
        }
        
        /**
         * 创建会议的回调
         * 
         * @param type int
         * @param result BaseResponseData
         */
        private void handleCreateConferenceResp(int type, BaseResponseData result)
        {
            // Completes a create. It resolves the VoIP outcome for referred creates, removes the
            // pending entity and invite flag, and on success stores the conference and sends
            // follow-up requests. A CREATE_CONFERENCE_NOTIFY broadcast with the reply fields is
            // sent whenever the result is not null.
            if (result == null)
            {
                return;
            }
            
            // 创建会议后通知语音操作结果
            boolean isScheduled = false;
            // A reply for the last referred create marks the create as scheduled and tells
            // VoipFunc whether it succeeded, with the server conf id and the new-process flag on
            // success.
            if (referCreateConfId == result.getBaseId())
            {
                isScheduled = true;
                if (type == 1 && result.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS
                        && result instanceof CreateConferenceMsgAck)
                {
                    CreateConferenceMsgAck msg = (CreateConferenceMsgAck)result;
                    VoipFunc.getIns().createVoipToConfResp(true, msg.getConfId(), msg.isNewProcess());
                }
                else
                {
                    VoipFunc.getIns().createVoipToConfResp(false, null, false);
                }
            }
            
            // Both entries are removed on every reply, so a later retry cannot be matched to the
            // old request.
            ConferenceEntity conf = creatingConf.remove(Integer.valueOf(result.getBaseId()));
            boolean isNeedInvite =
                needInviteToConfList.remove(Integer.valueOf(result.getBaseId()));
            
            ConferenceReceiveData data = new ConferenceReceiveData();
            // Success needs type 1, a REQUEST_SUCCESS status and a CreateConferenceMsgAck payload;
            // otherwise only the broadcast below is sent.
            if (type == 1 && result.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS
                    && result instanceof CreateConferenceMsgAck)
            {
                CreateConferenceMsgAck createResult = (CreateConferenceMsgAck)result;
                // The server conf id, access code, host pass code and member pass code are written
                // into the pending entity.
                conf.setConfId(createResult.getConfId());
                conf.setAccessCode(createResult.getAccessCode());
                conf.setHostPassword(createResult.getHostPassCode());
                conf.setMemberPassword(createResult.getPassCode());
                data.confId = createResult.getConfId();
                // Type 1 conferences go to the created list and others to the to-attend list; both
                // are then written to the database.
                if (conf.getType() == 1)
                {
                    ConferenceDataHandler.getIns().addConfCreated(conf);
                }
                else
                {
                    ConferenceDataHandler.getIns().addConfToAttend(conf);
                } 
                ConferenceDataHandler.getIns().addConfToDb(conf);
                // 如果是新流程创建的会议，那么重新补请成员，否则表示已经随着创建会议发送
                if (createResult.isNewProcess() && !isScheduled
                        && conf.getType() == 1)
                {
                    // Re-adds members with isNotifyPush false, because the entity already holds
                    // them locally.
                    requestAddConfMember(conf.getConfMemberList(), conf.getConfId(), false);
                }
                // Saves join info for the new conference with its media type and the current time.
                VoipFunc.getIns().saveJoinInConferenceInfo(conf.getConfId(), conf.getMediaType(),
                        System.currentTimeMillis());
                // The control-right request is skipped only when this is an isMediaxConf
                // conference that also needs a VoIP invite.
                if (!(UportalConnectManager.getIns().isMediaxConf() && isNeedInvite))
                {
                    mCtrlBehavior.sendConfCtrlRightRequest(new ConfCtrlRightData(conf));
                }
                // The invite goes to the server and the conf id is noted so its state-1 update
                // does not report the terminal type.
                if(isNeedInvite){
                    VoipFunc.getIns().inviteToServer(conf);
                    waitVoipConnectReportConfList.add(conf.getConfId());
                }
                // The list refresh is sent only on success; the create result broadcast below goes
                // out in every case.
                postBroadcast(UPDATE_CONFLIST_NOTIFY);
            }
            
            // result carries the reply type, and resultId lets listeners match the broadcast to
            // the id they got from requestCreateConference.
            data.result = type;
            data.resultId = result.getBaseId();
            data.respCode = result.getStatus();
            data.describe = result.getDesc();
            sendBroadcast(CREATE_CONFERENCE_NOTIFY, data);
        }
        
        /**
         * 获取会议成员的回调
         * 
         * @param type int
         * @param result BaseResponseData
         */
        private void handleConferenceMemResp(int type, BaseResponseData result)
        {
            // Only replies to requests from requestConferenceMem have an entry, so replies for
            // unknown ids are dropped.
            String confId = getConfMemId.remove(Integer.valueOf(result.getBaseId()));
            if (confId == null)
            {
                return;
            }
            ConferenceEntity conf = ConferenceDataHandler.getIns().getConference(confId);
            if (type == 1 && conf != null)
            {
                
                if (result.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)
                {
                    // Full info is set on any successful status, even when the payload is not a
                    // GetMemberMsgAck and the method returns right after.
                    conf.setFullInfo(true);
                    if (!(result instanceof GetMemberMsgAck))
                    {
                        return;
                    }
                    GetMemberMsgAck msgAck = (GetMemberMsgAck)result;
                    // Members are merged into the local conference; the member broadcast is sent
                    // only when the ack carried a user list.
                    ConferenceDataHandler.getIns().updateConfMember(msgAck.getUsers(), conf);
                    if (msgAck.getUsers() != null)
                    {
                        notifyUpdateConfMember(confId);
                    }
                }
                else if (ResponseCodeHandler.ResponseCode.CONF_NOT_EXIST == result.getStatus())
                {
                    // A missing conference on the server clears the full-info flag instead of
                    // removing the conference.
                    conf.setFullInfo(false);
                }
            }
            
        }
        
        /**
         * 获取会议列表的回调
         * 
         * @param type int
         * @param result BaseResponseData
         */
        private void handleConferenceListResp(int type, BaseResponseData result)
        {
            // On a successful GetConfListMsgAck all local conferences are replaced from the reply
            // list before the optional member fetch.
            if (type == 1 && result.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS
                    && result instanceof GetConfListMsgAck)
            {
                GetConfListMsgAck createResult = (GetConfListMsgAck)result;
                ArrayList<CtcEntity> confList = createResult.getConfList();
                ConferenceDataHandler.getIns().updateAllConf(confList);
                // Only the request made by requestConfListWithMem triggers the per-conference
                // member requests.
                if (confListWithMemId == result.getBaseId())
                {
                    for (ConferenceEntity conf : ConferenceDataHandler.getIns().getConfData()
                            .getConfInPro())
                    {
                        // MCU conferences are skipped; every other in-progress conference gets its
                        // own member request.
                        if (!conf.isMcu())
                        {
                            handleUadpCommon.requestConferenceMem(conf.getConfId());
                        }
                    }
                }
            } 
            // The list broadcast carries the reply status and is sent for both success and
            // failure.
            ConferenceReceiveData data = new ConferenceReceiveData();
            data.result = type;
            data.resultId = result.getBaseId();
            data.respCode = result.getStatus();
            data.describe = result.getDesc();
            sendBroadcast(UPDATE_CONFLIST_NOTIFY, data);
        }
        
    }
    
    HandleUADPConferenceEntity handleUadpConferenceEntity =
        new HandleUADPConferenceEntity();
    
    /**
     * Handles the stop, talk-mode, join, add-member, upgrade and select-site replies, plus the
     * number change and the data-conference upgrade step shared with status pushes.
     */
    private class HandleUadpEntity
    {
        public HandleUadpEntity()
        {
        }
        
        /**
         * The stored member row is updated in the DAO and the entity's number is changed before
         * the re-add request, so these stay changed even if the server rejects it.
         */
        public ExecuteResult requestChangeConfMemNum(final ConferenceMemberEntity member,
                final String number)
        {
            if (member == null || member.getConfId() == null)
            {
                return null;
            }
            ConferenceMemberDao.modifyConfMem(member, 0, number);
            member.setNumber(number);
            List<ConferenceMemberEntity> memberList = new ArrayList<ConferenceMemberEntity>();
            
            memberList.add(member);
            // Uses the outer add method with isNotifyPush false, so the member is not appended to
            // the local list a second time.
            return ConferenceFunc.this.requestAddConfMember(memberList, member.getConfId(), false);
        }
        
        /**
         * 结束会议的回调
         * 
         * @param type int
         * @param result BaseResponseData
         */
        private void handleEndConferenceResp(int type, BaseResponseData result)
        {
            // The conf id is null when the reply id was not recorded; handleEndConference then
            // finds no conference.
            String confId = endingConfId.remove(Integer.valueOf(result.getBaseId()));
            // 如果会议不存在也取消会议
            if (ResponseCodeHandler.ResponseCode.CONF_NOT_EXIST == result.getStatus())
            {
                // A server reply saying the conference does not exist is treated as success, so
                // the conference is still ended locally.
                result.setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
            }
            if (type == 1 && result.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)
            {
                callBehavior.handleEndConference(confId);
            }
            // The status broadcast with status 3 is sent for every reply, carrying the possibly
            // rewritten status.
            notifyUpdateConfStatus(type, result.getStatus(), result.getDesc(), confId, 3);
        }
        
        /**
         * 修改话权的回调
         * 
         * @param type int
         * @param result BaseResponseData
         */
        private void handleModifyTalkModeResp(int type, BaseResponseData result)
        {
            // Removing the entry first means a duplicate reply with the same id changes nothing.
            ModifyTalkData data = modifyTalkIdMap.remove(Integer.valueOf(result.getBaseId()));
            
            if (data == null)
            {
                return;
            }
            
            if (type == 1 && result.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)
            {
                
                // Example: a request with mute 0 sets status 3; mute 1 sets status 1.
                int talkMode = data.mute == 0 ? 3 : 1;
                // With isAll set, every non-null member of the conference gets the new status;
                // otherwise only the stored member does.
                if (data.isAll)
                {
                    ConferenceEntity conf =
                        ConferenceDataHandler.getIns().getConference(data.confId);
                    if (conf != null && conf.getConfMemberList() != null)
                    {
                        for (ConferenceMemberEntity member : conf.getConfMemberList())
                        {
                            if(null != member){
                                member.setStatus(talkMode);
                            }
                        }
                    }
                }
                else
                {
                    data.member.setStatus(talkMode);
                }
                // Listeners are told only on success; a failed talk-mode reply leaves member
                // statuses as they were.
                notifyUpdateConfMember(data.confId);
            }
        }
        
        /**
         * 加入会议的回调
         * 
         * @param type int
         * @param result BaseResponseData
         */
        private void handleJoinConfResp(int type, BaseResponseData result)
        {
            // On success the conference is removed from the list stored under 1 and added to the
            // in-progress list, then the terminal type is reported with a delay flag.
            String confId = joinConfId.remove(Integer.valueOf(result.getBaseId()));
            
            if (type == 1 && result.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)
            {
                ConferenceEntity conf =
                    ConferenceDataHandler.getIns().delConference(confId, 1);
                if (conf != null)
                {
                    ConferenceDataHandler.getIns().addConfInPro(conf);
                } 
                reportTerminalType(confId, false, true);
            }
            else
            {
                // On failure the saved join info is reset, undoing what requestJoinConf stored
                // before the reply.
                VoipFunc.getIns().saveJoinInConferenceInfo(null, 0, 0);
            }
            // The join broadcast carries the conf id from the request map and no resultId.
            ConferenceReceiveData data = new ConferenceReceiveData();
            data.result = type;
            data.respCode = result.getStatus();
            data.describe = result.getDesc();
            data.confId = confId;
            
            sendBroadcast(JOIN_CONFERENCE, data);
        }
        
        /**
         * 添加与会人的回调
         * 
         * @param type int
         * @param result BaseResponseData
         */
        private void handleAddConfMemberResp(int type, BaseResponseData result)
        {
            // Only adds that were accepted when sent have an entry; those replies with a failure
            // mark every member as status 2.
            if (result == null)
            {
                return;
            }
            List<ConferenceMemberEntity> memberList =
                addMember.remove(Integer.valueOf(result.getBaseId()));
            if (memberList == null)
            {
                return;
            }
            
            if (type != 1 || result.getStatus() != ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)
            {
                String confId = null;
                for (ConferenceMemberEntity member : memberList)
                {
                    member.setStatus(2);
                    confId = member.getConfId();
                }
                // The conf id comes from the last member in the list, which all share because
                // requestAddConfMember set it on each one.
                notifyUpdateConfMember(confId, result.getStatus(), result.getDesc());
                // A failed add also resets the join info that may have been saved for self.
                VoipFunc.getIns().saveJoinInConferenceInfo(null, 0, 0);
            }
        }
        
        /**
         * A member is speaking when any non-null entry in the speaker list has a non-empty account
         * equal to the member's conf number, or a non-empty cee equal to the member's number. An
         * empty or null list means nobody is speaking.
         */
        private boolean isInSpeakerList(ConferenceMemberEntity member,
                List<SpeakerNotify.Member> speakerMember)
        {
            if (null == speakerMember || speakerMember.isEmpty())
            {
                
                Logger.debug("eSpaceApp", "[Hw_Mix]speaker list is empty.");
                return false;
            }
            
            for (SpeakerNotify.Member m : speakerMember)
            {
                if (null == m)
                {
                    continue;
                }
                
                String cee = m.getCee();
                String account = m.getAccount();
                String accessCode = member.getConfMemEspaceNumber();
                //如果是通过账号匹配到了话权成员，或者通过接入号匹配到了话权成员，都返回true
                if ((!TextUtils.isEmpty(account) && account.equals(accessCode))
                        || (!TextUtils.isEmpty(cee) && cee.equals(member.getNumber())))
                {
                    return true;
                }
            }
            
            return false;
        }
        
        /**
         * On success the status broadcast with status 4 is sent only if handleUpdateDataConf
         * upgraded a known conference; on failure it is always sent with the reply status.
         */
        private void handleUpgradeDataConfResp(int type, BaseResponseData result)
        {
            String confId = updateConfId.remove(Integer.valueOf(result.getBaseId()));
            if (type == 1 && result.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)
            {
                if (!handleUpdateDataConf(confId))
                {
                    return;
                }
            }
            notifyUpdateConfStatus(type, result.getStatus(), result.getDesc(), confId, 4);
        }
        
        /**
         * Upgrades a conference to data sharing. Returns true only when the user has
         * data-conference ability and the conference is known locally and had no data conference
         * yet. An unknown conf id is saved in savedMultiConfId so the next push can set media type
         * 2.
         */
        private boolean handleUpdateDataConf(String confId)
        {
            if (!ContactLogic.getIns().getAbility().isJoinInDataConferenceAbility())
            {
                return false;
            }
            ConferenceEntity conference =
                ConferenceDataHandler.getIns().getConference(confId);
            if (conference == null)
            {
                savedMultiConfId.add(confId);
                return false;
            }
            if (conference.isHaveDataConference())
            {
                return false;
            }
            // Order matters: the conference gets its data conference first, so
            // requestInitDataConf's isHaveDataConference check passes after the terminal type
            // report.
            conference.addMultiMedia();
            reportTerminalType(confId, false, false);
            handleUadpConferenceEntity.requestInitDataConf(conference);
            return true;
        }
        /**
         * Rebroadcasts the reply fields on SELECT_SITE without changing local state.
         */
        private void handleSelectSiteResp(int type, BaseResponseData result)
        {
            ConferenceReceiveData data = new ConferenceReceiveData();
            data.result = type;
            data.resultId = result.getBaseId();
            data.respCode = result.getStatus();
            data.describe = result.getDesc();
            sendBroadcast(SELECT_SITE, data);
        }
    }
    
    private HandleUadpEntity handleUadpEntity = new HandleUadpEntity();
    
    /**
     * Package-visible instance for the push and end handlers, also used by deleteBookConference
     * and status updates.
     */
    CallBehavior callBehavior = new CallBehavior();
    
    /**
     * Handles conference info pushes, local conference ending, and the scheduled-conference detail
     * and summary replies.
     */
    private class CallBehavior
    {
        
        /**
         * 收到推送的会议信息
         * 
         * @param push CtcEntity
         */
        private void handlePushConferenceInfo(CtcEntity push)
        {
            Logger.debug("eSpaceService",
                    "Conference : receive conf info notify " + push.toString());
            // Pushes without a conf id are ignored.
            String confId = push.getConfId();
            if (confId == null)
            {
                return;
            }
            // A push with a parent conf id is handled as a voice conference: VoipFunc adopts its
            // conf id, media type becomes 1, and the conf type is copied from the current call.
            boolean hasParentId = !TextUtils.isEmpty(push.getParentConfId());
            // 设置语音会议
            if (hasParentId)
            {
                VoipFunc.getIns().setConfId(push.getConfId());
                push.setMediaType(1);
                push.setConfType(VoipFunc.getIns().getConfType());
            }
            else
            {
                // Without a parent, a pending upgrade stored in savedMultiConfId turns media type
                // to 2 and is consumed.
                if (savedMultiConfId.remove(confId))
                {
                    push.setMediaType(2);
                }
                // 非SMC会议下，会议类型需与当前通话的保持一致
                if (!UportalConnectManager.getIns().isSMCConf())
                {
                    // Outside SMC, a push for the conference of the current call takes that call's
                    // conf type.
                    String curConfId = VoipFunc.getIns().getConfId();
                    if (confId.equals(curConfId))
                    {
                        push.setConfType(VoipFunc.getIns().getConfType());
                    }
                }
            } 
            ConferenceEntity entity = ConferenceDataHandler.getIns().getConference(confId);
            
            // For MCU conferences the participant list is dropped, so the update does not replace
            // the local members.
            if (entity != null && entity.isMcu())
            {
                push.setParticates(null);
            }
            // With the leave capability and update type 1, local members missing from the push are
            // added to it with status 2 before the update, so they show as left instead of
            // disappearing.
            if (isSupportLeaveIfNotInInfo() && push.getMemberUpdateType() == 1)
            {
                memberBehavior.addMemberNotInPushInfo(push, entity);
            }
            ConferenceDataHandler.getIns().updateConference(push);
            
            // With the delete capability, the push is turned into update type 4 whose participants
            // are only the local members missing from it; a second update is applied only if that
            // list is not empty.
            if (isSupportDeleteIfNotInInfo() && push.getMemberUpdateType() == 1)
            {
                push.setMemberUpdateType(4);
                if (memberBehavior.needDelMemberNotInPushInfo(push, entity))
                {
                    ConferenceDataHandler.getIns().updateConference(push);
                    // If the host was among the deleted members, the host name and account are
                    // cleared.
                    if (entity != null && entity.queryHostInList() == null)
                    {
                        // 如果当前会议主持人退会，则清空该会议host信息
                        entity.setHost("");
                        entity.setHostAccount("");
                    }
                }
            }
            
            // 如果是正在进行的会议，且语音通道已连接，需要变更界面成会议
            if (confId.equals(VoipFunc.getIns().getConfId())
                    && VoipFunc.getIns().getVoipStatus() == 2)
            {
                // Switches the UI from a plain VoIP call to the conference view when the call is
                // for this conference and the VoIP status is 2.
                VoipFunc.getIns().transVoipToConfView(confId);
            }
            
            // Each push refreshes the list and sends CONF_INFO_FULL_NOTIFY, then either a group
            // meeting notice for parented pushes or a member update for the rest.
            postBroadcast(UPDATE_CONFLIST_NOTIFY);
            
            ConferenceReceiveData data = new ConferenceReceiveData();
            data.result = 1;
            data.confId = confId;
            sendBroadcast(CONF_INFO_FULL_NOTIFY, data);
            if (hasParentId)
            {
                data = new ConferenceReceiveData();
                data.result = 1;
                data.confId = confId;
                sendBroadcast(GROUP_MEETING_NOTIFY, data);
            }
            else
            {
                notifyUpdateConfMember(confId);
                
            }
        }
        
        /**
         * 删除会议以及级联
         * 
         * @param confId
         */
        private boolean handleEndConference(final String confId)
        {
            // Moves a conference to the ended list. Returns false when the conference is unknown
            // or its state is already 3, so repeated end events do nothing.
            ConferenceEntity entity =
                ConferenceDataHandler.getIns().getConference(confId);
            if (null == entity)
            {
                return false;
            }
            if (entity.getState() == 3)
            {
                return false;
            }
            
            // For type 1 the end time is now, or begin plus two hours when the begin time has not
            // passed. Example: begin is 10 minutes ahead, so the end becomes begin plus 7,200,000
            // ms.
            if (entity.getType() == 1)
            {
                Timestamp beginTime = entity.getBeginTime();
                long currentTime = System.currentTimeMillis();
                
                Timestamp endTime = new Timestamp(currentTime);
                if (beginTime != null)
                {
                    boolean isInChairmanTime = endTime.getTime() - beginTime.getTime() <= 0;
                    //若未到设定主持时间，按开始时间再加2小时计算
                    if (isInChairmanTime)
                    {
                        currentTime = beginTime.getTime() + 2 * 3600 * 1000;
                    }
                }
                entity.setEndTime(new Timestamp(currentTime));
            }
            // The conference is removed under its current state, added to the ended list and saved
            // in the DAO before its data conference is cleared.
            ConferenceDataHandler.getIns().delConference(confId, entity.getState());
            ConferenceDataHandler.getIns().addConfEnded(entity);
            ConferenceDao.modifyConf(entity);
            getDataConfFunc().clearDataConf(confId);
            
            String callId = VoipFunc.getIns().getConfId();
            // If the current call belongs to this conference it is hung up after a 3000 ms delay.
            if (callId != null && callId.equals(confId))
            {
                VoipFunc.getIns().delayHangup(3000);
            }
            postBroadcast(UPDATE_CONFLIST_NOTIFY);
            return true;
        }
        
        /**
         * 定时会议详情回调
         * 
         * @param type int
         * @param result BaseResponseData
         */
        private void handleBookConfDetailResp(int type, BaseResponseData result)
        {
            
            // Handles a detail reply. On success with a CtcEntity the detail is saved, and the
            // conf id and status come from the reply; otherwise status stays 3. A CONF_NOT_EXIST
            // reply ends the conference locally.
            String confId = bookDetailConfId.remove(Integer.valueOf(result.getBaseId()));
            boolean isNotify = false;
            int status = 3;
            if (type == 1)
            {
                if (result.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)
                {
                    if (!(result instanceof CtcEntity))
                    {
                        status = 3;
                    }
                    else
                    {
                        CtcEntity conference = (CtcEntity)result;
                        isNotify = ConferenceDataHandler.getIns().saveBookConfDetail(conference);
                        confId = conference.getConfId();
                        status = conference.getCtcStatus();
                        
                    }
                }
                else
                {
                    // A conference that no longer exists on the server is ended locally before the
                    // broadcast.
                    if (result.getStatus() == ResponseCodeHandler.ResponseCode.CONF_NOT_EXIST)
                    {
                        handleEndConference(confId);
                    } 
                    status = 3;
                }
            }
            // The detail broadcast is sent for every reply, with confStatus 3 unless a successful
            // CtcEntity gave its own status.
            ConferenceReceiveData data = new ConferenceReceiveData();
            data.result = type;
            data.respCode = result.getStatus();
            data.resultId = result.getBaseId();
            data.describe = result.getDesc();
            data.confId = confId;
            data.confStatus = status;
            sendBroadcast(GET_BOOKCONFRENCE_DETAIL, data);
            // A member update follows every detail reply; the list refresh happens only when
            // saveBookConfDetail reported a change.
            notifyUpdateConfMember(confId);
            if (isNotify)
            {
                postBroadcast(UPDATE_CONFLIST_NOTIFY);
            }
        }
        
        /**
         * 定时会议摘要回调
         * 
         * @param type int
         * @param result BaseResponseData
         */
        private void handleBookConfSummaryResp(int type, BaseResponseData result)
        {
            // Same matching as the detail reply, but a failure here does not end the conference
            // and no list or member refresh follows.
            String confId = bookDetailConfId.remove(Integer.valueOf(result.getBaseId()));
            int status = 3;
            if (type == 1 && result.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)
            {
                if (!(result instanceof CtcEntity))
                {
                    status = 3;
                }
                else
                {
                    CtcEntity entity = (CtcEntity)result;
                    ConferenceDataHandler.getIns().saveBookConfSummary(entity);
                    confId = entity.getConfId();
                    status = entity.getCtcStatus();
                }
            }
            ConferenceReceiveData data = new ConferenceReceiveData();
            data.result = type;
            data.respCode = result.getStatus();
            data.resultId = result.getBaseId();
            data.describe = result.getDesc();
            data.confId = confId;
            data.confStatus = status;
            sendBroadcast(GET_BOOKCONFRENCE_SUMMARY, data);
        }
    }
    
    /**
     * Used by handlePushConferenceInfo to add or collect local members that a push leaves out.
     */
    private MemberBehavior memberBehavior = new MemberBehavior();
    
    private static class MemberBehavior
    {
        /**
         * 推送信息中可能不包含本地已有的成员，此时手动添加这些成员到成员列表中
         * <p>
         * {@link #addMemberNotInPushInfo(CtcEntity, ConferenceEntity)} 和
         * {@link #needDelMemberNotInPushInfo(CtcEntity, ConferenceEntity)}
         * 这两个方法配套使用
         */
        private void addMemberNotInPushInfo(CtcEntity data, ConferenceEntity dbConf)
        {
            // Does nothing without a local conference. A null participant list is replaced by an
            // empty one first, so all local members are then added as missing.
            if (dbConf == null)
            {
                return;
            }
            if (data.getParticates() == null)
            {
                data.setParticates(new ArrayList<CtcMemberEntity>());
            }
            List<CtcMemberEntity> memberList = data.getParticates();
            // If the push already lists a member with role 1, added members get role 2; otherwise
            // they keep their local role.
            boolean isMember = isHaveHostInCtcMemberList(memberList);
            for (ConferenceMemberEntity dbMember : dbConf.getConfMemberList())
            {
                if (!isMemberInCtcMemberList(memberList, dbMember))
                {
                    CtcMemberEntity member = new CtcMemberEntity();
                    member.setNumber(dbMember.getNumber());
                    member.setCtcEspaceNumber(dbMember.getConfMemEspaceNumber());
                    if (isMember)
                    {
                        member.setRole(2);
                    }
                    else
                    {
                        member.setRole(dbMember.getRole());
                    }
                    // Members added this way get status 2 and only a number and conf number, no
                    // other fields.
                    member.setMemberStatus(2);
                    memberList.add(member);
                }
                
            } 
        }
        
        /**
         * 将推送信息中没有包含的本地成员整理为待删除列表，返回是否有需要删除的成员
         */
        private boolean needDelMemberNotInPushInfo(CtcEntity data, ConferenceEntity dbConf)
        {
            // Returns false when there is no local conference or the push has no participants; in
            // that case the push is left unchanged.
            if ((dbConf == null) || (data.getParticates() == null))
            {
                return false;
            }
            List<CtcMemberEntity> memberList = data.getParticates();
            List<CtcMemberEntity> delMemberList = new ArrayList<CtcMemberEntity>();
            boolean isMember = isHaveHostInCtcMemberList(memberList);
            for (ConferenceMemberEntity dbMember : dbConf.getConfMemberList())
            {
                if (!isMemberInCtcMemberList(memberList, dbMember))
                {
                    // 需要判断成员状态是未呼叫时有可能推送消息还没有推送成功，这个成员在会中
                    if (dbMember.getStatus() == 5)
                    {
                        continue;
                    }
                    CtcMemberEntity member = new CtcMemberEntity();
                    member.setNumber(dbMember.getNumber());
                    member.setCtcEspaceNumber(dbMember.getConfMemEspaceNumber());
                    if (isMember)
                    {
                        member.setRole(2);
                    }
                    else
                    {
                        member.setRole(dbMember.getRole());
                    }
                    member.setMemberStatus(2);
                    delMemberList.add(member);
                    Logger.debug("eSpaceService", "delete conference member: " + member);
                }
            }
            // The push's participant list is replaced by the members to delete, which the second
            // updateConference call applies.
            data.setParticates(delMemberList);
            return !delMemberList.isEmpty();
        }
        
        /**
         * True as soon as any member has role 1; an empty list gives false.
         */
        private boolean isHaveHostInCtcMemberList(List<CtcMemberEntity> list)
        {
            for (CtcMemberEntity member : list)
            {
                if (member.getRole() == 1)
                {
                    return true;
                }
            }
            return false;
        }
        
        /**
         * Matches by equal number, or by both entries being self. A local member with an empty
         * number never matches, so it counts as missing from the push.
         */
        private boolean isMemberInCtcMemberList(List<CtcMemberEntity> list,
                ConferenceMemberEntity dbMember)
        {
            String number = dbMember.getNumber();
            if (TextUtils.isEmpty(number))
            {
                return false;
            }
            for (CtcMemberEntity member : list)
            {
                if (number.equals(member.getNumber())
                        || (dbMember.isSelf() && member.isSelf()))
                {
                    return true;
                }
            }
            return false;
        }
    }
    
    /**
     * Handles member status updates, conference state updates and speaker notifications that
     * arrive as pushes.
     */
    private class HandleUadpData
    {
        private void handleUpdateMemberStatus(ConferenceDataResp result)
        {
            if (result.getConfMembers() == null)
            {
                return;
            }
            // Each member is merged into its own conference and a member broadcast is sent per
            // member, so a list of N members sends N broadcasts.
            for (CtcMemberEntity member : result.getConfMembers())
            {
                ConferenceDataHandler.getIns().updateConfMember(member, member.getConfId());
                notifyUpdateConfMember(member.getConfId());
            }
        }
        
        /**
         * 更新会议状态
         * 
         * @param result BaseResponseData
         */
        private void handleUpdateConference(BaseResponseData result)
        {
            // Applies a state push. States 1, 3, 4 and -1 change local data and return early when
            // their step fails; any other state only broadcasts. The status broadcast carries the
            // pushed state.
            if (!(result instanceof CTCFieldNotifyData))
            {
                return;
            }
            CTCFieldNotifyData data = (CTCFieldNotifyData)result;
            int status = data.getState();
            String confId = data.getConfId();
            switch (status)
            {
                case 1:
                    // State 1 moves the conference from the list stored under 0 to in-progress and
                    // reports the terminal type unless a VoIP invite for it is pending.
                    ConferenceEntity conf = ConferenceDataHandler.getIns().delConference(confId, 0);
                    if (conf == null)
                    {
                        return;
                    }
                    ConferenceDataHandler.getIns().addConfInPro(conf);
                    if (!waitVoipConnectReportConfList.contains(confId))
                    {
                        reportTerminalType(confId, false, true);
                    }
                    postBroadcast(UPDATE_CONFLIST_NOTIFY);
                    break;
                case 3:
                    // State 3 ends the conference locally; nothing is broadcast when it was
                    // already ended or unknown.
                    if (!callBehavior.handleEndConference(confId))
                    {
                        return;
                    }
                    break;
                case 4:
                    // State 4 broadcasts only when handleUpdateDataConf actually upgraded the
                    // conference.
                    if (!handleUadpEntity.handleUpdateDataConf(confId))
                    {
                        return;
                    }
                    break;
                case -1:
                    // State -1 moves the conference from the list stored under 0 to the ended list
                    // with the current time as end, without the extra steps of
                    // handleEndConference.
                    conf = ConferenceDataHandler.getIns().delConference(confId, 0);
                    if (conf == null)
                    {
                        return;
                    }
                    conf.setEndTime(new Timestamp(System.currentTimeMillis()));
                    ConferenceDataHandler.getIns().addConfEnded(conf);
                    postBroadcast(UPDATE_CONFLIST_NOTIFY);
                    break;
                default:
                    break;
            }
            notifyUpdateConfStatus(1, null, null, confId, status);
            Logger.debug("eSpaceApp", "confId : " + confId + "status : " + status);
        }
        
        /**
         * 话权通知
         * 
         * @param data SpeakerNotifyData
         */
        private void handleSpeakerNotify(SpeakerNotifyData data)
        {
            String confId = data.getConfId();
            if (confId == null)
            {
                Logger.debug("eSpaceApp", "[Hw_Mix]confId is null");
                return;
            }
            // Unknown conferences are ignored; otherwise every local member's speaking flag is
            // recomputed from the pushed speaker list.
            ConferenceEntity conf = ConferenceDataHandler.getIns().getConference(confId);
            if (conf == null)
            {
                Logger.debug("eSpaceApp", "[Hw_Mix]conf is null");
                
                return;
            }
            
            List<SpeakerNotify.Member> speakerMember = data.getMembers();
            List<ConferenceMemberEntity> members = conf.getConfMemberList();
            Logger.debug("eSpaceApp", "[Hw_Mix]size of entities#" + members.size());
            for (ConferenceMemberEntity member : members)
            {
                member.setSpeaking(handleUadpEntity.isInSpeakerList(member, speakerMember));
            }
            notifySpeakerNotify(confId);
        }
        
    }
    
    HandleUadpData handleUadpData = new HandleUadpData();
    
    /**
     * Control-right requests: requestConfCtrlRight checks conference ability first, while
     * sendConfCtrlRightRequest always sends.
     */
    private static interface CtrlBehavior
    {
        public void requestConfCtrlRight(ConfCtrlRightData confCtrlRight);
        
        public void sendConfCtrlRightRequest(ConfCtrlRightData confCtrlRight);
        
    }
    
    private class CtrlBehaviorImpl implements CtrlBehavior
    {
        
        /** {@inheritDoc} */
        @Override
        public void requestConfCtrlRight(ConfCtrlRightData confCtrlRight)
        {
            if (!ContactLogic.getIns().getAbility().isConferenceAbility())
            {
                return;
            }
            sendConfCtrlRightRequest(confCtrlRight);
        }
        
        /** {@inheritDoc} */
        @Override
        public void sendConfCtrlRightRequest(ConfCtrlRightData confCtrlRight)
        {
            // After the request, the number self uses in the conference is saved for the conf id
            // so later lookups of self can use it.
            getCtcService().requestConfCtrlRight(confCtrlRight);
            String confId = confCtrlRight.getConfId();
            String selfNumber = confCtrlRight.getNumberInConf();
            ConferenceDataHandler.getIns().saveSelfInConfNumber(confId, selfNumber);
        }
    }
    
    /**
     * Both create and join call sendConfCtrlRightRequest on this instance, bypassing the ability
     * check.
     */
    private CtrlBehavior mCtrlBehavior = new CtrlBehaviorImpl();

//----------------------------------------------------------------------------
// Method-ReceiverImpl
//----------------------------------------------------------------------------
    private class ConferenceReceiver implements BaseReceiver
    {
        
        /** {@inheritDoc} */
        @Override
        public void onReceive(final String action, final BaseData data)
        {
            // Every action is dropped when the conference ability is off, including the
            // network-disconnect and login-view actions.
            if (!ContactLogic.getIns().getAbility().isConferenceAbility())
            {
                return;
            }
            // Only LocalBroadcast.ReceiveData is handled; rd carries the action, the reply type
            // and the payload.
            if (!(data instanceof LocalBroadcast.ReceiveData))
            {
                return;
            }
            final LocalBroadcast.ReceiveData rd = (LocalBroadcast.ReceiveData)data;
            // The work is posted to EventHandler, so each handler below runs there and not inside
            // the broadcasting call.
            EventHandler.getIns().post(new Runnable(){
            
            	@Override
                public void run()
                {
                    // Dispatches by action string; reply handlers receive the reply type and
                    // payload, while push handlers first check the payload type.
                    switch (rd.action)
                    {
                        case "com.huawei.espace.module.ctc.create_conference":
                            handleUadpConferenceEntity.handleCreateConferenceResp(rd.result, rd.data);
                            break;
                        case "com.huawei.espace.module.ctc.stop_conference":
                            handleUadpEntity.handleEndConferenceResp(rd.result, rd.data);
                            break;
                        case "com.huawei.espace.module.ctc.add_member":
                            handleUadpEntity.handleAddConfMemberResp(rd.result, rd.data);
                            break;
                        case "com.huawei.espace.module.ctc.modify_talkmode":
                            handleUadpEntity.handleModifyTalkModeResp(rd.result, rd.data);
                            break;
                        case "com.huawei.espace.module.ctc.get_conflist":
                            handleUadpConferenceEntity.handleConferenceListResp(rd.result, rd.data);
                            break;
                        case "com.huawei.espace.module.ctc.get_member":
                            handleUadpConferenceEntity.handleConferenceMemResp(rd.result, rd.data);
                            break;
                        case "com.huawei.espace.module.ctc.conference_join":
                            handleUadpEntity.handleJoinConfResp(rd.result, rd.data);
                            break;
                        case "com.huawei.espace.module.ctc.get_conf_info":
                            callBehavior.handleBookConfDetailResp(rd.result, rd.data);
                            break;
                        case "com.huawei.espace.module.ctc.get_conf_summary":
                            callBehavior.handleBookConfSummaryResp(rd.result, rd.data);
                            break;
                        case "com.huawei.espace.service.conf_url":
                            if (rd.data instanceof ConfURLData)
                            {
                                handleUadpConferenceEntity.handleDataConfUrl((ConfURLData)rd.data);
                            }
                            break;
                        case "com.huawei.espace.service.upgrade":
                            handleUadpEntity.handleUpgradeDataConfResp(rd.result, rd.data);
                            break;
                        case "com.huawei.espace.service.confinfo":
                            if (rd.data instanceof CtcEntity)
                            {
                                callBehavior.handlePushConferenceInfo((CtcEntity)rd.data);
                            }
                            break;

                        case "com.huawie.espace.service.speakerNotify":
                            if (rd.data instanceof SpeakerNotifyData)
                            {
                                handleUadpData.handleSpeakerNotify((SpeakerNotifyData)rd.data);
                            }
                            break;
                        case "com.huawei.espace.ctc.selectSite":
                            handleUadpEntity.handleSelectSiteResp(rd.result, rd.data);
                            break;
                        case "com.huawei.espace.module.ctc.upate_memberstatus":
                            if (rd.data instanceof ConferenceDataResp)
                            {
                                handleUadpData.handleUpdateMemberStatus((ConferenceDataResp)rd.data);
                            }
                            break;
                        case "com.huawei.espace.module.ctc.upate_conf_status":
                            handleUadpData.handleUpdateConference(rd.data);
                            break;
                        case "com.huawei.espace.conf_notify":
                            if (rd.data instanceof CtcEntity)
                            {
                                handleUpdateBookConfNotify((CtcEntity)rd.data);
                            }
                            break;
                        case "com.huawei.espace.module.back_to_login_view":
                            handleKickOff();
                            break;
                        case "com.huawei.espace.module.ctc.ctc_pwd_ready":
                            handlePwdReadyNotify(rd.data);
                            break;
                        case "com.huawei.espace.service.connecttoserver":
                        	// A connect-to-server report clears the conference only when self is
                        	// not connected and it is not an ECS disaster recovery case, which
                        	// needs a Uportal login and the isEcsDR flag.
                        	if(rd.data instanceof ConnectServerResp)
							{
								ConnectServerResp connResp = (ConnectServerResp)rd.data;
								boolean isEcsDisasterRecovery =
										NetworkInfoManager.getIns().isUportalLogin() && connResp.isEcsDR();
								Logger.info("eSpaceService","EcsDisasterRecovery : not clear conf "
										+ isEcsDisasterRecovery);
								if(!isEcsDisasterRecovery && !SelfDataHandler.getIns().getSelfData().isConnect())
								{
									onNetworkDisconnect();
								}
							}
                            break;
                        case "com.huawei.espacev2.notify_network_disconnect":
                        	onNetworkDisconnect();
                        	break;
                        // Actions without a case, such as del_member and reporttype, end here and
                        // change nothing.
                        default: 
                            break;
                    }
                }
                
                // The payload's description is used as the conf id for the data-conference join
                // checks.
                private void handlePwdReadyNotify(BaseResponseData result)
                {
                    handleUadpConferenceEntity.requestInitDataConf(result.getDesc());
                }
                
                // Handles a scheduled-conference push. Pushes without a conf id are ignored. Type
                // 1 gets CTC status 2; any other type is forced to type 2 with status 1. The
                // operate code then picks create or modify (0 or 1) or delete (3), a notification
                // is shown, and the list is refreshed.
                private void handleUpdateBookConfNotify(CtcEntity push)
                {
                    
                    if (TextUtils.isEmpty(push.getConfId()))
                    {
                        return;
                    }
                    if (push.getType() == 1)
                    {
                        push.setType(1);
                        push.setCtcStatus(2);
                    }
                    else
                    {
                        push.setType(2);
                        push.setCtcStatus(1);
                    }
                    String confId = push.getConfId();
                    int opert = push.getOperate();
                    switch (opert)
                    {
                        case 0:// 创建
                        case 1:// 修改
                            modifyBookConference(push);
                            break;
                        case 3:// 删除
                            deleteBookConference(confId);
                            break;
                        default:
                            break;
                    } 
                    String subject = push.getSubject();
                    // The begin time text is parsed and formatted as yyyy/MM/dd HH:mm for the
                    // meeting notification.
                    Timestamp beginTime = DateUtil.getTimestamp(push.getBeginTime(), 2, null);
                    NotificationUtil.showMeetingNotification(confId, opert, subject,
                            DateUtil.formatSimple(beginTime, "yyyy/MM/dd HH:mm"));
                    // The list refresh is sent for every operate value, including ones the switch
                    // ignores.
                    postBroadcast(UPDATE_CONFLIST_NOTIFY);
                }
                
                // Conferences already in progress keep their local data; others take the pushed
                // info and request fresh details. The calendar entry is removed for encrypted RTP
                // or SIP conferences and for type 1, and written for all others.
                private void modifyBookConference(CtcEntity push)
                {
                    String confId = push.getConfId();
                    if (ConferenceDataHandler.getIns().getConfData().getConfInPro(confId) == null)
                    {
                        ConferenceDataHandler.getIns().updateBookConfInfo(push);
                        requestBookConfDetail(confId);
                    }
                    if (push.isRtpOrSipEncrypt() || push.getType() == 1)
                    {
                        deleCalender(confId);
                    }
                    else
                    {
                        addToCalender(push);
                    } 
                }
                
                // Replaces the calendar entry matched by the conf id description with the pushed
                // subject and begin and end times in milliseconds.
                private void addToCalender(CtcEntity push)
                {
                    
                    long beginTime =
                        DateUtil.getTimestamp(push.getBeginTime(), 2).getTime();
                    long endTime =
                        DateUtil.getTimestamp(push.getEndTime(), 2).getTime();
                    String description = getCalDescrip(push.getConfId());
                    Context context = LocContext.getContext();
                    
                    ContentResolver cr = context.getContentResolver();
                    
                    CalenderUtil.replace(push.getSubject(), description, beginTime,
                            endTime, cr);
                }
                
            });
            
        }
    }
    
    /**
     * 创建会议的数据结构，由会议模块与UI层通信时使用
     */
    public static class ConferenceReceiveData extends BaseData
    {
        private static final long serialVersionUID = -924467544639618932L;
        
        /** 会议ID */
        public String confId;
        
        /**
         * Status of the reply the broadcast reports; null for pushes and local status changes.
         */
        public ResponseCodeHandler.ResponseCode respCode;
        
        /**
         * Reply type passed on from the receive data; pushes and local notifications use 1.
         */
        public int result;
        
        /** 会议当前状态 */
        public int confStatus;
        
        /**
         * Description from the reply, when there is one.
         */
        public String describe;
        
        /**
         * Request id of the matching ExecuteResult, so a listener can tell its own request's
         * broadcast apart.
         */
        public int resultId;
        
        /**
         * Set only for UPDATA_CAMERA_OPENSTATUS broadcasts.
         */
        public VideoSwitchOnNotifyMsg videoChangeMsg;
        
        /**
         * Set only for ON_RECEIVE_MESSAGE broadcasts.
         */
        public DataConfInstantMsg msg;
        
        /**
         * Carries the share view type for UPDATE_SHARE_VIEW broadcasts.
         */
        public int intParam;
        
    }

//----------------------------------------------------------------------------
// Method-DataConference
//----------------------------------------------------------------------------
    /**
     * 获取共享对象
     * 
     * @return DataConfBaseFunc
     */
    private DataConfBaseFunc getDataConfFunc()
    {
        // Built on first use with this object as the callback target; every data-sharing method
        // below goes through here.
        if (dataConfNew == null)
        {
            dataConfNew = new DataConfNewFunc(this);
        }
        return dataConfNew;
    }
    
    /**
     * 清空共享数据
     */
    public void clear()
    {
        // Drops the cached data URLs, the stored conference data and the data-conference state,
        // then the CTC interface so it is rebuilt on next use.
        dataConfUrlMap.clear();
        ConferenceDataHandler.getIns().clear();
        getDataConfFunc().clear();
        confInterface = null;
    }
    
    /**
     * 返回会议总能力
     * 
     * @return boolean
     */
    public boolean isConferenceEnable()
    {
        // True when any of CTC, isMediaX or booking permission is on; creation uses a narrower
        // check without isMediaX.
        MyAbility ability = ContactLogic.getIns().getAbility();
        return ability.isCtcFlag() || ability.isMediaX()
                || ability.isAllowBookConference();
    }
    
    /**
     * 判断创建会议能力
     * 
     * @return boolean
     */
    public boolean isCreateConferenceEnable()
    {
        MyAbility ability = ContactLogic.getIns().getAbility();
        
        return ability.isCtcFlag() || ability.isAllowBookConference();
    }
    
    /**
     * 获取在数据会议中的用户ID
     * 
     * @return long
     */
    public long getInDataConfUserId()
    {
        // Delegates to the data-conference object, creating it first if needed.
        return getDataConfFunc().getInDataConfUserId();
    }
    
    
    
    /**
     * 会议控制权管理
     * 
     * @return boolean
     */
    public boolean isJoinConfNeedRequestStatus()
    {
        // Reads straight from the CTC interface; later queries go through the same getter.
        return getCtcService().isJoinConfNeedRequestStatus();
    }
    
    /**
     * 是否订阅会议
     * 
     * @param confId
     * @return
     */
    public boolean isConfSubscribed(String confId)
    {
        return getCtcService().isConfSubscribed(confId);
    }
    
    /**
     * 是否支持订阅
     * 
     * @param confId
     * @return
     */
    public boolean isConfSubscribeEnable(String confId)
    {
        return getCtcService().isConfSubscribeEnable(confId);
    }
    
    /**
     * 取消订阅
     * 
     * @param confId
     */
    public void removeSubscribe(String confId)
    {
        // After the subscription is removed, SelfInfoFunc is asked to check whether a relogin is
        // needed.
        getCtcService().removeSubscribe(confId);
        SelfInfoFunc.getIns().checkIfNeedReLogin();
    }
    
    /**
     * True only when the CTC interface supports need_invite_in_conf, the number equals the self
     * binder number, and a VoIP call is possible. An empty number gives false.
     */
    public boolean isNeedInviteInConf(String number)
    {
        if (TextUtils.isEmpty(number))
        {
            return false;
        }
        boolean needInvite =
            getCtcService().isSupportAbility("need_invite_in_conf");
        if (needInvite)
        {
            return number.equals(ContactLogic.getIns().getMyContact().getBinderNumber())
                    && CallFunc.getIns().isCanVoipCall();
        }
        return needInvite;
    }
    
    public boolean isSupportRequestChairman()
    {
        return getCtcService().isSupportAbility("conf_request_chairman_ability");
    }

    public boolean isSupportHandUp()
    {
        return getCtcService().isSupportAbility("conf_hand_up");
    }

    public boolean isSupportRecallMember()
    {
        return getCtcService().isSupportAbility("conf_recall_ability");
    }

    /**
     * Enables the step in handlePushConferenceInfo that keeps members missing from a push as
     * status 2.
     */
    public boolean isSupportLeaveIfNotInInfo()
    {
        return getCtcService().isSupportAbility("member_leave_if_not_in_info");
    }

    /**
     * Enables the step in handlePushConferenceInfo that deletes members missing from a push.
     */
    public boolean isSupportDeleteIfNotInInfo()
    {
        return getCtcService().isSupportAbility("member_delete_if_not_in_info");
    }

    public boolean isSupportShowHandUp()
    {
        return getCtcService().isSupportAbility("conf_show_hand_up");
    }
    
    /*************************  数据共享接口 *************************/
    public void ejectUser(final ConferenceMemberEntity member)
    {
        // The data-sharing methods below only forward to the data-conference object, creating it
        // on first use.
        getDataConfFunc().ejectUser(member);
    }
    
    public void setPresenter(ConferenceMemberEntity member)
    {
        getDataConfFunc().setPresenter(member);
    }
    
    public boolean sendMessage(DataConfInstantMsg msg, String confId)
    {
        return getDataConfFunc().sendMessage(msg, confId);
    }
    
    public ConfInstance getRenderer(String confId)
    {
        return getDataConfFunc().getRenderer(confId);
    }
    
    public int getSharedStatus(String confId)
    {
        return getDataConfFunc().getSharedStatus(confId);
    }
    
    public int getSharedType(String confId)
    {
        return getDataConfFunc().getSharedType(confId);
    }
    
    public void leaveDataConference(String confId)
    {
        getDataConfFunc().leaveDataConference(confId);
    }
    
    public void terminateDataConference(String confId)
    {
        getDataConfFunc().terminateDataConference(confId);
    }
    
    public void setUnreadCountSwitch(boolean onMeeting, String confId)
    {
        getDataConfFunc().setUnreadCountSwitch(onMeeting, confId);
    }
    
    public int getUnreadCount(String confId)
    {
        return getDataConfFunc().getUnreadCount(confId);
    }
    
    public void clearUnreadCount(String confId)
    {
        getDataConfFunc().clearUnreadCount(confId);
    }
    
    public List<DataConfInstantMsg> getHistoryMsg(String confId)
    {
        return getDataConfFunc().getHistoryMsg(confId);
    }
    
    public void openSelfVideo(long videoId)
    {
        getDataConfFunc().openSelfVideo(videoId);
    }
    
    public void closeSelfOpenedVideo(long videoId)
    {
        getDataConfFunc().closeSelfOpenedVideo(videoId);
    }
    
    public void setSelfViewGone()
    {
        getDataConfFunc().setSelfViewGone();
    }
    
    public void setSelfViewVisible()
    {
        getDataConfFunc().setSelfViewVisible();
    }
    
    public boolean attachVideo(long videoId, ViewGroup container, boolean scaleType)
    {
        return getDataConfFunc().attachVideo(videoId, container, scaleType);
    }
    
    public boolean detachVideo(boolean openSelf)
    {
        return getDataConfFunc().detachVideo(openSelf);
    }
    
    public void requestShareData(String confId)
    {
        getDataConfFunc().requestShareData(confId);
    }
    
    /**
     * The speaker broadcast carries only the conf id; listeners read the speaking flags set by
     * handleSpeakerNotify.
     */
    public void notifySpeakerNotify(String confId)
    {
        ConferenceReceiveData data = new ConferenceReceiveData();
        data.confId = confId;
        sendBroadcast(ON_RECEIVE_SPEAKER_NOTIFY, data);
    }
    
    @Override
    public void notifyUpdateConfMember(String confId)
    {
        // Before each member broadcast, a self hand-up that is no longer enabled is cancelled on
        // the server.
        checkHandUpStatus(confId);
        ConferenceReceiveData data = new ConferenceReceiveData();
        data.result = 1;
        data.confId = confId; 
        sendBroadcast(UPDATA_CONFERENCE_MEMBER, data);
    }
    
    /**
     * Variant used for failed adds, carrying the reply status and description to listeners.
     */
    private void notifyUpdateConfMember(String confId, ResponseCodeHandler.ResponseCode code,
            String describe)
    {
        checkHandUpStatus(confId);
        ConferenceReceiveData data = new ConferenceReceiveData();
        data.result = 1;
        data.confId = confId;
        data.respCode = code;
        data.describe = describe;
        sendBroadcast(UPDATA_CONFERENCE_MEMBER, data);
    }
    
    /**
     * Unknown conferences are skipped. For each member that is self, has a hand raised and may no
     * longer raise it, a hand-down request is sent.
     */
    private void checkHandUpStatus(String confId)
    {
        ConferenceEntity conf = ConferenceDataHandler.getIns().getConference(confId);
        if (conf == null)
        {
            return;
        }
        for (ConferenceMemberEntity member : conf.getConfMemberList())
        {
            // 自己已举手但举手不可用时，通知平台取消举手
            if (member.isHandUp() && !member.isHandUpEnable() && member.isSelf())
            {
                requestHandUp(confId, member.getNumber(), false);
            }
        }
    }

    @Override
    public void notifyShareViewStatus(int type, String confId, byte[] userData)
    {
        // The share type is sent in intParam; the user data argument is not passed on.
        ConferenceReceiveData data = new ConferenceReceiveData();
        data.result = 1;
        data.confId = confId;
        data.intParam = type;
        sendBroadcast(UPDATE_SHARE_VIEW, data);
    }
    
    /**
     * Shared by end, upgrade, delete and state pushes; confStatus carries the status those paths
     * give, such as 3 for end or 4 for upgrade.
     */
    private void notifyUpdateConfStatus(int reseult, ResponseCodeHandler.ResponseCode responseCode,
            String describe, String confId, int status)
    {
        ConferenceReceiveData data = new ConferenceReceiveData();
        data.result = reseult;
        data.respCode = responseCode;
        data.describe = describe;
        data.confId = confId;
        data.confStatus = status;
        sendBroadcast(UPDATE_CONFERENCE_NOTIFY, data);
    }
    
    /**
     * 定时会议计时器时间到通知刷新接口
     * 
     */
    public void notifyTimeChanged()
    {
        // Meant for scheduled-conference timers only; other time changes use the list refresh.
        postBroadcast(UPDATE_CONFERENCE_TIME);
    }
    
    @Override
    public void notifyNewMessage(String confId, DataConfInstantMsg msg)
    {
        ConferenceReceiveData data = new ConferenceReceiveData();
        data.confId = confId;
        data.msg = msg;
        data.result = 1;
        sendBroadcast(ON_RECEIVE_MESSAGE, data);
    }
    
    @Override
    public void notifyUpdateDeviceInfo(String confId)
    {
        ConferenceReceiveData data = new ConferenceReceiveData();
        data.confId = confId;
        data.result = 1;
        sendBroadcast(UPDATA_MEMBER_DEVICEINFO, data);
    }
    
    @Override
    public void notifyCameraOpenStatus(String confId, VideoSwitchOnNotifyMsg msg)
    {
        ConferenceReceiveData data = new ConferenceReceiveData();
        data.confId = confId;
        data.videoChangeMsg = msg;
        data.result = 1;
        sendBroadcast(UPDATA_CAMERA_OPENSTATUS, data);
    }
    
    @Override
    public void notifyClearData(String confId)
    {
        // Drops the cached data URL for the conference, so a new conf_url reply is needed before
        // the next data-conference join.
        dataConfUrlMap.remove(confId);
    }
    
    @Override
    public void onBfcpBegin()
    {
        // The BFCP view state is updated before listeners hear of it, so they can read
        // isBfcpShowing right away.
        setBfcpShowing(true);
        ConferenceReceiveData data = new ConferenceReceiveData();
        data.result = 1;
        sendBroadcast(CONF_BFCP_BEGIN, data);
    }
    
    /**
     * 获取bfcp窗口是否显示
     * 
     * @return
     */
    public boolean isBfcpShowing()
    {
        return getDataConfFunc().isBfcpShowing();
    }
    
    /**
     * 设置bfcp窗口显示状态
     * 
     * @param isShowing boolean
     */
    public void setBfcpShowing(boolean isShowing)
    {
        getDataConfFunc().setBfcpShowing(isShowing);
    }
    
    /**
     * 设置数据会议日志等级
     * 
     * @param isDebug
     */
    public void setLogLevelDynamic(boolean isDebug)
    {
        getDataConfFunc().setLogDynamic(isDebug);
    }
    
    /***
     * 获取bfcp窗口
     * 
     * @return
     */
    public SurfaceView attachBfcpView()
    {
        return getDataConfFunc().attachBfcpView();
    }
    
    public void detachBfcpView()
    {
        getDataConfFunc().detachBfcpView();
    }
    
    @Override
    public void onBfcpEnd()
    {
        // The BFCP view is marked hidden before the end broadcast.
        setBfcpShowing(false);
        ConferenceReceiveData data = new ConferenceReceiveData();
        data.result = 1;
        sendBroadcast(CONF_BFCP_END, data);
    }
    
    @Override
    public void notifyNetBroken(String confId)
    {
        // 语音通道也挂断
        requestLeaveVoiceConf(confId);
        ConferenceReceiveData data = new ConferenceReceiveData();
        data.confId = confId;
        data.result = 1;
        data.confStatus = NETWORK_BROKEN_STATUS;
        sendBroadcast(NETWORK_BROKEN, data);
    }
    
    @Override
    public void notifyVideoFull(String confId)
    {
        ConferenceReceiveData conf = new ConferenceReceiveData();
        conf.confId = confId;
        conf.result = 1;
        sendBroadcast(CONF_VIDEO_FULL_NOTIFY, conf);
    }
    
    /**
     * 设置缩放比
     * 
     * @param scale
     * @param x
     * @param y
     */
    public void setScaleRate(double scale, double x, double y)
    {
        getDataConfFunc().setScaleRate(scale, x, y);
    }
    
    @Override
    public boolean isInConference()
    {
        // Reports in-conference as the opposite of isConfSubscribeEnable called with an empty conf
        // id.
        return !(isConfSubscribeEnable(""));
    }
    
//----------------------------------------------------------------------------
// Method-ConferenceMessage
//----------------------------------------------------------------------------
    /**
     * 判断会议信使能力
     * 
     * @return boolean
     */
    public boolean isConferenceMessageEnable()
    {
        // Always false, so any message UI gated on it stays off.
        return false;
    }
    
//----------------------------------------------------------------------------
// Method-Other
//----------------------------------------------------------------------------
    /**
     * 数据结构，发送信使实例
     */
    public static class DataConfInstantMsg implements Serializable
    {
        private static final long serialVersionUID = -8044807722259058224L;
        
        /** 会议信使的内容 */
        public String content;
        
        /** 参会联系人实体 */
        public ConferenceMemberEntity member;
    }

    /**
     *电话会议，网络连接中断处理
     */

    public void onNetworkDisconnect()
    {
    	// The conference of the current VoIP call is the one released; with no call conf id
    	// nothing is done.
    	String confId = VoipFunc.getIns().getConfId();
		 if (TextUtils.isEmpty(confId)) {
			Logger.warn("eSpaceService", "uid is empty.");
			return;
	        }
	        
	        ConferenceEntity conf = ConferenceDataHandler.getIns().getConference(confId);
		 // If the conference data has not arrived, a conference call is still hung up and its
		 // media screen closed.
		 if (conf == null) {
			Logger.warn("eSpaceService", "no conference. hangup call.");
	            // conf可能还没获取，此时需要挂断通话
			if (VoipFunc.getIns().isConf()) {
				VoipFunc.getIns().hangup(confId);
				VoipFunc.getIns().finishMediaActivity();
	            }
			return;
	        }
		 Logger.debug("eSpaceService", "on network disconnects.");
	        
	        ConferenceMemberEntity selfInConf = conf.getSelfInConf();
		 // Release order: leave the data conference, remove self when control is enabled, hang up,
		 // close the media screen, then remove the subscription.
		 leaveDataConference(confId);
		 if (null != selfInConf && conf.isConfControlEnable()) {
			requestDelConfMember(selfInConf);
	        }
		 VoipFunc.getIns().hangup(confId);
		 VoipFunc.getIns().finishMediaActivity();
		 Logger.info("eSpaceService", "Conference : network disconnect, release conf");
	        removeSubscribe(confId);
    }
}
