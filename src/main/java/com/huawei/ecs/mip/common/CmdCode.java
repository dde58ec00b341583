/*
 * Enumerates the 16-bit command codes carried in a message's comb type and maps numbers back to
 * constants. The high byte of each code is the message class byte. BinMsg derives the class from
 * it and packs only the low byte next to the class, so the grouping by high byte is part of the
 * wire format. A static table built once from values() serves get, which BinMsg.setCombType calls
 * on every decode.
 */
package com.huawei.ecs.mip.common;

import java.util.HashMap;
import java.util.Map;

public enum CmdCode
{
    /**
     * High byte 0, so BinMsg's command-code constructor gives this code MsgClass.get(0).
     */
    CC_VersionCheck(0x0001),
    /**
     * From here codes run in blocks by high byte, 0x01 through 0x08 and 0xFF; the high byte is the
     * message class on the wire, so a new code belongs in the block of its class.
     */
    CC_GetEPersonList(0x0100),
    CC_Login(0x0101),
    CC_LocalContactsSync(0x0102),
    CC_PersonalContactsSync(0x0103),
    CC_FullSync(0x0104),
    CC_PartialSync(0x0105),
    CC_PartialSync2(0x0106),
    CC_GetGroupInfo(0x0107),
    CC_QueryCorpContacts(0x0108),
    CC_AddCorpFriend(0x0109),
    CC_GetCorpDeptInfo(0x010A),
    CC_SendGroupSMS(0x010B),
    CC_GetInCallForward(0x010C),
    CC_SetInCallForward(0x010D),
    CC_GetForwardNumber(0x010E),
    CC_SetForwardNumber(0x010F),
    CC_QueryMobile(0x0110),
    CC_QueryNewsList(0x0111),
    CC_QueryNews(0x0112),
    CC_SetCountry(0x0113),
    CC_QueryCountry(0x0114),
    CC_GetSensitive(0x0115),
    CC_GetCallLog(0x0116),
    CC_DelCallLog(0x0117),
    CC_GetLocation(0x0118),
    CC_SetLocation(0x0119),
    CC_GetVoiceMailList(0x011A),
    CC_ForwardVoiceMail(0x011B),
    CC_DelVoiceMail(0x011C),
    CC_KeyExchange(0x011D),
    CC_MarkRead(0x011E),
    CC_GetMsgLog(0x011F),
    CC_DelMsgLog(0x0120),
    CC_GetConfig(0x0121),
    CC_ManageGroup(0x0122),
    CC_JoinGroup(0x0123),
    CC_LeaveGroup(0x0124),
    CC_MarkGroup(0x0125),
    CC_AddContactGroup(0x0126),
    CC_DelContactGroup(0x0127),
    CC_GetPoster(0x0128),
    CC_GetGroupPic(0x0129),
    CC_Feedback(0x012A),
    CC_ConfigPush(0x012B),
    CC_QueryVersionHistory(0x012C),
    CC_GetRoamingMsg(0x012D),
    CC_DelRoamingMsg(0x012E),
    CC_ReportStatisticsInfo(0x012F),
    CC_Kickout(0x0130),
    CC_PrepareUploadFile(0x0131),
    CC_FileUrlReport(0x0132),
    CC_DeleteGroupFile(0x0133),
    CC_GetGroupFile(0x0134),
    CC_SearchGroupFile(0x0135),
    CC_GetAppInfo(0x0136),
    SetDefCTDNumber(0x0137),
    CC_SetMuteForMobile(0x0138),
    CC_GetMuteForMobile(0x0139),
    /**
     * Values within a block are not contiguous: 0x013A to 0x013F are not declared, so get returns
     * null for them.
     */
    CC_OprCommand(0x0140),
    CC_OprMsg(0x0141),
    CC_QueryCallLogMsg(0x0142),
    CC_DelCallLogMsg(0x0143),
    CC_GetLoginDevice(0x0144),
    CC_OperationLoginDevice(0x0145),
    CC_SetDefCallMode(0x0146),
    CC_SetContact(0x0147),
    CC_GetContact(0x0148),
    CC_PrepareDelFile(0x0153),
    
    CC_CreateConferenceCTC(0x0201),
    CC_StopConferenceCTC(0x0202),
    CC_AddConferenceMember(0x0203),
    CC_RemoveConferenceMember(0x0204),
    CC_ModifyMemberRight(0x0205),
    CC_GetConferenceList(0x0206),
    CC_GetMemberInfo(0x0207),
    CC_CTD(0x0208),
    CC_JoinMediaX(0x0209),
    CC_ViewMediaX(0x020A),
    CC_Upgrade(0x020C),
    CC_ReportType(0x020D),
    CC_ConfControl(0x020F),
    CC_SelectSite(0x0210),
    CC_VoipQuery(0x0211),
    CC_CallReport(0x0212),
    
    CC_LoginIM(0x0301),
    CC_SetSelfStateAndSign(0x0302),
    CC_QueryFriends(0x0303),
    CC_AddFriend(0x0304),
    CC_RemoveFriend(0x0305),
    CC_AcceptFriend(0x0306),
    CC_RejectFriend(0x0307),
    CC_ListFriendInfo(0x0308),
    CC_QueryOnlineFriends(0x0309),
    CC_Chat(0x030A),
    CC_SendGroupMsg(0x030B),
    CC_QueryGroups(0x030C),
    CC_QueryGroupMembers(0x030D),
    CC_AcceptJoinInGroup(0x030E),
    CC_RejectJoinInGroup(0x030F),
    CC_LogoutIM(0x0311),
    CC_Heartbeat(0x0312),
    CC_SetPersonalState(0x0313),
    CC_SendTempGroupMsg(0x0314),
    CC_SendTempGroupAdminMsg(0x0315),
    CC_ViewFriendHeadImage(0x0316),
    CC_SetSelfHeadImage(0x0317),
    CC_SMS(0x0318),
    CC_InviteFriend(0x0319),
    CC_News(0x031A),
    CC_AddNonFriendMember(0x031C),
    CC_Hb(0x031D),
    
    CC_FriendStateChanged(0x0401),
    CC_FriendAdding(0x0402),
    CC_FriendRemoved(0x0403),
    CC_FriendAddResult(0x0404),
    CC_GroupChangedNotify(0x0405),
    CC_RequestJoinInGroupNotify(0x0406),
    CC_GetIM(0x0407),
    
    CC_SMSNotify(0x0408),
    CC_GroupMessageNotify(0x0409),
    CC_CTDStateNotify(0x040B),
    CC_CTCState(0x040C),
    CC_FriendRelationChanged(0x040D),
    CC_GroupMemberChangedNotify(0x040E),
    CC_ChatResult(0x040F),
    CC_GroupMsgResultNotify(0x0410),
    CC_KickOffNotify(0x0411),
    CC_TempGroupNotify(0x0412),
    CC_TempGroupAdminNotify(0x0413),
    CC_CTCFieldNotify(0x0414),
    CC_IPPhoneStateNotify(0x0415),
    CC_ConfNotify(0x0416),
    CC_ChatMsgReadNotify(0x0417),
    CC_ChatMsgInputNotify(0x0418),
    CC_ConfUserInfoNotify(0x0419),
    CC_ConfigChangeNotify(0x041A),
    CC_SpeakerNotify(0x041B),
    CC_UnreadMessagesNotify(0x041C),
    CC_MultiTerminalNotify(0x041E),
    CC_MessageReadNotify(0x041F),
    CC_GroupFileChanged(0x0420),
    CC_OprCommandNotify(0x0422),
     
    CC_OprMsgNotify(0x0423),
     
    /**
     * The jump from 0x0423 to 0x0433 likewise leaves codes that get maps to null.
     */
    CC_JoinGroupResultNotify(0x0433),
    CC_UserInfoUpdateNotify(0x0434),

    
    CC_PCheckVersion(0x0501),
    CC_PKeyExchange(0x0502),
    CC_PLogin(0x0503),
    CC_PHeartbeat(0x0504),
    CC_PushNotify(0x0505),
    CC_PLogout(0x0506),
    
    CC_SetCircleRelation(0x0601),
    CC_SetCircleAuth(0x0602),
    CC_PubCircleTopic(0x0603),
    CC_DeleteCircleTopic(0x0604),
    CC_PubCircleComment(0x0605),
    CC_QueryCircleTopicList(0x0606),
    CC_QueryCircleTopic(0x0607),
    CC_GetCircleCommentList(0x0608),
    CC_CircleRelationChanged(0x0609),
    CC_NewCircleTopic(0x060A),
    CC_NewCircleComment(0x060B),
    CC_GetBidirectionalFriendList(0x060C),
    CC_QueryTopicId(0x060D),
    CC_ReqCircleState(0x060E),
    CC_HidCircleState(0x060F),
    CC_DelCircleComment(0x0610),
    CC_QueryCirclePeopleNumber(0x0611),
    
    CC_ExtendRequest(0x0701),
    CC_ExtendNotify(0x0702),
    
    CC_QueryRecentSessions(0x0801),
    CC_DelRecentSessions(0x0802),
    
    /**
     * When BinMsg packs one of these 0xFF codes, only the low byte, 0x01 to 0x04, is written, and
     * bits 16-23 come from the message class, so the class value must be 0xFF for the same code to
     * decode.
     */
    CC_TcpConnected(0xFF01),
    CC_TcpClosed(0xFF02),
    CC_TcpTimedout(0xFF03),
    CC_TcpUnreachable(0xFF04),
    
    CC_FileUpload(0xFF11),
    CC_FileDownload(0xFF12),
    CC_FileRemove(0xFF13),
    CC_FileList(0xFF14),
    
    /**
     * setCombType masks codes to 16 bits, so decoding never produces -1; only get(-1) returns this
     * constant.
     */
    CC_Unknown(-1);

    /**
     * BinMsg reads the high byte as the class and packs the low byte into the comb type.
     */
    public int value()
    {
        return value_;
    }

    CmdCode(int value)
    {
        value_ = value;
    }

    /**
     * Returns null, not CC_Unknown, for any undeclared value; BinMsg.toString checks for that
     * null.
     */
    static public CmdCode get(int value)
    {
        return valueMap_.get(value);
    }

    // Implementation
    private final int value_;
    /**
     * Keyed by value; were two constants to share one, put would keep the later in declaration
     * order.
     */
    private static final Map<Integer, CmdCode> valueMap_;

    /**
     * Enum constants are created before this block runs, so values() already holds all of them.
     */
    static
    {
        valueMap_ = new HashMap<Integer, CmdCode>();
        for (CmdCode v : CmdCode.values())
            valueMap_.put(v.value(), v);
    }
    
}
