/*
 * Calls LoginRequester.onAck with hand-built LoginAck answers and checks both outcomes. A plain
 * ack must produce a connect-to-server broadcast, an onLoginSuccess call, the account stored in
 * ContactLogic and CommonVariables, and a cleared first-login flag. An ack carrying an error code
 * must produce a login-error broadcast with a LoginErrorResp, and no success call. Each test opens
 * its Broadcasts before onAck, and tearDown closes it and cancels the LoginC built in setUp.
 */
package com.huawei.service.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.LoginResp;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.msghandler.Broadcasts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The last step of the first sign-in: the server's answer to Login, through the requester that
 * LoginC sends it with, to the signed-in account or to the error that the login screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest
{
    /**
     * Only onLoginSuccess sets this field. JUnit builds a new instance per test, so it stays null
     * on the error path, which errorAckIsShownOnTheLoginScreen asserts.
     */
    private LoginResp signedIn;

    private LoginC loginC;

    private Broadcasts broadcasts;

    /** What the service does with a sign-in: here it keeps the answer. */
    private final LoginC.Callback service = new LoginC.Callback()
    {
        @Override
        public void onServerDisconnect(boolean finish)
        {
        }

        @Override
        public void onLoginSuccess(LoginResp loginResp)
        {
            signedIn = loginResp;
        }

        @Override
        public void onBeKickOut()
        {
        }

        @Override
        public String getAesKeyRandomPart()
        {
            return null;
        }

        @Override
        public void stopPush()
        {
        }
    };

    @Before
    public void setUp()
    {
        // Setting first login beforehand lets loginAckSignsTheAccountIn see the flag cleared by a
        // successful ack.
        CommonVariables.getIns().setFirstLogin(true);
        // The LoginC pairs a fresh LoginM from the helper with the recording callback above, and
        // each requester in the tests wraps it.
        loginC = new LoginC(LoginMHelper.createLoginM(), service);
    }

    @After
    public void tearDown()
    {
        broadcasts.close();
        // Cancelling after closing the receiver keeps this test's LoginC from living on into the
        // next test.
        loginC.cancel();
    }

    @Test
    public void loginAckSignsTheAccountIn() throws Exception
    {
        broadcasts = new Broadcasts("com.huawei.espace.service.connecttoserver");
        LoginAck ack = new LoginAck();
        ack.setESpaceNumber("alice");
        ack.setName("Alice");

        // The ack sets no return value, and the test expects that to count as success.
        new LoginRequester(loginC).onAck(ack);

        // the login screen goes on to the main screen
        assertEquals(1, broadcasts.next().result);
        assertEquals("alice", signedIn.getMyAccount().getEspaceNumber());
        assertEquals("alice", ContactLogic.getIns().getMyContact().getEspaceNumber());
        assertEquals("alice", CommonVariables.getIns().getUserAccount());
        assertFalse(CommonVariables.getIns().isFirstLogin());
    }

    @Test
    public void errorAckIsShownOnTheLoginScreen() throws Exception
    {
        broadcasts = new Broadcasts("com.huawei.espace.service.loginACKError");
        LoginAck ack = new LoginAck();
        // The response code is narrowed to short because that is the type setRetval takes.
        ack.setRetval((short) ResponseCode.SERVER_INTERFACE_ERROR.value());
        ack.setDesc("Server busy");

        new LoginRequester(loginC).onAck(ack);

        LocalBroadcast.ReceiveData rd = broadcasts.next();
        assertEquals(1, rd.result);
        LoginErrorResp error = (LoginErrorResp) rd.data;
        assertEquals(ResponseCode.SERVER_INTERFACE_ERROR, error.getStatus());
        assertEquals("Server busy", error.getDesc());
        // An error answer must not reach onLoginSuccess.
        assertNull(signedIn);
    }
}
