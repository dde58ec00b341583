// Stand-in for the TUP socket that tunnels through the secure gateway, which cannot be had here:
// on this machine the servers are reached directly, so it is a plain socket.
package com.huawei.tup;

import java.net.Socket;

public class TupSocket extends Socket {
}
