package com.huawei.tup.confctrl.sdk;

import com.huawei.tup.confctrl.ConfctrlConfEnvType;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the conferences of the SDK by their conference handle.
 */
public final class TupConfManager {
    private static final TupConfManager INS = new TupConfManager();

    private final Map<Integer, TupConference> confs = new HashMap<Integer, TupConference>();

    private ConfctrlConfEnvType confType;

    private TupConfManager() {
    }

    public static TupConfManager getIns() {
        return INS;
    }

    /**
     * The environment the conferences run in; nothing sets it here (the app sends its type to the
     * native module only), so it stays null and the conferences take the non-VC paths.
     */
    public ConfctrlConfEnvType getConfType() {
        return confType;
    }

    public synchronized void putConfToMap(TupConference conf) {
        confs.put(conf.getConfHandle(), conf);
    }

    /**
     * A null conference, as an indication for an unknown handle gives, is ignored.
     */
    public synchronized void removeConfFromMap(TupConference conf) {
        if (conf != null) {
            confs.remove(conf.getConfHandle());
        }
    }

    public synchronized TupConference getConfByConfHandle(int handle) {
        return confs.get(handle);
    }
}
