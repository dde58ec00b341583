/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage: one push
 * message, its sender, its data pairs and its optional notification part.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String from;

    private final Map<String, String> data;

    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data;
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * Its Notification lacks the library's getTitle and getBody.
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     * The notification part of a push message.
     */
    public static class Notification {
    }
}
