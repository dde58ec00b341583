/*
 * Gathers the program's shared constants: string keys for settings, contact fields and service
 * responses, numeric status and result codes, charset names, and small nested holders for numbers,
 * characters, login defaults and release text. No field holds behavior or computed state. Two
 * static String fields are declared without final, so any code can reassign them and every later
 * reader sees the new value. The final primitive and String fields set from literals are
 * compile-time constants, which the compiler copies into each class that reads them, so changing
 * one means rebuilding those classes too.
 */
package com.huawei.common;

public class Resource
{
    
    public static final String DB_PREFIX = "e";
    public static final String HTTP_LOG_PATH = "http_log_path";
    
    /**
     * The two request names are case-sensitive strings, and GET_USER_INFO's value carries a "Conf"
     * infix its name lacks, so search by value when tracing where it is sent.
     */
    public static final String GET_CONF_LIST = "GetConfList";
    public static final String GET_USER_INFO = "GetConfUserInfo";
    
    /**
     * Encryption type codes: SESSION is 0, AES 1, RSA 2, while UNSUPPORT_RSA_ENCRYPT is -1,
     * outside that range, so it never equals a real type code.
     */
    public final static int RSA_ENCRYPT_TYPE = 2;
    
    public final static int SESSION_ENCRYPT_TYPE = 0;
    
    public final static int AES_ENCRYPT_TYPE = 1;
    
    public static final int UNSUPPORT_RSA_ENCRYPT = -1;
    
    /**
     * Relationship codes are Strings, so compare them with equals rather than ==; the same texts
     * "1" and "2" are reused by OPT_DEL and OPT_MDY for an unrelated meaning.
     */
    public final static String IM_MY_FRIEND = "1";
    public final static String IM_STRANGER = "2";
    
    //本地通讯录中：个人名片来获取本地信息
    public final static String FNKNAME = "f_nkname";
    /**
     * Field keys come in a "p_" family and an "f_" family that often pair up, such as FAX "p_fex"
     * with FFAX "f_fax" or MOBILE "p_mobil" with FMOBILE "f_mobile"; the spellings differ between
     * families, so use the constant instead of retyping the text.
     */
    public final static String FNAME = "f_name";
    public final static String FAX = "p_fex";
    public final static String FFAX = "f_fax";
    public final static String HOMETEL = "p_homeTel";
    public final static String FTEL = "f_tel";
    public final static String MOBILE = "p_mobil";
    public final static String FMOBILE = "f_mobile";
    public final static String UCNUM = "f_uc";
    public final static String MAIL = "p_mail";
    public final static String FMAIL = "f_mail";
    public final static String NAME = "p_name";
    // 通讯录人员属性
    public final static String ACCOUNT = "p_account";
    public final static String FACCNAME = "f_accname";
    public final static String FWRITE = "f_write";
    public final static String ID = "p_id";
    /**
     * Pattern in java.text.SimpleDateFormat syntax: MM is the month and mm the minutes, HH a 0 to
     * 23 hour, and it has no zone or milliseconds, so formatting uses the formatter's time zone
     * and drops the sub-second part.
     */
    public final static String IM_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public final static String BIND_NO = "p_bindNo";
    public final static String OFFICE_NO = "p_officeNo";
    public final static String SHORT_NO = "p_shortNo";
    
    public final static String ESPACEACCOUNT = "p_espaceAccount";
    // 增删改好友选项
    public final static String OPT_ADD = "0";
    /**
     * OPT_ADD "0", OPT_DEL "1" and OPT_MDY "2", declared further down, form one set of three
     * friend-edit option strings.
     */
    public final static String OPT_DEL = "1";
    
    public final static String NOTIFY_MESSAGE_TYPE = "notifymessagetype";
    /**
     * Paging values are kept as Strings, ready to place in a request as text; numeric use needs
     * Integer.parseInt, which turns these into 4 and 50.
     */
    public final static String PAGENUM = "4";
    public final static String PAGECOUNT = "50";
    
    /**
     * MAA_SUEECSS, CONTACT_SYNCED and SYN_CONTACT_NO are all 0, so an int 0 alone cannot tell
     * which of these a caller meant.
     */
    public final static int MAA_SUEECSS = 0;
    
    public final static int CONTACT_SYNCED = 0;
    
    public static final int FRIEND_STATE_CHANGED = 1;
    
    public final static String OPT_MDY = "2";
    

    public final static int MAX_LEN = 5;
    
    public final static String ADD_USER_DOMAIN = "addUserDomain";
    
    /**
     * Sync levels rise with the value: NO is 0, PART 1, FULL 2.
     */
    public static final int SYN_CONTACT_NO = 0;
    public static final int SYN_CONTACT_PART = 1;
    public static final int SYN_CONTACT_FULL = 2;
    
    // 配置文件
    public final static String CFG_NAME = "eSpaceCfg";
    /**
     * CFG_USER, CFG_SERVER, CFG_PORT, CFG_LAN, CFG_TSP and CFG_VERSION have the same text as their
     * S_CFG_ counterparts below, so either name reaches the same entry in a store keyed by string,
     * while CFG_PWD "loginpsw" differs from S_CFG_PWD "password" and CFG_NAME differs from
     * S_CFG_NAME by a prefix.
     */
    public final static String CFG_KEY = "MobileOfficeeSpace";
    public final static String CFG_USER = "loginuser";
    public final static String CFG_PWD = "loginpsw";
    /**
     * Same text as EXTRA_CHECK_AUTO_LOGIN, so the two names address one entry wherever both are
     * used against the same store.
     */
    public final static String CFG_AUTO = "autologin";
    public final static String CFG_SERVER = "serviceurl";
    public final static String CFG_PORT = "serviceport";
    public final static String CFG_LAN = "language";
    public final static String CFG_TSP = "timestamp";
    public final static String CFG_VERSION = "version";
    
    public static final String SAVE_SET_COMMON = "SetCommon";
    
    public static final String SAVE_VOIP_ACCOUNT = "VoIP";
    
    // 自己的电话号码
    public final static String CFG_PHONE_NUMBER = "phoneNumber";
    
    public final static String CFG_CALLRINGID = "callringid";
    
    public final static String CFG_NOTIFYRINGID = "notifyringid";
    
    //是否是第一次登陆
    public final static String IS_FIRST_LOGIN = "isFirstLogin";
    //同步联系人的字段
    public final static String SYNCHRO_CONTACTS_FIELDS = "synfields";
    //绑定号码数目
    public static final int PHONE_RECORD_NUM = 10; 
    //云通讯录数目
    public static final int PHONEBOOK_RECORD_NUM = 50; 
    
    /**
     * The port is kept as a String, so code opening a connection must parse it first;
     * Integer.parseInt(LOGIN_PORT) gives 7801.
     */
    public static class RequestURL
    {
        // 默认登录服务器地址
        public static final String LOGIN_SERVER = "uc.example";
        
        // 登陆页面服务器端口
        public static final String LOGIN_PORT = "7801";
        
    }
    
    /**
     * MAX_LENGTH 13 equals Num.THIRTEEN, and NO_LIMIT 4 shares its value with REQUEST_LGOIN_FOUR,
     * so keep these two code sets apart when comparing results.
     */
    public static class CallTransformRes
    {
        // 拉转发无呼叫转移号码或无回应返回码
        public final static int NO_LIMIT = 4;
        
        public final static int MAX_LENGTH = 13;
    }
    

    /**
     * Add-friend results are -1 for an error and 1 to 3 otherwise; no member is 0, so an int field
     * still at its default 0 matches none of them.
     */
    public static class IMAddUserRes
    {
        // 异常
        public final static int ERROR = -1;
        
        // 已关注或已添加
        public final static int ACCEPT = 1;
        
        // 已拒绝
        public final static int REFUSE = 2;
        
        // 等待确认
        public final static int WAIT_FOR_VALIDATE = 3;
    }
    
    /** 通用配置文件项 */
    // 配置文件名称
    public static final String S_CFG_NAME = "$_eSpaceCfg";
    
    public static final String S_CFG_INTTRANS = "intTransId";
    
    public static final String S_UM_ABILITY = "umAbility";
    
    public static final String S_CFG_IM_VIBRATE = "IM_vibrate";
    
    public static final String S_CFG_IM_RING_TONE = "IM_ringTone";
    
    // 登陆帐号
    public static final String S_CFG_USER = "loginuser";
    
    public static final String S_CFG_USERNAME = "name";
    
    // 登陆密码
    public static final String S_CFG_PWD = "password";
    
    //通用的配置文件项值
    
    /** loginServer,LoginPort,Language,server专用*/
    // 服务器地址
    public static final String S_CFG_SERVER = "serviceurl";
    
    // 服务器端口
    public static final String S_CFG_PORT = "serviceport";
    
    //服务器类型
    public static final String S_SERVER_TYPE = "serverType";
    
    // 服务器端语言
    public static final String S_CFG_LAN = "language";
    
    public static final String S_CFG_TSP = "timestamp";
    
    // 服务器端版本
    public static final String S_CFG_VERSION = "version";
    
    /** NotifyChatID,SendSystemNotify专用*/
    // 新消息提醒号码
    public static final String S_CFG_NOTIFY_CHAT_ID = "notifyChatID";
    
    // 是否可以锁屏
    public static final String S_IS_SECREAT = "isSecreat";
    
    // 新消息提醒弹框
    public static final String S_CFG_NEW_MESSAGE_TITLE_ID = "NewMessageTitleID";
    
    // 空中升级标志位
    public static final String S_CFG_UPF = "updateFlag";
    
    // 设备ID
    public static final String S_CFG_DEVICID = "devicId";
    
    // 加密序列号
    public static final String S_CFG_ENCRYPTVALUE = "encryptvalue";
    
    // SIP开关
    public static final String S_CFG_SIP_LOG_SWITCH = "isLogOpen";
    
    //  SIP路径
    public static final String S_CFG_SIP_LOG_PATH = "sipLogPath";
    
    // 发送系统通知
    public static final String S_CFG_SEND_SYSTEM_NOTIFY = "isSendSystemNotify";
    
    // 移动终端类型
    public static final String S_CFG_MOBILE_TYPE = "mobiletype";
    
    // 是否仅使用WiFi
    public static final String S_IS_WIFIONLY = "isWifiOnly";
    
    // 手机操作系统信息
    public static final String S_CFG_MOBILE_OS_TYPE = "mobileostype";
    
    public static final String S_IS_VOIP = "isVoip";
    
    public static final String S_IS_CTD = "isCTD";
    
    public static final String S_ALLOW_DATA_CONFERENCE = "allowDataConference";
    
    public static final String S_ALLOW_PHONECALL = "allowPhoneCall";
    
    public static final String S_IS_CTC = "isCTC";
    
    public static final String S_IS_CALLFORWARD = "isCallForward";
    
    public static final String S_SUPPORT_ENCRYPT_TYPE = "ServerSupportEncryptType";
    
    public static final String S_ENCTYPT2_TYPE = "encrypt2Ability";
    
    public static final String S_GROUP_TCPV3 = "tcpv3GroupSupport";
    
    public static final String S_ENABLE_SVN = "enablesvn";
    
    public static final String FIX_GROUP_ABILITY = "fixGroupAbility";
    
    /**
     * Paired flag values for the tcpv3 group ability: 1 means supported and 0 not, and any other
     * int matches neither constant.
     */
    public static final int SUPPORT_GROUP_TCPV3 = 1;
    
    public static final int UNSUPPORT_GROUP_TCPV3 = 0;
    
    
    /** 表情对应的数目 */
    public static final int EMOTION_COUNT = 80;
    
    /** 同步联系人的权限 可见 */
    public static final byte ENT_AUTH_ALL = 0;
    /**
     * Declared as byte, so each fits a single byte field; the three values step from 0 for all,
     * through 1 for part, to 2 for none.
     */
    public static final byte ENT_AUTH_PART = 1;
    public static final byte ENT_AUTH_NONE = 2;
    
    /** IM智能聊天 */
    public static final String IM_NOW_CHAT = "0";
    /**
     * IM_NOW_CHAT and IM_TWO_INDICATOR_AWAY are both "0", so a status of "0" equals both of them;
     * IM_STATUS_XA and IM_STATUS_XA_CHAR keep a digit form and a text form under one XA name.
     */
    public static final String IM_TWO_INDICATOR_AWAY = "0";
    public static final String IM_TWO_INDICATOR_ON = "1";
    public static final String IM_STATUS_XA="2";
    public static final String IM_STATUS_XA_CHAR="xa";
    
    public static final String SERVICE_RESPONSE_RESULT = "result";
    
    public static final String SERVICE_RESPONSE_TYPE = "type";
    
    public static final String SERVICE_RESPONSE_DATA = "data";
    
    public static final String SERVICE_ERROR_DATA = "error";
    
    /**
     * Request outcomes are OK 1, FAIL 0, TIMEOUT -1, ERROR -2 and REQUEST_LGOIN_FOUR 4; all five
     * values differ, so a switch over them needs no shared case.
     */
    public static final int REQUEST_OK = 1;
    
    public static final int REQUEST_LGOIN_FOUR = 4;
    
    public static final int REQUEST_FAIL = 0;
    
    public static final int REQUEST_ERROR = -2;
    
    public static final int REQUEST_TIMEOUT = -1;
    
    /**
     * Charset names for calls such as String.getBytes(String) or new String(byte[], String);
     * UTF-8, ISO-8859-1 and US-ASCII are charsets every Java platform must support, so those calls
     * do not throw UnsupportedEncodingException for them.
     */
    public static final String ENC = "UTF-8";
    
    public static final String ISO = "ISO-8859-1";
    
    public static final String ASCII = "US-ASCII";
    
    public static final String IS_ZIP = "0";
    
    public static final String XML_TEXT_TYPE = "1";
    
    public final static String SERVICE_CLIENT_TYPE = "clientType";
    
    /** 密钥长度16位 */
    public static final int KEYLENGTH = 16;
    
    /** BroadcastReceive */
    public static String EXTRA_BROADCAST_RECEIVER_PERMISSION = "BroadcastReceiverPermission";
    
    /** Intent */
    public static final String EXTRA_CHAT_NOTIFICATION = "ChatNotification";
    
    /** 最近登陆帐号数目 */
    public static final int LOGIN_ACCOUNT_MAX_NUM = 10;

    /** 修改签名增加签名个数 */
    public static final int SIGNATURE_NUM = 50;
    
    /** 是否自动登陆 */
    public static String EXTRA_CHECK_AUTO_LOGIN = "autologin";
    /**
     * Named int literals from 0 to 20, then THIRTY with nothing between, plus ONE_K at 1024, which
     * is 2 to the tenth power.
     */
    public static class Num
    {
        // 常用数字
        public static final int ZERO = 0;
        
        public static final int ONE = 1;
        
        public static final int TWO = 2;
        
        public static final int THREE = 3;
        
        public static final int FOUR = 4;
        
        public static final int FIVE = 5;
        
        public static final int SIX = 6;
        
        public static final int SEVEN = 7;
        
        public static final int EIGHT = 8;
        
        public static final int NINE = 9;
        
        public static final int TEN = 10;
        
        public static final int ELEVEN = 11;
        
        public static final int TWELVE = 12;
        
        public static final int THIRTEEN = 13;
        
        public static final int FOURTEEN = 14;
        
        public static final int FIFTEEN = 15;
        
        public static final int SIXTEEN = 16;
        
        public static final int SEVENTEEN = 17;
        
        public static final int EIGHTEEN = 18;
        
        public static final int NINETEEN = 19;
        
        public static final int TWENTY = 20;
        
        public static final int THIRTY = 30;
        
        public static final int ONE_K = 1024;
        
    }

    public static class CharCharacter
    {
        // 常见字符
        public static final String EMPTY = "";
        
        public static final String SPACE = " ";
        
        /**
         * This is the String "0", unlike the int Num.ZERO, so it compares with equals against text
         * codes such as IS_ZIP.
         */
        public static final String ZERO = "0";
    }

    // 应用程序版本号和描述
    public static final class DefaultConfigValue
    {
        /**
         * VERSION_DESC below is one compile-time constant built by joining literals: it opens with
         * a CRLF and lists six entries, each followed by CRLF except the last, so text appended to
         * it continues on the last entry's line.
         */
        public static final String SDK_VERSION = "1.7.0_1009";
        
        /**
         * 版本描述
         * 
         */
        public static final String VERSION_DESC = "\r\n"
               +"1003 ：换库，OPUS高清语音支持，根据正常逻辑判断，手机和pad用同一套库"+"\r\n"
               +"1004 : 更新本地号码匹配，VOIP号码和IPPHone精确匹配"+"\r\n"
               +"1005 : 缓存联系人列表的Map,提升通过账号查找联系人的效率"+"\r\n"
               +"1006: 支持固定群功能位，UI不用管SDK中的固定群相关的逻辑"+"\r\n"
               +"1007:  修改删除好友后本地联系人状态删除，非第一次增量同步联系人，不清除内存中的联系人数据， SIPUtil UC2.0 SIP 流程优化"+"\r\n"
               +"1008: 重新处理UC2.0 被叫通话升级到会议的 INFO 5000 消息"
               
        ;
    };

    /**
     * Update levels are shorts, NOUPDATE 0, COERCEUPDATE 1 and NEEDUPDATE 2; assigning a computed
     * int to a short variable needs a cast, such as (short) (level + 1).
     */
    public final static short NOUPDATE = 0;

    public final static short COERCEUPDATE = 1;

    public final static short NEEDUPDATE = 2;
    
    // 广播中版本号
    public static final String EXTRA_PROTOCOL_VERSION = "protocolVersion";

    public static final class Constant
    {
        /**
         * Declared long, so an int multiplied by it is widened to 64-bit arithmetic: 3,000,000 *
         * UTC_TIME_MULTIPLE gives 3,000,000,000, which is past the int limit of 2,147,483,647 but
         * fits a long.
         */
        public final static long UTC_TIME_MULTIPLE = 1000;
        
        public final static short TRANSFER_TYPE_PRESENCE_UC1X = 0;
        
        /**
         * Both transfer types are short compile-time constants, so they can serve directly as case
         * labels in a switch over a short value.
         */
        public final static short TRANSFER_TYPE_CALL_UC2 = 1;
    }
}
