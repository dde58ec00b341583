/*
 * Maps a type code to a behavior: 1 gives CLContactBehavior, 2 gives CLCustomBehavior, and 0 or
 * any other value gives CLPhoneBehavior.
 */
package com.huawei.espace.module.main.logic;

public final class CLTypeBehaviorFactory {
    private CLTypeBehaviorFactory() {
    }

    public static CLTypeBehavior create(String account, int type) {
        switch (type) {
            case 1:
                return new CLContactBehavior(account);
            case 2:
                return new CLCustomBehavior(account);
            case 0:
            default:
                return new CLPhoneBehavior(account);
        }
    }
}
