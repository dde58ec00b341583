/*
 * Holds third-party URL login state in static fields shared by the whole process: token, launch
 * mode, login type, and server address and port. Accessors read and write these fields directly
 * without checks. clear restores every field to its initial value and also blanks the ticket and
 * password held in CommonVariables.
 */
package com.huawei.utils.third;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;

public class ThirdUrlLoginData {
    private static String THIRD_TOKEN = "";

    private static int THIRD_LAUNCH_MODE = 0;

    private static int THIRD_LOGIN_TYPE = 0;

    private static String THIRD_SERVER_ADDRESS = "";

    private static String THIRD_SERVER_PORT = "";

    /**
     * Launch-mode values for setLaunchMode. clear resets the mode to LAUNCH_NORMAL.
     */
    public static final int LAUNCH_NORMAL = 0;

    public static final int LAUNCH_URL = 1;

    /**
     * Values for setUrlLoginType. clear resets the type to 0, which none of these constants use.
     */
    public static final int URL_RELOGIN = 1;

    public static final int URL_RELOGIN_PROMPT = 2;

    public static final int URL_LOGOUT = 3;

    public static final int URL_LOGOUT_PROMPT = 4;

    /**
     * Also empties the shared ticket and password, so after this no stored credential remains in
     * either place.
     */
    public static void clear() {
        Logger.info("eSpaceApp", "logout clear third party data");
        THIRD_TOKEN = "";
        THIRD_LAUNCH_MODE = LAUNCH_NORMAL;
        THIRD_LOGIN_TYPE = 0;
        THIRD_SERVER_ADDRESS = "";
        THIRD_SERVER_PORT = "";
        CommonVariables.getIns().setTicket("");
        CommonVariables.getIns().setPassword("");
    }

    public static void setThirdToken(String token) {
        THIRD_TOKEN = token;
    }

    public static String getThirdToken() {
        return THIRD_TOKEN;
    }

    public static void setLaunchMode(int mode) {
        THIRD_LAUNCH_MODE = mode;
    }

    public static int getLaunchMode() {
        return THIRD_LAUNCH_MODE;
    }

    public static void setUrlLoginType(int type) {
        THIRD_LOGIN_TYPE = type;
    }

    public static int getUrlLoginType() {
        return THIRD_LOGIN_TYPE;
    }

    public static String getThirdServerAddress() {
        return THIRD_SERVER_ADDRESS;
    }

    public static void setThirdServerAddress(String ip) {
        THIRD_SERVER_ADDRESS = ip;
    }

    public static String getThirdServerPort() {
        return THIRD_SERVER_PORT;
    }

    public static void setThirdServerPort(String port) {
        THIRD_SERVER_PORT = port;
    }
}
