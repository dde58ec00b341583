// Stand-in for the TUP address book SDK, which cannot be had here.
package com.huawei.tup.eaddr;

/**
 * The picture files of a user's own head picture, in three sizes.
 */
public class TupEaddrDefIconSetItem {
    private String smallIcon_file;
    private String mediumIcon_file;
    private String largeIcon_file;

    public void setSmallIcon_file(String smallIcon_file) {
        this.smallIcon_file = smallIcon_file;
    }

    public void setMediumIcon_file(String mediumIcon_file) {
        this.mediumIcon_file = mediumIcon_file;
    }

    public void setLargeIcon_file(String largeIcon_file) {
        this.largeIcon_file = largeIcon_file;
    }
}
