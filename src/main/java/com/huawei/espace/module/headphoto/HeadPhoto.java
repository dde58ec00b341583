package com.huawei.espace.module.headphoto;

/**
 * Which head photo to show: the account and its head id (null when unknown). checkNew asks for the
 * photo of this very head id from the server when only an older one is on disk.
 */
public class HeadPhoto {
    private final String account;

    private final String id;

    private final boolean checkNew;

    public HeadPhoto(String account, String id) {
        this(account, id, false);
    }

    /**
     * checkNew takes no part in the cache key, which is built from the account and the id only.
     */
    public HeadPhoto(String account, String id, boolean checkNew) {
        this.account = account;
        this.id = id;
        this.checkNew = checkNew;
    }

    public String getAccount() {
        return account;
    }

    public String getId() {
        return id;
    }

    public boolean isCheckNew() {
        return checkNew;
    }
}
