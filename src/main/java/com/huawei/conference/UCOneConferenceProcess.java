/*
 * Runs conference control for one server type. It builds SIP addresses and key-value request
 * bodies, sends them through usTest.executeCommand, and reacts to incoming SIP info in
 * notifyDataConfInfo. Outgoing requests read the inherited account, domain, token and conference
 * ID fields. Within this class, audioConfID and dataConfID are assigned only by
 * notifyDataConfInfo, which also reports outcomes through confCallback. Requests that carry a
 * stored call-id therefore rely on an earlier notification. Every request overwrites the shared
 * sipFrom, sipTo, infoBody, param and strRet fields, so those fields only ever show the latest
 * request.
 */
package com.huawei.conference;

import android.util.Log;

import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

/**
 * UCOne会议处理
 */
public class UCOneConferenceProcess extends ConferenceBase {
    /**
     * TAG only gates the debug checks in the data-invitation and conference-end branches. The
     * messages themselves are always written under the eSpaceService tag.
     */
    private static final String TAG = "UCOneConferenceProcess";

    /**
     * 单例
     */
    private static UCOneConferenceProcess ins;

    /**
     * 单例入口
     *
     * @return 实例
     */
    public static UCOneConferenceProcess getIns() {
        // The instance is created on the first call. The constructor also stores itself into ins,
        // so both assignments refer to the same object.
        if (ins == null)
            ins = new UCOneConferenceProcess();

        return ins;
    }

    /**
     * 私有构造函数
     *
     */
    private UCOneConferenceProcess() {
        ins = this;
    }

    @Override
    public String startAudioConference(String strAttendeeID) {
        // Sends the conference access code through sendCallOrVideo, which prefixes the outgoing
        // access code and the country code, leaving the outgoingacccode field as configured.
        String createConfCode = "#***";
        // strAttendeeID is not used here. The call command's result is returned and also kept in
        // the inherited strRet.
        strRet = sendCallOrVideo(createConfCode);
        return strRet;
    }

    @Override
    public String startDataConference(String strAttendeeID) {
        // The request goes to the fixed '#***' string at the own domain, with service type 3 and
        // command 241. It sends call-id fixed at 1 rather than a stored conference ID, and
        // strAttendeeID is not read.
        String outgoingAccCode = "#***";
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(outgoingAccCode, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("3").append("\r\n");
        sbInfoBody.append("cmd-type=").append("241").append("\r\n");
        sbInfoBody.append("call-id=1\r\n");
        infoBody = sbInfoBody.toString();
        param = createParam(sipFrom, sipTo, infoBody);
        strRet = usTest.executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);
        return strRet;
    }

    /**
     * 邀请数据会议与会者
     *
     * @see #inviteAudioConfAttendees(String)
     * @param attendeeID 与会者ID
     */
    @Override
    public String inviteDataConfAttendees(String attendeeID) {
        // The SIP target is the invited attendee itself. The body carries dataConfID and token as
        // last written by notifyDataConfInfo, together with the inherited serverIP.
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(attendeeID, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("3").append("\r\n");
        sbInfoBody.append("cmd-type=").append("200").append("\r\n");
        sbInfoBody.append("call-id=").append(dataConfID).append("\r\n");
        sbInfoBody.append("cwms-ip=").append(serverIP).append("\r\n");
        sbInfoBody.append("token=").append(token).append("\r\n");
        infoBody = sbInfoBody.toString();
        param = createParam(sipFrom, sipTo, infoBody);
        strRet = usTest
                .executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);
        return strRet;
    }

    /**
     * 邀请语音会议与会者
     *
     * @see #inviteDataConfAttendees(String)
     * @param attendeeID 与会者ID
     */
    @Override
    public String inviteAudioConfAttendees(String attendeeID) {
        // Unlike the data invitation, this request is addressed from and to the host's own
        // account. The invited attendee appears only in the body, followed by '#'. Example:
        // attendee 1001 with audioConfID 55 gives the lines call-id=55 and attendee-eid=1001#.
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(account, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("1").append("\r\n");
        sbInfoBody.append("cmd-type=").append("200").append("\r\n");
        sbInfoBody.append("caller-number=").append(account).append("\r\n");
        sbInfoBody.append("call-id=").append(audioConfID).append("\r\n");
        sbInfoBody.append("attendee-eid=").append(attendeeID).append("#").append("\r\n");
        infoBody = sbInfoBody.toString();
        param = createParam(sipFrom, sipTo, infoBody);
        strRet = usTest.executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151,
                param);
        return strRet;
    }


    /**
     * C接口SIP消息的通知
     *
     * @param param 消息体
     */
    @Override
    public void notifyDataConfInfo(String param) {
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
            Logger.beginDebug("eSpaceService").p("notifyDataConfInfo()  param=" + param).end();
        // DataConfSIPInfo parses the raw text. Every branch below reads its service type, command
        // type, conference ID, key or attendee ID.
        DataConfSIPInfo info = new DataConfSIPInfo(param);
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
            Logger.beginDebug("eSpaceService").p( " notifyDataConfInfo(). info: " + info.toString()).end();
        // userID is overwritten by every notification, including ones whose branch never reads it.
        userID = info.getAttendeeID();

        // Dispatch is by service type first: '1' is audio and '3' is data. Command 242 is checked
        // only when the type is neither of these. Calling equalsIgnoreCase on the literal lets a
        // null value fall through instead of throwing.
        if ("1".equalsIgnoreCase(info.getServiceType())) {
            // audioConfID is replaced by every audio notification, whatever its command.
            audioConfID = info.getConfID();
            if ("221".equalsIgnoreCase(info.getCmdType())) {
                // An empty or null attendee ID makes command 221 do nothing, and audioConfFlag is
                // not reset either. When the attendee equals the own VoIP account, creation
                // success is reported before that account's own join.
                if (!StringUtil.isStringEmpty(userID)) {
                    // 语音会议呼叫主持人接通
                    if (userID.equalsIgnoreCase(voipAccount)) {
                        if (confCallback != null) {
                            confCallback.onCreateAudioSucceed(audioConfID);
                            confCallback.onMemberJoinAudioConfSucced(userID);
                        }
                    } else {
                        if (confCallback != null) {
                            confCallback.onMemberJoinAudioConfSucced(userID);
                        }
                    }
                    // 重置语音会议创建的状态标识
                    audioConfFlag = false;
                }
            }
            else if ("222".equalsIgnoreCase(info.getCmdType())) {

                // For command 222 on the host's own account, the whole conference is stopped
                // before the creation failure is reported. Any other attendee only gets a
                // per-member failure.
                if (!StringUtil.isStringEmpty(userID)) {
                    // 语音会议呼叫主持人未接通
                    if (userID.equalsIgnoreCase(voipAccount)) {
                        Logger.beginDebug("eSpaceService").p( "notifyDataConfInfo(): ACTION_CREATE_AUDIO_CONF_FAILED").end();
                        if (confCallback != null) {
                            confCallback.stopConference(true);
                            confCallback.onCreateAudioConfFailed();
                        }
                    } else {
                        if (confCallback != null) {
                            confCallback.onMemberJoinAudioConfFailed(userID);
                        }
                    }
                }
            }
            else if ("223".equalsIgnoreCase(info.getCmdType())) {
                // Command 223 reports a leave even when userID is empty or null.
                if (confCallback != null) {
                    confCallback.onMemberLeaveAudioConf(userID);
                }
            }
        } else if ("3".equalsIgnoreCase(info.getServiceType())) {
            // For data notifications, dataConfID and token are overwritten before the command is
            // checked. A failure (214), a refusal (215) or an ignored invitation therefore still
            // replaces the stored values.
            dataConfID = info.getConfID();
            token = info.getConfKey();
                // 数据会议成功
            if ("216".equalsIgnoreCase(info.getCmdType())) {
                // Success passes the inherited serverIP, not a value taken from the notification.
                if (confCallback != null)
                    confCallback.onCreateDataConferenceSucced(dataConfID, serverIP, token, null);
            }
            // 数据会议失败
            else if ("214".equalsIgnoreCase(info.getCmdType())) {
                if (confCallback != null) {
                    confCallback.stopConference(true);
                    confCallback.onCreateDataConfFailed();
                }
            }
            // 数据会议该用户未被授权
            else if ("215".equalsIgnoreCase(info.getCmdType())) {
                if (confCallback != null) {
                    confCallback.onCreateDataConfNoPriority();
                }
            } else if ("200".equals(info.getCmdType())) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Logger.beginDebug("eSpaceService").p( "notifyDataConfInfo(): ConfCallee: Callee received data invitation.").end();
                }

                // The invitation is taken up only when four conditions hold: a callback exists, no
                // data invitation is already incoming, the VoIP status is not 1, and the status is
                // 0. Otherwise only the values stored above change.
                if (confCallback != null  &&  !confCallback.getDataInviteIncoming()
                        && 1 != confCallback.getVoipStatus()
                        && confCallback.getStatus() == 0) {
                    dataConfID = info.getConfID();
                    // getConfID then normalises the raw ID. For example, '1234' becomes
                    // '900001234'.
                    dataConfID = getConfID(dataConfID);
                    name = convertUserName();
                    // confKey is built from the conference ID, not from the notification's key,
                    // and gets the same formatting. For '1234' it is also '900001234'.
                    confKey = info.getConfID();
                    confKey = getConfKey(confKey);
                    siteID = getSiteID();
                    callInNumber = confCallback.getCallInNumber(param);
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Logger.beginDebug("eSpaceService").p( "dataConfID: " + dataConfID + ", name: " + name + ", bindNumber: " + bindNumber + ", serverIP: " + serverIP
                                + ", confKey: " + confKey + ", siteID: " + siteID + ", callInNumber: " + callInNumber).end();
                    }
                    JoinDataConfData data = new JoinDataConfData(dataConfID, name, bindNumber,
                            serverIP, confKey, siteID, callInNumber, null);
                    // The join data is stored on the callback before onDataConfInviteIncoming is
                    // raised, so it is already in place when that notification runs.
                    confCallback.setJoinDataConfData(data);
                    confCallback.onDataConfInviteIncoming();
                }
            }
            // 数据会议呼叫 与会者 未接通
            else if ("222".equalsIgnoreCase(info.getCmdType())) {
                // Under service type 3, command 222 reports a failed data join for userID. There
                // is no host check here, unlike the audio branch.
                if (confCallback != null) {
                    confCallback.onMemberJoinDataConfFailed(userID);
                }
            }
        }
        else if ("242".equals(info.getCmdType())) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Logger.beginDebug("eSpaceService").p( "notifyDataConfInfo(): CONF_END.").end();
            }

            if (confCallback != null) {
                // 被邀请方挂断呼叫
                if (confCallback.isCallee()) {
                    confCallback.onConferenceStop(true);
                }
            }
        }
    }

    /**
     * 主持人挂断音频会议电话
     */
    @Override
    public void terminateAudioConference() {
        // The host's own account is both the caller-number and the '#'-marked attendee. The target
        // is the fixed '#***' string.
        String confStr = "#***";
        // 主持人挂断电话，
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confStr, domainName);

        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("1").append("\r\n");
        sbInfoBody.append("cmd-type=").append("240").append("\r\n");
        sbInfoBody.append("caller-number=").append(account).append("\r\n");
        sbInfoBody.append("call-id=").append(audioConfID).append("\r\n");
        sbInfoBody.append("attendee-eid=").append(account).append("#").append("\r\n");

        infoBody = sbInfoBody.toString();
        param = createParam(sipFrom, sipTo, infoBody);
        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p( "terminateAudioConference().\r\n param : \r\n" + param).end();
        }
        strRet = usTest.executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);
        Logger.beginDebug("eSpaceService").p( "terminateAudioConference(): strRet: " + strRet).end();
        // audioConfFlag is set after the request whatever strRet holds. notifyDataConfInfo sets it
        // back to false when command 221 arrives with an attendee ID.
        audioConfFlag = true;
    }

    /**
     * 呼叫和视频请求 处理
     *
     * @param callNumber
     *            电话号码
     *
     * @return 执行结果
     */
    private String sendCallOrVideo(String callNumber) {
        // A leading '0' is dropped only when countryCode is non-empty. For example, '0123' with
        // country code 86 becomes '123', giving outgoingacccode followed by 86123. With an empty
        // country code the number is kept as is. When countryCode is non-empty, callNumber must be
        // non-empty because charAt(0) is read.
        String s = callNumber;
        if ((countryCode.length() > 0 && '0' == callNumber.charAt(0)))
            s = callNumber.substring(1);

        // The dialled number is the outgoing access code, the country code and the number.
        String dialNumber = outgoingacccode + (countryCode + s);
        // 拨打电话
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(dialNumber, domainName);
        StringBuilder sbParam = new StringBuilder();
        // The call request is XML-like text with a normal call type, send-and-receive audio and
        // one audio session, followed by the inherited ppi and useragent values.
        sbParam.append("<call>\r\n");
        sbParam.append("<from>").append(sipFrom).append("</from>\r\n");
        sbParam.append("<to>").append(sipTo).append("</to>\r\n");
        sbParam.append("<type>").append("normal").append("</type>\r\n");
        sbParam.append("<audiosendmode>").append("sendrecv").append("</audiosendmode>\r\n");
        sbParam.append("<session count=1>\r\n");
        sbParam.append("<content>").append("audio").append("</content>\r\n");
        sbParam.append("</session>\r\n");
        sbParam.append("<ppi>").append(ppi).append("</ppi>\r\n");
        sbParam.append("<useragent>").append(useragent).append("</useragent>");
        sbParam.append("</call>");

        param = sbParam.toString();

        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p( "startAudioConference().\r\n param: \r\n" + param).end();
        }

        // Calls use a different command identifier and code 2. All key-value requests in this
        // class use the other identifier with code 151.
        strRet = usTest
                .executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 2, param);
        return strRet;
    }

    @Override
    public String changeUserAccount(String userAccount) {
        // UCONE会议中，帐号不用修改
        return userAccount;
    }

    @Override
    public String getSiteID() {
        // The same fixed site identifier is returned on every call. The data-invitation branch
        // uses it as siteID.
        return "6jf1";
    }

    /**
     * 组装会议相关信息：不足8位时前补0，再加前缀9
     *
     * @param id
     *            会议id
     *
     * @return 加头的id
     */
    private String formatConfParam(String id) {
        String strId = id;
        // IDs of eight or more characters are kept unchanged; only shorter ones are left-padded
        // with zeros. Example: '1234' needs 4 zeros, giving '00001234' and then '900001234'.
        // '123456789' becomes '9123456789'.
        if (strId.length() < 8) {
            int num = 8 - strId.length();

            char[] zeroChar = new char[num];
            for (int i = 0; i < num; i++) {
                zeroChar[i] = '0';
            }
            String zeroStr = new String(zeroChar);

            strId = zeroStr + strId;
        }
        return "9" + strId;
    }

    /**
     * 获取会议ID
     *
     * @param confID
     *            会议id
     *
     * @return 加头的id
     */
    @Override
    public String getConfID(String confID) {
        // Conference IDs and conference keys share one format through formatConfParam.
        return formatConfParam(confID);
    }

    /**
     * 获取会议key
     *
     * @param confKey
     *            会议key
     *
     * @return 加头的key
     */
    @Override
    public String getConfKey(String confKey) {
        return formatConfParam(confKey);
    }

    /**
     * 主持人将与会者踢出音频会议
     *
     * @param attendeeID 被踢与会者ID
     *
     * @return 执行结果
     */
    @Override
    public String kickoffAudioConfAttendee(String attendeeID) {
        // Kicking off is addressed to the host's own account with command 201. Unlike the mute
        // requests, the attendee-eid line carries no trailing '#', and the attendee line comes
        // before call-id.
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(account, domainName);

        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("1").append("\r\n");
        sbInfoBody.append("cmd-type=").append("201").append("\r\n");
        sbInfoBody.append("attendee-eid=").append(attendeeID).append("\r\n");
        sbInfoBody.append("call-id=").append(audioConfID).append("\r\n");
        infoBody = sbInfoBody.toString();
        param = createParam(sipFrom, sipTo, infoBody);
        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p( " kickoffAudioConfAttendee().\r\n param: \r\n" + param).end();
        }
        strRet = usTest
                .executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);
        return strRet;
    }

    /**
     * 哑音与会者，让与会者静音
     *
     * @param attendeeID 哑音的与会者ID
     *
     * @return 执行结果
     */
    @Override
    public String setAudioConfAttendeeMute(String attendeeID) {
        // Muting uses command 232. The body otherwise has the same lines in the same order as the
        // audio invitation, including the '#' after the attendee.
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(account, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("1").append("\r\n");
        sbInfoBody.append("cmd-type=").append("232").append("\r\n");
        sbInfoBody.append("caller-number=").append(account).append("\r\n");
        sbInfoBody.append("call-id=").append(audioConfID).append("\r\n");
        sbInfoBody.append("attendee-eid=").append(attendeeID).append("#").append("\r\n");
        infoBody = sbInfoBody.toString();
        param = createParam(sipFrom, sipTo, infoBody);
        // 哑音与会者，让与会者静音
        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p( " setAudioConfAttendeeMute(). param: " + param).end();
        }
        strRet = usTest
                .executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);
        return strRet;
    }

    /**
     * 取消哑音与会者，使与会者能说话
     *
     * @param attendeeID 取消哑音的与会者ID
     * @return 执行结果
     */
    @Override
    public String cancelAudioConfAttendeeMute(String attendeeID) {
        // This matches setAudioConfAttendeeMute except for command 231.
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(account, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("1").append("\r\n");
        sbInfoBody.append("cmd-type=").append("231").append("\r\n");
        sbInfoBody.append("caller-number=").append(account).append("\r\n");
        sbInfoBody.append("call-id=").append(audioConfID).append("\r\n");
        sbInfoBody.append("attendee-eid=").append(attendeeID).append("#").append("\r\n");
        infoBody = sbInfoBody.toString();
        param = createParam(sipFrom, sipTo, infoBody);
        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p( " cancelAudioConfAttendeeMute(). param: " + param).end();
        }
        strRet = usTest
                .executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);
        return strRet;
    }

    /**
     * 获取绑定号码
     *
     * @return 绑定的号码
     */
    @Override
    public String getBindNumber() {
        return bindNumber;
    }

    /**
     * 获取服务端类型
     *
     * @return UCOne的类型
     */
    @Override
    public int getServerType() {
        // This process reports server type 2.
        return 2;
    }

    /**
     * 退出语音会议
     *
     * @return 执行结果
     */
    @Override
    public String leaveAudioConf() {
        // Leaving sends recallid, not audioConfID, through the call command identifier with code
        // 4. The built text also replaces the inherited param field.
        param = "<call><id>" + recallid + "</id></call>";
        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p( " leaveAudioConf().\r\n param: \r\n" + param).end();
        }
        strRet = usTest
                .executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4, param);
        return strRet;
    }

    /**
     * 统一发起会议呼用户名转换方法，UCOne中直接返回name
     */
    @Override
    public String convertUserName() {

        // name is returned unchanged, and the data-invitation branch assigns this result back to
        // name.
        return name;
    }

    /**
     * 主持人挂断音频、数据会议
     */
    @Override
    public void terminateMultimediaConference() {
        // 结束语音会议
        if (audioConfID != null) {
            // Each conference is ended only if its ID has been set. If only audioConfID is set, a
            // single request is sent.
            terminateAudioConference();
        }
        // 结束数据会议
        if (dataConfID != null) {
            terminateDataConference();
        }
    }

    /**
     * 主持人挂断数据会议电话
     * 结束数据会议
     * @return 执行结果
     */
    @Override
    public String terminateDataConference(){
        // Addressing matches startDataConference, but this request uses command 240 and the stored
        // dataConfID instead of call-id 1.
        String outgoingAccCode = "#***";
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(outgoingAccCode, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("3").append("\r\n");
        sbInfoBody.append("cmd-type=").append("240").append("\r\n");
        sbInfoBody.append("call-id=").append(dataConfID).append("\r\n");
        infoBody = sbInfoBody.toString();
        param = createParam(sipFrom, sipTo, infoBody);

        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p( "terminateDataConference():  param: " + param).end();
        }
        strRet = usTest.executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);
        Logger.beginDebug("eSpaceService").p( "terminateDataConference(): strRet: " + strRet).end();
        return strRet;
    }

    @Override
    public ExecuteResult conferenceControl(String from, String name,
                                           String to, int flag, int cmdType,
                                           String phoneNum, String pinNum, String dataConfID) {
        return null;
    }

    /**
     * 主持人将与会者踢出数据会议
     *
     * @param attendeeID 被踢与会者ID
     *
     * @return 执行结果
     */
    @Override
    public String kickoffDataConfAttendee(String attendeeID) {
        return null;
    }
}
