/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.iid.FirebaseInstanceId: the app
 * instance's push token, the one that the push service last gave (FirebaseInstanceIdService).
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private volatile String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * @return the push token, or null while the push service has given none
     */
    public String getToken() {
        // Unlike the library's getToken, this never starts a token fetch.
        return token;
    }

    void setToken(String token) {
        this.token = token;
    }
}
