package com.huawei.espace.module.main;

import android.widget.Adapter;
import android.widget.ListView;

import com.huawei.ecs.mip.common.BinMsg;
import com.huawei.ecs.mip.common.Functions;
import com.huawei.ecs.mip.msg.Login;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.xml.XmlOutputStream;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;

/**
 * Another device of the signed-in account: the account's PC signs in after the app (the server tells the app).
 */
@RunWith(RobolectricTestRunner.class)
public class OtherDeviceTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void pcSigningInAfterTheAppShowsThePcRowUntilItSignsOut() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        ListView recent = main.findViewById(R.id.conversation_list);
        String pcRow = main.getString(com.huawei.R.string.multi_terminal_pc_login);

        try (Socket pc = signInPc("alice", "alice123")) {
            SignedInApp.waitFor(() -> showsRow(recent, pcRow) ? Boolean.TRUE : null);
        }
        SignedInApp.waitFor(() -> showsRow(recent, pcRow) ? null : Boolean.TRUE);
    }

    /** Signs the account in as its desktop client (client type 0), as the PC does. */
    private Socket signInPc(String account, String password) throws Exception {
        Socket socket = new Socket("127.0.0.1", app.server().getPort());
        Login login = new Login();
        login.setUser(account);
        login.setPwd(password);
        login.setCt(0);
        login.setSno((short) 1);
        XmlOutputStream os = new XmlOutputStream();
        login.encode(os);
        BinMsg bin = new BinMsg(login);
        bin.setCrypted(false);
        bin.setZipped(false);
        bin.setBody(Proxy.pack(Functions.toUtf8(os.toXml()), bin, null));
        socket.getOutputStream().write(bin.encode(false, true));
        return socket;
    }

    private static boolean showsRow(ListView recent, String text) {
        Adapter adapter = recent.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (SignedInApp.texts(adapter.getView(i, null, recent)).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
