package com.huawei.espace.function;

public final class RecentConversationFunc implements RecentNotify {
    private static final RecentConversationFunc INS = new RecentConversationFunc();
    public static RecentConversationFunc getIns() {
        return INS;
    }
}
