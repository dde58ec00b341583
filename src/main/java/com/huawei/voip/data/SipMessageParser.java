/*
 * Turns the tagged, XML-style text of an incoming call notification into a CallSession.
 * parserCallComing pulls the call id, remote and called URIs, session id, SDP flag,
 * P-Asserted-Identity data, the last history element and the control ability from their elements,
 * then fills the session. parserPAINumber and paserControlAbility are called from it and can also
 * be applied to an existing session; parserHistoryNumber does this for the PAI and history-info
 * data.
 */
package com.huawei.voip.data;

import com.huawei.utils.StringUtil;
import com.huawei.voip.CallSession;

public class SipMessageParser
{
    /**
     * Exact p-notification values mapped to caller or callee control; any other value leaves the
     * session's control unchanged.
     */
    private static final String CALLERCONTROL = "caller-control";
    
    private static final String CALLEECONTROL = "called-control";
    
    /**
     * Remote and called URIs are normalised with getPhoneToUri before display numbers are derived
     * from them; the session is built with a null first argument.
     */
    public static CallSession parserCallComing(String msg)
    {
        // 呼叫ID
        String callID = StringUtil.findStringElement(msg, "<id>", "</id>");
        // 号码
        String fromNumber = StringUtil.findStringElement(msg, "<remote-uri>", "</remote-uri>", "");
        // 转换号码格式
        fromNumber = StringUtil.getPhoneToUri(fromNumber);
        // 拨打方号码
        String fromDisplayNumber = StringUtil.getDisplayNumberFromURI(fromNumber);
        // 被叫号码
        String toNumber = StringUtil.findStringElement(msg, "<to-uri>", "</to-uri>", "");
        // 转换号码格式
        toNumber = StringUtil.getPhoneToUri(toNumber);
        // 接收方号码
        String toDisplayNumber = StringUtil.getDisplayNumberFromURI(toNumber);
        // session id
        String sessionID = StringUtil.findStringElement(msg, "<session-id>", "</session-id>", "");
        
        // 创建呼叫会话
        CallSession callSession = new CallSession(null, callID, sessionID, fromNumber, toNumber);
        // 是否带sdp,1 带 0 不带
        String sdp = StringUtil.findStringElement(msg, "<with-sdp>", "</with-sdp>", "");
        // Runs before the phone-user test below, which reads the PAI number set here.
        parserPAINumber(msg, callSession);
        callSession.setPaiDisplayName(StringUtil.findStringElement(msg,
                "<p-asserted-identity-displayname>",
                "</p-asserted-identity-displayname>",
                ""));
        // 解析最新的history数据
        String last = StringUtil.findLastStringElement(msg, "<history-element>", "</history-element>", null);
        // Only the last history-element counts; e.g. with two elements, the second one's number is
        // stored.
        callSession.setHistoryNumber(StringUtil.getDisplayNumberFromURI(last));
        // Only the exact text 1 enables SDP; 0, empty or any other value gives false.
        callSession.setSdp("1".equals(sdp));
        // Evaluates as from-contains OR (PAI non-null AND PAI contains), so user=phone in either
        // URI marks a phone user.
        boolean phoneNumber = fromNumber.contains("user=phone") || callSession.getPaiNumber() != null
                && callSession.getPaiNumber().contains("user=phone");
        callSession.setPhoneUser(phoneNumber);
        callSession.setRawData(msg);
        callSession.setFromDisplayNumber(fromDisplayNumber);
        callSession.setToDisplayNumber(toDisplayNumber);
        // Runs last and may set the call control; see paserControlAbility.
        paserControlAbility(callSession, msg);
        return callSession;
    }
    
    public static void parserPAINumber(String msg, CallSession callsession)
    {
        // Returns with the session unchanged when there is no session or no message text.
        if (callsession == null || StringUtil.isStringEmpty(msg))
        {
            return;
        }
        String paiCallingNumber = StringUtil.findStringElement(msg,
                "<p-asserted-identity-uri>",
                "</p-asserted-identity-uri>",
                "");
        callsession.setPaiNumber(StringUtil.getDisplayNumberFromURI(paiCallingNumber));
        
        // 获取tel号码，去掉分号后的参数
        String paiTellNumber = StringUtil.findStringElement(msg,
                "<p-asserted-identity-tel-uri>",
                "</p-asserted-identity-tel-uri>",
                "");
        paiTellNumber = StringUtil.getDisplayNumberFromURI(paiTellNumber);
        // Parameters from the first semicolon on are dropped, e.g. 12345;ext=9 becomes 12345.
        if (paiTellNumber != null && paiTellNumber.contains(";"))
        {
            paiTellNumber = paiTellNumber.substring(0, paiTellNumber.indexOf(";"));
        }
        callsession.setTellNumber(paiTellNumber);
    }
    
    public static void parserHistoryNumber(CallSession callSession, String msg)
    {
        parserPAINumber(msg, callSession);
        // Reads the whole history-info element rather than the last history-element, and keeps the
        // stored history number when this lookup returns null.
        String history = StringUtil.findStringElement(msg, "<history-info>", "</history-info>");
        if (history != null)
        {
            callSession.setHistoryNumber(StringUtil.getDisplayNumberFromURI(history));
        }
    }
    
    public static void paserControlAbility(CallSession callSession, String parm)
    {
        String tempString = StringUtil.findStringElement(parm, "<p-notification>", "</p-notification>");
        // A missing or empty p-notification leaves the control ability as it was.
        if (StringUtil.isStringEmpty(tempString))
        {
            return;
        }
        
        if (CALLERCONTROL.equals(tempString))
        {
            callSession.setCallControl(CallSession.CallControl.CALLER);
        }
        else if (CALLEECONTROL.equals(tempString))
        {
            callSession.setCallControl(CallSession.CallControl.CALLEE);
        }
        
    }
}
