package com.huawei.uportal;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ids of the sittings of recurring conferences: a sitting is named by the id of its conference
 * joined to its own cycle id.
 */
public final class CycleConfIdManager {
    private static final String SEPARATOR = "#";

    private static final CycleConfIdManager INS = new CycleConfIdManager();

    /**
     * Conference id to the cycle id of its sitting.
     */
    private final Map<String, String> cycleIds = new HashMap<>();

    private CycleConfIdManager() {
    }

    public static CycleConfIdManager getIns() {
        return INS;
    }

    /**
     * Example: ("100", "3") gives "100#3"; a null or empty cycle id gives "100" unchanged.
     */
    public static String generateCycleConfId(String confId, String cycleConfId) {
        if (TextUtils.isEmpty(cycleConfId)) {
            return confId;
        }
        return confId + SEPARATOR + cycleConfId;
    }

    public static String parseMainConfId(String confId) {
        if (confId == null) {
            return "";
        }
        int index = confId.indexOf(SEPARATOR);
        // Splits at the first separator: "100#3" gives "100", and an id without one comes back
        // whole.
        return index < 0 ? confId : confId.substring(0, index);
    }

    public static String parseSubConfId(String confId) {
        if (confId == null) {
            return "";
        }
        int index = confId.indexOf(SEPARATOR);
        // "100#3" gives "3"; an id without a separator gives an empty string.
        return index < 0 ? "" : confId.substring(index + SEPARATOR.length());
    }

    /**
     * Gives the sitting id of a conference whose cycle is known, the id itself otherwise.
     */
    public synchronized String generateCycleConfId(String confId) {
        // The map is keyed by the plain conference id, so an id already joined to its cycle finds
        // nothing and comes back unchanged.
        return generateCycleConfId(confId, cycleIds.get(confId));
    }

    public synchronized void saveCycleConfId(List<CycleConfIdInfo> infos) {
        for (CycleConfIdInfo info : infos) {
            cycleIds.put(info.confId, info.cycleConfId);
        }
    }

    public synchronized void removeCycleConfId(String confId) {
        // Takes either form, since it strips the cycle part first.
        cycleIds.remove(parseMainConfId(confId));
    }

    public static class CycleConfIdInfo {
        private final String confId;

        private final String cycleConfId;

        /**
         * The start time is not needed to name the sitting.
         */
        public CycleConfIdInfo(String confId, String cycleConfId, String startTime) {
            this.confId = confId;
            this.cycleConfId = cycleConfId;
        }
    }
}
