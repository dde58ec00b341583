/*
 * Holds the integer result codes used across the meeting server modules as constants on a single
 * interface. Any class can name a code as a qualified field, or use the names unqualified by
 * implementing the interface. Values are grouped in numeric bands per module, as the banner
 * comments mark: CMU in 29XXX; PTCPT in 20XXX to 22XXX, with 23000 as its end marker; FOCUS mostly
 * in 24XXX plus 25801 and 25802; CRU in 26XXX; shared codes in 33XXX; database codes in 40XXX;
 * license codes between the 41000 and 42000 markers; then thread-pool, XML and timer codes in
 * 43XXX, 45XXX and 46XXX. Only the success code is zero. There are no methods and no state, and
 * each constant stands on its own.
 */
package com.huawei.meeting.common;

/**
 * Fields of a Java interface are implicitly public, static and final, so the modifiers written on
 * each line change nothing, and every value here is a compile-time constant. The compiler copies
 * such constants into each class that uses them, so a changed number reaches a caller only after
 * that caller is recompiled. Being constants, they can also serve as case labels in a switch on a
 * returned code. The CRU SIP codes follow a fixed rule: 26000 plus the SIP status, so 404 Not
 * Found gives 26000 + 404 = 26404.
 */
public interface ASErrorCode
{

    //////////////////////////////////
    ////CMU error map : 29XXX     
    //////////////////////////////////
    /** 内部超时 */
    public static final int CMU_INTERNAL_TIMEOUT = 29036;
    /** 获取焦点异常 */
    public static final int CMU_DETECT_FOCUS_EXCEPTOIN = 29038;
    /** 绑定Focus服务失败 */
    public static final int CMU_BIND_FOCUS_EXCEPTION = 29037;
    /** 向发布订阅代理注册接口失败 */
    public static final int CMU_BIND_ISSUE_INTF_FAIL = 29039;
    /** 内部未知错误 */
    public static final int CMU_INTERNAL_ERROR = 29102;
    /** 订阅事件通知失败 */
    public static final int CMU_ACTIVATE_CMUEVENT_FAILED = 29104;
    /** 创建者帐号不能重复 */
    public static final int CMU_CREATOR_CANNOT_MULTIPLE = 29502;
    /** 会议主席号码或成员号码非法 */
    public static final int CMU_CHAIRMAN_MEMBER_PWD_INVALID = 29503;
    /** 无效会议号码或安全会议号码 */
    public static final int CMU_CONFID_OR_SECURECONFID_INVALID = 29504;
    /** 循环会议规则非法*/
    public static final int CMU_CYCLE_TYPE_INVALID = 29505;
    /** 区域不存在或不匹配 */
    public static final int CMU_AREA_ID_INVALID = 29506;
    /** 会议开始时间非法 */
    public static final int CMU_CONF_BEGIN_TIME_INVALID = 29507;
    /** 会议结束时间非法 */
    public static final int CMU_CONF_END_TIME_INVALID = 29508;
    /** 会议描述太长 */
    public static final int CMU_CONF_DESCRIPTION_INVALID = 29512;
    /** 会议主题太长 */
    public static final int CMU_CONF_SUBJECT_INVALID = 29515;
    /** 会议类型非法 */
    public static final int CMU_CONF_TYPE_INVALID = 29521;
    /** 企业不存在 */
    public static final int CMU_ENTERPRISE_ID_INVALID = 29522;
    /** 会议开放属性非法 */
    public static final int CMU_FUNCBITS_INVALID = 29523;
    /** 会议媒体属性非法 */
    public static final int CMU_MEDIABITS_INVALID = 29524;
    /** 用户帐号非法 */
    public static final int CMU_USER_ACCOUNT_INVALID = 29525;
    /** 用户名非法 */
    public static final int CMU_USER_NAME_INVALID = 29526;
    /** 用户角色非法 */
    public static final int CMU_USER_ROLE_INVALID = 29529;
    /** 邀请入会人数比最小预约人数还小 */
    public static final int CMU_MIN_RESERVED_AMOUNT_INVALID = 29533;
    /** 会议不存在 */
    public static final int CMU_CONFID_INVALID = 29535;
    /** 定时器模块初始化失败 */
    public static final int CMU_TIMERSESSION_INITIAL_FAILED = 29543;
    /** 会议开始时间大于结束时间 */
    public static final int CMU_CONF_BEGINEND_TIME_INVALID = 29546;
    /** 会议持续时间超过最大允许时间 */
    public static final int CMU_CONF_DURATION_INVALID = 29547;
    /** 终端类型不存在 */
    public static final int CMU_UETYPE_NOT_EXISTS = 29555;
    /** 参数非法 */
    public static final int CMU_IN_PARAMETER_INVALID = 29595;
    /** 会议与会人数超出会议预约最大人数 */
    public static final int CMU_MAX_MEMBER_AMOUNT_INVALID = 29598;
    /** 会议结束日期非法 */
    public static final int CMU_CONF_END_DATE_INVALID = 29599;
    /** 会议开始日期非法 */
    public static final int CMU_CONF_BEGIN_DATE_INVALID = 29600;
    /** 主讲人数超出范围 */
    public static final int CMU_MAX_SPOKENMAN_AMOUNT_INVALID = 29601;
    /** 会议记录已经存在 */
    public static final int CMU_RECORD_EXIST_IN_DB = 29602;
    /** 不存在会议记录 */
    public static final int CMU_NO_RECORDS_IN_DB = 29603;
    /** 查询时间不能为空 */
    public static final int CMU_QUERY_TIME_CANNOT_EMPTY = 29593;
    /** 定时器启动失败*/
    public static final int CMU_SET_TIMER_FAILED = 29587;
    /** 创建失败,不能创建过期会议*/
    public static final int CMU_NO_CONF_CREATE = 29704;

    /** 会议频率：acRule为空（周期性会议日期为空）*/
    public static final int CMU_CYCLERULE_INVALID = 29705;

    //////////////////////////////////
    ////PTCPT error map : 21XXX/23XXX   
    //////////////////////////////////
    // internal error: 20XXX
    /** 初始化sip协议栈失败*/
    public static final int PTCPT_INIT_SIP_STACK_FAIL = 20001;
    /** 向CRU投递IN_DLG消息时，SIP对话为空*/
    public static final int PTCPT_SEND_IN_DLG_REQUEST_WHEN_SIP_DLG_IS_NULL = 20728;
    /** 接收到未知SIP请求消息*/
    public static final int PTCPT_RECEIVE_UNKNOWN_SIP_REQUEST = 20730;
    /** 关闭Sip对话失败*/
    public static final int PTCPT_CLOSE_SIP_DIALOG_ERROR = 20731;
    /** SIPERRORMESSAGE的SIP信息为空*/
    public static final int PTCPT_SIPMESSAGE_OF_SIPERRORMESSAGE_NULL = 20732;
    /** SipAgent的Sip消息处理器为空*/
    public static final int PTCPT_SIPHANDLER_OF_SIPAGENT_IS_NULL = 20732;
    /** SIP消息的SDP信息为空*/
    public static final int PTCPT_SDP_IS_EMPTY = 20733;
    /** 转换SDK消息为SIPMESSAGE失败*/
    public static final int PTCPT_SDKMESSAGE_2_SIPMESSAGE_ERROR = 20733;
    /** 转换SDK消息为SIPERRORMESSAGE失败*/
    public static final int PTCPT_SDKMESSAGE_2_SIPERRORMESSAGE_ERROR = 20734;
    /** 不支持Re-INVITE*/
    public static final int PTCPT_REINVITE_AUDIO_2_VIDEO_NOT_SUPPORTED = 20734;
    /** SIPMESSAGE转成SIPREQUEST失败*/
    public static final int PTCPT_SIPMESSAGE_2_SIPREQUEST_ERROR = 20735;
    /** 非法SIP请求RE-INVITE*/
    public static final int PTCPT_REINVITE_NOT_HANDLED = 20735;
    /** 非法SIPURL*/
    public static final int PTCPT_INVALID_REQUEST_URI = 20736;
    /** SIPMESSAGE转化为SIPRESPONSE失败*/
    public static final int PTCPT_SIPMESSAGE_2_SIPRESPONSE_ERROR = 20736;
    /** 转SIP消息失败*/
    public static final int PTCPT_CAST_SIP_REQUEST_FAIL = 20701;
    /** 转SIP应答失败*/
    public static final int PTCPT_CAST_SIP_RESPONSE_FAIL = 20702;
    /** SIP ID转USER失败*/
    public static final int PTCPT_SIP_DIALOG_ID_2_USER_FAIL = 20703;
    /** SIPSTACK 返回ERROR消息*/
    public static final int PTCPT_SIPSDK_ERROR_RECEIVED = 20704;
    /** Sipsdk 返回未知消息*/
    public static final int PTCPT_SIPSDK_UNKONWN_MSG_RECEIVED = 20705;
    /** Sip消息转接器为空*/
    public static final int PTCPT_SIP_MSG_HANDLER_NULL = 20706;
    /** 消息分发session绑定失败*/
    public static final int PTCPT_BIND_SIP_MSG_DISPATCHER_SESSION_ERROR = 20707;
    /** Sip messageHandler未绑定*/
    public static final int PTCPT_NARROW_SIP_MSG_HANDLER_ERROR = 20708;
    /** SipRespone对象创建失败*/
    public static final int PTCPT_CREATE_SIP_RESPONSE_ERROR = 20709;
    /** 设置SIP Record-Route头失败 */
    public static final int PTCPT_SET_SIP_RECORD_ROUTE_HEADER_ERROR = 20710;
    /** Sip请求触发器中未知消息*/
    public static final int PTCPT_UNKNOWN_SIP_INVITE_REACH_ERROR = 20711;
    /** Sip请求对象创建失败*/
    public static final int PTCPT_CREATE_SIP_REQUEST_ERROR = 20712;
    /** 发送SIP请求失败*/
    public static final int PTCPT_SEND_SIP_REQUEST_ERROR = 20713;
    /** 发送sip应答失败*/
    public static final int PTCPT_SEND_SIP_RESPONSE_ERROR = 20714;
    /** 根据自己IP和端口创建SIPaddress失败*/
    public static final int PTCPT_SIP_FACTORY_CREATE_ADDRESS_ERROR = 20715;
    /** SIP200的消息体为空*/
    public static final int PTCPT_SIP_200_OK_RESPONSE_BODY_NULL = 20716;
    /** 创建SIP请求的ACK*/
    public static final int PTCPT_CREATE_ACK_BY_SIP_RESPONSE_NULL = 20717;
    /** 打印sip错误详细信息*/
    public static final int PTCPT_PRINT_SIP_ERROR_DETAIL = 20718;
    
    /** 向SipStack发送SipRequest返回错误*/
    public static final int PTCPT_SIPSDK_SEND_SIP_REQUEST_ERROR = 20719;
    /** SipStack发送RESPONSE 返回失败*/
    public static final int PTCPT_SIPSDK_SEND_SIP_RESPONSE_ERROR = 20720;
    /** 收到异常消息(属于非法SIP请求）*/
    public static final int PTCPT_BAD_SIP_REQUEST_RECEIVED = 20721;
    /** 收到异常消息，来自Sip对端*/
    public static final int PTCPT_RECEIVE_ERROR_MESSAGE_FROM_SIPSDK = 20722;
    /** 双工：向对端发送Sip请求失败*/
    public static final int PTCPT_SEND_SIP_REQUEST_ERROR_IN_SIPSDK = 20723;
    /**双工：发送Sip响应时失败*/
    public static final int PTCPT_SEND_SIP_RESPONSE_ERROR_IN_SIPSDK = 20724;
    /** 双工：生成错误Sip响应消息error*/
    public static final int PTCPT_SIPSDK_GENERATE_ERROR_RESPONSE = 20725;
    /** Sip响应与原请求无法匹配*/
    public static final int PTCPT_SIPRESPONSE_NOT_MATCH_WITH_SIPREQUEST = 20726;
    /** Sip对话正在关闭中*/
    public static final int PTCPT_SIP_DIALOG_IS_CLOSING = 20727;
    /** 对方不支持视频媒体请求*/
    public static final int PTCPT_UE_NOT_SUPPORT_VEDIO_MEDIA = 20729;
    
    
    
    // PTCPT error code map IDO error: 21XXX
    /** 重复操作*/
    public static final int PTCPT_USER_OPERATION_REPEAT = 21201;
    /** 创建SIP消息分发器失败*/
    public static final int PTCPT_SIP_MSG_DISPATCHER_SESSION_CREATE_FAIL = 21202;
    /** 创建定时器失败*/
    public static final int PTCPT_TIMER_SESSION_CREATE_FAIL = 21203;
    /** 创建默认Logger失败*/
    public static final int PTCPT_CREATE_DEFAULT_LOGGER_ERROR = 21204;
    /** 创建其它Logger失败*/
    public static final int PTCPT_CREATE_OTHER_LOGGER_ERROR = 21205;
    /** Logger ID非法*/
    public static final int PTCPT_LOGGER_ID_INVALID = 21206;
    /** 用户定时器ID小于等于0*/
    public static final int PTCPT_USER_TIMER_ID_LESS_EQUAL_ZERO = 21207;
    /** 创建定时器失败*/
    public static final int PTCPT_CREATE_TIMER_ERROR = 21208;
    /** 根据ID获取user失败*/
    public static final int PTCPT_FIND_USER_BY_ID_ERROR = 21209;
    /** 非法的用户类型*/
    public static final int PTCPT_UNKNOWN_USER_TYPE = 21210;
    /** 根据方法名查找SIP请求失败*/
    public static final int PTCPT_FIND_SIP_REQUEST_BY_METHOD_ERROR = 21211;
    /** 根据方法名查找定时器id失败*/
    public static final int PTCPT_FIND_TIMER_ID_BY_METHOD_ERROR = 21212;
    /** 启动定时器失败*/
    public static final int PTCPT_SET_STATISTIC_TIMER_ERROR = 21213;
    /** CRU的消息处理代理uri非法*/
    public static final int PTCPT_CRUMSGHANDLEPROXY_ADDRESS_INVALID = 21214;
    /** 绑定CRU失败*/
    public static final int PTCPT_BIND_CRU_ERROR = 21215;
    /** CRU操作重复*/
    public static final int PTCPT_OPERATION_2_CRU_REPEAT = 21216;
    /** 点播CRU定时器启动失败*/
    public static final int PTCPT_SET_CRU_OPERATION_TIMER_ERROR = 21217;
    /** 向CRU获取sdp消息超时*/
    public static final int PTCPT_CALL_CRU_2_ACQUIRE_SDP_TIMEOUT = 21218;
    /** 向CRU刷新sdp消息超时*/
    public static final int PTCPT_CALL_CRU_2_REFRESH_SDP_TIMEOUT = 21219;
    /** 向CRU静音用户消息超时*/
    public static final int PTCPT_CALL_CRU_2_MUTE_USER_TIMEOUT = 21220;
    /** 向CRU取消静音用户消息超时*/
    public static final int PTCPT_CALL_CRU_2_UNMUTE_USER_TIMEOUT = 21221;
    /** CRU回调给CMU时非法操作ID*/
    public static final int PTCPT_UNKONWN_CALL_2_CRU_OPERATION_ID = 21222;
    /** 重复创建新对话*/
    public static final int PTCPT_CANNOT_REPEAT_CREATE_NEW_DIALOG = 21223;
    /** 根据用户操作无法找到会话实体ID*/
    public static final int PTCPT_CANNOT_FIND_SESSION_ID_BY_USER_OPERATION = 21224;
    /** CruSession缓存ID与invite参数不匹配(关联上下文失败)*/
    public static final int PTCPT_CACHED_USER_SESSION_ID_NOT_EQUAL_PARAM = 21225;
    /** Focus的消息处理代理地址非法*/
    public static final int PTCPT_FOCUSMSGHANDLEPROXY_ADDRESS_INVALID = 21227;
    /** 绑定Focus代理失败*/
    public static final int PTCPT_BIND_FOCUS_ERROR = 21226;
    /** 向Focus转化SIPUSER*/
    public static final int PTCPT_CONVERT_SIPUSER_2_PHONEUSER_EEROR = 21228;
    /** 向CRU请求放音超时*/
    public static final int PTCPT_CALL_CRU_2_PLAY_VOICE_TIMEOUT = 21229;
    /** Focus通知ms的sdp属性集为空*/
    public static final int PTCPT_FOCUS_PROXY_ATTRIBUTE_USER_NULL = 21232;
    /** mgw link获取confID错误*/
    public static final int PTCPT_MGW_LINK_INIVTE_EXTRACT_CONF_ID_ERROR = 21233;
    /** 订阅会议事件超时*/
    public static final int PTCPT_CALL_FOCUS_SUBSCRIBE_CONF_STATUS_TIMEOUT = 21234;
    /** 订阅会议事件回复错误*/
    public static final int PTCPT_CALL_FOCUS_SUBSCRIBE_CONF_STATUS_ERROR = 21235;
    /** 在会议回收列表中提供了一个会议*/
    public static final int PTCPT_RECYCLE_CONFERENCE_LIST_CONTAIN_CONFERENCE = 21236;
    /** 在会议用户回收列表中提供了一个用户*/
    public static final int PTCPT_CONFERENCE_USER_LIST_CONTAIN_USER = 21237;
    /** 在会议回收用户列表中回收一个空的用户*/
    public static final int PTCPT_RECYCLE_USER_LIST_CONTAIN_USER = 21238;
    /** 移除用户时，用户不在会议用户列表中*/
    public static final int PTCPT_CONFERENCE_USER_LIST_EMPTY_TO_REMOVE_USER = 21239;
    /** 从会议中移除一个未包括中的用户*/
    public static final int PTCPT_CANNOT_REMOVE_CONFERENCE_UNCONTAINED_USER = 21240;
    /** 从会议实体缓存列表中未通过CONF ID找到会议实体*/
    public static final int PTCPT_FIND_CONFERENCE_BY_CONF_ID_ERROR = 21241;
    /** CRU插件: timerId与会议ID映射关系未找到*/
    public static final int PTCPT_FOCUS_FROXY_TIMER_ID_NULL = 21242;
    /** CRU插件: 通知类型未知*/
    public static final int PTCPT_INVALID_NOTIFY_CHANGED_TYPE_RECEIVED = 21243;
    /** CRU插件：ＧＷ　ＬＩＮＫ内部会议号与外部会议号映射表为空*/
    public static final int PTCPT_CRU_PROXY_USER_IS_NULL = 21244;
    /** CRU插件： 内部会议号与外部会议号映射表无此会议号*/
    public static final int PTCPT_CRU_PROXY_NOT_FOUND_IN_MAP = 21245;
    /** CRU插件：ＧＷ　ＬＩＮＫ内部CONF ID与PHONE　USER映射表获取信息为空*/
    public static final int PTCPT_FOCUS_PROXY_USER_OR_CONFERENCE_IS_NULL = 21246;
    /** 会议用户在创建时用户SIPURI非法*/
    public static final int PTCPT_PC_USER_INIVTE_EXTRACT_CONF_ID_ERROR = 21248;
    /** FOCUS插件：ＧＷ　ＬＩＮＫ内部会议号与PHONE　USER映射表无此会议号*/
    public static final int PTCPT_FOCUS_PROXY_NOT_FOUND_IN_MAP = 21247;
    /** 向focus查询用户能否入会超时*/
    public static final int PTCPT_CALL_FOCUS_CAN_USER_JOIN_CONF_TIMEOUT = 21249;
    /** 转换为IFocusConfOperCallback失败*/
    public static final int PTCPT_CONVERT_TO_IFOCUSCONFOPERCALLBACK_ERROR = 21250;
    /** 被邀方超时未接入*/
    public static final int PTCPT_CALL_FOCUS_INVITE_USERS_TIMEOUT = 21251;
    /** 被踢方超时为收到回应*/
    public static final int PTCPT_CALL_FOCUS_KICK_USERS_TIMEOUT = 21252;
    /** 静音方超时为收到回应*/
    public static final int PTCPT_CALL_FOCUS_MUTE_USERS_TIMEOUT = 21253;
    /** 取消静音方超时为收到回应*/
    public static final int PTCPT_CALL_FOCUS_UNMUTE_USERS_TIMEOUT = 21254;
    /** 会议静音超时*/
    public static final int PTCPT_CALL_FOCUS_MUTE_CONFERENCE_TIMEOUT = 21255;
    /** 取消会议静音超时*/
    public static final int PTCPT_CALL_FOCUS_UNMUTE_CONFERENCE_TIMEOUT = 21256;
    /** 外网LINK收到用户未接入错误*/
    public static final int PTCPT_RECEIVE_ERROR_USRE_NOTIFY = 21259;
    /** CRU插件：ＧＷ　ＬＩＮＫ内部会议号与CONF映射表为空*/
    public static final int PTCPT_FOCUS_PROXY_ATTRIBUTE_CONF_NULL = 21260;
    /** 删除列表项错误*/
    public static final int PTCPT_ERASE_ITEM_FROM_CONTAINER_ERROR = 21261;
    /** ＧＷ　ＬＩＮＫ内部CONF ID与主会场　USER映射表获获取信息*/
    public static final int PTCPT_FOCUS_PROXY_USER_IS_NULL = 21262;
    /** 查找会议实体为空*/
    public static final int PTCPT_FOCUS_PROXY_CONFERNCE_IS_NULL = 21263;
    /** 会议参数为空*/
    public static final int PTCPT_CONFERNCE_ARG_IS_NULL = 21264;
    /** MGW_LINK通知邀请用户失败，但requestID无法查找到后续应答用户列表*/
    public static final int PTCPT_ONINVITEUSERSRESULT_USER_ID_LIST_SIZE_ERROR = 21265;
    /** 根据请求ID查找MGW请求应答列表为空*/
    public static final int PTCPT_FIND_MGW_INVITE_USERLIST_BY_REQUESTID_ERROR = 21266;
    /** 会议功能属性非法*/
    public static final int PTCPT_CONFERENCE_FUNCBITS_EMPTY = 21267;
    /** 向focus申请大小会议切换超时*/
    public static final int PTCPT_CALL_FOCUS_SWITCH_AUDIO_TO_MULTIMEDIA_TIMEOUT = 21268;
    /** Focus插件：非法uri类型*/
    public static final int PTCPT_UNKNOWN_URI_TYPE = 21269;
    /** Focus插件: 向FOCUS获取MS超时*/
    public static final int PTCPT_CALL_FOCUS_QUERY_MS_SERVER_INFO_TIMEOUT = 21270;
    /** 向focus请求通知会场欢迎语超时*/
    public static final int PTCPT_CALL_FOCUS_NOTIFY_CONF_WELCOME_VOICE_TIMEOUT = 21271;
    /** 向focus请求录制欢迎语超时*/
    public static final int PTCPT_CALL_FOCUS_CAN_RECORD_CONF_WELCOME_VOICE_TIMEOUT = 21272;
    /** 请求focus通知ｃｕｒｉ绑定会议超时*/
    public static final int PTCPT_CALL_FOCUS_BIND_CONF_TIMEOUT = 21273;
    /** 请求focus通知ｃｕｒｉ取消绑定会议超时*/
    public static final int PTCPT_CALL_FOCUS_UNBIND_CONF_TIMEOUT = 21274;
    
    //CRU: 212XX
    /** 用户SDP与刷新后的MRS SDP不一致*/
    public static final int PTCPT_CALL_USER_UNEQUAL_REFRESHED_MRS_SDP = 21230;
    /** 重复关闭同一个SIP对话*/
    public static final int PTCPT_REPEAT_TO_CLOSE_THE_SAME_SIP_DIALOG = 21231;
    /** 接收CRU发送的放语音指令失败*/
    public static final int PTCPT_RECEIVE_PLAY_VOICE_ERROR_FROM_CRU = 21257;
    /** 与会方链路认证超时*/
    public static final int PTCPT_LINK_MCU_TIMEOUT  = 21258;

    
    
    
    
    //IVR error code: 210XX
    /** 创建用户失败*/
    public static final int PTCPT_USER_NEW_NULL = 21001;
    /** 创建IVR用户失败*/
    public static final int PTCPT_IVR_USER_NEW_NULL = 21002;
    /** 创建电话用户失败*/
    public static final int PTCPT_PHONE_USER_NEW_NULL = 21003;
    /** 创建IP用户失败*/
    public static final int PTCPT_PC_USER_NEW_NULL = 21004;
    /** 创建MGW用户对象失败  */
    public static final int PTCPT_MGW_LINK_USER_NEW_NULL = 21005;
    /** 创建MCU用户失败  */
    public static final int PTCPT_MCU_LINK_USER_NEW_NULL = 21006;
    /** 创建UC用户失败*/
    public static final int PTCPT_UC_USER_NEW_NULL = 21007;
    /** 创建SRC用户失败*/
    public static final int PTCPT_SRC_BIND_CONF_USER_NEW_NULL = 21008;
    /** 创建IVR电话用户失败*/
    public static final int PTCPT_IVR_PHONE_USER_NEW_NULL = 21009;
    /** 创建IVRUC用户失败*/
    public static final int PTCPT_IVR_UC_USER_NEW_NULL = 21010;
    /** 创建定时器类失败*/
    public static final int PTCPT_TIMER_NULL = 21021;
    /** 创建SIP协议栈封装类失败*/
    public static final int PTCPT_SIP_AGENT_NEW_NULL = 21022;
    /**    创建SIP消息分发器失败*/
    public static final int PTCPT_SIP_MSG_DISPATCHER_SESSION_NEW_NULL = 21023;
    /** Focus插件：电话用户为空*/
    public static final int PTCPT_FOCUS_PROXY_PHONE_USER_NULL = 21024;
    /** 创建会议对象失败*/
    public static final int PTCPT_CONFERENCE_NEW_NULL = 21025;
    /** 创建定时器session类失败*/
    public static final int PTCPT_TIMER_SESSION_NEW_NULL = 21026;
    /** IVR输入错误达到最大次数*/
    public static final int PTCPT_IVR_INPUT_ERROR_REACH_MAX_TIME = 21300;
    /** IVR录会场名失败*/
    public static final int PTCPT_IVR_RECORD_USER_NAME_ERROR = 21301;
    /** IVR录会议欢迎语失败*/
    public static final int PTCPT_IVR_RECORD_CONF_WELCOME_VOICE_ERROR = 21302;
    
    
    
    //DECODE XML:214XX
    /** 初始化XML解析器失败*/
    public static final int PTCPT_INIT_XML_PARSER_ERROR = 21400;
    /** 解析XML数据包出错*/
    public static final int PTCPT_DECODE_XML_MESSAGE_ERROR = 21401;
    /** 解析XML数据包发生异常*/
    public static final int PTCPT_DECODE_XML_MESSAGE_OCCUR_EXCEPTION = 21402;
    /** 创建XML消息出错*/
    public static final int PTCPT_ENCODE_XML_MESSAGE_ERROR = 21403;
    /** 创建XML消息发生异常*/
    public static final int PTCPT_ENCODE_XML_MESSAGE_OCCUR_EXCEPTION = 21404;
    /** 解析不识别的消息*/
    public static final int PTCPT_UNKNOWN_MGW_MESSAGE_RECEIVED = 21405;
    /** 接收到不完整的MGW消息包时*/
    public static final int PTCPT_IMCOMPLETE_MGW_MESSAGE_RECEIVED = 21406;
    /** 消息ROOT不为期望值*/
    public static final int PTCPT_ROOT_TAG_NAME_ERROR  = 21407;

    //DECODE IDO消息头: 215XX
    /** 解析IDO消息体错误*/
    public static final int PTCPT_DECODE_IDO_MESSAGE_ERROR  = 21500;
    /** 用MSG的M_T找不到用户*/
    public static final int PTCPT_CANNOT_FIND_USER_BY_M_T   = 21502;
    /** 未知消息类型 */
    public static final int PTCPT_UNKNOWN_IDO_MESSAGE_RECEIVED = 21501;
    
    //PTCPT 第三方订阅
    /** 重新订阅CONF状态，返回OK*/
    public static final int PTCPT_RESUBSCRIBE_CONF_STATE_OK    = 22901;
    
    //PTCPT 数据统计229xx
    /** 设置码流统计通知标记*/
    public static final int PTCPT_SET_STATISTIC_INFO_CODE      = 22900;
    
    /** PTCPT错误码结束值*/
    public static final int PTCPT_ERROR_CODE_END = 23000;
    
    //////////////////////////////////
    ////FOCUS error code map : 240XX    
    //////////////////////////////////
    //会议状态问题
    //会议不存在: 24001~24010   
    /** 分配内存失败*/
    public static final int FOCUS_CANNOT_ALLOCATE_MEMORY = 24001;
    /** 生成会议ID失败*/
    public static final int FOCUS_CANNOT_GENERATE_CONFID = 24002;
    /** 生成会议PASSCODE失败*/
    public static final int FOCUS_CANNOT_GENERATE_PASSCODE = 24002;
    /** 创建CRU服务实例时失败*/
    public static final int FOCUS_CANNOT_BIND_CRU_SERVICE = 24003;
    /** 创建PTCPT服务实例时失败*/
    public static final int FOCUS_CANNOT_BIND_PTCPT_SERVICE = 24004;
    /** 创建CMU服务实例时失败*/
    public static final int FOCUS_CANNOT_BIND_CMU_SERVICE = 24005;
    /** 记录数据到ECONF_INFO失败*/
    public static final int FOCUS_CANNOT_INSERT_DATA_TO_ECONF_INFO = 24006;
    /** 记录数据TO USER_INFO失败*/
    public static final int FOCUS_CANNOT_INSERT_DATA_TO_USER_INFO = 24007;
    /** 记录数据到USER_NOTIFY失败*/
    public static final int FOCUS_CANNOT_INSERT_DATA_TO_USER_NOTIFY = 24008;
    /** 会议不存在*/
    public static final int FOCUS_CONFERENCE_NOT_EXIST = 24009;
    /** 更新ECONF_INFO数据失败*/
    public static final int FOCUS_CANNOT_UPDATE_DATA_IN_ECONF_INFO = 24010;
    
    
    //CMU or CRU问题
    //FOCUS模块依赖问题: 24011~24021 
    /** sql.xml文件解析错误*/
    public static final int FOCUS_CANNOT_PARSE_SQL_XML_FILE = 24011;
    /** 获取SQL句柄失败*/
    public static final int FOCUS_CANNOT_GET_SQL_FROM_XML = 24013;
    /** TimerSessionContent 为空*/
    public static final int FOCUS_TIMER_SESSION_NEW_NULL = 24014;
    /** TimerSession 创建失败*/
    public static final int FOCUS_TIMER_SESSION_CREATE_FAIL = 24015; 
    /** CMU获取服务实例失败*/
    public static final int FOCUS_CANNOT_GET_CMU_SERVICE = 24016; 
    /** CRU获取服务实例失败*/
    public static final int FOCUS_CANNOT_GET_CRU_SERVICE = 24017;
    /** PTCPT获取服务实例失败*/
    public static final int FOCUS_CANNOT_GET_PTCPT_SERVICE = 24018;
    /** CMU强制服务接口转换失败*/
    public static final int FOCUS_CANNOT_DOWNCAST_CMU_SERVICE = 24021;
    /** CRU强制服务接口转换失败*/
    public static final int FOCUS_CANNOT_DOWNCAST_CRU_SERVICE = 24022;
    /** PTCPT强制服务接口转换失败*/
    public static final int FOCUS_CANNOT_DOWNCAST_PTCPT_SERVICE = 24023;
    //FOCUS内部问题 24024~24040:
    /** 创建启动会议会话失败*/
    public static final int FOCUS_CREATESTARTCONFERENCESESSION_FAIL = 24024;
    /** 记录数据在USER_STATUS_INFO失败*/
    public static final int FOCUS_CANNOT_INSERT_DATA_IN_USER_STATUS_INFO = 24025;
    /** 运行时邀请状态错误*/
    public static final int FOCUS_NOT_INVITE_USER_SESSION  = 24026;
    /** 用户不存在*/
    public static final int FOCUS_USER_NOT_EXIST = 24027;
    /** 更新用户状态失败*/
    public static final int FOCUS_CANNOT_UPDATE_DATA_IN_USER_STATUS_INFO = 24028;
    /** 会议密码错误*/
    public static final int FOCUS_PASSCODE_ERROR = 24029;
    /** 内部（查询或更新）的会话ID不存在  */
    public static final int FOCUS_NO_SUCH_SESSION = 24030;
    /** 记录数据在ECONF_INFO_OPERATION错误*/
    public static final int FOCUS_CANNOT_QUERY_DATA_IN_ECONF_INFO = 24031;
    /** 修改会议失败*/
    public static final int FOCUS_CANNOT_MODIFY_CONFERENCE = 24032;
    /** 更新数据在ECONF_INFO_OPERATION错误*/
    public static final int FOCUS_CANNOT_UPDATE_DATA_TO_ECONF_INFO = 24033;
    /** 删除数据在ECONF_INFO_OPERATION错误*/
    public static final int FOCUS_CANNOT_DELETE_DATA_TO_ECONF_INFO = 24034;
    /** 删除数据在USER_INFO_OPERATION错误*/
    public static final int FOCUS_CANNOT_DELETE_DATA_TO_USER_INFO = 24035;
    /** 删除数据在USER_NOTIFY_OPERATION错误*/
    public static final int FOCUS_CANNOT_DELETE_DATA_TO_USER_NOTIFY = 24036;
    /** 更新锁定状态错误*/
    public static final int FOCUS_CANNOT_UPDATE_LOCK_STATE_IN_ECONF_INFO = 24037;
    /** 用户回话不允许踢人*/
    public static final int FOCUS_NOT_KICK_USER_SESSION  = 24038;
    /** 用户类型不匹配*/
    public static final int FOCUS_CAN_NOT_SUPPORT_THIS_USER_TYPE  = 24039;
    /** 线程参数为空*/
    public static final int FOCUS_THREAD_ARGUMENT_IS_NULL  = 24040;
    /** 线程参数操作类型未知*/
    public static final int FOCUS_THREAD_OPERATION_TYPE_UNKNOWN = 24041;
    /** 会议已存在*/
    public static final int FOCUS_CONFERENCE_ALREADY_EXISTS = 24042;
    /** 会议集群ID错误*/
    public static final int FOCUS_CONFERENCE_CLUSTER_ID_ERROR = 24043;
    /** 循环会议错误*/
    public static final int FOCUS_CREATE_CYCLE_CONFERENCE_ERROR = 24044;
    /** 记录数据到ECONF_CYCYLEINFO失败*/
    public static final int FOCUS_CANNOT_INSERT_DATA_TO_ECONF_CYCYLEINFO = 24045;
    /** 查询ECONF_CYCYLEINFO数据失败*/
    public static final int FOCUS_CANNOT_QUERY_DATA_IN_ECONF_CYCYLEINFO = 24046;
    /** 删除ECONF_CYCYLEINFO数据失败*/
    public static final int FOCUS_CANNOT_DEL_DATA_IN_ECONF_CYCYLEINFO = 24047;

    //MCU问题: 24068~24079
    /** 会议状态不正确*/
    public static final int FOCUS_CONFERENCE_INCORRECT_STATE = 24068;
    /** 查询数据库会议列表时错误*/
    public static final int FOCUS_CANNOT_QUERY_CONFERENCE_LIST = 24069;
    /** 非对应的静音消息类型*/
    public static final int FOCUS_NOT_MUTE_USER_SESSION = 24070;
    /** 非对应的取消静音消息类型*/
    public static final int FOCUS_NOT_UNMUTE_USER_SESSION = 24071;
    /** 更新大区MRS信息失败 */
    public static final int FOCUS_CANNOT_UPDATE_MRSINFO_IN_ECONF_INFO = 24072;
    /** 从UAP配置中获取大区MRS信息失败*/
    public static final int FOCUS_CANNOT_QUERY_MRSINFO_FROM_UAP_CONFIG = 24073;
    /** 从ECONF_INFO中获取大区MRS信息失败*/
    public static final int FOCUS_CANNOT_QUERY_MRSINFO_FROM_ECONF_INFO = 24074;
    /** 非MCU会议会话*/
    public static final int FOCUS_NOT_MCU_CONFERENCE_SESSION = 24075;
    /** 记录MCU信息到MCU_INFO失败*/
    public static final int FOCUS_CANNOT_INSERT_MCUINFO_TO_MCU_INFO = 24076;
    /** 从MCU_INFO删除MCU信息失败*/
    public static final int FOCUS_CANNOT_DELETE_MCUINFO_FROM_MCU_INFO = 24077;
    /** 查询MCU_INFO数据失败*/
    public static final int FOCUS_CANNOT_QUERY_DATA_IN_MCU_INFO = 24078;
    /** 邀请MCU链路失败*/
    public static final int FOCUS_INVTIE_MCU_LINK_FAILED = 24079;

    //TIMER问题: 24080~24099
    /** 线程参数不正确*/
    public static final int FOCUS_THREAD_ARGUMENT_IS_INCORRECT = 24081;
    /** 会议策略指针为空*/
    public static final int FOCUS_INVALID_CONFERENCE_POLICY_POINTER = 24082;
    /** 恢复已启动会议会话失败*/
    public static final int FOCUS_RECOVER_STARTED_CONFERENCE_SESSION_FAIL = 24084;
    /** 创建创建会议会话失败*/
    public static final int FOCUS_CREATE_CREATECONFERENCESESSION_FAIL = 24085;
    /** 绑定PTCPT异常服务失败*/
    public static final int FOCUS_CANNOT_BIND_PTCPT_EXCEPTION_SERVICE = 24086;

    //TIMEOUT问题: 24200~24219
    /** 创建会议时候超时*/
    public static final int FOCUS_CREATECONFERENCE_TIMEOUT = 24201;
    /** 结束会议超时*/
    public static final int FOCUS_FINISHCONFERENCE_TIMEOUT = 24202;
    /** 邀请用户时候超时*/
    public static final int FOCUS_INVITEUSER_TIMEOUT = 24203;
    /** 踢掉用户时候超时*/
    public static final int FOCUS_KICKUSER_TIMEOUT = 24204;
    /** 用户接入会议超时*/
    public static final int FOCUS_USERJOINCONFERENCE_TIMEOUT = 24205;
    /** 用户离开会议超时*/
    public static final int FOCUS_USERLEAVECONFERENCE_TIMEOUT = 24206;
    /** 会议定时器为空*/
    public static final int FOCUS_TIMER_NULL = 24207;
    /** 锁定会议时候超时*/
    public static final int FOCUS_LOCKCONFERENCE_TIMEOUT = 24208;
    /** 解锁会议时候超时*/
    public static final int FOCUS_UNLOCKCONFERENCE_TIMEOUT  = 24209;
    /** 静音会议时候超时*/
    public static final int FOCUS_MUTECONFERENCE_TIMEOUT = 24210;
    /** 解除静音会议时候超时*/
    public static final int FOCUS_UNMUTECONFERENCE_TIMEOUT = 24211;
    /** 静音与会人员时候超时*/
    public static final int FOCUS_MUTEUSER_TIMEOUT = 24212;
    /** 取消静音与会人员时候超时*/
    public static final int FOCUS_UNMUTEUSER_TIMEOUT = 24213;
    /** 设置最大讲者数时候超时*/
    public static final int FOCUS_STARTMAXSPEAKER_TIMEOUT = 24214;
    /** 会议定时器创建失败*/
    public static final int FOCUS_CREATE_TIMER_FAILED = 24215;
    /** FOCUS向MRS申请大小会议切换超时*/
    public static final int FOCUS_AUDIO_TO_MULTIMEDIA_TIMEOUT = 24216;

    //恢复问题: 24220-24230: 
    /** ENIP进行重启*/
    public static final int FOCUS_ENIP_RESTART = 24220;
    /** CMU进行重启*/
    public static final int FOCUS_ONLY_CMU_RESTART = 24221;
    /** FOCUS进行重启*/
    public static final int FOCUS_ONLY_FOCUS_RESTART = 24222;
    /** CRU进行重启*/
    public static final int FOCUS_ONLY_CRU_RESTART  = 24223;
    /** PTCPT进行重启*/
    public static final int FOCUS_ONLY_PTCPT_RESTART = 24224;
    /** CRU和PTCPT同时重启*/
    public static final int FOCUS_CRU_AND_PTCPT_RESTART = 24225;  
    /** FOCUS和CRU进行重启*/
    public static final int FOCUS_FOCUS_AND_CRU_RESTART = 24226;
    /** FOCUS和PTCPT进行重启*/
    public static final int FOCUS_FOCUS_AND_PTCPT_RESTART = 24227;
    /** FOCUS和PTCPT和CRU进行重启*/
    public static final int FOCUS_FOCUS_AND_CRU_AND_PTCPT_RESTART = 24228;

    //其它问题
    /** 不支持大小会议切换*/
    public static final int FOCUS_NOT_SWITCH_AUDIO_TO_MULTIMEDIA_SESSION = 24083;
    /** 会议持久化对象为空*/
    public static final int FOCUS_CONF_PERSISTER_IS_NULL = 24080;
    /** 会议密码已存在*/
    public static final int FOCUS_CONF_PWD_IS_EXISTED = 24090;
    /** 无会议可以删除*/
    public static final int FOCUS_NO_CONFERENCE_TO_DELETE = 24089;
    /** MRS错误*/
    public static final int FOCUS_MRS_ERROR = 24229;
    /** 线程参数不合法*/
    public static final int FOCUS_THREAD_ARGUMENT_IS_INVALID = 24087;
    /** 会议已经被锁定*/
    public static final int FOCUS_CONFERENCE_IS_ALREADY_LOCKED = 24309;
    /**  会议已经被解除锁定*/
    public static final int FOCUS_CONFERENCE_IS_ALREADY_UNLOCKED = 24310;
    /**  会议已经被静音*/
    public static final int FOCUS_CONFERENCE_IS_ALREADY_MUTED = 24311;
    /**  会议已经解除静音*/
    public static final int FOCUS_CONFERENCE_IS_ALREADY_UNMUTED = 24312;
    /** 无用户可踢*/
    public static final int FOCUS_NO_USER_TO_KICK = 24313;
    /** 无要静音用户*/
    public static final int FOCUS_NO_USER_TO_MUTE = 24314;
    /** 无取消静音用户*/
    public static final int FOCUS_NO_USER_TO_UNMUTE = 24315;
    /** 无在线用户*/
    public static final int FOCUS_NO_ONLINE_USER = 24316;
    /**  会议正在启动或即将启动*/
    public static final int FOCUS_CONF_STARTING_OR_WILL_START = 24088;
    /**   时间未到，请提前*/
    public static final int FOCUS_TIME_IS_TOO_EARLY = 24317;
    /**   非会议主席请求操作，无权进行此操作*/
    public static final int FOCUS_OPERATION_NO_PRIVILEGE = 24319;
    /** 会议即将开始*/
    public static final int FOCUS_WILL_START_CONFERENCE = 25801;
    /** 录会议欢迎语失败*/
    public static final int FOCUS_RECORD_CONF_WELCOME_VOICE = 25802;
    
    /** 会议已锁定*/
    public static final int FOCUS_CONFERENCE_IS_LOCKED = 24304;
    /**  FOCUS自动邀请用户未设置*/
    public static final int FOCUS_AUTO_INVITE_USER_IS_NOT_SET = 24307;
    /**  无自动邀请用户*/
    public static final int FOCUS_NO_USER_TO_AUTO_INVITE = 24308;
    /**  超过会议最大时长*/
    public static final int FOCUS_EXCEED_MAX_CONFERENCE_DURATION = 24306;
    /** 会议不是电话会议*/
    public static final int FOCUS_CONFERENCE_IS_NOT_AUDIO_CONF = 24302;
    /**  会议未开*/
    public static final int FOCUS_CONFERENCE_IS_NOT_ON = 24301;
    /** 非实时订阅不能订阅增量*/
    public static final int FOCUS_CANNOT_SUBSCRIBE_INCREMENT_WITH_NONREAL = 24305;
    /**  超过会议最大人数*/
    public static final int FOCUS_CONFERENCE_REACH_MAX_NUMBER_USERS = 24303;
    //UAP问题:24320~24340
    /** 会议时长过长*/
    public static final int FOCUS_REACH_MAX_CONFERENCE_TIME = 24340;
    /** 会议非服务器混音会议*/
    public static final int FOCUS_CONFERENCE_IS_NOT_SERVERMIXAUDIO = 24341;
    /** 服务器不是UAP*/
    public static final int FOCUS_SERVER_IS_NOT_UAP = 24342;
    /** 会议尚未设置最大讲者数*/
    public static final int FOCUS_CONFERENCE_HAS_NOT_SET_MAXSPEAKER = 24344;
    /** 会议已经设置最大讲者数*/
    public static final int FOCUS_CONFERENCE_HAS_SET_MAXSPEAKER = 24343;
    /** 查询会议与会人员列表错误*/
    public static final int FOCUS_CANNOT_QUERY_CONF_MEMBERLIST = 24345;
    /** 根据会议PASSCODE查询不到会议*/
    public static final int FOCUS_CANNOT_FIND_CONF_IN_MEMORY_BY_PASSCODE = 24346;
    
    
    
    /** 会议绑定关系已存在*/
    public static final int FOCUS_CONF_BIND_RELATION_EXIST = 24347;
    /**  会议不能绑定自己*/
    public static final int FOCUS_CONF_CANNOT_BIND_SELF = 24348;
    /** ENTERPRISEMSI查询记录为空*/
    public static final int FOCUS_CANNOT_QUERY_ENTERPRISE_LICENSE   = 24349;
    /**  语音公告已经允许了*/
    public static final int FOCUS_CONF_VOICE_NOTIFY_IS_ALREADY_ENABLED  = 24350;
    /** 语音公告已经不允许了*/
    public static final int FOCUS_CONF_VOICE_NOTIFY_IS_ALREADY_DISABLED = 24351;
    /**  更新ENTERPRISEMSI失败*/
    public static final int FOCUS_CANNOT_UPDATE_ENTERPRISE_LICENSE  = 24352;
    /**  修改会议开始日期冲突   */
    public static final int FOCUS_MODIFY_CONF_BEGINDATE_CONFLICT = 24353;
    /** 会议未开始或者已经结束并且不在预约会议缓冲中*/
    public static final int FOCUS_CONFERENCE_NOTSTART_OR_END = 24354;
    /** 查找不到License信息*/
    public static final int FOCUS_NO_LICENSE_FOR_THIS_ENTERPRISE = 24405;
    
    
    /** 当前没有可用资源*/
    public static final int FOCUS_NO_MRS_FOR_THIS_AREA = 24401;
    /** 音频资源不足*/
    public static final int FOCUS_REACH_AUDIO_LICENSE = 24402;
    /** 视频会议资源不足*/
    public static final int FOCUS_REACH_VIDEO_LICENSE = 24403;
    /** 数据会议资源不足*/
    public static final int FOCUS_REACH_DATA_LICENSE = 24404;
    /** 找不到相应会议（passcode找不到对应会议)*/
    public static final int FOCUS_NO_MATCHED_CONFERENCE = 24407;
    /** FOCUS服务找到两个以上会议（passcode找到两个以上会议）*/
    public static final int FOCUS_MORETHANONE_MATCHED_CONFERENCE = 24408;
    /** 未知的重建操作*/
    public static final int FOCUS_UNKNOWN_RECREATE_OPERATOR = 24412;
    /** 会议不能解绑自己*/
    public static final int FOCUS_CONF_CANNOT_UNBIND_SELF = 24410;
    /** UC无法根据enterpriseID找到其相对应的License*/
    public static final int FOCUS_CANNOT_FIND_ENTERPRISE_IN_LICENSEMAP = 24406;
    /** 没有找到对应预约会议绑定关系记录*/
    public static final int FOCUS_CONF_BIND_RELATION_NOT_EXIST = 24411;
    /**  用户无权加入该会议   */
    public static final int FOCUS_USER_NO_RIGHT_TO_JOIN_THIS_CONF   = 24409;
    /**  已经搜寻到的会议已经取消   */
    public static final int FOCUS_CONFERENCE_HAS_CANCEL = 24413;
    /**  数据库不存在某字段   */
    public static final int FOCUS_DB_FIELD_NOT_EXISTS   = 24501;
    
    //////////////////////////////////
    ////CRU error map : 260XX     
    //////////////////////////////////
    ////CRU外部发起问题：26000~26099
    /** CRU错误码基数*/
    public static final int CRU_ERROR_CODE_BASE = 26000;
    /** 绑定焦点服务失败*/
    public static final int CRU_BIND_SERVICE_FOCUS_FAILURE = 26005;
    /** 绑定发布/订阅服务失败*/
    public static final int CRU_BIND_SERVICE_PTCPT_FAILURE = 26006;
    /** 找不到固定焦点服务器*/
    public static final int CRU_DETECT_SERVICE_FOCUS_FAILURE = 26003;
    /** 找不到固定订阅/发布服务器*/
    public static final int CRU_DETECT_SERVICE_PTCPT_FAILURE = 26004;
    /** 找不到焦点服务器*/
    public static final int CRU_FIND_SERVICE_FOCUS_FAILURE = 26001;
    /** 找不到发布/订阅服务器*/
    public static final int CRU_FIND_SERVICE_PTCPT_FAILURE = 26002;
    /** 焦点服务接口转换失败*/
    public static final int CRU_NARROW_SERVICE_FOCUS_FAILURE = 26007;
    /** 发布/订阅服务接口转换失败*/
    public static final int CRU_NARROW_SERVICE_PTCPT_FAILURE = 26008;
    /** 创建CRU服务实例时失败*/
    public static final int CRU_BIND_SERVICE_CRUInterfacer_FAILURE = 26009;
    /** CRU服务接口转换失败*/
    public static final int CRU_NARROW_SERVICE_CRUInterfacer_FAILURE = 26010;
    /** 绑定MSRC会话接口失败*/
    public static final int CRU_BIND_SESSION_MSRCInterfacer_FAILURE = 26011;
    /** MSRC会话接口转换失败*/
    public static final int CRU_NARROW_SESSION_MSRCInterfacer_FAILURE = 26012;
    /** 获取MSRC接口失败*/
    public static final int CRU_GET_MSRC_INTERFACER_FAILURE = 26014;
    /** 会议服务未找到*/
    public static final int CRU_SERVICE_IS_NULL = 26013;
    /** 会议管理器为空*/
    public static final int CRU_CONFERENCE_MGR_IS_NULL = 26015;
    /** 缺少焦点回调接口*/
    public static final int CRU_FOCUS_CALLBACK_IS_NULL = 26016;
    /** 缺少订阅/发布服务接口*/
    public static final int CRU_PTCPT_CALLBACK_IS_NULL = 26017;
    /** 焦点活动呼叫为空*/
    public static final int CRU_FOCUS_ACTIVECALL_IS_NULL = 26018;
    /** MRS会议代理为空*/
    public static final int CRU_MRS_CONFERENCE_AGENT_IS_NULL = 26905;
    
    
    //非重启问题: 26101-26119 
    /** 创建桌面会议CRU类时出错*/
    public static final int CRU_NEW_DESKTOP_CONFERENCE_FAILURE = 26101;
    /** 创建会议CRU类时出错*/
    public static final int CRU_NEW_MCU_CONFERENCE_FAILURE = 26102;
    /** 创建电话会议CRU类时出错*/
    public static final int CRU_NEW_IVR_CONFERENCE_FAILURE = 26103;
    /** 创建MSRC角色类时出错*/
    public static final int CRU_NEW_MSRC_SESSION_FAILURE = 26104;
    /** 创建MSRC会话时出错*/
    public static final int CRU_CREATE_MSRC_SESSION_FAILURE = 26105;
    /** CRU创建用户CRU实例时出错*/
    public static final int CRU_NEW_USER_FAILURE = 26106;
    /** CRU创建timer会话出错*/
    public static final int CRU_NEW_TIMER_SESSION_FAILURE= 26107;
    /** 创建timer会话实例失败*/
    public static final int CRU_CREATE_TIMER_SESSION_FAILURE= 26108;
    /** MRS创建会议音频分发组件出错*/
    public static final int CRU_NEW_MRS_CONFERENCE_AUDIO_AGENT_FAILURE= 26109;
    
    /** MRS创建会议视频分发组件出错*/
    public static final int CRU_NEW_MRS_CONFERENCE_VEDIO_AGENT_FAILURE= 26110;
    /** MRS创建会议数据分发组件出错*/
    public static final int CRU_NEW_MRS_CONFERENCE_DATA_AGENT_FAILURE= 26111;
    /** MRS创建用户音频接收组件出错*/
    public static final int CRU_NEW_MRS_USER_AUDIO_AGENT_FAILURE= 26112;
    /** MRS创建用户视频接收组件出错*/
    public static final int CRU_NEW_MRS_USER_VEDIO_AGENT_FAILURE= 26113;
    /** IVR创建用户音频接收组件出错*/
    public static final int CRU_NEW_IVR_USER_AUDIO_AGENT_FAILURE = 26114;
    /** IVR创建用户视频接收组件出错*/
    public static final int CRU_NEW_IVR_USER_VEDIO_AGENT_FAILURE = 26115;
    /** 指针转换为SipAgent失败*/
    public static final int CRU_CAST_POINT_TO_SIPAGNET_FAILURE= 26116;
    /** 创建会议代理失败*/
    public static final int CRU_NEW_CONFERENCE_AGENT_FAILURE= 26117;
    /** 指针转换为MrsAgent失败*/
    public static final int CRU_CAST_POINT_TO_MRSAGENT_FAILURE= 26118;
    
    //SIP相关错误：26801~26820:
    /** RE-INVITE消息响应错误*/
    public static final int CRU_SIP_REINVITE_RSP_ERROR_MSG = 26802;
    /** INVITE消息响应错误*/
    public static final int CRU_SIP_INVITE_RSP_ERROR_MSG   = 26801;
    /** BYE消息响应错误*/
    public static final int CRU_SIP_BYE_RSP_ERROR_MSG   = 26803;
    /** SIP错误消息*/
    public static final int CRU_SIP_ERROR_MSG   = 26804;
    /** 创建SDP失败*/
    public static final int CRU_CREATE_SDP_FAILURE   = 26805;
    /** CRUUSerAgent创建用户音频分发组件失败*/
    public static final int CRU_CREATE_USER_AUDIO_AGENT_FAILURE   = 26806;
    /** CRUUSerAgent创建用户视频分发组件失败*/
    public static final int CRU_CREATE_USER_VIDEO_AGENT_FAILURE   = 26807;
    /** 创建音频SDP失败*/
    public static final int CRU_ACQUIRE_AUDIO_SDP_FAILURE   = 26808;
    /** 刷新SDP或创建刷新SDP会话出错*/
    public static final int CRU_USER_REFRESH_SDP_EMPTY   = 26809;
    /** CRU协商SDP时remoteSDP为空*/
    public static final int CRU_SDP_PARSE_NULL   = 26810;
    
    /** 设置SDP属性失败*/
    public static final int CRU_SDP_SET_ATTR_FAILURE   = 26811;
    /** IVR用户音频会话AcquireAudioSDP时,送APP信令为空*/
    public static final int CRU_IVR_INVITE_SDP_EMPTY   = 26812;
    /** CRU层初始化SIP协议失败*/
    public static final int CRU_INIT_SIP_STACK_FAIL    = 26813;

    /** 创建INVITE请求失败*/
    public static final int CRU_CREATE_INVITE_REQUEST_FAILURE= 26814;
    /** 发送INVITE消息请求失败*/
    public static final int CRU_SEND_INVITE_MSG_FAIL= 26815;
    /** 发送BYE消息请求失败*/
    public static final int CRU_SEND_BYE_MSG_FAIL = 26816;
    /** 发送REINVITE消息请求失败*/
    public static final int CRU_SEND_REINVITE_MSG_FAIL= 26817;
    /** 收到空SIP消息*/
    public static final int CRU_RECEIVE_EMPTY_SIP_MSG= 26818;
    /** SIP Dialog为空*/
    public static final int CRU_SIP_DIALOG_IS_NULL    = 26819;
    /** 用户SDP不为空*/
    public static final int CRU_USER_SDP_IS_NOT_EMPTY    = 26820;
    
    
    //SIP相关错误：26403~26504:
    /** Forbidden*/
    public static final int CRU_SIP_403  = 26403;
    /** Not Found*/
    public static final int CRU_SIP_404  = 26404;
    /** TEMPORARILY UNAVAILABLE*/
    public static final int CRU_SIP_480  = 26480;
    /** Not Acceptable Here*/
    public static final int CRU_SIP_488  = 26488;
    /** 服务器错误*/
    public static final int CRU_SIP_500  = 26500;
    /** 服务不提供*/
    public static final int CRU_SIP_503  = 26503;
    /** 服务器超时*/
    public static final int CRU_SIP_504  = 26504;
    
    //CRU API管理：26900~26999:
    /** 会议mrs代理指针为空*/
    public static final int CRU_MRS_AGEINT_POINT_IS_NULL = 26916;
    /** 会议batch**方法参数内的与会方指针为空*/
    public static final int CRU_USER_POINT_IS_NULL = 26915;
    /** 会议batch**方法参数内的会议指针为空*/
    public static final int CRU_CONFERENCE_POINTER_IS_NULL= 26914;
    /** MRS中已经有相关用户但要求添加*/
    public static final int CRU_USER_HAS_EXIST = 26904;
    /** MRS中没有相关用户*/
    public static final int CRU_USER_IS_NOT_EXIST = 26903;
    /** MRS中没有相关会议*/
    public static final int CRU_CONFERENCE_IS_NOT_EXIST = 26901;
    /** MRS中已经有相关会议但要求添加*/
    public static final int CRU_CONFERENCE_HAS_EXIST    = 26902;
    /** MRS中会议服务器未找到*/
    public static final int CRU_CONFERENCEMGR_IS_NULL   = 26906;
    /** 会议媒体类型错误*/
    public static final int CRU_CONFERENCE_MEDIA_TYPE_ERROR= 26907;
    /** 会议混音类型错误*/
    public static final int CRU_CONFERENCE_AUDIO_MIX_TYPE_ERROR = 26908;
    /** MRS中会议找不到数据代理*/
    public static final int CRU_CONFERENCE_DATE_AGNET_IS_NOT_EXIST= 26909;
    /** MRS中音频会议找不到音频代理*/
    public static final int CRU_CONFERENCE_AUDIO_AGNET_IS_NOT_EXIST= 26910;
    /** MRS中视频会议找不到视频代理*/
    public static final int CRU_CONFERENCE_VIDEO_AGENT_IS_NOT_EXIST= 26911;
    /** MRS中获取相关用户的音频代理*/
    public static final int CRU_USER_AUDIO_AGENT_IS_NOT_EXIST= 26912;
    /** MRS中获取相关用户的视频代理*/
    public static final int CRU_USER_VIDEO_AGENT_IS_NOT_EXIST= 26913;
    /** 会议ID非法*/
    public static final int CRU_CONFERENCE_ID_ILLEGAL  = 26917;
    /** 会议代理不存在*/
    public static final int CRU_CONFERENCE_AGENT_IS_NOT_EXIST  = 26927;
    /** 取消一个未开始的会议*/
    public static final int CRU_FINISH_NOT_START_CONFERENCE = 26918;
    /** 会议静音状态错误*/
    public static final int CRU_CONFERENCE_MUTE_STATUS_ERROR = 26919;
    /** 用户正处于静音状态*/
    public static final int CRU_USER_IS_MUTINT  = 26920;
    /** 用户正处于取消静音状态*/
    public static final int CRU_USER_IS_UNMUTING    = 26921;
    /** 播放音无法正确会议自己根据enterpriseID和meetingID划分的语音通知目录*/
    public static final int CRU_SELECT_PLAYVOICE_ERROR  = 26922;
    /** 把自己的一些语音通知文件名前缀添加到PR列表中失败（一般为内存不足）*/
    public static final int CRU_PLAYVOICE_PR_ERROR  = 26924;
    /** 把自己的一些语音通知文件名前缀添加到PC列表中失败（一般为内存不足）*/
    public static final int CRU_PLAYVOICE_PC_ERROR  = 26925;
    /** 把自己的一些语音通知文件名前缀添加到PA列表中失败*/
    public static final int CRU_PLAYVOICE_PA_ERROE  = 26926;
    /** 列表变量为空*/
    public static final int CRU_LIST_IS_NULL        = 26923;
    
    /**
     * The MSRC conference-operation codes form six groups of three consecutive values, one group
     * per operation in declaration order: create, finish, lock, unlock, mute, unmute. Within a
     * group the names go exception, timeout, failure. For operation index i (0 to 5) and slot k (0
     * to 2) the value is 26701 + 3 * i + k. This constant opens the block with i = 0 and k = 0.
     * The whole block stays within 26701 to 26718, clear of the 268XX SIP band and the 269XX API
     * band that follow.
     */
    public static final int CRU_MSRC_CREATE_CONFERENCE_EXCEPTION= 26701;
    
    /**
     * Create group, second slot: 26701 + 3 * 0 + 1 = 26702. FOCUS_CREATECONFERENCE_TIMEOUT has a
     * similar name but the value 24201 in the FOCUS band. The two names never compare equal, so a
     * switch can handle them in separate branches, and a check written against one of them will
     * not catch the other.
     */
    public static final int CRU_MSRC_CREATE_CONFERENCE_TIMEOUT= 26702;
    /** 创建会议失败*/
    public static final int CRU_MSRC_CREATE_CONFERENCE_FAILURE= 26703;

    /**
     * Finish group, first slot: 26701 + 3 * 1 + 0 = 26704. It follows
     * CRU_MSRC_CREATE_CONFERENCE_FAILURE (26703) with no gap, and every group is packed the same
     * way. A value added between groups would therefore collide with an existing one or break the
     * stride of three. The first value after the block that keeps the pattern is 26719, which no
     * constant here uses.
     */
    public static final int CRU_MSRC_FINISH_CONFERENCE_EXCEPTION= 26704;
    
    /**
     * Finish group, second slot, 26705. FOCUS_FINISHCONFERENCE_TIMEOUT is 24202 and sits in the
     * FOCUS band. The operation word is the same but the values differ, so code reacting to a
     * finish timeout has to name the exact constant it expects.
     */
    public static final int CRU_MSRC_FINISH_CONFERENCE_TIMEOUT= 26705;

    /**
     * Finish group, third slot: 26701 + 3 + 2 = 26706. It is separate from
     * CRU_FINISH_NOT_START_CONFERENCE (26918) in the CRU API band, which names finishing a
     * conference that has not started. Matching 26706 says nothing about that case, and the
     * reverse holds too.
     */
    public static final int CRU_MSRC_FINISH_CONFERENCE_FAILURE= 26706;
    
    /**
     * Lock group, first slot, with operation index 2: 26701 + 6 + 0 = 26707. Several other
     * constants name conference locking in other bands: FOCUS_LOCKCONFERENCE_TIMEOUT (24208),
     * FOCUS_CONFERENCE_IS_LOCKED (24304) and FOCUS_CONFERENCE_IS_ALREADY_LOCKED (24309). None of
     * them shares a value with the MSRC lock group.
     */
    public static final int CRU_MSRC_LOCK_CONFERENCE_EXCEPTION= 26707;
    
    /**
     * Lock group, second slot, 26708. It is one above the lock exception code and one below the
     * lock failure code. Its band and slot, not its digits alone, tell it apart from
     * FOCUS_LOCKCONFERENCE_TIMEOUT (24208), whose last three digits are the same.
     */
    public static final int CRU_MSRC_LOCK_CONFERENCE_TIMEOUT= 26708;

    /**
     * Lock group, third slot: 26701 + 6 + 2 = 26709. This is the last value in the block whose
     * tens digit is still 0; the next group crosses into 2671X without any change in the stride.
     */
    public static final int CRU_MSRC_LOCK_CONFERENCE_FAILURE= 26709;

    /**
     * Unlock group, first slot, with operation index 3: 26701 + 9 + 0 = 26710. The tens digit
     * changes here while the stride of three does not, so neither the tens nor the units digit
     * marks the operation or the slot. Only the offset from 26701 does, divided by three.
     */
    public static final int CRU_MSRC_UNLOCK_CONFERENCE_EXCEPTION= 26710;
    
    /**
     * Unlock group, second slot, 26711. The FOCUS counterpart FOCUS_UNLOCKCONFERENCE_TIMEOUT is
     * 24209, and FOCUS_CONFERENCE_IS_ALREADY_UNLOCKED is 24310. The unlock names therefore spread
     * over two bands with no shared values.
     */
    public static final int CRU_MSRC_UNLOCK_CONFERENCE_TIMEOUT= 26711;

    /**
     * Unlock group, third slot: 26701 + 9 + 2 = 26712. It is the twelfth value of the eighteen in
     * the block, so two more groups of three follow it: mute and unmute.
     */
    public static final int CRU_MSRC_UNLOCK_CONFERENCE_FAILURE= 26712;

    /**
     * Mute group, first slot, with operation index 4: 26701 + 12 + 0 = 26713. Mute names in the
     * CRU API band refer to conference status and user state: CRU_CONFERENCE_MUTE_STATUS_ERROR
     * (26919) and CRU_USER_IS_MUTINT (26920). They sit outside this block and do not overlap it.
     */
    public static final int CRU_MSRC_MUTE_CONFERENCE_EXCEPTION= 26713;
    
    /**
     * Mute group, second slot, 26714. Three constants name a conference-mute timeout, one in each
     * of three bands: PTCPT_CALL_FOCUS_MUTE_CONFERENCE_TIMEOUT (21255),
     * FOCUS_MUTECONFERENCE_TIMEOUT (24210) and this one. A handler that must cover all three needs
     * all three names.
     */
    public static final int CRU_MSRC_MUTE_CONFERENCE_TIMEOUT= 26714;

    /**
     * Mute group, third slot: 26701 + 12 + 2 = 26715. As with the other failure slots, it is the
     * last value of its group and is followed directly by the first value of the next.
     */
    public static final int CRU_MSRC_MUTE_CONFERENCE_FAILURE= 26715;

    /**
     * Unmute group, first slot, with operation index 5, the last operation: 26701 + 15 + 0 =
     * 26716. User-level unmute state has its own code in the API band, CRU_USER_IS_UNMUTING
     * (26921), separate from this conference-level group.
     */
    public static final int CRU_MSRC_UNMUTE_CONFERENCE_EXCEPTION= 26716;
    
    /**
     * Unmute group, second slot, 26717. The matching timeouts in other bands are
     * PTCPT_CALL_FOCUS_UNMUTE_CONFERENCE_TIMEOUT (21256) and FOCUS_UNMUTECONFERENCE_TIMEOUT
     * (24211). They mirror the three mute timeouts one value higher in each band.
     */
    public static final int CRU_MSRC_UNMUTE_CONFERENCE_TIMEOUT= 26717;

    /**
     * Unmute group, third slot, and the highest value in the MSRC block. Reading a value back
     * works by reversing the rule. Here 26718 - 26701 = 17, and 17 / 3 = 5 gives operation index
     * 5, unmute. The remainder 17 % 3 = 2 gives slot 2, the failure name.
     */
    public static final int CRU_MSRC_UNMUTE_CONFERENCE_FAILURE= 26718;
    
    
    //////////////////////////////////
    ////ENIP common error map : 400XX     
    //////////////////////////////////
    /** 数据库访问错误*/
    public static final int DB_ACCESS_ERROR = 40105;
    /** SDU找不到代理*/
    public static final int SDU_CAN_NOT_FIND_PROXY  = 40102;
    /** SDU执行sql失败*/
    public static final int SDU_SQL_EXECUTE_FAIL = 40103;
    /** SDU执行时间超时*/
    public static final int SDU_SQL_EXECUTE_TIMEOUT = 40104;
    /** sdu的服务接口无法找到*/
    public static final int SDU_SERVICE_CAN_NOT_BIND = 40100;

    
    //////////////////////////////////
    ////////////41XXX所属模块LMS///////
    //////////////////////////////////

    /** 较大错误以上*/
    public static final int ORACLE_APP_LAST_ERROR_CODE = 41000;

    /** 向license能力中心申请license token失败 */
    public static final int LICENSE_CAN_NOT_BIND_SERVICE = 41003;

    /** 向license能力中心申请license session失败 */
    public static final int LICENSE_CAN_NOT_BIND_SESSION = 41004;

    /** 最后时刻license能力中心返回可用资源以外情况，则会议无法进行*/
    public static final int LICENSE_CAN_NOT_BIND_FOCUS = 41007;

    /**没有申请到相应的license信息 */
    public static final int LICENSE_NO_SUCH_LICENSE = 41002;

    /** 向licenser能力中心申请license session失败*/
    public static final int LICENSE_CAN_NOT_CREATE_SESSION = 41001;
    /** 向licenser能力中心申请得到的资源不可用 */
    public static final int LICENSE_RESOURCE_NOT_AVAILABLE = 41005;
    /** license能力中心系统异常 */
    public static final int LICENSE_SYSTEM_EXCEPTION = 41006;
    /** LICENSE 无法分配足够的资源*/
    public static final int LICENSE_NOT_ENOUGH_RESOURCE = 41008;

    /** 较大错误以上*/
    public static final int LICENSE_LAST_ERROR_CODE = 42000;
    /////////////////////////////////////////
    /** 无错误代码，系统成功  */
    public static final int COMMON_SUCCESS_CODE    = 0;
    /** 未定义的系统错误，需要补充到列表 */
    public static final int COMMON_UNKNOWN_CODE    = 33004;
    
    /**
     * In the 330XX band, 33005 follows COMMON_UNKNOWN_CODE (33004). Other names in the band also
     * mention configuration: ASCOMM_CONFIGSERVICE_IS_NULL (33001) and
     * ASCOMM_READ_CONFIGITEM_FAILED (33011). Each has its own value, so a switch can treat them
     * apart. The values 33006 to 33009 lie unused between this code and
     * ASCOMM_DB_CONNECTION_IS_NOT_AVAILABLE (33010).
     */
    public static final int AS_CONFIG_NO_FOUND    = 33005;
    
    
    /** 数据库连接错误  */
    public static final int ORACLE_NOT_CONNECTED                = 40001;
    /** 数据库连接错误  */
    public static final int ORACLE_CANNOT_CREATE_CONNECTION     = 40002;
    /** 数据库连接错误  */
    public static final int ORACLE_REACH_MAX_CONNECTION         = 40003;
    

    /**
     * 33001 is the lowest value in the 330XX band. The band is declared out of numeric order:
     * 33004 and 33005 appear before 33001 to 33003. Declaration order has no effect on interface
     * constants, so only the numbers matter when codes are compared.
     */
    public static final int ASCOMM_CONFIGSERVICE_IS_NULL       = 33001;
    
    /**
     * 33002 sits between ASCOMM_CONFIGSERVICE_IS_NULL (33001) and ASCOMM_CREATE_TIMER_ERROR
     * (33003). The ASCOMM names run without gaps from 33001 to 33003, and the two ASCOMM names at
     * 33010 and 33011 start again after the common codes and the unused 33006 to 33009.
     */
    public static final int ASCOMM_CONVERT_CODE_ERROR       = 33002;
    
    /**
     * Timer-creation names exist in several bands, each with its own value:
     * PTCPT_CREATE_TIMER_ERROR (21208), FOCUS_CREATE_TIMER_FAILED (24215), CMU_SET_TIMER_FAILED
     * (29587), this ASCOMM one (33003) and TIMER_ADDRESS_IS_INVALID (46001). Matching one of them
     * does not match the others.
     */
    public static final int ASCOMM_CREATE_TIMER_ERROR         = 33003;

    /** 数据库连接错误  */
    public static final int ASCOMM_DB_CONNECTION_IS_NOT_AVAILABLE = 33010;

    /** 读配置文件失败  */
    public static final int ASCOMM_READ_CONFIGITEM_FAILED = 33011;
    // /////////////////////////////////////////
    // /////线程池错误///////////
    // /////////////////////////////////////////
    /** 线程组未初始化*/
    public static final int THREAD_POOL_IS_NULL = 43001;
    /** 线程创建失败*/
    public static final int THREAD_WORKER_IS_NULL = 43002;
    /** 内存分配错误*/
    public static final int THREAD_NO_MEMORY    = 43003;
    /** 线程处理方法为空*/
    public static final int THREAD_PROCESS_IS_NULL  = 43004;
    /** 等待任务过多*/
    public static final int THREAD_TOO_MANY_WAITING_TASK = 43005;
    /** 线程编号错误*/
    public static final int THREAD_INDEX_IS_INCORRECT = 43006;
    /** 工作线程为空*/
    public static final int WORKER_THREAD_IS_NULL   = 43007;
    /** 等待信号错误*/
    public static final int PTHREAD_COND_WAIT_ERROR = 43008;
    // /////////////////////////////////////////
    // /////定时器///////////
    // /////////////////////////////////////////
    /** 定时器地址非法*/
    public static final int TIMER_ADDRESS_IS_INVALID = 46001;

    
    // //////////////////////////////////
    ////////////XML错误//////
    //////////////////////////////////
    public static final int XML_XERCES_C_INIT_ERROR  = 45001;
    /**
     * The XML band runs from 45001 to 45007 with no gaps, in declaration order. It is separate
     * from the PTCPT XML codes 21400 to 21407, which carry the PTCPT prefix. Memory names
     * elsewhere also have their own values: THREAD_NO_MEMORY (43003) and
     * FOCUS_CANNOT_ALLOCATE_MEMORY (24001).
     */
    public static final int XML_OUT_OF_MEMORY_EXCEPTION = 45002;
    /**
     * 45003 is separate from the other parse names in the file: PTCPT_DECODE_XML_MESSAGE_ERROR
     * (21401), PTCPT_DECODE_XML_MESSAGE_OCCUR_EXCEPTION (21402) and
     * FOCUS_CANNOT_PARSE_SQL_XML_FILE (24011). A parse failure reported under one of those values
     * does not equal this one.
     */
    public static final int XML_PARSING_FILE_EXCEPTION  = 45003;
    /**
     * This is the second init name in the XML band. The first, XML_XERCES_C_INIT_ERROR, is 45001.
     * The two differ by 3 and are not interchangeable, so a check for XML initialization problems
     * in this band must list both values.
     */
    public static final int XML_XERCES_C_INIT_LIB_ERROR = 45004;
    /**
     * 45005 is the fifth XML value. It sits between the init name at 45004 and XML_FATAL_ERROR at
     * 45006, and it shares no value with the general COMMON_UNKNOWN_CODE (33004).
     */
    public static final int XML_COMMON_ERROR            = 45005;
    /**
     * 45006 follows XML_COMMON_ERROR directly. The two are distinct values, so code that treats
     * the fatal case differently from the common case can tell them apart in a single switch.
     */
    public static final int XML_FATAL_ERROR             = 45006;
    /**
     * 45007 is the highest value in the XML band. The next value, 45008, is not used by any
     * constant here, and the timer band starts at 46001.
     */
    public static final int XML_DOMDOC_IS_NULL          = 45007;
    
}
