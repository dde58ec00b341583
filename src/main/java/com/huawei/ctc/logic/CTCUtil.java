/*
 * Implements the conference interface as a singleton that mostly forwards to CTCLogic's shared
 * instance, dropping some parameters and reordering others on the way. Two methods take other
 * paths. createRandomNum calls a handler and returns null. conferenceControl builds its message
 * and sends it through a ServiceProxy created for that call instead of the shared one.
 */
package com.huawei.ctc.logic;

import com.huawei.data.CtcMemberEntity;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.msghandler.CreateRandomNumHandler;
import com.huawei.msghandler.callas.ConfControlHandler;
import com.huawei.service.ServiceProxy;
import com.huawei.service.EspaceService;

import java.util.Collection;

public class CTCUtil implements CTCInterface {
    /**
     * Created eagerly; the private constructor below keeps it the only instance.
     */
    private static CTCUtil instance = new CTCUtil();
    private CTCUtil(){
        
    }
    
    public static CTCUtil getInstance() {
		return instance;
	}

    /**
     * serverType and mediaType are not passed on, so the stop request carries only the account and
     * conference ID.
     */
    @Override
    public ExecuteResult stopConferenceReq(String myEspaceAccount, String confId, int serverType,
            int mediaType){
        
        return CTCLogic.getInstance().sendStopConferenceRequest(myEspaceAccount, confId);
        
    }
    
    @Override
    public ExecuteResult addMemberReq(String myEspaceAccount,
            String confId, Collection<CtcMemberEntity> members, int serverType){
        return CTCLogic.getInstance().sendAddMemberRequest(myEspaceAccount, confId, members);
    }
    
    @Override
    public ExecuteResult delMemberReq(String myEspaceAccount,
            String confId, String phoneNum, String domain, int serverType){
        // domain and serverType are dropped, so the request is built from the account, conference
        // ID and phone number only.
        return CTCLogic.getInstance().sendDelMemberRequest(myEspaceAccount, confId, phoneNum);
    }
    
    @Override
    public ExecuteResult getConfListReq(String myEspaceAccount,
            int type, int pageNum){
        return CTCLogic.getInstance().sendGetConfListRequest(myEspaceAccount, type, pageNum);
    }
    
    @Override
    public ExecuteResult getConfListReq(String myEspaceAccount,
            int type, int pageNum, int serverType){
        return CTCLogic.getInstance().sendGetConfListRequest(myEspaceAccount, type, pageNum,serverType);
    }
    
    @Override
    public ExecuteResult getMemberReq(String myEspaceAccount,
            String confId){
        return CTCLogic.getInstance().sendGetMemberRequest(myEspaceAccount, confId);
    }
    
    @Override
    public  ExecuteResult modifyTalkModeReq(String myEspaceAccount, String confId,
            String number, String domain, short auth){
        // domain is not forwarded; auth goes through unchanged as a short.
        return CTCLogic.getInstance().sendModifyTalkModeRequest(myEspaceAccount, confId, number, auth);
    }
    
    @Override
    public ExecuteResult getConferenceInfo(String myEspaceAccount, String confID, int type){
        // myEspaceAccount is accepted but not used; only confID and type reach the request.
        return CTCLogic.getInstance().getConferenceInfo(confID, type);
    }

    @Override
    public ExecuteResult joinConference(String myEspaceAccount, String confID, String joinNumber,String dispalyNumber, int type, String presider){
        return CTCLogic.getInstance().getJoinConferenceRequest(myEspaceAccount, confID, joinNumber,dispalyNumber,  type , presider);
    }
    @Override
    public ExecuteResult createRandomNum(String myEspaceAccount) {
        CreateRandomNumHandler.onSipNotify(); 
        return null;
    }
    @Override
    public ExecuteResult reportTerminalType(String callId,
            String myEspaceAccount, String confId, boolean subscribe){
        
        // Reads location and maaDeployId from the call manager's VoIP configuration each time, so
        // that configuration must be reachable when this method runs. callId is not used.
        return CTCLogic.getInstance().reportTerminalType(myEspaceAccount, confId, subscribe, EspaceService.getService().callManager.getVoipConfig().getLocation(), EspaceService.getService().callManager.getVoipConfig().getMaaDeployID());
    }
    @Override
    public ExecuteResult upgradeConference(String callId, String confId, String myEspaceAccount){
        // callId is not used. The other two arguments are swapped into the order CTCLogic expects,
        // with confId first.
        return CTCLogic.getInstance().upgradeConference(confId, myEspaceAccount);
    }
    @Override
    public ExecuteResult createConferenceReq(String emcee, String subject,
            int type, String myeSpaceAccount, int beginTime, int endTime,
            int duration, boolean isSms, Collection<CtcMemberEntity> users) {
        return CTCLogic.getInstance().createConferenceResquest(emcee, subject, type, myeSpaceAccount, beginTime, endTime,duration,  isSms, users);
        
    }

    @Override
    public ExecuteResult conferenceControl(String from, String name, String to,
            int type_ack, int way_ctl, String attendNum,
            String confPassword, String subject) {
        ArgMsg msg = ConfControlHandler.getRequestData(from, name, to,
                type_ack, way_ctl, attendNum, confPassword, subject);
        // A new proxy is created for each call, unlike the shared proxy held by CTCLogic, so any
        // state a proxy keeps is not shared with other requests.
        ServiceProxy proxy=new ServiceProxy();
        
        return proxy.sendRequest(msg);
        
    }
}
