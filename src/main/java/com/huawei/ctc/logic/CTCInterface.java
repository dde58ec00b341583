/*
 * Declares the conference operations offered to callers, each returning an ExecuteResult. CTCUtil
 * implements it by forwarding most calls to CTCLogic, which builds a request message and sends it
 * through a ServiceProxy. Several parameters here, such as serverType, mediaType, domain and
 * callId, are in the signatures but are not used by that implementation.
 */
package com.huawei.ctc.logic;

import com.huawei.data.CtcMemberEntity;
import com.huawei.data.ExecuteResult;

import java.util.Collection;

public interface CTCInterface {

    public ExecuteResult stopConferenceReq(String myEspaceAccount, String confId, int serverType,
            int mediaType);
    
    public ExecuteResult addMemberReq(String myEspaceAccount, String confId, Collection<CtcMemberEntity> members, int serverType);
    
    public ExecuteResult delMemberReq(String myEspaceAccount, String confId, String phoneNum, String domain, int serverType);
    
    /**
     * Of the two overloads, this one leaves the server type to the implementation, and CTCUtil
     * sends 1 for it. The next overload passes the server type explicitly.
     */
    public ExecuteResult getConfListReq(String myEspaceAccount, int type, int pageNum);
    
    public ExecuteResult getConfListReq(String myEspaceAccount, int type, int pageNum, int serverType);
    
    public ExecuteResult getMemberReq(String myEspaceAccount, String confId);
    
    public  ExecuteResult modifyTalkModeReq(String myEspaceAccount, String confId,
            String number, String domain, short auth);
    
    public ExecuteResult getConferenceInfo(String myEspaceAccount, String confID, int type);
    
    public ExecuteResult joinConference(String myEspaceAccount, String confID, String joinNumber, String dispalyNumber, int type, String displayName);
    
    public ExecuteResult createRandomNum(String myEspaceAccount);

    public ExecuteResult reportTerminalType(String callId, String myEspaceAccount, String confId, boolean subscribe);

    public ExecuteResult upgradeConference(String callId, String confId, String myEspaceAccount);
    
    public ExecuteResult createConferenceReq(String emcee, String subject, int type, String myeSpaceAccount, int beginTime, int endTime, int duration, boolean isSms,
            Collection<CtcMemberEntity> users);


    public ExecuteResult conferenceControl(String from, String name, String to, int type_ack,
            int way_ctl, String attendNum, String confPassword, String subject);

}
