/*
 * Defines the operations a conference backend offers: starting, inviting to, muting, kicking from
 * and ending audio and data conferences, plus helpers that reformat account names and report IDs.
 * Most commands take and return strings, and notifyDataConfInfo is the inbound path through which
 * server messages are fed back in. getServerType reports the backend through one of the three
 * constants below.
 */
package com.huawei.conference;

import com.huawei.data.ExecuteResult;

public interface ConferenceInterface {
    
    public static final int UNKOWN_SERVER = 0;
    
    public static final int HW_UC_SERVER = 1;
    
    public static final int UC_ONE_SERVER = 2;
    
    public void setRecallID(String callback);
    
    public void notifyDataConfInfo(String info);
    
    public String startAudioConference(String data);
    
    public String startDataConference(String data);
    
    public String inviteDataConfAttendees(String data);
    
    public String inviteAudioConfAttendees(String data);
    
    public void terminateAudioConference();
    
    public String terminateDataConference();
    
    public void terminateMultimediaConference();
    
    public String changeUserAccount(String data);
    
    public String getSiteID();
    
    public String getConfID(String data);
    
    public String getConfKey(String data);
    
    public String kickoffAudioConfAttendee(String data);
    
    public String kickoffDataConfAttendee(String data);
    
    public String setAudioConfAttendeeMute(String data);
    
    public String cancelAudioConfAttendeeMute(String data);
    
    public String getBindNumber();
    
    public int getServerType();
    
    @Deprecated
    public String leaveAudioConf();
    
    public String convertUserName();
    
    /**
     * Unlike the string-based commands above, it returns a structured ExecuteResult.
     */
    public ExecuteResult conferenceControl(String userName, String maxUsers, String dataconf, int controlType,
        int allMute, String hosterPWD, String attendeePWD, String account);
}
