/*
 * Immutable holder of one string, which WeImageLoader uses as both the cache key and the file
 * path.
 */
package com.huawei.glide;

/**
 * EncryptTypeToken type
 */

public class EncryptTypeToken {
    private final String value;

    public EncryptTypeToken(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
