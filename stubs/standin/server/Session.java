// Stand-in for the company server: one client connection of the stand-in server.
package standin.server;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.BinMsg;
import com.huawei.ecs.mip.common.Functions;
import com.huawei.ecs.mip.msg.GetLoginDeviceAck;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A connection: its session id (which every message to the client carries, and which the client
 * adopts), the account signed in on it, and the way back to the client.
 */
final class Session
{
    private final Socket socket;

    private final int id;

    private String account;

    /** The device signed in on this connection (Devices). */
    private LoginAck.LoginDevice device;

    /** The same device as the account's list of signed-in devices names it (Devices). */
    private GetLoginDeviceAck.DeviceInfo deviceInfo;

    private short version = BinMsg.MIP_MSG_VERSION_CURRENT;

    private short sno;

    Session(Socket socket, int id)
    {
        this.socket = socket;
        this.id = id;
    }

    int getId()
    {
        return id;
    }

    synchronized String getAccount()
    {
        return account;
    }

    synchronized void setAccount(String account)
    {
        this.account = account;
    }

    synchronized LoginAck.LoginDevice getDevice()
    {
        return device;
    }

    synchronized void setDevice(LoginAck.LoginDevice device)
    {
        this.device = device;
    }

    synchronized GetLoginDeviceAck.DeviceInfo getDeviceInfo()
    {
        return deviceInfo;
    }

    synchronized void setDeviceInfo(GetLoginDeviceAck.DeviceInfo deviceInfo)
    {
        this.deviceInfo = deviceInfo;
    }

    synchronized void setVersion(short version)
    {
        this.version = version;
    }

    /**
     * Answers the request: the ack carries its command's sequence number.
     */
    void reply(ArgMsg request, BaseMsg ack)
    {
        ack.setSno(request.getSno());
        write(ack);
    }

    /**
     * Sends an ack that already carries its request's sequence number.
     */
    void reply(BaseMsg ack)
    {
        write(ack);
    }

    /**
     * Sends a notify, or a request of the server (a message for the user), with a new sequence
     * number.
     */
    void send(BaseMsg msg)
    {
        synchronized (this)
        {
            if (++sno == 0)
            {
                ++sno;
            }
            msg.setSno(sno);
        }
        write(msg);
    }

    private void write(BaseMsg msg)
    {
        msg.setSessionid(id);
        synchronized (this)
        {
            msg.setVersion(version);
        }
        XmlOutputStream os = new XmlOutputStream();
        msg.encode(os);
        BinMsg bin = new BinMsg(msg);
        bin.setCrypted(false);
        bin.setZipped(false);
        bin.setBody(Functions.toUtf8(os.toXml()));
        try
        {
            OutputStream out = socket.getOutputStream();
            synchronized (out)
            {
                out.write(bin.encode(false, true));
                out.flush();
            }
        }
        catch (IOException e)
        {
            Logger.info(StandinServer.TAG, "cannot send " + msg.info() + ": " + e);
        }
    }

    void close()
    {
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
            Logger.info(StandinServer.TAG, e.toString());
        }
    }
}
