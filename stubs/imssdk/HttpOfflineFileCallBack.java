// Stand-in for the offline file part of the IM SDK, which cannot be had here.
package imssdk;

/**
 * Receives the progress and the end of the file transfers, by file handle.
 */
public interface HttpOfflineFileCallBack {
    int notifyCallback(int handle, String data, byte[] content);

    int stateNotifyCallback(int handle, int state);
}
