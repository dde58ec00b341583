// Stand-in for the secure-gateway SDK's tunnel socket: there is no tunnel here, so it is a plain
// socket on the device's own network.
package com.huawei.svn.sdk.socket;

import java.net.Socket;

public class SvnSocket extends Socket
{
}
