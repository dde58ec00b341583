package com.huawei.http;

/**
 * A cookie of the company's single sign-on, kept to hand it to the app's web views.
 */
public class IDeskCookie {
    /**
     * Name, value and domain are kept exactly as given; nothing here checks, trims or joins them.
     */
    private String name;

    private String value;

    private String domain;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
