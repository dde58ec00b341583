// Stand-in for the cloud call record part of the IM SDK, which cannot be had here.
package imssdk;

/**
 * Receives the answers of the cloud call record service, by request handle.
 */
public interface CloudRecordCallBack {
    int notifyCallback(int handle, String message, byte[] data);
}
