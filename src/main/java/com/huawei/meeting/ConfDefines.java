/*
 * Holds only integer constants for the conference layer: component ids, option keys, state and
 * event codes, enumerated types and maximum lengths. There are no methods and no instance state.
 * Every field is public static final int with a constant initializer, so the Java compiler copies
 * each value into the classes that use it, and a changed value reaches a caller only once that
 * caller is recompiled. Most groups are small enumerations; a few are built from distinct single
 * bits so members can be combined with OR and tested with AND. Several groups reuse the same
 * numbers, so a value means something only alongside the group it came from.
 */
package com.huawei.meeting;

/**
 * The class declares no constructor, so Java supplies a public no-argument one, though nothing
 * here needs an instance.
 */
public class ConfDefines {

    // 数据协议组件
    public static final int IID_COMPONENT_BASE      = 0x0000;
    /**
     * Every component id except BASE is a single bit, so several components fit in one int mask:
     * AS | AUDIO is 0x0002 | 0x0004 = 0x0006, and AND with 0x0004 recovers the audio bit. BASE is
     * zero and adds nothing to a mask. FT (0x0100) is numerically below WB (0x0200) although it is
     * declared after it.
     */
    public static final int IID_COMPONENT_DS        = 0x0001;
    public static final int IID_COMPONENT_AS        = 0x0002;
    public static final int IID_COMPONENT_AUDIO     = 0x0004;
    public static final int IID_COMPONENT_VIDEO     = 0x0008;
    public static final int IID_COMPONENT_CHAT      = 0x0020;
    public static final int IID_COMPONENT_POLLING   = 0x0040;
    public static final int IID_COMPONENT_WB        = 0x0200;
    public static final int IID_COMPONENT_FT        = 0x0100;
    public static final int IID_COMPONENT_MEDIA        = 0x0400;

    // 会议组件项
    public static final int COMPT_OPTION_VIDEO_DOUBLE_STREAM = 101;//双流
    /**
     * Component option codes are grouped by hundreds: 101 to 109 carry VIDEO in their names, 201
     * and 202 AUDIO, 301 AS, and 401 and 402 DS. The hundreds digit therefore matches the group,
     * e.g. 106 / 100 = 1 for a video option.
     */
    public static final int COMPT_OPTION_VIDEO_UDP = 102;//视频UDP
    public static final int COMPT_OPTION_VIDEO_NOT_REPORT_DEVICE = 103;//不上报视频设备
    public static final int COMPT_OPTION_VIDEO_P2P = 104;//视频P2P
    public static final int COMPT_OPTION_VIDEO_MAX_COUNT = 105;//最大视频数量(含辅流数量)
    public static final int COMPT_OPTION_VIDEO_MAX_ENCODE_RESOLUTION = 106;//编码最大支持分辨率
    public static final int COMPT_OPTION_VIDEO_MIN_ENCODE_RESOLUTION = 107;//编码最小支持分辨率。例如视小流的最小分辨率
    public static final int COMPT_OPTION_VIDEO_MAX_VIEW_RESOLUTION = 108;//查看的最大分辨率
    public static final int COMPT_OPTION_VIDEO_MAX_VIEW_COUNT = 109;//会议无需调整大小的查看数目

    /**
     * The audio options continue the hundreds scheme at 2xx, so they cannot collide with the 1xx
     * video codes above.
     */
    public static final int COMPT_OPTION_AUDIO_UC = 201; //语音UC
    public static final int COMPT_OPTION_AUDIO_TCP = 202; //语音TCP

    public static final int COMPT_OPTION_AS_P2P = 301; // 桌面源是否走P2P

    public static final int COMPT_OPTION_DS_WPS_DEFAULT = 401; // WPS文件默认解析组件
    public static final int COMPT_OPTION_DS_BMP_NOZOOM = 402; // BMP文件不自适应大小

    /**
     * Levels 0 to 3 are contiguous, while NONE is 9, well outside them, so a check written against
     * the range 0 to 3 does not include NONE.
     */
    public static final int LOG_LEVEL_ERROR = 0;
    public static final int LOG_LEVEL_WARNING = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_DEBUG = 3;
    public static final int LOG_LEVEL_NONE = 9;

    /*****************DataCast options defines Begin***********************/
    // 绘制质量
    public static final int DS_PIC_FORMAT_JPG = 1000; // jpg绘制内容
    /**
     * Picture formats start at 1000, above the DS_OPTION keys 1 to 3 declared next, so the two
     * groups never share a number.
     */
    public static final int DS_PIC_FORMAT_PNG = 1001; // png绘制内容
    public static final int DS_PIC_FORMAT_BMP = 1002; // bmp绘制内容
    /*****************DataCast options defines End***********************/

    public static final int DS_OPTION_QUALITY = 1;// 绘制质量option
    /**
     * These option keys run 1 to 3 and are separate from the 1000-based format values that can
     * accompany the quality key.
     */
    public static final int DS_OPTION_SIZE = 2;// 缩放比支持option
    public static final int DS_OPTION_DOUBLE = 3;//是否支持双击

    // 合成图片源类型
    public static final int SUR_OUTPUT_HDC = 0;//TYPE_DDB
    public static final int SUR_OUTPUT_HBITMAP = 1;//TYPE_DIB

    /**
     * The sentinel is negative, so it cannot equal any id that is zero or positive.
     */
    public static final int POLLING_INVALID_ID = -1;

    /**
     * The limits from here down mix unrelated fields in one list; apart from the notes on
     * individual lines, their units are not stated.
     */
    public static final int TC_MAX_USER_NAME_LEN = 64;//TC_FT_MAX_USER_NAME_LEN
    public static final int TC_MAX_CONF_USER_INFO_LEN = 256;//TC_FT_MAX_CONF_USER_INFO_LEN
    public static final int TC_MAX_ANNO_LEN = 128;//TC_FT_MAX_ANNO_LEN
    public static final int TC_MAX_SITE_URL_LEN = 256;
    public static final int TC_MAX_TABLE_NAME_LEN = 64;
    public static final int TC_MAX_CONF_TITLE_LEN = 128;
    public static final int TC_MAX_CONF_SITE_ID_LEN = 16;
    public static final int TC_MAX_URI_LEN = 128;
    public static final int TC_MAX_USER_LOG_URI_LEN = 128;
    public static final int TC_MAX_CONF_SERVER_IP = 128;
    public static final int TC_MAX_HOST_KEY_LEN = 32;     // 主持人密码长度
    public static final int NHME_MAX_FILE_PATH = 260;
    public static final int GROUP_MAX_LEN = 32;// TC_FT_GROUP_MAX_LEN
    /**
     * 49152 is 48 × 1024, far above every other limit in this group, whose next highest is 260.
     */
    public static final int CHAT_MAX_MSG_LEN = 49152;//T120_FT_MAX_USER_MSG_COUNT /(CHAT_TYPE_MAX + 1)
    public static final int TC_MAX_PHONE_CONF_NUM_LEN = 16;          //TC_FT_MAX_PHONE_CONF_NUM_LEN

    //ping status code
    public static final int PING_STATUS_SUCCESS = 0;
    /**
     * SUCCESS is 0 and the six other outcomes run 1 to 6, so any nonzero status is one of the
     * non-success cases listed here.
     */
    public static final int PING_STATUS_CANCELED = 1;
    public static final int PING_STATUS_TIMEOUT = 2;
    public static final int PING_STATUS_CONNECT_FAILURE = 3;
    public static final int PING_STATUS_LICENSE_OUT = 4;
    public static final int PING_STATUS_THRUPUT_OUT = 5;
    public static final int PING_STATUS_UNAVAILABLE = 6;

    //ping ret code
    public static final int PING_RET_STATUS = 1;
    /**
     * These three values equal CONF_PING_RET_STATUS, COMPLETE and TIMEOUT declared further down;
     * the conference set adds FAILURE as 4.
     */
    public static final int PING_RET_COMPLETE = 2;
    public static final int PING_RET_TIMEOUT = 3;

    //DS功能选项
    public static final int DOC_PROPERTY_FULLNAME = 1;
    public static final int DOC_PROPERTY_ORDER = 2;
    public static final int DOC_PROPERTY_COMPLETE = 3;
    public static final int DOC_PROPERTY_TYPE = 4;
    public static final int DOC_PROPERTY_DATA_READY = 5;

    public static final int PAGEPROP_TITLE = 1;
    /**
     * PAGEPROP_TITLE and NET_OPT_MAC_CONN_NUM are both 1, and the NET_OPT keys run 1 to 4; these
     * are separate key spaces, so a bare 1 is ambiguous until its group is known.
     */
    public static final int NET_OPT_MAC_CONN_NUM = 1;
    public static final int NET_OPT_NID = 2;
    public static final int NET_OPT_NTYPE = 3;
    public static final int NET_OPT_EXP_TIME = 4;
    public static final int TC_MAX_ENCRYPTION_KEY = 32;         //最大加密key长度

    /**
     * Domain options run 257 to 262, which is 0x101 to 0x106, so they never overlap the NET_OPT
     * keys 1 to 4 above.
     */
    public static final int NET_DOMAIN_OPT_ENABLE_UDP = 257;
    public static final int NET_DOMAIN_OPT_INDEX = 258;
    public static final int NET_DOMAIN_OPT_ENABLE_UDP_AUTOCTRL = 259;
    public static final int NET_DOMAIN_OPT_ENABLE_MULTICAST = 260;
    public static final int NET_DOMAIN_OPT_SET_ENCRYPTION_KEY = 261;
    public static final int NET_DOMAIN_OPT_ENABLE_AUTO_RECONN = 262;

    /**
     * Reports follow the order of their names, from DISCONNECT 0 to EXCELLENCE 4, so a larger
     * number names a better state, e.g. BAD 1 < GOOD 3.
     */
    public static final int NET_REPORT_DISCONNECT = 0;
    public static final int NET_REPORT_BAD = 1;
    public static final int NET_REPORT_NOMAL = 2;
    public static final int NET_REPORT_GOOD = 3;
    public static final int NET_REPORT_EXCELLENCE = 4;

    public static final int QTYPE_SINGLE_CHOICE = 0;//QUESTION_TYPE_MULTIPLE_CHOICE
    public static final int QTYPE_MULTI_CHOICE = 1;//QUESTION_TYPE_MULTI_CHOICE
    public static final int QTYPE_QA = 2;//QUESTION_TYPE_QA

    public static final int CHAT_MIN_TIME_INTERVAL = 200;
    /**
     * Chat types are contiguous from 0 to 2, so each one is a valid index into an array of length
     * 3.
     */
    public static final int CHAT_TYPE_PUBLIC = 0;
    public static final int CHAT_TYPE_GROUP = 1;
    public static final int CHAT_TYPE_PRIVATE = 2;

    //REASON
    public static final int REASON_GROUP_USER_NULL = 0; //无原因
    public static final int REASON_GROUP_USER_ADD = 1; //好友加入群组
    public static final int REASON_GROUP_USER_DEL = 2; //好友退出群组
    /**
     * This leave-reason group reuses 0, 1 and 2 from the group-user reasons above:
     * REASON_GROUP_USER_ADD and REASON_LEAVE_GROUP_KICKED are both 1. Which meaning applies
     * depends on the notification the value arrives with, and the two groups cannot share one
     * switch, because Java rejects duplicate case labels.
     */
    public static final int REASON_LEAVE_GROUP_SELF = 0; //用户自己退出了群组
    public static final int REASON_LEAVE_GROUP_KICKED = 1; //用户被管理员踢出了群组
    public static final int REASON_LEAVE_GROUP_OTHER = 2; //用户因除自己主动退出、被管理员踢外的理由(好友退群、好友被踢、好友因系统故障离线)退出了群组

    /**
     * Change kinds start at 1, so 0 is not a video change.
     */
    public static final int VIDEO_CHANGE_ADD = 1;
    public static final int VIDEO_CHANGE_REMOVE = 2;
    public static final int VIDEO_CHANGE_UPDATE = 3;


    /**
     * Mix flags are bits: AV_MIX 0x3 is exactly AUDIO_MIX 0x1 | VIDEO_MIX 0x2, and PHONE_ALONE 0x0
     * is the empty mask with neither bit set.
     */
    public static final int TC_SESS_FLAG_PHONE_ALONE = 0x0;
    public static final int TC_SESS_FLAG_AUDIO_MIX = 0x1;
    public static final int TC_SESS_FLAG_VIDEO_MIX = 0x2;
    public static final int TC_SESS_FLAG_AV_MIX = 0x3;

    /**
     * Each version number carries the digits of its name, 10, 11, 20 and 30. They rise in
     * declaration order and compare numerically, e.g. VER_11 > VER_10.
     */
    public static final int TC_AS_ENCODE_VER_10 = 10;
    public static final int TC_AS_ENCODE_VER_11 = 11;
    public static final int TC_AS_ENCODE_VER_20 = 20;
    public static final int TC_AS_ENCODE_VER_30 = 30;

    public static final int VIDEO_DEVICE_PC = 1;
    public static final int VIDEO_DEVICE_PHONE = 2;
    public static final int VIDEO_DEVICE_ZZTP = 3;

    public static final int TC_MAX_PATH = 256;
    /**
     * The modify flags are single bits from 0x0004 to 0x0040 and can be OR-ed into one change
     * mask; this group declares no 0x0001 or 0x0002 bit.
     */
    public static final int TC_USER_MODIFY_PF = 0x0004;
    public static final int TC_USER_MODIFY_PS = 0x0008;
    public static final int TC_USER_MODIFY_PC = 0x0010;
    public static final int TC_USER_MODIFY_PD = 0x0020;
    public static final int TC_USER_MODIFY_PU = 0x0040;

    /**
     * Unlike VIDEO_CHANGE, where ADD is 1 and REMOVE is 2, here REMOVE is 0 and ADD is 1, so the
     * two change enumerations cannot be converted by value.
     */
    public static final int DEVICE_CHANGE_REMOVE = 0;
    public static final int DEVICE_CHANGE_ADD = 1;

    public static final int AUDIO_MIX_METHOD_CLIENT = 1;
    public static final int AUDIO_MIX_METHOD_MRS = 2;

    public static final int THIRDCAPTURE_NULL = 0;
    public static final int THIRDCAPTURE_HIKVISION = 1;
    public static final int THIRDCAPTURE_FRANCE = 2;

    /**
     * Phone session states form one contiguous run from IDLE 0 to NO_CONF_RESOURCE 7.
     */
    public static final int PHONE_MCPCS_IDLE = 0;
    public static final int PHONE_MCPCS_OPEN_READY = 1;
    public static final int PHONE_MCPCS_OPEN_RESET = 2;
    public static final int PHONE_MCPCS_OPEN_PENDING = 3;
    public static final int PHONE_MCPCS_OPEN_FAILED = 4;
    public static final int PHONE_MCPCS_OPEN = 5;
    public static final int PHONE_MCPCS_CLOSED = 6;
    public static final int PHONE_MCPCS_NO_CONF_RESOURCE = 7;

    /*----------媒体流类型---------*/
    public static final int TC_MRS_AUDIO = 0x04;        //音频流
    /**
     * The stream type bits 0x04 and 0x08 have the same values as IID_COMPONENT_AUDIO and
     * IID_COMPONENT_VIDEO.
     */
    public static final int TC_MRS_VIDEO = 0x08;//录屏流（&调阅流）

    /*----------视频控制状态---------*/
    public static final int VIDEO_OPERATOR_CLSOE = 0;       //视频通知，关闭视频流
    /**
     * Operator codes are 0, 2, 4 and 5; 1 and 3 are unassigned in this group, so these do not form
     * a dense range.
     */
    public static final int VIDEO_OPERATOR_RESUME = 2;      //回复视频
    public static final int VIDEO_OPERATOR_PAUSE = 4;       //暂停视频
    public static final int VIDEO_OPERATOR_ERROR = 5;       //视频出错

    /*----------视频数据控制---------*/
    public static final int VIDEO_NOTIFY_OPEN = 1;              //视频通知，打开视频流
    /**
     * Notify codes are 1 to 5 and 7, with 6 unassigned. The phone-session data pair differs by 1
     * (3 and 4), but the MCU-session pair differs by 2 (5 and 7).
     */
    public static final int VIDEO_NOTIFY_CLOSE = 2;             //视频通知，关闭视频流
    public static final int VIDEO_NOTIFY_DATA_SENDTO_PHONESESSION = 3;     //视频数据推向SVN的phoneSession看的
    public static final int VIDEO_NOTIFY_NULLDATA_SENDTO_PHONESESSION = 4;     //无视频数据
    public static final int VIDEO_NOTIFY_DATA_SENDTO_MCUSESSION = 5;
    public static final int VIDEO_NOTIFY_NULLDATA_SENDTO_MCUSESSION = 7;

    /*----------音频控制状态---------*/
    public static final int AUDIO_STATUS_OPEN           = 0;    //音频打开状态
    /**
     * OPEN is 0, so an int left at its Java default of 0 reads as open.
     */
    public static final int AUDIO_STATUS_CLOSE          = 1;    //音频关闭状态
    public static final int AUDIO_STATUS_MUTE           = 2;    //音频静音状态
    public static final int AUDIO_STATUS_NO_DEVICE      = 3;    //音频没有设备
    
    /**************************AUDIO NOTIFY***************************/
    public static final int AUDIO_MIC                   = 0;    //麦克风
    /**
     * MIC and SPEAKER (0 and 1) select a device, while the codes from OPEN_MIC onward (1 to 10)
     * are actions. SPEAKER and OPEN_MIC are both 1, so the two sets cannot appear in one switch
     * without a duplicate case label.
     */
    public static final int AUDIO_SPEAKER               = 1;    //扬声器
    public static final int AUDIO_OPEN_MIC              = 1;    //打开麦克风
    public static final int AUDIO_CLOSE_MIC             = 2;    //关闭麦克风
    public static final int AUDIO_MUTE_MIC              = 3;    //禁言
    public static final int AUDIO_UNMUTE_MIC            = 4;    //取消禁言
    /**
     * Actions pair up by parity: each open or enter code is odd and its undo is the next even
     * code, e.g. MUTE 3 with UNMUTE 4 and OPEN_SPEAKER_TP 9 with CLOSE_SPEAKER_TP 10.
     */
    public static final int AUDIO_PRIVATE_CHAT_ENTER     = 5;    //进入私密会话
    public static final int AUDIO_PRIVATE_CHAT_LEAVE     = 6;    //退出私密会话
    public static final int AUDIO_OPEN_MIC_TP           = 7;    //打开麦克风插T8000
    public static final int AUDIO_CLOSE_MIC_TP          = 8;    //关闭麦克风T8000
    public static final int AUDIO_OPEN_SPEAKER_TP          = 9;    //打开扬声器插T8000
    public static final int AUDIO_CLOSE_SPEAKER_TP          = 10;    //关闭扬声器T8000
    
    /**
     * The codec ids 0 to 8 are all distinct but declared out of numeric order; iLBC is 6 yet
     * appears before AMR at 2.
     */
    public static final int AUDIO_Codec_PCMA            = 0;    //G711A
    public static final int AUDIO_Codec_PCMU            = 1;    //G711U
    public static final int AUDIO_Codec_iLBC            = 6;    //iLBC
    public static final int AUDIO_Codec_AMR             = 2;    //AMR
    public static final int AUDIO_Codec_AMRWB           = 3;    //AMR-WB
    public static final int AUDIO_Codec_G723            = 4;    //G723
    public static final int AUDIO_Codec_G729            = 5;    //G729
    public static final int AUDIO_Codec_G722            = 7;    //G722
    public static final int AUDIO_Codec_Opus            = 8;    //opus
    /**
     * NUM is 9, one more than the highest codec id 8 and equal to the nine codec constants above,
     * so every codec id is a valid index into an array sized NUM.
     */
    public static final int AUDIO_Codec_NUM             = 9;    //支持的音频编码格式总数目

    public static final int TC_MAX_PHONE_PASS_CODE_LEN = 32;     // 手机已加入SVN的id长度
    public static final int TC_SVN_MAX_URL_LEN = 128;            //SVN url长度
    public static final int TC_SVN_MAX_USERNAME_LEN = 64;        //SVN用户名长度
    public static final int TC_SVN_MAX_USERPWD_LEN = 32;         //SVN用户密码长度

    public static final int QOS_TYPE_AUDIO = 1;//QOS_MEDIA_AUDIO
    public static final int QOS_TYPE_VIDEO = 2;//QOS_MEDIA_VIDEO
    public static final int QOS_TYPE_DATA = 3;//QOS_MEDIA_DATA

    public static final int TC_MAX_PHONE_USER_NAME_LEN = 64;  // 手机昵称长度Utf8编码
    public static final int TC_MAX_PHONE_SVR_URL_LEN = 128;                 //手机SVR URL长度

    /**
     * Every option here except BASE is a distinct single bit, declared out of numeric order
     * (NET_LIMIT 0x8 before PHONE 0x4). An option mask is their OR, e.g. USERLIST | QOS = 0x1 |
     * 0x40 = 0x41, and BASE 0x0 is the mask with no option set.
     */
    public static final int CONF_OPTION_BASE = 0x0;
    public static final int CONF_OPTION_USERLIST = 0x1;
    public static final int CONF_OPTION_LOAD_BALANCING = 0x2;
    public static final int CONF_OPTION_NET_LIMIT = 0x8;
    public static final int CONF_OPTION_PHONE = 0x4;

    public static final int CONF_OPTION_SUPER_CONF = 0x200;//SVN
    public static final int CONF_OPTION_VIDEO_DOUBLE_STREAM = 0x10;
    public static final int CONF_OPTION_VIDEO_UDP = 0x20;
    public static final int CONF_OPTION_CLOUD_SYSTERM = 0x8000;//云会议
    public static final int CONF_OPTION_HOST_NO_GRAB = 0x400;//主持人不可抢麦
    public static final int CONF_OPTION_HWUC = 0x1000;
    public static final int CONF_OPTION_UC_AUDIO = 0x2000;
    public static final int CONF_OPTION_PRESENTER_GRAB = 0x800;//主讲人可抢麦
    public static final int CONF_OPTION_WITH_SBC = 0x80000;
    public static final int CONF_OPTION_DISABLE_NEWAUTH = 0x00040000;
    public static final int CONF_OPTION_FLOW_CONTROL = 0x00000100;
    public static final int CONF_OPTION_NO_VIDEO = 0x00020000;
    public static final int CONF_OPTION_AUDIO_TCP = 0x00004000;
    public static final int CONF_OPTION_MULTIPLE_TCP = 0x00400000;
    public static final int CONF_OPTION_DLL_NOT_FREE = 0x00010000;
    public static final int CONF_OPTION_CLOUD_MODE = 0x10000000;
    public static final int CONF_OPTION_QOS = 0x00000040;
    /**
     * CLOUD_MODE 0x10000000 is bit 28, the highest flag in this set, so every mask built from
     * these flags stays a positive int; bit 31 would be the sign bit.
     */
    public static final int CONF_OPTION_RUDP = 0x00800000;
    
    /**
     * UNKNOWN is 0 in both the OS and the device enumerations, so a zero-initialized int field
     * reads as unknown.
     */
    public static final int CONF_OS_UNKNOWN = 0;
    public static final int CONF_OS_WIN = 1;
    public static final int CONF_OS_LINUX = 2;
    public static final int CONF_OS_MACOS = 3;
    public static final int CONF_OS_IOS = 4;
    public static final int CONF_OS_ANDROID = 5;
    
    public static final int CONF_DEV_UNKNOWN = 0x0;
    public static final int CONF_DEV_PC = 0x1;
    public static final int CONF_DEV_PDA = 0x2;
    public static final int CONF_DEV_PHONE = 0x3;
    public static final int CONF_DEV_PAD = 0x4;
    public static final int CONF_DEV_GATEWAY = 0x5;
    public static final int CONF_DEV_IPPHONE = 0x6;
    public static final int CONF_DEV_TC = 0x7;

    /**
     * Roles are the single bits 0x1, 0x2 and 0x8, so one mask can hold several, e.g. HOST |
     * PRESENTER = 0x3, and AND with 0x8 tests for GENERAL; 0x4 is unassigned.
     */
    public static final int CONF_ROLE_HOST = 0x1;
    public static final int CONF_ROLE_PRESENTER = 0x2;
    public static final int CONF_ROLE_GENERAL = 0x8;

    public static final int TC_AUDIO_DEVICE_NAME_MAX_LEN = 256;    //音频设备名称最大长度

    public static final int TC_SVN_MAX_PROXY_DOMAIN_LEN = 128;     //SVN Proxy domain
    public static final int TC_SVN_MAX_PROXY_URL_LEN = 128;        //SVN Proxy url和port
    public static final int TC_SVN_MAX_PROXY_USERNAME_LEN = 256;    //SVN Proxy 用户名utf8
    public static final int TC_SVN_MAX_PROXY_USERPWD_LEN = 256;     //SVN Proxy密码utf8
    /**
     * Tunnel modes and the proxy kinds below both use 0 to 3, so a value is read against its own
     * group only.
     */
    public static final int TC_SVN_TUNNEL_MODE_DTLS = 0;
    public static final int TC_SVN_TUNNEL_MODE_TLS = 1;
    public static final int TC_SVN_TUNNEL_MODE_UDP = 2;
    public static final int TC_SVN_TUNNEL_MODE_UDPS = 3;
    /**
     * NONE is 0, so a default-initialized int selects no proxy, and UNKNOWN takes the last value,
     * 3.
     */
    public static final int TC_SVN_PROXY_NONE = 0;                //无代理
    public static final int TC_SVN_PROXY_HTTP = 1;                //HTTP代理
    public static final int TC_SVN_PROXY_SOCKS5 = 2;            //socks5 无密码代理
    public static final int TC_SVN_PROXY_UNKNOWN = 3;

    //数据区域横竖屏幕标志
    public static final int DS_DISP_MODE_FREE = 0;
    public static final int DS_DISP_MODE_CENTER = 1;

    /**
     * Zoom modes start at 1, so 0 is not a zoom mode.
     */
    public static final int DS_ZOOM_PAGESIZE = 1;// 适配显示区域
    public static final int DS_ZOOM_DISPSIZE = 2;// 原文件大小显示
    public static final int DS_ZOOM_FITWIDTH = 3;// 适配区域宽度
    public static final int DS_ZOOM_PERCENT = 4;// 按百分比显示

    /**
     * Annotation flags are single bits from 0x0001 to 0x0040, so they combine, e.g. CANBESELECTED
     * | CANBEMOVED = 0x0030.
     */
    public static final int DS_ANNOT_FLAG_EXCLUSIVE = 0x0001;//互斥批注
    public static final int DS_ANNOT_FLAG_EXCLUSIVEPERUSER = 0x0002;//每用户互斥批注
    public static final int DS_ANNOT_FLAG_OUTLINEFEEDBACK = 0x0004;//有轮廓反馈的批注
    public static final int DS_ANNOT_FLAG_FIXEDSIZE = 0x0008;//大小固定的批注(位置可变)
    public static final int DS_ANNOT_FLAG_CANBESELECTED = 0x0010;//可选中的批注
    public static final int DS_ANNOT_FLAG_CANBEMOVED = 0x0020;
    public static final int DS_ANNOT_FLAG_PAGEFRAME = 0x0040;//新增PAGEFRAME

    /**
     * Annotation types 11 to 14 share their numbers with drawing types 11 to 14 below, so the two
     * groups must not be compared with each other.
     */
    public static final int DS_ANNOT_TYPE_LASERPOINTER = 11;//激光笔类型
    public static final int DS_ANNOT_TYPE_DRAWING = 12;//画笔类型
    public static final int DS_ANNOT_TYPE_CUSTOMER = 13;//用户自定义类型
    public static final int DS_ANNOT_TYPE_TEXT = 14;//文本写作类型(WPS)

    public static final int DS_PEN_TYPE_NORMAL = 1;
    public static final int DS_PEN_TYPE_HILIGHT = 2;

    //矩形图元类型定义
    public static final int DS_ANNOTDRAWING_TYPE_FREEHAND = 1;//手画笔
    public static final int DS_ANNOTDRAWING_TYPE_HILIGHT = 2;//高亮笔
    public static final int DS_ANNOTDRAWING_TYPE_RECTANGLE = 3;//矩形
    public static final int DS_ANNOTDRAWING_TYPE_FILLRECTANGLE = 4;//带复制背景的矩形
    public static final int DS_ANNOTDRAWING_TYPE_ROUNDRECTANGLE = 5;//圆角矩形
    public static final int DS_ANNOTDRAWING_TYPE_FILLROUNDRECTANGLE = 6;//带复制背景的圆角矩形
    public static final int DS_ANNOTDRAWING_TYPE_ELLIPSE = 7;//椭圆
    public static final int DS_ANNOTDRAWING_TYPE_FILLELLIPSE = 8;//带复制背景的椭圆
    public static final int DS_ANNOTDRAWING_TYPE_LINE = 9;//直线
    public static final int DS_ANNOTDRAWING_TYPE_LINEARROW = 10;//单箭头直线
    public static final int DS_ANNOTDRAWING_TYPE_LINEDOUBLEARROW = 11;//双箭头直线
    /**
     * The last three drawing types are declared in descending order: WBPEN 12, WBERASE 13,
     * PAGEFRAME 14. Together with 1 to 11, every value from 1 to 14 is assigned once.
     */
    public static final int DS_ANNOTDRAWING_TYPE_PAGEFRAME = 14;//页面矩形
    public static final int DS_ANNOTDRAWING_TYPE_WBERASE = 13;
    public static final int DS_ANNOTDRAWING_TYPE_WBPEN = 12;

    //画笔类型定义
    public static final int DS_BRUSH_STYLE_NULL = 0;
    public static final int DS_BRUSH_STYLE_SOLID = 1;
    public static final int DS_BRUSH_STYLE_GRADIENT = 2;
    public static final int DS_BRUSH_STYLE_HATCH = 3;
    public static final int DS_BRUSH_STYLE_PATTERN = 4;

    //画笔风格定义
    public static final int DS_PEN_STYLE_SOLID = 0;
    /**
     * In pen styles, NULL is 5 in the middle of the range, whereas in the brush styles above NULL
     * is 0; a zero pen style means SOLID.
     */
    public static final int DS_PEN_STYLE_DASH = 1;
    public static final int DS_PEN_STYLE_DOT = 2;
    public static final int DS_PEN_STYLE_DASHDOT = 3;
    public static final int DS_PEN_STYLE_DASHDOTDOT = 4;
    public static final int DS_PEN_STYLE_NULL = 5;
    public static final int DS_PEN_STYLE_INSIDEFRAME = 6;
    public static final int DS_PEN_STYLE_USERSTYLE = 7;
    public static final int DS_PEN_STYLE_ALTERNATE = 8;

    public static final int DS_SELECT_MODE_UNSELECT = 0;//不可选中
    public static final int DS_SELECT_MODE_ALL = 1;//自己/他人都可选中
    public static final int DS_SELECT_MODE_OTHERS = 2;//仅自己才可选中
    public static final int DS_SELECT_MODE_SOMEONE = 3;//仅他人才可选中

    public static final int DS_HITTEST_MODE_ALL = 0;
    public static final int DS_HITTEST_MODE_OTHERS = 1;
    public static final int DS_HITTEST_MODE_SOMEONE = 2;
    /**
     * Each FORCE hit-test mode is its plain counterpart plus 3: ALL 0 becomes ALL_FORCE 3, OTHERS
     * 1 becomes 4, and SOMEONE 2 becomes 5.
     */
    public static final int DS_HITTEST_MODE_ALL_FORCE = 3;
    public static final int DS_HITTEST_MODE_OTHERS_FORCE = 4;
    public static final int DS_HITTEST_MODE_SOMEONE_FORCE = 5;

    //封装系统矩阵函数用常量定义
    public static final int DsRotateFlipBase       = 0;    // 无效起始值，勿使用
    /**
     * Plain rotations take 0 to 3, one step per 90 degrees, e.g. 270 / 90 = 3.
     */
    public static final int DsRotateNoneFlipNone   = DsRotateFlipBase + 0;
    public static final int DsRotate90FlipNone     = DsRotateFlipBase + 1;
    public static final int DsRotate180FlipNone    = DsRotateFlipBase + 2;
    public static final int DsRotate270FlipNone    = DsRotateFlipBase + 3;

    /**
     * The FlipY codes fill 4 to 7 but not in rotation order: None is 6, 90 is 7, 180 is 4 and 270
     * is 5.
     */
    public static final int DsRotateNoneFlipY      = DsRotateFlipBase + 6;
    public static final int DsRotate90FlipY        = DsRotateFlipBase + 7;
    public static final int DsRotate180FlipY       = DsRotateFlipBase + 4;
    public static final int DsRotate270FlipY       = DsRotateFlipBase + 5;

    /**
     * The FlipX names are aliases, because mirroring across one axis equals a 180 degree rotation
     * followed by mirroring across the other: NoneFlipX is 180FlipY = 4, and 180FlipX is NoneFlipY
     * = 6.
     */
    public static final int DsRotateNoneFlipX      = DsRotate180FlipY;
    public static final int DsRotate90FlipX        = DsRotate270FlipY;
    public static final int DsRotate180FlipX       = DsRotateNoneFlipY;
    public static final int DsRotate270FlipX       = DsRotate90FlipY;

    /**
     * Flipping both axes equals a 180 degree rotation, so each FlipXY code is the plain rotation
     * 180 degrees further round. NoneFlipXY 2 equals 180FlipNone, 90FlipXY 3 equals 270FlipNone,
     * and 180FlipXY 0 and 270FlipXY 1 wrap past 360.
     */
    public static final int DsRotateNoneFlipXY     = DsRotateFlipBase + 2;
    public static final int DsRotate90FlipXY       = DsRotateFlipBase + 3;
    public static final int DsRotate180FlipXY      = DsRotateFlipBase + 0;
    public static final int DsRotate270FlipXY      = DsRotateFlipBase + 1;

    /**
     * Only 0 to 7 are assigned above, so the sixteen rotate-and-flip names reduce to eight
     * distinct codes; Max, 8, is their count and an exclusive upper bound.
     */
    public static final int DsRotateFlipMax        = 8;

    public static final int CONF_PING_RET_STATUS = 1;//会议Ping中间状态
    public static final int CONF_PING_RET_COMPLETE = 2;//会议Ping完成 成功状态
    public static final int CONF_PING_RET_TIMEOUT = 3;//会议Ping完成 超时状态
    public static final int CONF_PING_RET_FAILURE = 4;//会议Ping完成 失败状态

    /**
     * Limit kinds run 2 to 6 and are declared out of order; 0 and 1 are not assigned.
     */
    public static final int LIMIT_DATA_AUDIO = 3;//语音限制数量
    public static final int LIMIT_DATA_CHAT = 2;//文字限制数量
    public static final int LIMIT_DATA_SCREEN = 4;//桌面共享限制数量
    public static final int LIMIT_DATA_CACHE = 5;//缓冲区限制数量
    public static final int LIMIT_DATA_DOC = 6;//批注消息限制数量

    /**
     * Document property keys split at 10000: the DOC_PROPERTY keys 1 to 5 above fall in the system
     * range that starts at 0, and any key at or above 10000 lies in the user range.
     */
    public static final int DOCPROP_SYSTEM_BASE = 0; //DS corebase-20000 the same as machine definition
    public static final int DOCPROP_USER_BASE = 10000;

    /**
     * Page properties use the same split, so PAGEPROP_TITLE 1 falls in the system range.
     */
    public static final int PAGEPROP_SYSTEM_BASE = 0;
    public static final int PAGEPROP_USER_BASE = 10000;

    //会议中共享事件
    public static final int AS_STATE_NULL = 0x0; //空闲状态(默认状态)
    public static final int AS_STATE_VIEW = 0x1; //观看者
    public static final int AS_STATE_START = 0x2; //非共享状态(仅本地)
    public static final int AS_STATE_PAUSE = 0x3; //暂停状态
    public static final int AS_STATE_PAUSEVIEW = 0x4;

    /**
     * The sub-states 0x100 and 0x200 sit above every bit the main states 0 to 4 use, so the two
     * can be OR-ed without overlap: VIEW | SUB_CONTROL = 0x101, and AND with 0xFF gives back 0x1
     * while AND with 0x300 gives 0x100.
     */
    public static final int AS_STATE_SUB_NORMAL = 0x0; //正常模式
    public static final int AS_STATE_SUB_CONTROL = 0x100;
    public static final int AS_STATE_SUB_ANNOTATION = 0x200;

    //会议中链接事件
    public static final int AS_SESSION_DISCONNECT = 0x0; //会话断开状态
    public static final int AS_SESSION_OWNER = 0x1;
    public static final int AS_SESSION_FLOWCONTROL = 0x2;
    /**
     * This connection group reuses 0 to 2 from the session group just above: DISCONNECT and
     * CONNECT are both 0, OWNER and CONNECTED both 1, and FLOWCONTROL and CONNECTING both 2. A
     * session value must therefore be read against its own group, and the two groups cannot share
     * a switch.
     */
    public static final int AS_SESSION_CONNECT = 0x0;
    public static final int AS_SESSION_CONNECTED = 0x1;
    public static final int AS_SESSION_CONNECTING = 0x2;

    //会议中控制权限
    public static final int AS_PRIVILEGETYPE_CONTROL = 0x1; //共享控制权限
    /**
     * The two privilege types are bits, so CONTROL | ANNOTATION = 0x3 holds both.
     */
    public static final int AS_PRIVILEGETYPE_ANNOTATION = 0x2; //批注控权限

    //数据锁定状态
    public static final int AS_LOCK_SCREENDATA_LOCK = 0x0; //锁定会话权限
    /**
     * LOCK is 0, so an int left at its Java default of 0 reads as locked rather than unlocked.
     */
    public static final int AS_LOCK_SCREENDATA_UNLOCK = 0x1; //解锁会话权限

    //共享类型
    public static final int AS_SHARINGTYPE_DESKTOP = 0x0; //共享桌面
    public static final int AS_SHARINGTYPE_APP = 0x1; //共享应用

    //开关值
    public static final int AS_SWITCH_OFF = 0x0; //关
    public static final int AS_SWITCH_ON = 0x1; //开

    //共享通道消息
    public static final int AS_USER_DEFINE_DATA = 0x1; //共享数据
    public static final int AS_USER_DEFINE_REMOTE_SHARE = 0x2; //远程协助
    public static final int AS_USER_DEFINE_CONTROL = 0x3; //共享控制（窗口句柄和分辨率）
    public static final int AS_USER_DEFINE_CORE_ERROR = 0x4; // 核心错误通知
    /**
     * This length limit is declared among the message type codes 1 to 4 but is not one of them.
     */
    public static final int AS_USERDEFINE_MSG_MAX_LEN = 1024; // 自定义消息最大长度

    //远程共享动作
    public static final int REMOTESHARE_ACTION_SHARE = 1;
    public static final int REMOTESHARE_ACTION_STOP = 2;
    public static final int REMOTESHARE_ACTION_REJECT = 3;

    //抓屏方式
    public static final int AS_CAPTURE_GDI = 0x0; //GDI
    public static final int AS_CAPTURE_MD = 0x1; //微端
    public static final int AS_CAPTURE_GDIEX = 0x2; //GDIEX
    public static final int AS_CAPTURE_MAG = 0x3;   //MAG
    public static final int AS_CAPTURE_MAC = 0x4;   //MAC GDIEX
    public static final int AS_CAPTURE_ANDROID = 0x5;   //ANDROID TP
    public static final int AS_CAPTURE_VIEW = 0x6;   //Android按View绘制

    //会中共享设置
    public static final int AS_SCREENDATAFORMAT_DDB = 0x0; //DDB共享通用
    public static final int AS_SCREENDATAFORMAT_DIB = 0x1; //DIB 共享，DIB位图信息
    public static final int AS_SCREENDATAFORMAT_DC = 0x2;

    //会中回放
    public static final int AS_ACTION_DELETE = 0x0; //删除
    public static final int AS_ACTION_ADD = 0x1;
    public static final int AS_ACTION_MODIFY = 0x2;
    public static final int AS_ACTION_REQUEST = 0x3;
    public static final int AS_ACTION_REJECT = 0x4;

    /**
     * Action codes run 0 to 4, then 6 and 7, with 5 unassigned; each SPEC code is its plain action
     * plus 6, so DELETE 0 becomes 6 and ADD 1 becomes 7.
     */
    public static final int AS_ACTION_DELETE_SPEC = 0x6;
    public static final int AS_ACTION_ADD_SPEC = 0x7;


    //共享属性
    public static final int AS_PROP_TIMEINTERVAL = 0x1;
    /**
     * Property keys are written mostly in hex, DEFAULT_CAP_TYPE in decimal (9 is 0x9), and are
     * declared out of numeric order. All twenty are distinct, spanning 0x1 to 0x21, so a new key
     * has to be checked against the whole list and not just its neighbours.
     */
    public static final int AS_PROP_MAXBITRATE = 0x2;
    public static final int AS_PROP_PICTUREQUALITY = 0x3;
    public static final int AS_PROP_DEFAULT_CAP_TYPE = 9; //默认抓屏类型
    public static final int AS_PROP_VIEW_SIZE = 0x6;
    public static final int AS_PROP_VIEW_ORIGIN_POINT = 0x7;
    public static final int AS_PROP_VIEW_FACTOR = 0xA;
    public static final int AS_PROP_REMOTESCREEN_SIZE = 0xC;
    public static final int AS_PROP_SAMPLING = 0x14;
    public static final int AS_PROP_DUMP_DATA = 0xF;
    public static final int AS_PROP_BORDER_SEARCH = 0xE;
    public static final int AS_PROP_DATA_CHANNEL = 0x10; //辅流通道，默认是单条通道为0
    public static final int AS_PROP_SHARING_RECT = 0x15;
    public static final int AS_PROP_SCALE_QUALITY = 0x16; //缩放质量，默认是低质量
    public static final int AS_PROP_CONTROL_TIMEINTERVAL = 0x17;
    public static final int AS_PROP_DEFAULT_BORDER_WIDTH = 0x11; // 设置边界框宽度
    public static final int AS_PROP_FIRST_KEY_FRAME_DELAY = 0x12;
    public static final int AS_PROP_COLOR_SPACE = 0x18;
    public static final int AS_PROP_CONF_AS_CAP_INFO = 0x21; // 共享采集起点信息
    public static final int AS_PROP_REMOTE_PPI = 0x13;

    //范围搜索
    public static final int AS_BORDER_SEARCH_OFF = 0x0;
    public static final int AS_BORDER_SEARCH_ON = 0x1;

    //抓屏回调的通知类型
    public static final int AS_CBK_SCREEN_DATA = 0x10001;
    /**
     * Callback codes carry their category in the upper 16 bits: screen 0x1xxxx, annotation
     * 0x2xxxx, session state 0x4xxxx and camera 0x8xxxx. As a result, code >> 16 gives 1, 2, 4 or
     * 8, e.g. 0x40003 >> 16 = 4. SCREEN_BOND, declared below, is 0x10003 and fills the gap between
     * SIZE 0x10002 and BORDER 0x10004.
     */
    public static final int AS_CBK_SCREEN_SIZE = 0x10002;
    public static final int AS_CBK_SCREEN_BORDER = 0x10004;

    //会话回调的通知类型
    public static final int AS_CBK_STATE_SESSION = 0x40002; //会话状态
    /**
     * SHARINGSTATE 0x40001 is declared after SESSION 0x40002; across the six state codes, the low
     * half runs 1 to 6.
     */
    public static final int AS_CBK_STATE_SHARINGSTATE = 0x40001; //共享状态
    public static final int AS_CBK_STATE_PRIVILEGE = 0x40003; //会话权限
    public static final int AS_CBK_STATE_MODULE = 0x40004; //模块状态
    public static final int AS_CBK_STATE_VERSION = 0x40005; //版本
    public static final int AS_CBK_STATE_CHANNEL = 0x40006; //数据通道类型

    //批注回调的通道类型
    public static final int AS_CBK_ANNOTA_DATA = 0x20001; //数据
    /**
     * CAMERA_GETINFO 0x80001 is the only code in the 0x8 category, even though it is declared in
     * the annotation block.
     */
    public static final int AS_CBK_CAMERA_GETINFO = 0x80001;//相机信息

    //绑定信息类型
    public static final int AS_CBK_SCREEN_BOND = 0x10003;

    /**
     * The mask bits are 1 and 2, so BORDER | UPDATE = 3 sets both.
     */
    public static final int SH_SCREEN_DATA_INFO_MASK_BORDER = 1;
    public static final int SH_SCREEN_DATA_INFO_MASK_UPDATE = 2;

    public static final int SPEAKER_STATUS_NULL = 0x0;
    public static final int SPEAKER_STATUS_PC = 0x1;
    public static final int SPEAKER_STATUS_TELLER = 0x2;
    public static final int SPEAKER_STATUS_WISDOM = 0x3;

    /////////////////////////////////////会议全流控内核参数接口新增/////////////////////////

    public static final int AS_CHANNEL_TYPE_NULL        = 0x00; //空白通道
    public static final int AS_CHANNEL_TYPE_NORMAL      = 0x01; //AS-普通通道(数据保持最佳清晰效果)
    public static final int AS_CHANNEL_TYPE_LOW_QUALITY = 0x02; //AS-视频通道(数据多帧低质量，尽量保持流畅)
    public static final int AS_CHANNEL_TYPE_TP          = 0x03; //AS-音视频TP机

    /**
     * DATA_CHANNEL_NORMAL is 0 whereas CHANNEL_TYPE_NORMAL above is 1, so the two normal constants
     * are not interchangeable.
     */
    public static final int AS_DATA_CHANNEL_NORMAL      = 0x00; //AS-普通通道
    public static final int AS_DATA_CHANNEL_SESSION     = 0x01; //AS-分局发布(视频在BS-分局模式下)

    /**
     * The rotation constants hold the angle itself in degrees, 0 to 270 in steps of 90, so angle /
     * 90 gives 0 to 3; the size constants below are indexes instead.
     */
    public static final int VIDEO_ROTATE_0    = 0;//CAM旋转角度
    public static final int VIDEO_ROTATE_90    = 90;//CAM旋转角度
    public static final int VIDEO_ROTATE_180    = 180;//CAM旋转角度
    public static final int VIDEO_ROTATE_270    = 270;//CAM旋转角度
    /**
     * Size codes are indexes 0 to 8 in ascending pixel count, with width and height present only
     * in the name: 640_480 is 4 and covers 307200 pixels, while 1280_720 is 7 and covers 921600.
     */
    public static final int VIDEO_SIZE_160_120  = 0;//CAM分辨率
    public static final int VIDEO_SIZE_176_144  = 1;
    public static final int VIDEO_SIZE_320_240  = 2;
    public static final int VIDEO_SIZE_352_288  = 3;
    public static final int VIDEO_SIZE_640_480  = 4;
    public static final int VIDEO_SIZE_704_576  = 5;
    public static final int VIDEO_SIZE_960_720  = 6;
    public static final int VIDEO_SIZE_1280_720  = 7;
    public static final int VIDEO_SIZE_1920_1080  = 8;

}
