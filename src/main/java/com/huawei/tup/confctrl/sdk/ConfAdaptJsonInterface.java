package com.huawei.tup.confctrl.sdk;

import com.google.gson.Gson;
import com.huawei.tup.TUPInterfaceService;

/**
 * The JSON interface of the TUP SDK: one Gson for the commands and their answers, and one TUP
 * service that the commands are sent through.
 */
public final class ConfAdaptJsonInterface {
    /**
     * Created when the class loads. The Gson and the service are shared by every caller, and a
     * Gson instance may be used from several threads.
     */
    private static final ConfAdaptJsonInterface INS = new ConfAdaptJsonInterface();

    private final Gson gson = new Gson();

    private final TUPInterfaceService service = new TUPInterfaceService();

    private ConfAdaptJsonInterface() {
    }

    public static ConfAdaptJsonInterface getIns() {
        return INS;
    }

    public Gson getIfGson() {
        return gson;
    }

    public TUPInterfaceService getIfService() {
        return service;
    }
}
