/*
 * Holds integer codes for join type, friend flag, message-receive setting and partial-sync
 * operation, plus the member-change strings, and maps those strings to join types. Several codes
 * share the value 0 (`JOIN_ADD`, `FRIEND_NO`, `GROUPMSG_NOTRECV`, `PARTICIALSYNC_ADD`), so a code
 * is read only by its field's context.
 */
package com.huawei.group;

public class ConstGroupType {
    public static final int JOIN_ADD = 0;

    public static final int JOIN_INVITE = 1;

    public static final int JOIN_APPLY = 2;

    public static final int FRIEND_NO = 0;

    public static final int FRIEND_YES = 1;

    // not receive group message
    public static final int GROUPMSG_NOTRECV = 0;

    // receive group message
    public static final int GROUPMSG_RECV = 1;

    public static final int PARTICIALSYNC_ADD = 0;

    public static final int PARTICIALSYNC_DELETE = 1;

    public static final int PARTICIALSYNC_MODIFY = 2;

    public static final String ADD = "add";

    public static final String KICK = "kick";

    public static final String INVITE = "invite";

    public static final String APPLY = "apply";

    public static final String REJECT = "reject";

    /**
     * Matching ignores case, so "Invite" gives 1. "kick", "reject", null and any unknown string
     * all fall back to `JOIN_ADD` (0).
     */
    public static int converGroupMemberChangeType(String type) {
        if (ADD.equalsIgnoreCase(type)) {
            return JOIN_ADD;
        }
        else if (INVITE.equalsIgnoreCase(type)) {
            return JOIN_INVITE;
        }
        else if (APPLY.equalsIgnoreCase(type)) {
            return JOIN_APPLY;
        }

        return JOIN_ADD;
    }
}
