package com.huawei.espace.util;

import com.huawei.espacev2.R;

/**
 * Picks the presence icon for a status code and the kind of client the contact uses.
 * Status codes: 0 online, 1 busy, 2 do not disturb, 3 away, 4 offline, anything else unknown.
 * Client types: 1 mobile, 2 web, 3 IP phone, anything else the desktop client.
 */
public final class StatusUtil {

    private static final int ONLINE = 0;

    private static final int BUSY = 1;

    private static final int UNINTERRUPT = 2;

    private static final int AWAY = 3;

    private static final int OFFLINE = 4;

    private StatusUtil() {
    }

    /**
     * Offline and unknown codes ignore clientType; every other known status has four icons, one
     * for each kind of client.
     */
    public static int getStatusResource(int status, int clientType) {
        switch (status) {
            case ONLINE:
                return pick(clientType, R.mipmap.state_online, R.mipmap.state_online_mobile,
                        R.mipmap.state_online_web, R.mipmap.state_online_ipphone);
            case BUSY:
                return pick(clientType, R.mipmap.state_busy, R.mipmap.state_busy_mobile,
                        R.mipmap.state_busy_web, R.mipmap.state_busy_ipphone);
            case UNINTERRUPT:
                return pick(clientType, R.mipmap.state_uninterrupt, R.mipmap.state_uninterrupt_mobile,
                        R.mipmap.state_uninterrupt_web, R.mipmap.state_uninterrupt_ipphone);
            case AWAY:
                return pick(clientType, R.mipmap.state_away, R.mipmap.state_away_mobile,
                        R.mipmap.state_away_web, R.mipmap.state_away_ipphone);
            case OFFLINE:
                // Offline shows one icon whatever client the contact used last.
                return R.mipmap.state_offline;
            default:
                return R.mipmap.state_unknow;
        }
    }

    /**
     * Any client type other than 1, 2 or 3, including 0 and negatives, gets the desktop icon.
     */
    private static int pick(int clientType, int desktop, int mobile, int web, int ipPhone) {
        switch (clientType) {
            case 1:
                return mobile;
            case 2:
                return web;
            case 3:
                return ipPhone;
            default:
                return desktop;
        }
    }
}
