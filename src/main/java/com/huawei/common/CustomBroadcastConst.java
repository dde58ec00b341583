/*
 * Defines string action names, one per server response, push notification or module event, which
 * senders attach to broadcasts and receivers filter on to route each event to its handler. Every
 * field is implicitly public static final because it sits in an interface, and each is initialised
 * from a string literal, so the compiler copies the value into every class that reads it; changing
 * a value means recompiling those classes too. Matching is by exact, case-sensitive string
 * equality, so two constants reach the same receiver only if their values are identical, and no
 * two values here are.
 */
package com.huawei.common;

/**
 * 定义应用服务ICS/ECS/IM/CTC等的Action常量，供广播接收器职业那分发动作.
 * 
 */
public interface CustomBroadcastConst
{
    /** Server状态相关 */
    String ACTION_HTTPERROR_RESPONSE = "com.huawei.espace.service.http_res_error";
    
    /**
     * A receiver that wants both this action and the HTTP error action above must register each
     * value, because their strings differ.
     */
    String ACTION_HTTP_COMMON_RESPONSE = "com.huawei.espace.service.http_common_response";
    
    String ACTION_CONNECT_TO_SERVER = "com.huawei.espace.service.connecttoserver";
    
    String ACTION_CHECKVERSION_RESPONSE = "com.huawei.espace.service.checkversion";
    
    String ACTION_LOGIN_RESPONSE = "com.huawei.espace.service.login";
    
    String ACTION_MATCH_MOBILE = "com.huawei.espace.service.matchmobile";
    
    String ACTION_SEARCE_CONTACT_RESPONSE = "com.huawei.espace.service.search";
    
    String ACTION_SET_SIGNATURE_RESPONSE = "com.huawei.espace.service.setsignature";
    
    String ACTION_SET_STATUS_RESPONSE = "com.huawei.espace.service.setstatus";
    
    String ACTION_GET_NEWSLIST = "com.huawei.espace.service.getnewslist";
    
    String ACTION_GET_NEWSDETAIL = "com.huawei.espace.service.getnewsdetail";
    
    String ACTION_RECEIVE_MESSAGE = "com.huawei.espace.service.recvmessage";
    
    String ACTION_FRIEND_LIST = "com.huawei.espace.service.friendlist";
    
    /**
     * Receivers should reference this constant rather than retype its value, since a single
     * differing character means the broadcast is not matched.
     */
    String ACTION_DELET_FRIEND_RESPONSE = "com.huawei.espace.service.deletfriend";
    
    String ACTION_ADD_FRIEND_RESPONSE = "com.huawei.espace.service.addfriend";
    
    /**
     * Both friend-response values use mixed case (regjectFriendResp, acceptFriendResp); because
     * matching is case-sensitive, a lowercase copy of either string would never receive these
     * broadcasts.
     */
    String ACTION_REJECT_FRIEND_RESP = "com.huawei.espace.service.regjectFriendResp";
    
    String ACTION_ACCEPT_FRIEND_RESP = "com.huawei.espace.service.acceptFriendResp";
    
    String ACTION_SEND_MESSAGE_RESPONSE = "com.huawei.espace.service.sendmessage";
    
    String ACTION_QUERYCONFLIST_RESPONSE = "com.huawei.espace.service.queryconflist";
    
    String ACTION_QUERYCONFMEMBER_RESPONSE = "com.huawei.espace.service.queryconf_member";
    
    String ACTION_SENDMAININVITEATTENDEE_RESPONSE =
        "com.huawei.espace.service.sendmailinviteattendee";
    
    String ACTION_QUERYCONFINFO_RESPONSE = "com.huawei.espace.service.queryconfinfo";
    
    String ACTION_CTD_CALL_RESPONSE = "com.huawei.espace.service.ctdcall";
    
    String ACTION_GET_VOICE_MAIL_LIST = "com.huawei.espace.service.getVoiceMialList";
    
    String ACTION_DELET_VOICE_MAIL = "com.huawei.espace.service.deletVoiceMail";
    
    String ACTION_KEY_EXCHANGE = "com.huawei.espace.service.exchangeKey";
    
    String ACTION_FORWARD_VOICE_MAIL = "com.huawei.espace.service.forwardVoiceMail";
    
    String ACTION_GET_CALLLOG = "com.huawei.espace.service.getCallLog";
    
    /**
     * Unlike its neighbours, this value capitalises DelCallLog, so a receiver comparing against a
     * lowercase delcalllog string would not match it.
     */
    String ACTION_DELET_CALLLOG = "com.huawei.espace.service.DelCallLog";
    
    String ACTION_CONFIG_CHANGE_NOTIFY = "com.huawie.espace.service.configChangeNotify";
    
    /**
     * The four HB_TYPE friend events use the .action. segment, separate from the .service. add and
     * delete responses above, so listening for one group does not deliver the other.
     */
    String ACTION_HB_TYPE_ADD_FRIEND_FAIL = "com.huawei.espace.action.addfriendfail";
    
    String ACTION_HB_TYPE_ADD_FRIEND_OK = "com.huawei.espace.action.addfriendok";
    
    String ACTION_HB_TYPE_FRIEND_INVITE = "com.huawei.espace.action.friendinvite";
    
    String ACTION_HB_TYPE_REMOVE_FRIEND = "com.huawei.espace.action.removefriend";
    
    String ACTION_MARK_READ = "com.huawie.espace.service.markmsgread";
    
    String ACTION_GET_MESSAGE_LOG = "com.huawie.espace.service.getmsglog";
    
    String ACTION_DEL_MESSAGE_LOG = "com.huawie.espace.service.delmsglog";
    
    String ACTION_GET_LOCATION = "com.huawei.espace.service.getlocation";
    
    String ACTION_SET_LOCATION = "com.huawei.espace.service.setlocation";
    
    String ACTION_SET_TRANSPHONE_RESPONSE = "com.huawei.espace.service.settransphone";
    
    String ACTION_QUERY_TRANSPHONE_RESPONSE = "com.huawei.espace.service.querytransphone";
    
    String ACTION_QUERY_CALLFORWARD_RESPONSE = "com.huawei.espace.service.querycallforwardpolicy";
    
    String ACTION_SET_CALLFORWARD_RESPONSE = "com.huawei.espace.service.setcallforwardpolicy";
    
    /**
     * This is a third add-friend action beside the .service.addfriend response and the HB_TYPE ok
     * and fail pair; all these strings differ, so a receiver interested in every add-friend
     * outcome registers for each of them.
     */
    String ACTION_ADD_FRIEND_RESULT = "com.huawei.espace.action.addfriendresult";
    
    String ACTION_FRIEND_STATE = "com.huawei.espace.action.friendstate";
    
    String ACTION_GROUPSEND_QUERYMEMBER = "com.huawei.espace.action.querymember";
    
    String ACTION_GROUPSEND_CHAT = "com.huawei.espace.action.groupchat";
    
    String ACTION_GROUPSEND_REJECTJOININ = "com.huawei.espace.action.rejectjoiningroup";
    
    String ACTION_GROUPSEND_ACCEPTJOININGROUP = "com.huawei.espace.action.acceptjoiningroup";
    
    String ACTION_GROUPNOTIFY_GROUPUPDATE = "com.huawei.espace.action.groupupdate";
    
    String ACTION_GROUPNOTIFY_MEMBERCHANGE = "com.huawei.espace.action.memberadd";
    
    String ACTION_GROUPNOTIFY_GROUPDELTE = "com.huawei.espace.action.groupdelete";
    
    String ACTION_GROUPNOTIFY_REQUESTJOINGROUP = "com.huawei.espace.action.requestjoingroup";
    
    String ACTION_GROUPNOTIFY_MEMBERSTATUS =
            "com.huawei.espace.module.update_groupmember_status";
    
    String ACTION_GROUPNOTIFY_SYNCCOMPLETE = "com.huawei.espace.action.group_synccomplete";
    
    String ACTION_GET_COUNTRY = "com.huawei.espace.service.getcountry";
    
    String ACTION_SET_COUNTRY = "com.huawei.espace.service.setcountry";
    
    String ACTION_SET_HEADPHOTO = "com.huawei.espace.service.set_headphoto";
    
    String ACTION_VIEW_HEADPHOTO = "com.huawei.espace.service.view_headphoto";
    
    /**
     * The create and manage notifications for temporary groups use notify_ values, while the
     * outgoing manage action uses send_; the three are separate actions and need separate
     * registrations.
     */
    String ACTION_NOTIFY_CREATETEMPGROUP =
            "com.huawei.espace.service.notify_createtempgroup";
            
    String ACTION_NOTIFY_MANAGETEMPGROUP =
            "com.huawei.espace.service.notify_managetempgroup";
            
    String ACTION_SEND_MANAGETEMPGROUP =
            "com.huawei.espace.service.send_managetempgroup";
            
    String ACTION_GET_GROUP_MEMBER_RESPONSE = "com.huawei.espace.service.getgroupmember";
    
    String ACTION_CALL_TO_CONF_SUCCESS = "com.huawei.espace.action.call_to_conf_success";
    
    String ACTION_SEND_TEMPGROUPCHAT = "com.huawei.espace.service.send_tempgroupchat";
    
    /**
     * Logout success and the return-to-login event are separate actions, so a screen that reacts
     * to both must register both values.
     */
    String ACTION_LOGINOUT_SUCCESS = "com.huawei.espace.module.login_out_success";
    
    String BACK_TO_LOGIN_VIEW = "com.huawei.espace.module.back_to_login_view";
    
    String ACTION_P2P_CONF_CONTROL_RESPONSE =
        "com.huawei.espace.service.p2p_conf_control";
    
    /** CTC相关常量定义 */
    String ACTION_NTF_TRANSFER_SUCCESS = "com.huawei.espace.action.ntf_transfer_success";
    
    String ACTION_NTF_TRANSFER_FAILURE = "com.huawei.espace.action.ntf_transfer_failure";
    
    /** CTC会议相关 */
    String CTC_CREATE_CONFERENCE_RESPONSE =
        "com.huawei.espace.module.ctc.create_conference";
    
    String CTC_MODIFY_TALKMODE_RESPONSE = "com.huawei.espace.module.ctc.modify_talkmode";
    
    String CTC_STOP_CONFERENCE_RESPONSE = "com.huawei.espace.module.ctc.stop_conference";
    
    String CTC_ADD_MEMBER_RESPONSE = "com.huawei.espace.module.ctc.add_member";
    
    String CTC_JOIN_CONF = "com.huawei.espace.module.ctc.conference_join";
    
    String CTC_ATTENDEE_LEAVE_CONF_NTF =
        "com.huawei.espace.module.ctc.conference_attendee_leave_ntf";
    
    String CTC_DEL_MEMBER_RESPONSE = "com.huawei.espace.module.ctc.del_member";
    
    String CTC_GET_MEMBER_RESPONSE = "com.huawei.espace.module.ctc.get_member";
    
    String CTC_GET_CONF_INFO_RESPONSE = "com.huawei.espace.module.ctc.get_conf_info";
    
    /**
     * Three conference-list actions have distinct values: this ctc get_conflist, the ctc
     * query_conf_list below and the service-level queryconflist response above, and a receiver for
     * one gets none of the others.
     */
    String CTC_GET_CONFLIST_RESPONSE = "com.huawei.espace.module.ctc.get_conflist";
    
    String CTC_ATTENDEE_JOIN_CONF_NTF =
        "com.huawei.espace.module.ctc.conference_attendee_join_ntf";
    
    String CTC_HOSTER_JOIN_CONF_NTF =
        "com.huawei.espace.module.ctc.conference_hoster_join_ntf";
    
    String CTC_END_CONF_NTF = "com.huawei.espace.module.ctc.conference_end_ntf";
    
    /**
     * Pushed conference info uses service.confinfo, which differs from both the
     * service.queryconfinfo response and the ctc get_conf_info response.
     */
    String CTC_PUSH_CONFINFO = "com.huawei.espace.service.confinfo";
    
    String CTC_PUSH_DATACONF_INFO = "com.huawei.espace.service.conf_url";
    
    String CTC_REQUEST_RANDOMNUM = "com.huawei.espace.service.randomnum";
    
    String CTC_QUERY_CONF_LIST = "com.huawei.espace.module.ctc.query_conf_list";
    
    /** CTC会议推送 */
    String CTC_UPGRADE_CONF = "com.huawei.espace.service.upgrade";
    
    /**
     * Both status-push values contain upate_, so receivers must use these constants; a hand-typed
     * update_ string would not match.
     */
    String CTC_UPDATE_CONF_STATUS_PUSH =
        "com.huawei.espace.module.ctc.upate_conf_status";
    
    String CTC_UPDATE_MEMBERSTATUS_PUSH =
        "com.huawei.espace.module.ctc.upate_memberstatus";
    
    /**
     * This value has no .service. or .module. segment, so a receiver has to register the full
     * string as written.
     */
    String CTC_CONF_NOTIFY_PUSH = "com.huawei.espace.conf_notify";
    
    /** CTD相关常量定义 */
    String CTD_STATUS_PUSH = "com.huawei.espace.module.ctd.status";
    
    String CTC_REPORT_TERMINAL = "com.huawei.espace.service.reporttype";
    
    /** 通讯录详情界面更新广播 */
    String UPDATE_CONTACT_VIEW = "com.huawei.espace.module.update_contact_view";
    
    /**
     * Like the conference notify push above, this value lacks a .service. or .module. segment and
     * is mixed case, so it matches only when written exactly as here.
     */
    String ACTION_SVN_AUTHENTICATION_RESPONSE =
            "com.huawei.espace.SvnAuthenticationError";
            
    String UPDATE_ENTERPRISE_STATUS =
        "com.huawei.espace.module.update_enterprise_status";
}
