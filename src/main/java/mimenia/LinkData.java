/*
 * Holds both ends of a signalling link as fields set one at a time through setters, with no
 * getters here. The local and remote ends each take an address, its type, a port and a protocol,
 * and sendLinkResult holds an int result code alongside them.
 */
package mimenia;

/**
 * The signalling link of the call stack: its local and remote ends.
 */
public class LinkData {
    private int sendLinkResult;
    private int localAddressType;
    /**
     * Addresses are kept as strings, with their type in a separate int, so nothing here parses or
     * checks them.
     */
    private String localAddress;
    private int localPort;
    private int localProtocal;
    private int remoteAddressType;
    private String remoteAddress;
    private int remotePort;
    private int remoteProtocal;

    public void setSendLinkResult(int sendLinkResult) {
        this.sendLinkResult = sendLinkResult;
    }

    public void setLocalAddressType(int localAddressType) {
        this.localAddressType = localAddressType;
    }

    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public void setLocalProtocal(int localProtocal) {
        this.localProtocal = localProtocal;
    }

    public void setRemoteAddressType(int remoteAddressType) {
        this.remoteAddressType = remoteAddressType;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public void setRemoteProtocal(int remoteProtocal) {
        this.remoteProtocal = remoteProtocal;
    }
}
