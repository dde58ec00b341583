package com.huawei.espace.widget.member;

/**
 * A member as the member widget shows it: the name shown and the account.
 */
public class AddMemberEntity {

    private String name;

    private String account;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public String toString() {
        // For example, name x and account y give "x(y)"; an unset field prints as "null".
        return name + "(" + account + ")";
    }
}
