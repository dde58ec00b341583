package com.huawei.data.entity;

/**
 * Someone (an account or a group) that the user chatted with lately.
 */
public class RecentChatter
{
    private final String chatAccount;

    private final int chatterType;

    /**
     * Both fields are final, so the account and kind are fixed when it is made.
     */
    public RecentChatter(String chatAccount, int chatterType)
    {
        this.chatAccount = chatAccount;
        this.chatterType = chatterType;
    }

    public String getChatAccount()
    {
        return chatAccount;
    }

    public int getChatterType()
    {
        return chatterType;
    }
}
