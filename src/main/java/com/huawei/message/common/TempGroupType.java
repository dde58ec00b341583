/*
 * Holds shared constants for temporary group messages: int operation codes, each paired (except
 * the first and last) with the string value used for it, plus two message-kind names. One family
 * covers group operations and another, numbered from 10, covers audio member operations; the class
 * has no behaviour.
 */
package com.huawei.message.common;

public class TempGroupType {

    public static final int TEMPGROUP_DATACONFCTRL    =0;

    public static final int TEMPGROUP_CREATE        = 1;
    public static final String TEMPGROUP_CREATE_VALUE        = "Create";

    public static final int TEMPGROUP_ADD           = 2;
    public static final String TEMPGROUP_ADD_VALUE           = "Add";

    public static final int TEMPGROUP_KICK          = 3;
    public static final String TEMPGROUP_KICK_VALUE          = "Kick";

    public static final int TEMPGROUP_LEAVE         = 4;
    public static final String TEMPGROUP_LEAVE_VALUE         = "Leave";

    public static final int TEMPGROUP_DESTROY       = 5;
    public static final String TEMPGROUP_DESTROY_VALUE       = "Destroy";

    public static final int TEMPGROUP_CHANGE        = 6;
    public static final String TEMPGROUP_CHANGE_VALUE        = "Change";

    public static final int TEMPGROUP_QUERY         = 7;
    public static final String TEMPGROUP_QUERY_VALUE         = "Query";

    public static final int AUDIO_MEMBER_INIT          = 10;
    public static final String AUDIO_MEMBER_INIT_VALUE          = "Init";

    /**
     * AUDIO_MEMBER_ADD_VALUE and AUDIO_MEMBER_QUERY_VALUE reuse the same text as their group
     * counterparts, so a string value alone does not tell the two families apart; only the int
     * code does.
     */
    public static final int AUDIO_MEMBER_ADD           = 11;
    public static final String AUDIO_MEMBER_ADD_VALUE           = "Add";

    public static final int AUDIO_MEMBER_REDUCE        = 12;
    public static final String AUDIO_MEMBER_REDUCE_VALUE        = "Reduce";

    public static final int AUDIO_MEMBER_ACCEPT        = 13;
    public static final String AUDIO_MEMBER_ACCEPT_VALUE        = "Accept";

    public static final int AUDIO_MEMBER_RELEASE       = 14;
    public static final String AUDIO_MEMBER_RELEASE_VALUE       = "Release";

    public static final int AUDIO_MEMBER_QUERY         = 15;
    public static final String AUDIO_MEMBER_QUERY_VALUE         = "Query";

    public static final int AUDIO_MEMBER_FORBID        = 16;
    public static final String AUDIO_MEMBER_FORBID_VALUE        = "Forbid";

    /**
     * Sits outside both numbered families and has no paired string value.
     */
    public static final int GROUP_CHANGE               = 18;

    // tempgroupchat：消息，IM消息
    public static final String CHAT_MSG              = "tempgroupchat";
    // managetempgroup：命令，例如增加、释放、修改等
    public static final String MANAGE_MSG              = "managetempgroup";
}
