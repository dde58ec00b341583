/*
 * Static front for one shared AtManager, so every caller in the process sees the same per-chat
 * state. The private constructor prevents instances.
 */
package com.huawei.espace.function;

public final class AtManagers {

    private static AtManager manager = new AtManager();

    private AtManagers() {
    }

    public static void add(String chatId, String msgId) {
        manager.add(chatId, msgId);
    }

    public static void remove(String chatId, String msgId) {
        manager.remove(chatId, msgId);
    }

    public static boolean isAt(String chatId) {
        return manager.isAt(chatId);
    }

    public static void read(String chatId) {
        manager.read(chatId);
    }

    public static void clear() {
        manager.clear();
    }
}
