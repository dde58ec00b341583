/*
 * Converts between conference message records and the InstantMessage objects the chat view shows,
 * and builds the ConferenceInfo the chat screen uses from stored conference data.
 */
package com.huawei.espace.module.conference.ui;

import com.huawei.common.CommonVariables;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.InstantMessage;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.function.ConferenceFunc;

public final class ConferenceChatHelper
{
    private ConferenceChatHelper()
    {
    }
    
    /**
     * Returns null when the message or its member is missing. Otherwise the sender fields come
     * from the member and the recipient is the current account.
     */
    static InstantMessage transfer(ConferenceFunc.DataConfInstantMsg msg)
    {
        if (msg == null || msg.member == null)
        {
            return null;
        }
        
        InstantMessage im = new InstantMessage();
        im.setContent(msg.content);
        im.setFromId(msg.member.getConfMemEspaceNumber());
        im.setNickname(msg.member.getDisplayName());
        im.setToId(CommonVariables.getIns().getUserAccount());
        return im;
    }
    
    /**
     * Attaches the user's own member entity as sender; info must not be null.
     */
    static ConferenceFunc.DataConfInstantMsg transfer(String content, ConferenceChatActivity.ConferenceInfo info)
    {
        ConferenceFunc.DataConfInstantMsg im = new ConferenceFunc.DataConfInstantMsg();
        im.content = content;
        im.member = info.entity;
        return im;
    }
    
    /**
     * Returns null for an unknown conference id, which leaves the chat screen without a
     * conference.
     */
    static ConferenceChatActivity.ConferenceInfo find(String confId)
    {
        ConferenceEntity conf = ConferenceDataHandler.getIns().getConference(confId);
        if (conf == null)
        {
            return null;
        }
        ConferenceChatActivity.ConferenceInfo data = new ConferenceChatActivity.ConferenceInfo(confId);
        data.subject = conf.getSubject();
        data.entity = conf.getSelfInConf();
        return data;
    }
    
}
