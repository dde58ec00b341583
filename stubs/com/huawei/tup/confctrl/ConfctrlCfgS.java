// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * A server address and port.
 */
public class ConfctrlCfgS {
    private String serverAddr;
    private int serverPort;

    public ConfctrlCfgS(String serverAddr, int serverPort) {
        this.serverAddr = serverAddr;
        this.serverPort = serverPort;
    }
}
