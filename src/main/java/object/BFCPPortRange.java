package object;

/**
 * The ports of the floor control connection.
 */
public class BFCPPortRange {
    private int minPort;
    private int maxPort;

    /**
     * Nothing keeps minPort at or below maxPort, or within 0 to 65535.
     */
    public void setMinPort(int minPort) {
        this.minPort = minPort;
    }

    public void setMaxPort(int maxPort) {
        this.maxPort = maxPort;
    }
}
