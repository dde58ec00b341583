/*
 * Turns temporary-group chat and administration requests into ArgMsg requests and passes each one
 * to the ServiceProxy held by EspaceService. Every operation first fetches the proxy and returns
 * silently when it or the param is null. It then casts the Param to the concrete param type that
 * operation reads, so passing a different Param subtype throws ClassCastException. Most operations
 * send one request per participant and skip the entry whose eSpace number equals the logged-in
 * account, so the local user never addresses itself. The query, create, init and data-conference
 * operations instead send a single request addressed by the param's jid. Message bodies are either
 * taken directly from the param or built as XML by TempGroupUtil.
 */
package com.huawei.message;

import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.message.common.Participant;
import com.huawei.message.common.TempGroupUtil;
import com.huawei.message.param.AdminDataConfCtrlMsgParam;
import com.huawei.message.param.AdminMsgParam;
import com.huawei.message.param.AdminTotalMsgParam;
import com.huawei.message.param.HWUCMessageParam;
import com.huawei.message.param.Param;
import com.huawei.msghandler.TempGroupAdminMsgHandler;
import com.huawei.msghandler.TempGroupMsgHandler;
import com.huawei.service.ServiceProxy;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

import java.util.List;

public class HWUCGroupChatSession implements GroupChatSession
{
    @Override
    public void sendMessageAsync(Param param)
    {
        // The proxy is looked up again on every call, so each send uses whatever proxy the service
        // holds at that moment. A null proxy means nothing can be sent, and the call is dropped
        // without an error or a callback.
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        // Callers must pass an HWUCMessageParam here; the admin param types used by the other
        // operations would fail this cast.
        HWUCMessageParam msgParam = (HWUCMessageParam)param;
        // The guard keeps the string concatenation, and the param's toString, off the normal path;
        // they only run when debug logging is enabled for the eSpaceService tag.
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("Tempgroup:sendMessageAsync():" + msgParam).end();
        }
        
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String msgDetail = msgParam.getMessage();
        // The chat text goes out as one request per participant rather than one request to the
        // group. The group-level to, from and type are repeated in every request, and toSingle
        // picks the recipient. The list is iterated directly, so it must not be null.
        List<Participant> participantList = msgParam.getParticipants();
        for (Participant oneParticipant : participantList)
        {
            String toSingle = oneParticipant.geteSpaceNumber();
            // A participant with an empty eSpace number has no address to send to, so it is
            // skipped rather than producing a request with an empty recipient.
            if (StringUtil.isStringEmpty(toSingle))
            {
                continue;
            }
            // This excludes the local account from the fan-out. Example: participants [self, A, B]
            // produce two requests, one to A and one to B.
            if (!CommonVariables.getIns().getUserAccount().equals(toSingle))
            {
                ArgMsg sendMsg = TempGroupMsgHandler.getRequestData(to, from, type, toSingle, msgDetail);
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                {
                    Logger.beginDebug("eSpaceService").p("Tempgroup:sendMessageAsync():" + sendMsg.toXml()).end();
                }
                // A null request ends the whole method. Participants earlier in the list have
                // already been sent their copy, and later ones get nothing.
                if (null != sendMsg)
                {
                    session.sendGroupMsgRequest(sendMsg);
                }
                else
                {
                    return;
                }
            }
        }
    }
    
    @Override
    public void create(Param param)
    {
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        
        // create sends exactly one request, addressed to the param's jid. Its body is XML built
        // from the group name, the compere's name and number, and the full participant list.
        AdminTotalMsgParam msgParam = (AdminTotalMsgParam)param;
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("Tempgroup:create():" + msgParam).end();
        }
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String bodyJid = msgParam.getJid();
        String adminFlag = msgParam.getFlag();
        String tempgName = msgParam.getGroupName();
        String comperName = msgParam.getCompereName();
        String comperNumber = msgParam.getCompereESpaceNumber();
        List<Participant> participants = msgParam.getParticipants();
        String body = TempGroupUtil.createTempGroupTotalMsgXml(tempgName, comperName, comperNumber, participants);
        ArgMsg sendMsg = TempGroupAdminMsgHandler.getRequestData(to, from, type, body, adminFlag, bodyJid);
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("Tempgroup:create():" + sendMsg.toXml()).end();
        }
        session.sendGroupMsgRequest(sendMsg);
    }
    
    @Override
    public void add(Param param)
    {
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        AdminTotalMsgParam msgParam = (AdminTotalMsgParam)param;
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("Tempgroup:add():" + msgParam).end();
        }
        // getParticipants() here holds the members named in the body. When it is null or empty
        // there is nothing to announce, so no request is built or sent.
        List<Participant> members = msgParam.getParticipants();
        if (members == null || members.size() <= 0)
        {
            return;
        }
        // Recipients come from this old participant list, not from the members list. It is
        // iterated directly, so it must be non-null whenever members is non-empty.
        List<Participant> oldparticipants = msgParam.getOldParticipants();
        
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String adminFlag = msgParam.getFlag();
        String tempgName = msgParam.getGroupName();
        String comperName = msgParam.getCompereName();
        String comperNumber = msgParam.getCompereESpaceNumber();
        
        // The body is built once before the loop, and every recipient gets the same XML. Example:
        // old [self, A, C] and members [B] send two requests, to A and C, each carrying a body
        // that lists B.
        String body = TempGroupUtil.createTempGroupTotalMsgXml(tempgName, comperName, comperNumber, members);
        for (Participant participant : oldparticipants)
        {
            String bodyJid = participant.geteSpaceNumber();
            // Entries with an empty number are skipped, as is the local account, so only
            // addressable remote members receive the update.
            if (!StringUtil.isStringEmpty(bodyJid))
            {
                if (!CommonVariables.getIns().getUserAccount().equals(bodyJid))
                {
                    ArgMsg sendMsg = TempGroupAdminMsgHandler.getRequestData(to, from, type, body, adminFlag, bodyJid);
                    if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    {
                        Logger.beginDebug("eSpaceService").p("Tempgroup:add():" + sendMsg.toXml()).end();
                    }
                    session.sendGroupMsgRequest(sendMsg);
                }
            }
        }
    }
    
    @Override
    public void leave(Param param)
    {
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        AdminMsgParam msgParam = (AdminMsgParam)param;
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("Tempgroup:leave():" + msgParam).end();
        }
        // Every participant except the local account receives the same param-supplied body and
        // flag. No XML is built here.
        List<Participant> participants = msgParam.getParticipants();
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String body = msgParam.getBody();
        String adminFlag = msgParam.getFlag();
        
        for (Participant participant : participants)
        {
            String bodyJid = participant.geteSpaceNumber();
            if (!CommonVariables.getIns().getUserAccount().equals(bodyJid))
            {
                ArgMsg sendMsg = TempGroupAdminMsgHandler.getRequestData(to, from, type, body, adminFlag, bodyJid);
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                {
                    Logger.beginDebug("eSpaceService").p("Tempgroup:leave():" + sendMsg.toXml()).end();
                }
                session.sendGroupMsgRequest(sendMsg);
            }
        }
    }
    
    @Override
    public void destroy(Param param)
    {
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        AdminMsgParam msgParam = (AdminMsgParam)param;
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("Tempgroup:destroy():" + msgParam).end();
        }
        
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String body = msgParam.getBody();
        String adminFlag = msgParam.getFlag();
        List<Participant> participants = msgParam.getParticipants();
        for (Participant participant : participants)
        {
            String bodyJid = participant.geteSpaceNumber();
            // As in sendMessageAsync, participants with no eSpace number are skipped before the
            // self check.
            if (StringUtil.isStringEmpty(bodyJid))
            {
                continue;
            }
            if (!CommonVariables.getIns().getUserAccount().equals(bodyJid))
            {
                ArgMsg sendMsg = TempGroupAdminMsgHandler.getRequestData(to, from, type, body, adminFlag, bodyJid);
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                {
                    Logger.beginDebug("eSpaceService").p("Tempgroup:destroy():" + sendMsg.toXml()).end();
                }
                session.sendGroupMsgRequest(sendMsg);
            }
        }
    }
    
    @Override
    public void change(Param param)
    {
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        // change has the same shape as add: a body built from getParticipants() is sent to each
        // old participant other than the local account. It too returns early when the new list is
        // null or empty.
        AdminTotalMsgParam msgParam = (AdminTotalMsgParam)param;
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("Tempgroup:add():" + msgParam).end();
        }
        List<Participant> members = msgParam.getParticipants();
        if (members == null || members.size() <= 0)
        {
            return;
        }
        List<Participant> oldparticipants = msgParam.getOldParticipants();
        
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String adminFlag = msgParam.getFlag();
        String tempgName = msgParam.getGroupName();
        String comperName = msgParam.getCompereName();
        String comperNumber = msgParam.getCompereESpaceNumber();
        
        String body = TempGroupUtil.createTempGroupTotalMsgXml(tempgName, comperName, comperNumber, members);
        for (Participant participant : oldparticipants)
        {
            String bodyJid = participant.geteSpaceNumber();
            
            // Here the only filter is the comparison with the local account, so every other old
            // participant, whatever its number, gets a request.
            if (!CommonVariables.getIns().getUserAccount().equals(bodyJid))
            {
                ArgMsg sendMsg = TempGroupAdminMsgHandler.getRequestData(to, from, type, body, adminFlag, bodyJid);
                if (Log.isLoggable("eSpaceService", Log.DEBUG))
                {
                    Logger.beginDebug("eSpaceService").p("Tempgroup:change():" + sendMsg.toXml()).end();
                }
                session.sendGroupMsgRequest(sendMsg);
            }
        }
    }
    
    @Override
    public void query(Param param)
    {
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        // query sends a single request to the param's jid with the param's body, and writes no
        // debug log.
        AdminMsgParam msgParam = (AdminMsgParam)param;
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String body = msgParam.getBody();
        String adminFlag = msgParam.getFlag();
        String bodyJid = msgParam.getJid();
        ArgMsg sendMsg = TempGroupAdminMsgHandler.getRequestData(to, from, type, body, adminFlag, bodyJid);
        session.sendGroupMsgRequest(sendMsg);
    }
    
    @Override
    public void audioInit(Param param)
    {
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        // audioInit works like create, but the XML is keyed by the group id instead of the group
        // name and is built by createTempGroupAudioTotalMsgXml.
        AdminTotalMsgParam msgParam = (AdminTotalMsgParam)param;
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String bodyJid = msgParam.getJid();
        String adminFlag = msgParam.getFlag();
        String groupid = msgParam.getGroupid();
        String comperName = msgParam.getCompereName();
        String comperNumber = msgParam.getCompereESpaceNumber();
        List<Participant> participants = msgParam.getParticipants();
        String body = TempGroupUtil.createTempGroupAudioTotalMsgXml(groupid, comperName, comperNumber, participants);
        ArgMsg sendMsg = TempGroupAdminMsgHandler.getRequestData(to, from, type, body, adminFlag, bodyJid);
        session.sendGroupMsgRequest(sendMsg);
    }
    
    @Override
    public void audioAdd(Param param)
    {
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        // audioAdd sends one request for each pair of a remote old participant and an added
        // member, and the body is just the member's number. Example: old [self, A, B] and members
        // [X, Y] give four requests: A-X, A-Y, B-X and B-Y.
        AdminTotalMsgParam msgParam = (AdminTotalMsgParam)param;
        List<Participant> members = msgParam.getParticipants();
        if (members == null || members.size() <= 0)
        {
            return;
        }
        List<Participant> oldparticipants = msgParam.getOldParticipants();
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String adminFlag = msgParam.getFlag();
        for (Participant participant : oldparticipants)
        {
            String bodyJid = participant.geteSpaceNumber();
            if (!CommonVariables.getIns().getUserAccount().equals(bodyJid))
            {
                for (Participant inv : members)
                {
                    // A member without an eSpace number is identified by its phone number instead.
                    // If both are empty, the request still goes out with that empty value.
                    String comperNumber = inv.geteSpaceNumber();
                    if (StringUtil.isStringEmpty(comperNumber))
                    {
                        comperNumber = inv.getPhoneNumber();
                    }
                    ArgMsg sendMsg = TempGroupAdminMsgHandler.getRequestData(to, from, type, comperNumber, adminFlag, bodyJid);
                    session.sendGroupMsgRequest(sendMsg);
                }
            }
        }
    }
    
    @Override
    public void audioReduce(Param param)
    {
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        AdminMsgParam msgParam = (AdminMsgParam)param;
        // audioReduce sends every participant except the local account the same request, carrying
        // the param's body and flag.
        List<Participant> participants = msgParam.getParticipants();
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String body = msgParam.getBody();
        String adminFlag = msgParam.getFlag();
        
        for (Participant participant : participants)
        {
            String bodyJid = participant.geteSpaceNumber();
            if (!CommonVariables.getIns().getUserAccount().equals(bodyJid))
            {
                ArgMsg sendMsg = TempGroupAdminMsgHandler.getRequestData(to, from, type, body, adminFlag, bodyJid);
                session.sendGroupMsgRequest(sendMsg);
            }
        }
    }
    
    @Override
    public void audioAccept(Param param)
    {
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        AdminMsgParam msgParam = (AdminMsgParam)param;
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("Tempgroup:audioAccept():" + msgParam).end();
        }
        // audioAccept uses the same per-participant fan-out as audioReduce, with the addition of a
        // debug log of the param.
        List<Participant> participants = msgParam.getParticipants();
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String body = msgParam.getBody();
        String adminFlag = msgParam.getFlag();
        
        for (Participant participant : participants)
        {
            String bodyJid = participant.geteSpaceNumber();
            if (!CommonVariables.getIns().getUserAccount().equals(bodyJid))
            {
                ArgMsg sendMsg = TempGroupAdminMsgHandler.getRequestData(to, from, type, body, adminFlag, bodyJid);
                session.sendGroupMsgRequest(sendMsg);
            }
        }
    }
    
    @Override
    public void audioRelease(Param param)
    {
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        // audioRelease uses the pairwise fan-out of audioAdd. It has no early return for an empty
        // new list; an empty list makes the inner loop send nothing.
        AdminTotalMsgParam msgParam = (AdminTotalMsgParam)param;
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("Tempgroup:audioRelease():" + msgParam).end();
        }
        List<Participant> oldparticipants = msgParam.getOldParticipants();
        List<Participant> newParticipants = msgParam.getParticipants();
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String adminFlag = msgParam.getFlag();
        for (Participant participant : oldparticipants)
        {
            String bodyJid = participant.geteSpaceNumber();
            if (!CommonVariables.getIns().getUserAccount().equals(bodyJid))
            {
                for (Participant newParticipant : newParticipants)
                {
                    // As in audioAdd, the body is the member's eSpace number, or its phone number
                    // when the eSpace number is empty.
                    String comperNumber = newParticipant.geteSpaceNumber();
                    if (StringUtil.isStringEmpty(comperNumber))
                    {
                        comperNumber = newParticipant.getPhoneNumber();
                    }
                    ArgMsg sendMsg = TempGroupAdminMsgHandler.getRequestData(to, from, type, comperNumber, adminFlag, bodyJid);
                    session.sendGroupMsgRequest(sendMsg);
                }
                
            }
        }
    }
    
    @Override
    public void audioQuery(Param param)
    {
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        // audioQuery sends a single request to the param's jid, like query, and also logs the
        // param when debug logging is on.
        AdminMsgParam msgParam = (AdminMsgParam)param;
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("Tempgroup:audioQuery():" + msgParam).end();
        }
        
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String body = msgParam.getBody();
        String adminFlag = msgParam.getFlag();
        String bodyJid = msgParam.getJid();
        
        ArgMsg sendMsg = TempGroupAdminMsgHandler.getRequestData(to, from, type, body, adminFlag, bodyJid);
        session.sendGroupMsgRequest(sendMsg);
    }
    
    @Override
    public void audioForbid(Param param)
    {
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        AdminMsgParam msgParam = (AdminMsgParam)param;
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("Tempgroup:audioForbid():" + msgParam).end();
        }
        // audioForbid sends the param's body to each participant other than the local account,
        // like audioReduce.
        List<Participant> participants = msgParam.getParticipants();
        
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String body = msgParam.getBody();
        String adminFlag = msgParam.getFlag();
        
        for (Participant participant : participants)
        {
            String bodyJid = participant.geteSpaceNumber();
            if (!CommonVariables.getIns().getUserAccount().equals(bodyJid))
            {
                ArgMsg sendMsg = TempGroupAdminMsgHandler.getRequestData(to, from, type, body, adminFlag, bodyJid);
                session.sendGroupMsgRequest(sendMsg);
            }
        }
    }
    
    @Override
    public void controlDataConf(Param param)
    {
        ServiceProxy session = EspaceService.getService().getServiceProxy();
        if (session == null || param == null)
        {
            return;
        }
        
        // controlDataConf sends one request to the param's jid. Its body is XML built from the
        // command type, phone number, PIN and data-conference id.
        AdminDataConfCtrlMsgParam msgParam = (AdminDataConfCtrlMsgParam)param;
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("Tempgroup:controlDataConf():" + msgParam).end();
        }
        String from = msgParam.getFrom();
        String to = msgParam.getTo();
        String type = msgParam.getType();
        String jid = msgParam.getJid();
        String adminFlag = msgParam.getFlag();
        int commandType = msgParam.getCommandType();
        String phoneNum = msgParam.getPhoneNum();
        String pinNum = msgParam.getPinNum();
        String DataConfID = msgParam.getDataConfID();
        
        // commandType is passed through as given; nothing here checks its range.
        String body = TempGroupUtil.createTempGroupDataConfCtrlMsgXml(commandType, phoneNum, pinNum, DataConfID);
        
        ArgMsg sendMsg = TempGroupAdminMsgHandler.getRequestData(to, from, type, body, adminFlag, jid);
        session.sendGroupMsgRequest(sendMsg);
    }

    
}
