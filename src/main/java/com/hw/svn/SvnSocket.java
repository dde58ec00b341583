package com.hw.svn;

import java.net.Socket;

/**
 * The socket that the app's server connection uses when the secure gateway is on. There is no
 * gateway tunnel to run it through, so it is a plain socket on the device's own network.
 */
public class SvnSocket extends Socket
{
}
