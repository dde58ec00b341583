/*
 * Declares the instant-message operations: finding the latest message id, marking messages read
 * locally or on the server, and deleting local messages, roaming copies, or both.
 */
package com.huawei.esdkService;

import com.huawei.data.ExecuteResult;

import java.util.List;

/**
 *
 * IMService
 *
 */
public interface ImService {

    public String getMaxMsgId(final String from, final int msgtype, final String messageid);

    public void transUnReadMsgs2Read(final String contact, final String chatGroupId, final int msgType);

    public ExecuteResult markRead(final int markType, final String to, final String id, final int msgtag);

    public void deleteInstantMessage(final long msgId);

    public void delete(final String account, final int mediaType);

    public ExecuteResult deleteRoamingMessage(final int msgType, final String contact, final short deleteScope,
            final List<String> messageIndexs);

    /**
     * Combines local and roaming deletion; the scope parameter is named iDeleteType here but
     * deleteScope in deleteRoamingMessage.
     */
    public void deleteMessage(int msgType, String contact, short iDeleteType, List<String> messageIndexs,
            List<String> msgIds);

}
