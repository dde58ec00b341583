/*
 * Defines the integer event codes for a conference engine, a small immutable message holding one
 * such code with two numeric arguments, and enums that pair states with the int values they stand
 * for. Codes are grouped by numeric range: 1001–1233 for conference, user, phone and data events,
 * and 2001–3000 for component events (video, sharing, document, file, chat, polling, audio,
 * whiteboard, annotation, token). The constructor is package-private, so ConfMsg objects can only
 * be created from code in this package. Other code reads them through the getters and can compare
 * getMsgType() against the constants. No enum here has a lookup from an int back to a constant, so
 * converting one means scanning values() for a matching value().
 */
package com.huawei.meeting;

/**
 * The three fields have no setters and are written only in the constructor, so an instance keeps
 * the values it was built with.
 */
public class ConfMsg {
    /**
     * 会议事件
     */
    /**登陆进入会议*/
    final public static int CONF_MSG_ON_CONFERENCE_JOIN=1001;
    /**结束会议*/
    final public static int CONF_MSG_ON_CONFERENCE_TERMINATE=1002;
    /**离开会议*/
    final public static int CONF_MSG_ON_CONFERENCE_LEAVE=1003;
    /**组件状态更新*/
    final public static int CONF_MSG_ON_COM_STATUS_UPDATE=1004;
    /**用户权限更新*/
    final public static int CONF_MSG_ON_PRIVILEGE_UPDATE=1005;
    /**与会模式更新*/
    final public static int CONF_MSG_ON_CONF_MODEL_UPDATE=1006;
    /**会议布局更新*/
    final public static int CONF_MSG_ON_LAYOUT_UPDATE=1007;
    /**组件通知消息*/
    final public static int CONF_MSG_ON_MESSAGE_UPADATE=1008;
    /**组件全屏*/
    final public static int CONF_MSG_ON_COM_FULL_SCREEN=1009;
    /**流控告警*/
    final public static int CONF_MSG_ON_FLOW_CONTROL=1010;
    /**会议锁定响应消息*/
    final public static int CONF_MSG_ON_LOCK_RSP=1011;
    /**会议锁定上报消息*/
    final public static int CONF_MSG_ON_LOCK_REPORT_IND=1012;

    /**
     * Conference codes rise by one from 1001 to 1023, then jump to 1031–1034, 1041 and 1051.
     * Values in the gaps have no constant in this class.
     */
    final public static int CONF_MSG_ON_REG_TOKEN_IND=1013;

    final public static int CONF_MSG_ON_EXTEND_RSP=1014;

    final public static int CONF_MSG_ON_EXTEND_IND=1015;

    final public static int CONF_MSG_ON_TIME_REMAINING_IND=1016;

    final public static int CONF_MSG_ON_APPSVR_INVITE_CFM=1017;

    final public static int CONF_MSG_ON_TABLE_INSERT_IND=1018;

    final public static int CONF_MSG_ON_TABLE_DELETE_IND=1019;

    final public static int CONF_MSG_ON_PING_COMPLETE=1020;

    final public static int CONF_MSG_ON_PING_PROGRESS_REPORT=1021;

    /**
     * DISCONNECT (1022) and RECONNECT (1023) end the contiguous run. The next code,
     * COMPONENT_LOAD, is 1031, so 1024–1030 are unassigned.
     */
    final public static int CONF_MSG_ON_DISCONNECT =1022;
    final public static int CONF_MSG_ON_RECONNECT =1023;
    final public static int CONF_MSG_ON_COMPONENT_LOAD =1031;
    final public static int CONF_MSG_ON_NOTICE_IND =1032;
    final public static int CONF_MSG_ON_MAX_VOICE =1033;
    /**服务器时间*/
    final public static int CONF_MSG_SERVER_TIME =1034;
    /**
     * 1041 stands alone between SERVER_TIME (1034) and NETSTATUS_REPORT (1051).
     */
    final public static int CONF_MSG_ON_MUTE =1041;
    final public static int CONF_MSG_ON_NETSTATUS_REPORT =1051;
    /*****************************用户*********************/
    /**主持人状态更新*/
    final public static int CONF_MSG_USER_ON_HOST_CHANGE_IND=1101;
    /**
     * Host and presenter codes alternate IND on odd values and CFM on even ones. For example,
     * HOST_CHANGE_IND is 1101 and its CFM is 1102, and PRESENTER_GIVE_IND is 1107 and its CFM is
     * 1108.
     */
    final public static int CONF_MSG_USER_ON_HOST_CHANGE_CFM=1102;
    final public static int CONF_MSG_USER_ON_HOST_GIVE_IND=1103;
    final public static int CONF_MSG_USER_ON_HOST_GIVE_CFM=1104;
    final public static int CONF_MSG_USER_ON_PRESENTER_CHANGE_IND=1105;
    final public static int CONF_MSG_USER_ON_PRESENTER_CHANGE_CFM=1106;
    final public static int CONF_MSG_USER_ON_PRESENTER_GIVE_IND=1107;
    final public static int CONF_MSG_USER_ON_PRESENTER_GIVE_CFM=1108;
    /**用户加入会议*/
    final public static int CONF_MSG_USER_ON_ENTER_IND=1109;
    /**用户离开会议*/
    final public static int CONF_MSG_USER_ON_LEAVE_IND=1110;
    /**用户修改信息上报*/
    final public static int CONF_MSG_USER_ON_MODIFY_IND=1111;
    /**用户消息通知*/
    final public static int CONF_MSG_USER_ON_MESSAGE_IND=1112;
    /**用户离线上报*/
    final public static int CONF_MSG_USER_ON_OFFLINE_IND=1113;
    /**用户重连信息上报*/
    final public static int CONF_MSG_USER_ON_RECONNECT_IND=1114;
    /**用户信息更新*/
    final public static int CONF_MSG_USER_ON_INFO_UPDATE=1115;
    /**********************电话*********************/
    /**电话参会者加入*/
    final public static int CONF_MSG_ON_PHONE_ENTER_IND=1201;
    /**电话参会者离开*/
    final public static int CONF_MSG_ON_PHONE_LEAVE_IND=1202;
    /**电话参会者状态上报*/
    final public static int CONF_MSG_ON_PHONE_STATUS_IND=1203;
    /**组件回话建立*/
    final public static int CONF_MSG_ON_PHONE_SESSION_JOIN=1204;
    /**组件回话打开*/
    final public static int CONF_MSG_ON_PHONE_SESSION_OPEN=1205;
    /**组件会话关闭*/
    final public static int CONF_MSG_ON_PHONE_SESSION_CLOSE=1206;
    /**手机静音状态改变*/
    final public static int CONF_MSG_ON_PHONE_MUTE_STATUS_IND=1207;
    /**
     * Sits between MUTE_STATUS_IND (1207) and AUDIO_STATUS_IND (1209), keeping the phone block
     * contiguous up to 1221.
     */
    final public static int CONF_MSG_ON_PHONE_CALL_NID_IND=1208;
    /**音频状态变化*/
    final public static int CONF_MSG_ON_PHONE_CALL_AUDIO_STATUS_IND=1209;
    /**用户名称变化*/
    final public static int CONF_MSG_ON_PHONE_CALL_NAME_IND=1210;
    /**密码提示音提示*/
    final public static int CONF_MSG_ON_PHONE_CALL_PIN_NUM_IND=1211;
    /**视频状态改变*/
    final public static int CONF_MSG_ON_PHONE_CALL_VIDEO_STATUS_IND=1212;
    /**用户状态改变*/
    final public static int CONF_MSG_ON_PHONE_CALL_USER_STATUS_IND=1213;
    /**用户类型改变*/
    final public static int CONF_MSG_ON_PHONE_CALL_USER_TYPE_IND=1214;
    final public static int CONF_MSG_ON_PHONE_CALL_VIDEO_CAPABLE_IND=1215;
    /**PC用户麦克静音请求*/
    final public static int CONF_MSG_ON_PHONE_PC_USER_MIC_MUTE_REQ=1216;
    final public static int CONF_MSG_ON_PHONE_PC_USER_CAMERA_OPEN_REQ=1217;
    /**获取phone状态*/
    final public static int CONF_MSG_ON_PHONE_ON_XML_STATUS_GET=1218;
    /**母载IVR请求*/
    final public static int CONF_MSG_ON_PHONE_IVR_REQ_IND=1219;
    /**母载MGW消息*/
    final public static int CONF_MSG_ON_PHONE_MGW_MESSAGE_IND=1220;
    /**
     * These lines are not in numeric order: 1222 and 1223 come before GET_PIN at 1221. Also, 1224
     * and 1225 have no constant, so the next value is PHONE_LOCK at 1226.
     */
    final public static int CONF_MSG_ON_PHONE_CALL_FAILED=1222;
    final public static int CONF_MSG_ON_PHONE_CALL_SUCCESSED=1223;
    final public static int CONF_MSG_ON_PHONE_GET_PIN=1221;
    final public static int CONF_MSG_ON_PHONE_LOCK=1226;
    final public static int CONF_MSG_ON_PHONE_CONF_MODE=1227;
    final public static int CONF_MSG_ON_PHONE_RECORD_IND =1228;
    final public static int CONF_MSG_ON_PHONE_CONF_INFO =1229;
    final public static int CONF_MSG_ON_PHONE_URI_IND =1230;
    /**
     * 1231 is the last phone code. 1232 is unassigned, and the data capability code below uses
     * 1233.
     */
    final public static int CONF_MSG_ON_PHONE_BROADCAST_MULTIFRAME =1231;

    /***********************数据*****************************/
    /**数据能力信息上报*/
    final public static int CONF_MSG_ON_CONF_DATA_CAPINFO_IND = 1233;


    /*
     * 组件事件
     */
    /*******************音视频***************************/

    /**视频状态改变*/
    final public static int COMPT_MSG_VIDEO_ON_SWITCH=2001;
    /**视频设备状态改变*/
    final public static int COMPT_MSG_VIDEO_ON_DEVICE_CHANGE=2002;
    /**视频设备信息通知*/
    final public static int COMPT_MSG_VIDEO_ON_DEVICE_INFO=2003;
    /**视频能力修改*/
    final public static int COMPT_MSG_VIDEO_ON_DEVICE_CAPBILITY=2004;
    /**音视频显示断开连接通知*/
    final public static int COMPT_MSG_VIDEO_ON_DISCONNECT=2005;
    /**音视频显示重新连接*/
    final public static int COMPT_MSG_VIDEO_ON_RECONNECT=2006;
    /**用户状态改变*/
    final public static int COMPT_MSG_VIDEO_ON_USER_STATUSCHANGE=2007;
    /**用户设备状态改变*/
    final public static int COMPT_MSG_VIDEO_ON_USERDEVICE_STATUSCHANGE=2008;
    /**最大视频窗口数*/
    final public static int COMPT_MSG_VIDEO_ON_MAX_OPENVIDEO=2009;
    /**视频状态更新*/
    final public static int COMPT_MSG_VIDEO_ON_NOTIFY=2010;

    /**
     * Video codes run 2001–2016. They skip 2017–2020, resume at 2021–2026, and skip 2027–2028
     * before SNAPSHOTDATA at 2029.
     */
    final public static int COMPT_MSG_VIDEO_FLOWCONTROL_NOTIFY=2011;

    final public static int COMPT_MSG_VIDEO_WARNING_FLOWCONTROL=2012;

    final public static int COMPT_MSG_VIDEO_ON_GETDEVICE_NUM=2013;

    final public static int COMPT_MSG_VIDEO_ON_GETDEVICE_INFO=2014;

    final public static int COMPT_MSG_VIDEO_GETPARAM=2015;

    final public static int COMPT_MSG_VIDEO_SETPARAM=2016;

    final public static int COMPT_MSG_VIDEO_ON_SWITCH_MOREINFO=2021;

    final public static int COMPT_MSG_VIDEO_ON_JOINCHANNEL=2022;

    final public static int COMPT_MSG_VIDEO_ON_LOAD_THIRDCAPTUREDLL=2023;

    /**视频设备信息*/
    final public static int COMPT_MSG_VIDEO_ON_DEVICECAPBILITY_NUM=2024;

    final public static int COMPT_MSG_VIDEO_ON_DEVICECAPBILITY_INFO=2025;

    final public static int COMPT_MSG_VIDEO_ON_FIRST_KEYFRAME=2026;

    final public static int COMPT_MSG_VIDEO_ON_SNAPSHOTDATA=2029;

    /**切换媒体*/
    final public static int COMPT_MSG_VIDEO_ON_SWITCH_MEDIA=2030;
    /**
     * MEDIA_SRC_IND (2031) and SINGLE_SELECT_RESULT (2032) directly follow SWITCH_MEDIA (2030).
     */
    final public static int COMPT_MSG_VIDEO_MEDIA_SRC_IND=2031;
    final public static int COMPT_MSG_VIDEO_MEDIA_SINGLE_SELECT_RESULT=2032;

    /**视频数据*/
    final public static int COMPT_MSG_VIDEO_ON_DATA = 2099;



	/**共享base消息*/
    /**共享基本消息码*/
    final public static int COMPT_MSG_AS_BASE=2100;
    /**
     * Sharing codes are derived from COMPT_MSG_AS_BASE, so changing that base shifts all of them
     * together. Here SCREEN_BASE is 2110, which gives SCREEN_DATA 2111 through SCREEN_KEYFRAME
     * 2115.
     */
    final public static int COMPT_MSG_AS_ON_SCREEN_BASE=(COMPT_MSG_AS_BASE+10);
    final public static int COMPT_MSG_AS_ON_SCREEN_DATA=(COMPT_MSG_AS_ON_SCREEN_BASE+1);
    final public static int COMPT_MSG_AS_ON_SCREEN_SIZE=(COMPT_MSG_AS_ON_SCREEN_BASE+2);
    final public static int COMPT_MSG_AS_ON_SCREEN_BOND=(COMPT_MSG_AS_ON_SCREEN_BASE+3);
    final public static int COMPT_MSG_AS_ON_SCREEN_BORDER=(COMPT_MSG_AS_ON_SCREEN_BASE+4);
    final public static int COMPT_MSG_AS_ON_SCREEN_KEYFRAME=(COMPT_MSG_AS_ON_SCREEN_BASE+5);
    /**
     * SHARING_BASE is 2120, giving STATE 2121, SESSION 2122, PRIVILEGE 2123 and MODULE 2124.
     */
    final public static int COMPT_MSG_AS_ON_SHARING_BASE=(COMPT_MSG_AS_BASE+20);
    final public static int COMPT_MSG_AS_ON_SHARING_STATE=(COMPT_MSG_AS_ON_SHARING_BASE+1);
    final public static int COMPT_MSG_AS_ON_SHARING_SESSION=(COMPT_MSG_AS_ON_SHARING_BASE+2);
    final public static int COMPT_MSG_AS_ON_PRIVILEGE=(COMPT_MSG_AS_ON_SHARING_BASE+3);
    final public static int COMPT_MSG_AS_ON_MODULE=(COMPT_MSG_AS_ON_SHARING_BASE+4);
    /**
     * CHANNEL is +6 (2126) and is declared before VERSION at +5 (2125). Declaration order here
     * does not follow value order.
     */
    final public static int COMPT_MSG_AS_ON_CHANNEL=(COMPT_MSG_AS_ON_SHARING_BASE+6);
    final public static int COMPT_MSG_AS_ON_VERSION=(COMPT_MSG_AS_ON_SHARING_BASE+5);
    /**
     * ANNOTATION_BASE is 2130, but no code in this class is derived from it.
     */
    final public static int COMPT_MSG_AS_ON_ANNOTATION_BASE=(COMPT_MSG_AS_BASE+30);
    /**
     * USERDEFINE_BASE is 2150. USERDEFINE_MSG is 2151 and USERDEFINE_CONTROL is 2153, so 2152 has
     * no constant.
     */
    final public static int COMPT_MSG_AS_ON_USERDEFINE_BASE=(COMPT_MSG_AS_BASE+50);
    final public static int COMPT_MSG_AS_ON_USERDEFINE_MSG=(COMPT_MSG_AS_ON_USERDEFINE_BASE+1);
    final public static int COMPT_MSG_AS_ON_USERDEFINE_CONTROL=(COMPT_MSG_AS_ON_USERDEFINE_BASE+3);
    /**
     * XML_GET_PARAM is 2160 and AUX_DEC_FRIST_FRAME is 2163. Both are offsets from
     * COMPT_MSG_AS_BASE directly rather than from a sub-base.
     */
    final public static int COMPT_MSG_AS_ON_XML_GET_PARAM=(COMPT_MSG_AS_BASE + 60);
    final public static int COMPT_MSG_AS_ON_AUX_DEC_FRIST_FRAME=(COMPT_MSG_AS_BASE + 63);
    /**数据协作消息基本消息码*/
    final public static int COMPT_MSG_DS_ON_DOC_NEW=(2200+1);
    final public static int COMPT_MSG_DS_ON_DOC_DEL=(2200+2);
    final public static int COMPT_MSG_DS_ON_PAGE_NEW=(2200+3);
    final public static int COMPT_MSG_DS_ON_PAGE_DEL=(2200+4);
    final public static int COMPT_MSG_DS_ON_CURRENT_PAGE_IND=(2200+5);
    final public static int COMPT_MSG_DS_ON_CURRENT_PAGE=(2200+6);
    final public static int COMPT_MSG_DS_ON_DOCLOAD_START=(2200+7);
    final public static int COMPT_MSG_DS_ON_PAGE_LOADED=(2200+8);
    final public static int COMPT_MSG_DS_ON_DOCLOAD_FINISH=(2200+9);
    final public static int COMPT_MSG_DS_ON_DRAW_DATA_NOTIFY=(2200+10);
    final public static int COMPT_MSG_DS_XML_ON_OPEN=(2200+11);
    final public static int COMPT_MSG_DS_PAGE_DATA_DOWNLOAD=(2200+12);
    final public static int COMPT_MSG_DS_THUMBNAIL_UPDATE=(2200+13);
    final public static int COMPT_MSG_DS_PAGEINFO_UPDATE=(2200+14);
    final public static int COMPT_MSG_DS_ANDROID_DOC_COUNT=(2200+15);
    final public static int COMPT_MSG_DS_ANDROID_PIC_TOO_BIG=(2200+16);
    final public static int COMPT_MSG_DS_ANDROID_PIC_NORMAL=(2200+17);
    /**
     * MAX (2299) caps the document range. The codes in use stop at 2217.
     */
    final public static int COMPT_MSG_DS_MAX=(2200+99);
    /**文件传输消息基本消息码*/
    final public static int COMPT_MSG_FT_ON_FILE_REMOVE=(2300+1);
    final public static int COMPT_MSG_FT_ON_FILE_INFO=(2300+2);
    final public static int COMPT_MSG_FT_ON_PROGRESS=(2300+3);
    final public static int COMPT_MSG_FT_ON_END=(2300+4);
    final public static int COMPT_MSG_FT_ON_READLY=(2300+5);
    /**投票消息基本消息码*/
    final public static int COMPT_MSG_POLLING_ON_COMP_READY=(2600 + 1);
    final public static int COMPT_MSG_POLLING_ON_RECV_POLL=(2600 + 2);
    final public static int COMPT_MSG_POLLING_ON_RECV_ANSWER=(2600 + 3);
    final public static int COMPT_MSG_POLLING_ON_DELETE_POLL=(2600 + 4);
    final public static int COMPT_MSG_POLLING_ON_POLL_ID_CHANGED=(2600 + 5);
    final public static int COMPT_MSG_POLLING_ON_GLOBAL_PARAM_UPDATE=(2600 + 6);
    final public static int COMPT_MSG_POLLING_ON_POLL_PARAM_UPDATE=(2600 + 7);

    /**
     * The polling XML subgroup starts at offset +0 from 2610, so NEW_POLL is 2610 and
     * LOAD_FROM_FILE is 2623.
     */
    final public static int COMPT_MSG_POLLING_XML_ON_NEW_POLL=(2610 + 0);
    final public static int COMPT_MSG_POLLING_XML_ON_NEW_QUESTION=(2610 + 1);
    final public static int COMPT_MSG_POLLING_XML_ON_GET_POLL_TITLE=(2610 + 2);
    final public static int COMPT_MSG_POLLING_XML_ON_GET_POLL_USERDATA=(2610 + 3);
    final public static int COMPT_MSG_POLLING_XML_ON_GET_POLL_COUNT=(2610 + 4);
    final public static int COMPT_MSG_POLLING_XML_ON_GET_POLLID_BYINDEX=(2610 + 5);
    final public static int COMPT_MSG_POLLING_XML_ON_GET_CREATOR_USERID=(2610 + 6);
    final public static int COMPT_MSG_POLLING_XML_ON_GET_QUESTION_COUNT=(2610 + 7);
    final public static int COMPT_MSG_POLLING_XML_ON_GET_QUESTION=(2610 + 8);
    final public static int COMPT_MSG_POLLING_XML_ON_GET_QUESTION_USERDATA=(2610 + 9);
    final public static int COMPT_MSG_POLLING_XML_ON_GET_QUESTIONID_BYINDEX=(2610 + 10);
    final public static int COMPT_MSG_POLLING_XML_ON_GET_QUESTION_ANSWER=(2610 + 11);
    final public static int COMPT_MSG_POLLING_XML_ON_GET_QUESTION_ANSWER_USERDATA=(2610 + 12);
    final public static int COMPT_MSG_POLLING_XML_ON_LOAD_FROM_FILE=(2610 + 13);
    /**音频事件*/
    final public static int COMPT_MSG_AUDIO_ON_AUDIO_MUTE_ALL_ATTENDEE=2701;

    final public static int COMPT_MSG_AUDIO_ON_ENGINE_DEVICE_CHANGE=2702;

    final public static int COMPT_MSG_AUDIO_ON_ENGINE_RUNNING_ERR_NOTIFY=2703;

    final public static int COMPT_MSG_AUDIO_ON_ENGINE_DEV_PLUGIN_NOTIFY=2704;

    final public static int COMPT_MSG_AUDIO_ON_ENGINE_ROUTE_CHANGE_NOTIFY=2705;

    final public static int COMPT_MSG_AUDIO_ON_AUDIO_NEGOTIATE_CODEC=2706;
    final public static int COMPT_MSG_AUDIO_ON_AUDIO_ACTION=2707;
    final public static int COMPT_MSG_AUDIO_ON_AUDIO_MAX_OPEN_DEVICE=2708;
    final public static int COMPT_MSG_AUDIO_ON_AUDIO_DEVICE_STATUS_CHANGE=2709;
    final public static int COMPT_MSG_AUDIO_ON_AUDIO_MGW_EXCEPTION=2710;
    final public static int COMPT_MSG_AUDIO_ON_AUDIO_MGWVA_NEGOTIATE_CODEC = 2711;
    final public static int COMPT_MSG_AUDIO_ON_AUDIO_OPEN_MIC = 2712;
    final public static int COMPT_MSG_AUDIO_ON_XML_MIC_VOLUME = 2780;
    final public static int COMPT_MSG_AUDIO_ON_XML_SPEAKER_VOLUME = 2781;
    /**白板事件*/
    final public static int COMPT_MSG_WB_ON_DOC_NEW = 2801;
    final public static int COMPT_MSG_WB_ON_DOC_DEL = 2802;
    final public static int COMPT_MSG_WB_ON_PAGE_NEW = 2803;
    final public static int COMPT_MSG_WB_ON_PAGE_DEL = 2804;
    final public static int COMPT_MSG_WB_ON_CURRENT_PAGE_IND = 2805;
    final public static int COMPT_MSG_WB_ON_CURRENT_PAGE = 2806;
    final public static int COMPT_MSG_WB_ON_PAGE_DATA = 2807;
    final public static int COMPT_MSG_WB_ON_DRAW_DATA_NOTIFY =2808;
    final public static int COMPT_MSG_WB_PAGE_DATA_DOWNLOAD = 2809;
    final public static int COMPT_MSG_WB_XML_ON_NEW_DOC = 2810;
    final public static int COMPT_MSG_WB_XML_ON_NEW_PAGE = 2811;
    final public static int COMPT_MSG_WB_XML_ON_COPY_PAGE = 2812;
    /**缩略图更新*/
    final public static int COMPT_MSG_WB_THUMBNAIL_UPDATE = 2813;
    final public static int COMPT_MSG_WB_PAGEINFO_UPDATE = 2814;
    /**白板特有消息*/
    final public static int COMPT_MSG_WB_ANDROID_GETPAGEID=2829;
    final public static int COMPT_MSG_WB_ANDROID_GETPAGENO=2830;
    final public static int COMPT_MSG_WB_ANDROID_GETPAGEINFO=2832;
    /**聊天基本消息码*/
    final public static int COMPT_MSG_CHAT_ON_GROUP_CREATE=(2400+0);
    final public static int COMPT_MSG_CHAT_ON_GROUP_INFO_MODIFIED=(2400+1);
    final public static int COMPT_MSG_CHAT_ON_GROUP_INVITE=(2400+2);
    final public static int COMPT_MSG_CHAT_ON_GROUP_KICKOUT=(2400+3);
    final public static int COMPT_MSG_CHAT_ON_GROUP_DESTROY=(2400+4);
    final public static int COMPT_MSG_CHAT_ON_GROUP_USER_ONLINE=(2400+5);
    final public static int COMPT_MSG_CHAT_ON_GROUP_USER_OFFLINE=(2400+6);
    final public static int COMPT_MSG_CHAT_ON_GROUP_USER_LEAVE=(2400+7);
    final public static int COMPT_MSG_CHAT_ON_RECV_MSG=(2400+8);
    /**批注基本消息码*/
    final public static int COMPT_MSG_ANNO_CREATE_NEWID=2901;
    final public static int COMPT_MSG_ANNO_TEXTCREATE_NEWID=2902;
    final public static int COMPT_MSG_ANNO_TEXT_GETINFO=2903;
    final public static int COMPT_MSG_ANNO_HITTEST=2904;
    final public static int COMPT_MSG_ANNO_HITTEST2=2905;
    final public static int COMPT_MSG_ANNO_GETINFO=2906;

    /**
     * 3000 is the highest code in the class.
     */
    final public static int COMPT_TOKEN_MSG=3000;

    /**
     * The default 0 is always replaced by the constructor. No constant in this class uses 0.
     */
    private int msgType=0;//type
    private int nValue1=0;//第一个参数
    /**
     * This is a long while nValue1 is an int, so the second argument can carry values wider than
     * 32 bits.
     */
    private long nValue2=0L;//第二个参数

    /**
     * Package-private, so only classes in this package can build a ConfMsg. The arguments are
     * stored as given, with no range check against the constants.
     */
    ConfMsg(int msgType, int nValue1, long nValue2){
        this.msgType=msgType;
        this.nValue1=nValue1;
        this.nValue2=nValue2;
    }
    public int getMsgType(){
        return this.msgType;
    }
    /**
     * The lowercase n after "get" matches the field name nValue1, so bean-style tools will see the
     * property name as nValue1.
     */
    public int getnValue1(){
        return this.nValue1;
    }
    public long getnValue2(){
        return this.nValue2;
    }

    /**
     * Gives a fixed one-line form. For example, new ConfMsg(1001, 0, 5L) prints as "ConfMsg
     * [msgType=1001, nValue1=0, nValue2=5]".
     */
    @Override
    public String toString() {
        return "ConfMsg [msgType=" + msgType + ", nValue1=" + nValue1 + ", nValue2=" + nValue2 + "]";
    }

    /**
     * OPEN is 1 and CLOSE is 2, so value() is ordinal() + 1. Code that sends these values should
     * use value(), not ordinal().
     */
    public enum VIDEO_NOTIFY_OPER {
        VIDEO_NOTIFY_OPEN(1), VIDEO_NOTIFY_CLOSE(2);

        private final int value;

        private VIDEO_NOTIFY_OPER(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    // 视频状态
    public enum COMPT_MSG_VIDEO_ON_SWITCH {
        /**
         * The values are not contiguous: CLOSE is 0, OPEN 1, RESUME 2 and PAUSE 4, and 3 has no
         * constant. Declaration order also differs from value order, so ordinal() does not match
         * value().
         */
        OPEN(1), CLOSE(0), RESUME(2), PAUSE(4);

        /**
         * Unlike the other enums, this field is not final. Still, only the private constructor
         * assigns it, so each constant's value stays fixed.
         */
        private int value;

        private COMPT_MSG_VIDEO_ON_SWITCH(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    //phone status ind
    public enum PhoneCallStatus {
        /**
         * Each value equals the constant's ordinal, 0 through 7 in declaration order. Inserting or
         * reordering constants without renumbering would break that match.
         */
        Dialing(0),
        Ringing(1),
        Answered(2),
        Failed_NoAnswer(3),
        Failed_busy(4),
        HangOff(5),
        Connected(6),
        No_License(7);

        private int value;

        private PhoneCallStatus(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

    }

    //Phone call usergroup
    public enum PhoneCallUserRole {
        /**
         * The roles run 0–2 in declaration order, so value() matches ordinal().
         */
        MCPUT_VISIT(0),
        MCPUT_ATTENDEE(1),
        MCPUT_HOST(2);

        private final int value;

        private PhoneCallUserRole(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    public enum PhoneCallUserType {
        /**
         * Only 4 and 8 are defined, while ordinal() gives 0 and 1. The int to exchange is value().
         */
        MCPUT_TP(4),
        MCPUT_PHONE(8);

        private final int value;

        private PhoneCallUserType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    public enum SpeakerStatus {
        /**
         * The statuses run 0–3 in declaration order, with SPEAKER_STATUS_NULL at 0.
         */
        SPEAKER_STATUS_NULL(0),
        SPEAKER_STATUS_PC(1),
        SPEAKER_STATUS_TELLER(2),
        SPEAKER_STATUS_WISDOM(3);

        private final int value;

        private SpeakerStatus(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    public enum AUDIO_DEVICE {
        /**
         * MIC is 0 and SPEAKER is 1, matching the ordinals.
         */
        AUDIO_MIC(0), AUDIO_SPEAKER(1);

        private final int value;

        private AUDIO_DEVICE(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    public enum AUDIO_DEVICE_STATUS {
        /**
         * Here OPEN is 0 and CLOSE is 1, the reverse of COMPT_MSG_VIDEO_ON_SWITCH, where OPEN is 1
         * and CLOSE is 0. An int must be read with the enum that matches its source.
         */
        AUDIO_STATUS_OPEN(0),
        AUDIO_STATUS_CLOSE(1),
        AUDIO_STATUS_MUTE(2),
        AUDIO_STATUS_NO_DEVICE(3);

        private final int value;

        private AUDIO_DEVICE_STATUS(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    public enum VIDEO_MODE {
        /**
         * The modes run 0–3 in declaration order, so value() matches ordinal().
         */
        VIDEO_MODE_HOST(0),
        VIDEO_MODE_PRESENTER(1),
        VIDEO_MODE_SPOKESMAN(2),
        VIDEO_MODE_VIDEOCYCLE(3);

        private final int value;

        private VIDEO_MODE(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * This enum has no value field, so the only ints it offers are ordinal() values: Open is 0 and
     * Close is 1.
     */
    public enum VideoDeviceStatus {
        Open, Close
    }

    public enum VideoDeviceChange {
        /**
         * Add is 1 and Delete is 0, but they are declared in the opposite order. So Add.ordinal()
         * is 0 while Add.value() is 1.
         */
        Add(1), Delete(0);

        private final int value;

        private VideoDeviceChange(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Unmuted is 0 and muted is 1, as the engine's boolparam takes them.
     */
    public enum MuteStatus {
        /**
         * UNMUTE and MUTE are declared in value order, so ordinal() also gives 0 and 1.
         */
        UNMUTE(0), MUTE(1);

        private final int value;

        private MuteStatus(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }
}
