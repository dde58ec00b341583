/*
 * Holds one entry of the recent list: the peer account or group, its kind, a nickname, the unread
 * count and the last InstantMessage with its database id. The two flags derive from the last
 * message: isDraft defers to it, and isAt searches its at-list for the signed-in account read from
 * CommonVariables. Equality and hashing use only account and kind, so two entries for the same
 * conversation with different unread counts or messages count as one in sets and maps.
 */
package com.huawei.data.entity;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;

/**
 * A conversation of the recent list: the account or group, its last message and how many of its
 * messages are unread.
 */
public class RecentChatContact extends ConversationEntity
{
    public static final int ESPACECHATTER = 1;

    public static final int GROUPCHATTER = 2;

    private static final long serialVersionUID = -5899063253305485608L;

    private String contactAccount;

    private int unReadMsgsCount;

    private String nickname;

    /**
     * Defaults to ESPACECHATTER (1), so the no-argument constructor yields a single-account
     * conversation until setType changes it.
     */
    private int type = ESPACECHATTER;

    private InstantMessage instantMsg;

    /**
     * The database id of the last message, -1 without one.
     */
    private int messageDaoId = -1;

    /**
     * Leaves account, nickname and message null and the unread count at 0, for the setters to
     * fill.
     */
    public RecentChatContact()
    {
    }

    public RecentChatContact(String contactAccount, int type, String nickname)
    {
        this.contactAccount = contactAccount;
        this.type = type;
        this.nickname = nickname;
    }

    public String getContactAccount()
    {
        return contactAccount;
    }

    public void setContactAccount(String contactAccount)
    {
        this.contactAccount = contactAccount;
    }

    public int getUnReadMsgsCount()
    {
        return unReadMsgsCount;
    }

    public void setUnReadMsgsCount(int unReadMsgsCount)
    {
        this.unReadMsgsCount = unReadMsgsCount;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public InstantMessage getInstantMsg()
    {
        return instantMsg;
    }

    public void setInstantMsg(InstantMessage instantMsg)
    {
        this.instantMsg = instantMsg;
    }

    public int getMessageDaoId()
    {
        return messageDaoId;
    }

    public void setMessageDaoId(int messageDaoId)
    {
        this.messageDaoId = messageDaoId;
    }

    /**
     * @return whether the last message is a draft
     */
    public boolean isDraft()
    {
        // A missing last message counts as no draft.
        return instantMsg != null && instantMsg.isDraft();
    }

    /**
     * @return whether an unread last message mentions the user
     */
    public boolean isAt()
    {
        // An entry with no unread messages never reports a mention, even if its last message names
        // the user.
        if (unReadMsgsCount <= 0 || instantMsg == null)
        {
            return false;
        }
        String at = instantMsg.getAtListJson();
        String me = CommonVariables.getIns().getUserAccount();
        // Both strings must be non-empty; then a plain substring test on the raw at-list text
        // decides.
        return !TextUtils.isEmpty(at) && !TextUtils.isEmpty(me) && at.contains(me);
    }

    /**
     * Conversations are the same when their account and kind are.
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RecentChatContact))
        {
            return false;
        }
        RecentChatContact other = (RecentChatContact) o;
        // Unread count, nickname and message play no part, and a null account on this side gives
        // false.
        return contactAccount != null && contactAccount.equals(other.contactAccount) && type == other.type;
    }

    @Override
    public int hashCode()
    {
        // Uses the same two fields as equals, so equal entries hash alike; a null account adds 0,
        // leaving just the type.
        return (contactAccount == null ? 0 : contactAccount.hashCode()) * 31 + type;
    }
}
