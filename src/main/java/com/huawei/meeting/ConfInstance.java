/*
 * Wraps one native conference session for an Android client. Each command method builds a small
 * XML request, sometimes with a byte payload, and passes it with a numeric command code and the
 * stored conference handle to the object from Conference.getInstance(), returning that call's int
 * status. confNew creates the session, stores the handle that most later commands read, and
 * registers this object for callbacks; confRelease zeroes the handle and detaches the UI. Incoming
 * events reach confMsgNotify, which wraps the raw values, picks and parses an extended message by
 * type, and forwards both to the IConferenceUI from setConfUI. The ds and wb current document and
 * page IDs are cached here after successful page changes, and string arguments placed in XML go
 * through escapeXml.
 */
package com.huawei.meeting;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements IConfCallback so the bridge can deliver events to confMsgNotify once confNew has
 * registered this object with addCallback under the new handle.
 */
public class ConfInstance implements IConfCallback
{

    /**
     * Bridge object taken from Conference.getInstance() when this instance is built; every native
     * request in this class goes through it, and requests are told apart only by the confHandle
     * passed along.
     */
    private Conference confHandler = Conference.getInstance();

    /**
     * Native conference handle: 0 until confNew stores a result, and 0 again once confRelease
     * starts. Command methods pass it without checking, so a call made while it is 0 still reaches
     * the bridge with handle 0.
     */
    private int confHandle = 0;

    /**
     * Receiver of forwarded events; while it is null, confMsgNotify still builds and parses each
     * message and then drops it.
     */
    private IConferenceUI confUI = null;

    /**
     * Document ID last accepted by dsSetCurrentPage, written only when that call returned 0;
     * getCurDocID(1) reads it.
     */
    private long dsCurDocid = 0;

    /**
     * Page ID paired with dsCurDocid and written at the same moment; getCurPageID(1) reads it.
     */
    private long dsCurPageid = 0;

    /**
     * Document ID last accepted by either wbSetCurrentPage overload, written only on a 0 result;
     * getCurDocID(512) reads it.
     */
    private long wbCurDocid = 0;

    /**
     * Page ID paired with wbCurDocid; the int page ID from wbSetCurrentPage is widened to long
     * here.
     */
    private long wbCurPageid = 0;

    /**
     * Reusable pixel buffer created by asAllocCaptureData and filled by asViewUpdateData(int[]);
     * it stays null until the first allocation.
     */
    public ByteBuffer byteBuffer = null;

    /**
     * Returns 0 before confNew and after confRelease.
     */
    public int getConfHandle()
    {
        return confHandle;
    }

    /**
     * Replaces the handle directly; unlike confNew, this does not call addCallback, so no event
     * registration happens for a handle set this way.
     */
    public void setconfHandle(int handle)
    {
        confHandle = handle;
    }

    /**
     * Native callback entry. The three numeric values always become a ConfMsg, while the XML text
     * and raw bytes reach the UI only through the extended message, which is null for types that
     * createExtendMsg does not map.
     */
    @Override
    public void confMsgNotify(int msgType, int param0, long param1,
            String pszXml, byte[] pData)
    {
        ConfMsg confMsg = new ConfMsg(msgType, param0, param1);
        // The extended message is built and parsed even when no UI is set, so parsing cost is paid
        // for every event.
        ConfExtendMsg confExtedMsg = createExtendMsg(msgType, param0,
                param1, pszXml, pData);
        // Checked on every event because confRelease sets confUI to null; events arriving after
        // release are parsed and then discarded.
        if (confUI != null)
        {
            confUI.confMsgNotify(confMsg, confExtedMsg);
        }
    }

    /**
     * Chooses the extended message class by msgType and copies any values the event carries only
     * in param0, param1 or pData. Parsing of pszXml and pData happens once, after the switch, so
     * fields set here are in place before parseXml runs.
     */
    private ConfExtendMsg createExtendMsg(int msgType, int param0, long param1,
            String pszXml, byte[] pData)
    {
        // Stays null for any type without a case, which also skips parseXml.
        ConfExtendMsg confExtedMsg = null;

        switch (msgType)
        {
        // Notice, max-voice and server-time events get their own classes with no preset fields;
        // their content comes wholly from parseXml.
        case ConfMsg.CONF_MSG_ON_NOTICE_IND:
            confExtedMsg = new ConfExtendNoticeMsg();
            break;

        case ConfMsg.CONF_MSG_ON_MAX_VOICE:
            confExtedMsg = new ConfExtendMaxVoiceMsg();
            break;

        case ConfMsg.CONF_MSG_SERVER_TIME:
            confExtedMsg = new ConfExtendServerTimeMsg();
            break;

        // Leave, modify and enter share one shape: param0 becomes the join flag and param1 the
        // user role, narrowed to int so only its low 32 bits survive; pData also goes to
        // setUserInfo before parsing.
        case ConfMsg.CONF_MSG_USER_ON_LEAVE_IND:
        case ConfMsg.CONF_MSG_USER_ON_MODIFY_IND:
        case ConfMsg.CONF_MSG_USER_ON_ENTER_IND:
        {
            ConfExtendUserInfoMsg msg = new ConfExtendUserInfoMsg();
            msg.setJoinFlag(param0);
            msg.setUserRole((int) param1);
            msg.setUserInfo(pData);

            confExtedMsg = msg;
        }
            break;

        // Only the class is chosen here; the user data comes from parseXml.
        case ConfMsg.CONF_MSG_USER_ON_MESSAGE_IND:
        {
            confExtedMsg = new ConfExtendUserDataMsg();
        }
            break;

        // Flow-control, message-update and phone-status types also take all their content from
        // parseXml.
        case ConfMsg.CONF_MSG_ON_FLOW_CONTROL:
            confExtedMsg = new ConfExtendFlowControlMsg();
            break;

        case ConfMsg.CONF_MSG_ON_MESSAGE_UPADATE:
            confExtedMsg = new ConfExtendParamMsg();
            break;

        case ConfMsg.CONF_MSG_ON_PHONE_ON_XML_STATUS_GET:
            confExtedMsg = new ConfExtendPhoneStatusMsg();
            break;

        // All eleven phone indications listed here share ConfExtendPhoneInfoMsg and differ only in
        // msgType; param0 is stored as the phone join flag for each of them.
        case ConfMsg.CONF_MSG_ON_PHONE_ENTER_IND:
        case ConfMsg.CONF_MSG_ON_PHONE_LEAVE_IND:
        case ConfMsg.CONF_MSG_ON_PHONE_CALL_NID_IND:
        case ConfMsg.CONF_MSG_ON_PHONE_CALL_AUDIO_STATUS_IND:
        case ConfMsg.CONF_MSG_ON_PHONE_CALL_NAME_IND:
        case ConfMsg.CONF_MSG_ON_PHONE_CALL_PIN_NUM_IND:
        case ConfMsg.CONF_MSG_ON_PHONE_CALL_VIDEO_STATUS_IND:
        case ConfMsg.CONF_MSG_ON_PHONE_CALL_USER_STATUS_IND:
        case ConfMsg.CONF_MSG_ON_PHONE_CALL_USER_TYPE_IND:
        case ConfMsg.CONF_MSG_ON_PHONE_CALL_VIDEO_CAPABLE_IND:
        case ConfMsg.CONF_MSG_ON_PHONE_URI_IND:
        {
            ConfExtendPhoneInfoMsg msg = new ConfExtendPhoneInfoMsg();
            msg.setPhoneJoinFlag(param0);

            confExtedMsg = msg;
        }
            break;

        // param0 is stored through setMgwCmdtype before parsing.
        case ConfMsg.CONF_MSG_ON_PHONE_MGW_MESSAGE_IND:
        {
            ConfExtendPhoneMgwMsg msg = new ConfExtendPhoneMgwMsg();
            msg.setMgwCmdtype(param0);

            confExtedMsg = msg;
        }
            break;

        // Failed and succeeded call results share one class with no preset fields.
        case ConfMsg.CONF_MSG_ON_PHONE_CALL_FAILED:
        case ConfMsg.CONF_MSG_ON_PHONE_CALL_SUCCESSED:
            confExtedMsg = new ConfExtendPhoneCallResultMsg();
            break;

        case ConfMsg.CONF_MSG_ON_CONF_DATA_CAPINFO_IND:
            confExtedMsg = new ConfExtendDataCapabilityMsg();
            break;

        // Nine video notifications share one parameter class; nothing is copied from param0 or
        // param1 for them.
        case ConfMsg.COMPT_MSG_VIDEO_GETPARAM:
        case ConfMsg.COMPT_MSG_VIDEO_SETPARAM:
        case ConfMsg.COMPT_MSG_VIDEO_ON_SWITCH:
        case ConfMsg.COMPT_MSG_VIDEO_ON_DEVICE_CHANGE:
        case ConfMsg.COMPT_MSG_VIDEO_ON_USERDEVICE_STATUSCHANGE:
        case ConfMsg.COMPT_MSG_VIDEO_ON_NOTIFY:
        case ConfMsg.COMPT_MSG_VIDEO_FLOWCONTROL_NOTIFY:
        case ConfMsg.COMPT_MSG_VIDEO_ON_SWITCH_MOREINFO:
        case ConfMsg.COMPT_MSG_VIDEO_ON_DEVICECAPBILITY_INFO:
            confExtedMsg = new ConfExtendVideoParamMsg();
            break;

        case ConfMsg.COMPT_MSG_VIDEO_ON_DEVICE_INFO:
        {
            ConfExtendVideoDeviceInfoMsg msg = new ConfExtendVideoDeviceInfoMsg();

            // Only param0 equal to exactly 1 counts as an insert; 0, 2 or any other value gives
            // false.
            msg.setIsInsert(param0 == 1);
            // This case takes the device index from param1, cast down to int. The
            // COMPT_MSG_VIDEO_ON_GETDEVICE_INFO case takes it from param0 instead.
            msg.setDeviceIndex((int) param1);

            confExtedMsg = msg;
        }
            break;

        // Same class as the device-info case, but here setIsInsert is never called and the index
        // comes from param0.
        case ConfMsg.COMPT_MSG_VIDEO_ON_GETDEVICE_INFO:
        {
            ConfExtendVideoDeviceInfoMsg msg = new ConfExtendVideoDeviceInfoMsg();

            msg.setDeviceIndex(param0);

            confExtedMsg = msg;
        }
            break;

        // Raw codes 2201 and 2202 take the same document-info shape as the whiteboard new and
        // delete constants: param0 is stored as the document ID and param1, as a long, as the user
        // ID.
        case 2201:
        case 2202:
        case ConfMsg.COMPT_MSG_WB_ON_DOC_NEW:
        case ConfMsg.COMPT_MSG_WB_ON_DOC_DEL:
        {
            ConfExtendDsDocInfoMsg msg = new ConfExtendDsDocInfoMsg();
            msg.setDocId(param0);
            msg.setUserId(param1);

            confExtedMsg = msg;
        }
            break;

        // Raw code 2302 gets its class without any preset field.
        case 2302:
            confExtedMsg = new ConfExtendFtFileInfoMsg();
            break;

        // Codes 2405, 2406 and 2407 copy param0 as the chat group ID before parsing.
        case 2405:
        case 2406:
        case 2407:
        {
            ConfExtendChatGroupUserMsg msg = new ConfExtendChatGroupUserMsg();
            msg.setGroupId(param0);
            confExtedMsg = msg;
        }
            break;

        // Code 2408 hands pData to setMsgInfo; parseXml then receives the same bytes again.
        case 2408:
        {
            ConfExtendChatMsg msg = new ConfExtendChatMsg();
            msg.setMsgInfo(pData);
            confExtedMsg = msg;
        }
            break;

        // Codes 2400, 2401 and 2402 share the group-info class with no preset fields.
        case 2400:
        case 2401:
        case 2402:
            confExtedMsg = new ConfExtendChatGroupInfoMsg();
            break;

        // For 2606, 2607 and 2619 the poll ID arrives in param1 and stays a long, and the poll
        // payload comes from pData; both are set before parseXml.
        case 2606:
        case 2607:
        case 2619:
        {
            ConfExtendPollParamMsg msg = new ConfExtendPollParamMsg();
            msg.setPollid(param1);
            msg.setPollData(pData);

            confExtedMsg = msg;
        }
            break;

        // Codes 2618, 2620, 2612 and 2621 each have their own polling class and rely wholly on
        // parseXml.
        case 2618:
            confExtedMsg = new ConfExtendPollingQuestionMsg();
            break;

        case 2620:
            confExtedMsg = new ConfExtendPollingQuestionIdMsg();
            break;

        case 2612:
            confExtedMsg = new ConfExtendPollingPollMsg();
            break;

        case 2621:
            confExtedMsg = new ConfExtendPollingAnswerMsg();
            break;

        // Snapshot data and token messages likewise take everything from parseXml.
        case ConfMsg.COMPT_MSG_VIDEO_ON_SNAPSHOTDATA:
            confExtedMsg = new ConfExtendSnapDataMsg();
            break;

        case ConfMsg.COMPT_TOKEN_MSG:
            confExtedMsg = new ConfExtendTokenMsg();
            break;

        // Codes 2112, 2160, 2122, 2123, 2121, 2126 and 2153 map to the ConfExtendAs classes
        // without preset fields; 2121 and 2126 share the channel class.
        case 2112:
        {
            confExtedMsg = new ConfExtendAsScreenSizeMsg();
        }
            break;

        case 2160:
            confExtedMsg = new ConfExtendAsParamMsg();
            break;

        case 2122:
            confExtedMsg = new ConfExtendAsSessionMsg();
            break;

        case 2123:
            confExtedMsg = new ConfExtendAsPrivilegeMsg();
            break;

        case 2121:
        case 2126:
            confExtedMsg = new ConfExtendAsChannelMsg();
            break;

        case 2153:
            confExtedMsg = new ConfExtendAsMouseMsg();
            break;

        // Any other type leaves confExtedMsg null, and the UI then receives null alongside the
        // ConfMsg.
        default:
            break;
        }

        // parseXml runs only on a created object and gets pszXml and pData exactly as the callback
        // delivered them.
        if (null != confExtedMsg)
        {
            confExtedMsg.parseXml(pszXml, pData);
        }

        return confExtedMsg;
    }

    /**
     * Events delivered while no observer is set are dropped, so the observer must be in place
     * before events it needs can arrive; confRelease clears it again.
     */
    public void setConfUI(IConferenceUI observer)
    {
        this.confUI = observer;
    }

    /**
     * Returns the ds cache for view type 1 and the wb cache for 512; any other type, and either
     * type before a successful page set, gives 0.
     */
    public long getCurDocID(int vType)
    {
        if (1 == vType)
        {
            return dsCurDocid;
        } else
            if (512 == vType)
            {
                return wbCurDocid;
            }

        return 0;
    }

    /**
     * Mirrors getCurDocID: after wbSetCurrentPage(7, 3) returned 0, getCurPageID(512) gives 3 and
     * getCurPageID(2) gives 0.
     */
    public long getCurPageID(int vType)
    {
        if (1 == vType)
        {
            return dsCurPageid;
        } else
            if (512 == vType)
            {
                return wbCurPageid;
            }

        return 0;
    }

    /**
     * 初始化
     */

    public int startSvnNet(String acServerURL, int usServerPort,
            String acUserName, String acPassword, long ulLocalAddress)
    {
        // Goes to confStartSvnNet, an entry point that takes no conference handle, so this can run
        // before confNew; 120 is only the builder's starting capacity and it grows as needed.
        StringBuilder sbXML = new StringBuilder(120);

        sbXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        sbXML.append("<MSG type = \"StartSvnNet\">");
        sbXML.append("<version>0</version>");
        // Server URL, user name and password are escaped; the port and local address are written
        // as plain decimal numbers.
        sbXML.append("<acServerURL>" + escapeXml(acServerURL) + "</acServerURL>");
        sbXML.append("<usServerPort>" + usServerPort + "</usServerPort>");
        sbXML.append("<acUserName>" + escapeXml(acUserName) + "</acUserName>");
        sbXML.append("<acPassword>" + escapeXml(acPassword) + "</acPassword>");
        // Tunnel mode and the work directory are fixed values written on every call; only the five
        // arguments vary.
        sbXML.append("<usTunnelMode>3</usTunnelMode>");
        sbXML.append("<androidWorkDir>/mnt/sdcard/</androidWorkDir>");
        sbXML.append("<ulLocalAddress>" + ulLocalAddress + "</ulLocalAddress>");
        sbXML.append("</MSG>");

        // Returns the bridge's int status unchanged.
        return confHandler.confStartSvnNet(sbXML.toString());
    }

    /**
     * Counterpart of startSvnNet; like it, this does not use confHandle.
     */
    public void stopSvnNet()
    {
        confHandler.confStopSvnNet();
    }

    /**
     * 设置音视频抖动丢包阀值
     * 
     * @param iType
     *            抖动阀值 丢包阀值
     * @return 0:成功 非0:失败
     */
    public int setQos(int iType, int iLoss)
    {
        // iType goes into intparam and iLoss into uintparam, both under command 0x73.
        StringBuilder sbXML = new StringBuilder(120);
        sbXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        sbXML.append("<MSG type=\"SetQos\">");
        sbXML.append("<version>0</version>");
        // Java ints print signed, so a negative iLoss reaches the uintparam element as text such
        // as -1.
        sbXML.append("<intparam>").append(iType).append("</intparam>");
        sbXML.append("<uintparam>").append(iLoss).append("</uintparam>");
        sbXML.append("</MSG>");

        return confHandler.confHandleMsg(confHandle, 0x73,
                sbXML.toString(), null);
    }

    /**
     * 设置服务器地址列表
     * 
     * @param ipaddress
     *            服务器地址列表
     * @return 0:成功 非0:失败
     */
    public int setServerIpList(String ipaddress)
    {
        // The whole list goes into one LstSvr element as a single escaped string; nothing here
        // splits it or checks its separators.
        StringBuilder sbXML = new StringBuilder(120);
        sbXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        sbXML.append("<MSG type=\"SetServerIpList\">");
        sbXML.append("<version>0</version>");
        sbXML.append("<LstSvr>").append(escapeXml(ipaddress)).append("</LstSvr>");
        sbXML.append("</MSG>");

        return confHandler.confHandleMsg(confHandle, 0x78,
                sbXML.toString(), null);
    }

    /**
     * 设置端口映射表，内网地址和外网地址均以“;”分隔，最多取前10项
     */
    public int setipmap(serverip[] serverips, int count)
    {
        // Caps the entries at 10: count 15 becomes 10 and count 4 stays 4. A zero or negative
        // count skips the loop and sends empty interip and outerip elements with that count.
        count = count < 10 ? count : 10;

        StringBuilder sbXML = new StringBuilder(120);
        sbXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        sbXML.append("<MSG type=\"Setipmap\">");
        sbXML.append("<version>0</version>");

        // Plain string concatenation; the loop runs at most ten times.
        String newinterip = "";
        String newouterip = "";
        // serverips must hold at least the capped count of entries, or the indexing throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < count; ++i)
        {
            newinterip += escapeXml(serverips[i].getInterIp());
            newinterip += ";";

            newouterip += escapeXml(serverips[i].getOuterIp());
            newouterip += ";";
        }

        // Every entry, the last one included, is followed by ';': inner addresses x and y give
        // 'x;y;'.
        sbXML.append("<interip>").append(newinterip).append("</interip>");
        sbXML.append("<outerip>").append(newouterip).append("</outerip>");
        // The count sent is the capped value, so it always matches the number of ';'-terminated
        // entries in each list.
        sbXML.append("<count>").append(count).append("</count>");
        sbXML.append("</MSG>");

        return confHandler.confHandleMsg(confHandle, 0x7B,
                sbXML.toString(), null);
    }

    /**
     * Hands the Android Context to the bridge; confHandle is not involved, so this can be called
     * at any point.
     */
    public void setAndroidObjectsForHme(Context context)
    {
        confHandler.setAndroidObjects(context);
    }

    /**
     * 创建会议
     * 
     * @param confInfo
     * @return true:成功 false:失败
     */
    public boolean confNew(ConfInfo confInfo)
    {
        // A null ConfInfo returns false before any native call, leaving confHandle as it was.
        if (null == confInfo)
            return false;

        // Builds the Conf_New XML from ConfInfo and asks confMultiNew for a handle; success means
        // the handle is non-zero.
        boolean result = false;
        StringBuilder sbXML = new StringBuilder(120);

        sbXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        sbXML.append("<MSG type = \"Conf_New\">");

        sbXML.append("<version>0</version>");

        sbXML.append("<confID>" + escapeXml(confInfo.getConfId()) + "</confID>");
        sbXML.append("<userID>" + escapeXml(confInfo.getUserId()) + "</userID>");
        sbXML.append("<userType>" + confInfo.getUserType() + "</userType>");
        // userCapability, severTimer, OSType and deviceType are fixed values written on every
        // call; only the fields read from ConfInfo vary.
        sbXML.append("<userCapability>0</userCapability>");
        sbXML.append("<severTimer>0</severTimer>");
        sbXML.append("<OSType>5</OSType>");
        sbXML.append("<deviceType>4</deviceType>");
        sbXML.append("<hostKey>" + escapeXml(confInfo.getHostKey()) + "</hostKey>");
        sbXML.append("<siteUrl>" + escapeXml(confInfo.getSiteUrl()) + "</siteUrl>");
        sbXML.append("<siteID>" + escapeXml(confInfo.getSiteId()) + "</siteID>");
        sbXML.append("<userName>" + escapeXml(confInfo.getUserName()) + "</userName>");
        sbXML.append("<confTitle>" + escapeXml(confInfo.getConfTitle()) + "</confTitle>");
        sbXML.append("<serverIP>" + escapeXml(confInfo.getSvrIp()) + "</serverIP>");
        sbXML.append("<serverinterIP>" + escapeXml(confInfo.getSvrinterIp())
                + "</serverinterIP>");
        sbXML.append("<encrytionKey>" + escapeXml(confInfo.getConfKey())
                + "</encrytionKey>");
        sbXML.append("<userLogUri>" + escapeXml(confInfo.getUserUri())
                + "</userLogUri>");
        // getM() and getT() are narrowed with an int cast before formatting, dropping any fraction
        // or high bits.
        sbXML.append("<M>" + (int) confInfo.getM() + "</M>");
        sbXML.append("<T>" + (int) confInfo.getT() + "</T>");
        // The option value is written into the XML and also passed on its own to confMultiNew.
        sbXML.append("<option>" + confInfo.getConfOption() + "</option>");
        sbXML.append("</MSG>");

        // The returned handle is stored before addCallback, so the registration and every later
        // command use the new value.
        confHandle = confHandler.confMultiNew(null, sbXML.toString(),
                confInfo.getConfOption(), confInfo.getUserInfo());

        // From here on, events for this handle arrive at confMsgNotify.
        confHandler.addCallback(confHandle, this);
        // A handle of 0 is reported as failure.
        result = confHandle != 0;

        return result;
    }

    /**
     * 释放会议
     */
    public void confRelease()
    {
        // The handle is copied and the field zeroed before the native release, so getConfHandle
        // and any later command on this object see 0 rather than the handle being released.
        final int handle = confHandle;
        confHandle = 0;
        // The saved copy is the only place the old handle remains after the field is cleared.
        confHandler.confRelease(handle);

        // Clearing the UI stops forwarding of any event that reaches confMsgNotify after release.
        confUI = null;
    }

    /**
     * 入会
     * 
     * @return 0:成功 非0:失败
     */
    public int confJoin()
    {
        // Join, leave, lock and unlock (100, 101, 103, 104) send an empty XML string; several
        // other no-argument commands, such as dsGetDocCount, pass null instead.
        return confHandler.confHandleMsg(confHandle, 100, "", null);
    }

    /**
     * 离会
     * 
     * @return 0:成功 非0:失败
     */
    public int confLeave()
    {
        return confHandler.confHandleMsg(confHandle, 101, "", null);
    }

    /**
     * 锁会
     * 
     * @return 0:成功 非0:失败
     */
    public int confLock()
    {
        return confHandler.confHandleMsg(confHandle, 103, "", null);
    }

    /**
     * 解锁会议
     * 
     * @return 0:成功 非0:失败
     */
    public int confUnLock()
    {
        return confHandler.confHandleMsg(confHandle, 104, "", null);
    }

    /**
     * 本地静音
     * 
     * @return 0:成功 非0:失败
     */
    public int confMute(boolean flag)
    {
        return confHandler.confHandleMsg(confHandle, 117, "", null);
    }

    /**
     * 向MCU发送数据
     * 
     * @param usUserId
     *            用户Id
     * @return 0:成功 非0:失败
     */
    public int confSendData(long usUserId, long data, byte[] byPacket)
    {
        // usUserId and data are written as decimal into userid and intparam; byPacket travels as
        // the separate binary payload, so it needs no escaping.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"ConfSendData\">"
                + "<version>1</version><userid>"
                + usUserId
                + "</userid> <intparam>" + data + "</intparam></MSG>";

        return confHandler.confHandleMsg(confHandle, 108,
                xmldata, byPacket);
    }

    /**
     * 刷新会议
     * 
     * @return 0:成功 非0:失败
     */
    public int confUpdateParam(String pszMsgName, byte[] pData)
    {
        // pszMsgName is escaped into the XML and pData goes as the binary payload under command
        // 111.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"ConfSendData\">"
                + "<version>1</version><pszMsgName>"
                + escapeXml(pszMsgName)
                + "</pszMsgName> </MSG>";
        return confHandler.confHandleMsg(confHandle, 111,
                xmldata, pData);
    }

    /**
     * 设置电话会议配置
     * 
     * @return 0:成功 非0:失败
     */
    public int setPhoneConfigParam(PhoneConfigInfo phoneConfInfo)
    {
        // phoneConfInfo must not be null, since its getters are called with no check.
        StringBuilder sbXML = new StringBuilder(120);
        sbXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        sbXML.append("<MSG type = \"SetPhoneConfigMsg\">");
        sbXML.append("<version>1</version>");
        sbXML.append("<conf_num>");
        sbXML.append(escapeXml(phoneConfInfo.getConfNum()));
        sbXML.append("</conf_num>");

        sbXML.append("<conf_id>");
        sbXML.append(escapeXml(phoneConfInfo.getConfId()));
        sbXML.append("</conf_id>");

        // server_url is written only when the value is neither null nor empty; the other string
        // fields are always written, and a null among them becomes the text 'null' through
        // escapeXml.
        String serverURLingore = phoneConfInfo.getServerUrl();
        if (serverURLingore != null && !"".equals(serverURLingore))
        {
            sbXML.append("<server_url>");
            sbXML.append(escapeXml(serverURLingore));
            sbXML.append("</server_url>");
        }

        sbXML.append("<host_pwd>");
        sbXML.append(escapeXml(phoneConfInfo.getHostPwd()));
        sbXML.append("</host_pwd>");

        sbXML.append("<sess_flag>");
        sbXML.append(phoneConfInfo.getSessFlag());
        sbXML.append("</sess_flag>");

        sbXML.append("<attendee_num>");
        sbXML.append(phoneConfInfo.getAttendeeNum());
        sbXML.append("</attendee_num>");
        sbXML.append("</MSG>");

        return confHandler.confHandleMsg(confHandle, 110,
                sbXML.toString(), null);
    }

    public int confLoadComponent(int componentType)
    {
        // componentType is sent as a bare integer under command 109.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Conf_LoadComponent\">"
                + "<version>1</version><intparam>" + componentType
                + "</intparam></MSG>";

        return confHandler.confHandleMsg(confHandle, 109,
                xmldata, null);
    }

    public int confSetConfig(Boolean cryptFlag)
    {
        // The Boolean is concatenated as text, so the element holds 'true', 'false', or 'null' for
        // a null argument.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Conf_LoadComponent\">"
                + "<version>1</version><net_domain_opt_set_encryption_key>"
                + cryptFlag
                + "</net_domain_opt_set_encryption_key></MSG>";
        return confHandler.confHandleMsg(confHandle, 114,
                xmldata, null);
    }

    public void confHeartBeat()
    {
        // Uses a dedicated bridge call rather than confHandleMsg, but still passes the current
        // handle.
        confHandler.confHeartBeat(confHandle);
    }

    public int confTerminate()
    {
        // Like confLeave this sends an empty XML string; the two differ only in the command code,
        // 102 against 101.
        return confHandler.confHandleMsg(confHandle, 102, "", null);
    }

    /**
     * 踢人
     * 
     * @return 0:成功 非0:失败
     */
    public int confUserKickout(long ulUserId)
    {
        // The user ID is a long written in decimal under command 105.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Conf_User_Kickout\">"
                + "<version>1</version><userid>"
                + ulUserId + "</userid> </MSG>";
        return confHandler.confHandleMsg(confHandle, 105,
                xmldata, null);
    }

    /**
     * 设置与会用户角色
     * 
     * @return 0:成功 非0:失败
     */
    public int confUserSetRole(long ulUserId, int nRole)
    {
        // The role is sent as the plain int nRole under command 106; nothing here limits its
        // range.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Conf_User_SetRole\">"
                + "<version>1</version><userid>"
                + ulUserId + "</userid> <intparam>" + nRole + "</intparam></MSG>";
        return confHandler.confHandleMsg(confHandle, 106,
                xmldata, null);
    }

    /**
     * 设置公共模块可选能力
     * 
     * @return 0:成功 非0:失败
     */
    public int confSetComponentOption(int component, int option, int value1,
            int value2)
    {
        // All four ints are written unchecked; nothing here validates the component, the option or
        // the values.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Conf_SetComponentOption\">"
                + "<version>1</version><component>"
                + component
                + "</component><optiontype>"
                + option
                + "</optiontype><value1>" + value1 + "</value1><value2>" + value2
                + "</value2></MSG>";
        return confHandler.confHandleMsg(confHandle, 122,
                xmldata, null);
    }

    /**
     * 令牌操作
     * 
     * @return 0:成功 非0:失败
     */
    public int confOperateToken(int ulSrcID, int ucOperType, int ucTokenType)
    {
        // ulSrcID, ucOperType and ucTokenType are each written as plain decimal ints under command
        // 136.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Conf_OperateToken\">"
                + "<version>1</version><srcid>"
                + ulSrcID
                + "</srcid><operType>"
                + ucOperType
                + "</operType><tokenType>" + ucTokenType + "</tokenType></MSG>";
        return confHandler.confHandleMsg(confHandle, 136,
                xmldata, null);
    }

    // 音频操作
    /**
     * 设置音频参数
     * 
     * @return 0:成功 非0:失败
     */
    public int audioSetParam(int mixMethod, int audioCodecFmt)
    {
        // Fixed settings: sample rate 8000, frame_len 0, EC 2, AGC 1, NR 4, log level 2, an empty
        // log path and log_size 1; only the mix method and codec format vary.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Audio_SetParam\">"
                + "<version>1</version><mix_method>"
                + mixMethod
                + "</mix_method><frame_len>0"
                + "</frame_len><sample_rate>8000</sample_rate><audio_codec_fmt>"
                + audioCodecFmt
                + "</audio_codec_fmt><EC>2</EC>"
                + "<AGC>1</AGC><NR>4</NR><log_level>2</log_level><log_path></log_path><log_size>1</log_size></MSG>";
        return confHandler.confHandleMsg(confHandle, 300, xmldata,
                null);
    }

    /**
     * 设置音频参数，并指定日志路径
     * 
     * @return 0:成功 非0:失败
     */
    public int audioSetParam(int mixMethod, int audioCodecFmt, String path)
    {
        // Differs from the two-argument form only in frame_len 20, EC 3, the escaped log path and
        // log_size 100; sample rate, AGC, NR and log level match. Both use command 300.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Audio_SetParam\">"
                + "<version>1</version><mix_method>"
                + mixMethod
                + "</mix_method><frame_len>20"
                + "</frame_len><sample_rate>8000</sample_rate><audio_codec_fmt>"
                + audioCodecFmt
                + "</audio_codec_fmt><EC>3</EC>"
                + "<AGC>1</AGC><NR>4</NR><log_level>2</log_level><log_path>"
                + escapeXml(path)
                + "</log_path><log_size>100</log_size></MSG>";
        return confHandler.confHandleMsg(confHandle, 300, xmldata,
                null);
    }

    /**
     * 打开麦克风
     * 
     * @return 0:成功 非0:失败
     */
    public int audioOpenMic(int micindex)
    {
        // micindex is an int, while the speaker index below is a long.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Audio_OpenMic\">"
                + "<version>1</version><deviceid>"
                + micindex + "</deviceid></MSG>";
        return confHandler.confHandleMsg(confHandle, 301, xmldata,
                null);
    }

    /**
     * 麦克风静音
     * 
     * @return 0:成功 非0:失败
     */
    public int audioMuteMic()
    {
        // Mute and unmute share command 303 and differ in boolparam, 1 to mute and 0 to unmute,
        // and in the type attribute.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Audio_MuteMic\">"
                + "<version>1</version><boolparam>1</boolparam></MSG>";
        return confHandler.confHandleMsg(confHandle, 303, xmldata,
                null);
    }

    /**
     * 取消麦克风静音
     * 
     * @return 0:成功 非0:失败
     */
    public int audioUnMuteMic()
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Audio_UnMuteMic\">"
                + "<version>1</version><boolparam>0</boolparam></MSG>";
        return confHandler.confHandleMsg(confHandle, 303, xmldata,
                null);
    }

    /**
     * 关闭麦克风
     * 
     * @return 0:成功 非0:失败
     */
    public int audioCloseMic()
    {
        // Closing uses 302; the microphone open, close and mute commands are 301, 302 and 303.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Audio_CloseMic\">"
                + "<version>1</version></MSG>";
        return confHandler.confHandleMsg(confHandle, 302, xmldata,
                null);
    }

    /**
     * 打开扬声器
     * 
     * @return 0:成功 非0:失败
     */
    public int audioOpenSpeaker(long spkindex)
    {
        // Speaker commands mirror the microphone ones at 304, 305 and 306.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Audio_OpenSpeaker\">"
                + "<version>1</version><deviceid>"
                + spkindex + "</deviceid></MSG>";
        return confHandler.confHandleMsg(confHandle, 304, xmldata,
                null);
    }

    /**
     * 扬声器静音
     * 
     * @return 0:成功 非0:失败
     */
    public int audioMuteSpeaker()
    {
        // Speaker mute and unmute share 306 with boolparam 1 and 0, just as the microphone pair
        // shares 303.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Audio_MuteSpeaker\">"
                + "<version>1</version><boolparam>1</boolparam></MSG>";
        return confHandler.confHandleMsg(confHandle, 306, xmldata,
                null);
    }

    /**
     * 取消扬声器静音
     * 
     * @return 0:成功 非0:失败
     */
    public int audioUnMuteSpeaker()
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Audio_UnMuteSpeaker\">"
                + "<version>1</version><boolparam>0</boolparam></MSG>";
        return confHandler.confHandleMsg(confHandle, 306, xmldata,
                null);
    }

    /**
     * 关闭扬声器
     * 
     * @return 0:成功 非0:失败
     */
    public int audioCloseSpeaker()
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Audio_CloseSpeaker\">"
                + "<version>1</version></MSG>";
        return confHandler.confHandleMsg(confHandle, 305, xmldata,
                null);
    }

    // 视频设备操作
    public int videoGetDeviceCount()
    {
        // Sends command 210 with an empty XML string and returns the bridge's int result as it
        // comes back.
        return confHandler.confHandleMsg(confHandle,210, "", null);
    }

    public int videoSetEncodeMaxResolution(int xResolution, int yResolution)
    {
        // Both resolution values are written as given under command 216, with no bounds check.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_SetEncodeMaxResolution\">"
                + "<version>1</version><xResolution>"
                + xResolution
                + "</xResolution><yResolution>"
                + yResolution + "</yResolution></MSG>";
        return confHandler.confHandleMsg(confHandle,216, xmldata,
                null);
    }

    public int videoGetDeviceInfo()
    {
        // Like videoGetDeviceCount this sends only the command code, here 211, with an empty XML
        // string.
        return confHandler.confHandleMsg(confHandle,211, "", null);
    }

    public int videoSetParam(long deviceid, int xResolution, int yResolution,
            int fps, int bit)
    {
        // In this overload nBitRate is fixed at 0 and the argument named bit fills nRawtype; the
        // six-argument form below carries a bit rate.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_SetParam\">"
                + "<version>1</version><deviceid>"
                + deviceid
                + "</deviceid><xResolution>"
                + xResolution
                + "</xResolution>"

                + "<yResolution>"
                + yResolution
                + "</yResolution><nFrameRate>"
                + fps
                + "</nFrameRate><nBitRate>0"
                + "</nBitRate><nRawtype>"
                + bit
                + "</nRawtype></MSG>";
        return confHandler.confHandleMsg(confHandle,208, xmldata,
                null);
    }

    public int videoSetCodeRateTable(int width, int height,
            int[] coderateTable, int len)
    {
        // Requires exactly five rates: any other len returns -1 with no native call. len is not
        // compared with the array, so coderateTable needs at least five entries or the indexing
        // below throws.
        if (len != 5)
            return -1;

        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_SetCodeRateTable\">"
                + "<version>1</version><ResolutionWidth>"
                + width
                + "</ResolutionWidth> <ResolutionHeight>"
                + height
                + "</ResolutionHeight><CodeRate1>"
                + coderateTable[0]
                + "</CodeRate1><CodeRate2>"
                + coderateTable[1]
                + "</CodeRate2><CodeRate3>"
                + coderateTable[2]
                + "</CodeRate3><CodeRate4>"
                + coderateTable[3]
                + "</CodeRate4><CodeRate5>"
                + coderateTable[4]
                + "</CodeRate5></MSG>";

        return confHandler.confHandleMsg(confHandle,232, xmldata,
                null);
    }

    public int videoSetParam(long deviceid, int xResolution, int yResolution,
            int fps, int bit, int rate)
    {
        // Same request and command 208 as the five-argument form, with rate written to nBitRate in
        // place of 0.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_SetParam\">"
                + "<version>1</version><deviceid>"
                + deviceid
                + "</deviceid><xResolution>"
                + xResolution
                + "</xResolution>"

                + "<yResolution>"
                + yResolution
                + "</yResolution><nFrameRate>"
                + fps
                + "</nFrameRate><nBitRate>"
                + rate
                + "</nBitRate><nRawtype>"
                + bit
                + "</nRawtype></MSG>";
        return confHandler.confHandleMsg(confHandle,208, xmldata,
                null);
    }

    /**
     * 开启视频设备
     * 
     * @param ulDeviceID
     *            设备Id
     * @return 0:成功 非0:失败
     */
    public int videoOpen(long ulDeviceID)
    {
        // preview is always written as 1 here.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_Open\">"
                + "<version>1</version><deviceid>"
                + ulDeviceID
                + "</deviceid><preview>1</preview></MSG>";
        return confHandler.confHandleMsg(confHandle,200, xmldata,
                null);
    }

    /**
     * 关闭视频设备
     * 
     * @return 0:成功 非0:失败
     */
    public int videoClose(long ulDeviceID, boolean closeall)
    {
        // closeall true writes 1 and false 0; ulDeviceID is sent in both cases.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_Close\">"
                + "<version>1</version><deviceid>"
                + ulDeviceID
                + "</deviceid><closeall>"
                + (closeall ? 1 : 0)
                + "</closeall></MSG>";
        return confHandler.confHandleMsg(confHandle,201, xmldata,
                null);
    }

    /**
     * 暂停视频设备
     * 
     * @param ulDeviceID
     *            设备Id
     * @return 0:成功 非0:失败
     */
    public int videoPause(long userid, long ulDeviceID)
    {
        // wizard is fixed at 0; pause, resume and get-param all carry the same userid and deviceid
        // pair.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_Pause\">"
                + "<version>1</version><userid>"
                + userid
                + "</userid><deviceid>"
                + ulDeviceID
                + "</deviceid><wizard>0</wizard></MSG>";
        return confHandler.confHandleMsg(confHandle,202, xmldata,
                null);
    }

    /**
     * 重新开启视频设备
     * 
     * @param ulDeviceID
     *            设备Id
     * @return 0:成功 非0:失败
     */
    public int videoResume(long userid, long ulDeviceID)
    {
        // Resume uses 203, following pause at 202.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_Resume\">"
                + "<version>1</version><userid>"
                + userid
                + "</userid> <deviceid>"
                + ulDeviceID + "</deviceid></MSG>";
        return confHandler.confHandleMsg(confHandle,203, xmldata,
                null);
    }

    /**
     * 查询视频设备
     * 
     * @param ulDeviceID
     *            设备Id
     * @return 0:成功 非0:失败
     */
    public int videoGetParam(long userid, long ulDeviceID)
    {
        // Sends command 209 and returns the bridge's result unchanged.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_GetParam\">"
                + "<version>1</version><userid>"
                + userid
                + "</userid> <deviceid>"
                + ulDeviceID + "</deviceid></MSG>";
        int result = confHandler.confHandleMsg(confHandle,209, xmldata,
                null);

        return result;
    }

    /**
     * 设置采集旋转角度
     */
    public int videoSetCaptureRotate(long userid, long ulDeviceID,
            int picRotate)
    {
        // picRotate is written as given; nothing here limits it to particular angles.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_SetCaptureRotate\">"
                + "<version>1</version><userid>"
                + userid
                + "</userid> <deviceid>"
                + ulDeviceID
                + "</deviceid>"
                + "<picRotate>"
                + picRotate
                + "</picRotate></MSG>";
        return confHandler.confHandleMsg(confHandle,207, xmldata,
                null);
    }

    /**
     * 视频源挂载到窗口
     * 
     * @param userid
     * @param ulDeviceID
     * @param remoteWndIndex
     * @param highchannel
     * @param showmode
     */
    public int videoAttach(long userid, long ulDeviceID, int remoteWndIndex,
            int highchannel, int showmode)
    {
        // remoteWndIndex, highchannel and showmode pass through as plain ints under command 204.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_Attach\">"
                + "<version>1</version><userid>"
                + userid
                + "</userid> <deviceid>"
                + ulDeviceID
                + "</deviceid>"
                + "<remotewndindex>"
                + remoteWndIndex
                + "</remotewndindex>"
                + "<highchannel>"
                + highchannel
                + "</highchannel>"
                + "<showmode>"
                + showmode
                + "</showmode></MSG>";
        return confHandler.confHandleMsg(confHandle,204, xmldata,
                null);
    }

    /**
     * 视频源从窗口分离
     * 
     * @param userid
     * @param ulDeviceID
     * @param remoteWndIndex
     * @param leaveChannel
     */
    public int videoDetach(long userid, long ulDeviceID, int remoteWndIndex,
            boolean leaveChannel)
    {
        // leaveChannel becomes 1 or 0; detach uses 205, next to attach at 204.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_Detach\">"
                + "<version>1</version><userid>"
                + userid
                + "</userid> <deviceid>"
                + ulDeviceID
                + "</deviceid>"
                + "<leavechannel>"
                + (leaveChannel ? 1 : 0)
                + "</leavechannel>"
                + "<remotewndindex>"
                + remoteWndIndex + "</remotewndindex>" + "</MSG>";
        return confHandler.confHandleMsg(confHandle,205, xmldata,
                null);
    }

    /**
     * 切换码流
     * 
     * @param userid
     * @param ulDeviceID
     */
    public int videoSwitchChannel(long userid, long ulDeviceID, boolean isHigh)
    {
        // isHigh true sends boolparam 1, false sends 0.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_SwitchChannel\">"
                + "<version>1</version><userid>"
                + userid
                + "</userid> <deviceid>"
                + ulDeviceID
                + "</deviceid>"
                + "<boolparam>"
                + (isHigh ? 1 : 0) + "</boolparam></MSG>";
        return confHandler.confHandleMsg(confHandle,206, xmldata,
                null);
    }

    /**
     * 拉远图像截屏
     * 
     * @param userid
     * @param ulDeviceID
     * @param xResolution
     * @param yResolution
     */
    public int videoSnapShot(long userid, long ulDeviceID, int xResolution,
            int yResolution)
    {
        // Sends the requested snapshot size under command 215.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_SnapShot\">"
                + "<version>1</version><userid>"
                + userid
                + "</userid> <deviceid>"
                + ulDeviceID
                + "</deviceid>"
                + "<xResolution>"
                + xResolution
                + "</xResolution><yResolution>"
                + yResolution + "</yResolution></MSG>";
        return confHandler.confHandleMsg(confHandle,215, xmldata,
                null);
    }

    /**
     * 画面渲染并截屏
     * 
     * @param userid
     * @param ulDeviceID
     * @param saveFile
     * @param filename
     */
    public int videoRenderSnapShot(long userid, long ulDeviceID, int saveFile,
            String filename)
    {
        // Shares the Video_SnapShot type name with videoSnapShot but uses command 222 and carries
        // savefile and an escaped filename instead of a size.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_SnapShot\">"
                + "<version>1</version><userid>"
                + userid
                + "</userid> <deviceid>"
                + ulDeviceID
                + "</deviceid>"
                + "<savefile>"
                + saveFile
                + "</savefile><filename>" + escapeXml(filename) + "</filename></MSG>";
        return confHandler.confHandleMsg(confHandle,222, xmldata,
                null);
    }

    /**
     * 远端视频候场
     * 
     * @param userid
     * @param ulDeviceID
     * @param xResolution
     * @param yResolution
     * @param nFrameRate
     */
    public int videoNotifyOpen(long userid, long ulDeviceID, int xResolution,
            int yResolution, int nFrameRate)
    {
        // Open and close notifications share command 214 and are told apart by notifycmd, 1 here
        // and 2 in videoNotifyClose; bit rate and raw type are fixed at 0.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_NotifyOpen\">"
                + "<version>1</version><userid>"
                + userid
                + "</userid> <deviceid>"
                + ulDeviceID
                + "</deviceid>"
                + "<notifycmd>1</notifycmd><xResolution>"
                + xResolution
                + "</xResolution>"
                + "<yResolution>"
                + yResolution
                + "</yResolution>"
                + "<nFrameRate>"
                + nFrameRate
                + "</nFrameRate><nBitRate>0</nBitRate><nRawtype>0</nRawtype></MSG>";
        return confHandler.confHandleMsg(confHandle,214, xmldata,
                null);
    }

    /**
     * 远端视频关闭候场
     * 
     * @param userid
     * @param ulDeviceID
     */
    public int videoNotifyClose(long userid, long ulDeviceID)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_NotifyClose\">"
                + "<version>1</version><userid>"
                + userid
                + "</userid> <deviceid>"
                + ulDeviceID
                + "</deviceid>"
                + "<notifycmd>2</notifycmd></MSG>";
        return confHandler.confHandleMsg(confHandle,214, xmldata,
                null);
    }

    /**
     * 同显断开所有拉远视源
     * 
     * @return 0:成功 非0:失败
     */
    public int videoDetachAllSubstream()
    {
        // Passes null XML rather than an empty string.
        return confHandler.confHandleMsg(confHandle,230, null, null);
    }

    /**
     * 批量视频源挂载到窗口
     * 
     * @param IsChairman
     * @param dwRecodeID
     * @param remoteWndIndex
     * @param Count
     */
    public int videoAttachBatch(String IsChairman, String dwRecodeID,
            String remoteWndIndex, int Count)
    {
        // The three list arguments arrive as preformatted strings and are only escaped; Count is
        // sent separately, and nothing here checks it against the lists.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Video_AttachBatch\">"
                + "<version>1</version><IsChairman>"
                + escapeXml(IsChairman)
                + "</IsChairman> <dwRecodeID>"
                + escapeXml(dwRecodeID)
                + "</dwRecodeID>"
                + "<remotewndindex>"
                + escapeXml(remoteWndIndex)
                + "</remotewndindex>"
                + "<dwcount>"
                + Count + "</dwcount></MSG>";
        return confHandler.confHandleMsg(confHandle,231, xmldata,
                null);
    }

    /**
     * 自动调节画质参数
     * 
     * @return 0:成功 非0:失败
     */
    public int videosetautoadjustparam()
    {
        // Sends command 233 with neither XML nor payload.
        return confHandler.confHandleMsg(confHandle,233, null, null);
    }

    /**
     * 流控照应
     * 
     * @return 0:成功 非0:失败
     */
    public int confsetadjustparam()
    {
        // Sends command 130 with neither XML nor payload.
        return confHandler.confHandleMsg(confHandle,130, null, null);
    }

    /**
     * 获取视频数据流信息
     * 
     * @return 0:成功 非0:失败
     */
    public int videogetencodestatistics()
    {
        // Encode and decode statistics use the neighbouring commands 234 and 235, both without
        // XML.
        return confHandler.confHandleMsg(confHandle,234, null, null);
    }

    /**
     * 获取视频数据流信息
     * 
     * @return 0:成功 非0:失败
     */
    public int videogetdecodestatistics()
    {
        return confHandler.confHandleMsg(confHandle,235, null, null);
    }

    public int audiogetstatistics()
    {
        // Audio statistics use command 331 with no XML or payload.
        return confHandler.confHandleMsg(confHandle,331, null, null);
    }

    public int asgetauxflowstatistics()
    {
        // Sends command 694 with no XML or payload.
        return confHandler.confHandleMsg(confHandle,694, null, null);
    }

    // 聊天模块
    public int chatSendMsg(long msgtype, long userdid, String proContent)
    {
        // The message text is not put into the XML; only the message type and user ID are.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Chat_SendMsg\">"
                + "<version>1</version><msgtype>"
                + msgtype
                + "</msgtype><userid>"
                + userdid + "</userid></MSG>";
        // String.getBytes() uses the platform default charset; a null proContent throws
        // NullPointerException before any native call.
        byte[] proMsg = proContent.getBytes();

        return confHandler.confHandleMsg(confHandle,700, xmldata,
                proMsg);
    }

    public int chatSendMsgEx(long msgtype, long userdid, String proContent,
            String nickname)
    {
        // Same command 700 as chatSendMsg, adding an escaped name element; the body again goes as
        // default-charset bytes.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Chat_SendMsgEx\">"
                + "<version>1</version><msgtype>"
                + msgtype
                + "</msgtype><userid>"
                + userdid
                + "</userid><name>" + escapeXml(nickname) + "</name></MSG>";
        byte[] proMsg = proContent.getBytes();

        return confHandler.confHandleMsg(confHandle,700, xmldata,
                proMsg);
    }

    public int chatRemovePublicMsg(long userid, int sequencenumber)
    {
        // msgtype is fixed at 1 here and in the group commands below.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Chat_RemovePublicMsg\">"
                + "<version>1</version><msgtype>1</msgtype><userid>"
                + userid
                + "</userid><sequencenumber>"
                + sequencenumber
                + "</sequencenumber></MSG>";
        return confHandler.confHandleMsg(confHandle,707, xmldata,
                null);
    }

    /**
     * 创建组
     * 
     * @return 0:成功 非0:失败
     */
    public int chatCreateGroup(String chatName)
    {
        // The group name is escaped; creation uses 701 and destruction 702.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Chat_CreateGroup\">"
                + "<version>1</version><msgtype>1</msgtype><groupname>"
                + escapeXml(chatName) + "</groupname></MSG>";

        return confHandler.confHandleMsg(confHandle,701, xmldata,
                null);
    }

    /**
     * 删除组
     * 
     * @return 0:成功 非0:失败
     */
    public int chatDestroyGroup(long groupid)
    {
        // groupid is a long written in decimal.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Chat_DestroyGroup\">"
                + "<version>1</version><msgtype>1</msgtype><groupid>"
                + groupid + "</groupid></MSG>";

        return confHandler.confHandleMsg(confHandle,702, xmldata,
                null);
    }

    /**
     * 离开组
     * 
     * @return 0:成功 非0:失败
     */
    public int chatLeaveGroup(long groupid)
    {
        // Leaving uses 704.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Chat_LeaveGroup\">"
                + "<version>1</version><msgtype>1</msgtype><groupid>"
                + groupid + "</groupid></MSG>";

        return confHandler.confHandleMsg(confHandle,704, xmldata,
                null);
    }

    /**
     * 邀请入组
     * 
     * @return 0:成功 非0:失败
     */
    public int chatInvite(long groupid, String userId)
    {
        // userId is one string, escaped as a whole and placed in the userIDs element.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Chat_Invite\">"
                + "<version>1</version><msgtype>1</msgtype><groupid>"
                + groupid
                + "</groupid><userIDs>"
                + escapeXml(userId) + "</userIDs></MSG>";

        return confHandler.confHandleMsg(confHandle,705, xmldata,
                null);
    }

    /**
     * 踢出组
     * 
     * @return 0:成功 非0:失败
     */
    public int chatKickOut(long groupid, String userlist)
    {
        // userlist goes into userIDs exactly as the caller formatted it, after escaping.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Chat_KickOut\">"
                + "<version>1</version><msgtype>1</msgtype><groupid>"
                + groupid
                + "</groupid><userIDs>"
                + escapeXml(userlist)
                + "</userIDs></MSG>";

        return confHandler.confHandleMsg(confHandle,706, xmldata,
                null);
    }

    // 文件传输
    public int ftUploadFile(long ulUserId, String fileName)
    {
        // The user ID is a long in decimal and the file name is escaped.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Ft_UploadFile\">"
                + "<version>1</version><userid>"
                + ulUserId
                + "</userid><filename>"
                + escapeXml(fileName) + "</filename></MSG>";
        return confHandler.confHandleMsg(confHandle,750, xmldata,
                null);
    }

    public int ftUploadFileToMany(String ulUserId, String fileName)
    {
        // Here the user IDs arrive as one string and go into userIDs, under command 751.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Ft_UploadFileToMany\">"
                + "<version>1</version><userIDs>"
                + escapeXml(ulUserId)
                + "</userIDs><filename>"
                + escapeXml(fileName)
                + "</filename></MSG>";
        return confHandler.confHandleMsg(confHandle,751, xmldata,
                null);
    }

    public int ftCancelUploading(int filehandle)
    {
        // Uploads are cancelled with 752 and downloads with 754, both keyed only by filehandle.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Ft_CancelUploading\">"
                + "<version>1</version><filehandle>"
                + filehandle + "</filehandle></MSG>";
        return confHandler.confHandleMsg(confHandle,752, xmldata,
                null);
    }

    public int ftRemoveFile(int filehandle)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Ft_RemoveFile\">"
                + "<version>1</version><filehandle>"
                + filehandle + "</filehandle></MSG>";
        // Removal uses 755 with the same filehandle element.
        return confHandler.confHandleMsg(confHandle,755, xmldata,
                null);
    }

    public int ftDownloadFile(int filehandle, String path)
    {
        // path goes into the filename element, escaped.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Ft_DownloadFile\">"
                + "<version>1</version><filehandle>"
                + filehandle
                + "</filehandle><filename>"
                + escapeXml(path) + "</filename></MSG>";
        return confHandler.confHandleMsg(confHandle,753, xmldata,
                null);
    }

    public int ftCancelDownloading(int filehandle)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Ft_CancelDownloading\">"
                + "<version>1</version><filehandle>"
                + filehandle + "</filehandle></MSG>";
        return confHandler.confHandleMsg(confHandle,754, xmldata,
                null);
    }

    public int ftPause(int filehandle, boolean bpause)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Ft_Pause\">"
                + "<version>1</version><filehandle>"
                + filehandle + "</filehandle></MSG>";
        // One XML body serves both directions: bpause true sends command 756 and false sends 757.
        return bpause ? confHandler.confHandleMsg(confHandle,
                756, xmldata, null) : confHandler.confHandleMsg(
                confHandle,757, xmldata, null);
    }

    // Poll 投票
    public int pollNewPoll(String pollname)
    {
        // The poll requests put a space after the XML declaration, unlike most other requests;
        // that space lies between the declaration and the root element.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_NewPoll\">"
                + "<version>1</version><pollname>"
                + escapeXml(pollname)
                + "</pollname></MSG>";
        return confHandler.confHandleMsg(confHandle,900, xmldata,
                null);
    }

    public int pollNewQuestion(int pollID, int questiontype,
            String questioncontent, String options)
    {
        // Question text and options are escaped separately; options is one caller-formatted
        // string.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_NewQuestion\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID><questiontype>"
                + questiontype
                + "</questiontype><questioncontent>"
                + escapeXml(questioncontent)
                + "</questioncontent><options>"
                + escapeXml(options)
                + "</options></MSG>";
        return confHandler.confHandleMsg(confHandle,901, xmldata,
                null);
    }

    public int pollRegGlobalParams(String paramIds)
    {
        // paramIds is one caller-formatted string, escaped but not split or checked.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_RegGlobalParams\">"
                + "<version>1</version><paramIDs>"
                + escapeXml(paramIds)
                + "</paramIDs></MSG>";
        return confHandler.confHandleMsg(confHandle,902, xmldata,
                null);
    }

    public int pollRegPollParams(String paramIds)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_RegPollParams\">"
                + "<version>1</version><paramIDs>"
                + escapeXml(paramIds)
                + "</paramIDs></MSG>";
        return confHandler.confHandleMsg(confHandle,903, xmldata,
                null);
    }

    public int pollUpdateGlobalParam(int paramID, byte[] pPollParam)
    {
        // The parameter value travels as the binary payload pPollParam; the XML carries only
        // paramID.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_UpdateGlobalParam\">"
                + "<version>1</version><paramID>"
                + paramID + "</paramID></MSG>";
        return confHandler.confHandleMsg(confHandle,904, xmldata,
                pPollParam);
    }

    public int pollUpdatePollParam(int pollID, int paramID, byte[] pPollParam)
    {
        // Same split as pollUpdateGlobalParam: IDs in the XML, value in the payload, under command
        // 905.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_UpdatePollParam\">"
                + "<version>1</version><paramID>"
                + paramID
                + "</paramID><pollID>"
                + pollID
                + "</pollID></MSG>";
        return confHandler.confHandleMsg(confHandle,905, xmldata,
                pPollParam);
    }

    public int pollSendPollData(int pollID)
    {
        // Sending poll data uses 906 and committing answers 907, both keyed only by pollID.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_SendPollData\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID></MSG>";
        return confHandler.confHandleMsg(confHandle,906, xmldata,
                null);
    }

    public int pollCommitAnswers(int pollID)
    {
        // Only pollID is sent.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_CommitAnswers\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID></MSG>";
        return confHandler.confHandleMsg(confHandle,907, xmldata,
                null);
    }

    public int pollSetPollTitle(int pollID, String PollTitle)
    {
        // The title goes into a pollname element, escaped.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_SetPollTitle\">"
                + "<version>1</version><pollname>"
                + escapeXml(PollTitle)
                + "</pollname><pollID>"
                + pollID
                + "</pollID></MSG>";
        return confHandler.confHandleMsg(confHandle,908, xmldata,
                null);
    }

    public int pollGetPollTitle(int pollID)
    {
        // Only pollID is sent, under command 909.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_GetPollTitle\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID></MSG>";
        return confHandler.confHandleMsg(confHandle,909, xmldata,
                null);
    }

    public int pollSetPollUserData(int pollID, byte[] data)
    {
        // The user data travels as the binary payload; the XML holds only pollID.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_SetPollUserData\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID></MSG>";
        return confHandler.confHandleMsg(confHandle,910, xmldata,
                data);
    }

    public int pollGetPollUserData(int pollID)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_GetPollUserData\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID></MSG>";
        return confHandler.confHandleMsg(confHandle,911, xmldata,
                null);
    }

    public int pollDeletePoll(int pollID)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_DeletePoll\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID></MSG>";
        return confHandler.confHandleMsg(confHandle,912, xmldata,
                null);
    }

    public int pollGetPollCount()
    {
        // Passes null XML and no payload.
        return confHandler.confHandleMsg(confHandle,913, null, null);
    }

    public int pollGetPollIdByIndex(int index)
    {
        // index is sent as given; nothing here checks it against pollGetPollCount.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_GetPollIdByIndex\">"
                + "<version>1</version><index>"
                + index
                + "</index></MSG>";
        return confHandler.confHandleMsg(confHandle,914, xmldata,
                null);
    }

    public int pollGetQuesCount(int pollID)
    {
        // Sends only pollID under command 915.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_GetQuesCount\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID></MSG>";
        return confHandler.confHandleMsg(confHandle,915, xmldata,
                null);
    }

    public int pollGetPollCreatorUserId(int pollID)
    {
        // Sends only pollID under command 916.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_GetPollCreatorUserId\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID></MSG>";
        return confHandler.confHandleMsg(confHandle,916, xmldata,
                null);
    }

    public int pollSetQuestionType(int pollID, int questionID, int questiontype)
    {
        // questiontype is written as a plain int.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_SetQuestionType\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID><questionID>"
                + questionID
                + "</questionID><questiontype>"
                + questiontype
                + "</questiontype></MSG>";
        return confHandler.confHandleMsg(confHandle,917, xmldata,
                null);
    }

    public int pollSetQuestionContent(int pollID, int questionID,
            String questioncontent)
    {
        // The question text is escaped.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_SetQuestionContent\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID><questionID>"
                + questionID
                + "</questionID><questioncontent>"
                + escapeXml(questioncontent) + "</questioncontent></MSG>";
        return confHandler.confHandleMsg(confHandle,918, xmldata,
                null);
    }

    public int pollSetQuestionOptions(int pollID, int questionID, String options)
    {
        // options is escaped as one string.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_SetQuestionOptions\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID><questionID>"
                + questionID
                + "</questionID><options>"
                + escapeXml(options)
                + "</options></MSG>";
        return confHandler.confHandleMsg(confHandle,919, xmldata,
                null);
    }

    public int pollSetQuesUserData(int pollID, int questionID, byte[] data)
    {
        // Question user data goes as the payload, with pollID and questionID in the XML.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_SetQuesUserData\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID><questionID>"
                + questionID
                + "</questionID></MSG>";
        return confHandler.confHandleMsg(confHandle,920, xmldata,
                data);
    }

    public int pollDeleteQuestion(int pollID, int questionID)
    {
        // Deletion uses 921.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_DeleteQuestion\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID><questionID>"
                + questionID
                + "</questionID></MSG>";
        return confHandler.confHandleMsg(confHandle,921, xmldata,
                null);
    }

    public int pollGetQuesUserData(int pollID, int questionID)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_GetQuesUserData\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID><questionID>"
                + questionID
                + "</questionID></MSG>";
        // Getting question user data uses 923, while pollGetQuestion below uses 922.
        return confHandler.confHandleMsg(confHandle,923, xmldata,
                null);
    }

    public int pollGetQuestion(int pollID, int questionID)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_GetQuestion\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID><questionID>"
                + questionID
                + "</questionID></MSG>";
        // Sends pollID and questionID under command 922.
        return confHandler.confHandleMsg(confHandle,922, xmldata,
                null);
    }

    public int pollGetQuesIdByIndex(int pollID, int index)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_GetQuesIdByIndex\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID><index>"
                + index
                + "</index></MSG>";
        return confHandler.confHandleMsg(confHandle,924, xmldata,
                null);
    }

    public int pollSetQuestionAnswer(int pollID, int questionID, String answer,
            byte[] data)
    {
        // answer is escaped text while data is the binary payload; both go in the same call.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_SetQuestionAnswer\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID><questionID>"
                + questionID
                + "</questionID><answer>"
                + escapeXml(answer)
                + "</answer></MSG>";
        return confHandler.confHandleMsg(confHandle,925, xmldata,
                data);
    }

    public int pollGetAnswerUserData(int pollID, int questionID, int userid)
    {
        // userid is an int here, written in decimal.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_GetAnswerUserData\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID><questionID>"
                + questionID
                + "</questionID><userid>"
                + userid
                + "</userid></MSG>";
        return confHandler.confHandleMsg(confHandle,927, xmldata,
                null);
    }

    public int pollGetQuestionAnswer(int pollID, int questionID, int userid)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_GetQuestionAnswer\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID><questionID>"
                + questionID
                + "</questionID><userid>"
                + userid
                + "</userid></MSG>";
        return confHandler.confHandleMsg(confHandle,926, xmldata,
                null);
    }

    public int pollSavePoll(int pollID, String filename)
    {
        // The file name is escaped; saving one poll uses 928, all polls 929 and local polls 930.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_SavePoll\">"
                + "<version>1</version><pollID>"
                + pollID
                + "</pollID><filename>"
                + escapeXml(filename)
                + "</filename></MSG>";
        return confHandler.confHandleMsg(confHandle,928, xmldata,
                null);
    }

    public int pollSavePollsAll(String filename)
    {
        // Only the escaped file name is sent.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_SavePollsAll\">"
                + "<version>1</version><filename>"
                + escapeXml(filename)
                + "</filename></MSG>";
        return confHandler.confHandleMsg(confHandle,929, xmldata,
                null);
    }

    public int pollSaveLocalPolls(String filename)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_SaveLocalPolls\">"
                + "<version>1</version><filename>"
                + escapeXml(filename)
                + "</filename></MSG>";
        return confHandler.confHandleMsg(confHandle,930, xmldata,
                null);
    }

    public int pollLoadFromFile(String filename)
    {
        // Loading uses 931 with the escaped file name.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?> "
                + "<MSG type = \"Poll_LoadFromFile\">"
                + "<version>1</version><filename>"
                + escapeXml(filename)
                + "</filename></MSG>";
        return confHandler.confHandleMsg(confHandle,931, xmldata,
                null);
    }

    // DS
    /**
     * 设置文档页
     * 
     * @param docid
     * @param pageid
     * @return 0:成功 非0:失败
     */
    public int dsSetCurrentPage(long docid, long pageid)
    {
        // The cached ds IDs change only when the native call returns 0, so getCurDocID(1) keeps
        // the previous page after a failure.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Ds_SetCurrentPage\">"
                + "<version>1</version><docid>"
                + docid
                + "</docid><pageid>"
                + pageid + "</pageid></MSG>";
        int res = confHandler.confHandleMsg(confHandle, 402,
                xmldata, null);

        // For example, with cache (5, 2), a call for (5, 3) that returns 0 moves the cache to (5,
        // 3); a non-zero result leaves (5, 2).
        if (0 == res)
        {
            this.dsCurDocid = docid;
            this.dsCurPageid = pageid;
        }

        return res;
    }

    /**
     * 打开DS文档
     * 
     * @param filepath
     * @return 0:成功 非0:失败
     */
    public int dsOpen(String filepath)
    {
        // Opening, rotating and closing do not touch the cached ds IDs.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Ds_Open\">"
                + "<version>1</version><filename>"
                + escapeXml(filepath) + "</filename></MSG>";
        return confHandler.confHandleMsg(confHandle,400, xmldata,
                null);

    }

    /**
     * 旋转DS文档
     * 
     * @param docid
     * @param pageid
     * @param ration
     * @return 0:成功 非0:失败
     */
    public int dsRotatePage(long docid, long pageid, int ration)
    {
        // ration fills rotatetype as given.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Ds_RotatePage\">"
                + "<version>1</version><docid>"
                + docid
                + "</docid><pageid>"
                + pageid
                + "</pageid><rotatetype>"
                + ration
                + "</rotatetype></MSG>";
        return confHandler.confHandleMsg(confHandle,403, xmldata,
                null);
    }

    /**
     * 删除DS文档
     * 
     * @param docid
     * @return 0:成功 非0:失败
     */
    public int dsClose(long docid)
    {
        // Closing the current document leaves dsCurDocid as it was, so getCurDocID(1) still
        // reports it.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Ds_Close\">"
                + "<version>1</version><docid>"
                + docid + "</docid></MSG>";
        return confHandler.confHandleMsg(confHandle,401, xmldata,
                null);
    }

    /**
     * 获取DS文档数量
     */
    public int dsGetDocCount()
    {
        // Passes null XML.
        return confHandler.confHandleMsg(confHandle,416, null, null);
    }

    // wb
    public int wbNewDoc()
    {
        // Passes null XML and no payload.
        return confHandler.confHandleMsg(confHandle,500, null, null);
    }

    public int wbNewDocPageSize(long nDocID, int nWidth, int nHeight)
    {

        // Logs only while the Conference.IsOpenLogPrint switch is on.
        if (Conference.IsOpenLogPrint)
            Log.i("ConfInstance", "wbNewDocPageSize....nDocID = " + nDocID
                    + ", nWidth = " + nWidth + ", nHeight " + nHeight
                    + ", confHandle = " + confHandle);

        // Width and height are converted from pixels with the device DPI as pixels * 1440 / dpi
        // and truncated to int: 800 pixels at an X DPI of 320 gives 800 * 1440 / 320 = 3600.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"wbNewDocPageSize\">"
                + "<version>1</version><docid>"
                + nDocID
                + "</docid><width>"
                + (int) (nWidth * 1440 / confHandler.getDevXdpi())
                + "</width>"
                + "<height>"
                + (int) (nHeight * 1440 / confHandler.getDevYdpi())
                + "</height>" + "</MSG>";
        return confHandler.confHandleMsg(confHandle,515, xmldata,
                null);

    }

    public int wbGetDocPageSize(long nDocID)
    {

        if (Conference.IsOpenLogPrint)
            Log.i("ConfInstance", "wbGetDocPageSize....nDocID = " + nDocID);

        // Only the document ID is sent, under command 516.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"wbGetDocPageSize\">"
                + "<version>1</version><docid>" + nDocID + "</docid></MSG>";
        return confHandler.confHandleMsg(confHandle,516, xmldata,
                null);

    }

    public int wbDelDoc(long docid)
    {
        // Deleting a document does not clear wbCurDocid.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Wb_DelDoc\">"
                + "<version>1</version><docid>"
                + docid + "</docid></MSG>";
        return confHandler.confHandleMsg(confHandle,503, xmldata,
                null);
    }

    public int wbDelPage(long docid, long pageid)
    {
        // Page deletion likewise leaves wbCurPageid as it was.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Wb_DelPage\">"
                + "<version>1</version><docid>"
                + docid
                + "</docid><pageid>"
                + pageid
                + "</pageid></MSG>";
        return confHandler.confHandleMsg(confHandle,504, xmldata,
                null);
    }

    public int wbGetPageNoByPageID(long docid, long pageid)
    {
        // Uses command 512 with the document and page IDs.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Wb_GetPageNoByPage\">"
                + "<version>1</version><docid>"
                + docid
                + "</docid><pageid>"
                + pageid + "</pageid></MSG>";
        return confHandler.confHandleMsg(confHandle,512, xmldata,
                null);
    }

    public int wbGetPageIDByPageNo(long docid, long pageno)
    {
        // pageno is written in a pageno element under command 511.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Wb_GetPageNoByPage\">"
                + "<version>1</version><docid>"
                + docid
                + "</docid><pageno>"
                + pageno + "</pageno></MSG>";
        return confHandler.confHandleMsg(confHandle,511, xmldata,
                null);
    }

    public int wbGetPageInfo(long docid, long pageno)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Wb_GetPageInfo\">"
                + "<version>1</version><docid>"
                + docid + "</docid><pageid>" + pageno + "</pageid></MSG>";
        return confHandler.confHandleMsg(confHandle,513, xmldata,
                null);
    }

    /**
     * 新建文档页
     * 
     * @param docid
     * @param width
     * @param height
     * @return 0:成功 非0:失败
     */
    public int wbNewPage(long docid, int width, int height)
    {
        // Uses the same pixel conversion as wbNewDocPageSize: a height of 600 at a Y DPI of 240
        // becomes 600 * 1440 / 240 = 3600.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Wb_NewPage\">"
                + "<version>1</version><docid>"
                + docid
                + "</docid><width>"
                + (int) (width
                * 1440
                / confHandler.getDevXdpi())
                + "</width><height>"
                + (int) (height
                * 1440
                / confHandler.getDevYdpi())
                + "</height></MSG>";
        return confHandler.confHandleMsg(confHandle,501, xmldata,
                null);
    }

    /**
     * 设置文档页
     * 
     * @param docid
     * @param pageid
     * @return 0:成功 非0:失败
     */
    public int wbSetCurrentPage(long docid, int pageid)
    {
        // Caches only on a 0 result, as dsSetCurrentPage does.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Wb_SetCurrentPage\">"
                + "<version>1</version><docid>"
                + docid
                + "</docid><pageid>"
                + pageid + "</pageid></MSG>";
        int res = confHandler.confHandleMsg(confHandle,505,
                xmldata, null);

        // A non-zero status leaves the previous wb document and page in place for getCurDocID(512)
        // and getCurPageID(512).
        if (0 == res)
        {
            this.wbCurDocid = docid;
            this.wbCurPageid = pageid;
        }

        return res;
    }

    /**
     * 设置文档背景颜色
     * 
     * @param nDocID
     * @param nPageID
     * @return 0:成功 非0:失败
     */
    public int wbSetPageBgcolor(long nDocID, long nPageID, int nColor, int nSync)
    {

        // Logs only while the Conference.IsOpenLogPrint switch is on.
        if (Conference.IsOpenLogPrint)
        {
            Log.i("ConfInstance", "wbSetPageBgcolor....long nDocID = "
                    + nDocID + ", pageId = " + nPageID + ", color = " + nColor
                    + ", confHandle = " + confHandle);
        }

        // nColor and nSync are sent as plain ints.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Wb_SetPageBgcolor\">"
                + "<version>1</version><docid>"
                + nDocID
                + "</docid><pageid>"
                + nPageID
                + "</pageid><color>"
                + nColor
                + "</color><sync>"
                + nSync + "</sync></MSG>";
        return confHandler.confHandleMsg(confHandle,514, xmldata,
                null);
    }

    public int wbGetDocCount()
    {
        // Passes null XML.
        return confHandler.confHandleMsg(confHandle,517, null, null);
    }

    public int wbSetCurrentPage(long docid, int pageid, int bUpdate)
    {
        // Same command 505 and caching as the two-argument form, with bUpdate added as boolparam;
        // bUpdate is an int, so any value passes through as given.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Wb_SetCurrentPage\">"
                + "<version>1</version><docid>"
                + docid
                + "</docid><pageid>"
                + pageid
                + "</pageid><boolparam>"
                + bUpdate + "</boolparam></MSG>";
        int res = confHandler.confHandleMsg(confHandle,505,
                xmldata, null);

        if (0 == res)
        {
            this.wbCurDocid = docid;
            this.wbCurPageid = pageid;
        }

        return res;
    }

    public int asAttach(long startx, long starty)
    {
        // startx and starty go out as lParam1 and lParam2.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"asAttach\">"
                + "<version>1</version><lParam1>"
                + startx
                + "</lParam1> <lParam2>"
                + starty + "</lParam2> </MSG>";

        return confHandler.confHandleMsg(confHandle,606, xmldata,
                null);
    }

    public int asDetach(long ulViewID)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"asDetach\">"
                + "<version>1</version><lParam1>"
                + ulViewID + "</lParam1> </MSG>";

        return confHandler.confHandleMsg(confHandle,607, xmldata,
                null);
    }

    public int as_setscalerate(double ulViewID, double hscalerate,
            double vscalerate)
    {
        // The three doubles print through Java's default double formatting, so 1 becomes '1.0' and
        // values below 0.001 use exponent notation such as 1.0E-4.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"asDetach\">"
                + "<version>1</version><lfParam1>"
                + ulViewID
                + "</lfParam1> <lfParam2>"
                + hscalerate
                + "</lfParam2> <lfParam3>"
                + vscalerate + "</lfParam3> </MSG>";

        return confHandler.confHandleMsg(confHandle,611, xmldata,
                null);
    }

    public int asFlush()
    {
        // Flush, start and stop send an empty XML string under 604, 608 and 609.
        return confHandler.confHandleMsg(confHandle,604, "", null);
    }

    public int asStart()
    {
        return confHandler.confHandleMsg(confHandle,608, "", null);
    }

    public int asStop()
    {
        return confHandler.confHandleMsg(confHandle,609, "", null);
    }

    public int asSetOwner(long ulSharderId, int flag)
    {
        // The sharer ID and the int flag go out as ulParam1 and ulParam2.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"As_SetOwner\">"
                + "<version>1</version><ulParam1>"
                + ulSharderId
                + "</ulParam1> <ulParam2>" + flag + "</ulParam2> </MSG>";
        return confHandler.confHandleMsg(confHandle,605, xmldata,
                null);
    }

    public int asSetParam(long ulPropType, long ulValue)
    {
        // Shares command 603 with asSetDataCapability; this form sends one property type and one
        // value.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"As_SetParam\">"
                + "<version>1</version><ulPorpType>"
                + ulPropType
                + "</ulPorpType><ulParam1>"
                + ulValue + "</ulParam1> </MSG>";
        return confHandler.confHandleMsg(confHandle,603, xmldata,
                null);
    }

    public int asGetCodecInfo(long ulPropType)
    {
        // Sends only the property type under command 602.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"As_GetParam\">"
                + "<version>1</version><ulPorpType>"
                + ulPropType + "</ulPorpType></MSG>";
        return confHandler.confHandleMsg(confHandle,602, xmldata,
                null);
    }

    public int asSetDataCapability(long ulPropType, int ulEncodeVerType,
            int ulMaxBitRate, int ulMaxDecodeSizeWidth,
            int ulMaxDecodeSizeHight, int ulMaxDecodeFrameRate,
            int ulMaxEncodeSizeWidth, int ulMaxEncodeSizeHight,
            int ulMaxEncodeFrameRate)
    {
        // Sends the eight capability ints beside the property type, under the same command 603 and
        // type name as asSetParam.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"As_SetParam\">"
                + "<version>1</version><ulPorpType>"
                + ulPropType
                + "</ulPorpType><ulEncodeVerType>"
                + ulEncodeVerType
                + "</ulEncodeVerType> "
                + "<ulMaxBitRate>"
                + ulMaxBitRate
                + "</ulMaxBitRate> "
                + "<ulMaxDecodeSizeWidth>"
                + ulMaxDecodeSizeWidth
                + "</ulMaxDecodeSizeWidth> "
                + "<ulMaxDecodeSizeHight>"
                + ulMaxDecodeSizeHight
                + "</ulMaxDecodeSizeHight> "
                + "<ulMaxDecodeFrameRate>"
                + ulMaxDecodeFrameRate
                + "</ulMaxDecodeFrameRate> "
                + "<ulMaxEncodeSizeWidth>"
                + ulMaxEncodeSizeWidth
                + "</ulMaxEncodeSizeWidth> "
                + "<ulMaxEncodeSizeHight>"
                + ulMaxEncodeSizeHight
                + "</ulMaxEncodeSizeHight> "
                + "<ulMaxEncodeFrameRate>"
                + ulMaxEncodeFrameRate + "</ulMaxEncodeFrameRate> </MSG>";
        return confHandler.confHandleMsg(confHandle,603, xmldata,
                null);
    }

    public int asInputMsg(long MessageId, long wParam, long lParam)
    {
        // The message ID and both parameters are longs written in decimal.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"As_InputMsg\">"
                + "<version>1</version><msgid>"
                + MessageId
                + "</msgid><wparam>"
                + wParam
                + "</wparam> <lparam>"
                + lParam + "</lparam> </MSG>";
        return confHandler.confHandleMsg(confHandle,610, xmldata,
                null);
    }

    public int asSetPrivilege(long ulViewID, int ulUserID, long ulPrivilege)
    {
        // ulUserID is an int while the view ID and privilege are longs.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"As_SetPrivilege\">"
                + "<version>1</version><ulParam1>"
                + ulViewID
                + "</ulParam1><ulParam2>"
                + ulUserID
                + "</ulParam2> <ulParam3>"
                + ulPrivilege + "</ulParam3> </MSG>";
        return confHandler.confHandleMsg(confHandle,600, xmldata,
                null);
    }

    public void asViewCreate(int width, int height, int bitCount)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"As_ViewCreate\">"
                + "<version>1</version><view_width>"
                + width
                + "</view_width><view_height>"
                + height
                + "</view_height><view_bitcount>"
                + bitCount
                + "</view_bitcount></MSG>";
        // The status from confHandleMsg is discarded, as in the other void view methods.
        confHandler.confHandleMsg(confHandle,620, xmldata, null);
    }

    public void asResolutionChanged(int width, int height, int bitCount,
            int bStart)
    {
        // Reuses the view-create command 620 and type name, adding view_bstart; bStart is written
        // as given.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"As_ViewCreate\">"
                + "<version>1</version><view_width>"
                + width
                + "</view_width><view_height>"
                + height
                + "</view_height><view_bitcount>"
                + bitCount
                + "</view_bitcount><view_bstart>"
                + bStart + "</view_bstart></MSG>";
        confHandler.confHandleMsg(confHandle,620, xmldata, null);
    }

    public void asViewUpdate(int width, int height, int bitCount)
    {
        // Updates use 622, after create at 620 and destroy at 621.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"As_ViewUpdate\">"
                + "<version>1</version><view_width>"
                + width
                + "</view_width><view_height>"
                + height
                + "</view_height><view_bitcount>"
                + bitCount
                + "</view_bitcount></MSG>";

        confHandler.confHandleMsg(confHandle,622, xmldata, null);
    }

    public void asViewDestroy()
    {
        // Passes null XML and no payload.
        confHandler.confHandleMsg(confHandle,621, null, null);
    }

    public void asAllocCaptureData(int length)
    {
        // Must run before asViewUpdateData(int[]), which writes into this buffer. length counts
        // bytes, so it must be at least four times the number of ints later passed: 1920 * 1080
        // pixels need 8294400 bytes.
        byteBuffer = ByteBuffer.allocate(length);
    }

    public void asViewUpdateData(int[] data)
    {
        // asIntBuffer() makes a fresh view from the buffer's position, which never moves here, so
        // every call writes from the start. ByteBuffer.allocate defaults to big-endian, so each
        // int is stored high byte first; more ints than capacity / 4 throws
        // BufferOverflowException.
        byteBuffer.asIntBuffer().put(data);
        // array() returns the whole backing array, so the payload is always the allocated length;
        // when data is shorter, bytes from earlier calls follow the new pixels.
        byte[] pixelsDatas = byteBuffer.array();

        // Only the raw bytes are sent; there is no XML with command 623.
        confHandler.confHandleMsg(confHandle,623, null, pixelsDatas);
    }

    public void asViewUpdateData(int[] data, int width, int height,
            int bitCount, int len, int offset)
    {
        // Allocates a buffer sized exactly to data, four bytes per int, on every call: 100 ints
        // give a 400-byte payload. Unlike the other overload, this one does not use byteBuffer.
        ByteBuffer bbBuffer = ByteBuffer.allocate(data.length * 4);
        bbBuffer.asIntBuffer().put(data);
        byte[] pixelsDatas = bbBuffer.array();

        // width, height, bitCount, len and offset describe the data in the XML, but nothing here
        // checks them against data.length.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"As_ViewUpdateData\">"
                + "<version>1</version><view_width>"
                + width
                + "</view_width><view_height>"
                + height
                + "</view_height> "
                + "<view_bitcount>"
                + bitCount
                + "</view_bitcount> "
                + "<len>"
                + len
                + "</len> "
                + "<offset>" + offset + "</offset> </MSG>";

        confHandler.confHandleMsg(confHandle,624, xmldata,
                pixelsDatas);
    }

    public void asSetBgColor(int color)
    {
        // Logs only while the Conference.IsOpenLogPrint switch is on.
        if (Conference.IsOpenLogPrint)
            Log.i("ConfInstance", "asSetPageBgcolor.... color = " + color);

        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"AS_SetBgColor\">"
                + "<version>1</version><color>"
                + color + "</color></MSG>";

        confHandler.confHandleMsg(confHandle,698, xmldata, null);
    }

    public int phoneConfMute(boolean boolparam)
    {
        // true becomes 1 and false 0; conference mute and lock use 150 and 151.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Phone_Conf_Mute\">"
                + "<version>1</version><boolparam>"
                + (boolparam ? 1 : 0)
                + "</boolparam> </MSG>";
        return confHandler.confHandleMsg(confHandle,150, xmldata,
                null);
    }

    public int phoneConfLock(boolean boolparam)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Phone_Conf_Lock\">"
                + "<version>1</version><boolparam>"
                + (boolparam ? 1 : 0)
                + "</boolparam> </MSG>";
        return confHandler.confHandleMsg(confHandle,151, xmldata,
                null);
    }

    public int phoneCallOut(String strparam, long uintparam,
            String strparam1, boolean boolparam)
    {
        // Both string fields are escaped; uintparam is a long printed in decimal, and boolparam
        // becomes 1 or 0.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Phone_Call_Out\">"
                + "<version>1</version><strparam>"
                + escapeXml(strparam)
                + "</strparam> <uintparam>"
                + uintparam
                + "</uintparam> <strparam1>"
                + escapeXml(strparam1)
                + "</strparam1> "
                + "<boolparam>"
                + (boolparam ? 1 : 0) + "</boolparam> </MSG>";
        return confHandler.confHandleMsg(confHandle,155, xmldata,
                null);
    }

    public int phoneCallMute(long callrecordid, boolean boolparam)
    {
        // The call record ID is a long; mute uses 157.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Phone_Call_Mute\">"
                + "<version>1</version><callrecordId>"
                + callrecordid
                + "</callrecordId> <boolparam>"
                + (boolparam ? 1 : 0)
                + "</boolparam> </MSG>";
        return confHandler.confHandleMsg(confHandle,157, xmldata,
                null);
    }

    public int phoneCallKillOff(long callrecordid)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Phone_Call_KillOff\">"
                + "<version>1</version><callrecordId>"
                + callrecordid
                + "</callrecordId> </MSG>";
        return confHandler.confHandleMsg(confHandle,154, xmldata,
                null);
    }

    public int phoneSendMsgToMGW(int uintParam, String strParam)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Phone_SendMsgToMGW\">"
                + "<version>1</version><uintparam>"
                + uintParam + "</uintparam> </MSG>";
        // strParam travels as default-charset bytes in the payload, not in the XML; a null
        // strParam throws NullPointerException.
        byte[] byData = strParam.getBytes();
        return confHandler.confHandleMsg(confHandle,160, xmldata,
                byData);
    }

    public int phoneBroadCast(int recordid)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Phone_BroadCast\">"
                + "<version>1</version><recordid>"
                + recordid + "</recordid> </MSG>";
        return confHandler.confHandleMsg(confHandle,166, xmldata,
                null);
    }

    public int phoneVoiceActive(int enable)
    {
        // enable is an int, written as given.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Phone_VoiceActive\">"
                + "<version>1</version><enable>"
                + enable + "</enable> </MSG>";

        return confHandler.confHandleMsg(confHandle,167, xmldata,
                null);
    }

    public int phoneConfFreeDiscuss()
    {
        // Passes null XML.
        return confHandler.confHandleMsg(confHandle,168, null, null);
    }

    public int phoneConfCallHangup(int recordid)
    {
        // Hangup uses 165, while phoneCallKillOff uses 154; both are keyed by a call record ID.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Phone_CallHangup\">"
                + "<version>1</version><callrecordid>"
                + recordid + "</callrecordid> </MSG>";
        return confHandler.confHandleMsg(confHandle,165, xmldata,
                null);
    }

    public int phoneConfRaiseHand(int recordid, int status)
    {
        // recordid and status are plain ints.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Phone_CallRaiseHand\">"
                + "<version>1</version><recordid>"
                + recordid
                + "</recordid> <status>"
                + status + "</status> </MSG>";
        return confHandler.confHandleMsg(confHandle,169, xmldata,
                null);
    }

    public int phoneConfBroadcastMultiframe(String userMT, int status)
    {
        // userMT is escaped as one string.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Phone_BroadcastMultiframe\">"
                + "<version>1</version><userMT>"
                + escapeXml(userMT)
                + "</userMT> <status>"
                + status + "</status> </MSG>";
        return confHandler.confHandleMsg(confHandle,173, xmldata,
                null);
    }

    public int phoneConfReqChariMan(int recordid, String chairPwd)
    {
        // The password is escaped into element text like any other string argument.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Phone_ConfReqChariMan\">"
                + "<version>1</version><recordid>"
                + recordid
                + "</recordid> <chairpwd>" + escapeXml(chairPwd) + "</chairpwd> </MSG>";
        return confHandler.confHandleMsg(confHandle,163, xmldata,
                null);
    }

    public int phoneConfReleaseChariMan(int recordid)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Phone_ConfReleaseChariMan\">"
                + "<version>1</version><recordid>"
                + recordid + "</recordid> </MSG>";
        return confHandler.confHandleMsg(confHandle,164, xmldata,
                null);
    }

    public int annotCreateStart(int ciid, long docId, long pageid, int type,
            int subtype, float x, float y)
    {
        // The annotation requests here carry no version element. The float point is cut toward
        // zero by the int cast: 12.9 becomes 12 and -0.5 becomes 0.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Annot_CreateStart\">"
                + "<ciid>"
                + ciid
                + "</ciid><docId>"
                + docId
                + "</docId><pageId>"
                + pageid
                + "</pageId>"
                + "<type>"
                + type
                + "</type><subType>"
                + subtype
                + "</subType>"
                + "<point_x>"
                + (int) x
                + "</point_x><point_y>"
                + (int) y
                + "</point_y></MSG>";
        return confHandler.confHandleMsg(confHandle,803, xmldata,
                null);
    }

    /**
     * Annot 设置画笔
     * 
     * @param ciid
     * @param newpentype
     * @param newstyle
     * @param newcolor
     * @param newwidth
     */
    public int annotSetPen(int ciid, int newpentype, int newstyle,
            int newcolor, int newwidth)
    {
        // Pen changes go under command 819, with pen type, style, colour and width as plain ints.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Annot_Delete\"><ciid>"
                + ciid
                + "</ciid><penType>"
                + newpentype
                + "</penType>"
                + "<new_style>"
                + newstyle
                + "</new_style>" + "<new_color>" + newcolor + "</new_color>"
                + "<new_width>" + newwidth + "</new_width></MSG>";
        return confHandler.confHandleMsg(confHandle,819, xmldata,
                null);
    }

    /**
     * Annot 设置画刷
     * 
     * @param ciid
     * @param newstyle
     * @param newcolor
     */
    public int annotSetBrush(int ciid, int newstyle, int newcolor)
    {
        // Brush changes go under command 820 with style and colour only.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Annot_Delete\">"
                + "<ciid>"
                + ciid
                + "</ciid>"
                + "<new_style>"
                + newstyle
                + "</new_style>"
                + "<new_color>" + newcolor + "</new_color></MSG>";
        return confHandler.confHandleMsg(confHandle,820, xmldata,
                null);
    }

    /**
     * Annot 创建标注 拖拽
     * 
     * @param ciid
     * @param x
     * @param y
     */
    public int annotCreateDrawingUpdate(int ciid, float x, float y)
    {
        // Commands 803, 805 and 806 are the start, update and done steps of one creation, linked
        // only by ciid; coordinates are truncated as in annotCreateStart.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Annot_CreateDrawingUpdate\">"
                + "<ciid>"
                + ciid
                + "</ciid>"
                + "<point_x>"
                + (int) x
                + "</point_x>"
                + "<point_y>" + (int) y + "</point_y></MSG>";
        return confHandler.confHandleMsg(confHandle,805, xmldata,
                null);
    }

    /**
     * 创建印章
     * 
     * @param ciid
     * @param localIndex
     * @param picformat
     * @param left
     * @param right
     * @param top
     * @param bottom
     * @param picfilename
     */
    public int annotCreateCustomerUpdate(int ciid, int localIndex,
            int picformat, int left, int right, int top, int bottom,
            String picfilename)
    {
        StringBuilder sbXML = new StringBuilder();
        sbXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        sbXML.append("<MSG type = \"Annot_CreateCustomerUpdate\">");
        sbXML.append("<ciid>" + ciid + "</ciid>");
        // A negative localIndex leaves the element out entirely; 0 and above are sent.
        if (0 <= localIndex)
        {
            sbXML.append("<localIndex>" + localIndex + "</localIndex>");
        }
        sbXML.append("<pic_format>" + picformat + "</pic_format>");
        // The rectangle is written left, top, right, bottom, while the parameters run left, right,
        // top, bottom, so callers must match by parameter name.
        sbXML.append("<disprect_left>" + left + "</disprect_left>");
        sbXML.append("<disprect_top>" + top + "</disprect_top>");
        sbXML.append("<disprect_right>" + right + "</disprect_right>");
        sbXML.append("<disprect_bottom>" + bottom + "</disprect_bottom>");
        sbXML.append("<pic_filename>" + escapeXml(picfilename) + "</pic_filename>");
        sbXML.append("</MSG>");
        return confHandler.confHandleMsg(confHandle,804,
                sbXML.toString(), null);
    }

    /**
     * Annot 创建完成
     * 
     * @param ciid
     * @param bCancel
     */
    public int annotCreateDone(int ciid, boolean bCancel)
    {
        // bCancel true writes 1 and false 0.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Annot_CreateDone\">"
                + "<ciid>"
                + ciid
                + "</ciid>"
                + "<bCancel>"
                + (bCancel ? 1 : 0) + "</bCancel></MSG>";
        return confHandler.confHandleMsg(confHandle,806, xmldata,
                null);
    }

    /**
     * Annot 激光笔创建开始
     * 
     * @param ciid
     * @param sizex
     * @param sizey
     * @param localIndex
     */
    public int annotLaserPointerStart(int ciid, int sizex, int sizey,
            int localIndex)
    {
        // Laser start, move and stop use 807, 808 and 809; move and stop carry only ciid and
        // coordinates.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Annot_LaserCreate\">"
                + "<ciid>"
                + ciid
                + "</ciid>"
                + "<size_x>"
                + sizex
                + "</size_x>"
                + "<size_y>"
                + sizey
                + "</size_y>"
                + "<localIndex>" + localIndex + "</localIndex></MSG>";
        return confHandler.confHandleMsg(confHandle,807, xmldata,
                null);
    }

    /**
     * Annot 激光笔移动
     * 
     * @param ciid
     * @param x
     * @param y
     */
    public int annotLaserPointerMoveTo(int ciid, int x, int y)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Annot_LaserMoveto\">"
                + "<ciid>"
                + ciid
                + "</ciid>"
                + "<point_x>"
                + x
                + "</point_x>"
                + "<point_y>" + y + "</point_y></MSG>";
        return confHandler.confHandleMsg(confHandle,808, xmldata,
                null);
    }

    /**
     * Annot 激光笔move停止
     * 
     * @param ciid
     */
    public int annotLaserPointerStop(int ciid)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Annot_LaserStop\"><ciid>" + ciid + "</ciid></MSG>";
        return confHandler.confHandleMsg(confHandle,809, xmldata,
                null);
    }

    /**
     * Annot 编辑
     * 
     * @param ciid
     * @param x
     * @param y
     */
    public int annotEditStart(int ciid, int x, int y)
    {
        // Edit start, update and done use 813, 814 and 815, each keyed by ciid.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Annot_EditStart\">"
                + "<ciid>"
                + ciid
                + "</ciid>"
                + "<point_x>"
                + x
                + "</point_x><point_y>"
                + y
                + "</point_y></MSG>";
        return confHandler.confHandleMsg(confHandle,813, xmldata,
                null);
    }

    /**
     * 编辑更新
     * 
     * @param ciid
     * @param x
     * @param y
     */
    public int annotEditUpdate(int ciid, int x, int y)
    {
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Annot_EditUpdate\">"
                + "<ciid>"
                + ciid
                + "</ciid>"
                + "<point_x>"
                + x
                + "</point_x><point_y>"
                + y
                + "</point_y></MSG>";
        return confHandler.confHandleMsg(confHandle,814, xmldata,
                null);
    }

    /**
     * 编辑完毕
     * 
     * @param ciid
     * @param x
     * @param y
     * @param bCancel
     */
    public int annotEditDone(int ciid, int x, int y, int bCancel)
    {
        // bCancel is an int here, not a boolean, so it is sent as given.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"annot_edit_done\">"
                + "<ciid>"
                + ciid
                + "</ciid>"
                + "<point_x>"
                + x
                + "</point_x><point_y>"
                + y
                + "</point_y><bCancel>"
                + bCancel
                + "</bCancel></MSG>";

        return confHandler.confHandleMsg(confHandle,815, xmldata,
                null);
    }

    /**
     * Anno hit test 根据点查询批注
     * 
     * @param ciid
     * @param docId
     * @param pageId
     * @param x
     * @param y
     * @param hitmode
     * @param userid
     * @param bNeedRedraw
     */
    public int annotHittestPoint(int ciid, long docId, long pageId, int x,
            int y, int hitmode, long userid, int bNeedRedraw)

    {
        // Point, rectangle and line hit tests use 816, 817 and 826; here userid is a long, while
        // the rectangle and line forms take an int.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"annot_hittest_point\">"
                + "<ciid>"
                + ciid
                + "</ciid>"
                + "<docId>"
                + docId
                + "</docId>"
                + "<pageId>"
                + pageId
                + "</pageId>"
                + "<point_x>"
                + x
                + "</point_x>"
                + "<point_y>"
                + y
                + "</point_y>"
                + "<hitMode>"
                + hitmode
                + "</hitMode><userId>"
                + userid
                + "</userId><reDraw>"
                + bNeedRedraw
                + "</reDraw></MSG>";

        return confHandler.confHandleMsg(confHandle,816, xmldata,
                null);
    }

    /**
     * Annot 根据划框进行查询
     * 
     * @param ciid
     * @param docId
     * @param pageId
     * @param rect_left
     * @param rect_top
     * @param rect_right
     * @param rect_bottom
     * @param hitmode
     * @param userid
     * @param bNeedRedraw
     */
    public int annotHittestRect(int ciid, long docId, long pageId,
            int rect_left, int rect_top, int rect_right, int rect_bottom,
            int hitmode, int userid, int bNeedRedraw)
    {
        // Rectangle edges are written left, top, right, bottom, matching the parameter order.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Annot_HittestRect\">"
                + "<ciid>"
                + ciid
                + "</ciid>"
                + "<docId>"
                + docId
                + "</docId>"
                + "<pageId>"
                + pageId
                + "</pageId>"
                + "<rect_left>"
                + rect_left
                + "</rect_left>"
                + "<rect_top>"
                + rect_top
                + "</rect_top>"
                + "<rect_right>"
                + rect_right
                + "</rect_right>"
                + "<rect_bottom>"
                + rect_bottom
                + "</rect_bottom><hitMode>"
                + hitmode
                + "</hitMode>"
                + "<userId>"
                + userid
                + "</userId><reDraw>"
                + bNeedRedraw + "</reDraw></MSG>";

        return confHandler.confHandleMsg(confHandle,817, xmldata,
                null);
    }

    /**
     * Annot 根据线段进行查询
     * 
     * @param ciid
     * @param docId
     * @param pageId
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param hitmode
     * @param userid
     * @param bNeedRedraw
     */
    public int annotHittestLine(int ciid, long docId, long pageId, int x1,
            int y1, int x2, int y2, int hitmode, int userid, int bNeedRedraw)

    {
        // Start and end points go out as ptStart and ptEnd pairs.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Annot_HittestLine\">"
                + "<ciid>"
                + ciid
                + "</ciid>"
                + "<docId>"
                + docId
                + "</docId>"
                + "<pageId>"
                + pageId
                + "</pageId>"
                + "<ptStart_x>"
                + x1
                + "</ptStart_x>"
                + "<ptStart_y>"
                + y1
                + "</ptStart_y>"
                + "<ptEnd_x>"
                + x2
                + "</ptEnd_x>"
                + "<ptEnd_y>"
                + y2
                + "</ptEnd_y>"
                + "<hitMode>"
                + hitmode
                + "</hitMode>"
                + "<userId>" + userid + "</userId><reDraw>" + bNeedRedraw + "</reDraw></MSG>";

        return confHandler.confHandleMsg(confHandle,826, xmldata,
                null);
    }

    /**
     * Conf更新用户信息
     * 
     * @param usUserID
     *            用户Id
     * @return 0:成功 非0:失败
     */
    public int confUpdateUserinfo(int usUserID, byte[] data)
    {
        // The user data goes as the binary payload under command 116; like the annotation
        // requests, this one has no version element.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Conf_UpdateUserinfo\">"
                + "<UserID>"
                + usUserID
                + "</UserID></MSG>";
        return confHandler.confHandleMsg(confHandle,116, xmldata,
                data);
    }

    public int annotDelete(int ciid)
    {
        // Only ciid is sent, under command 818.
        String xmldata = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<MSG type = \"Annot_Delete\">"
                + "<ciid>"
                + ciid + "</ciid></MSG>";
        return confHandler.confHandleMsg(confHandle,818, xmldata,
                null);
    }

    /**
     * 注册默认图片标注类型
     * 
     * @param ciid
     */
    public int annotRegCustomerType(int ciid)
    {
        // Registers three fixed entries, extendType 0, 1 and 2 with flags 48, 56 and 26; only ciid
        // varies between calls.
        StringBuilder sbXML = new StringBuilder();
        sbXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        sbXML.append("<MSG type = \"Annot_RegCustomerType\">");
        sbXML.append("<ciid>" + ciid + "</ciid>");
        sbXML.append("<DsDefineAnnot>");
        sbXML.append("<extendType>0</extendType>");
        sbXML.append("<flag>48</flag>");
        sbXML.append("</DsDefineAnnot>");
        sbXML.append("<DsDefineAnnot>");
        sbXML.append("<extendType>1</extendType>");
        sbXML.append("<flag>56</flag>");
        sbXML.append("</DsDefineAnnot>");
        sbXML.append("<DsDefineAnnot>");
        sbXML.append("<extendType>2</extendType>");
        sbXML.append("<flag>26</flag>");
        sbXML.append("</DsDefineAnnot>");
        sbXML.append("</MSG>");
        return confHandler.confHandleMsg(confHandle,801,
                sbXML.toString(), null);
    }

    /**
     * 注册图片
     * 
     * @param picPath
     * @param ciid
     */
    public int annotInitResource(String picPath, int ciid)
    {
        // Adds a trailing slash when missing, so 'res' becomes 'res/'; a null picPath throws
        // NullPointerException here.
        if (!picPath.endsWith("/"))
        {
            picPath += "/";
        }
        // The seven names, in this order, match resIndex 0 to 6 in the XML below, which reads
        // sLengs[0] to sLengs[6] directly; adding, removing or reordering a name means changing
        // both.
        String[] sFormats = { "check.bmp",
                "xcheck.bmp",
                "lpointer.bmp",
                "rpointer.bmp",
                "upointer.bmp",
                "dpointer.bmp",
                "lp.bmp" };

        // Each entry is the directory joined to one file name, in the same order as sFormats.
        String[] others = new String[sFormats.length];

        for (int i = 0; i < others.length; i++)
        {
            others[i] = picPath + sFormats[i];
        }

        // Each path is encoded with the platform default charset.
        List<byte[]> picNames = new ArrayList<byte[]>();
        int[] sLengs = new int[others.length];
        int formatLeng = 0;
        for (int i = 0; i < others.length; i++)
        {
            picNames.add(others[i].getBytes());
            // One extra byte per path is reserved for a terminating zero: 'res/check.bmp' is 13
            // bytes, so its sLengs entry is 14.
            sLengs[i] = picNames.get(i).length + 1;// 预留1位\0
            formatLeng += sLengs[i];
        }
        // The payload holds every path back to back, each followed by a zero byte, and is exactly
        // formatLeng bytes long.
        byte[] picsName = new byte[formatLeng];
        int a = 0;
        for (int i = 0; i < picNames.size(); i++)
        {
            for (int j = 0; j < picNames.get(i).length; j++)
            {
                // a always stays below formatLeng inside the inner loop, because formatLeng counts
                // every byte plus one terminator per name.
                if (a < formatLeng)
                {
                    picsName[a] = picNames.get(i)[j];
                    a++;
                }
            }
            // Writes the terminator counted in sLengs: for 'res/check.bmp' the zero lands at
            // offset 13 and the next path starts at 14.
            picsName[a] = 0;
            a++;
        }

        StringBuilder sbXML = new StringBuilder();
        sbXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        sbXML.append("<MSG type = \"Annot_InitResource\">");
        sbXML.append("<ciid>" + ciid + "</ciid>");
        // Format 1002, the 210 by 210 size and the offset 105, half of 210, are the same for all
        // seven items.
        sbXML.append("<Anno_Resource_Item>");
        sbXML.append("<resIndex>" + 0 + "</resIndex>");
        // dataLen comes from sLengs and includes the terminator, so the seven dataLen values add
        // up to the payload length formatLeng.
        sbXML.append("<dataLen>" + sLengs[0] + "</dataLen>");
        sbXML.append("<format>" + 1002 + "</format>");
        sbXML.append("<picWidth>" + 210 + "</picWidth>");
        sbXML.append("<picHeight>" + 210 + "</picHeight>");
        sbXML.append("<ptOffset_x>" + 105 + "</ptOffset_x>");
        sbXML.append("<ptOffset_y>" + 105 + "</ptOffset_y>");
        sbXML.append("</Anno_Resource_Item>");
        sbXML.append("<Anno_Resource_Item>");
        sbXML.append("<resIndex>" + 1 + "</resIndex>");
        sbXML.append("<dataLen>" + sLengs[1] + "</dataLen>");
        sbXML.append("<format>" + 1002 + "</format>");
        sbXML.append("<picWidth>" + 210 + "</picWidth>");
        sbXML.append("<picHeight>" + 210 + "</picHeight>");
        sbXML.append("<ptOffset_x>" + 105 + "</ptOffset_x>");
        sbXML.append("<ptOffset_y>" + 105 + "</ptOffset_y>");
        sbXML.append("</Anno_Resource_Item>");
        sbXML.append("<Anno_Resource_Item>");
        sbXML.append("<resIndex>" + 2 + "</resIndex>");
        sbXML.append("<dataLen>" + sLengs[2] + "</dataLen>");
        sbXML.append("<format>" + 1002 + "</format>");
        sbXML.append("<picWidth>" + 210 + "</picWidth>");
        sbXML.append("<picHeight>" + 210 + "</picHeight>");
        sbXML.append("<ptOffset_x>" + 105 + "</ptOffset_x>");
        sbXML.append("<ptOffset_y>" + 105 + "</ptOffset_y>");
        sbXML.append("</Anno_Resource_Item>");
        sbXML.append("<Anno_Resource_Item>");
        sbXML.append("<resIndex>" + 3 + "</resIndex>");
        sbXML.append("<dataLen>" + sLengs[3] + "</dataLen>");
        sbXML.append("<format>" + 1002 + "</format>");
        sbXML.append("<picWidth>" + 210 + "</picWidth>");
        sbXML.append("<picHeight>" + 210 + "</picHeight>");
        sbXML.append("<ptOffset_x>" + 105 + "</ptOffset_x>");
        sbXML.append("<ptOffset_y>" + 105 + "</ptOffset_y>");
        sbXML.append("</Anno_Resource_Item>");
        sbXML.append("<Anno_Resource_Item>");
        sbXML.append("<resIndex>" + 4 + "</resIndex>");
        sbXML.append("<dataLen>" + sLengs[4] + "</dataLen>");
        sbXML.append("<format>" + 1002 + "</format>");
        sbXML.append("<picWidth>" + 210 + "</picWidth>");
        sbXML.append("<picHeight>" + 210 + "</picHeight>");
        sbXML.append("<ptOffset_x>" + 105 + "</ptOffset_x>");
        sbXML.append("<ptOffset_y>" + 105 + "</ptOffset_y>");
        sbXML.append("</Anno_Resource_Item>");
        sbXML.append("<Anno_Resource_Item>");
        sbXML.append("<resIndex>" + 5 + "</resIndex>");
        sbXML.append("<dataLen>" + sLengs[5] + "</dataLen>");
        sbXML.append("<format>" + 1002 + "</format>");
        sbXML.append("<picWidth>" + 210 + "</picWidth>");
        sbXML.append("<picHeight>" + 210 + "</picHeight>");
        sbXML.append("<ptOffset_x>" + 105 + "</ptOffset_x>");
        sbXML.append("<ptOffset_y>" + 105 + "</ptOffset_y>");
        sbXML.append("</Anno_Resource_Item>");
        sbXML.append("<Anno_Resource_Item>");
        sbXML.append("<resIndex>" + 6 + "</resIndex>");
        sbXML.append("<dataLen>" + sLengs[6] + "</dataLen>");
        sbXML.append("<format>" + 1002 + "</format>");
        sbXML.append("<picWidth>" + 210 + "</picWidth>");
        sbXML.append("<picHeight>" + 210 + "</picHeight>");
        sbXML.append("<ptOffset_x>" + 105 + "</ptOffset_x>");
        sbXML.append("<ptOffset_y>" + 105 + "</ptOffset_y>");
        sbXML.append("</Anno_Resource_Item>");
        sbXML.append("</MSG>");
        // The packed names go as the binary payload under command 800.
        return confHandler.confHandleMsg(confHandle,800,
                sbXML.toString(), picsName);
    }

    /**
     * Replaces only &, < and >; quotes pass through unchanged, and every call in this class puts
     * the result inside element content. For example, 'A&B<1>' becomes 'A&amp;B&lt;1&gt;'.
     */
    private static String escapeXml(Object value)
    {
        // String.valueOf accepts any object and turns null into the four characters 'null', so a
        // null argument is sent as that text.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
            // & is replaced too, so text that already looks like an entity, such as '&lt;', is
            // sent as '&amp;lt;' and arrives literally.
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            default:
                sb.append(c);
                break;
            }
        }
        return sb.toString();
    }
}
