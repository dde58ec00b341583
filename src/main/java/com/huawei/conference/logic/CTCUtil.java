/*
 * Implements the conference interface for the non-uPortal backend by forwarding most calls to the
 * CTCLogic singleton, reordering or dropping arguments that this backend does not take.
 * Terminal-type reporting first reads location and deploy id from the VOIP call manager, and site
 * selection goes through EspaceService instead of CTCLogic. Operations that belong to other
 * backends only log a debug line and return null or nothing. The capability and subscription
 * queries return fixed answers.
 */
package com.huawei.conference.logic;

import com.huawei.conference.CtcMemberEntity;
import com.huawei.conference.entity.ConfCtrlRightData;
import com.huawei.conference.entity.ConfURLData;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.callas.SelectSiteHandler;
import com.huawei.service.CallInvoker;
import com.huawei.service.EspaceService;
import com.huawei.voip.CallManager;
import com.huawei.voip.config.VOIPConfigParamsData;

import java.util.Collection;

/***
 * CTC 调用中间层工具类。
 * 实现 CTCInterface 接口
 */
public final class CTCUtil implements CTCInterface
{
    /**
     * Eager singleton; CTCInterfaceFactory hands out this instance.
     */
    private static CTCUtil instance = new CTCUtil();

    private CTCUtil() {

    }

    public static CTCUtil getInstance() {
        return instance;
    }

    /**
     * Only userId and confId are forwarded; confType and mediaXConfCode are not part of the CTC
     * stop request.
     */
    @Override
    public ExecuteResult stopConferenceReq(String userId, String confId,
    		int confType,int mediaXConfCode) {
        return CTCLogic.getInstance().sendStopConferenceRequest(userId,
                confId);
    }

    @Override
    public ExecuteResult addMemberReq(String userId, String confId,
    		Collection<CtcMemberEntity> pbxMembers,
            int mediaXConfType) {
        return CTCLogic.getInstance().sendAddMemberRequest(userId,
                confId, pbxMembers);
    }

    /**
     * Removal is keyed by handle alone; number and mediaXConfType are not sent.
     */
    @Override
    public ExecuteResult delMemberReq(String userId, String confId,
            String handle, String number, int mediaXConfType) {
        return CTCLogic.getInstance().sendDelMemberRequest(userId,
                confId, handle);
    }

    @Override
    public ExecuteResult getConfListReq(String userId, int action,
            int count, int flag) {
        return CTCLogic.getInstance().sendGetConfListRequest(userId,
                action, count, flag);
    }

    @Override
    public ExecuteResult getMemberReq(String userId,
            String conferenceId) {
        return CTCLogic.getInstance().sendGetMemberRequest(userId,
                conferenceId);
    }

    /**
     * mediaxStatusId goes to CTCLogic as the attendee hand id, and handId is not forwarded.
     */
    @Override
    public ExecuteResult modifyTalkModeReq(String userId, String confId,
                                           String mediaxStatusId, String handId, short talkMode, boolean isAllControl) {
        return CTCLogic.getInstance().sendModifyTalkModeRequest(userId,
                confId, mediaxStatusId, talkMode, isAllControl);
    }

    @Override
    public ExecuteResult getConferenceInfo(String userId,
                                           String conferenceId, int mediaxConfType) {
        return CTCLogic.getInstance().getConferenceInfo(conferenceId,
                mediaxConfType);
    }

    @Override
    public ExecuteResult getConferenceSummary(String userId, String conferenceId, int mediaxConfType) {
        return null;
    }

    /**
     * Arguments are forwarded by position, so the interface's fifth argument becomes CTCLogic's
     * sipNumberType and its seventh becomes CTCLogic's userType.
     */
    @Override
    public ExecuteResult joinConference(String accountId,
                                        String conferenceId, String sipNumber, String attendeeName,
                                        int userType, String sipNumberPrefix, int userAuth) {
        return CTCLogic.getInstance().getJoinConferenceRequest(
                accountId, conferenceId, sipNumber, attendeeName,
                userType, sipNumberPrefix, userAuth);
    }

    /**
     * Shorter overloads default supportNBS to false, tpDeployID to null and handleConfirm to
     * false, then reach the seven-argument version.
     */
    @Override
    public ExecuteResult reportTerminalType(String conferenceId,
            String accountId, String number, boolean isMobile) {
        return reportTerminalType(conferenceId, accountId, number,
                isMobile, false, null);
    }

    @Override
    public ExecuteResult reportTerminalType(String conferenceId,
                                            String accountId, String number, boolean isMobile, boolean supportNBS,
                                            String tpDeployID) {
        return reportTerminalType(conferenceId, accountId, number,
                isMobile, supportNBS, tpDeployID, false);
    }

    @Override
    public ExecuteResult reportTerminalType(String conferenceId,
            String accountId, String number, boolean isMobile,
            boolean supportNBS, String tpDeployID,
            boolean handleConfirm) {
        // Without a CallManager there is no VOIP configuration to read, so null is returned and
        // nothing is sent.
        CallManager callmanager = CallInvoker.instance().obtainManager();
        if(callmanager == null) {
            return null;
        }
        VOIPConfigParamsData info = callmanager.getVoipConfig();
        CTCLogic ctcLogic = CTCLogic.getInstance();
        // supportNBS and tpDeployID travel as CTCLogic's check and conf_no; location and MAA
        // deploy id come from the VOIP configuration.
        return ctcLogic.reportTerminalType(accountId,
                number, isMobile, info.getLocation(),
                info.getMaaDeployID(), supportNBS, tpDeployID);
    }

    @Override
    public ExecuteResult upgradeConference(String userId,
            String confId, String tpi) {
        // CTCLogic.upgradeConference receives this method's second and third arguments as its
        // userId and confId.
        return CTCLogic.getInstance().upgradeConference(confId,
                tpi);
    }

    /**
     * buildingMode is not used; the first three arguments go unchanged to the three-argument
     * overload.
     */
    @Override
    public ExecuteResult upgradeConference(String userId,
            String confId, String tpi, int buildingMode) {
        return upgradeConference(userId, confId, tpi);
    }

    @Override
    public ExecuteResult createConferenceReq(final String account,
                                             final String subject, final int duration, final String passcode, final int pstnAccess,
                                             final int recordBurstCount, int recordType, boolean autoRecord,
                                             final Collection<CtcMemberEntity> attendees) {
        // All creation options pass straight through; attendees must be non-null because CTCLogic
        // iterates over it.
        return CTCLogic.getInstance().createConferenceRequest(account,
                subject, duration, passcode, pstnAccess, recordBurstCount,
                recordType, autoRecord, attendees);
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
        ArgMsg argMsg = SelectSiteHandler.getRequestData(account, siteId, watchingType);

        ExecuteResult result = null;

        // If EspaceService.getService() is null, the message is built but never sent and null is
        // returned.
        EspaceService service = EspaceService.getService();
        if (service != null) {
            result = service.getServiceProxy().sendRequest(argMsg);
        }

        return result;
    }

    @Override
    public boolean checkDataUrlValid(ConfURLData urlData, String confId, String handle, boolean autoConfBuild) {
        // Only nullness is checked; confId, handle and autoConfBuild play no part for this
        // backend.
        if (urlData == null) {
            Logger.debug("eSpaceService", "Data Conf : urlData is empty");
        }

        return urlData != null;
    }

    @Override
    public void removeSubscribe(String confId) {
        // smc独有能力，maa无对应实现
        Logger.debug("eSpaceService", "removeSubscribe no support");
    }

    @Override
    public void requestConfCtrlRight(ConfCtrlRightData data) {
        // smc独有能力，maa无对应实现
        Logger.debug("eSpaceService", "requestConfCtrlRightData no support");
    }

    @Override
    public ExecuteResult requestConfChairman(String account, String confId, String handle, boolean isRequest) {
        // uportal独有能力，其他无对应实现
        Logger.debug("eSpaceService", "requestConfChairman no support");
        return null;
    }

    @Override
    public ExecuteResult requestHandUp(String account, String confId, boolean isRequest) {
        // uportal独有能力，其他无对应实现
        Logger.debug("eSpaceService", "requestHandUp no support");
        return null;
    }

    @Override
    public boolean isSupportAbility(String curConfAbilityName) {
        // Only CONF_SHOW_HAND_UP is supported. For example, CONF_HAND_UP or null returns false,
        // and a null name causes no exception because equals is called on the constant.
        boolean support = false;
        if (CONF_SHOW_HAND_UP.equals(curConfAbilityName)) {
            support = true;
        }

        return support;
    }

    @Override
    public boolean isConfSubscribeEnable(String confId) {
        // 只有uportal获取会议详情需要判断是否订阅
        return true;
    }

    @Override
    public boolean isConfSubscribed(String confId) {
        // 只有uportal获取会议详情需要判断是否订阅
        return true;
    }

    @Override
    public boolean isJoinConfNeedRequestStatus() {
        // Fixed false, whereas UportalConfUtil returns true.
        return false;
    }
}
