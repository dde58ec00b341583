package com.huawei.espace.data.entity;

/**
 * One row of a details page: a label (name), the value shown (content) and an extra value kept with
 * the row (the sex, on the account row).
 */
public class DetailEntity {

    /**
     * All three fields start null; a row shows whatever setName and setContent last stored.
     */
    private String name;

    private String content;

    private String extra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
