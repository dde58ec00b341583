/*
 * Supplies a second conference process as a lazily created singleton. Its working overrides pass
 * incoming SIP info text to the SIPUtil singleton and leave an audio call by sending the inherited
 * recallid in a short call XML. The remaining overrides return null or 0, or do nothing.
 */
package com.huawei.conference;

import com.huawei.ctc.logic.SIPUtil;
import com.huawei.data.ExecuteResult;

/**
 * UC2.0提供的会议服务
 */
public class UCTwoConferenceProcess extends ConferenceBase {

    /**
     * 单例
     */
    private static UCTwoConferenceProcess ins;

    private UCTwoConferenceProcess() {
        ins = this;
    }

    /**
     * The first call creates the instance; the private constructor also stores itself in ins.
     */
    public static UCTwoConferenceProcess getIns() {
        if (ins == null)
            ins = new UCTwoConferenceProcess();

        return ins;
    }

    @Override
    public String startAudioConference(String strAttendeeID) {
        return null;
    }

    @Override
    public String startDataConference(String strAttendeeID) {
        return null;
    }

    @Override
    public String inviteDataConfAttendees(String attendeeID) {
        return null;
    }

    @Override
    public String inviteAudioConfAttendees(String attendeeID) {
        return null;
    }

    @Override
    public void notifyDataConfInfo(String param) {
        // The raw text is forwarded unparsed, so SIPUtil does all interpretation. Unlike the other
        // process, this class does not update any conference IDs or call confCallback here.
        SIPUtil.getInstance().notifySIPInfo(param);
    }

    @Override
    public void terminateAudioConference() {
    }

    @Override
    public String kickoffAudioConfAttendee(String attendeeID) {
        return null;
    }

    @Override
    public String setAudioConfAttendeeMute(String attendeeID) {
        return null;
    }

    @Override
    public String cancelAudioConfAttendeeMute(String attendeeID) {
        return null;
    }

    @Override
    public String changeUserAccount(String userAccount) {
        return null;
    }

    @Override
    public String getSiteID() {
        return null;
    }

    @Override
    public String getConfID(String confID) {
        return null;
    }

    @Override
    public String getConfKey(String confKey) {
        return null;
    }

    @Override
    public int getServerType() {
        // This process reports server type 0.
        return 0;
    }

    @Override
    public String leaveAudioConf() {
        // Here param is a local variable, so the inherited param field is left unchanged. The
        // request uses the same identifier and code 4 as the other process's leave request.
        String param = "<call><id>" + recallid + "</id></call>";
        strRet = usTest
                .executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4, param);
        return strRet;
    }

    @Override
    public String convertUserName() {
        return null;
    }

    @Override
    public String terminateDataConference() {
        return null;
    }

    @Override
    public void terminateMultimediaConference() {
    }

    @Override
    public ExecuteResult conferenceControl(String from, String name,
                                           String to, int flag, int cmdType,
                                           String phoneNum, String pinNum, String dataConfID) {
        return null;
    }

    @Override
    public String kickoffDataConfAttendee(String attendeeID) {
        return null;
    }

}
