// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * The medium to add to a conference.
 */
public class ConfctrlAddMedia {
    private int mediaType;
    private String groupUri;

    public ConfctrlAddMedia() {
    }

    public ConfctrlAddMedia(int mediaType, String groupUri) {
        this.mediaType = mediaType;
        this.groupUri = groupUri;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getGroupUri() {
        return groupUri;
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }
}
