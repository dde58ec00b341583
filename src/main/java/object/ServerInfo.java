/*
 * Holds a server IP string and a port, both given to the constructor; no setter exists, so an
 * instance keeps them for its lifetime.
 */
package object;

/**
 * A server address and port.
 */
public class ServerInfo {
    private String serverIp;
    private int serverPort;

    public ServerInfo(String serverIp, int serverPort) {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
    }

    public String getServerIp() {
        return serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }
}
