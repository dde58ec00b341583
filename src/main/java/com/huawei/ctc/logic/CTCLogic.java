/*
 * Turns conference operations into request messages and sends them. Each method asks a handler
 * class for a message built from its arguments, passes that message to one ServiceProxy and
 * returns the proxy's ExecuteResult unchanged. A single eagerly created instance, reached through
 * getInstance, owns that proxy, so every call shares it. Methods that take member collections
 * first copy each member entity into the message's own number type.
 */
package com.huawei.ctc.logic;

import com.huawei.data.CtcMemberEntity;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.AddConferenceMember;
import com.huawei.ecs.mip.msg.CreateConference;
import com.huawei.msghandler.callas.AddConfMemberHandler;
import com.huawei.msghandler.callas.CreateConferenceCTCHandler;
import com.huawei.msghandler.callas.GetConferenceListHandler;
import com.huawei.msghandler.callas.GetMemberInfoHandler;
import com.huawei.msghandler.callas.JoinConferenceHandler;
import com.huawei.msghandler.callas.ModifyMemberRightHandler;
import com.huawei.msghandler.callas.QueryConfInfoHandler;
import com.huawei.msghandler.callas.RemoveConferenceMemberHandler;
import com.huawei.msghandler.callas.ReportTypeHandler;
import com.huawei.msghandler.callas.StopConferenceHandler;
import com.huawei.msghandler.callas.UpgradeConferenceHandler;
import com.huawei.service.ServiceProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CTCLogic {
    /**
     * Created when the class initializes and never reassigned, so getInstance never returns null
     * and needs no locking.
     */
    private static CTCLogic instance = new CTCLogic();

    private ServiceProxy serviceProxy;

    /**
     * Private, so the shared instance is the only one. Its proxy is built once here and reused by
     * every request.
     */
    private CTCLogic() {
        this.serviceProxy = new ServiceProxy();
    }

    public ExecuteResult sendStopConferenceRequest(String myEspaceAccount,
            String confId) {
        ArgMsg msg = StopConferenceHandler.getRequestData(myEspaceAccount,
                confId);
        return this.serviceProxy.sendRequest(msg);
    }
    
    public ExecuteResult sendAddMemberRequest(String myEspaceAccount,
            String confId, Collection<CtcMemberEntity> members){
        // A null members collection is treated as empty, and the request is still built and sent
        // with an empty user list. Three values are copied from each member: the display name,
        // getEspaceNumber as the account, and getNumber as the value.
        List<AddConferenceMember.Num> users = new ArrayList<AddConferenceMember.Num>();
        if (members!=null ) {
            for(CtcMemberEntity member : members){                
                AddConferenceMember.Num num = new AddConferenceMember.Num();
                num.setDisplayName(member.getDispalyName());
                num.setEspaceAccount(member.getEspaceNumber());
                num.setValue(member.getNumber());
                users.add(num);
            } 
        }
        
        BaseMsg msg = AddConfMemberHandler.getRequestData(myEspaceAccount, confId, users);
        return this.serviceProxy.sendRequest(msg);
    }
    
    public ExecuteResult sendDelMemberRequest(String myEspaceAccount,
            String confId, String phoneNum){
        ArgMsg msg = RemoveConferenceMemberHandler.getRequestData(myEspaceAccount, confId, phoneNum);
        return this.serviceProxy.sendRequest(msg);
    }
    
    public ExecuteResult sendGetConfListRequest(String myEspaceAccount,
            int type, int pageNum){
        // This overload fixes the server type at 1; the other overload passes the caller's int
        // narrowed to short.
        ArgMsg msg = GetConferenceListHandler.getRequestData(myEspaceAccount,type, pageNum,(short)1);
        return this.serviceProxy.sendRequest(msg);
    }
    
    public ExecuteResult sendGetConfListRequest(String myEspaceAccount,
            int type, int pageNum, int serverType){
        // The cast keeps only the low 16 bits, so a serverType of 65537 is sent as 1.
        ArgMsg msg = GetConferenceListHandler.getRequestData(myEspaceAccount,type, pageNum,(short)serverType);
        return this.serviceProxy.sendRequest(msg);
    }
    
    public ExecuteResult sendGetMemberRequest(String myEspaceAccount,
            String confId){
        BaseMsg msg = GetMemberInfoHandler.getRequestData(myEspaceAccount, confId);
        return this.serviceProxy.sendRequest(msg);
    }
    
    public  ExecuteResult sendModifyTalkModeRequest(String myEspaceAccount, String confId,
            String number, short auth){
        ArgMsg msg = ModifyMemberRightHandler.getRequestData(myEspaceAccount, confId, number, auth);
        return this.serviceProxy.sendRequest(msg);
    }
    
    /**
     * No account is taken here; the query message is built from the conference ID and type alone.
     */
    public ExecuteResult getConferenceInfo(String confID, int type){
        ArgMsg msg = QueryConfInfoHandler.getRequestData(confID, type);
        return this.serviceProxy.sendRequest(msg);
    }
    
    public ExecuteResult getJoinConferenceRequest(String account, String confID, String joinNumber,String displayNumber, int type, String presider){
        // type is narrowed to short before the handler sees it, so values outside -32768..32767
        // wrap around.
        BaseMsg baseMsg = JoinConferenceHandler.getRequestData(account, confID, joinNumber, displayNumber, (short)type, presider);
        return this.serviceProxy.sendRequest(baseMsg);
    }
    
    public static CTCLogic getInstance() {
        return instance;
    }

    public ExecuteResult reportTerminalType(String myEspaceAccount,
            String confId, boolean subscribe, short location, String maaDeployId) {
        ArgMsg msg = ReportTypeHandler.getRequestData(myEspaceAccount,
                confId, subscribe, location, maaDeployId);
        return this.serviceProxy.sendRequest(msg);
    }
    
    /**
     * Takes confId first but hands the handler myEspaceAccount first; keep that mapping when
     * changing either signature.
     */
    public ExecuteResult upgradeConference(String confId, String myEspaceAccount){
        ArgMsg msg = UpgradeConferenceHandler.getRequestData(myEspaceAccount, confId);
        return this.serviceProxy.sendRequest(msg);
    }
    
    /**
     * Unlike sendAddMemberRequest, this method iterates users without a null check, so a null
     * collection throws NullPointerException before any request is sent. Six values are copied
     * from each member in collection order: display name, email, number, account, getEspaceNumber
     * and role. An empty collection sends a request with no members.
     */
    public ExecuteResult createConferenceResquest(String emcee, String subject, int type, String myeSpaceAccount, int beginTime, int endTime, int duration, boolean isSms, Collection<CtcMemberEntity> users) {
        ArrayList<CreateConference.Num> Numsend= new ArrayList<CreateConference.Num>();
        for(CtcMemberEntity user : users){
            CreateConference.Num userSend = new CreateConference.Num();
            userSend.setDisplayName(user.getDispalyName());
            userSend.setEmail(user.getEmail());
            userSend.setValue(user.getNumber());
            userSend.setAccount(user.getAccount());
            userSend.setEspaceAccount(user.getEspaceNumber());
            userSend.setRole(user.getRole());
            Numsend.add(userSend);
        }
        ArgMsg msg=CreateConferenceCTCHandler.getRequestData(emcee, subject,type, myeSpaceAccount, beginTime, endTime, duration, isSms, Numsend);
        return this.serviceProxy.sendRequest(msg);
    }
}
