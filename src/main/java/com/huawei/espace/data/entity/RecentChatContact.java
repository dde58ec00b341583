/*
 * Holds one recent-chat list entry: the peer account, nickname, unread count, last message text, a
 * draft flag and a chatter type. Two entries count as the same when their contact accounts match,
 * whatever their other fields hold.
 */
package com.huawei.espace.data.entity;

public class RecentChatContact extends ConversationEntity {
    public final static int ESPACECHATTER = 1;
    public final static int GROUPCHATTER = 2;

    private static final long serialVersionUID = -5899063253305485608L;

    private String contactAccount;
    private int unReadMsgsCount;
    private String lastMsgBody;
    private String nickName;
    /**
     * Defaults to ESPACECHATTER (1). The only other constant defined here is GROUPCHATTER (2).
     */
    private int type = ESPACECHATTER;
    private boolean isDraft; // 是否为草稿

    public RecentChatContact() {

    }

    /**
     * The unread count starts at 0, the type at ESPACECHATTER and the draft flag at false.
     */
    public RecentChatContact(String contactAccount, String nickName) {
        this.contactAccount = contactAccount;
        this.nickName = nickName;
    }

    public String getContactAccount() {
        return contactAccount;
    }

    public void setContactAccount(String contactAccount) {
        this.contactAccount = contactAccount;
    }

    public int getUnReadMsgsCount() {
        return unReadMsgsCount;
    }

    public void setUnReadMsgsCount(int unReadMsgCount) {
        this.unReadMsgsCount = unReadMsgCount;
    }

    public String getLastMsgBody() {
        return lastMsgBody;
    }

    public void setLastMsgBody(String lastMsgBody) {
        this.lastMsgBody = lastMsgBody;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public boolean equals(Object o) {
        // 以联系人帐号来判断是否为同一联系人
        boolean contactEqual = false;
        // Only contactAccount is compared, and the match is case-sensitive. Type, nickname, unread
        // count and draft flag are ignored, so two entries for account "a" with different
        // nicknames are equal. A null account on this side never matches.
        if (o instanceof RecentChatContact) {
            String s = getContactAccount();
            if (s == null) {
                contactEqual = false;
            } else {
                contactEqual = s.equals(((RecentChatContact) o).getContactAccount());
            }
        }

        return contactEqual;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "contactAccount=" + contactAccount + ";unReadMsgCount=" + unReadMsgsCount + ";lastMsgBody="
                + lastMsgBody + ";nickName=" + nickName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }
}
