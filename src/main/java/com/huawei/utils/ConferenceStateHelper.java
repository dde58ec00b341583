/*
 * Translates conference states between server codes and the UI's ConfState enum. Only the ConWise
 * (CW) type is translated; for MAA and UC2_SIP, getConfStateForUI returns DEFAULT and
 * getConfStateForServer returns 0. The two CW mappings are not inverses, because several server
 * codes collapse to one UI state and map back to a different code, so a round trip can change the
 * value.
 */
package com.huawei.utils;

/**
 * 
 * 业务会议场景状态管理助手
 * 
 */
public class ConferenceStateHelper
{

    /**
     * 会议状态类型
     */
    public static enum ConfStateType
    {
        /**
         * Meeting Assistant
         */
        MAA,
        /**
         * ConWise
         */
        CW,
        /**
         * UC2 Sip meeting
         */
        UC2_SIP;
    }

    /**
     * ConWise 会议在服务器状态
     */
    public static final class CWConfState
    {
        /**
         * 0：初始，拨号中，不可操作状态
         */
        public static final int DIALING = 0;
        /**
         * 1：已接听好，可操作状态
         */
        public static final int ANSWERED = 1;
        /**
         * 2：呼叫失败，无人应答
         */
        public static final int FAILED_NOANSWER = 2;
        /**
         * 3：呼叫失败，占线
         */
        public static final int FAILED_BUSY = 3;
        /**
         * 4：挂断 
         */
        public static final int HANGOFF = 4;
        /**
         * 5：已接入，可操作状态
         */
        public static final int CONNECTED = 5;
        /**
         * 6：SPEAK状态，可操作状态
         */
        public static final int SPEAK = 6;
    }

    /**
     *
     * UI使用的会议状态
     */
    public static enum ConfState
    {
        /**
         * 默认状态
         */
        DEFAULT,
        /**
         * 加入会议失败
         */
        JOIN_FAIELD,
        /**
         * 加入会议成功
         */
        JOIN_SUCCESSED,
        /**
         * 邀请成员中
         */
        INTIVING,
        /**
         * 离开会议
         */
        LEAVE_CONF,
        /**
         * 受到Mute操作
         */
        MUTE,
        /**
         * 修改主讲人权限失败
         */
        MODIFY_SPK_RIGHT_FAILED,
        /**
         * 修改主讲人权限成功
         */
        MODIFY_SPK_RIGHT_SUCCESS,
        /**
         * 允许发言状态
         */
        SPEAK;
    }

    /**
     * 构造函数私有化
     */
    private ConferenceStateHelper()
    {
    };

    /**
     * 统一转换不同的会议状态到UI状态
     */
    public static ConfState getConfStateForUI(ConfStateType type, int state)
    {
        ConfState ret = ConfState.DEFAULT;
        // Any integer outside 0 to 6 also yields DEFAULT through the switch's default branch.
        if (ConfStateType.CW == type)
        {
            ret = conventCWStateForUI(state);
        }
        return ret;
    }

    /**
     * 统一转换UI状态到不同的会议状态
     */
    public static int getConfStateForServer(ConfStateType type, ConfState state)
    {
        int ret = 0;
        // For the CW type, a null state throws NullPointerException when the enum switch runs.
        if (ConfStateType.CW == type)
        {
            ret = convertUIStateForCW(state);
        }
        return ret;
    }

    /**
     * CWServer状态转化为UI状态
     */
    private static ConfState conventCWStateForUI(int state)
    {
        ConfState ret = ConfState.DEFAULT;
        switch (state)
        {
            // DIALING becomes INTIVING, both failure codes become JOIN_FAIELD and HANGOFF becomes
            // LEAVE_CONF. ANSWERED, CONNECTED and SPEAK all become JOIN_SUCCESSED, so the UI
            // cannot tell them apart.
            case CWConfState.DIALING:
                ret = ConfState.INTIVING;
                break;
            case CWConfState.ANSWERED:
                ret = ConfState.JOIN_SUCCESSED;
                break;
            case CWConfState.FAILED_NOANSWER:
                ret = ConfState.JOIN_FAIELD;
                break;
            case CWConfState.FAILED_BUSY:
                ret = ConfState.JOIN_FAIELD;
                break;
            case CWConfState.HANGOFF:
                ret = ConfState.LEAVE_CONF;
                break;
            case CWConfState.CONNECTED:
                ret = ConfState.JOIN_SUCCESSED;
                break;
            case CWConfState.SPEAK:
                ret = ConfState.JOIN_SUCCESSED;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * UI状态转化为CWServer状态
     */
    private static int convertUIStateForCW(ConfState state)
    {
        // States with no case, DEFAULT and JOIN_FAIELD, fall through to HANGOFF (4).
        int ret = CWConfState.HANGOFF;
        switch (state)
        {
            // JOIN_SUCCESSED and the mute and speaker-right results all map to CONNECTED (5); e.g.
            // server ANSWERED (1) reads as JOIN_SUCCESSED and is sent back as 5, not 1.
            case JOIN_SUCCESSED:
                ret = CWConfState.CONNECTED;
                break;
            case INTIVING:
                ret = CWConfState.DIALING;
                break;
            case LEAVE_CONF:
                ret = CWConfState.HANGOFF;
                break;
            // Only a UI-side SPEAK yields 6; server code 6 reaches the UI as JOIN_SUCCESSED and
            // returns as 5.
            case SPEAK:
                ret = CWConfState.SPEAK;
                break;
            case MODIFY_SPK_RIGHT_SUCCESS:
                ret = CWConfState.CONNECTED;
                break;
            case MODIFY_SPK_RIGHT_FAILED:
                ret = CWConfState.CONNECTED;
                break;
            case MUTE:
                ret = CWConfState.CONNECTED;
                break;
            default:
                break;
        }
        return ret;
    }

}
