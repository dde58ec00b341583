/*
 * Implements the conference interface for a uPortal server by creating one requester object per
 * operation and sending it, usually with sendRequestSimilarMaa so that an ExecuteResult is
 * returned as on the CTC path. Static ability lists, together with whether UportalConnectManager
 * reports an SMC or MediaX conference, decide isSupportAbility. Subscription checks go to
 * UportalConfBaseRequester, and ConfDataUrlManager decides whether a data-conference URL is
 * current and when data parameters are requested again. Control-right requests rebuild the
 * conference handle before asking for a token, so that order must be kept.
 */
package com.huawei.conference.logic;

import android.text.TextUtils;

import com.huawei.conference.CtcMemberEntity;
import com.huawei.conference.entity.ConfCtrlRightData;
import com.huawei.conference.entity.ConfURLData;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.uportal.ConfDataUrlManager;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.base.UportalConfBaseRequester;
import com.huawei.uportal.request.conference.UportalAddAttendeeRequester;
import com.huawei.uportal.request.conference.UportalCreateConfHandleRequester;
import com.huawei.uportal.request.conference.UportalCreateConfRequester;
import com.huawei.uportal.request.conference.UportalDestroyConfHandleRequester;
import com.huawei.uportal.request.conference.UportalEndConferenceRequester;
import com.huawei.uportal.request.conference.UportalGetConfInfoRequester;
import com.huawei.uportal.request.conference.UportalGetConfListRequester;
import com.huawei.uportal.request.conference.UportalGetConfTokenRequester;
import com.huawei.uportal.request.conference.UportalGetDataParamRequester;
import com.huawei.uportal.request.conference.UportalHandUpRequester;
import com.huawei.uportal.request.conference.UportalHangUpAttendeeRequester;
import com.huawei.uportal.request.conference.UportalMuteAttendeeRequester;
import com.huawei.uportal.request.conference.UportalMuteConferenceRequester;
import com.huawei.uportal.request.conference.UportalReleaseChairmanRequester;
import com.huawei.uportal.request.conference.UportalRequestChairmanRequester;
import com.huawei.uportal.request.conference.UportalSelectVideoSiteRequester;
import com.huawei.uportal.request.conference.UportalSubscribeConfRequester;
import com.huawei.uportal.request.conference.UportalUpgradeConferenceRequester;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class UportalConfUtil implements CTCInterface {
    /**
     * Eager singleton returned by CTCInterfaceFactory for uPortal logins.
     */
    private static UportalConfUtil instance = new UportalConfUtil();

    /**
     * Abilities available in SMC conferences; isSupportAbility answers by exact membership, so an
     * SMC conference reports nothing outside these four keys.
     */
    static List<String> smcAbilityList = new ArrayList<>();
    /**
     * Abilities turned off in MediaX conferences; every other key is reported as supported there.
     */
    static List<String> mediaxDisableAbilityList;
    static {
        smcAbilityList.add(CONF_RECALL_ABILITY);
        smcAbilityList.add(CONF_REQUEST_CHAIRMAN_ABILITY);
        smcAbilityList.add(NEED_INVITE_IN_CONF);
        smcAbilityList.add(MEMBER_DELETE_IF_NOT_IN_INFO);

        mediaxDisableAbilityList = new ArrayList<>();
        mediaxDisableAbilityList.add(MEMBER_DELETE_IF_NOT_IN_INFO);
    }

    private UportalConfUtil() {

    }

    public static UportalConfUtil getInstance() {
        return instance;
    }

    /**
     * Only subject, duration and attendees reach the uPortal create request; the other options are
     * not sent.
     */
    public ExecuteResult createConferenceReq(final String account, final String subject, final int duration, final String passcode,
                                             final int pstnAccess, final int recordBurstCount, int recordType, boolean autoRecord,
                                             final Collection<CtcMemberEntity> attendees) {
        UportalCreateConfRequester uportalCreateConfRequester = new UportalCreateConfRequester(subject, duration, attendees);
        return uportalCreateConfRequester.sendRequestSimilarMaa();
    }

    public ExecuteResult stopConferenceReq(String userId, String confId, int confType, int mediaXConfCode) {
        UportalEndConferenceRequester uportalEndConferenceRequester = new UportalEndConferenceRequester(confId);
        return uportalEndConferenceRequester.sendRequestSimilarMaa();
    }

    public ExecuteResult addMemberReq(String userId, String confId, Collection<CtcMemberEntity> pbxMembers, int mediaXConfType) {
        // The third requester argument is false here, while joinConference passes true when it
        // reuses the same requester for the user's own join.
        UportalAddAttendeeRequester uportalAddAttendeeRequester = new UportalAddAttendeeRequester(confId, pbxMembers, false);
        return uportalAddAttendeeRequester.sendRequestSimilarMaa();
    }

    public ExecuteResult delMemberReq(String userId, String confId, String handle, String number, int mediaXConfType) {
        // Deleting a member hangs up the attendee identified by handle; number is not sent.
        UportalHangUpAttendeeRequester uportalHangUpAttendeeRequester = new UportalHangUpAttendeeRequester(confId, handle);
        return uportalHangUpAttendeeRequester.sendRequestSimilarMaa();
    }

    public ExecuteResult modifyTalkModeReq(String userId, String confId, String mediaxStatusId, String handId, short talkMode, boolean isAllControl) {
        // talkMode 0 maps to mute 1 and every other value maps to mute 0, so talkMode 2 unmutes;
        // isAllControl picks the conference-wide mute request, in which case handId is not used.
        int mute = 0;
        if (talkMode == 0) {
            mute = 1;
        }
        return (isAllControl ? new UportalMuteConferenceRequester(confId, mute)
                : new UportalMuteAttendeeRequester(confId, handId, mute)).sendRequestSimilarMaa();
    }

    @Deprecated
    public ExecuteResult getMemberReq(String userId, String conferenceId) {
        return null;
    }

    public ExecuteResult getConfListReq(String userId, int action, int count, int flag) {
        // flag is not sent; only action and count go to the list request.
        UportalGetConfListRequester uportalGetConfListRequester = new UportalGetConfListRequester(action, count);
        return uportalGetConfListRequester.sendRequestSimilarMaa();
    }

    @Deprecated
    public ExecuteResult getConferenceInfo(String userId, String conferenceId, int mediaxConfType) {
        return new UportalGetConfInfoRequester(conferenceId, true).sendRequestSimilarMaa();
    }

    public ExecuteResult getConferenceSummary(String userId, String conferenceId, int mediaxConfType) {
        // Differs from getConferenceInfo only in the requester flags: (conferenceId, false, true)
        // here versus (conferenceId, true) there.
        return new UportalGetConfInfoRequester(conferenceId, false, true).sendRequestSimilarMaa();
    }

    public ExecuteResult joinConference(String userId, String conferenceId, String sipNumber, String attendeeName, int userType, String sipNumberPrefix, int userAuth) {
        // Joining is modelled as adding a single member entity that carries the user's account,
        // SIP number, display name and conference id.
        Collection<CtcMemberEntity> membersList = new ArrayList<>();
        CtcMemberEntity ctcMemberEntity = new CtcMemberEntity();
        ctcMemberEntity.setAccount(userId);
        ctcMemberEntity.setCtcEspaceNumber(userId);
        ctcMemberEntity.setNumber(sipNumber);
        ctcMemberEntity.setDispalyName(attendeeName);
        ctcMemberEntity.setConfId(conferenceId);
        // Role is set only when a prefix is given: userId u1 with prefix u1 gives 1 (chairman),
        // while prefix u2 gives 0; an empty prefix leaves the entity's default role.
        if (!TextUtils.isEmpty(sipNumberPrefix)) {
            // 1：主持人，0：普通与会人
            int role = sipNumberPrefix.equals(userId) ? 1 : 0;
            ctcMemberEntity.setRole(role);
        }
        membersList.add(ctcMemberEntity);
        boolean isJoinRequestSmc = true;
        UportalAddAttendeeRequester uportalAddAttendeeRequester = new UportalAddAttendeeRequester(conferenceId, membersList, isJoinRequestSmc);
        return uportalAddAttendeeRequester.sendRequestSimilarMaa();
    }

    public ExecuteResult reportTerminalType(String confId, String userId, String sipNum, boolean isPc) {
        return reportTerminalType(confId, userId, sipNum, isPc, false, null);
    }

    public ExecuteResult reportTerminalType(String confId, String userId, String sipNum, boolean isPc, boolean check, String conf_no) {
        return reportTerminalType(confId, userId, sipNum, isPc, check, conf_no, false);
    }

    public ExecuteResult reportTerminalType(String confId, String userId, String sipNum, boolean isPc, boolean check, String conf_no,
            boolean handleConfirm) {
        // Reporting the terminal type on uPortal means subscribing by sipNum; of the remaining
        // arguments only handleConfirm is sent.
        UportalSubscribeConfRequester uportalSubscribeConfRequester = new UportalSubscribeConfRequester(sipNum, handleConfirm);
        return uportalSubscribeConfRequester.sendRequestSimilarMaa();
    }

    public ExecuteResult upgradeConference(String confId, String tpi, String tpNumber, int buildingMode) {
        int conferenceType = 0;
        // buildingMode 1 maps to conference type 17 and 3 maps to 19; any other mode, for example
        // 2, returns null without sending anything.
        switch (buildingMode) {
            case 1:
                conferenceType = 17;
                break;
            case 3:
                conferenceType = 19;
                break;
            default:
                return null;
        }
        // confId and tpNumber are not passed; the requester gets only tpi and the mapped type.
        UportalUpgradeConferenceRequester  uportalUpgradeConferenceRequester = new UportalUpgradeConferenceRequester(tpi, conferenceType);
        return uportalUpgradeConferenceRequester.sendRequestSimilarMaa();
    }

    @Deprecated
    public ExecuteResult upgradeConference(String userId, String confId, String tpi) {
        return null;
    }

    /**
     * 会议选看Site
     *@param account：会议Id
     * @param siteId ： Site Id
     * @param watchingType ： 订阅类型
     * @return 接口调用结果
     */
    @Override
    public ExecuteResult selectSite(String account, String siteId, String watchingType) {
        // watchingType is not sent; the site is selected by account and siteId only.
        UportalSelectVideoSiteRequester uportalSelectVideoSiteRequester = new UportalSelectVideoSiteRequester(account, siteId);
        return uportalSelectVideoSiteRequester.sendRequestSimilarMaa();
    }

    @Override
    public boolean checkDataUrlValid(ConfURLData urlData, String confId, String handle, boolean autoConfBuild) {
        if (urlData == null) {
            Logger.debug("eSpaceService", "Data Conf : urlData is empty");
        }

        // Valid only when urlData is non-null and ConfDataUrlManager confirms it is the current
        // URL for confId and handle.
        boolean urlValid = urlData != null;
        boolean curDataUrl = false;
        if (urlValid) {
            curDataUrl = ConfDataUrlManager.getInstance().isCurDataUrl(confId, handle);
            if (!curDataUrl) {
                Logger.debug("eSpaceService", "Data Conf : urlData is not valid");
            }
        }

        // A missing or stale URL triggers a data-parameter re-request when ConfDataUrlManager
        // allows it; the method still returns false, so this call reports the URL unusable even
        // while the new request is sent.
        if (!curDataUrl
                && ConfDataUrlManager.getInstance().canRequestDataParam(confId, handle, autoConfBuild)) {
            Logger.debug("eSpaceService", "Data Conf : reRequest DataParam");
            new UportalGetDataParamRequester(confId, handle).sendRequest();
        }

        return curDataUrl;
    }

    @Override
    public boolean isConfSubscribed(String confId) {
        // Both subscription queries delegate to static methods of UportalConfBaseRequester.
        return UportalConfBaseRequester.isConfSubscribed(confId);
    }

    @Override
    public boolean isConfSubscribeEnable(String confId) {
        return UportalConfBaseRequester.isConfSubscribeEnable(confId);
    }

    @Override
    public void removeSubscribe(String confId) {
        // Unsubscribing destroys the conference handle; sendRequest is used, so no result reaches
        // the caller.
        UportalDestroyConfHandleRequester requester = new UportalDestroyConfHandleRequester(confId);
        requester.sendRequest();
    }

    @Override
    public void requestConfCtrlRight(ConfCtrlRightData data) {
        // Null data is ignored; an empty confId is only logged, and the flow continues with it.
        if (data == null) {
            return;
        }

        String confId = data.getConfId();
        if (TextUtils.isEmpty(confId)) {
            Logger.error("eSpaceService", "requestConfCtrlRightData confId is Null");
        }

        // 入会密码或临时Token有效时，重新注册数据会句柄并获取Token
        if (data.isPasscodeOrTempTokenValid()) {
            // Only when the passcode or temporary token is valid is the handle rebuilt and then
            // the token requested, in that order; otherwise nothing is sent.
            UportalCreateConfHandleRequester uportalCreateConfHandleRequester = new UportalCreateConfHandleRequester(confId);
            uportalCreateConfHandleRequester.buildConfHandle();
            new UportalGetConfTokenRequester(data).sendRequest();
        }
    }

    @Override
    public ExecuteResult requestConfChairman(String account, String confId, String handle, boolean isRequest) {
        // Releasing chairman needs no confId; the release requester is built from account and
        // handle only.
        return isRequest ?
               new UportalRequestChairmanRequester(account, confId, handle).sendRequestSimilarMaa() :
               new UportalReleaseChairmanRequester(account, handle).sendRequestSimilarMaa();
    }

    @Override
    public ExecuteResult requestHandUp(String account, String confId, boolean isRequest) {
        // One requester covers both raising and lowering the hand, chosen by isRequest.
        return new UportalHandUpRequester(account, confId, isRequest).sendRequestSimilarMaa();
    }

    @Override
    public boolean isSupportAbility(String curConfAbilityName) {
        // SMC is checked first, so the SMC list wins if both kinds are reported. For example,
        // CONF_HAND_UP is false in SMC and true in MediaX, MEMBER_DELETE_IF_NOT_IN_INFO is true in
        // SMC and false in MediaX, and any key is false when neither kind is reported.
        if (UportalConnectManager.getIns().isSMCConf()) {
            return smcAbilityList.contains(curConfAbilityName);
        }

        if (UportalConnectManager.getIns().isMediaxConf()) {
            if (mediaxDisableAbilityList.contains(curConfAbilityName)) {
                return false;
            }
        }

        return UportalConnectManager.getIns().isMediaxConf();
    }

    @Override
    public boolean isJoinConfNeedRequestStatus() {
        // Fixed true, whereas CTCUtil returns false.
        return true;
    }
}
