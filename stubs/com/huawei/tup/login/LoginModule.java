// Stand-in for the native TUP login module, which cannot be had here. It keeps the session of the
// user signed in on this machine: the account, the token it hands out and renews, and the account
// of the gateway tunnel.
package com.huawei.tup.login;

import com.google.gson.Gson;
import com.huawei.tup.TUPInterfaceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public final class LoginModule {
    private static final int SUCCESS = 0;

    private static final int COMMON_ERROR = 1;

    private static final int AUTH_ERROR = 2;

    private static final int TOKEN_INVALID = 3;

    /**
     * The conference service deploy mode answered at sign-in: the conference module works as a
     * converged meeting service.
     */
    private static final int DEPLOY_CONVERGENT = 0;

    /**
     * Sign-in by the user's own password, checked by the portal.
     */
    private static final int AUTH_MODE_PORTAL = 2;

    /**
     * The fire wall mode of servers that are reached directly.
     */
    private static final int FIREWALL_MODE_LINE = 2;

    private static final int SIP_PORT = 5060;

    private static final LoginModule INS = new LoginModule();

    private boolean initialized;

    private String account;

    private String token;

    private String stgAccount;

    private String stgPassword;

    private LoginModule() {
    }

    public static LoginModule getIns() {
        return INS;
    }

    public synchronized boolean isSignedIn() {
        return account != null;
    }

    public synchronized String getAccount() {
        return account;
    }

    public synchronized boolean isTokenValid(String value) {
        return token != null && token.equals(value);
    }

    public synchronized String call(int cmd, String json) {
        Gson gson = TUPInterfaceService.GSON;
        switch (cmd) {
            case LoginInit.CMD:
                initialized = true;
                return TUPInterfaceService.reply(SUCCESS, null);
            case LoginLogStart.CMD:
            case LoginLogSetParams.CMD:
            case LoginSetProxy.CMD:
                return TUPInterfaceService.reply(SUCCESS, null);
            case LoginSearchServer.CMD:
                // No uPortal runs on this machine: the stand-in company server (standin.server)
                // speaks the MAA protocol only, so the sign-in goes to it directly and it checks
                // the password.
                return TUPInterfaceService.reply(COMMON_ERROR, new LoginOnSearchServerResult(COMMON_ERROR));
            case LoginFirewallDetect.CMD:
                return TUPInterfaceService.reply(SUCCESS, new LoginOnFirewallDetectResult(SUCCESS, FIREWALL_MODE_LINE));
            case LoginAuthorize.CMD:
                return authorize(gson.fromJson(json, LoginAuthorize.class).param.authorize_param);
            case LoginGetNonce.CMD: {
                boolean valid = isTokenValid(gson.fromJson(json, LoginGetNonce.class).param.token);
                String nonce = valid ? UUID.randomUUID().toString().replace("-", "") : "";
                int result = valid ? SUCCESS : TOKEN_INVALID;
                return TUPInterfaceService.reply(result, new LoginOnGetNonceResult(result, nonce));
            }
            case LoginRefreshToken.CMD: {
                if (account == null) {
                    return TUPInterfaceService.reply(TOKEN_INVALID, new LoginOnRefreshTokenResult(TOKEN_INVALID, null));
                }
                token = newToken();
                LoginOnRefreshTokenResult.RefreshTokenResult renewed =
                        new LoginOnRefreshTokenResult.RefreshTokenResult(token, stgAccount, stgPassword);
                return TUPInterfaceService.reply(SUCCESS, new LoginOnRefreshTokenResult(SUCCESS, renewed));
            }
            case LoginBuildStgTunnel.CMD: {
                LoginStgParam stg = gson.fromJson(json, LoginBuildStgTunnel.class).param.stg_param;
                int result = stg.getStgServer() == null || stg.getStgServer().isEmpty() ? COMMON_ERROR : SUCCESS;
                if (result == SUCCESS) {
                    stgAccount = stg.getAccount();
                    stgPassword = stg.getPassword();
                }
                return TUPInterfaceService.reply(result, new LoginOnStgTunnelBuildResult(result));
            }
            case LoginDestoryStgTunnel.CMD:
                return TUPInterfaceService.reply(SUCCESS, new LoginOnStgDestoryTunnelResult(SUCCESS));
            case LoginUpdateStgAuthInfo.CMD: {
                LoginUpdateStgAuthInfo.Param update = gson.fromJson(json, LoginUpdateStgAuthInfo.class).param;
                stgAccount = update.account;
                stgPassword = update.password;
                return TUPInterfaceService.reply(SUCCESS, null);
            }
            default:
                return TUPInterfaceService.reply(COMMON_ERROR, null);
        }
    }

    /**
     * Signs the user in with a password or with the ticket of an earlier session, and opens a
     * new session with a new token. The SIP account is the user's account at the portal server.
     */
    private String authorize(LoginAuthorizeParam param) {
        LoginAuthServerInfo server = param.getAuthServer();
        LoginAuthInfo auth = param.getAuthInfo();
        String user = auth == null ? null : auth.getUserName();
        String secret = param.getAuthType() == LoginAuthType.LOGIN_E_AUTH_TIKET
                ? param.getUserTiket() : auth == null ? null : auth.getPassword();

        LoginUportalAuthorizeResult answer = new LoginUportalAuthorizeResult();
        answer.setAuthMode(AUTH_MODE_PORTAL);
        if (isServer(server)) {
            answer.setAuthSerinfo(new LoginSingleServerInfo(server.getServerUrl(), server.getServerPort()));
        }
        int result;
        if (!initialized || !isServer(server)) {
            result = COMMON_ERROR;
        } else if (isEmpty(user) || isEmpty(secret)) {
            result = AUTH_ERROR;
        } else {
            result = SUCCESS;
            account = user;
            token = newToken();
            answer.setUserName(user);
            answer.setRealUserAccount(user);
            answer.setAuthToken(token);
            answer.setDeployMode(DEPLOY_CONVERGENT);
            answer.setSipAccount(user);
            answer.setSipPassword(auth.getPassword());
            answer.setSipDomain(server.getServerUrl());
            answer.setRegisterServer(server.getServerUrl());
            answer.setAllSipServer(Collections.singletonList(new LoginSingleServerInfo(server.getServerUrl(), SIP_PORT)));
            answer.setSiteInfo(new ArrayList<LoginAuthorizeSiteInfo>());
        }
        return TUPInterfaceService.reply(result, new LoginOnUportalAuthorizeResult(result, answer));
    }

    private static boolean isServer(LoginAuthServerInfo server) {
        return server != null && !isEmpty(server.getServerUrl()) && server.getServerPort() > 0;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String newToken() {
        return UUID.randomUUID().toString();
    }
}
