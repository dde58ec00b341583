/*
 * Lists the group requests a caller can send: query members, send a message, and accept or reject
 * a join. `ConstGroupManager` implements each one by building an `ArgMsg` and sending it through
 * the service proxy.
 */
package com.huawei.group;

import com.huawei.data.ExecuteResult;

public interface GroupInterface {

    void queryGroupMembers(String to, String from, String type);

    ExecuteResult sendGroupMessage(String to, String from, String type,
            String groupid, String message);

    void acceptJoinInGroup(String to, String from, String type,
            String groupid);

    void rejectJoinInGroup(String to, String from, String type,
            String groupid, String reason);

}
