package com.huawei.network;

/**
 * The addresses of a connection to the server, as it was made.
 */
public class NetAddressData {
    private String maaIP = "";

    public String getMaaIP() {
        return maaIP;
    }

    public void setMaaIP(String maaIP) {
        // Null is stored as "", so getMaaIP never returns null.
        this.maaIP = maaIP == null ? "" : maaIP;
    }
}
