/*
 * Holds one UDP socket and sends each text as a single UTF-8 datagram to the given port on the
 * loopback address. A failed send closes the socket, so later sends are dropped until open is
 * called again.
 */
package com.huawei.ecs.mtk.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Sends log lines as UDP datagrams to a log viewer on this machine.
 */
public class ClientProxy
{
    private DatagramSocket socket_;
    private int port_;

    public synchronized void open(int port)
    {
        // Reopening releases the earlier socket first.
        close();
        try
        {
            socket_ = new DatagramSocket();
            port_ = port;
        }
        catch (IOException e)
        {
            // If the socket cannot be created, it stays null and send does nothing.
            socket_ = null;
        }
    }

    public synchronized void close()
    {
        if (socket_ != null)
        {
            socket_.close();
            socket_ = null;
        }
    }

    public synchronized void send(String text)
    {
        if (socket_ == null || text == null)
            return;
        try
        {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            socket_.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port_));
        }
        catch (IOException e)
        {
            close();
        }
    }
}
