package com.huawei.ecs.mip.common;

import java.util.HashMap;
import java.util.Map;

/**
 * message class.
 */
public enum MsgClass {

    //CHECKSTYLE:OFF

    /**
     * version check
     */
    MC_VersionCheck(0),

    /**
     * personal information
     */
    MC_PersonalInformation(1),

    /**
     * conference service
     */
    MC_Conference(2),

    /**
     * instant message
     */
    MC_InstanceMessage(3),

    /**
     * notify message
     */
    MC_NotifyMessage(4),

    /**
     * push message
     */
    MC_Push(5),

    /**
     * friends circle
     */
    MC_FriendsCircle(6),

    /**
     * json extend
     */
    MC_JsonExtend(7),

    /**
     * recent sessions
     */
    MC_RecentSessions(8),

    /**
     * internal used
     */
    MC_Internal(255),

    /**
     * unknown
     */
    MC_Unknown(-1);

	//CHECKSTYLE:ON

    //==================================================
    // implementation
    //==================================================

    /**
     * enum value
     */
    private final int value;

    /**
     * static map
     */
    static final Map<Integer, MsgClass> valueMap = new HashMap<Integer, MsgClass>();

    static {
        // Runs after every constant exists. Values must be unique, or a later constant overwrites
        // an earlier one in the map.
        for (MsgClass v : MsgClass.values()) {
            valueMap.put(v.value(), v);
        }
    }

    /**
     * Constructor.
     * @param value value.
     */
    private MsgClass(int value) {
        this.value = value;
    }

    /**
     * mapping function.
     * @param v value.
     * @return ok/unknown.
     */
    public static MsgClass get(int v) {
        // MsgId passes (value >> 16) & 0xFF, which is 0 to 255, so MC_Unknown comes only from this
        // fallback.
        MsgClass mv = valueMap.get(v);
        return mv == null ? MC_Unknown : mv;
    }

    /**
     * convert to value.
     * @return value
     */
    public int value() {
        return value;
    }
}
