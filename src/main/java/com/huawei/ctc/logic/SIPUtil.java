/*
 * Builds XML command payloads for a conference server, sends them over SIP, and routes incoming
 * notifications to handler classes by their command code. Each request method sets the shared
 * fields sipFrom, sipTo and usually pw. It wraps a CDATA <inf> body with a <cmd> code in a <sip>
 * envelope that carries from, to, body and extra headers, and passes it to
 * callManager.sendMessage. Two requests instead send an INFO on an existing CallSession. Outcomes
 * arrive later through notifySIPInfo, not as return values, so the SIP paths return null.
 * Configuration values are read once into constantMap when the single instance is built, and
 * requests with a digest read CreateRandomNumHandler.RANDOMNUM.
 */
package com.huawei.ctc.logic;

import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.data.CtcMemberEntity;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.AddMemberHandler;
import com.huawei.msghandler.AttendeeJoinConfHandler;
import com.huawei.msghandler.AttendeeLeaveConfHandler;
import com.huawei.msghandler.CallToConfHandler;
import com.huawei.msghandler.ConfStatusAttendeesInfoHandler;
import com.huawei.msghandler.ConfURLNotifyHandler;
import com.huawei.msghandler.CreateRandomNumHandler;
import com.huawei.msghandler.DelMemberHandler;
import com.huawei.msghandler.EndConfNotifyHandler;
import com.huawei.msghandler.EndConferenceHandler;
import com.huawei.msghandler.GetConferenceInfoHandler;
import com.huawei.msghandler.GetConferenceListHandler;
import com.huawei.msghandler.GetMemberHandler;
import com.huawei.msghandler.ModifySpkRightHandler;
import com.huawei.msghandler.callas.CreateConferenceCTCHandler;
import com.huawei.msghandler.callas.ReportTypeHandler;
import com.huawei.msghandler.callas.UpgradeConferenceHandler;
import com.huawei.service.EspaceService;
import com.huawei.utils.Base64;
import com.huawei.utils.StringUtil;
import com.huawei.voip.CallManager;
import com.huawei.voip.CallSession;
import com.huawei.voip.data.VOIPConfigParamsData;

import imssdk.ComFunc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Implements CTCInterface on the SIP path. Type 2 conference creation and stop, conference list,
 * member and info queries, and conference control are passed to CTCUtil, and joining goes to
 * CTCLogic.
 */
public class SIPUtil implements CTCInterface
{
    /**
     * Log tag constant; the log calls in this class use the literal "eSpaceService" instead, so
     * changing TAG does not change their output.
     */
    public static final String TAG = "SIPUtil";
    
    /**
     * Raw XML tag strings used to assemble outgoing bodies and to find fields in incoming ones.
     * TAG_BODY_START and TAG_CONTACT_START leave out the closing '>' so the caller can append
     * attributes. The MESSAGE builders append ' type="text/xml">' and createSendInfo appends only
     * '>'.
     */
    public static class XmlTag
    {
        /**
         * CDATA start tag
         */
        public static final String TAG_CDATA_START = "<![CDATA[";
        
        /**
         * xml start tag
         */
        public static final String TAG_INF_START = "<inf>";
        
        /**
         * cmd start tag
         */
        public static final String TAG_CMD_START = "<cmd>";
        
        /**
         * ID start tag
         */
        public static final String TAG_ID_START = "<id>";
        
        /**
         * UC start tag
         */
        public static final String TAG_UC_START = "<uc>";
        
        /**
         * PW start tag
         */
        public static final String TAG_PW_START = "<pw>";
        
        /**
         * RDES start tag
         */
        public static final String TAG_RDES_START = "<rdes>";
        
        /**
         * NUM start tag
         */
        public static final String TAG_NUMS_START = "<nums>";
        
        /**
         * TP start tag
         */
        public static final String TAG_TP_START = "<tp>";
        
        /**
         * TOKEN start tag
         */
        public static final String TAG_TOKEN_START = "<token>";
        
        /**
         * XML end tag
         */
        public static final String TAG_INF_END = "</inf>";
        
        /**
         * CDATA end tag
         */
        public static final String TAG_CDATA_END = "]]>";
        
        /**
         * cmd end tag
         */
        public static final String TAG_CMD_END = "</cmd>";
        
        /**
         * ID end tag
         */
        public static final String TAG_ID_END = "</id>";
        
        /**
         * UC end tag
         */
        public static final String TAG_UC_END = "</uc>";
        
        /**
         * PW end tag
         */
        public static final String TAG_PW_END = "</pw>";
        
        /**
         * RDES end tag
         */
        public static final String TAG_RDES_END = "</rdes>";
        
        /**
         * NUM end tag
         */
        public static final String TAG_NUMS_END = "</nums>";
        
        /**
         * TP end tag
         */
        public static final String TAG_TP_END = "</tp>";
        
        /**
         * TOKEN end tag
         */
        public static final String TAG_TOKEN_END = "</token>";
        
        /**
         * 接入码 start tag
         */
        public static final String TAG_CONF_PW_START = "<confpw>";
        
        /**
         * 接入码 end tag
         */
        public static final String TAG_CONF_PW_END = "</confpw>";
        
        /** 会议主持人 start tag */
        public static final String TAG_CHAIRMAN_START = "<chairman>";
        
        /** 会议主持人 end tag */
        public static final String TAG_CHAIRMAN_END = "</chairman>";
        
        /** 会议主席密码 start tag */
        public static final String TAG_CHAIR_PW_START = "<chairpw>";
        
        /** 会议主席密码 end tag */
        public static final String TAG_CHAIR_PW_END = "</chairpw>";
        
        /** SBJ start tag */
        public static final String TAG_SBJ_START = "<sbj>";
        
        /** SBJ end tag */
        public static final String TAG_SBJ_END = "</sbj>";
        
        /** bg start tag */
        public static final String TAG_BG_START = "<bg>";
        
        /** BG end tag */
        public static final String TAG_BG_END = "</bg>";
        
        /** REC start tag */
        public static final String TAG_REC_START = "<rec>";
        
        /** REC end tag */
        public static final String TAG_REC_END = "</rec>";
        
        /** SZ start tag */
        public static final String TAG_SZ_START = "<sz>";
        
        /** SZ end tag */
        public static final String TAG_SZ_END = "</sz>";
        
        /** size start tag */
        public static final String TAG_SIZE_START = "<size>";
        
        /** size end tag */
        public static final String TAG_SIZE_END = "</size>";
        
        /** res start tag */
        public static final String TAG_RES_START = "<res>";
        
        /** res end tag */
        public static final String TAG_RES_END = "</res>";
        
        /** sip start tag */
        public static final String TAG_SIP_START = "<sip>";
        
        /** sip end tag */
        public static final String TAG_SIP_END = "</sip>";
        
        /** to start tag */
        public static final String TAG_TO_START = "<to>";
        
        /** to end tag */
        public static final String TAG_TO_END = "</to>";
        
        /** from start tag */
        public static final String TAG_FROM_START = "<from>";
        
        /** from end tag */
        public static final String TAG_FROM_END = "</from>";
        
        /** body start tag */
        public static final String TAG_BODY_START = "<body";
        
        /** body end tag */
        public static final String TAG_BODY_END = "</body>";
        
        /** confirm start tag */
        public static final String TAG_CONFIRM_START = "<confirm>";
        
        /** confirm end tag */
        public static final String TAG_CONFIRM_END = "</confirm>";
        
        /** conf-MESSAGE start tag */
        public static final String TAG_CONF_MESSAGE_START = "<conf-MESSAGE>";
        
        /** conf-MESSAGE end tag */
        public static final String TAG_CONF_MESSAGE_END = "</conf-MESSAGE>";
        
        /** conftype start tag */
        public static final String TAG_CONF_TYPE_START = "<conftype>";
        
        /** conftype end tag */
        public static final String TAG_CONF_TYPE_END = "</conftype>";
        
        /** i_member_account start tag */
        public static final String TAG_I_MEMBER_ACCOUNT_START = "<iMemberAcount>";
        
        /** i_member_account end tag */
        public static final String TAG_I_MEMBER_ACCOUNT_END = "</iMemberAcount>";
        
        /** group-uri start tag */
        public static final String TAG_GROUP_URI_START = "<group-uri>";
        
        /** group-uri end tag */
        public static final String TAG_GROUP_URI_END = "</group-uri>";
        
        /** 创建时间 start tag */
        public static final String TAG_CREATE_TIME_START = "<createtime>";
        
        /** 创建时间 end tag */
        public static final String TAG_CREATE_TIME_END = "</createtime>";
        
        /** 数据会议房间URL start tag */
        public static final String TAG_DATA_CONF_URL_START = "<dataconfurl>";
        
        /** 数据会议房间URL end tag */
        public static final String TAG_DATA_CONF_URL_END = "</dataconfurl>";
        
        /** site id start tag */
        public static final String TAG_SITE_ID_START = "<siteid>";
        
        /** site id end tag */
        public static final String TAG_SITE_ID_END = "</siteid>";
        
        /** 会议状态 start tag */
        public static final String TAG_CONF_STATE_START = "<conf-state>";
        
        /** 会议状态  end tag */
        public static final String TAG_CONF_STATE_END = "</conf-state>";
        
        /** 结束时间  start tag */
        public static final String TAG_ENDTIME_START = "<endtime>";
        
        /** 结束时间  end tag */
        public static final String TAG_ENDTIME_END = "</endtime>";
        
        /** 会议主持人码 start tag */
        public static final String TAG_HOST_KEY_START = "<hostkey>";
        
        /** 会议主持人码 end tag */
        public static final String TAG_HOST_KEY_END = "</hostkey>";
        
        /** 参会人数 start tag */
        public static final String TAG_TOTAL_START = "<total>";
        
        /** 参会人数 end tag */
        public static final String TAG_TOTAL_END = "</end>";
        
        /** 时间戳 start tag */
        public static final String TAG_TIMESTAMP_START = "<timestamp>";
        
        /** 时间戳 end tag */
        public static final String TAG_TIMESTAMP_END = "</timestamp>";
        
        /** contact start tag */
        public static final String TAG_CONTACT_START = "<contact";
        
        /** contact end tag */
        public static final String TAG_CONTACT_END = "</contact>";
        
        /** attendeelist start tag */
        public static final String TAG_ATTENDEE_LIST_START = "<attendeelist>";
        
        /** attendeelist end tag */
        public static final String TAG_ATTENDEE_LIST_END = "</attendeelist>";
        
        /** attendeenum start tag */
        public static final String TAG_ATTENDEE_NUM_START = "<attendeenum>";
        
        /** attendeenum end tag */
        public static final String TAG_ATTENDEE_NUM_END = "</attendeenum>";
        
        /** attendeetype start tag */
        public static final String TAG_ATTENDEE_TYPE_START = "<attendeetype>";
        
        /** attendeetype end tag */
        public static final String TAG_ATTENDEE_TYPE_END = "</attendeetype>";
    }
    
    /**
     * Entity-escaped forms of tags, where < and > appear as &lt; and &gt;. In this class only the
     * escaped <cmd> pair is read, by notifySIPInfo, when a payload contains no CDATA start marker.
     */
    public static class EscapeXmlTag
    {
        /**
         * <role>
         */
        public static final String ESCAPE_TAG_ROLE_START = "&lt;role&gt;";
        
        /**
         * </role>
         */
        public static final String ESCAPE_TAG_ROLE_END = "&lt;/role&gt;";
        
        /**
         * <bg>
         */
        public static final String ESCAPE_TAG_BG_START = "&lt;bg&gt;";
        
        /**
         * </bg>
         */
        public static final String ESCAPE_TAG_BG_END = "&lt;/bg&gt;";
        
        /**
         * <number>
         */
        public static final String ESCAPE_TAG_NUMBER_START = "&lt;number&gt;";
        
        /**
          * </number>
          */
        public static final String ESCAPE_TAG_NUMBER_END = "&lt;/number&gt;";
        
        /**
         * <chairman>
         */
        public static final String ESCAPE_TAG_CHAIRMAN_START = "&lt;chairman&gt;";
        
        /**
         * </chairman>
         */
        public static final String ESCAPE_TAG_CHAIRMAN_END = "&lt;/chairman&gt;";
        
        /**
         * <cmd>
         */
        public static final String ESCAPE_TAG_CMD_START = "&lt;cmd&gt;";
        
        /**
         * </cmd>
         */
        public static final String ESCAPE_TAG_CMD_END = "&lt;/cmd&gt;";
        
        /**
         * <res>
         */
        public static final String ESCAPE_TAG_RES_START = "&lt;res&gt;";
        
        /**
         * </res>
         */
        public static final String ESCAPE_TAG_RES_END = "&lt;/res&gt;";
        
        /**
         * <sbj>
         */
        public static final String ESCAPE_TAG_SBJ_START = "&lt;sbj&gt;";
        
        /**
         * </sbj>
         */
        public static final String ESCAPE_TAG_SBJ_END = "&lt;/sbj&gt;";
        
        /**
         * <conftype>
         */
        public static final String ESCAPE_TAG_CONF_TYPE_START = "&lt;conftype&gt;";
        
        /**
         * </conftype >
         */
        public static final String ESCAPE_TAG_CONF_TYPE_END = "&lt;/conftype&gt;";
        
        /**
         * <Type>
         */
        public static final String ESCAPE_TAG_TYPE_START = "&lt;Type&gt;";
        
        /**
         * </Type>
         */
        public static final String ESCAPE_TAG_TYPE_END = "&lt;/Type&gt;";
        
        /**
         * <id>
         */
        public static final String ESCAPE_TAG_ID_START = "&lt;id&gt;";
        
        /**
         * </id>
         */
        public static final String ESCAPE_TAG_ID_END = "&lt;/id&gt;";
        
        /** <rec> */
        public static final String ESCAPE_TAG_REC_START = "&lt;rec&gt;";
        
        /**
         * </rec>
         */
        public static final String ESCAPE_TAG_REC_END = "&lt;/rec&gt;";
        
        /**
         * <sz>
         */
        public static final String ESCAPE_TAG_SZ_START = "&lt;sz&gt;";
        
        /**
         * </sz>
         */
        public static final String ESCAPE_TAG_SZ_END = "&lt;/sz&gt;";
        
        /** <size> */
        public static final String ESCAPE_TAG_SIZE_START = "&lt;size&gt;";
        
        /**
         * </size>
         */
        public static final String ESCAPE_TAG_SIZE_END = "&lt;/size&gt;";
        
        /** <接入码> */
        public static final String ESCAPE_TAG_CONF_PW_START = "&lt;confpw&gt;";
        
        /**
         * </接入码>
         */
        public static final String ESCAPE_TAG_CONF_PW_END = "&lt;/confpw&gt;";
        
        /** <chairpw> */
        public static final String ESCAPE_TAG_CHAIR_PW_START = "&lt;chairpw&gt;";
        
        /**
         * </chairpw>
         */
        public static final String ESCAPE_TAG_CHAIR_PW_END = "&lt;/chairpw&gt;";
        
        /** <mute> */
        public static final String ESCAPE_TAG_MUTE_START = "&lt;mute&gt;";
        
        /**
         * </mute>
         */
        public static final String ESCAPE_TAG_MUTE_END = "&lt;/mute&gt;";
        
        /** <state> */
        public static final String ESCAPE_TAG_STATE_START = "&lt;state&gt;";
        
        /**
         * </state>
         */
        public static final String ESCAPE_TAG_STATE_END = "&lt;/state&gt;";
        
        /** <confirm> */
        public static final String ESCAPE_TAG_CONFIRM_START = "&lt;confirm&gt;";
        
        /**
         * </confirm>
         */
        public static final String ESCAPE_TAG_CONFIRM_END = "&lt;/confirm&gt;";
        
        /** <conf-MESSAGE> */
        public static final String ESCAPE_TAG_CONF_MESSAGE_START = "&lt;conf-MESSAGE&gt;";
        
        /** </conf-MESSAGE> */
        public static final String ESCAPE_TAG_CONF_MESSAGE_END = "&lt;/conf-MESSAGE&gt;";
        
        /** <nums> */
        public static final String ESCAPE_TAG_NUMS_START = "&lt;nums&gt;";
        
        /**
         * </nums>
         */
        public static final String ESCAPE_TAG_NUMS_END = "&lt;/nums&gt;";
        
        /**
         * <rdes>
         */
        public static final String ESCAPE_TAG_RDES_START = "&lt;rdes&gt;";
        
        /**
         * </rdes>
         */
        public static final String ESCAPE_TAG_RDES_END = "&lt;/rdes&gt;";
        
        /**
         * <token>
         */
        public static final String ESCAPE_TAG_TOKEN_START = "&lt;token&gt;";
        
        /**
         * </token>
         */
        public static final String ESCAPE_TAG_TOKEN_END = "&lt;/token&gt;";
        
        /**
         * <tp>
         */
        public static final String ESCAPE_TAG_TP_START = "&lt;tp&gt;";
        
        /**
         * </tp>
         */
        public static final String ESCAPE_TAG_TP_END = "&lt;/tp&gt;";
        
        /** <创建时间> */
        public static final String ESCAPE_TAG_CREATE_TIME_START = "&lt;createtime&gt;";
        
        /**
         * </创建时间>
         */
        public static final String ESCAPE_TAG_CREATE_TIME_END = "&lt;/createtime&gt;";
        
        /**
         * <数据会议房间URL>
         */
        public static final String ESCAPE_TAG_DATA_CONF_URL_START = "&lt;dataconfurl&gt;";
        
        /**
         * </数据会议房间URL >
         */
        public static final String ESCAPE_TAG_DATA_CONF_URL_END = "&lt;/dataconfurl&gt;";
        
        /**
         * siteid
         */
        public static final String ESCAPE_TAG_SITE_ID_START = "&lt;siteid&gt;";
        
        /**
         * </siteid>
         */
        public static final String ESCAPE_TAG_SITE_ID_END = "&lt;/siteid&gt;";
        
        /** <会议状态> */
        public static final String ESCAPE_TAG_CONF_STATE_START = "&lt;conf-state&gt;";
        
        /**
         * </会议状态 >
         */
        public static final String ESCAPE_TAG_CONF_STATE_END = "&lt;/conf-state&gt;";
        
        /**
         * <结束时间>
         */
        public static final String ESCAPE_TAG_ENDTIME_START = "&lt;endtime&gt;";
        
        /**
         * </结束时间>
         */
        public static final String ESCAPE_TAG_ENDTIME_END = "&lt;/endtime&gt;";
        
        /**
         * <audio right>
         */
        public static final String ESCAPE_TAG_AUDIO_RIGHT_START = "&lt;audioright&gt;";
        
        /**
         * </audio right>
         */
        public static final String ESCAPE_TAG_AUDIO_RIGHT_END = "&lt;/audioright&gt;";
        
        /** <借用主持人秘钥> */
        public static final String ESCAPE_TAG_HOSTKEY_START = "&lt;hostkey&gt;";
        
        /**
         * </借用主持人秘钥>
         */
        public static final String ESCAPE_TAG_HOSTKEY_END = "&lt;/hostkey&gt;";
        
        /**
         * <总共会议人数>
         */
        public static final String ESCAPE_TAG_TOTAL_START = "&lt;total&gt;";
        
        /**
         * </总共会议人数>
         */
        public static final String ESCAPE_TAG_TOTAL_END = "&lt;/total&gt;";
        
        /**
         * <时间戳>
         */
        public static final String ESCAPE_TAG_TIMESTAMP_START = "&lt;timestamp&gt;";
        
        /**
         * </时间戳>
         */
        public static final String ESCAPE_TAG_TIMESTAMP_END = "&lt;/timestamp&gt;";
        
        /**
         * <attendeelist>
         */
        public static final String ESCAPE_TAG_ATTENDEE_LIST_START = "&lt;attendeelist&gt;";
        
        /**
         * </attendeelist>
         */
        public static final String ESCAPE_TAG_ATTENDEE_LIST_END = "&lt;/attendeelist&gt;";
        
        /**
         * </attendee><attendee>
         */
        public static final String ESCAPE_TAG_ATTENDEE_END_START = "&lt;/attendee&gt;&lt;attendee&gt;";
        
        /**
         * <attendeenum>
         */
        public static final String ESCAPE_TAG_ATTENDEE_NUM_START = "&lt;attendeenum&gt;";
        
        /**
         * </attendeenum>
         */
        public static final String ESCAPE_TAG_ATTENDEE_NUM_END = "&lt;/attendeenum&gt;";
        
        /**
         * <attendeetype>
         */
        public static final String ESCAPE_TAG_ATTENDEE_TYPE_START = "&lt;attendeetype&gt;";
        
        /**
         * </attendeetype>
         */
        public static final String ESCAPE_TAG_ATTENDEE_TYPE_END = "&lt;/attendeetype&gt;";
        
        /**
         * <attendtime>
         */
        public static final String ESCAPE_TAG_ATTEND_TIME_START = "&lt;attendtime&gt;";
        
        /**
         * </attendtime>
         */
        public static final String ESCAPE_TAG_ATTEND_TIME_END = "&lt;/attendtime&gt;";
        
    }
    
    /**
     * Pieces of the member address format. Each member becomes MSG_SIP + number + MSG_AT + domain,
     * and MSG_AUTH is appended after every entry in the <nums> lists built by createNums and
     * createUsrNumList.
     */
    public static class XmlMsgConst
    {
        /**
         * SIP
         */
        public static final String MSG_SIP = "sip:";
        
        /**
         * @
         */
        public static final String MSG_AT = "@";
        
        /**
         * |1|,
         */
        public static final String MSG_AUTH = "|1|,";
    }
    
    /**
     * Keys into constantMap; setConstant fills each one once from the VOIP configuration and
     * CommonVariables, and getConstant reads them back while messages are assembled.
     */
    public static class KeyCode
    {
        /**
         * 主持人
         */
        public static final String EMCEE = "emcee";
        
        /**
         * 域名
         */
        public static final String DOMAIN_NAME = "domain_name";
        
        /**
         * 接入码
         */
        public static final String CONF_CODE = "conf_code";
        
        /**
         * 密码
         */
        public static final String PASSWORD = "password";
        
        /**
         * Key for the maximum conference size from getMaxConfNum, sent as the sz attribute of the
         * create request's <opt> element.
         */
        public static final String MAX_SIZE = "max_size";
        
        /**
         * Key whose value setConstant stores as the string "1"; the create request counts members
         * from the collection instead of reading this key.
         */
        public static final String MEMBER_ACCOUNT = "member_account";
        
        /**
         * Key for the user agent string placed in the User-Agent header of every MESSAGE envelope
         * built here.
         */
        public static final String USER_AGENT = "user_agent";
        
        /**
         * Key for the local IP address, sent in the <ip> element of the terminal type report.
         */
        public static final String TERMINAL_IP = "terminal_ip";
    }
    
    /**
     * 定义单态模式, 防止类被多次创建
     */
    private static SIPUtil instance = null;
    
    /**
     * Configuration snapshot taken in the constructor. Its values do not follow later
     * configuration changes until clear() and getInstance() build a new instance.
     */
    private HashMap<String, String> constantMap;
    
    /**
     * 主持人
     */
    private String sipFrom;
    
    /**
     * 会议接入码地址
     */
    private String sipTo;
    
    /**
     * 待添加成员的号码列表
     */
    private String usrNumList;
    
    /**
     * Password digest of the last request that computed one. hidePassword masks this exact string
     * in logged messages, so it has to be set before a message containing it is logged.
     */
    private String pw;
    
    /**
     * Taken from EspaceService once, at construction. setConstant calls getVoipConfig on it during
     * construction, so the service's CallManager must exist before the first getInstance.
     */
    public CallManager callManager = null;
    
    /**
     * 构造函数, 用于创建一个/多个线程共享的实例
     */
    private SIPUtil()
    {
        Logger.beginInfo("eSpaceService").p("Create SIPUtil Object  hashCode = ").p(hashCode()).end();
        
        // Must be read before setConstant, which fetches the VOIP configuration through this
        // manager.
        callManager = EspaceService.getService().callManager;
        
        setConstant();
    }
    
    /**
     * SIPUtil对象的初始化
     */
    public static SIPUtil getInstance()
    {
        // Lazily creates the shared instance on first use; later calls return the same object
        // until clear() drops it.
        if (instance == null)
        {
            instance = new SIPUtil();
        }
        return instance;
    }
    
    /**
     * 清除意图干掉单态对象
     */
    public void clear()
    {
        // Only drops the static reference. Callers still holding the old object can keep using it,
        // and the next getInstance builds a new one that re-reads callManager and all constants.
        instance = null;
    }
    
    /**
     * 创建会议
     */
    @Override
    public ExecuteResult createConferenceReq(String emcee, String subject, int mediaType, String myEspaceAccount,
            int beginTime, int endTime, int confType, boolean sendMail, Collection<CtcMemberEntity> members)
    {
        // Stays null on the SIP branch; only the type 2 branch returns a value, taken from
        // CTCUtil.
        ExecuteResult result = null;
        
        // Type 2 is decided by confType alone; every other value, including 0 or negatives, takes
        // the SIP branch below.
        if (confType == 2)
        {
            // 会议类型2 交由CTCUtil处理
            result = CTCUtil.getInstance().createConferenceReq(emcee,
                    subject,
                    mediaType,
                    myEspaceAccount,
                    beginTime,
                    endTime,
                    confType,
                    sendMail,
                    members);
        }
        else
        {
            // Maps the media type to the tp code: 1 or any unknown value gives 16, and 2 gives 14.
            int iConfType = convertConfType(mediaType);
            
            // For members with numbers 1001 and 1002 in domain d this yields
            // "sip:1001@d|1|,sip:1002@d|1|,"; an empty collection yields an empty string.
            String nums = createNums(members);
            
            // Counted from the collection, not from the MEMBER_ACCOUNT constant; with the two
            // members above it is 2.
            int iMemberAccount = members.size();
            
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService").p("createConferenceReq(): nums = " + nums).end();
            }
            
            // Unlike the other requests, the sender here is the emcee argument, not the configured
            // EMCEE constant.
            sipFrom = createSipStr(emcee, getConstant(KeyCode.DOMAIN_NAME));
            
            // The recipient is the configured conference access code at the configured domain, as
            // in every request in this class.
            sipTo = createSipStr(getConstant(KeyCode.CONF_CODE), getConstant(KeyCode.DOMAIN_NAME));
            
            // The digest is built from the current CreateRandomNumHandler.RANDOMNUM, the account
            // and the stored password. The same RANDOMNUM is sent in <rdes> below, so the receiver
            // gets both the digest and the value it was computed from.
            pw = ComFunc.getComFunc().getMD5Passwd(CreateRandomNumHandler.RANDOMNUM,
                    myEspaceAccount,
                    getConstant(KeyCode.PASSWORD));
            
            // The subject is Base64-encoded from its bytes in the platform default charset, which
            // keeps quotes and angle brackets out of the sbj attribute.
            String encodedSubject = Base64.encode(subject.getBytes());
            
            // 2001: 创建会议命令字
            StringBuilder sbInfoBody = new StringBuilder();
            // Body layout: CDATA start, <inf>, <cmd>2001</cmd>, then the fields, closed at the end
            // by </inf> and ]]>.
            sbInfoBody.append(XmlTag.TAG_CDATA_START)
                    .append(XmlTag.TAG_INF_START)
                    .append(XmlTag.TAG_CMD_START)
                    .append(2001)
                    .append(XmlTag.TAG_CMD_END);
            sbInfoBody.append(XmlTag.TAG_NUMS_START).append(nums).append(XmlTag.TAG_NUMS_END);
            sbInfoBody.append(XmlTag.TAG_UC_START).append(myEspaceAccount).append(XmlTag.TAG_UC_END);
            sbInfoBody.append(XmlTag.TAG_PW_START).append(pw).append(XmlTag.TAG_PW_END);
            sbInfoBody.append(XmlTag.TAG_RDES_START)
                    .append(CreateRandomNumHandler.RANDOMNUM)
                    .append(XmlTag.TAG_RDES_END);
            // Options go as attributes of one self-closing <opt/> element: bg and rec are fixed at
            // 0, tp comes from convertConfType and sz from the MAX_SIZE constant.
            sbInfoBody.append("<opt sbj=\"")
                    .append(encodedSubject)
                    .append("\" bg=\"0\" rec=\"0\" tp=\"")
                    .append(iConfType)
                    .append("\" sz=\"")
                    .append(getConstant(KeyCode.MAX_SIZE))
                    .append("\"/>");
            
            // The member count closes the field list; with two members the element reads
            // <iMemberAcount>2</iMemberAcount>.
            sbInfoBody.append(XmlTag.TAG_I_MEMBER_ACCOUNT_START)
                    .append(iMemberAccount)
                    .append(XmlTag.TAG_I_MEMBER_ACCOUNT_END);
            // Closed in reverse order of opening, </inf> before ]]>, so the whole body stays
            // inside a single CDATA section.
            sbInfoBody.append(XmlTag.TAG_INF_END).append(XmlTag.TAG_CDATA_END);
            
            String infoBody = sbInfoBody.toString();
            
            StringBuilder sbParam = new StringBuilder();
            // Envelope for callManager.sendMessage: <sip> holding <from>, <to>, a text/xml <body>
            // with the CDATA body, and an <other-head> block of extra headers.
            sbParam.append(XmlTag.TAG_SIP_START)
                    .append(XmlTag.TAG_FROM_START)
                    .append(sipFrom)
                    .append(XmlTag.TAG_FROM_END);
            sbParam.append(XmlTag.TAG_TO_START).append(sipTo).append(XmlTag.TAG_TO_END);
            // TAG_BODY_START has no '>', so the type attribute and the closing bracket are
            // appended here.
            sbParam.append(XmlTag.TAG_BODY_START)
                    .append(" type=\"text/xml\">")
                    .append(infoBody)
                    .append(XmlTag.TAG_BODY_END);
            // The Subject header is "CTC/CTD" for the create, add-member and random-number
            // requests, and "Client Request" for the stop, delete-member and talk-mode requests.
            sbParam.append("<other-head><head name=\"Subject\">CTC/CTD</head>")
                    .append("<head name=\"User-Agent\">")
                    .append(getConstant(KeyCode.USER_AGENT))
                    .append("</head></other-head>")
                    .append(XmlTag.TAG_SIP_END);
            
            String param = sbParam.toString();
            
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                // The debug log masks the digest through hidePassword, which relies on pw having
                // been set above.
                Logger.beginDebug("eSpaceService").p("createConferenceReq(): param = " + hidePassword(param)).end();
            }
            
            // With no CallManager the message is dropped without notice, and the caller still gets
            // null.
            if (callManager != null)
            {
                callManager.sendMessage(param);
            }
        }
        
        return result;
    }
    
    /**
     * 终止会议
     */
    @Override
    public ExecuteResult stopConferenceReq(String myEspaceAccount, String confId, int mediaType, int confType)
    {
        ExecuteResult result = null;
        
        // Type 2 conferences are stopped through CTCUtil, whose result is returned; the SIP branch
        // sends command 2009 and returns null.
        if (confType == 2)
        {
            // 会议类型2 交由CTCUtil处理
            result = CTCUtil.getInstance().stopConferenceReq(myEspaceAccount, confId, mediaType, confType);
        }
        else
        {
            // The sender is the configured EMCEE number, as in every request here except create.
            sipFrom = createSipStr(getConstant(KeyCode.EMCEE), getConstant(KeyCode.DOMAIN_NAME));
            
            sipTo = createSipStr(getConstant(KeyCode.CONF_CODE), getConstant(KeyCode.DOMAIN_NAME));
            
            pw = ComFunc.getComFunc().getMD5Passwd(CreateRandomNumHandler.RANDOMNUM,
                    myEspaceAccount,
                    getConstant(KeyCode.PASSWORD));
            
            // 2009: 终止会议命令字
            StringBuilder sbInfoBody = new StringBuilder();
            sbInfoBody.append(XmlTag.TAG_CDATA_START)
                    .append(XmlTag.TAG_INF_START)
                    .append(XmlTag.TAG_CMD_START)
                    .append(2009)
                    .append(XmlTag.TAG_CMD_END);
            
            // Stop identifies the conference by <id> and gives the tp code in its own <tp>
            // element, whereas create puts tp inside <opt>.
            sbInfoBody.append(XmlTag.TAG_ID_START).append(confId).append(XmlTag.TAG_ID_END);
            sbInfoBody.append(XmlTag.TAG_UC_START).append(myEspaceAccount).append(XmlTag.TAG_UC_END);
            sbInfoBody.append(XmlTag.TAG_PW_START).append(pw).append(XmlTag.TAG_PW_END);
            sbInfoBody.append(XmlTag.TAG_RDES_START)
                    .append(CreateRandomNumHandler.RANDOMNUM)
                    .append(XmlTag.TAG_RDES_END);
            
            // Converted the same way as in create, so a conference created with mediaType 2 (tp
            // 14) is stopped with tp 14 as well.
            int iConfType = convertConfType(mediaType);
            
            sbInfoBody.append(XmlTag.TAG_TP_START).append(iConfType).append(XmlTag.TAG_TP_END);
            
            sbInfoBody.append(XmlTag.TAG_INF_END).append(XmlTag.TAG_CDATA_END);
            
            String infoBody = sbInfoBody.toString();
            StringBuilder sbParam = new StringBuilder();
            sbParam.append(XmlTag.TAG_SIP_START)
                    .append(XmlTag.TAG_FROM_START)
                    .append(sipFrom)
                    .append(XmlTag.TAG_FROM_END);
            sbParam.append(XmlTag.TAG_TO_START).append(sipTo).append(XmlTag.TAG_TO_END);
            sbParam.append(XmlTag.TAG_BODY_START)
                    .append(" type=\"text/xml\">")
                    .append(infoBody)
                    .append(XmlTag.TAG_BODY_END);
            sbParam.append("<other-head><head name=\"Subject\">Client Request</head>")
                    .append("<head name=\"User-Agent\">")
                    .append(getConstant(KeyCode.USER_AGENT))
                    .append("</head></other-head>")
                    .append(XmlTag.TAG_SIP_END);
            
            String param = sbParam.toString();
            
            // Logged without an isLoggable guard, unlike create; the digest is still masked.
            Logger.beginDebug("eSpaceService").p("stopConferenceReq(): param = " + hidePassword(param)).end();
            
            if (callManager != null)
            {
                callManager.sendMessage(param);
            }
        }
        
        return result;
    }
    
    /**
     * 添加与会人员
     */
    @Override
    public ExecuteResult addMemberReq(String myEspaceAccount, String confID,
            Collection<CtcMemberEntity> members, int mediaType)
    {
        sipFrom = createSipStr(getConstant(KeyCode.EMCEE), getConstant(KeyCode.DOMAIN_NAME));
        
        sipTo = createSipStr(getConstant(KeyCode.CONF_CODE), getConstant(KeyCode.DOMAIN_NAME));
        
        // Builds the same "sip:num@domain|1|," list as createNums and keeps it in the usrNumList
        // field.
        usrNumList = createUsrNumList(members);
        
        pw = ComFunc.getComFunc().getMD5Passwd(CreateRandomNumHandler.RANDOMNUM,
                myEspaceAccount,
                getConstant(KeyCode.PASSWORD));
        
        // 2005: 添加与会人命令字
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append(XmlTag.TAG_CDATA_START)
                .append(XmlTag.TAG_INF_START)
                .append(XmlTag.TAG_CMD_START)
                .append(2005)
                .append(XmlTag.TAG_CMD_END);
        
        sbInfoBody.append(XmlTag.TAG_UC_START).append(myEspaceAccount).append(XmlTag.TAG_UC_END);
        sbInfoBody.append(XmlTag.TAG_PW_START).append(pw).append(XmlTag.TAG_PW_END);
        sbInfoBody.append(XmlTag.TAG_RDES_START)
                .append(CreateRandomNumHandler.RANDOMNUM)
                .append(XmlTag.TAG_RDES_END);
        // Members come after the credential fields here, whereas create puts <nums> first.
        sbInfoBody.append(XmlTag.TAG_NUMS_START).append(usrNumList).append(XmlTag.TAG_NUMS_END);
        
        int iConfType = convertConfType(mediaType);
        // The conference id and tp go as <opt> attributes here; all and no are fixed at 1.
        sbInfoBody.append("<opt id=\"")
                .append(confID)
                .append("\" tp=\"")
                .append(iConfType)
                .append("\" all=\"1\" no=\"1\"/>");
        
        sbInfoBody.append(XmlTag.TAG_INF_END).append(XmlTag.TAG_CDATA_END);
        
        String infoBody = sbInfoBody.toString();
        StringBuilder sbParam = new StringBuilder();
        sbParam.append(XmlTag.TAG_SIP_START)
                .append(XmlTag.TAG_FROM_START)
                .append(sipFrom)
                .append(XmlTag.TAG_FROM_END);
        sbParam.append(XmlTag.TAG_TO_START).append(sipTo).append(XmlTag.TAG_TO_END);
        sbParam.append(XmlTag.TAG_BODY_START)
                .append(" type=\"text/xml\">")
                .append(infoBody)
                .append(XmlTag.TAG_BODY_END);
        sbParam.append("<other-head><head name=\"Subject\">CTC/CTD</head>")
                .append("<head name=\"User-Agent\">")
                .append(getConstant(KeyCode.USER_AGENT))
                .append("</head></other-head>")
                .append(XmlTag.TAG_SIP_END);
        
        String param = sbParam.toString();
        
        Logger.beginDebug("eSpaceService").p("addMemberReq(): param = " + hidePassword(param)).end();
        
        if (callManager != null)
        {
            callManager.sendMessage(param);
        }
        
        // Always null; any server reply comes in separately through notifySIPInfo.
        return null;
    }
    
    /**
     * 删除与会人员
     */
    @Override
    public ExecuteResult delMemberReq(String myEspaceAccount, String confId, String phoneNum, String domain,
            int mediaType)
    {
        
        sipFrom = createSipStr(getConstant(KeyCode.EMCEE), getConstant(KeyCode.DOMAIN_NAME));
        
        sipTo = createSipStr(getConstant(KeyCode.CONF_CODE), getConstant(KeyCode.DOMAIN_NAME));
        
        // The member to remove is addressed as a full SIP URI with no "|1|," suffix; for example,
        // phoneNum 1001 and domain d give "sip:1001@d".
        String num = createSipStr(phoneNum, domain);
        
        pw = ComFunc.getComFunc().getMD5Passwd(CreateRandomNumHandler.RANDOMNUM,
                myEspaceAccount,
                getConstant(KeyCode.PASSWORD));
        
        // 2007: 删除与会人命令字
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append(XmlTag.TAG_CDATA_START)
                .append(XmlTag.TAG_INF_START)
                .append(XmlTag.TAG_CMD_START)
                .append(2007)
                .append(XmlTag.TAG_CMD_END);
        
        // Delete carries id, uc, pw, rdes, tp and then the attendee, in that order.
        sbInfoBody.append(XmlTag.TAG_ID_START).append(confId).append(XmlTag.TAG_ID_END);
        sbInfoBody.append(XmlTag.TAG_UC_START).append(myEspaceAccount).append(XmlTag.TAG_UC_END);
        sbInfoBody.append(XmlTag.TAG_PW_START).append(pw).append(XmlTag.TAG_PW_END);
        sbInfoBody.append(XmlTag.TAG_RDES_START)
                .append(CreateRandomNumHandler.RANDOMNUM)
                .append(XmlTag.TAG_RDES_END);
        
        int iConfType = convertConfType(mediaType);
        
        sbInfoBody.append(XmlTag.TAG_TP_START).append(iConfType).append(XmlTag.TAG_TP_END);
        
        // The attendee is named in the num attribute of a self-closing <attendee/> element placed
        // after <tp>.
        sbInfoBody.append("<attendee num=\"")
                .append(num)
                .append("\"/>");
        
        sbInfoBody.append(XmlTag.TAG_INF_END).append(XmlTag.TAG_CDATA_END);
        
        String infoBody = sbInfoBody.toString();
        
        StringBuilder sbParam = new StringBuilder();
        sbParam.append(XmlTag.TAG_SIP_START)
                .append(XmlTag.TAG_FROM_START)
                .append(sipFrom)
                .append(XmlTag.TAG_FROM_END);
        sbParam.append(XmlTag.TAG_TO_START).append(sipTo).append(XmlTag.TAG_TO_END);
        sbParam.append(XmlTag.TAG_BODY_START)
                .append(" type=\"text/xml\">")
                .append(infoBody)
                .append(XmlTag.TAG_BODY_END);
        sbParam.append("<other-head><head name=\"Subject\">Client Request</head>")
                .append("<head name=\"User-Agent\">")
                .append(getConstant(KeyCode.USER_AGENT))
                .append("</head></other-head>")
                .append(XmlTag.TAG_SIP_END);
        
        String param = sbParam.toString();
        
        Logger.beginDebug("eSpaceService").p("delMemberReq(): param = " + hidePassword(param)).end();
        
        if (callManager != null)
        {
            callManager.sendMessage(param);
        }
        
        return null;
    }
    
    /**
     * 修改与会人发言权限
     */
    @Override
    public ExecuteResult modifyTalkModeReq(String myEspaceAccount, String confId, String number, String domain,
            short auth)
    {
        sipFrom = createSipStr(getConstant(KeyCode.EMCEE), getConstant(KeyCode.DOMAIN_NAME));
        
        sipTo = createSipStr(getConstant(KeyCode.CONF_CODE), getConstant(KeyCode.DOMAIN_NAME));
        
        // Built like the delete request's attendee address, for example "sip:1001@d".
        String num = createSipStr(number, domain);
        
        pw = ComFunc.getComFunc().getMD5Passwd(CreateRandomNumHandler.RANDOMNUM,
                myEspaceAccount,
                getConstant(KeyCode.PASSWORD));
        
        // 2019: 修改发言权限命令字
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append(XmlTag.TAG_CDATA_START)
                .append(XmlTag.TAG_INF_START)
                .append(XmlTag.TAG_CMD_START)
                .append(2019)
                .append(XmlTag.TAG_CMD_END);
        
        sbInfoBody.append(XmlTag.TAG_ID_START).append(confId).append(XmlTag.TAG_ID_END);
        sbInfoBody.append(XmlTag.TAG_UC_START).append(myEspaceAccount).append(XmlTag.TAG_UC_END);
        sbInfoBody.append(XmlTag.TAG_PW_START).append(pw).append(XmlTag.TAG_PW_END);
        sbInfoBody.append(XmlTag.TAG_RDES_START)
                .append(CreateRandomNumHandler.RANDOMNUM)
                .append(XmlTag.TAG_RDES_END);
        
        // The new right is written as the short value of auth, so auth 1 gives right="1". Unlike
        // delete, this request sends no <tp> element.
        sbInfoBody.append("<attendee num=\"")
                .append(num)
                .append("\" right=\"")
                .append(auth)
                .append("\"/>");
        
        sbInfoBody.append(XmlTag.TAG_INF_END).append(XmlTag.TAG_CDATA_END);
        
        String infoBody = sbInfoBody.toString();
        
        StringBuilder sbParam = new StringBuilder();
        sbParam.append(XmlTag.TAG_SIP_START)
                .append(XmlTag.TAG_FROM_START)
                .append(sipFrom)
                .append(XmlTag.TAG_FROM_END);
        sbParam.append(XmlTag.TAG_TO_START).append(sipTo).append(XmlTag.TAG_TO_END);
        sbParam.append(XmlTag.TAG_BODY_START)
                .append(" type=\"text/xml\">")
                .append(infoBody)
                .append(XmlTag.TAG_BODY_END);
        sbParam.append("<other-head><head name=\"Subject\">Client Request</head>")
                .append("<head name=\"User-Agent\">")
                .append(getConstant(KeyCode.USER_AGENT))
                .append("</head></other-head>")
                .append(XmlTag.TAG_SIP_END);
        
        String param = sbParam.toString();
        
        Logger.beginDebug("eSpaceService").p("modifyTalkModeReq(): param = " + hidePassword(param)).end();
        
        if (callManager != null)
        {
            callManager.sendMessage(param);
        }
        
        return null;
    }
    
    /**
     * This overload sends nothing and always returns null; only the overload with a type argument
     * reaches CTCUtil.
     */
    @Override
    public ExecuteResult getConfListReq(String myEspaceAccount, int pageCount, int pageNum)
    {
        return null;
    }
    
    @Override
    public ExecuteResult getConfListReq(String myEspaceAccount, int pageCount, int pageNum, int type)
    {
        return CTCUtil.getInstance().getConfListReq(myEspaceAccount, pageCount, pageNum, type);
    }
    
    /**
     * Member, conference info and conference list queries all go through CTCUtil, and its result
     * is returned as is.
     */
    @Override
    public ExecuteResult getMemberReq(String myEspaceAccount, String confId)
    {
        return CTCUtil.getInstance().getMemberReq(myEspaceAccount, confId);
    }
    
    @Override
    public ExecuteResult getConferenceInfo(String myEspaceAccount, String confID, int type)
    {
        return CTCUtil.getInstance().getConferenceInfo(myEspaceAccount, confID, type);
    }
    
    /**
     * 请求随机码
     */
    @Override
    public ExecuteResult createRandomNum(String myEspaceAccount)
    {
        // Uses the configured EMCEE and CONF_CODE like the other requests, but the body carries
        // only <cmd> 1023 and <uc>. No digest is computed here, so pw keeps its previous value.
        sipFrom = createSipStr(getConstant(KeyCode.EMCEE), getConstant(KeyCode.DOMAIN_NAME));
        
        sipTo = createSipStr(getConstant(KeyCode.CONF_CODE), getConstant(KeyCode.DOMAIN_NAME));
        
        // 1023: 请求随机码命令字
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append(XmlTag.TAG_CDATA_START)
                .append(XmlTag.TAG_INF_START)
                .append(XmlTag.TAG_CMD_START)
                .append(1023)
                .append(XmlTag.TAG_CMD_END);
        sbInfoBody.append(XmlTag.TAG_UC_START).append(myEspaceAccount).append(XmlTag.TAG_UC_END);
        sbInfoBody.append(XmlTag.TAG_INF_END).append(XmlTag.TAG_CDATA_END);
        
        String infoBody = sbInfoBody.toString();
        
        StringBuilder sbParam = new StringBuilder();
        sbParam.append(XmlTag.TAG_SIP_START)
                .append(XmlTag.TAG_FROM_START)
                .append(sipFrom)
                .append(XmlTag.TAG_FROM_END);
        sbParam.append(XmlTag.TAG_TO_START).append(sipTo).append(XmlTag.TAG_TO_END);
        sbParam.append(XmlTag.TAG_BODY_START)
                .append(" type=\"text/xml\">")
                .append(infoBody)
                .append(XmlTag.TAG_BODY_END);
        sbParam.append("<other-head><head name=\"Subject\">CTC/CTD</head>")
                .append("<head name=\"User-Agent\">")
                .append(getConstant(KeyCode.USER_AGENT))
                .append("</head></other-head>")
                .append(XmlTag.TAG_SIP_END);
        
        String param = sbParam.toString();
        
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            // Logged without masking; this body contains no digest.
            Logger.beginDebug("eSpaceService").p("requestRandomNum(): param = " + param).end();
        }
        
        if (callManager != null)
        {
            callManager.sendMessage(param);
        }
        
        return null;
    }
    
    /**
     * 上报终端类型
     */
    @Override
    public ExecuteResult reportTerminalType(String callId, String myEspaceAccount, String confId,
            boolean subscribe)
    {
        // Without the service nothing is sent and null is returned.
        EspaceService service = EspaceService.getService();
        if (service == null)
        {
            Logger.beginDebug("eSpaceService").p("service is null  return ").end();
            return null;
        }
        
        // 1050: 上报终端类型命令字
        StringBuilder sbInfoBody = new StringBuilder();
        
        // Unlike the MESSAGE bodies, this one puts CRLF after each element. It reports
        // softphone_pickup 1, the stored terminal IP, the account, and the location and maa_id
        // from the current VOIP configuration.
        sbInfoBody.append(XmlTag.TAG_CDATA_START)
                .append(XmlTag.TAG_INF_START)
                .append("\r\n")
                .append(XmlTag.TAG_CMD_START)
                .append(1050)
                .append(XmlTag.TAG_CMD_END)
                .append("\r\n")
                .append("<softphone_pickup>")
                .append("1")
                .append("</softphone_pickup>\r\n")
                .append("<ip>")
                .append(getConstant(SIPUtil.KeyCode.TERMINAL_IP))
                .append("</ip>\r\n")
                .append("<account>")
                .append(myEspaceAccount)
                .append("</account>\r\n")
                .append("<location>")
                .append(service.callManager.getVoipConfig().getLocation())
                .append("</location>\r\n")
                .append("<maa_id>")
                .append(service.callManager.getVoipConfig().getMaaDeployID())
                .append("</maa_id>\r\n")
                .append(XmlTag.TAG_INF_END)
                .append("\r\n")
                .append(XmlTag.TAG_CDATA_END);
        
        String infoBody = sbInfoBody.toString();
        
        // Wrapped as an INFO parameter for the existing call identified by callId, not as a
        // sendMessage envelope.
        String param = createSendInfo(callId, infoBody);
        // The service is fetched again here for the session lookup; if no session exists for
        // callId, nothing is sent.
        CallSession callSession = EspaceService.getService().callManager.getCallSession(callId);
        
        if (callSession != null)
        {
            callSession.sendInfo(param);
        }
        return null;
    }
    
    /**
     * 客户端升级会议申请
     */
    @Override
    public ExecuteResult upgradeConference(String callId, String confId, String myEspaceAccount)
    {
        // 1052: 音频会议升级为多媒体会议命令字
        StringBuilder sbInfoBody = new StringBuilder();
        
        // The body for command 1052 carries only the audio_to_multimedia flag, set to 1.
        sbInfoBody.append(XmlTag.TAG_CDATA_START)
                .append(XmlTag.TAG_INF_START)
                .append(XmlTag.TAG_CMD_START)
                .append(1052)
                .append(XmlTag.TAG_CMD_END)
                .append("<audio_to_multimedia>1")
                .append("</audio_to_multimedia>")
                .append(XmlTag.TAG_INF_END)
                .append(XmlTag.TAG_CDATA_END);
        
        String infoBody = sbInfoBody.toString();
        
        String param = createSendInfo(callId, infoBody);
        // The INFO is sent only when both the service and a session for callId exist; otherwise
        // the call returns null with nothing sent.
        if (EspaceService.getService() != null)
        {
            CallSession callSession = EspaceService.getService().callManager.getCallSession(callId);
            
            if (callSession != null)
            {
                callSession.sendInfo(param);
            }
        }
        return null;
    }
    
    /**
     * 
     * [功能简述] 创建Sip字符串
     * @param bindNum 号码
     * @param domainName 域名
     */
    private String createSipStr(String bindNum, String domainName)
    {
        // Formats "sip:" + number + "@" + domain, so 1234 and abc give "sip:1234@abc".
        // StringBuilder appends a null part as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append(XmlMsgConst.MSG_SIP)
                .append(bindNum)
                .append(XmlMsgConst.MSG_AT)
                .append(domainName);
        return sb.toString();
    }
    
    /**
     * Builds the INFO parameter: <call> with the call <id>, a content-type element and the body.
     * msgBody is inserted as is, so it must already carry its own CDATA markers.
     */
    private String createSendInfo(String callID, String msgBody)
    {
        StringBuilder sbParam = new StringBuilder();
        sbParam.append("<call>")
                .append(XmlTag.TAG_ID_START)
                .append(callID)
                .append(XmlTag.TAG_ID_END);
        
        sbParam.append("<content-type>type/xml</content-type>");
        // A body start tag without attributes; only '>' is appended to close it.
        sbParam.append(XmlTag.TAG_BODY_START)
                .append(">")
                .append(msgBody)
                .append(XmlTag.TAG_BODY_END)
                .append("</call>");
        
        return sbParam.toString();
    }
    
    /**
     * Gives the same output as createNums in a single pass. Each member adds "sip:" number "@"
     * domain and then "|1|,", so a non-empty result always ends with the separator.
     */
    private String createUsrNumList(Collection<CtcMemberEntity> confAttendeesColl)
    {
        StringBuilder sb = new StringBuilder();
        for (CtcMemberEntity memberValue : confAttendeesColl)
        {
            sb.append(XmlMsgConst.MSG_SIP);
            sb.append(memberValue.getNumber());
            sb.append(XmlMsgConst.MSG_AT);
            sb.append(memberValue.getDomain());
            sb.append(XmlMsgConst.MSG_AUTH);
        }
        
        return sb.toString();
    }
    
    /**
     * 
     * [功能简述]构建加入会议地址信息
     * @param confAttendeesColl 成员
     */
    private String createNums(Collection<CtcMemberEntity> confAttendeesColl)
    {
        // Numbers and domains are collected into two parallel lists, where index i of each comes
        // from the same member; they are paired again below.
        ArrayList<String> userNumList = new ArrayList<String>();
        ArrayList<String> userDomainList = new ArrayList<String>();
        
        for (CtcMemberEntity value : confAttendeesColl)
        {
            userNumList.add(value.getNumber());
            userDomainList.add(value.getDomain());
        }
        
        StringBuffer sbNums = new StringBuffer();
        
        for (int i = 0; i < userNumList.size(); i++)
        {
            String memberStr = createSipStr(userNumList.get(i), userDomainList.get(i));
            // Each entry ends with "|1|,", so n members produce n separators and the string ends
            // with one.
            sbNums.append(memberStr).append(XmlMsgConst.MSG_AUTH);
        }
        
        return sbNums.toString();
    }
    
    /**
     * 加入会议请求
     */
    @Override
    public ExecuteResult joinConference(String myEspaceAccount, String confID, String joinNumber, String displayName,
            int confType, String presider)
    {
        // Joining is not sent over SIP here; CTCLogic builds the request and its result is
        // returned.
        return CTCLogic.getInstance()
                .getJoinConferenceRequest(myEspaceAccount, confID, joinNumber, displayName, confType, presider);
    }
    
    /**
     * 会议控制
     */
    @Override
    public ExecuteResult conferenceControl(String from, String name, String to, int flag,
            int cmdType, String phoneNum, String pinNum, String dataConfID)
    {
        // Conference control is passed to CTCUtil unchanged, and its result is returned.
        return CTCUtil.getInstance()
                .conferenceControl(from, name, to, flag, cmdType, phoneNum, pinNum, dataConfID);
    }
    
    /**
     * 解析外面分发的NOTIFY 消息体
     * @param param 消息体
     */
    public void notifySIPInfo(String param)
    {
        // Logs the whole incoming payload when debug logging is enabled.
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("notifySIPInfo(): param = " + param).end();
        }
        
        // 0 matches no case below, so a null param dispatches nothing.
        int msgType = 0;
        
        if (param != null)
        {
            // Payloads with a CDATA section are searched for raw <cmd> tags, and payloads without
            // one for the entity-escaped &lt;cmd&gt; form; -1 is passed as the fallback value.
            if (param.contains(XmlTag.TAG_CDATA_START))
            {
                msgType = StringUtil.findIntElement(param,
                        XmlTag.TAG_CMD_START,
                        XmlTag.TAG_CMD_END,
                        -1);
            }
            else
            {
                msgType = StringUtil.findIntElement(param,
                        EscapeXmlTag.ESCAPE_TAG_CMD_START,
                        EscapeXmlTag.ESCAPE_TAG_CMD_END,
                        -1);
            }
        }
        
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("notifySIPInfo(): cmd = " + msgType).end();
        }
        
        // Routes by command code, and each handler receives the whole payload to parse its own
        // fields. Codes not listed fall to default and are ignored.
        switch (msgType)
        {
            // Two codes share CreateRandomNumHandler; the request in this class that goes to the
            // server is sent as 1023 by createRandomNum.
            case 1021:
            case 1022:
                CreateRandomNumHandler.onSipNotify(param);
                break;
            
            case 2002:
                CreateConferenceCTCHandler.onSipNotify(param);
                break;
            
            // 2030 and 2031 both go to AttendeeJoinConfHandler.
            case 2030:
            case 2031:
                AttendeeJoinConfHandler.onSipNotify(param);
                break;
            
            case 2025:
                ConfStatusAttendeesInfoHandler.onSipNotify(param);
                break;
            
            case 2010:
                EndConferenceHandler.onSipNotify(param);
                break;
            
            case 2006:
                AddMemberHandler.onSipNotify(param);
                break;
            
            case 2008:
                DelMemberHandler.onSipNotify(param);
                break;
            
            case 2020:
                ModifySpkRightHandler.onSipNotify(param);
                break;
            
            case 2034:
                AttendeeLeaveConfHandler.onSipNotify(param);
                break;
            
            case 2023:
                ConfURLNotifyHandler.onSipNotify(param);
                break;
            
            case 2042:
                GetConferenceListHandler.onSipNotify(param);
                break;
            
            case 2046:
                GetMemberHandler.onSipNotify(param);
                break;
            
            case 2044:
                GetConferenceInfoHandler.onSipNotify(param);
                break;
            
            case 2036:
                EndConfNotifyHandler.onSipNotify(param);
                break;
            // These codes go to the upgrade and terminal type handlers; the matching requests in
            // this class go out as 1052 and 1050.
            case 1053:
                UpgradeConferenceHandler.onSipNotify(param);
                break;
            case 1051:
                ReportTypeHandler.onSipNotify(param);
                break;
            case 5000:
                CallToConfHandler.onSipNotify(param);
                break;
            
            default:
                break;
        }
        
    }
    
    /**
     * 
     * [功能简述] 转换会议类型
     */
    private int convertConfType(int confType)
    {
        // Maps 1 to 16 and 2 to 14; every other value, including 0 and negatives, falls back to
        // 16.
        int sipConfType;
        switch (confType)
        {
            case 1:
                sipConfType = 16;
                break;
            case 2:
                sipConfType = 14;
                break;
            default:
                sipConfType = 16;
                break;
        }
        
        return sipConfType;
    }
    
    /**
     * 
     * [功能简述] 设置常量
     */
    private void setConstant()
    {
        // The map is created only once; a repeated call would overwrite the same keys in place.
        if (null == constantMap)
        {
            constantMap = new HashMap<String, String>();
        }
        
        // Reads the VOIP configuration as it is now; the map keeps the values returned at this
        // moment.
        VOIPConfigParamsData voipParam = callManager.getVoipConfig();
        
        // EMCEE is the bound number used as the sender by every request except create, which takes
        // its own emcee argument.
        constantMap.put(KeyCode.EMCEE, voipParam.getBindNo());
        constantMap.put(KeyCode.DOMAIN_NAME, voipParam.getDomain());
        constantMap.put(KeyCode.CONF_CODE, voipParam.getConfCode());
        // The password comes from CommonVariables rather than the VOIP configuration, and in this
        // class it is only passed to getMD5Passwd, never placed in a message.
        constantMap.put(KeyCode.PASSWORD, CommonVariables.getIns().getPassword());
        // Numeric values are stored as strings; a maximum conference size of 8 is kept as "8".
        constantMap.put(KeyCode.MAX_SIZE, String.valueOf(voipParam.getMaxConfNum()));
        constantMap.put(KeyCode.MEMBER_ACCOUNT, String.valueOf(1));
        constantMap.put(KeyCode.USER_AGENT, voipParam.getUserAgent());
        // The local IP is captured at construction, and reportTerminalType sends this stored
        // value, not a fresh lookup.
        constantMap.put(KeyCode.TERMINAL_IP, voipParam.getLocalIpAddress());
    }
    
    /**
     * Returns "" only when the map was never created. A key that is absent or stored as null
     * yields null, which the message builders append as the text "null".
     */
    public String getConstant(String key)
    {
        return constantMap != null ? constantMap.get(key) : "";
    }
    
    /**
     * 日志输出前隐藏消息中的密码摘要
     */
    private String hidePassword(String param)
    {
        // Returns the text unchanged when there is no digest. An empty pw is excluded because
        // String.replace with an empty target would insert the mask between every character.
        if (param == null || pw == null || pw.isEmpty())
        {
            return param;
        }
        // Replaces every occurrence of the current digest, so a <pw> element holding it becomes
        // <pw>******</pw>.
        return param.replace(pw, "******");
    }
}
