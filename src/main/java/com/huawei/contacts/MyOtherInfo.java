/*
 * Holds the signed-in user's server-assigned settings, built once from a LoginAck message when the
 * object is constructed. The constructor copies the message's own fields, then lets entries of its
 * component parameter map override them or the field defaults, clamping or range-checking several
 * numeric values on the way. Getters then expose the stored values; some convert them to booleans,
 * fill in fallbacks for null or empty text, or validate lazily on read. A few setters change state
 * after construction, and setLastLocation also writes the new value back into the LoginAck kept by
 * LoginShare. One flag is filled in later on a background thread, and instances are serialized
 * with Java's default field serialization.
 */
package com.huawei.contacts;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.os.LoginType;
import com.huawei.concurrent.ThreadManager;
import com.huawei.config.PackageConfiguration;
import com.huawei.contacts.accountInfo.NumberDisplayManager;
import com.huawei.ecs.mip.msg.ConfigPush;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.anyoffice.SvnWapper;
import com.huawei.sharedprefer.LoginShare;
import com.huawei.utils.StringUtil;
import com.huawei.utils.encrypt.PWapper;
import com.huawei.utils.third.ThirdAppUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyOtherInfo implements Serializable {

    /**
     * Compared with loginAck.getPwdExpireFlag() in the constructor; a flag of exactly 2 makes
     * isbPwdExpired return true, and any other value leaves it false.
     */
    public static final short PWD_EXPIRE_FLAG = 2;

    /*
     * HUAWEI.
     */
    public static final String HUAWEI = "0";

    /*
     * IGNORE_IF_ROOTED.
     */
    public static final String IGNORE_IF_ROOTED = "0";

    /*
     * PROMPT_IF_ROOTED.
     */
    public static final String Prompt_IF_ROOTED = "1";

    /*
     * EXIT_IF_ROOTED.
     */
    public static final String EXIT_IF_ROOTED = "2";

    /*
     * JAILBREAKINGDETECT.
     */
    public static final String JAILBREAKINGDETECT = "JailbreakingDetect";

    /*
     * MAXCONFMEMBER.
     */
    public static final String MAXCONFMEMBER = "maxConfMember";

    /*
     * UMVOICERECORDLENGTH.
     */
    public static final String UMVOICERECORDLENGTH = "UMVoiceRecordLength";

    /*
     * UMVIDEORECORDLENGTH.
     */
    public static final String UMVIDEORECORDLENGTH = "UMVideoRecordLength";

    /*
     * UMVIDEOSIZE.
     */
    public static final String UMVIDEOSIZE = "UMVideoSize";

    /*
     * UMVOICECODECS.
     */
    public static final String UMVOICECODECS = "UMVoiceCodecs";

    /*
     * THIRDPARTYAPPNAME.
     */
    public static final String THIRDPARTYAPPNAME = "thirdPartyAppName";

    /*
     * THIRDPARTYAPPURL.
     */
    public static final String THIRDPARTYAPPURL = "thirdPartyAppURL";

    /*
     * THIRDPARTYKEY.
     */
    public static final String THIRDPARTYKEY = "thirdPartyKey";

    /**
     * THIRDPARTYAPPID.
     */
    public static final String THIRDPARTYAPPID = "thirdPartyAndroidAppName";

    /**
     * CLIENTS_BOTH_ONLINE.
     */
    public static final String CLIENTS_BOTH_ONLINE = "clientsBothOnline";

    /**
     * VoipPushSwitch.
     */
    public static final String VOIP_PUSH_SWITCH = "VoipPushSwitch";

    /**
     * ThirdPartyAndroidAppURL.
     */
    public static final String THIRDPARTYAPPDOWNLOADURL = "thirdPartyAndroidAppURL";

    /*
     * GATEWAYSVNADDR.
     */
    public static final String GATEWAYSVNADDR = "gatewaySVNAddr";

    /*
     * GATEWAYSVNPORT.
     */
    public static final String GATEWAYSVNPORT = "gatewaySVNPort";

    /*
     * ISENABLEANYOFFICEBROWSER
     */
    public static final String ISENABLEANYOFFICEBROWSER = "isEnableAnyOfficeBrowser";

    /*
     * CONFMUTE.
     */
    public static final String CONFMUTE = "confMute";

    /*
     * IMWORKWARNING.
     */
    public static final String IM_WORK_WARNING = "IMWorkWarning";

    /*
     * IMWORKWARNING_EN.
     */
    public static final String IM_WORK_WARNING_EN = "IMWorkWarning_en";

    /*
     * IMWORKWARNING_ZN.
     */
    public static final String IM_WORK_WARNING_ZN = "IMWorkWarning_zn";

    /*
     * FEC_ENABLE.
     */
    public static final String FEC_ENABLE = "fecEnable";

    /*
     * CMCHINESENAME.
     */
    public static final String CMCHINESENAME = "communityChineseName";

    /*
     * CMENGLISHNAME.
     */
    public static final String CMENGLISHNAME = "communityEnglishName";

    /*
     * VIDEOCODEC.
     */
    public static final String VIDEOCODEC = "videocodec";

    /**
     * When this key is present its map value becomes audioCode even if that value is empty or
     * null; loginAck.getAudioCodec() is used only when the key is missing.
     */
    public static final String AUDIOCODEC = "audiocodec";

    /*
     * PRIORITYRTP.
     */
    public static final String PRIORITYRTP = "priorityRtp";

    /*
     * UMMODE.
     */
    public static final String UMMODE = "ummode";

    /*
     * CLICKEVENTREPORTCOUNT.
     */
    public static final String CLICKEVENTREPORTCOUNT = "clickEventReportCount";

    /**
     * Parsed with fallback 0 into disablePhoneCall; isDisablePhoneCall is true only when the
     * parsed value equals DISABLE_PHONE_CALL, so "2" or unparsable text leave calls enabled.
     */
    public static final String DISABLEPHONECALL = "DisablePhoneCall";

    /**
     * 是否打开前台服务
     */
    private static final String START_FOREGROUND_SERVICE = "AndroidBackgroundAlive";

    /**
     * 1 disable phone call.
     */
    public static final int DISABLE_PHONE_CALL = 1;

    /**
     * 0 display phone call.
     */
    public static final int DISPLAY_PHONE_CALL = 0;

    /*
     * Watermark
     */
    public static final String Watermark = "Watermark";

    /*
     * Watermarkdisplay
     */
    public static final String Watermarkdisplay = "Watermarkdisplay";

    /*
     * Watermarktips_cn
     */
    public static final String Watermarktips_cn = "Watermarktips_cn";

    /*
     * Watermarktips_en
     */
    public static final String Watermarktips_en = "Watermarktips_en";

    /*
     * CALLSESSIONTIMEOUT
     */
    public static final String CALLSESSIONTIMEOUT = "callsessiontimeout";

    /*
     * internalBrowser
     */
    public static final String INTERNAL_BROWSER = "internalBrowser";

    /*
     * fileTransHelper
     */
    public static final String FILETRANS_HELPER = "fileTransHelper";

    /*
     * forbiddenShareUrl
     */
    public static final String FORBIDDEN_SHARE_URL = "forbiddenShareUrl";

    /*
     * REJECTRESPONSE
     */
    public static final String REJECTRESPONSE = "rejectResponse";

    /*
     * maxcontact
     */
    public static final String MAXCONTACT = "maxcontact";

    /*
     * networkBandwidth
     */
    public static final String NETWORKBANDWIDTH = "networkBandwidth";

    /**
     * When present, replaces loginAck.getRegExpires() entirely; it is parsed with the one-argument
     * StringUtil.stringToInt, so no explicit fallback value is given.
     */
    public static final String REGEXPIRES = "regExpires";

    /**
     * callTransfer becomes true only when this value parses to exactly 1; without the key the
     * field keeps false, because LoginAck itself is not consulted for it.
     */
    public static final String CALLTRANSFER = "callTransfer";

    /**
     * Parsed as a short with fallback -1 into infoI, which also starts at -1, so a missing key and
     * a fallback parse both leave getInfoI at -1.
     */
    public static final String INFO_I = "INFO_I";

    /*
     * portraitpixelh
     */
    public static final String PORTRAITPIXELH = "portraitpixelh";

    /*
     * portraitpixelw
     */
    public static final String PORTRAITPIXELW = "portraitpixelw";

    /**
     * Initial portrait width and height; they hold when the portrait keys are absent, while a key
     * that is present but fails to parse falls back to 640 instead.
     */
    public static final int PICTURE_DEFAULT_WIDTH = 100;

    public static final int PICTURE_DEFAULT_HEIGHT = 100;

    /**
     * TLSCERTDOWNLOAD.
     */
    public static final String TLS_CERT_DOWNLOAD = "TLS_CertDownload";

    /*
     * TLSPORT.
     */
    public static final String SIPTLSPORT = "sipTLSPort";

    /**
     * Same override rule as AUDIOCODEC: presence of the key wins over
     * loginAck.getAudioCodecMobile(), whatever the value is.
     */
    public static final String AUDIOCODECMOBILE = "audiocodecMobile";

    /**
     * SecurityService and sipService.
     */
    public static final String ENABLE_SIPTLS = "enableSipTLS";

    /**
     * Read into srtpPolicy only when the constructor's isFundId argument is false; otherwise the
     * policy keeps 0 even if the key is present.
     */
    public static final String ENABLE_SRTP = "enableSRTP";

    /**
     * Overrides loginAck.getMosValue(), which is assigned first; an unparsable value becomes 0.0F
     * rather than keeping the LoginAck value.
     */
    public static final String MOSVALUE = "mosValue";

    /**
     * Parsed into voIPRegister with fallback 0; getVoIPRegister reports true only for 1.
     */
    public static final String VOIPREGISTER = "VoIPRegister";

    /**
     * myBonusDisplay becomes true only when the value parses to 1.
     */
    public static final String MYBONUS_DISPLAY = "myBonusDisplay";

    /**
     * This and the following bonus keys are copied verbatim; their getters turn a null field into
     * an empty string.
     */
    public static final String MYBONUS_CHANESE_NAME = "myBonusChineseName";

    public static final String MYBONUS_ENGLISH_NAME = "myBonusEnglishName";

    public static final String MYBONUS_CHINESE_DIS = "myBonusChineseDis";

    public static final String MYBONUS_ENGLISH_DIS = "myBonusEnglishDis";

    public static final String MYBONUS_URL = "myBonusURL";

    /**
     * The three discovery keys feed getDiscoverParams, which returns them in order 1, 2, 3 and
     * skips those never set.
     */
    public static final String DISCOVERYPARAM_1 = "discoveryParam_1";

    public static final String DISCOVERYPARAM_2 = "discoveryParam_2";

    public static final String DISCOVERYPARAM_3 = "discoveryParam_3";

    /*
     * IMAGEENCRYPT.
     */
    public static final String IMAGEENCRYPT = "imageEncry";

    /**
     * WRMDMFILE.
     */
    public static final String WRMDMFILE = "wrMDMFile";

    /**
     * ABOUT THE hideMobileNun.
     */
    public static final String HIDEMOBILENUM = "hideMobileNum";

    /**
     * sipKeepAliveTime.
     */
    public static final String SIP_KEEP_ALIVE_TIME = "sipKeepAliveTime";

    /**
     * sCloudServerURL
     */
    public static final String CLOUD_SERVER_URL = "cloudServerURL";

    /**
     * sCloudUploadURL
     */
    public static final String CLOUD_UPLOAD_URL = "cloudUploadURL";

    /**
     * sCloudUserId
     */
    public static final String CLOUD_USER_ID = "cloudUserId";

    /**
     * sCloudToken
     */
    public static final String CLOUD_TOKEN = "cloudToken";

    /**
     * sclick tone type.
     */
    public static final String TONE_TYPE_2833 = "toneType2833";

    /**
     * Parsed with fallback 1, and any nonzero result enables screenshots, so only a value parsing
     * to 0 turns them off.
     */
    private static final String SCREEN_SHOTS = "supportScreenshots";

    /**
     * Voip push code.
     */
    public static final String VOIP_PUSH_ACTIVE_CODE = "VoipPushActiveCode";

    /**
     * Voip push code.
     */
    public static final String VOIP_PUSH_DEACTIVE_CODE = "VoipPushDeactiveCode";

    /**
     * isUMServerUseSvn
     */
    public static final String IS_UMSERVER_USE_SVN = "isUMServerUseSvn";

    /**
     * netate.
     */
    public static final String NETATE_PARAM = "netateParam";

    /**
     * Jitter buffer.
     */
    public static final String JIT_BUF_PARAM = "AJB";

    /**
     * Parsed into bfcp; isBfcpEnable compares it with BFCP_ENABLE, so only 1 counts as enabled.
     */
    private static final String BFCP = "BFCP";

    private static final String BFCP_PORT = "BFCPPort";

    private static final String BFCP_TRANSPORT = "BFCPTransport";

    public static final int BFCP_ENABLE = 1;

    /**
     * secEnable becomes true only for the exact text "1"; "true" or " 1" leave it false.
     */
    private static final String SEC_ENABLE = "SECEnable";

    private static final String VIDEO_DATA_RATE = "VideoDataRate";

    /**
     * Read by decodeOprMsgWithdraw, which enables withdrawal only when the key is present with
     * value "1".
     */
    private static final String REVOKE_MSG = "revokeMsg";

    /**
     * The comparison is against "0": a value of "0" sets enableVpn true and any other value,
     * including "1", sets it false; without the key it stays true.
     */
    private static final String VOIPIP_SELECT_STRATEGY = "voipIPSelectStrategy";

    /**
     * Parsed with fallback 1; isShowVoIPDisplayname treats every nonzero result as true.
     */
    private static final String SHOW_VOIP_DISPLAY_NAME = "showVoIPDisplayname";

    /**
     * Text length limit; the constructor clamps it to 150..15000 and stores one third of it as
     * maxMessageLength.
     */
    public static final String LIMITTEXT = "limittext";

    /**
     * Image size limit; a parsed value of zero or below leaves maxMessageSize at its default.
     */
    public static final String LIMITIMAGEBYTES = "limitimagebytes";

    /**
     * Stored into audioDSCP; this key and the four DSCP keys after it use fallback 0 when the
     * value does not parse.
     */
    public static final String VOICEDSCP = "voiceDSCP";

    public static final String SIPDSCP = "sipDSCP";

    public static final String VIDEODSCP = "videoDSCP";

    public static final String DATADSCP = "dataDSCP";

    public static final String MAADSCP = "maaDSCP";

    public static final String DEVICE_TOKEN = "deviceToken";

    public static final String MERGE_FORWARD_CARD = "mergeForwardCard";

    public static final String GROUPSPACE_FILE_ABILITY = "groupSpaceFileAbility";

    /**
     * The test is for "0": that value sets closeSipRegHwEcCap true, while any other value sets it
     * false.
     */
    public static final String SIP_REG_HW_EC_CAP = "isSipRegHwEcCap";

    public static final String RELOGIN_TIMES = "reLoginTimes";

    public static final String PUSH_WAKE_INTERVAL = "pushWakeInterval";

    /**
     * isATSDeploy compares sCoreNetDeployModel with this value.
     */
    public static final int DEPLOY_MODE_ATS = 2;

    /**
     * The eighteen video keys are applied by checkVideoCode: names ending in SMP call the soft
     * setters and HMP the hard ones, "Conf" and "Mcu" pick those slots and the rest pick p2p,
     * across frame size, frame rate and data rate.
     */
    public static final String VIDEOFRAMESIZESMP = "videoFrameSizeSMP";

    public static final String VIDEOCONFFRAMESIZESMP = "videoConfFrameSizeSMP";

    public static final String VIDEOMCUFRAMESIZESMP = "videoMcuFrameSizeSMP";

    public static final String VIDEOFRAMESIZEHMP = "videoFrameSizeHMP";

    public static final String VIDEOCONFFRAMESIZEHMP = "videoConfFrameSizeHMP";

    public static final String VIDEOMCUFRAMESIZEHMP = "videoMcuFrameSizeHMP";

    public static final String VIDEOFRAMERATESMP = "videoFrameRateSMP";

    public static final String VIDEOCONFFRAMERATESMP = "videoConfFrameRateSMP";

    public static final String VIDEOMCUFRAMERATESMP = "videoMcuFrameRateSMP";

    public static final String VIDEOFRAMERATEHMP = "videoFrameRateHMP";

    public static final String VIDEOCONFFRAMERATEHMP = "videoConfFrameRateHMP";

    public static final String VIDEOMCUFRAMERATEHMP = "videoMcuFrameRateHMP";

    public static final String VIDEODATARATESMP = "videoDataRateSMP";

    public static final String VIDEOCONFDATARATESMP = "videoConfDataRateSMP";

    public static final String VIDEOMCUDATARATESMP = "videoMcuDataRateSMP";

    public static final String VIDEODATARATEHMP = "videoDataRateHMP";

    public static final String VIDEOCONFDATARATEHMP = "videoConfDataRateHMP";

    public static final String VIDEOMCUDATARATEHMP = "videoMcuDataRateHMP";

    /**
     * Voice record length bounds; a parsed value outside 10..600 is replaced by the maximum, not
     * clamped to the nearer bound.
     */
    private static final int MAX_UM_VOICE_RECORD_LENGTH = 600;

    private static final int MIN_UM_VOICE_RECORD_LENGTH = 10;

    private static final int MAX_UM_VIDEO_RECORD_LENGTH = 120;

    private static final int MIN_UM_VIDEO_RECORD_LENGTH = 10;

    /**
     * Video size bounds in bytes: 2 * 1024 * 1024 = 2097152 and 30 * 1024 * 1024 = 31457280; the
     * map value is given in megabytes and scaled before the check.
     */
    private static final int MIN_VIDEO_SIZE = 2 * 1024 * 1024;

    private static final int MAX_VIDEO_SIZE = 30 * 1024 * 1024;

    /**
     * Default for maxContact, and the parse fallback when the MAXCONTACT key holds unparsable
     * text.
     */
    private static final int MAX_CONTACTS = 9999999;

    /**
     * Initial maxMessageLength; it equals the constructor's fallback text limit 15000 divided by
     * 3, so a null LoginAck and a missing limit give the same 5000.
     */
    public static final int MESSAGECOUNT_DEFAULT = 5000;

    /**
     * These two bounds match the constructor's clamp: 150 / 3 = 50 and 15000 / 3 = 5000, the range
     * maxMessageLength can end up in.
     */
    public static final int MIN_MESSAGECOUNT_DEFAULT = 50;

    public static final int MAX_MESSAGECOUNT_DEFAULT = 5000;

    /**
     * Initial maxMessageSize; it stays unless the resolved image limit is positive.
     */
    public static final int MAX_MESSAGE_SIZE_DEFAULT = 20;

    public static final String BASELINE = "1";

    /**
     * Range for reportCount; a parsed value outside 1..100 is replaced by 100.
     */
    public static final int MIN_REPORTCOUNT = 1;

    public static final int MAX_REPORTCOUNT = 100;

    /**
     * Fixed stream identifier for default serialization; changing it makes previously serialized
     * instances fail to load.
     */
    private static final long serialVersionUID = 36330646979705638L;

    private String imuserver;

    private String imuport;

    private short maxConfnum;

    private short maxsmsnum;

    private String voipunm;

    private String voippin;

    private String serverIp;

    private String serverport;

    private String countrycode;

    private String useragent;

    private String outgoingaccoude;

    private short entvlevel;

    private short isupdate;

    private String ucnum;

    private String ucpin;

    private String imnum;

    private String impin;

    private String confaddr;

    private String staffNo;

    private String oldStaffNo;

    // backUp data
    private String backUpServerIP;

    private String backUpServerPort;

    private String backUpUMServerHttp;

    private String backUpUMServerHttps;

    /**
     * One third of the clamped text limit; see the constructor.
     */
    private int maxMessageLength = MESSAGECOUNT_DEFAULT;

    /**
     * Starts empty but is overwritten by loginAck.getConfCode() whenever a LoginAck is given, so
     * it can still become null.
     */
    private String confCode = "";

    private short location;

    private String maaDeployID;

    private String audioCode;

    private String voiceMailAccessCode;

    private String lastLocation;

    private short sCallLimitType;

    private String mailBoxNum;

    private int anr;

    private int audioDSCP;

    private int sipDSCP;

    private int videoDSCP;

    private int dataDSCP;

    private int maaDSCP;

    private boolean controlCFU;

    private int holdDuration;

    private int iLBCMode;

    private String sNRNumber;

    /**
     * Held encrypted with PWapper's PBKDF2-derived key; getVoiceMailPassword decrypts it on every
     * call, so the plain text is not kept in this field.
     */
    private String voiceMailPassword;

    private String passwordCallAccessCode;

    private String sNRAccessCode;

    private String enterpriseID;

    private String emsAddress1;

    private String emsAddress2;

    private String emsAccount;

    private String emsPassword;

    /**
     * Stays 0 when the constructor runs with isFundId true or the ENABLE_SRTP key is missing;
     * getSrtpMode returns it unchanged.
     */
    private short srtpPolicy;

    /**
     * A value of 1 makes isSipTLS true, which also switches getServerPort from serverport to
     * tlsServerPort.
     */
    private short tlsPolicy;

    private boolean callTransfer;

    private long userID;

    private String umServerHttp;

    private String umServerHttps;

    private String digitMap;

    private String help;

    private boolean isConfUpdate;

    private String notesMail;

    private String otherInfo;

    private String contact;

    /**
     * Never null after a constructor call with a non-null LoginAck, because checkVideoCode builds
     * an empty codec when the message has none.
     */
    private LoginAck.VideoCodec videoCode;

    /**
     * Kept at 768 unless the NETWORKBANDWIDTH key is present; LoginAck is not consulted for it.
     */
    private int networkBandwidth = 768;

    private int regExpires;

    private int sessionExpires;

    private int maxContact = MAX_CONTACTS;

    /**
     * Nothing in this class assigns it, so getOpusSamplingFreq returns 16000.
     */
    private int opusSamplingFreq = 16000;

    private int netate;

    private String rejectResponse;

    private String confMediaXNumber;

    private int heartBeatTime;

    private String audioCodecMobile;

    private int sCoreNetDeployModel;

    /**
     * Accepted from LoginAck only in 0.0..5.0; an out-of-range value leaves the field at 0.0.
     */
    private float mosthreshold;

    /**
     * Accepted only in 0..10; an out-of-range interval leaves 0.
     */
    private int vqminterval;

    private int hideBindNo;

    /**
     * Set only when tLSCertDownload is 1 and LoginAck has a non-empty south or north address;
     * otherwise stays null.
     */
    private String tLSAddress;

    /**
     * Kept as text because getServerPort returns it as a String; getTlsServerPort parses it to an
     * int.
     */
    private String tlsServerPort = "5061";

    /**
     * Defaults to 1, which enables the TLS address lookup in the constructor; any other parsed
     * value skips it.
     */
    private int tLSCertDownload = 1;

    private float mosValue;

    // IP电话OC 是否注册
    private short voIPRegister = 0;

    // IP电话OC signaling是否使用RFC1161格式
    private short infoI = -1;

    private boolean imageEncrypt = false;

    private String dndActivateCode;

    private String dndDeactivateCode;

    private String thirdPartyAppName;

    private String thirdPartyAppURL;

    private String thirdPartyKey;

    private String thirdPartyAppId;

    private String thirdPartyAppDownloadUrl;

    private int dndConfig;

    /**
     * The 30 default applies only when no LoginAck is given; the constructor overwrites it
     * unconditionally otherwise.
     */
    private int groupCapacity = 30;

    private int dndStatus;

    /**
     * Portrait dimensions; getPictureSideLength returns the smaller of the two.
     */
    private int pictureWidth = PICTURE_DEFAULT_WIDTH;

    private int pictureHeight = PICTURE_DEFAULT_HEIGHT;

    private int clientsBothOnline;

    private int voipPushSwitch;

    private String gatewaySVNAddr;

    private String gatewaySVNPort;

    private boolean isConfAllMute;

    private boolean forbidNoWorkRelation;

    private String forbidNoWorkMarkWord_EN;

    private String forbidNoWorkMarkWord_ZN;

    /**
     * Assigned through setDeviceList, which also recomputes isPConline and isDeviceInfoFromLogin;
     * replace it there rather than directly.
     */
    private Collection<LoginAck.LoginDevice> deviceList;

    private boolean enableMDMFile = false;

    /**
     * Derived from deviceList: true once any device reports type "PC".
     */
    private boolean isPConline;

    private int disablePhoneCall;

    /**
     * Click event report count, kept within MIN_REPORTCOUNT..MAX_REPORTCOUNT by the constructor
     * but not by setReportCount.
     */
    private int reportCount = MAX_REPORTCOUNT;

    private boolean isSipRegister;

    /**
     * Normalized by the constructor to exactly "1" or "0", so callers can compare strings
     * directly.
     */
    private String ummode = "0";

    private String cmChineseName;

    private String cmEnglishName;

    private String videoCodec;

    private String priorityRtp;

    /**
     * Image size limit, default 20 unless a positive limit arrives.
     */
    private int maxMessageSize = MAX_MESSAGE_SIZE_DEFAULT;

    /**
     * Default codec name kept when the UMVOICECODECS key is absent.
     */
    private String umVoiceCodecs = "G729";

    private int umVoiceRecordLength = MAX_UM_VOICE_RECORD_LENGTH;

    private int umVideoRecordLength = MAX_UM_VIDEO_RECORD_LENGTH;

    /**
     * Size in bytes, default 30 MiB; range-checked after scaling from megabytes.
     */
    private int umVideoSize = MAX_VIDEO_SIZE;

    /**
     * Empty by default; replaced verbatim when the key is present.
     */
    private String jailbreakingDetect = "";

    /**
     * Default 10; a new value is accepted only in 3..30, so 2 or 31 keep 10.
     */
    private int maxConfMember = 10;

    // FEC 功能配置：0：禁用 1：启用
    private int fecEnable = 1;

    private String posterId;

    /**
     * Milliseconds; parsePosterInfo converts the LoginAck seconds on assignment, as it does for
     * the begin and end times.
     */
    private long posterTimestamp;

    private long posterBeginTime;

    private long posterEndTime;

    /**
     * Expected as HH:mm text; the getters replace an invalid pair before returning it.
     */
    private String noPushStartTime;

    private String noPushEndTime;

    private boolean isUMServerUseSvn = false;

    private boolean myBonusDisplay = false;

    /**
     * Clamped by the constructor to 20..300 seconds.
     */
    private int sipKeepAliveTime = 300;// default 300s

    private boolean hideMobileNum = false;

    private String firstDiscoveryParam;

    private String secondDiscoveryParam;

    private String thirdDiscoveryParam;

    private String myBonusChineseName;

    private String myBonusEnglishName;

    private String myBonusChineseDis;

    private String myBonusEnglishDis;

    private String myBonusURL;

    private String cloudServerUrl;

    private String cloudUploadUrl;

    private String cloudUerId;

    private String cloudToken;

    /**
     * Push is on by default; parsePushSet or modifyPushConfig replace it.
     */
    private boolean pushEnable = true;

    private boolean pushTimeEnable = false;

    private String voipPushActiveCode;

    private String voipPushDeactiveCode;

    /**
     * Returns null when the object was built with a null LoginAck, since the constructor returns
     * before creating the manager.
     */
    public NumberDisplayManager getNumberDisplayManager() {
        return numberDisplayManager;
    }

    private NumberDisplayManager numberDisplayManager;

    // default support screenShots
    private boolean supportScreenShot = true;

    /**
     * Semicolon-separated default parameter string; a NETATE_PARAM key replaces it verbatim
     * without checking its format.
     */
    private String netateParam = "30000;7000;120000;960;320;0;10;950;40";

    /**
     * Semicolon-separated default, replaced verbatim by the JIT_BUF_PARAM key.
     */
    private String jitBufParam = "40;1500;10000";

    /**
     * Preferred over umServerHttp by getUmHttpList when non-empty; umHttpsList plays the same role
     * for getUmHttpsList.
     */
    private String umHttpList;

    private String umHttpsList;

    private int bfcp = 0;

    /**
     * Default BFCP port used unless the BFCP_PORT key is present.
     */
    private int bfcpPort = 5070;

    private int bfcpTransPort = 1;

    private boolean secEnable = false;

    /**
     * Default used unless the VIDEO_DATA_RATE key is present; parsed without a fallback value.
     */
    private int videoDataRate = 50000;

    private boolean enableVpn = true;

    private int showVoIPDisplayname = 1;

    private boolean isFirstUseCircle;

    /**
     * Recorded by setDeviceList; true means the device list came from the login acknowledgement.
     */
    private boolean isDeviceInfoFromLogin = true;

    private boolean supportOprMsgWithdraw = false;

    /**
     * Written from a thread-pool task started by the constructor, so it reads false until that
     * task has run.
     */
    private boolean enableAnyOfficeBrowser;

    /**
     * True only when the login reported the PWD_EXPIRE_FLAG value.
     */
    public boolean isbPwdExpired() {
        return bPwdExpired;
    }

    private boolean bPwdExpired = false;

    private boolean supportNewEmotion = false;

    public boolean isSupportNewEmotion() {
        return supportNewEmotion;
    }

    /**
     * isShowVoIPDisplayname.
     *
     * @return boolean
     */
    public boolean isShowVoIPDisplayname() {
        // Every nonzero value counts as shown, including negative numbers.
        return showVoIPDisplayname != 0;
    }

    /**
     * getUmmode.
     *
     * @return String
     */
    public String getUmmode() {
        return ummode;
    }

    /**
     * getUmHttpsList.
     *
     * @return String
     */
    public String getUmHttpsList() {
        // Falls back to umServerHttps when the list is null or empty; the result can still be null
        // if both are unset.
        String umHttps = umHttpsList;
        if (TextUtils.isEmpty(umHttpsList)) {
            umHttps = umServerHttps;
        }

        return umHttps;
    }

    /**
     * getUmHttpList.
     *
     * @return String
     */
    public String getUmHttpList() {
        // Same fallback as getUmHttpsList, using umServerHttp.
        String umHttp = umHttpList;
        if (TextUtils.isEmpty(umHttpList)) {
            umHttp = umServerHttp;
        }

        return umHttp;
    }

    public int getReportCount() {
        return reportCount;
    }

    /**
     * Stores the value as given, without the 1..100 range check the constructor applies.
     */
    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public boolean isDisablePhoneCall() {
        // Compares with DISABLE_PHONE_CALL, so only 1 disables calls.
        return disablePhoneCall == DISABLE_PHONE_CALL;
    }

    public boolean isSupportScreenShot() {
        return supportScreenShot;
    }

    /**
     * Returns "" when the watermark text key was absent, since the field starts empty; a present
     * key with a null value yields null.
     */
    public String getStrWatermarktips_cn() {
        return strWatermarktips_cn;
    }

    public String getStrWatermarktips_en() {
        return strWatermarktips_en;
    }

    // Watermarka
    private boolean bWatermark = false;

    public boolean isInternalBrowser() {
        return bInternalBrowser;
    }

    public boolean isbWatermark() {
        return bWatermark;
    }

    /**
     * Integer display setting parsed with fallback 0 from the Watermarkdisplay key.
     */
    public int getiWatermarkdisplay() {
        return iWatermarkdisplay;
    }

    // Watermarkq
    private int iWatermarkdisplay = 0;

    // Watermarka
    private String strWatermarktips_cn = "";

    // Watermarka
    private String strWatermarktips_en = "";

    // internalBrowser
    private boolean bInternalBrowser = false;

    /**
     * True only when the FILETRANS_HELPER value is "1".
     */
    private boolean selfFileTrans = false;

    private boolean forbiddenShareUrl = false;

    /**
     * Parsed with fallback 0 from the MERGE_FORWARD_CARD key and returned as a raw int.
     */
    private int mergeForwardCard;

    private boolean groupSpaceFileAbility = false;

    /**
     * -1 when not configured; also the parse fallback for RELOGIN_TIMES.
     */
    private int reLoginTimes = -1;

    /**
     * Default 2, also used as the parse fallback for PUSH_WAKE_INTERVAL.
     */
    private int pushWakeInterval = 2;

    private boolean closeSipRegHwEcCap = false;

    /**
     * True by default; when the key is present anything other than "1" turns it off.
     */
    private boolean openForegroundService = true;

    /**
     * sclick tone type.
     */
    private int toneType2833 = 1;

    /**
     * Resolves each setting in turn from loginAck and its component parameter map; a null loginAck
     * returns at once, leaving every field at its initializer and numberDisplayManager null.
     * isFundId suppresses reading the SRTP and SIP TLS policies.
     */
    public MyOtherInfo(LoginAck loginAck, boolean isFundId) {
        if (loginAck == null) {
            return;
        }

        // A null map is replaced by an empty one so every later containsKey check simply fails and
        // the LoginAck values or defaults remain.
        Map<String, String> componentParams =
                loginAck.getComponentParams() == null ? new HashMap<String, String>()
                        : loginAck.getComponentParams();
        imuserver = loginAck.getImuserver();
        imuport = loginAck.getImuport();
        maxConfnum = loginAck.getMaxconfnum();
        maxsmsnum = loginAck.getMaxsmsnum();
        voipunm = loginAck.getVoipunm();
        voippin = loginAck.getVoippin();
        serverIp = loginAck.getServerip();
        serverport = loginAck.getServerport();
        countrycode = loginAck.getCountrycode();
        useragent = loginAck.getUseragent();
        outgoingaccoude = loginAck.getOutgoingacccode();
        entvlevel = loginAck.getEntvlevel();
        isupdate = loginAck.getUpdate();
        ucnum = loginAck.getUcnum();
        ucpin = loginAck.getUcpin();
        imnum = loginAck.getImnum();
        impin = loginAck.getImpin();
        confaddr = loginAck.getConfaddr();
        staffNo = loginAck.getStaffNo();
        oldStaffNo = loginAck.getOldstaffNo();
        bPwdExpired = loginAck.getPwdExpireFlag() == PWD_EXPIRE_FLAG;
        // Goes through setDeviceList so isPConline is derived from the login's device list, and
        // the list is marked as coming from login.
        setDeviceList(loginAck.getDeviceList(), true);

        // A missing backup block is replaced by an empty Backup so the four getters below can be
        // called; the backup fields then take whatever an empty Backup returns.
        LoginAck.Backup backup = loginAck.getBackup();
        if (backup == null) {
            backup = new LoginAck.Backup();
        }

        backUpServerIP = backup.getServerip();
        backUpServerPort = backup.getServerport();
        backUpUMServerHttp = backup.getUmServerHttp();
        backUpUMServerHttps = backup.getUmServerHttps();

        // With the LIMITTEXT key the map value wins, falling back to 15000 if unparsable; without
        // it the LoginAck message size is used.
        int msgLimit = componentParams.containsKey(LIMITTEXT) ? StringUtil.stringToInt(
                componentParams.get(LIMITTEXT), 15000)
                : loginAck.getMsgSize();

        // Order matters: a non-positive limit is treated as unset and raised to the maximum,
        // before the minimum check could turn it into 150.
        if (msgLimit <= 0) {
            msgLimit = 15000;
        }

        // Example: 90 becomes 150, giving maxMessageLength 50; 20000 becomes 15000 below, giving
        // 5000.
        if (msgLimit < 150) {
            msgLimit = 150;
        }

        if (msgLimit > 15000) {
            msgLimit = 15000;
        }

        // Integer division truncates, so 3001 gives 1000 and 150 gives 50.
        maxMessageLength = msgLimit / 3;

        // Parsed without a fallback argument; a result of zero or less leaves maxMessageSize at
        // MAX_MESSAGE_SIZE_DEFAULT.
        int picLimit = componentParams.containsKey(LIMITIMAGEBYTES) ? StringUtil
                .stringToInt(componentParams.get(LIMITIMAGEBYTES)) : loginAck.getPicSize();
        if (picLimit > 0) {
            maxMessageSize = picLimit;
        }

        confCode = loginAck.getConfCode();
        location = loginAck.getLocation();

        maaDeployID = loginAck.getMaaDeployID();

        audioCode = (componentParams.containsKey(AUDIOCODEC)) ? componentParams.get(AUDIOCODEC)
                : loginAck.getAudioCodec();
        voiceMailAccessCode = loginAck.getVoiceMailAccessCode();
        lastLocation = loginAck.getLastLocation();
        sCallLimitType = loginAck.getCallLimitType();
        mailBoxNum = loginAck.getBindNo();
        anr = loginAck.getANR();
        // Each DSCP value prefers the map entry, parsed with fallback 0, over the LoginAck field.
        audioDSCP = componentParams.containsKey(VOICEDSCP) ? StringUtil.stringToInt(
                componentParams.get(VOICEDSCP), 0) : loginAck.getAudioDSCP();
        sipDSCP = componentParams.containsKey(SIPDSCP) ? StringUtil.stringToInt(
                componentParams.get(SIPDSCP), 0) : loginAck.getSipDSCP();
        videoDSCP = componentParams.containsKey(VIDEODSCP) ? StringUtil.stringToInt(
                componentParams.get(VIDEODSCP), 0) : loginAck.getVideoDSCP();
        dataDSCP = componentParams.containsKey(DATADSCP) ? StringUtil.stringToInt(
                componentParams.get(DATADSCP), 0) : loginAck.getDataDSCP();
        maaDSCP = componentParams.containsKey(MAADSCP) ? StringUtil.stringToInt(componentParams
                .get(MAADSCP), 0) : loginAck.getMaaDSCP();

        // Only an exact 1 from LoginAck enables CFU control.
        controlCFU = (1 == loginAck.getControlCFU());
        holdDuration = loginAck.getHoldDuration();
        iLBCMode = loginAck.getILBCMode();
        sNRNumber = loginAck.getSNRNumber();
        // The voicemail password is encrypted before storage; getVoiceMailPassword reverses it.
        voiceMailPassword = PWapper.getIns().encryptWithPbkdf2Key(loginAck.getPassword());
        passwordCallAccessCode = loginAck.getPasswordCallAccessCode();
        sNRAccessCode = loginAck.getSNRAccessCode();
        enterpriseID = loginAck.getEnterpriseID();
        emsAddress1 = loginAck.getEmsAddress1();
        emsAddress2 = loginAck.getEmsAddress2();
        emsAccount = loginAck.getEmsAccount();
        emsPassword = loginAck.getEmsPassword();
        // Without a fund ID both policies come from the map; with one they stay 0, which keeps
        // isSipTLS false and the SRTP mode at 0.
        if (!isFundId) {
            if (componentParams.containsKey(ENABLE_SRTP)) {
                srtpPolicy = (short) StringUtil.stringToInt(componentParams.get(ENABLE_SRTP),
                        0);
            }
            if (componentParams.containsKey(ENABLE_SIPTLS)) {
                tlsPolicy = (short) StringUtil.stringToInt(componentParams.get(ENABLE_SIPTLS),
                        0);
            }
        } else {
            Logger.info("eSpaceService", "fundID set tls and srtp disable");
        }
        if (componentParams.containsKey(CALLTRANSFER)) {
            callTransfer = StringUtil.stringToInt(componentParams.get(CALLTRANSFER)) == 1;
        }
        userID = loginAck.getUserID();
        umServerHttp = loginAck.getUmServerHttp();
        umServerHttps = loginAck.getUmServerHttps();
        // When PackageConfiguration.isOnlyForMAA() is true the digit map is not copied and
        // getDigitMap returns null.
        if (!PackageConfiguration.isOnlyForMAA()) {
            digitMap = loginAck.getDigitMap();
        }
        help = loginAck.getHelp();
        isConfUpdate = loginAck.getConfUpdate() == 1;
        notesMail = loginAck.getNotesMail();
        otherInfo = loginAck.getOtherInfo();
        contact = loginAck.getContact();
        // Overwrites the 30 default unconditionally, even with 0.
        groupCapacity = loginAck.getGroupCapacity();

        // Starts from the LoginAck codec and overlays any SMP/HMP keys found in the map.
        videoCode = checkVideoCode(loginAck.getVideoCodec(), componentParams);

        if (componentParams.containsKey(NETWORKBANDWIDTH)) {
            networkBandwidth = StringUtil.stringToInt(componentParams.get(NETWORKBANDWIDTH));
        }
        if (componentParams.containsKey(REGEXPIRES)) {
            regExpires = StringUtil.stringToInt(componentParams.get(REGEXPIRES));
        } else {
            regExpires = loginAck.getRegExpires();
        }
        if (componentParams.containsKey(CALLSESSIONTIMEOUT)) {
            sessionExpires = StringUtil.stringToInt(componentParams.get(CALLSESSIONTIMEOUT));
        } else {
            sessionExpires = loginAck.getSessionExpires();
        }
        // Three-way choice: map key (fallback 9999999), else a positive LoginAck value, else the
        // 9999999 default; a LoginAck value of 0 keeps the default.
        if (componentParams.containsKey(MAXCONTACT)) {
            maxContact = StringUtil.stringToInt(componentParams.get(MAXCONTACT), MAX_CONTACTS);
        } else if (loginAck.getMaxContact() > 0) {
            maxContact = loginAck.getMaxContact();
        }
        netate = loginAck.getNetate();
        if (componentParams.containsKey(REJECTRESPONSE)) {
            rejectResponse = componentParams.get(REJECTRESPONSE);
        } else {
            rejectResponse = loginAck.getRejectResponse();
        }
        confMediaXNumber = loginAck.getConfMediaXNumber();
        heartBeatTime = loginAck.getHeartBeatTime();
        audioCodecMobile = (componentParams.containsKey(AUDIOCODECMOBILE)) ? componentParams
                .get(AUDIOCODECMOBILE) : loginAck.getAudioCodecMobile();
        sCoreNetDeployModel = loginAck.getSCoreNetDeployModel();

        // MOS_THRESHOLD
        float thresholdValue = loginAck.getMosthreshold();
        // A threshold of 4.2 is stored, while 6.0 or -1.0 leave 0.0.
        if (thresholdValue >= 0.0F && thresholdValue <= 5.0F) {
            mosthreshold = thresholdValue;
        }
        // MOS_AVERAGE_INTERVAL
        int intervalValue = loginAck.getVqminterval();
        // For example 5 is stored and 12 leaves 0.
        if (intervalValue >= 0
                && intervalValue <= 10) {
            vqminterval = intervalValue;
        }
        hideBindNo = loginAck.getBindnoHideFlag();

        // Parsed with fallback 1, so unparsable text keeps the address lookup enabled.
        if (componentParams.containsKey(TLS_CERT_DOWNLOAD)) {
            tLSCertDownload = StringUtil.stringToInt(componentParams.get(TLS_CERT_DOWNLOAD), 1);
        }

        // only for tlsCertDownload=1.
        if (tLSCertDownload == 1) {
            // The south address is preferred; the north one is used only when the south one is
            // null or empty.
            if (!TextUtils.isEmpty(loginAck.getSSLSouthTLSAddress())) {
                tLSAddress = loginAck.getSSLSouthTLSAddress();
            } else if (!TextUtils.isEmpty(loginAck.getSSLNorthTLSAddress())) {
                tLSAddress = loginAck.getSSLNorthTLSAddress();
            }
        }

        // Stored as text exactly as received; an unparsable port affects getTlsServerPort's
        // result, not this assignment.
        if (componentParams.containsKey(SIPTLSPORT)) {
            tlsServerPort = componentParams.get(SIPTLSPORT);
        }

        // Present but unparsable values fall back to 640, not to PICTURE_DEFAULT_HEIGHT.
        if (componentParams.containsKey(PORTRAITPIXELH)) {
            pictureHeight = StringUtil.stringToInt(componentParams.get(PORTRAITPIXELH),
                    640);
        }

        if (componentParams.containsKey(PORTRAITPIXELW)) {
            pictureWidth = StringUtil.stringToInt(componentParams.get(PORTRAITPIXELW),
                    640);

        }

        dndActivateCode = loginAck.getDNDActive();
        dndDeactivateCode = loginAck.getDNDDeactive();
        dndConfig = loginAck.getDNDConfig();
        dndStatus = loginAck.getDNDStatus();

        if (componentParams.containsKey(THIRDPARTYAPPNAME)) {
            thirdPartyAppName = componentParams.get(THIRDPARTYAPPNAME);
        }
        if (componentParams.containsKey(THIRDPARTYAPPURL)) {
            thirdPartyAppURL = componentParams.get(THIRDPARTYAPPURL);
        }
        if (componentParams.containsKey(THIRDPARTYKEY)) {
            thirdPartyKey = componentParams.get(THIRDPARTYKEY);
        }
        if (componentParams.containsKey(THIRDPARTYAPPID)) {
            thirdPartyAppId = componentParams.get(THIRDPARTYAPPID);
        }

        if (componentParams.containsKey(CLIENTS_BOTH_ONLINE)) {
            clientsBothOnline = StringUtil.stringToInt(componentParams.get(CLIENTS_BOTH_ONLINE), 0);
        }

        if (componentParams.containsKey(VOIP_PUSH_SWITCH)) {
            voipPushSwitch = StringUtil.stringToInt(componentParams.get(VOIP_PUSH_SWITCH), 0);
        }

        if (componentParams.containsKey(THIRDPARTYAPPDOWNLOADURL)) {
            thirdPartyAppDownloadUrl = componentParams.get(THIRDPARTYAPPDOWNLOADURL);
        }

        // Assigned before the override so the LoginAck value stands when the MOSVALUE key is
        // absent.
        mosValue = loginAck.getMosValue();
        if (componentParams.containsKey(MOSVALUE)) {
            mosValue = StringUtil.stringToFloat(componentParams.get(MOSVALUE), 0.0F);
        }
        // Only the exact, case-sensitive text "YES" enables the browser; the value is applied
        // later on a background thread.
        if (componentParams.containsKey(ISENABLEANYOFFICEBROWSER)) {
            saveAnyofficeBrowserInThread("YES".equals(componentParams.get(ISENABLEANYOFFICEBROWSER)));
        }
        if (componentParams.containsKey(GATEWAYSVNADDR)) {
            gatewaySVNAddr = componentParams.get(GATEWAYSVNADDR);
        }
        if (componentParams.containsKey(GATEWAYSVNPORT)) {
            gatewaySVNPort = componentParams.get(GATEWAYSVNPORT);
        }
        if (componentParams.containsKey(UMVOICECODECS)) {
            umVoiceCodecs = componentParams.get(UMVOICECODECS);
        }

        // A parsed length outside 10..600 is replaced by 600: 5 gives 600, 700 gives 600, 60 stays
        // 60.
        if (componentParams.containsKey(UMVOICERECORDLENGTH)) {
            umVoiceRecordLength = StringUtil.stringToInt(
                    componentParams.get(UMVOICERECORDLENGTH), MAX_UM_VOICE_RECORD_LENGTH);
            if (umVoiceRecordLength < MIN_UM_VOICE_RECORD_LENGTH
                    || umVoiceRecordLength > MAX_UM_VOICE_RECORD_LENGTH) {
                umVoiceRecordLength = MAX_UM_VOICE_RECORD_LENGTH;
            }
        }

        // Same rule with 10..120 seconds: 200 and 3 both become 120.
        if (componentParams.containsKey(UMVIDEORECORDLENGTH)) {
            umVideoRecordLength = StringUtil.stringToInt(
                    componentParams.get(UMVIDEORECORDLENGTH), MAX_UM_VIDEO_RECORD_LENGTH);
            if (umVideoRecordLength < MIN_UM_VIDEO_RECORD_LENGTH
                    || umVideoRecordLength > MAX_UM_VIDEO_RECORD_LENGTH) {
                umVideoRecordLength = MAX_UM_VIDEO_RECORD_LENGTH;
            }
        }

        // The value is megabytes: 10 gives 10485760 bytes and is kept, while 1 gives 1048576,
        // below 2 MiB, and is replaced by 30 MiB.
        if (componentParams.containsKey(UMVIDEOSIZE)) {
            umVideoSize = StringUtil.stringToInt(componentParams.get(UMVIDEOSIZE), 30) * 1024
                    * 1024;
            if (umVideoSize < MIN_VIDEO_SIZE || umVideoSize > MAX_VIDEO_SIZE) {
                umVideoSize = MAX_VIDEO_SIZE;
            }
        }

        if (componentParams.containsKey(JAILBREAKINGDETECT)) {
            jailbreakingDetect = componentParams.get(JAILBREAKINGDETECT);
        }

        // A value of 3..30 is accepted; 2 or 31 leave the current value, which is 10 at this
        // point.
        if (componentParams.containsKey(MAXCONFMEMBER)) {
            final int tmpMax = StringUtil.stringToInt(componentParams.get(MAXCONFMEMBER));
            if (tmpMax >= 3 && tmpMax <= 30) {
                maxConfMember = tmpMax;
            }
        }

        if (componentParams.containsKey(CONFMUTE)) {
            isConfAllMute = StringUtil.stringToInt(componentParams.get(CONFMUTE)) == 1;
        }
        if (componentParams.containsKey(IM_WORK_WARNING)) {
            forbidNoWorkRelation = StringUtil.stringToInt(componentParams.get(IM_WORK_WARNING)) == 1;
        }
        if (componentParams.containsKey(IM_WORK_WARNING_EN)) {
            forbidNoWorkMarkWord_EN = componentParams.get(IM_WORK_WARNING_EN);
        }
        if (componentParams.containsKey(IM_WORK_WARNING_ZN)) {
            forbidNoWorkMarkWord_ZN = componentParams.get(IM_WORK_WARNING_ZN);
        }

        if (componentParams.containsKey(FEC_ENABLE)) {
            fecEnable = StringUtil.stringToInt(componentParams.get(FEC_ENABLE), 1);
        }

        if (componentParams.containsKey(CMCHINESENAME)) {
            cmChineseName = componentParams.get(CMCHINESENAME);
        }

        if (componentParams.containsKey(CMENGLISHNAME)) {
            cmEnglishName = componentParams.get(CMENGLISHNAME);
        }

        if (componentParams.containsKey(VIDEOCODEC)) {
            videoCodec = componentParams.get(VIDEOCODEC);
        }

        if (componentParams.containsKey(PRIORITYRTP)) {
            priorityRtp = componentParams.get(PRIORITYRTP);
        }

        // Any value other than exactly "1", including null, normalizes to "0".
        if (componentParams.containsKey(UMMODE)) {
            if ("1".equals(componentParams.get(UMMODE))) {
                ummode = "1";
            } else {
                ummode = "0";
            }
        }

        // Parsed with fallback 100 and then reset to 100 when outside 1..100; for example 0 and
        // 150 both give 100.
        if (componentParams.containsKey(CLICKEVENTREPORTCOUNT)) {
            reportCount = StringUtil.stringToInt(componentParams.get(CLICKEVENTREPORTCOUNT),
                    MAX_REPORTCOUNT);

            if (reportCount < MIN_REPORTCOUNT || reportCount > MAX_REPORTCOUNT) {
                reportCount = MAX_REPORTCOUNT;
            }
        }

        // Only a LoginAck value of 1 marks the circle as first used.
        isFirstUseCircle = loginAck.getFriendCircleFirstUsed() == 1;

        parsePosterInfo(loginAck);

        // Must run after the field initializers because it leaves the push defaults untouched when
        // the message has no push block.
        parsePushSet(loginAck);

        // Copied as given; the getters fall back to the single UM server addresses when these are
        // empty.
        umHttpList = loginAck.getUmHttpList();
        umHttpsList = loginAck.getUmHttpsList();

        if (componentParams.containsKey(DISABLEPHONECALL)) {
            disablePhoneCall = StringUtil.stringToInt(componentParams.get(DISABLEPHONECALL), 0);
        }

        // IP电话OC, IP电话是否向maa注册
        if (componentParams.containsKey(VOIPREGISTER)) {
            voIPRegister = (short) StringUtil.stringToInt(componentParams.get(VOIPREGISTER), 0);
        }

        // IP电话OC, 是否符合rfc1161格式
        if (componentParams.containsKey(INFO_I)) {
            infoI = (short) StringUtil.stringToInt(componentParams.get(INFO_I), -1);
        }

        // This flag and the two below are true only when the value parses to 1 with fallback 0.
        if (componentParams.containsKey(WRMDMFILE)) {
            int flag = StringUtil.stringToInt(componentParams.get(WRMDMFILE), 0);
            enableMDMFile = 1 == flag;
        }

        if (componentParams.containsKey(IMAGEENCRYPT)) {
            int flag = StringUtil.stringToInt(componentParams.get(IMAGEENCRYPT), 0);
            imageEncrypt = 1 == flag;
        }

        if (componentParams.containsKey(HIDEMOBILENUM)) {
            int flag = StringUtil.stringToInt(componentParams.get(HIDEMOBILENUM), 0);
            hideMobileNum = 1 == flag;
        }

        if (componentParams.containsKey(DISCOVERYPARAM_1)) {
            firstDiscoveryParam = componentParams.get(DISCOVERYPARAM_1);
        }

        if (componentParams.containsKey(DISCOVERYPARAM_2)) {
            secondDiscoveryParam = componentParams.get(DISCOVERYPARAM_2);
        }

        if (componentParams.containsKey(DISCOVERYPARAM_3)) {
            thirdDiscoveryParam = componentParams.get(DISCOVERYPARAM_3);
        }

        if (componentParams.containsKey(MYBONUS_CHANESE_NAME)) {
            myBonusChineseName = componentParams.get(MYBONUS_CHANESE_NAME);
        }

        if (componentParams.containsKey(MYBONUS_ENGLISH_NAME)) {
            myBonusEnglishName = componentParams.get(MYBONUS_ENGLISH_NAME);
        }

        if (componentParams.containsKey(MYBONUS_CHINESE_DIS)) {
            myBonusChineseDis = componentParams.get(MYBONUS_CHINESE_DIS);
        }

        if (componentParams.containsKey(MYBONUS_ENGLISH_DIS)) {
            myBonusEnglishDis = componentParams.get(MYBONUS_ENGLISH_DIS);
        }

        if (componentParams.containsKey(MYBONUS_URL)) {
            myBonusURL = componentParams.get(MYBONUS_URL);
        }

        if (componentParams.containsKey(MYBONUS_DISPLAY)) {
            myBonusDisplay = 1 == StringUtil.stringToInt(componentParams.get(MYBONUS_DISPLAY));
        }

        // Clamped to 20..300 seconds: 600 becomes 300 and 10 becomes 20; the parse has no fallback
        // argument.
        if (componentParams.containsKey(SIP_KEEP_ALIVE_TIME)) {
            sipKeepAliveTime = StringUtil.stringToInt(componentParams.get(SIP_KEEP_ALIVE_TIME));
            if (sipKeepAliveTime > 300) {
                sipKeepAliveTime = 300;
            }
            if (sipKeepAliveTime < 20) {
                sipKeepAliveTime = 20;
            }
        }

        if (componentParams.containsKey(CLOUD_SERVER_URL)) {
            cloudServerUrl = componentParams.get(CLOUD_SERVER_URL);
        }

        if (componentParams.containsKey(CLOUD_UPLOAD_URL)) {
            cloudUploadUrl = componentParams.get(CLOUD_UPLOAD_URL);
        }

        if (componentParams.containsKey(CLOUD_USER_ID)) {
            cloudUerId = componentParams.get(CLOUD_USER_ID);
        }

        if (componentParams.containsKey(CLOUD_TOKEN)) {
            cloudToken = componentParams.get(CLOUD_TOKEN);
        }

        // Only a parsed 0 disables screenshots; unparsable text falls back to 1 and keeps them on.
        if (componentParams.containsKey(SCREEN_SHOTS)) {
            supportScreenShot = (StringUtil.stringToInt(componentParams.get(SCREEN_SHOTS), 1) != 0);
        }

        if (componentParams.containsKey(TONE_TYPE_2833)) {
            toneType2833 = StringUtil.stringToInt(componentParams.get(TONE_TYPE_2833),
                    1);
        }

        if (componentParams.containsKey(VOIP_PUSH_ACTIVE_CODE)) {
            voipPushActiveCode = componentParams.get(VOIP_PUSH_ACTIVE_CODE);
        }

        if (componentParams.containsKey(VOIP_PUSH_DEACTIVE_CODE)) {
            voipPushDeactiveCode = componentParams.get(VOIP_PUSH_DEACTIVE_CODE);
        }

        if (componentParams.containsKey(IS_UMSERVER_USE_SVN)) {
            isUMServerUseSvn = 1 == StringUtil
                    .stringToInt(componentParams.get(IS_UMSERVER_USE_SVN), 0);
        }

        if (componentParams.containsKey(NETATE_PARAM)) {
            netateParam = componentParams.get(NETATE_PARAM);
        }

        if (componentParams.containsKey(JIT_BUF_PARAM)) {
            jitBufParam = componentParams.get(JIT_BUF_PARAM);
        }
        if (componentParams.containsKey(BFCP)) {
            bfcp = StringUtil.stringToInt(componentParams.get(BFCP));
        }

        if (componentParams.containsKey(BFCP_PORT)) {
            bfcpPort = StringUtil.stringToInt(componentParams.get(BFCP_PORT));
        }

        if (componentParams.containsKey(BFCP_TRANSPORT)) {
            bfcpTransPort = StringUtil.stringToInt(componentParams.get(BFCP_TRANSPORT));
        }

        if (componentParams.containsKey(SEC_ENABLE)) {
            secEnable = "1".equals(componentParams.get(SEC_ENABLE));
        }

        if (componentParams.containsKey(VIDEO_DATA_RATE)) {
            videoDataRate = StringUtil.stringToInt(componentParams.get(VIDEO_DATA_RATE));
        }

        // Watermark and the browser flags below compare with "1"; any other text, including
        // "true", leaves them false.
        if (componentParams.containsKey(Watermark)) {
            bWatermark = "1".equalsIgnoreCase(componentParams.get(Watermark));
        }
        if (componentParams.containsKey(Watermarkdisplay)) {
            iWatermarkdisplay = StringUtil.stringToInt(componentParams.get(Watermarkdisplay), 0);
        }
        if (componentParams.containsKey(Watermarktips_cn)) {
            strWatermarktips_cn = componentParams.get(Watermarktips_cn);
        }
        if (componentParams.containsKey(Watermarktips_en)) {
            strWatermarktips_en = componentParams.get(Watermarktips_en);
        }
        if (componentParams.containsKey(INTERNAL_BROWSER)) {
            bInternalBrowser = "1".equalsIgnoreCase(componentParams.get(INTERNAL_BROWSER));
        }

        if (componentParams.containsKey(FILETRANS_HELPER)) {
            selfFileTrans = "1".equalsIgnoreCase(componentParams.get(FILETRANS_HELPER));
        }

        if (componentParams.containsKey(FORBIDDEN_SHARE_URL)) {
            forbiddenShareUrl = "1".equalsIgnoreCase(componentParams.get(FORBIDDEN_SHARE_URL));
        }
        if (componentParams.containsKey(MERGE_FORWARD_CARD)) {
            mergeForwardCard = StringUtil.stringToInt(componentParams.get(MERGE_FORWARD_CARD), 0);
        }

        if (componentParams.containsKey(GROUPSPACE_FILE_ABILITY)) {
            groupSpaceFileAbility = "1".equals(componentParams.get(GROUPSPACE_FILE_ABILITY));
        }

        // Inverted mapping: "0" enables the VPN path and every other value disables it.
        if (componentParams.containsKey(VOIPIP_SELECT_STRATEGY)) {
            enableVpn = "0".equals(componentParams.get(VOIPIP_SELECT_STRATEGY));
        }
        if (componentParams.containsKey(SHOW_VOIP_DISPLAY_NAME)) {
            showVoIPDisplayname = StringUtil.stringToInt(
                    componentParams.get(SHOW_VOIP_DISPLAY_NAME), 1);
        }
        if (componentParams.containsKey(SIP_REG_HW_EC_CAP)) {
            closeSipRegHwEcCap = "0".equals(componentParams.get(SIP_REG_HW_EC_CAP));
        }
        // A present key whose value is not "1" turns the foreground service off, overriding the
        // true default.
        if (componentParams.containsKey(START_FOREGROUND_SERVICE)) {
            openForegroundService = "1".equals(componentParams.get(START_FOREGROUND_SERVICE));
        }
        if (componentParams.containsKey(RELOGIN_TIMES)) {
            reLoginTimes = StringUtil.stringToInt(
                    componentParams.get(RELOGIN_TIMES),
                    -1);
        }
        if (componentParams.containsKey(PUSH_WAKE_INTERVAL)) {
            pushWakeInterval = StringUtil.stringToInt(
                    componentParams.get(PUSH_WAKE_INTERVAL),
                    2);
        }

        // Both steps read the same map, which may be the empty substitute when LoginAck had none.
        decodeOprMsgWithdraw(componentParams);
        numberDisplayManager = new NumberDisplayManager(componentParams);
    }

    /**
     * saveAnyofficeBrowserThread.
     *
     * @param isHasOfficeBrowser isHasOfficeBrowser
     */
    private void saveAnyofficeBrowserInThread(final boolean isHasOfficeBrowser) {
        // The decision is deferred to the fixed thread pool, so enableAnyOfficeBrowser stays false
        // until the task runs; a call to setEnableAnyOfficeBrowser made before then can be
        // overwritten by it.
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                // When SVN is initialized but the user's own data reports no SVN support, the
                // browser is disabled regardless of the server value.
                if (SvnWapper.getIns().isInitedSvn() &&
                        !SelfDataHandler.getIns().getSelfData().isSvnSupport()) {
                    enableAnyOfficeBrowser = false;
                } else {
                    enableAnyOfficeBrowser = isHasOfficeBrowser;
                }
            }
        });
    }

    /**
     * get the discovery parame list.
     *
     * @return the list of the parame
     */
    public List<String> getDiscoverParams() {
        // Builds a fresh list on each call in parameter order, skipping nulls but keeping empty
        // strings; with only the first and third set it returns two entries.
        List<String> discoveryParams = new ArrayList<String>();
        if (firstDiscoveryParam != null) {
            discoveryParams.add(firstDiscoveryParam);
        }
        if (secondDiscoveryParam != null) {
            discoveryParams.add(secondDiscoveryParam);
        }
        if (thirdDiscoveryParam != null) {
            discoveryParams.add(thirdDiscoveryParam);
        }
        return discoveryParams;
    }

    /**
     * This and the following bonus getters map a null field to "", so callers never receive null.
     */
    public String getMyBonusChineseName() {
        if (myBonusChineseName == null) {
            return "";
        }
        return myBonusChineseName;
    }

    public String getMyBonusEnglishName() {
        if (myBonusEnglishName == null) {
            return "";
        }
        return myBonusEnglishName;
    }

    public String getMyBonusChineseDis() {
        if (myBonusChineseDis == null) {
            return "";
        }
        return myBonusChineseDis;
    }

    public String getMyBonusEnglishDis() {
        if (myBonusEnglishDis == null) {
            return "";
        }
        return myBonusEnglishDis;
    }

    public String getMyBonusURL() {
        if (myBonusURL == null) {
            return "";
        }
        return myBonusURL;
    }

    public boolean isMyBonusDisplay() {
        return myBonusDisplay;
    }

    public boolean isHideMobileNum() {
        return hideMobileNum;
    }

    public boolean isImageEncrypt() {
        return imageEncrypt;
    }

    public String getImuserver() {
        return imuserver;
    }

    public String getImuport() {
        return imuport;
    }

    public short getMaxConfnum() {
        return maxConfnum;
    }

    public short getMaxsmsnum() {
        return maxsmsnum;
    }

    public String getVoipunm() {
        return voipunm;
    }

    public String getVoippin() {
        return voippin;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getServerPort() {
        // With SIP TLS active the TLS port text, "5061" unless overridden, replaces the normal
        // server port.
        if (isSipTLS()) {
            return tlsServerPort;
        }
        return serverport;
    }

    public int getTlsServerPort() {
        // Parses tlsServerPort with the one-argument StringUtil.stringToInt, so no explicit
        // fallback is given.
        return StringUtil.stringToInt(tlsServerPort);
    }

    public String getCountryCode() {
        // Maps a null country code to "" for callers that build numbers from it.
        if (countrycode == null) {
            return "";
        }
        return countrycode;
    }

    public void setCountryCode(String code) {
        countrycode = code;
    }

    public String getUserAgent() {
        return useragent;
    }

    public String getOutgoingaccoude() {
        return outgoingaccoude;
    }

    public short getEntvlevel() {
        return entvlevel;
    }

    public void setIsupdate(short isupdate) {
        this.isupdate = isupdate;
    }

    public short getIsupdate() {
        return isupdate;
    }

    public String getUcnum() {
        return ucnum;
    }

    public String getUcpin() {
        return ucpin;
    }

    public String getImnum() {
        return imnum;
    }

    public String getImpin() {
        return impin;
    }

    public String getConfaddr() {
        return confaddr;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public String getOldStaffNo() {
        return oldStaffNo;
    }

    public String getBackUpServerIp() {
        return backUpServerIP;
    }

    public String getBackUpServerPort() {
        return backUpServerPort;
    }

    public String getBackUpUMServerHttp() {
        return backUpUMServerHttp;
    }

    public String getBackUpUMServerHttps() {
        return backUpUMServerHttps;
    }

    public int getMaxMessageSize() {
        return maxMessageSize;
    }

    public int getMaxMessageLength() {
        return maxMessageLength;
    }

    public String getConfCode() {
        return confCode;
    }

    public short getLocation() {
        return location;
    }

    public String getMaaDeployID() {
        return maaDeployID;
    }

    public String getAudioCode() {
        return audioCode;
    }

    public String getVoiceMailAccessCode() {
        return voiceMailAccessCode;
    }

    public String getLastLocation() {
        return lastLocation;
    }

    /**
     * Updates the field first, then loads LoginShare's stored LoginAck, sets the same value and
     * saves it back, so the location also appears in the stored acknowledgement; a stored LoginAck
     * must exist for this to succeed.
     */
    public void setLastLocation(String lastLocation) {
        this.lastLocation = lastLocation;

        LoginAck loginAck = LoginShare.getIns().getLoginAck();
        loginAck.setLastLocation(this.lastLocation);
        LoginShare.getIns().saveLoginAck(loginAck);
    }

    public short getCallLimitType() {
        return sCallLimitType;
    }

    public String getMailBoxNum() {
        return mailBoxNum;
    }

    public int getANR() {
        return anr;
    }

    public int getAudioDSCP() {
        return audioDSCP;
    }

    public int getVideoDSCP() {
        return videoDSCP;
    }

    public int getDataDSCP() {
        return dataDSCP;
    }

    public int getSipDSCP() {
        return sipDSCP;
    }

    public int getMaaDSCP() {
        return maaDSCP;
    }

    public boolean isControlCFU() {
        return controlCFU;
    }

    public int getHoldDuration() {
        return holdDuration;
    }

    public int getiLBCMode() {
        return iLBCMode;
    }

    public String getSNRNumber() {
        return sNRNumber;
    }

    /**
     * Decrypts the stored value on each call with the same PBKDF2-derived key used when it was
     * encrypted in the constructor.
     */
    public String getVoiceMailPassword() {
        return PWapper.getIns().decryptWithPbkdf2Key(voiceMailPassword);
    }

    public String getPasswordCallAccessCode() {
        return passwordCallAccessCode;
    }

    public String getSNRAccessCode() {
        return sNRAccessCode;
    }

    public String getEnterpriseId() {
        return enterpriseID;
    }

    public String getEmsAddress1() {
        return emsAddress1;
    }

    public String getEmsAddress2() {
        return emsAddress2;
    }

    public String getEmsAccount() {
        return emsAccount;
    }

    public String getEmsPassword() {
        return emsPassword;
    }

    public long getUserId() {
        // Returns the ID exactly as assigned by the server.
        return userID;
    }

    public boolean isUserIdEqual(String nativeUerId) {
        // Compares against the ID text, without case sensitivity. For example, "100" matches an
        // ID of 100.
        return nativeUerId.equalsIgnoreCase(String.valueOf(getUserId()));
    }

    public String getUmServerHttp() {
        return umServerHttp;
    }

    public String getUmServerHttps() {
        return umServerHttps;
    }

    public String getDigitMap() {
        return digitMap;
    }

    public String getHelp() {
        return help;
    }

    public boolean isConfUpdate() {
        return isConfUpdate;
    }

    public String getNotesMail() {
        return notesMail;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public String getContact() {
        return contact;
    }

    public LoginAck.VideoCodec getVideoCode() {
        return videoCode;
    }

    public int getNetworkBandwidth() {
        return networkBandwidth;
    }

    public int getRegExpires() {
        return regExpires;
    }

    public int getSessionExpires() {
        return sessionExpires;
    }

    public int getMaxContact() {
        return maxContact;
    }

    public int getOpusSamplingFreq() {
        return opusSamplingFreq;
    }

    public int getNetate() {
        return netate;
    }

    public String getRejectResponse() {
        return rejectResponse;
    }

    public String getConfMediaXNumber() {
        return confMediaXNumber;
    }

    public int getHeartBeatTime() {
        return heartBeatTime;
    }

    public String getAudioCodecMobile() {
        return audioCodecMobile;
    }

    public int getsCoreNetDeployModel() {
        return sCoreNetDeployModel;
    }

    public boolean supportCallTransfer() {
        return callTransfer;
    }

    public String getTLSAddress() {
        return tLSAddress;
    }

    /**
     * True only for policy 1, which the constructor reads from ENABLE_SIPTLS when isFundId is
     * false.
     */
    public boolean isSipTLS() {
        return tlsPolicy == 1;
    }

    /**
     * Returns the raw policy as an int, 0 when it was never set.
     */
    public int getSrtpMode() {
        return srtpPolicy;
    }

    public boolean needHideBindNo() {
        return hideBindNo == 1;
    }

    /**
     * True only when the deploy model equals DEPLOY_MODE_ATS.
     */
    public boolean isATSDeploy() {
        return DEPLOY_MODE_ATS == sCoreNetDeployModel;
    }

    public float getMosthreshold() {
        return mosthreshold;
    }

    public int getVqminterval() {
        return vqminterval;
    }

    /**
     * Maps the numeric login type 0..4 to PC, MOBILE, WEB, PAD and IPPHONE; for example 3 gives
     * PAD, and any other number, such as 7 or -1, gives LoginType.NULL.
     */
    public static LoginType changeLoginType(int type) {
        LoginType loginType = LoginType.NULL;
        switch (type) {
            case 0:
                loginType = LoginType.PC;
                break;
            case 1:
                loginType = LoginType.MOBILE;
                break;
            case 2:
                loginType = LoginType.WEB;
                break;
            case 3:
                loginType = LoginType.PAD;
                break;
            case 4:
                loginType = LoginType.IPPHONE;
                break;
            default:
        }
        return loginType;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    /**
     * Returns the shorter side: 640 high by 480 wide gives 480, and equal sides give either.
     */
    public int getPictureSideLength() {
        return (pictureHeight > pictureWidth) ? pictureWidth : pictureHeight;
    }

    public float getMosValue() {
        return mosValue;
    }

    public void setFirstUseCircle(boolean firstUse) {
        isFirstUseCircle = firstUse;
    }

    public boolean isFirstUseCircle() {
        return isFirstUseCircle;
    }

    public boolean isConfAllMute() {
        return isConfAllMute;
    }

    public boolean forbidNoWorkRelation() {
        return forbidNoWorkRelation;
    }

    public String forbidNoWorkMarkWordEN() {
        return forbidNoWorkMarkWord_EN;
    }

    public String forbidNoWorkMarkWordZN() {
        return forbidNoWorkMarkWord_ZN;
    }

    /**
     * Returns the LoginAck codec with map overrides written into its frame size, frame rate and
     * data rate objects; the codec from the message is changed in place rather than copied.
     */
    private LoginAck.VideoCodec checkVideoCode(LoginAck.VideoCodec loginVideoCode,
                                      Map<String, String> componentParams) {
        LoginAck.VideoCodec videoCode = loginVideoCode;
        // A missing codec gets empty sub-objects so the setters below always have a target.
        if (videoCode == null) {
            videoCode = new LoginAck.VideoCodec();
            videoCode.setDataRate(new LoginAck.VideoCodec.DataRate());
            videoCode.setFrameRate(new LoginAck.VideoCodec.FrameRate());
            videoCode.setFrameSize(new LoginAck.VideoCodec.FrameSize());
        }

        // Each override below is parsed without a fallback argument and written into one slot, so
        // an unparsable value still replaces the LoginAck value with whatever
        // StringUtil.stringToInt returns.
        if (componentParams.containsKey(VIDEOFRAMESIZESMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOFRAMESIZESMP));
            videoCode.getFrameSize().setP2pSoft(value);
        }

        if (componentParams.containsKey(VIDEOCONFFRAMESIZESMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOCONFFRAMESIZESMP));
            videoCode.getFrameSize().setConfSoft(value);
        }

        if (componentParams.containsKey(VIDEOMCUFRAMESIZESMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOMCUFRAMESIZESMP));
            videoCode.getFrameSize().setMcuSoft(value);
        }

        if (componentParams.containsKey(VIDEOFRAMESIZEHMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOFRAMESIZEHMP));
            videoCode.getFrameSize().setP2pHard(value);
        }

        if (componentParams.containsKey(VIDEOCONFFRAMESIZEHMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOCONFFRAMESIZEHMP));
            videoCode.getFrameSize().setConfHard(value);
        }

        if (componentParams.containsKey(VIDEOMCUFRAMESIZEHMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOMCUFRAMESIZEHMP));
            videoCode.getFrameSize().setMcuHard(value);
        }

        if (componentParams.containsKey(VIDEOFRAMERATESMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOFRAMERATESMP));
            videoCode.getFrameRate().setP2pSoft(value);
        }

        if (componentParams.containsKey(VIDEOCONFFRAMERATESMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOCONFFRAMERATESMP));
            videoCode.getFrameRate().setConfSoft(value);
        }

        if (componentParams.containsKey(VIDEOMCUFRAMERATESMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOMCUFRAMERATESMP));
            videoCode.getFrameRate().setMcuSoft(value);
        }

        if (componentParams.containsKey(VIDEOFRAMERATEHMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOFRAMERATEHMP));
            videoCode.getFrameRate().setP2pHard(value);
        }

        if (componentParams.containsKey(VIDEOCONFFRAMERATEHMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOCONFFRAMERATEHMP));
            videoCode.getFrameRate().setConfHard(value);
        }

        if (componentParams.containsKey(VIDEOMCUFRAMERATEHMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOMCUFRAMERATEHMP));
            videoCode.getFrameRate().setMcuHard(value);
        }

        if (componentParams.containsKey(VIDEODATARATESMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEODATARATESMP));
            videoCode.getDataRate().setP2pSoft(value);
        }

        if (componentParams.containsKey(VIDEOCONFDATARATESMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOCONFDATARATESMP));
            videoCode.getDataRate().setConfSoft(value);
        }

        if (componentParams.containsKey(VIDEOMCUDATARATESMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOMCUDATARATESMP));
            videoCode.getDataRate().setMcuSoft(value);
        }

        if (componentParams.containsKey(VIDEODATARATEHMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEODATARATEHMP));
            videoCode.getDataRate().setP2pHard(value);
        }

        if (componentParams.containsKey(VIDEOCONFDATARATEHMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOCONFDATARATEHMP));
            videoCode.getDataRate().setConfHard(value);
        }

        if (componentParams.containsKey(VIDEOMCUDATARATEHMP)) {
            int value = StringUtil.stringToInt(componentParams.get(VIDEOMCUDATARATEHMP));
            videoCode.getDataRate().setMcuHard(value);
        }

        return videoCode;
    }

    // DND 相关
    public String getDndActivateCode() {
        return dndActivateCode;
    }

    public String getDndDeactivateCode() {
        return dndDeactivateCode;
    }

    public int getDndConfig() {
        return dndConfig;
    }

    /**
     * Ring-off mode corresponds to a DND config of 1.
     */
    public boolean isDndRingOff() {
        return dndConfig == 1;
    }

    /**
     * Changes only the in-memory value; nothing here persists it.
     */
    public void setDndConfig(int config) {
        this.dndConfig = config;
    }

    public int getGroupCapacity() {
        return groupCapacity;
    }

    // DND 相关结束

    public boolean getIsDndStatus() {
        // DND counts as active only when the status is 1.
        return dndStatus == 1;
    }

    /**
     * LoginAck gives the poster times in seconds; multiplying by 1000L converts them to
     * milliseconds in long arithmetic, so 90 becomes 90000.
     */
    private void parsePosterInfo(LoginAck loginAck) {
        posterId = loginAck.getPosterId();
        // 从秒转化为毫秒
        posterTimestamp = loginAck.getPosterTimestamp() * 1000L;
        posterBeginTime = loginAck.getPosterBeginTime() * 1000L;
        posterEndTime = loginAck.getPosterEndTime() * 1000L;
    }

    /**
     * Without a push block the defaults stay: push enabled, time window disabled, both window
     * times null.
     */
    private void parsePushSet(LoginAck loginAck) {
        LoginAck.PushConfig push = loginAck.getPushConfig();
        if (push != null) {
            pushEnable = push.isEnable();
            noPushStartTime = push.getNoPushStart();
            noPushEndTime = push.getNoPushEnd();
            pushTimeEnable = push.isTimeEnable();
        }
    }

    public long getPosterBeginTime() {
        return posterBeginTime;
    }

    public long getPosterEndTime() {
        return posterEndTime;
    }

    public String getPosterId() {
        return posterId;
    }

    public long getPosterTimestamp() {
        return posterTimestamp;
    }

    public String getThirdPartyAppName() {
        return thirdPartyAppName;
    }

    public String getThirdPartyAppURL() {
        return thirdPartyAppURL;
    }

    public String getThirdPartyKey() {
        return thirdPartyKey;
    }

    public String getThirdPartyAppId() {
        return thirdPartyAppId;
    }

    public String getThirdPartyAppDownloadUrl() {
        return thirdPartyAppDownloadUrl;
    }

    /**
     * Builds the launch intent from the stored URL and key plus the caller's extra; it does not
     * check isThirdAppEnable first.
     */
    public Intent getThirdAppIntent(String extra) {
        return ThirdAppUtil.thirdAppStartIntent(thirdPartyAppURL, thirdPartyKey, extra);
    }

    /**
     * Requires the app name, URL and key to be non-empty; the app ID and download URL are not part
     * of the check.
     */
    public boolean isThirdAppEnable() {
        return !TextUtils.isEmpty(thirdPartyAppName) && !TextUtils.isEmpty(thirdPartyAppURL)
                && !TextUtils.isEmpty(thirdPartyKey);
    }

    public boolean isPushEnable() {
        return pushEnable;
    }

    /**
     * Validates lazily: when the stored pair is invalid both fields are overwritten with the
     * defaults "23:00" and "07:00", so the start and end getters stay consistent with each other.
     */
    public String getNoPushStartTime() {
        if (!isTimeLegal(noPushStartTime, noPushEndTime)) {
            noPushEndTime = "07:00";
            noPushStartTime = "23:00";
        }
        return noPushStartTime;
    }

    public String getNoPushEndTime() {
        if (!isTimeLegal(noPushStartTime, noPushEndTime)) {
            noPushEndTime = "07:00";
            noPushStartTime = "23:00";
        }
        return noPushEndTime;
    }

    public boolean isPushTimeEnable() {
        return pushTimeEnable;
    }

    /**
     * A pair is legal when both times match HH:mm and differ, so "22:00" to "22:00" is rejected.
     */
    private boolean isTimeLegal(String timeStart, String timeEnd) {
        return isTimeLegal(timeStart) && isTimeLegal(timeEnd) && !timeStart.equals(timeEnd);
    }

    /**
     * Null or empty text fails; otherwise two-digit hours 00..23 and minutes 00..59 are required,
     * so "07:30" passes while "7:30" and "24:00" fail.
     */
    private boolean isTimeLegal(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        String reg = "([0-1][0-9]|(2[0-3])):" + "([0-5][0-9])$";
        Pattern patt = Pattern.compile(reg);
        Matcher matcher = patt.matcher(time);
        return matcher.matches();
    }

    /**
     * 网关svn地址
     *
     * @return 网关svn地址
     */
    public String getGatewaySVNAddr() {
        return gatewaySVNAddr;
    }

    /**
     * 网关svn端口号
     *
     * @return 网关svn端口号
     */
    public String getGatewaySVNPort() {
        return gatewaySVNPort;
    }

    /**
     * 是否服务器返回有文档浏览能力
     *
     * @return 是否有文档浏览能力
     */
    public boolean isEnableAnyOfficeBrowser() {
        return enableAnyOfficeBrowser;
    }

    /**
     * Sets the flag directly; the constructor's background task can still overwrite it if it has
     * not run yet.
     */
    public void setEnableAnyOfficeBrowser(boolean enableAnyOfficeBrowser) {
        this.enableAnyOfficeBrowser = enableAnyOfficeBrowser;
    }

    /**
     * 修改免打扰配置
     *
     */
    public void modifyPushConfig(ConfigPush push) {
        // Replaces all four push settings without validation; the time getters check and correct
        // the window when read.
        this.pushEnable = push.isEnable();
        this.pushTimeEnable = push.isTimeEnable();
        this.noPushStartTime = push.getNoPushStart();
        this.noPushEndTime = push.getNoPushEnd();
    }

    public String getUmVoiceCodecs() {
        return umVoiceCodecs;
    }

    public int getUmVoiceRecordLength() {
        return umVoiceRecordLength;
    }

    public int getUmVideoRecordLength() {
        return umVideoRecordLength;
    }

    public int getUmVideoSize() {
        return umVideoSize;
    }

    public String getJailbreakingDetect() {
        return jailbreakingDetect;
    }

    public int getMaxConfMember() {
        return maxConfMember;
    }

    public int getFecEnable() {
        return fecEnable;
    }

    public String getCmChineseName() {
        return cmChineseName;
    }

    public void setCmChineseName(String name) {
        cmChineseName = name;
    }

    public String getCmEnglishName() {
        return cmEnglishName;
    }

    public void setCmEnglishName(String name) {
        cmEnglishName = name;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public String getPriorityRtp() {
        return priorityRtp;
    }

    /**
     * Both hooks delegate to default serialization, so every non-transient field, including the
     * encrypted password and nested LoginAck objects, is written and read as is.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }

    public Collection<LoginAck.LoginDevice> getDeviceList() {
        return deviceList;
    }

    /**
     * Only a parsed value of 1 enables simultaneous online clients.
     */
    public boolean enableClientsBothOnline() {
        return 1 == clientsBothOnline;
    }

    /**
     * Only a parsed value of 1 enables the VoIP push ability.
     */
    public boolean maaVoipPushAbility() {
        return 1 == voipPushSwitch;
    }

    public boolean isDeviceInfoFromLogin() {
        return isDeviceInfoFromLogin;
    }

    /**
     * 设置 设备列表数据
     *
     * @param which 设备来源，是否是 From 登陆时的ACK消息，true： 是 false：否
     */
    public void setDeviceList(Collection<LoginAck.LoginDevice> devices, boolean which) {
        // isPConline is reset to false before scanning so a previous true does not survive; a null
        // list leaves it false, and the first device of type "PC" sets it true.
        this.isDeviceInfoFromLogin = which;
        this.deviceList = devices;
        this.isPConline = false;
        if (this.deviceList == null) {
            return;
        }

        for (LoginAck.LoginDevice device : this.deviceList) {
            if ((device.getDeviceType()).equals("PC")) {
                this.isPConline = true;
                break;
            }
        }
    }

    /**
     * 获得PC 端登录时间
     *
     * @return PC 端登录时间，如果没有返回当前时间long
     */
    public long getPcOnlineTime() {
        // Returns the login time of the first "PC" device; with a null list or no PC device it
        // returns the current time instead.
        if (this.deviceList == null) {
            return System.currentTimeMillis();
        }
        for (LoginAck.LoginDevice device : this.deviceList) {
            if ((device.getDeviceType()).equals("PC")) {
                return device.getLoginTime();
            }
        }
        return System.currentTimeMillis();
    }

    public boolean isEnableMDMFile() {
        return enableMDMFile;
    }

    public boolean isPConline() {
        return isPConline;
    }

    public boolean getVoIPRegister() {
        return voIPRegister == 1;
    }

    public short getInfoI() {
        return infoI;
    }

    public int getToneType2833() {
        return toneType2833;
    }

    /**
     * 云服务地址
     *
     * @return 云服务器地址
     */
    public String getCloudServerUrl() {
        // This and the next three cloud getters return "" in place of null.
        return cloudServerUrl == null ? "" : cloudServerUrl;
    }

    /**
     * 上传云盘地址
     *
     * @return 文件夹上传地址
     */
    public String getCloudUploadUrl() {
        return cloudUploadUrl == null ? "" : cloudUploadUrl;
    }

    /**
     * 云服务用户ID
     *
     * @return 用户号
     */
    public String getCloudUerId() {
        return cloudUerId == null ? "" : cloudUerId;
    }

    /**
     * 获取云盘访问的token
     *
     * @return token
     */
    public String getCloudToken() {
        return cloudToken == null ? "" : cloudToken;
    }

    /**
     * 当前是否支持上传云盘，直接判断是否Token为空，如果为空返回false，不知支持
     *
     * @return 是否支持上传云盘
     */
    public boolean isSupportUploadCloudRecord() {
        // Upload support is inferred from a non-empty token alone; the server and upload URLs are
        // not checked.
        return !TextUtils.isEmpty(cloudToken);
    }

    /**
     * decode Operator message withdraw ability
     *
     * @param componentParams params
     */
    private void decodeOprMsgWithdraw(Map<String, String> componentParams) {
        // Exact match on "1"; a missing key or any other value disables message withdrawal.
        supportOprMsgWithdraw = componentParams.containsKey(REVOKE_MSG)
                && "1".equals(componentParams.get(REVOKE_MSG));
    }

    /**
     * isSupportOprMsgWithdraw.
     *
     * @return isSupportOprMsgWithdraw
     */
    public boolean isSupportOprMsgWithdraw() {
        return supportOprMsgWithdraw;
    }

    public String getVoipPushActiveCode() {
        // Falls back to a fixed code when the configured one is null or empty; the deactivate
        // getter below does the same.
        if (TextUtils.isEmpty(voipPushActiveCode)) {
            return "*20#";
        }
        return voipPushActiveCode;
    }

    public String getVoipPushDeactiveCode() {
        if (TextUtils.isEmpty(voipPushDeactiveCode)) {
            return "#20#";
        }
        return voipPushDeactiveCode;
    }

    public boolean isUMServerUseSvn() {
        return isUMServerUseSvn;
    }

    public String getNetateParam() {
        return netateParam;
    }

    public String getJitBufParam() {
        return jitBufParam;
    }

    public int getBfcp() {
        return bfcp;
    }

    /**
     * Compares through getBfcp with BFCP_ENABLE, so only 1 enables BFCP.
     */
    public boolean isBfcpEnable() {
        return getBfcp() == BFCP_ENABLE;
    }

    public int getBfcpPort() {
        return bfcpPort;
    }

    public int getBfcpTransPort() {
        return bfcpTransPort;
    }

    public boolean isSecEnable() {
        return secEnable;
    }

    public int getVideoDataRate() {
        return videoDataRate;
    }

    public boolean isSelfFileTrans() {
        return selfFileTrans;
    }

    public boolean isForbiddenShareUrl() {
        return forbiddenShareUrl;
    }

    public int getMergeForwardCard() {
        return mergeForwardCard;
    }

    /**
     * Returns the group space file flag, set only when the key's value is exactly "1".
     */
    public boolean isSupportGroupZone() {
        return groupSpaceFileAbility;
    }

    public boolean enableVpn() {
        return enableVpn;
    }

    public int getSipKeepAliveTime() {
        return sipKeepAliveTime;
    }

    /**
     * True when the server sent "0" for SIP_REG_HW_EC_CAP.
     */
    public boolean isCloseSipRegHwEcCap() {
        return closeSipRegHwEcCap;
    }

    public boolean isOpenForegroundService() {
        return openForegroundService;
    }

    // 登录重连机制
    public int getReLoginTimes() {
        // -1 when the server did not configure a retry count.
        return reLoginTimes;
    }

    // 离线消息推送的在线间隔
    public int getPushWakeInterval() {
        return pushWakeInterval;
    }
}
