package com.huawei.meeting.common;

/**
 * The data conference's common values, beside the chat types of the meeting package's
 * MeetingCommonParam.
 */
public interface MeetingCommonParam extends com.huawei.meeting.MeetingCommonParam
{
    /**
     * The kinds of parameter update that the engine reports.
     */
    enum UpdateParamMsgType
    {
        /**
         * Tells component status updates apart from rights updates.
         */
        UC_COMPONENT_STATUS_UPDATE,
        UC_PRIVILEGE_UPDATE
    }

    /**
     * Why a member's data was modified.
     */
    enum UserInfoModifyType
    {
        /**
         * The only modify reason listed.
         */
        KickOff
    }

    /**
     * The operating system that a member joins from; the value is what the engine is sent.
     */
    enum ConfOsType
    {
        /**
         * 5 is the code that stands for Android here.
         */
        CONF_OS_ANDROID(5);

        private final int value;

        ConfOsType(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }
    }

    /**
     * How a remote video is shown in its window; the value is what the engine is sent.
     */
    enum VideoDisplayType
    {
        /**
         * 0 is the code that stands for the border display type.
         */
        DISPLAY_TYPE_BORDER(0);

        private final int value;

        VideoDisplayType(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }
    }
}
