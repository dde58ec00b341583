/*
 * Holds the VoIP account, server, codec and QoS settings of a logged-in user, and turns them into
 * XML parameter strings. resetData fills the fields from a login response and writes them to a
 * private preferences file, or reloads them from that file when there is no response. In both
 * cases it then refreshes the local IP address. The get...Param(s) builders only read these shared
 * fields. resetData must therefore run first: the constructor sets only the line separator, so
 * voipNumber, voipPassword, serverIp and serverPort stay null until then.
 */
package com.huawei.voip.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.common.CommonVariables;
import com.huawei.data.LoginResp;
import com.huawei.utils.DeviceManager;
import com.huawei.utils.StringUtil;

public class VOIPConfigParamsData
{
    /**
     * Fallback for every string key that initData reads, except audioCode, and the start value of
     * most string fields.
     */
    public static final String DEFAULT_STRING = "";
    
    /**
     * The fields with no initializer (this one, voipPassword, serverIp, serverPort and both backup
     * fields) stay null until resetData runs. After that they hold the response value or the
     * stored string.
     */
    private String voipNumber;
    
    private String voipPassword;
    
    private String serverIp;
    
    private String serverPort;
    
    /**
     * Assigned from the response only when its value is non-null, so an older or empty value
     * survives a response without a domain.
     */
    private String domain = DEFAULT_STRING;
    
    private String userAgent = DEFAULT_STRING;
    
    private String countryCode = DEFAULT_STRING;
    
    private String outgoingAccessCode = DEFAULT_STRING;
    
    private boolean voipDomainFlag = true;
    
    private boolean voipFlag = false;
    
    private boolean notWIFIAbility = false;
    
    private String confCode = DEFAULT_STRING;
    
    /**
     * Holds 0 until resetData runs. After a reload with no stored value it becomes 12.
     */
    private int maxConfNum;
    
    private String localIpAddress = DEFAULT_STRING;
    
    private String bindNo = DEFAULT_STRING;
    
    private String username = DEFAULT_STRING;

    /**
     * Replaced by the response only when the response gives a non-zero value, so 1 stays the
     * working default.
     */
    private short location = 1;

    private String maaDeployID = DEFAULT_STRING;

    public static final String DEFAULT_AUDIO_CODE = "112,98,0,8";
    
    /**
     * Used as the audio-codec list in getConfigMediaParams. A response replaces it only with a
     * non-empty value.
     */
    private String audioCode = DEFAULT_AUDIO_CODE;

    private String backupServerIp;
    
    private String backupServerPort;
    
    
    /**
     * Stays 46 until resetData copies the response values. A reload with no stored values gives 46
     * for sip and audio, and 0 for video and data.
     */
    private int sipDSCP = 46;

    private int audioDSCP = 46;

    private int videoDSCP = 0;

    private int dataConferenceDSCP = 0;
    
    
    /**
     * MAA软终端登录的返回结果在配置文件中的键：<br>
     * <1>audioCode：音频编码组合<br>
     * <2>location：接入位置<br>
     * <3>maaDeployID：MAA软终端部署实例的ID<br>
     * <4>sipDSCP：终端设置SIP信令的QOS参数<br>
     * <5>audioDSCP：终端设置音频的QOS参数<br>
     * <6>videoDSCP：终端设置视频的QOS参数<br>
     * <7>dataConferenceDSCP：终端设置会议协作的QOS参数
     */
    public static final String AUDIO_CODE = "audioCode";

    public static final String LOCATION = "location";

    public static final String MAADEPLOYID = "maaDeployID";

    public static final String SIP_DSCP = "sipDSCP";

    public static final String AUDIO_DSCP = "audioDSCP";

    public static final String VIDEO_DSCP = "videoDSCP";

    public static final String DATACONFERENCE_DSCP = "dataConferenceDSCP";
    
    public static final String BACKUP_SERVERIP = "backupServerIp";
    
    public static final String BACKUP_SERVERPORT = "backupServerPort";

    /**
     * Keys under which saveData writes each field and initData reads it back. Renaming one makes
     * stored values from older runs unreadable, so the field falls back to its default.
     */
    public static final String VOIP_NUMBER = "voipNumber";

    public static final String BINDNO = "bindNo";

    public static final String VOIPPASSWORD = "voipPassword";

    public static final String SERVERIP = "serverIp";

    public static final String SERVERPORT = "serverPort";

    public static final String COUNTRYCODE = "countryCode";

    public static final String OUTGOINGACCESSCODE = "outgoingAccessCode";

    public static final String DOMAIN = "domain";

    public static final String CONFERENCECODE = "confCode";

    public static final String USERAGENT = "userAgent";

    public static final String VOIPFLAG = "voipFlag";

    public static final String NOT_WIFI_VOIP_ABILITY = "notWIFIAbility";

    public static final String MAXCONFNUM = "maxConfNum";

    public static final String VOIPDOMAINFLAG = "voipDomainFlag";
    
    /**
     * The platform line separator. Only getLoadSettingParams and getSubscribeParam use it; the
     * other builders always use "\r\n".
     */
    private String lineBreak;
    
    /**
     * Set to true in resetData when the response has a non-empty backup IP. Nothing in this class
     * sets it back to false.
     */
    private boolean isSupportBackRegister = false;
    
    /**
     * Also used as the fallback for audioDSCP in initData.
     */
    public static final int DEFAULT_SIP_DSCP = 46;

    /**
     * The response argument is not read here. Fields get their login values only through
     * resetData.
     */
    public VOIPConfigParamsData(LoginResp response)
    {
        lineBreak = System.getProperty("line.separator");
    }
    
    public boolean isSupportBackRegister()
    {
        return isSupportBackRegister;
    }
    
    public String getVoipNumber()
    {
        return voipNumber;
    }
    
    public String getVoipPassword()
    {
        return voipPassword;
    }
    
    public String getServerIp()
    {
        return serverIp;
    }
    
    public String getServerPort()
    {
        return serverPort;
    }
    
    public String getDomain()
    {
        return domain;
    }
    
    public String getUserAgent()
    {
        return userAgent;
    }
    
    public String getCountryCode()
    {
        return countryCode;
    }
    
    public String getOutgoingAccessCode()
    {
        return outgoingAccessCode;
    }
    
    public boolean isVoipDomainFlag()
    {
        return voipDomainFlag;
    }
    
    public boolean isVoipFlag()
    {
        return voipFlag;
    }
    
    public boolean isNotWIFIAbility()
    {
        return notWIFIAbility;
    }
    
    public String getConfCode()
    {
        return confCode;
    }
    
    public int getMaxConfNum()
    {
        return maxConfNum;
    }
    
    public String getLocalIpAddress()
    {
        return localIpAddress;
    }
    
    public String getBindNo()
    {
        return bindNo;
    }
    
    public String getUsername()
    {
        return username;
    }
    
    public short getLocation()
    {
        return location;
    }
    
    public String getMaaDeployID()
    {
        return maaDeployID;
    }
    
    public int getSipDSCP()
    {
        return sipDSCP;
    }
    
    public int getAudioDSCP()
    {
        return audioDSCP;
    }
    
    public int getVideoDSCP()
    {
        return videoDSCP;
    }
    
    public int getDataConferenceDSCP()
    {
        return dataConferenceDSCP;
    }
    
    /**
     * 将登录返回的参数保存到配置文件
     * 
     * @param context
     */
    private void saveData(Context context)
    {
        // Each put goes through its own editor and synchronous commit, so every key is written to
        // disk separately. A failure partway leaves some keys updated and others not.
        SharedPreferences pre = context.getSharedPreferences("$_eSpaceCfg", Context.MODE_PRIVATE);

        pre.edit().putString(VOIP_NUMBER, voipNumber).commit();
        pre.edit().putString(BINDNO, bindNo).commit();
        pre.edit().putString(VOIPPASSWORD, voipPassword).commit();
        pre.edit().putString(SERVERIP, serverIp).commit();
        pre.edit().putString(SERVERPORT, serverPort).commit();
        pre.edit().putString(COUNTRYCODE, countryCode).commit();
        pre.edit().putString(OUTGOINGACCESSCODE, outgoingAccessCode).commit();
        pre.edit().putString(DOMAIN, domain).commit();
        pre.edit().putString(CONFERENCECODE, confCode).commit();
        pre.edit().putString(USERAGENT, userAgent).commit();
        pre.edit().putBoolean(VOIPFLAG, voipFlag).commit();
        pre.edit().putBoolean(NOT_WIFI_VOIP_ABILITY, notWIFIAbility).commit();
        pre.edit().putInt(MAXCONFNUM, maxConfNum).commit();
        pre.edit().putBoolean(VOIPDOMAINFLAG, voipDomainFlag).commit();
        
        pre.edit().putInt(LOCATION, location).commit();
        pre.edit().putString(MAADEPLOYID, maaDeployID).commit();
        pre.edit().putString(AUDIO_CODE, audioCode).commit();

        pre.edit().putString(BACKUP_SERVERIP, backupServerIp).commit();
        pre.edit().putString(BACKUP_SERVERPORT, backupServerPort).commit();
        
        pre.edit().putInt(SIP_DSCP, sipDSCP).commit();
        pre.edit().putInt(AUDIO_DSCP, audioDSCP).commit();
        pre.edit().putInt(VIDEO_DSCP, videoDSCP).commit();
        pre.edit().putInt(DATACONFERENCE_DSCP, dataConferenceDSCP).commit();
    }
    
    /**
     * 从配置文件中读取参数
     * 
     * @param context
     */
    private void initData(Context context)
    {
        // Every get supplies a default, so keys that were never saved give DEFAULT_STRING, false,
        // 12, 1, 46 or 0 instead of failing.
        SharedPreferences pre = context.getSharedPreferences("$_eSpaceCfg", Context.MODE_PRIVATE);
        voipNumber = pre.getString(VOIP_NUMBER, DEFAULT_STRING);
        bindNo = pre.getString(BINDNO, DEFAULT_STRING);
        voipPassword = pre.getString(VOIPPASSWORD, DEFAULT_STRING);
        serverIp = pre.getString(SERVERIP, DEFAULT_STRING);
        serverPort = pre.getString(SERVERPORT, DEFAULT_STRING);
        countryCode = pre.getString(COUNTRYCODE, DEFAULT_STRING);
        outgoingAccessCode = pre.getString(OUTGOINGACCESSCODE, DEFAULT_STRING);
        domain = pre.getString(DOMAIN, DEFAULT_STRING);
        confCode = pre.getString(CONFERENCECODE, DEFAULT_STRING);
        userAgent = pre.getString(USERAGENT, DEFAULT_STRING);
        voipFlag = pre.getBoolean(VOIPFLAG, false);
        notWIFIAbility = pre.getBoolean(NOT_WIFI_VOIP_ABILITY, false);
        // 12 is used only when no value was ever stored. A saved maxConfNum, even 0, is returned
        // as it is.
        maxConfNum = pre.getInt(MAXCONFNUM, 12);
        voipDomainFlag = pre.getBoolean(VOIPDOMAINFLAG, true);
        
        // The value is stored with putInt and narrowed back to short here.
        location = (short) pre.getInt(LOCATION, 1);
        maaDeployID = pre.getString(MAADEPLOYID, DEFAULT_STRING);
        // A missing key gives an empty string here, not DEFAULT_AUDIO_CODE.
        audioCode = pre.getString(AUDIO_CODE, DEFAULT_STRING);
        
        backupServerIp = pre.getString(BACKUP_SERVERIP, DEFAULT_STRING);
        backupServerPort = pre.getString(BACKUP_SERVERPORT, DEFAULT_STRING);

        sipDSCP = pre.getInt(SIP_DSCP, DEFAULT_SIP_DSCP);
        audioDSCP = pre.getInt(AUDIO_DSCP, DEFAULT_SIP_DSCP);
        videoDSCP = pre.getInt(VIDEO_DSCP, 0);
        dataConferenceDSCP = pre.getInt(DATACONFERENCE_DSCP, 0);
    }
    
    /**
     * Synchronized, so two calls on the same instance do not interleave their field writes. The
     * getters are not synchronized.
     */
    synchronized public void resetData(LoginResp response, Context context)
    {
        if (response != null)
        {
            // These values are copied as they are, even if null, unlike the guarded fields below.
            voipNumber = response.getVoipunm();
            bindNo = response.getBindnumber();
            voipPassword = response.getVoippin();
            serverIp = response.getServerip();
            serverPort = response.getServerport();
            // A null from the response keeps the current value: the stored one, an earlier
            // login's, or DEFAULT_STRING.
            if (response.getCountrycode() != null)
            {
                countryCode = response.getCountrycode();
            }

            if (response.getOutgoingacccode() != null)
            {
                outgoingAccessCode = response.getOutgoingacccode();
            }

            if (response.getServerdomain() != null)
            {
                domain = response.getServerdomain();
            }

            // 会议接入码，为空时使用出局接入码
            String confCodeTmp = response.getConfCode();
            // Must run after outgoingAccessCode is set. For example, if the response confCode is
            // "" and the outgoing access code is "9", confCode becomes "9". If the response
            // outgoing code was null, the previous outgoingAccessCode is used instead.
            confCode = StringUtil.isStringEmpty(confCodeTmp) ? outgoingAccessCode : confCodeTmp;

            userAgent = response.getUseragent();
            voipFlag = response.isVoipFlag();
            notWIFIAbility = response.isVoip3GAbility();
            maxConfNum = response.getMaxconfnum();
            // Read from global settings, not from the response.
            voipDomainFlag = CommonVariables.getIns().addUserDomain();
            
            // 保存用户名
            username = response.getName();
            
            if (!StringUtil.isStringEmpty(response.getAudioCode()))
            {
                audioCode = response.getAudioCode();
            }
            // The response value 0 means keep the current location, which is 1 by default.
            if(response.getLocation() != 0)
            {
                location = response.getLocation();
            }
            if(response.getMaaDeployID() != null)
            {
                maaDeployID = response.getMaaDeployID();
            }
            
            // Only a non-empty backup IP enables backup registration. The port is checked
            // separately, so an IP without a port still sets the flag.
            if(!StringUtil.isStringEmpty(response.getBackUpServerIP()))
            {
                backupServerIp = response.getBackUpServerIP();
                this.isSupportBackRegister = true;
            }
            
            if(!StringUtil.isStringEmpty(response.getBackUpServerPort()))
            {
                backupServerPort = response.getBackUpServerPort();
            }
            
            // The four DSCP values are copied without a check, so a 0 from the response replaces
            // the default 46.
            this.audioDSCP = response.getAudioDSCP();
            this.videoDSCP = response.getVideoDSCP();
            this.dataConferenceDSCP = response.getDataDSCP();
            this.sipDSCP = response.getSipDSCP();
            // Persisting happens only on the response path, so the stored file mirrors the last
            // login.
            saveData(context);
        }
        else
        {
            // Without a response, every field saved by saveData is reloaded from the stored file,
            // replacing what is in memory.
            initData(context);
        }
        
        // 无论是否有登录响应，都需要更新本地IP
        localIpAddress = DeviceManager.getIpAddress();
    }
    
    /**
     * Does more than refresh the IP. Passing null makes resetData reload all stored fields before
     * it updates localIpAddress.
     */
    public void resetLocalIP(Context context)
    {
        resetData(null, context);
    }

    public String getRegisterParam()
    {
        String strAor = countryCode + StringUtil.remove(voipNumber, 0, '0') + "@" + domain;
        StringBuilder params = new StringBuilder();

        // Registration expires after 300 seconds with auto-refresh. The subscribe element is
        // "true" only when the global server type equals "UC2.0", ignoring case.
        params.append("<reg>\r\n").append("<aor>").append(strAor).append("</aor>\r\n")
                .append("<registrar>" + domain + "</registrar>\r\n").append("<expires>300</expires>\r\n")
                .append("<auto-refresh>true</auto-refresh>\r\n").append("<displayname></displayname>\r\n")
                .append("<subscribe>")
                .append("UC2.0".equalsIgnoreCase(CommonVariables.getIns().getServerType()) ? "true" : "false")
                .append("</subscribe>\r\n").append("<user-agent>").append(userAgent).append("</user-agent>\r\n")
                .append("</reg>");

        return params.toString();
    }

    public String getUnRegisterParam(String registerID, boolean noSend)
    {
        StringBuilder params = new StringBuilder();

        params.append("<reg>\r\n").append("<id>").append(registerID).append("</id>\r\n");
        
        // The nosend element is added only when noSend is true. Otherwise the request carries just
        // the registration id.
        if(noSend)
        {
            params.append("<nosend>1</nosend>\r\n");
        }

        params.append("</reg>");

        return params.toString();
    }

    public String getLogSwitchParams(String path, int logSwitch)
    {
        // Any value other than 0 or 1 is forced to 0. For example, 5 turns logging off and gives
        // media level 0.
        if (logSwitch != 0 && logSwitch != 1)
        {
            logSwitch = 0;
        }
        // 1 maps to media level 2 and 0 maps to 0, and the same value goes into both the audio and
        // video elements.
        int mediaLogLevel = changeLogLevel(logSwitch);
        StringBuilder params = new StringBuilder();
        params.append("<log>\r\n").append("<log-switch path=\"").append(path).append("\"")
                .append("max-size=5 file-count=2 level=3>").append(logSwitch).append("</log-switch>\r\n")
                .append("<base-module>\r\n").append("<audio max-size=\"5\">").append(mediaLogLevel)
                .append("</audio>\r\n").append("<video max-size=\"5\">").append(mediaLogLevel).append("</video>\r\n")
                .append("</base-module>\r\n").append("</log>");
        return params.toString();
    }

    public String getAudioCapsParams()
    {
        // All values are fixed except the local IP and audioDSCP, so resetData or resetLocalIP
        // must run first for the address to be current.
        String params = "<media>\r\n" + "<device>\r\n" + "<capture index=\"0\"/>\r\n" + "<playback index=\"0\"/>\r\n"
                + "<clockrate>8000</clockrate>\r\n" + "<channel>1</channel>\r\n" + "<bit>16</bit>\r\n"
                + "<option>\r\n" + "<anc>1</anc>\r\n" + "<aec>1</aec>\r\n" + "</option>\r\n" + "</device>\r\n"
                + "<codec>\r\n" + "<pt>8,0</pt>\r\n" + "<involume>100</involume>\r\n" + "<outvolume>100</outvolume>\r\n"
                + "<ingain>0</ingain>\r\n" + "<outgain>0</outgain>\r\n" + "<inpitch>0</inpitch>\r\n"
                + "<outpitch>0</outpitch>\r\n" + "<option>\r\n" + "<dvi>false</dvi>\r\n" + "<dvo>false</dvo>\r\n"
                + "</option>\r\n" + "</codec>\r\n" + "<trans>\r\n" + "<addr>" + localIpAddress + "</addr>\r\n"
                + "<addr-type>0</addr-type>\r\n" + "<local-port>10500</local-port>\r\n" + "<qos>" + audioDSCP + "</qos>\r\n"
                + "</trans>\r\n" + "</media>";
        return params;
    }

    public String getConfigMediaParams(boolean isSupport2833)
    {
        // RFC 2833 telephone-event support is sent as 1 or 0.
        int i = isSupport2833 ? 1 : 0;
        String params = "<media>\r\n" + "<trans-local>\r\n" + "<addr>" + localIpAddress + "</addr>\r\n"
                + "<addr-type>0</addr-type>\r\n" + "</trans-local>\r\n" + "<sdp>\r\n" + "<audio-codec>" + audioCode
                + "</audio-codec>\r\n" + "<rfc2833>\r\n" + "<use-2833>" + i + "</use-2833>\r\n" + "</rfc2833>\r\n"
                + "</sdp>\r\n" + "</media>";
        return params;
    }

    /**
     * Built only from constants and userAgent. It allows one call, a 180-second session timer with
     * a 90-second minimum, and the extensions 100rel, precondition and timer.
     */
    public String getConfigCallParams()
    {
        return "<call>\r\n" + "<max-call-num>1</max-call-num>\r\n"
                + "<addvideomode>optional</addvideomode>" + "<extension count=\"3\">\r\n"
                + "<name intension=\"supported\">100rel</name>\r\n"
                + "<name intension=\"supported\">precondition</name>\r\n"
                + "<name intension=\"supported\">timer</name>\r\n" + "</extension>\r\n"
                + "<accept-contact-param></accept-contact-param>\r\n" + "<user-agent>" + userAgent + "</user-agent>\r\n"
                + "<session-expires>180</session-expires>\r\n" + "<min-se>90</min-se>\r\n" + "<refresher>1</refresher>\r\n"
                + "</call>";
    }

    /**
     * 媒体接口：音频路由参数
     * 
     * @param audioSwich
     * @return
     */
    public String getAudioRouteParam(int audioSwich)
    {
        // Sends the audio-route value as given, with no range check.
        StringBuffer sb = new StringBuffer();
        sb.append("<media>\r\n");
        sb.append("<audio-route>" + audioSwich + "</audio-route>\r\n");
        sb.append("</media>");

        return sb.toString();
    }

    /**
     * The file name is inserted without escaping, so characters such as '<' or '&' reach the XML
     * unchanged.
     */
    public String getCallRingingParam(String fileName, int loops)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<media>\r\n");

        sb.append("<filename>" + fileName + "</filename>\r\n");
        sb.append("<loops>" + loops + "</loops>\r\n");
        sb.append("</media>");

        return sb.toString();
    }

    /**
     * The handle passed here identifies a ringing session to stop.
     */
    public String getStopCallRingingParam(int handle)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<media>\r\n");
        
        sb.append("<handle>" + handle + "</handle>\r\n");
        sb.append("</media>");

        return sb.toString();
    }

    /**
     * set-videocap-param
     * 
     * @param cameraIndex
     *            camera id
     * @return
     */
    public String getSetVideoCapParam(int cameraIndex, int remoteRenderIndex, String sessionID)
    {
        String strParam = "<media>\r\n";
        // The session-id element is left out when sessionID is null or empty.
        if (!StringUtil.isStringEmpty(sessionID))
        {
            strParam += "<session-id>" + sessionID + "</session-id>";
        }
        // The local preview uses the fixed value 33333 and the remote view uses remoteRenderIndex,
        // both at 176x144. The codec is fixed to H264 with payload type 106 at 512 and 15 fps, and
        // the trans element carries videoDSCP as its qos.
        strParam += "<device>\r\n" + "<capturer-index>" + cameraIndex + "</capturer-index>\r\n"
                + "<playback-local top=\"0\" left=\"0\" width=\"176\" height=\"144\" clip-top=\"0\" clip-left=\"0\" clip-width=\"176\" clip-height=\"144\">33333</playback-local>\r\n"
                + "<playback-remote top=\"0\" left=\"0\" width=\"176\" height=\"144\" clip-top=\"0\" clip-left=\"0\" clip-width=\"176\" clip-height=\"144\">" + remoteRenderIndex + "</playback-remote>\r\n"
                + "</device>\r\n" + "<codec>\r\n" + "<name>H264</name>\r\n" + "<pt>106</pt>\r\n"
                + "<datarate>512</datarate>\r\n" + "<framesize>7</framesize>\r\n" + "<framerate>15</framerate>\r\n"
                + "<quanlity>255</quanlity>\r\n" + "</codec>\r\n" + "<trans>\r\n"
                + "<local-port>10580</local-port>\r\n" + "<qos>" + videoDSCP + "</qos>\r\n" + "</trans>\r\n"
                + "</media>";
        return strParam;
    }



    /**
     * 加载登录配置参数，鉴权使用UDP协议
     * 
     * @param isSVNenable sip消息是否加密（true：加密）
     * @param isBackUp 是否使用备用服务器
     * @return String 信令配置xml
     */
	public String getLoadSettingParams(boolean isSVNenable, boolean isBackUp)
    {
        String ip = serverIp;
        String port = serverPort;
        // Falls back to the primary server unless isBackUp is true and both backup values are
        // non-empty. For example, with a backup IP but an empty backup port, serverIp and
        // serverPort are used.
        if(isBackUp && !StringUtil.isStringEmpty(backupServerIp) && !StringUtil.isStringEmpty(backupServerPort))
        {
            ip = backupServerIp;
            port = backupServerPort;
        }

        final String strUseNum = StringUtil.remove(voipNumber, 0, '0');
        String strUserUri = "sip:" + strUseNum + "@" + domain;
        String strImpi = countryCode + strUseNum;
        int useSVNFlg = isSVNenable ? 1 : 0;

        // 需要在username后面补上“@域名”
        if(voipDomainFlag)
        {
            strImpi += '@'+domain;
        }
        
        // When the SIP messages are encrypted, both the protocol name and net-socket-type change,
        // and they always move together.
        final String s = isSVNenable ? ("SVNUDP") : ("UDP");
        StringBuffer buffer = new StringBuffer();
        buffer.append("<sip-stack-config>" + lineBreak);
        buffer.append("<auth-sets>" + lineBreak);
        buffer.append("<auth>" + lineBreak);
        buffer.append("<user-uri>" + strUserUri + "</user-uri>" + lineBreak);
        buffer.append("<realm>" + domain + "</realm>" + lineBreak);
        buffer.append("<username>" + strImpi + "</username>" + lineBreak);
        buffer.append("<password>" + voipPassword + "</password>" + lineBreak);
        buffer.append("</auth>" + lineBreak);
        buffer.append("</auth-sets>" + lineBreak);
        buffer.append("<local-ip>" + localIpAddress + "</local-ip>");
        // Both the local-sip-port and outbound-proxy-port elements take the selected server port,
        // which may be the backup one.
        buffer.append("<local-sip-port>" + port + "</local-sip-port>" + lineBreak);
        buffer.append("<proxy-domain>" + domain + "</proxy-domain>" + lineBreak);
        buffer.append("<outbound-proxy-ip>" + ip + "</outbound-proxy-ip>" + lineBreak);
        buffer.append("<outbound-proxy-port>" + port + "</outbound-proxy-port>" + lineBreak);
        buffer.append("<protocol>" + s + "</protocol>" + lineBreak);

        buffer.append("<ip-family>2</ip-family>" + lineBreak);
        buffer.append("<ipv6-scope-id>2</ipv6-scope-id>" + lineBreak);

        buffer.append("<net-socket-type>" + useSVNFlg + "</net-socket-type>" + lineBreak);
        // sipDSCP is written as the qos of the signalling stack.
        buffer.append("<qos>").append(sipDSCP).append("</qos>" + lineBreak);
        buffer.append("</sip-stack-config>" + lineBreak);

        return buffer.toString();
    }

	/**
	 * 消息摘要订阅参数
	 * @return
	 */
	public String getSubscribeParam() {
		// The number is used as stored, without the StringUtil.remove step used for registration.
		// The same URI is both the from and to of the subscription, which lasts 3600 seconds.
		final String strFrom = "sip:" + voipNumber + "@" + domain;
		StringBuffer bf = new StringBuffer();
		bf.append("<sub>").append(lineBreak).append("<from>").append(strFrom).
			append("</from>").append(lineBreak).
			append("<to>").append(strFrom).append("</to>").append(lineBreak).
			append("<event>message-summary</event>").append(lineBreak).
			append("<expires>3600</expires>").append(lineBreak).
			append("<accept>application/simple-message-summary</accept>").append(lineBreak).
			append("<user-agent>"+userAgent+"</user-agent>").append(lineBreak).
			append("<ifrefresh>1</ifrefresh>").append(lineBreak).
			append("</sub>");
		return bf.toString();
	}
    
    /**
     * Maps the log switch to a media log level: 0 gives 0, 1 gives 2, and any other value gives 0.
     */
    private int changeLogLevel(int logLevel)
    {
        int mediaLogLevel = 0;
        switch (logLevel)
        {
        case 0:
            mediaLogLevel = 0;
            break;
        case 1:
            mediaLogLevel = 2;
            break;
        default:
            mediaLogLevel = 0;
            break;
        }
        
        return mediaLogLevel;
    }
}
