/*
 * Builds CTC protocol messages for conference operations and sends them, acting as the layer
 * beneath CTCUtil. Each method turns its arguments into an ArgMsg through the static
 * getRequestData of a message handler class. It then sends the message through the shared
 * ServiceProxy, or through a handler instance that holds extra context: the member entities for
 * adds, or the conference id for member queries. The class holds no state besides its singleton,
 * so calls can be made in any order.
 */
package com.huawei.conference.logic;

import com.huawei.conference.CtcMemberEntity;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.ArgMsg;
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

/***
 * CTC 逻辑处理类
 * 负责CTC相关的会议操作请求
 *
 */
public final class CTCLogic
{
    /**
     * Created eagerly at class load; the private constructor keeps this the only instance.
     */
    private static CTCLogic instance = new CTCLogic();

    private CTCLogic() {

    }

    public static CTCLogic getInstance() {
        return instance;
    }

    public ExecuteResult sendStopConferenceRequest(String userId,
            String confId) {
        // Stop, delete, list, talk-mode, info, join, report and upgrade requests all follow this
        // build-then-ServiceProxy pattern and return its ExecuteResult directly.
        ArgMsg argMsg = StopConferenceHandler.getRequestData(userId,
                confId);
        return ServiceProxy.instance().sendRequest(argMsg);
    }

    public ExecuteResult sendAddMemberRequest(String userId,
            String confId, Collection<CtcMemberEntity> pbxMembers) {
        // Starts empty, so a null member collection still produces a request, one that carries no
        // numbers.
        List<AddConferenceMember.Num> sipUrilList = new ArrayList<AddConferenceMember.Num>();
        if (pbxMembers != null) {
            for (CtcMemberEntity attendeeItem : pbxMembers) {
                AddConferenceMember.Num sipNum = new AddConferenceMember.Num();
                sipNum.setDisplayName(attendeeItem.getDispalyName());
                sipNum.setEspaceAccount(attendeeItem.getCtcEspaceNumber());
                sipNum.setValue(attendeeItem.getNumber());
                sipNum.setRole(attendeeItem.getRole());
                sipUrilList.add(sipNum);
            }
        }

        ArgMsg argMsg = AddConfMemberHandler.getRequestData(userId,
                confId, sipUrilList);
        // The handler is built from the original entities, not the converted Num list, and sends
        // the request itself instead of ServiceProxy; it receives pbxMembers even when that is
        // null.
        AddConfMemberHandler addMemberHandler = new AddConfMemberHandler(pbxMembers);
        return addMemberHandler.sendRequest(argMsg);
    }

    public ExecuteResult sendDelMemberRequest(String userId,
            String confId, String attendeeHandId) {
        ArgMsg argMsg = RemoveConferenceMemberHandler
                .getRequestData(userId, confId, attendeeHandId);
        return ServiceProxy.instance().sendRequest(argMsg);
    }

    /**
     * Convenience overload that fixes getAllIn to 1; the four-argument form lets the caller choose
     * the value.
     */
    public ExecuteResult sendGetConfListRequest(String userId,
            int currentType, int pageSize) {
        int getAllIn = 1;
        ArgMsg argMsg = GetConferenceListHandler
                .getRequestData(userId, currentType, pageSize, (short) getAllIn);
        return ServiceProxy.instance().sendRequest(argMsg);
    }

    public ExecuteResult sendGetConfListRequest(String userId,
                                                int currentType, int pageSize, int getAllIn) {
        // The (short) cast keeps only the low 16 bits, so values outside the short range wrap; for
        // example 65537 becomes 1.
        ArgMsg argMsg = GetConferenceListHandler
                .getRequestData(userId, currentType, pageSize, (short) getAllIn);
        return ServiceProxy.instance().sendRequest(argMsg);
    }

    public ExecuteResult sendGetMemberRequest(String userId,
            String confId) {
        // Sent through a GetMemberInfoHandler built with confId rather than through ServiceProxy,
        // so the handler that sends the request also holds the conference id.
        GetMemberInfoHandler getConfHandler = new GetMemberInfoHandler(confId);
        return getConfHandler.sendRequest(GetMemberInfoHandler
                .getRequestData(userId, confId));
    }

    public ExecuteResult sendModifyTalkModeRequest(String userId,
            String confId, String attendeeHandId, short talkMode, boolean isAllControl) {
        ArgMsg argMsg = ModifyMemberRightHandler.getRequestData(
                userId, confId, attendeeHandId, talkMode, isAllControl);
        return ServiceProxy.instance().sendRequest(argMsg);
    }

    public ExecuteResult getConferenceInfo(String conferenceId,
            int mediaxConfType) {
        ArgMsg argMsg = QueryConfInfoHandler
                .getRequestData(conferenceId, mediaxConfType);
        return ServiceProxy.instance().sendRequest(argMsg);
    }

    public ExecuteResult getJoinConferenceRequest(String accountId,
            String conferenceId, String sipNumber, String attendeeName,
            int sipNumberType, String sipNumberPrefix, int userType) {
        // sipNumberType is narrowed to short for the message, while userType passes through as
        // int.
        ArgMsg argMsg = JoinConferenceHandler.getRequestData(accountId,
                conferenceId, sipNumber, attendeeName, (short) sipNumberType,
                sipNumberPrefix, userType);
        return ServiceProxy.instance().sendRequest(argMsg);
    }

    public ExecuteResult reportTerminalType(
            String accountId,
            String conferenceId,
            boolean isMobile,
            short location,
            String deployId,
            boolean check,
            String conf_no) {
        // Arguments go to ReportTypeHandler in order; CTCUtil supplies location and deployId from
        // its VOIP configuration.
        ArgMsg argMsg = ReportTypeHandler.getRequestData(accountId,
                conferenceId, isMobile, location, deployId, check, conf_no);
        return ServiceProxy.instance().sendRequest(argMsg);
    }

    /**
     * getRequestData takes confId before userId, the reverse of this method's parameter order.
     */
    public ExecuteResult upgradeConference(String userId, String confId) {
        ArgMsg argMsg = UpgradeConferenceHandler
                .getRequestData(confId, userId);
        return ServiceProxy.instance().sendRequest(argMsg);
    }

    /**
     * 创建多方实时会议
     *
     * @return 执行结果
     */
    public ExecuteResult createConferenceRequest(
            final String userAccount,
            final String confName,
            final int startTime,
            final String password,
            final int participantLimit,
            final int watchingStatusInt,
            final int locationInt,
            final boolean bookOnline,
            final Collection<CtcMemberEntity> attendees) {
        // Each attendee is converted with buildNumByMember; attendees must not be null because the
        // for-each loop dereferences it.
        ArrayList<CreateConference.Num> ctcAttendees = new ArrayList<>();
        for (CtcMemberEntity attendee : attendees) {
            ctcAttendees.add(buildNumByMember(attendee));
        }
        ArgMsg argMsg = CreateConferenceCTCHandler
                .getRequestData(userAccount, confName, startTime,
                        password, participantLimit, watchingStatusInt,
                        locationInt, bookOnline, ctcAttendees);
        return ServiceProxy.instance().sendRequest(argMsg);
    }

    /**
     * Copies account, eSpace number, display name, number, role and email into a create-conference
     * Num; unlike the add-member conversion above, it also sets email and account.
     */
    public static CreateConference.Num buildNumByMember(CtcMemberEntity member) {
        CreateConference.Num ctcAttendee = new CreateConference.Num();
        ctcAttendee.setEspaceAccount(member.getCtcEspaceNumber());
        ctcAttendee.setDisplayName(member.getDispalyName());
        ctcAttendee.setValue(member.getNumber());
        ctcAttendee.setRole(member.getRole());
        ctcAttendee.setEmail(member.getEmail());
        ctcAttendee.setAccount(member.getAccount());
        return ctcAttendee;
    }
}
