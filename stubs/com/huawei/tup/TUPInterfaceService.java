// Stand-in for the TUP JSON command interface, whose native library cannot be had here. Each
// command is handed to the stand-in of its module (conference control, login, click-to-dial,
// address book), which keeps the module's state on this machine and answers at once.
package com.huawei.tup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.tup.confctrl.ConfctrlModule;
import com.huawei.tup.ctd.CtdModule;
import com.huawei.tup.eaddr.EaddrModule;
import com.huawei.tup.login.LoginModule;

/**
 * Takes a command as JSON ({"cmd": id, "param": {...}}) and answers with JSON: "result" is 0 on
 * success, and a command that has a result notify gets that notify's "description" and "param"
 * in the same answer.
 */
public class TUPInterfaceService {
    public static final Gson GSON = new Gson();

    public String CallCMD(String json) {
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        if (!request.has("cmd")) {
            return EaddrModule.getIns().call(request);
        }
        int cmd = request.get("cmd").getAsInt();
        switch (cmd >> 16) {
            case 2:
                return ConfctrlModule.getIns().call(cmd, json);
            case 3:
                return LoginModule.getIns().call(cmd, json);
            case 4:
                return CtdModule.getIns().call(cmd, json);
            default:
                return reply(1, null);
        }
    }

    /**
     * Builds an answer: the result code, and the notify's fields when there is one.
     */
    public static String reply(int result, Object notify) {
        JsonObject answer = notify == null ? new JsonObject() : GSON.toJsonTree(notify).getAsJsonObject();
        answer.addProperty("result", result);
        return answer.toString();
    }
}
