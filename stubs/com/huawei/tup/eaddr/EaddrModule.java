// Stand-in for the native TUP address book module, which cannot be had here: it takes a new head
// picture of the signed-in user and names it by the time it was set.
package com.huawei.tup.eaddr;

import com.google.gson.JsonObject;
import com.huawei.tup.TUPInterfaceService;
import com.huawei.tup.login.LoginModule;

public final class EaddrModule {
    /**
     * The answer when the sign-in token is missing or no longer valid.
     */
    private static final int TOKEN_FAIL = 12;

    private static final EaddrModule INS = new EaddrModule();

    private EaddrModule() {
    }

    public static EaddrModule getIns() {
        return INS;
    }

    /**
     * A request with "sys_icon_id" picks a system picture and carries the token; any other is a
     * set of picture files of the signed-in user.
     */
    public String call(JsonObject request) {
        if (request.has("sys_icon_id")) {
            String token = request.has("token") ? request.get("token").getAsString() : "";
            int result = LoginModule.getIns().isTokenValid(token) ? 0 : TOKEN_FAIL;
            return TUPInterfaceService.reply(result, new TupEaddrSetDefIconRst(result, ""));
        }
        if (!LoginModule.getIns().isSignedIn()) {
            return TUPInterfaceService.reply(TOKEN_FAIL, new TupEaddrSetDefIconRst(TOKEN_FAIL, null));
        }
        String modifyTime = String.valueOf(System.currentTimeMillis());
        return TUPInterfaceService.reply(0, new TupEaddrSetDefIconRst(0, modifyTime));
    }
}
