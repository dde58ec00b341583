/*
 * Numbers every uPortal command and ties each one either to the class of the TUP result that
 * answers it or to null. get maps a number back to its command by scanning all constants, so the
 * number works as a key in both directions. resultType lets a caller tell which result class to
 * expect for a command.
 */
package com.huawei.uportal;

import com.huawei.tup.confctrl.ConfctrlOnAddAttendeeResult;
import com.huawei.tup.confctrl.ConfctrlOnCallAttendeeResult;
import com.huawei.tup.confctrl.ConfctrlOnConfParamsResult;
import com.huawei.tup.confctrl.ConfctrlOnCreateConfResult;
import com.huawei.tup.confctrl.ConfctrlOnEndConfResult;
import com.huawei.tup.confctrl.ConfctrlOnGetConfInfoResult;
import com.huawei.tup.confctrl.ConfctrlOnGetConfListResult;
import com.huawei.tup.confctrl.ConfctrlOnHandupResult;
import com.huawei.tup.confctrl.ConfctrlOnHangupAttendeeResult;
import com.huawei.tup.confctrl.ConfctrlOnMuteAttendeeResult;
import com.huawei.tup.confctrl.ConfctrlOnMuteConfResult;
import com.huawei.tup.confctrl.ConfctrlOnRealseChairmanResult;
import com.huawei.tup.confctrl.ConfctrlOnReqChairmanResult;
import com.huawei.tup.confctrl.ConfctrlOnRequestConfRightResult;
import com.huawei.tup.confctrl.ConfctrlOnSpeakerReportResult;
import com.huawei.tup.confctrl.ConfctrlOnSubscribeConfResult;
import com.huawei.tup.confctrl.ConfctrlOnUpgradeConfResult;
import com.huawei.tup.ctd.CtdOnStartCallResult;
import com.huawei.tup.login.LoginOnFirewallDetectResult;
import com.huawei.tup.login.LoginOnGetNonceResult;
import com.huawei.tup.login.LoginOnRefreshTokenResult;
import com.huawei.tup.login.LoginOnSearchServerResult;
import com.huawei.tup.login.LoginOnStgDestoryTunnelResult;
import com.huawei.tup.login.LoginOnStgTunnelBuildResult;
import com.huawei.tup.login.LoginOnUportalAuthorizeResult;

/**
 * The uPortal commands. Each names the TUP result that answers it; a command without one is
 * answered by the plain reply of the TUP call.
 */
public enum UportalCmdCode {
    /**
     * Login commands take 1 to 11; the first three have no result class.
     */
    UCC_InitLoginModule(1, null),
    UCC_InitLoginLog(2, null),
    UCC_SetLoginProxy(3, null),
    UCC_SearchUportal(4, LoginOnSearchServerResult.class),
    UCC_FirewallDetect(5, LoginOnFirewallDetectResult.class),
    UCC_LoginUportal(6, LoginOnUportalAuthorizeResult.class),
    UCC_GetNonce(7, LoginOnGetNonceResult.class),
    UCC_RefreshToken(8, LoginOnRefreshTokenResult.class),
    /**
     * The tunnel commands pair with result classes whose names differ from the command names; the
     * mapping comes from this table, not from the names.
     */
    UCC_StgCreateTunnel(9, LoginOnStgTunnelBuildResult.class),
    UCC_StgDestroyTunnel(10, LoginOnStgDestoryTunnelResult.class),
    UCC_StgUpdate(11, null),
    /**
     * Conference control commands take 20 to 42, so 12 to 19 belong to no command and get returns
     * null for them.
     */
    UCC_CreateConfHandle(20, null),
    UCC_CreateConference(21, ConfctrlOnCreateConfResult.class),
    UCC_AddAttendee(22, ConfctrlOnAddAttendeeResult.class),
    UCC_DestroyConfHandle(23, null),
    UCC_EndConference(24, ConfctrlOnEndConfResult.class),
    UCC_GetConfInfo(25, ConfctrlOnGetConfInfoResult.class),
    UCC_GetConfList(26, ConfctrlOnGetConfListResult.class),
    /**
     * Getting the token is answered by the conference right result, not by a class named after the
     * token.
     */
    UCC_GetConfToken(27, ConfctrlOnRequestConfRightResult.class),
    UCC_GetDataParam(28, ConfctrlOnConfParamsResult.class),
    UCC_GetMTResource(29, null),
    UCC_HandUp(30, ConfctrlOnHandupResult.class),
    UCC_HangUpAttendee(31, ConfctrlOnHangupAttendeeResult.class),
    UCC_MuteAttendee(32, ConfctrlOnMuteAttendeeResult.class),
    UCC_MuteConference(33, ConfctrlOnMuteConfResult.class),
    UCC_RecallAttendee(34, ConfctrlOnCallAttendeeResult.class),
    UCC_ReleaseChairman(35, ConfctrlOnRealseChairmanResult.class),
    UCC_RemoveAttendee(36, null),
    UCC_RequestChairman(37, ConfctrlOnReqChairmanResult.class),
    UCC_SelectVideoSite(38, null),
    UCC_SetConfType(39, null),
    UCC_SetSpeakerMode(40, ConfctrlOnSpeakerReportResult.class),
    UCC_SubscribeConf(41, ConfctrlOnSubscribeConfResult.class),
    UCC_UpgradeConference(42, ConfctrlOnUpgradeConfResult.class),
    /**
     * Stands alone at 50 and is answered by a result from the ctd library.
     */
    UCC_CtdCall(50, CtdOnStartCallResult.class),
    UCC_SetHead(60, null);

    /**
     * Values must stay unique: get returns the first match in declaration order, so a repeated
     * value would hide the later command.
     */
    private final int value;

    private final Class<?> resultType;

    UportalCmdCode(int value, Class<?> resultType) {
        this.value = value;
        this.resultType = resultType;
    }

    public int value() {
        return value;
    }

    /**
     * Null for the commands declared with null; check it before use.
     */
    public Class<?> resultType() {
        return resultType;
    }

    /**
     * Returns null for a value that no command has.
     */
    public static UportalCmdCode get(int value) {
        // A linear scan of all 36 constants. Example: get(25) gives UCC_GetConfInfo, and get(15)
        // gives null.
        for (UportalCmdCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return null;
    }
}
