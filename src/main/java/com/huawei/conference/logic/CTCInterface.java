/*
 * Declares the conference operations that callers use without knowing which server backend is
 * active; CTCInterfaceFactory returns either CTCUtil or UportalConfUtil behind it. Most operations
 * return the ExecuteResult of the request the chosen backend sends. The string constants are
 * ability keys that callers pass to isSupportAbility to decide which conference features apply.
 * The subscription queries and isJoinConfNeedRequestStatus let callers branch on backend behaviour
 * before fetching details or joining.
 */
package com.huawei.conference.logic;

import com.huawei.conference.CtcMemberEntity;
import com.huawei.conference.entity.ConfCtrlRightData;
import com.huawei.conference.entity.ConfURLData;
import com.huawei.data.ExecuteResult;

import java.util.Collection;

public interface CTCInterface
{

    /**
     * Ability keys are matched by equals or List.contains in the implementations, so the exact
     * string value matters; changing a value changes which abilities each backend reports.
     */
    String MEMBER_DELETE_IF_NOT_IN_INFO =
        "member_delete_if_not_in_info";

    String MEMBER_LEAVE_IF_NOT_IN_INFO =
        "member_leave_if_not_in_info";

    String NEED_INVITE_IN_CONF = "need_invite_in_conf";

    String CONF_RECALL_ABILITY = "conf_recall_ability";

    String CONF_HAND_UP = "conf_hand_up";

    String CONF_SHOW_HAND_UP = "conf_show_hand_up";

    String CONF_REQUEST_CHAIRMAN_ABILITY = "conf_request_chairman_ability";

    public ExecuteResult stopConferenceReq(String userId, String confId,
            int confType, int mediaXConfCode);

    public ExecuteResult addMemberReq(String userId, String confId,
            Collection<CtcMemberEntity> pbxMembers,
            int mediaXConfType);

    public ExecuteResult delMemberReq(String userId, String confId,
            String handle, String number, int mediaXConfType);

    public ExecuteResult getConfListReq(String userId, int action,
            int count, int flag);

    public ExecuteResult getMemberReq(String userId, String conferenceId);

    public ExecuteResult modifyTalkModeReq(String userId, String confId,
            String mediaxStatusId, String handele, short talkMode, boolean isAllControl);

    public ExecuteResult getConferenceInfo(String userId, String conferenceId,
            int mediaxConfType);

    public ExecuteResult getConferenceSummary(String userId, String conferenceId,
            int mediaxConfType);

    public ExecuteResult joinConference(String userId, String conferenceId, String chairMan, String displayName,
            int conferenceType, String prefix, int userType);

    /**
     * In both implementations the shorter reportTerminalType overloads fill check with false,
     * conf_no with null and handleConfirm with false, then reach the seven-argument form.
     */
    public ExecuteResult reportTerminalType(String confId, String userId, String sipNum, boolean isPc);

    public ExecuteResult reportTerminalType(String confId, String userId, String sipNum, boolean isPc, boolean check, String conf_no);

    public ExecuteResult reportTerminalType(String confId, String userId, String sipNum, boolean isPc, boolean check, String conf_no,
            boolean handleConfirm);

    public ExecuteResult upgradeConference(String confId, String tpi,
                                           String tpNumber, int buildingMode);

    public ExecuteResult upgradeConference(String userId, String confId,
                                           String tpi);

    public ExecuteResult createConferenceReq(
            final String account,
            final String subject,
            final int duration,
            final String passcode,
            final int pstnAccess,
            final int recordBurstCount,
            final int recordType,
            final boolean autoRecord,
            final Collection<CtcMemberEntity> attendees);

    /**
     * 会议选看Site
     *@param account：会议Id
     * @param siteId ： Site Id
     * @param watchingType ： 订阅类型
     * @return 接口调用结果
     */
    ExecuteResult selectSite(String account, String siteId, String watchingType);

    /**
     * Reports whether the data-conference URL can be used now; the uPortal implementation may also
     * send a fresh data-parameter request, so the call is not a pure query.
     */
    boolean checkDataUrlValid(ConfURLData urlData, String confId, String handle, boolean autoConfBuild);

    void removeSubscribe(String confId);

    /**
     * 请求会议控制权
     * @param data   请求会议控制权的所需参数
     */
    void requestConfCtrlRight(ConfCtrlRightData data);

    /**
     * 请求指定与会人为主持人
     * @param account        用户名
     * @param confId      用户会议id
     * @param handle       需要申请主持人的与会人handle
     * @param isRequest       申请主持人或取消主持人
     * @return 接口调用结果
     */
    ExecuteResult requestConfChairman(String account, String confId, String handle, boolean isRequest);

    ExecuteResult requestHandUp(String account, String confId, boolean isRequest);

    /**
     * Takes one of the ability constants above; the answer depends on the backend and, for
     * uPortal, on whether the current conference is SMC or MediaX.
     */
    boolean isSupportAbility(String curConfAbilityName);

    /**
     * isConfSubscribeEnable and isConfSubscribed both return true on CTCUtil, so only the uPortal
     * backend performs a real subscription check.
     */
    boolean isConfSubscribeEnable(String confId);

    boolean isConfSubscribed(String confId);

    /**
     * Backend flag for the join flow: UportalConfUtil returns true and CTCUtil returns false.
     */
    boolean isJoinConfNeedRequestStatus();
}
