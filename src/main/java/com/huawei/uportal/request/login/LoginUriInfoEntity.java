/*
 * Immutable package-private holder of a primary URI, its backup URI and the priority that the
 * converter uses as a grouping key.
 */
package com.huawei.uportal.request.login;

class LoginUriInfoEntity {
    private String uri;

    private String uriBackup;

    private int priority;

    LoginUriInfoEntity(String uri, String uriBackup, int priority) {
        this.uri = uri;
        this.uriBackup = uriBackup;
        this.priority = priority;
    }

    String getUri() {
        return uri;
    }

    String getUriBackup() {
        return uriBackup;
    }

    int getPriority() {
        return priority;
    }
}
