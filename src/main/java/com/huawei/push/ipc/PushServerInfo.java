/*
 * Holds the address, port and priority of one push server, all fixed at construction, and sends
 * them between processes as a parcel.
 */
package com.huawei.push.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push server; servers of the lowest priority value are tried first.
 */
public class PushServerInfo implements Parcelable {
    public static final Creator<PushServerInfo> CREATOR = new Creator<PushServerInfo>() {
        @Override
        public PushServerInfo createFromParcel(Parcel in) {
            // Reads a string and then two ints, in the order writeToParcel writes address, port
            // and priority. The two ints must stay in that order, because swapping them gives no
            // error, only wrong values.
            return new PushServerInfo(in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public PushServerInfo[] newArray(int size) {
            return new PushServerInfo[size];
        }
    };

    private final String address;

    private final int port;

    private final int priority;

    public PushServerInfo(String address, int port, int priority) {
        this.address = address;
        this.port = port;
        this.priority = priority;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeInt(port);
        dest.writeInt(priority);
    }
}
