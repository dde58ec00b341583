/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.iid.FirebaseInstanceId: there is no
 * push service on this machine, so the app instance never gets a push token.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * @return the push token, or null while the push service has given none
     */
    public String getToken() {
        return null;
    }
}
