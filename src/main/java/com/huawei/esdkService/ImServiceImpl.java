/*
 * Implements the instant-message operations by sending local reads and deletes to
 * InstantMessageDao and server requests to ServiceProxy. deleteMessage ties the two together,
 * removing messages from the local store first and then asking the server to drop the roaming
 * copies.
 */
package com.huawei.esdkService;

import com.huawei.common.CommonVariables;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.ExecuteResult;
import com.huawei.msghandler.maabusiness.MarkReadHandler;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.StringUtil;

import java.util.List;

/**
 * ImService实现
 *
 */
public class ImServiceImpl implements ImService {

    @Override
    public String getMaxMsgId(final String from, final int msgtype, final String messageid) {
        return InstantMessageDao.getMaxMsgId(from, msgtype, messageid);
    }

    @Override
    public void transUnReadMsgs2Read(final String contact, final String chatGroupId, final int msgType) {
        InstantMessageDao.transUnReadMsgs2Read(contact, chatGroupId, msgType);
    }

    @Override
    public ExecuteResult markRead(final int markType, final String to, final String id, final int msgtag) {
        MarkReadHandler.Builder builder = new MarkReadHandler.Builder();
        // The sender is always the logged-in account from CommonVariables, never a caller
        // argument.
        builder.setFrom(CommonVariables.getIns().getUserAccount());
        builder.setId(id).setMsgTag(msgtag).setTo(to);
        builder.setMarkType(markType);
        return ServiceProxy.instance().markRead(builder);
    }

    @Override
    public void deleteInstantMessage(final long msgId) {
        InstantMessageDao.deleteInstantMessage(msgId);
    }

    @Override
    public void delete(final String account, final int mediaType) {
        InstantMessageDao.delete(account, mediaType);
    }

    @Override
    public ExecuteResult deleteRoamingMessage(final int msgType, final String contact, final short deleteScope,
            final List<String> messageIndexs) {
        return ServiceProxy.instance().deleteRoamingMessage(msgType, contact, deleteScope, messageIndexs);
    }

    @Override
    public void deleteMessage(final int msgType,
                              final String contact,
                              final short deleteScope,
                              final List<String> messageIndexs,
                              final List<String> msgIds) {
        // Only scopes 0 and 1 do anything; any other deleteScope value returns without deleting.
        final int deleteTerminalMsg = 0;
        final int deleteAllMsg = 1;
        if (deleteScope == deleteTerminalMsg) {
            // For scope 0, a null or empty index list stops before any local delete, even if
            // msgIds has entries.
            if (messageIndexs == null || messageIndexs.isEmpty()) {
                return;
            }
            for (String messageId : msgIds) {
                deleteInstantMessage(StringUtil.stringToLong(messageId));
            }
            // msgType 1 is passed as 1 and every other value as 2, so msgType 3 is sent as 2; the
            // returned ExecuteResult is discarded.
            deleteRoamingMessage(
                    msgType == 1 ? 1 : 2,
                    contact,
                    deleteScope,
                    messageIndexs);
        } else if (deleteScope == deleteAllMsg) {
            // Removes every local message for the contact, with msgType passed as the DAO's media
            // type; scope value 1 is then forwarded to the server.
            delete(contact, msgType);
            deleteRoamingMessage(
                    msgType == 1 ? 1 : 2,
                    contact,
                    deleteScope,
                    messageIndexs);
        }
    }

}
