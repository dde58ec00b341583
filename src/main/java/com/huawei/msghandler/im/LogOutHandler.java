/*
 * Sends the logout request and passes its reply to the listener given at construction.
 * getRequestData fills in the sending user, the session id to remove and the removal mode.
 * onResponse forwards every reply, null included, to OnLogoutListener.onLogout.
 */
package com.huawei.msghandler.im;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.Logout;
import com.huawei.msghandler.ecs.EcsRequester;

public class LogOutHandler extends EcsRequester {
    public static final int LOGOUT = 0;
    public static final int EXIT = 1;
    public static final int KICK_OUT_PC = 2;

    private OnLogoutListener listener;

    /**
     * The listener is stored without a null check and is called on every response.
     */
    public LogOutHandler(OnLogoutListener listener) {
        super("ECS#Logout");
        this.listener = listener;
    }

    public static ArgMsg getRequestData(String user, String sessionId, int mode) {
        Logout logout = new Logout();
        Logout.Query query = new Logout.Query();
        logout.setFrom(user);
        query.setRemove_sessionid(sessionId);
        query.setRemovemode(mode);
        logout.setQuery(query);
        return logout;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        listener.onLogout(msg);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.login_out_success";
    }

    public interface OnLogoutListener {
        void onLogout(BaseMsg msg);
    }
}
