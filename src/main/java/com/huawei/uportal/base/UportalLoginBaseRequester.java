package com.huawei.uportal.base;

/**
 * Base of the requests to the TUP login module. The module is set up once per sign-in setting;
 * a changed setting marks it to be set up again.
 */
public abstract class UportalLoginBaseRequester extends UportalBaseRequester {
    private static boolean haveInitModule = false;

    public static boolean isHaveInitModule() {
        return haveInitModule;
    }

    public static void setHaveInitModule(boolean init) {
        haveInitModule = init;
    }

    /**
     * Drops the session of the login module: the token it gave is no longer used.
     */
    public static void unInitModule() {
        // Saving "" also marks the token invalid. haveInitModule is left as it is.
        uportalInfoRetainer.saveToken("");
    }
}
