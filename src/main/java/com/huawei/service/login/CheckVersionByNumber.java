package com.huawei.service.login;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mip.msg.CheckVersionAck;

/**
 * Decides from the version numbers whether the server offers a newer client: the version in the
 * ack against the one of this client, part by part ("2.3.10" is newer than "2.3.9").
 */
public class CheckVersionByNumber {
    /**
     * Upgrade flag of an optional upgrade; 1 is a forced one.
     */
    private static final short UFLAG_OPTIONAL = 2;

    private static final short UFLAG_NONE = 0;

    /**
     * A forced upgrade is left as the server sent it.
     */
    public void onCheckVersion(CheckVersionAck ack) {
        // Any other flag is overwritten, including an optional flag the server sent itself.
        if (ack.getUflag() == 1) {
            return;
        }
        boolean newer = compare(ack.getVr(), CommonVariables.getIns().getVersion()) > 0;
        // Sets 2 only when the server's version is greater; an equal or older version gives 0.
        ack.setUflag(newer ? UFLAG_OPTIONAL : UFLAG_NONE);
    }

    private static int compare(String server, String local) {
        // A missing version on either side counts as equal, so no upgrade is offered.
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(local)) {
            return 0;
        }
        String[] serverParts = server.split("\\.");
        String[] localParts = local.split("\\.");
        // Missing parts count as 0, so "2.3" equals "2.3.0".
        int count = Math.max(serverParts.length, localParts.length);
        for (int i = 0; i < count; i++) {
            // Both parts are non-negative, so the difference cannot overflow.
            int diff = part(serverParts, i) - part(localParts, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        // Non-digits are dropped: "10b" reads as 10 and "rc" reads as 0.
        String digits = parts[index].replaceAll("\\D", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
