/*
 * Parses the body of an incoming conference message into typed fields. The text inside the body
 * element, or inside its CDATA section, is read as CRLF-separated key=value lines whose keys are
 * the TAG_ constants. The cmd-type and service-type values are then compared against the codes
 * below. HWUCConferenceProcess writes outgoing bodies in the same key=value format and reads
 * parsed instances back through the getters. The setters let a caller overwrite any field after
 * parsing.
 */
package com.huawei.conference;

import com.huawei.utils.StringUtil;

public class DataConfSIPInfo {
    
    public static final String TAG = "DataConfSIPInfo";
    
    public static final String CODE_SERVICE_TYPE_AUDIO = "1";
    
    public static final String CODE_SERVICE_TYPE_DATA = "3";
    
    public static final String TAG_CDATA_START = "<![CDATA[";
    
    public static final String TAG_CDATA_END = "]]>";
    
    public static final String TAG_SERVICE_TYPE = "service-type";
    
    public static final String TAG_CMD_TYPE = "cmd-type";
    
    public static final String TAG_CONF_ID = "call-id";
    
    public static final String TAG_SERVER_IP = "cwms-ip";
    
    public static final String TAG_CONF_KEY = "token";
    
    public static final String TAG_END_TIME = "timeStamp";
    
    public static final String TAG_ATTENDEE_ID = "attendee-eid";
    
    public static final String TAG_CONFID_TYPE = "confid-type";
    
    public static final String TAG_PORTAL_URL = "portal-url";
    
    /**
     * Codes carried in cmd-type. HWUCConferenceProcess sends the *_REQ and mute codes, and it
     * reacts to the create results, the attendee events, INVITE_ATTENDEE_HWUC and CONF_END in
     * incoming messages.
     */
    public static final class CmdType {
        
        public static final String ADD_CONF_MEM_REQ = "200";
        
        public static final String DEL_CONF_MEM_REQ = "201";
        
        public static final String CREATE_CONF_FAILED = "214";
        
        public static final String CREATE_CONF_NO_PRIORITY = "215";
        
        public static final String CREATE_CONF_SUCCEED = "216";
        
        public static final String ATTENDEE_JOINED = "221";
        
        public static final String ATTENDEE_JOIN_FAILED = "222";
        
        public static final String ATTENDEE_LEAVE = "223";
        
        public static final String CANCEL_ATTENDEE_MUTE = "231";
        
        public static final String SET_ATTENDEE_MUTE = "232";
        
        public static final String END_CONF_REQ = "240";
        
        public static final String CREATE_CONF_REQ = "241";
        
        public static final String CONF_END = "242";
        
        public static final String INVITE_ATTENDEE_HWUC = "261";
    }
    
    /**
     * A field whose key is absent keeps its default: "0" for command, service type, conference ID,
     * server IP, key and end time, and null for the last three, so absence of those three shows up
     * as null.
     */
    private String mCmdType = "0";
    
    private String mServiceType = "0";
    
    private String mConfID = "0";
    
    private String mServerIP = "0";
    
    private String mConfKey = "0";
    
    private String mEndTime = "0";
    
    private String mAttendeeID = null;
    
    private String confIDType = null;
    
    private String portalURL = null;
    
    /**
     * If no body is found, every field keeps its default. When a key repeats, the last line wins,
     * and unknown keys are ignored.
     */
    public DataConfSIPInfo(String strBody) {
        String infoBody = StringUtil.findStringElement(strBody, "<body", "</body>");
        if (null != infoBody) {
            if (infoBody.contains(TAG_CDATA_START)) {
                infoBody = StringUtil.findStringElement(infoBody, TAG_CDATA_START, TAG_CDATA_END);
            }
            else {
                // Without CDATA, everything up to and including the first '>' is dropped, which
                // removes what is left of the opening body tag. With no '>', indexOf gives -1,
                // startPos is 0 and the text is kept whole.
                int startPos = infoBody.indexOf(">") + 1;
                infoBody = infoBody.substring(startPos);
            }
        }
        if (null == infoBody) {
            return;
        }
        // Lines must be separated by CRLF. A body that uses bare LF stays a single line, which is
        // skipped unless it holds exactly one '='.
        String[] str = infoBody.split("\r\n");
        for (String s : str) {
            String[] result = s.split("=");
            // A line counts only if it splits into exactly two parts. "token=" yields one part,
            // because String.split drops trailing empty strings. "portal-url=a?b=c" yields three
            // parts. Both lines are skipped.
            if (result.length == 2) {
                if (result[0].equals(TAG_SERVICE_TYPE)) {
                    mServiceType = result[1];
                }
                else if (result[0].equals(TAG_CMD_TYPE)) {
                    mCmdType = result[1];
                }
                else if (result[0].equals(TAG_CONF_ID)) {
                    String call = result[1];
                    // The conference ID is the text after the first hyphen: "sip-12345" gives
                    // "12345", "a-b-c" gives "b-c", and a value with no hyphen is kept whole.
                    int index = call.indexOf("-");
                    if (-1 != index) {
                        mConfID = result[1].substring(index + 1);
                    }
                    else {
                        mConfID = result[1];
                    }
                }
                else if (result[0].equals(TAG_SERVER_IP)) {
                    mServerIP = result[1];
                }
                else if (result[0].equals(TAG_CONF_KEY)) {
                    mConfKey = result[1];
                }
                else if (result[0].equals(TAG_END_TIME)) {
                    mEndTime = result[1];
                }
                else if (result[0].equals(TAG_ATTENDEE_ID)) {
                    mAttendeeID = result[1];
                }
                else if (result[0].equals(TAG_CONFID_TYPE)) {
                    confIDType = result[1];
                }
                else if (result[0].equals(TAG_PORTAL_URL)) {
                    portalURL = result[1];
                }
            }
        }
    }
    
    public String getCmdType() {
        return mCmdType;
    }
    
    public void setCmdType(String cmdType) {
        this.mCmdType = cmdType;
    }
    
    public String getServiceType() {
        return mServiceType;
    }
    
    public void setServiceType(String mServiceType) {
        this.mServiceType = mServiceType;
    }
    
    public String getConfID() {
        return mConfID;
    }
    
    public void setConfID(String mConfID) {
        this.mConfID = mConfID;
    }
    
    public String getServerIP() {
        return mServerIP;
    }
    
    public void setServerIP(String mServerIP) {
        this.mServerIP = mServerIP;
    }
    
    public String getConfKey() {
        return mConfKey;
    }
    
    public void setConfKey(String mConfKey) {
        this.mConfKey = mConfKey;
    }
    
    public String getEndTime() {
        return mEndTime;
    }
    
    public void setEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }
    
    public String getAttendeeID() {
        return mAttendeeID;
    }
    
    public void setAttendeeID(String mAttendeeID) {
        this.mAttendeeID = mAttendeeID;
    }
    
    public String getConfIDType() {
        return confIDType;
    }
    
    public void setConfIDType(String confIDType) {
        this.confIDType = confIDType;
    }
    
    public String getPortalURL() {
        return portalURL;
    }
    
    public void setPortalURL(String portalURL) {
        this.portalURL = portalURL;
    }
    
    @Override
    public String toString() {
        return "DataConfSIPInfo [mCmdType=" + mCmdType + ", mServiceType=" + mServiceType + ", mConfID=" + mConfID
            + ", mServerIP=" + mServerIP + ", mConfKey=" + mConfKey + ", mEndTime=" + mEndTime + ", mAttendeeID="
            + mAttendeeID + ", confIDType=" + confIDType + ", portalURL=" + portalURL + "]";
    }  
    
}
