package com.huawei.espace.module.search.entity;

/**
 * A typed number offered as a search result of its own, for numbers that match no contact.
 */
public class DefContact {

    /**
     * Kept as typed.
     */
    private final String phoneNumber;

    public DefContact(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
