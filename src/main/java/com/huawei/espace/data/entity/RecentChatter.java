/*
 * Keeps a running count for one chat account and chatter type. Both are set by the constructor,
 * while the count starts at zero. addOneCount raises it by one, and setCount can overwrite it with
 * any value.
 */
package com.huawei.espace.data.entity;

public class RecentChatter {

    // 计数
    private int count;
    // 帐号
    private String chatAccount;
    // 类别
    private int chatterType;

    public RecentChatter(String chatAccount, int chatterType) {
        this.chatAccount = chatAccount;
        this.chatterType = chatterType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Plain increment, so after three calls a new instance reports 3.
     */
    public void addOneCount() {
        count += 1;
    }

    public String getChatAccount() {
        return chatAccount;
    }

    public void setChatAccount(String chatAccount) {
        this.chatAccount = chatAccount;
    }

    public int getChatterType() {
        return chatterType;
    }

    public void setChatterType(int chatterType) {
        this.chatterType = chatterType;
    }

    @Override
    public String toString() {
        return "RecentChatter [count=" + count + ",chatAccount=" + chatAccount + ", chatterType=" + chatterType
                + "]";
    }

}
