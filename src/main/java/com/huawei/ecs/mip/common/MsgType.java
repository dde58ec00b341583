package com.huawei.ecs.mip.common;

import java.util.HashMap;
import java.util.Map;

/**
 * message type.
 */
public enum MsgType {

    //CHECKSTYLE:OFF

    /**
     * request.
     */
    MT_ARG(1),

    /**
     * acknowledgment.
     */
    MT_ACK(2),

    /**
     * notify.
     */
    MT_NOTIFY(3),

    /**
     * unknown type.
     */
    MT_UNKNOWN(-1);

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
    static final Map<Integer, MsgType> valueMap = new HashMap<Integer, MsgType>();

    static {
        // Values must be unique, or a later constant overwrites an earlier one in the map.
        for (MsgType v : MsgType.values()) {
            valueMap.put(v.value(), v);
        }
    }

    /**
     * Constructor.
     * @param value value.
     */
    private MsgType(int value) {
        this.value = value;
    }

    /**
     * mapping function.
     * @param v value.
     * @return ok/unknown.
     */
    public static MsgType get(int v) {
        // MsgId passes the low byte (0 to 255), so anything other than 1, 2 or 3 gives MT_UNKNOWN.
        MsgType mv = valueMap.get(v);
        return mv == null ? MT_UNKNOWN : mv;
    }

    /**
     * convert to value.
     * @return value
     */
    public int value() {
        return value;
    }
}
