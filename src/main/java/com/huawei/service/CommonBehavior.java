/*
 * Builds the requests of the signed-in account and hands each to its requester or handler, reading
 * the account from the common variables at the moment of each call. Sign-in is passed on to the
 * running service. The logout and kick-out paths attach listeners that run when the server's
 * answer arrives: logout tells the service that the session ended, while kick-out broadcasts the
 * server's result to the screens.
 */
package com.huawei.service;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.unifiedmessage.CallReportData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ConfigPush;
import com.huawei.ecs.mip.msg.LogoutAck;
import com.huawei.ecs.mip.msg.QueryVersionHistory;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.msghandler.callas.CallReportRequester;
import com.huawei.msghandler.maabusiness.ConfigPushRequester;
import com.huawei.msghandler.im.LogOutHandler;
import com.huawei.msghandler.maabusiness.FeedbackRequester;
import com.huawei.msghandler.maabusiness.QueryVersionHistoryRequester;
import com.huawei.service.login.LoginM;

/**
 * Sign-in and sign-out of the session, and the requests that belong to no other behavior.
 */
public class CommonBehavior {
    ExecuteResult feedback(String content) {
        return new FeedbackRequester().sendRequest(
                FeedbackRequester.buildRequest(CommonVariables.getIns().getUserAccount(), content));
    }

    /**
     * Call reports go through the requester's shared invoker instead of a new requester for each
     * call.
     */
    ExecuteResult callReport(CallReportData data) {
        return CallReportRequester.Invoker.instance().report(data);
    }

    ExecuteResult configPush(ConfigPush send) {
        return new ConfigPushRequester(send).sendRequest();
    }

    ExecuteResult queryVersionHistory(QueryVersionHistory send) {
        return new QueryVersionHistoryRequester(send).sendRequest();
    }

    void login(LoginM loginM) {
        // With no running service the sign-in is dropped; nothing is returned, so the caller is
        // not told.
        EspaceService service = EspaceService.getService();
        if (service != null) {
            service.beginLogin(loginM);
        }
    }

    /**
     * The logout completes once the server answered, or at once when it can't be asked.
     */
    ExecuteResult logout(boolean isLogout) {
        // The listener looks the service up again when the answer arrives, because the service may
        // have stopped since the request went out.
        LogOutHandler handler = new LogOutHandler(new LogOutHandler.OnLogoutListener() {
            @Override
            public void onLogout(BaseMsg msg) {
                EspaceService service = EspaceService.getService();
                if (service != null) {
                    service.sendLogoutNotify(true);
                }
            }
        });
        // True sends the LOGOUT kind and false the EXIT kind; both carry the current session id.
        return handler.sendRequest(LogOutHandler.getRequestData(CommonVariables.getIns().getUserAccount(),
                Proxy.sessionidString(), isLogout ? LogOutHandler.LOGOUT : LogOutHandler.EXIT));
    }

    /**
     * Tells the server that this terminal leaves, without waiting for its answer.
     */
    ExecuteResult sendLogoutToServer(boolean requestLogout) {
        // No handler is attached, so nothing runs on the answer and the service gets no logout
        // notice from this path.
        return ServiceProxy.instance().sendRequest(LogOutHandler.getRequestData(
                CommonVariables.getIns().getUserAccount(), Proxy.sessionidString(),
                requestLogout ? LogOutHandler.LOGOUT : LogOutHandler.EXIT));
    }

    /**
     * An empty session asks the server to sign out the account's PC terminal; the main screen hears its answer.
     */
    ExecuteResult kickOutPC() {
        LogOutHandler handler = new LogOutHandler(new LogOutHandler.OnLogoutListener() {
            @Override
            public void onLogout(BaseMsg msg) {
                Intent intent = new Intent("com.huawei.espace.module.multi_teminal_kickoutpc");
                // Only a LogoutAck carries a result; for any other message the intent is broadcast
                // without data and result extras.
                if (msg instanceof LogoutAck) {
                    BaseResponseData data = new BaseResponseData(msg);
                    // The server's error id is mapped through the MAA code table into the status
                    // that the screens read.
                    data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                            ((LogoutAck) msg).errid()));
                    intent.putExtra("data", data);
                    intent.putExtra("result", 1);
                }
                Dispatcher.postLocBroadcast(intent);
            }
        });
        return handler.sendRequest(LogOutHandler.getRequestData(
                CommonVariables.getIns().getUserAccount(), "", LogOutHandler.KICK_OUT_PC));
    }
}
