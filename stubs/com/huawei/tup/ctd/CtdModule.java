// Stand-in for the native TUP click-to-dial module, which cannot be had here: it checks the
// session token and numbers of a click-to-dial call and gives each started call its own id.
package com.huawei.tup.ctd;

import com.huawei.tup.TUPInterfaceService;
import com.huawei.tup.login.LoginModule;

public final class CtdModule {
    private static final int SUCCESS = 0;

    private static final int COMMON_ERROR = 1;

    private static final int TOKEN_INVALID = 3;

    private static final CtdModule INS = new CtdModule();

    private int lastCallId;

    private CtdModule() {
    }

    public static CtdModule getIns() {
        return INS;
    }

    public synchronized String call(int cmd, String json) {
        if (cmd != CtdStartCall.CMD) {
            return TUPInterfaceService.reply(cmd == CtdLogSetParams.CMD ? SUCCESS : COMMON_ERROR, null);
        }
        CtdCallParam call = TUPInterfaceService.GSON.fromJson(json, CtdStartCall.class).param.call_param;
        int result;
        int callId = 0;
        if (!LoginModule.getIns().isTokenValid(call.getToken())) {
            result = TOKEN_INVALID;
        } else if (isEmpty(call.getCallerNumber()) || isEmpty(call.getCalleeNumber())) {
            result = COMMON_ERROR;
        } else {
            result = SUCCESS;
            callId = ++lastCallId;
        }
        return TUPInterfaceService.reply(result, new CtdOnStartCallResult(result, callId));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
