/*
 * Connects native VPN code with Java through static and native methods. Native code passes packets
 * up through procPacketFromCswm to a registered IVpnPacketCallback. It also asks protectVpnSocket
 * to keep sockets out of the tunnel through a registered VpnService. Instance methods pass sends,
 * the virtual IP lookup and a capture path down to native methods. The callback and the service
 * are static fields, so they must be registered before native code calls in.
 */
package com.huawei.anyoffice.sdk.vpn;

import android.net.VpnService;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.log.Log;

public class AnyOfficeVpnJNIBridge {
    private static final int INVALID_SOCKET_ID = -1;
    private final static String TAG = "AnyOfficeVpnJNIBridge";
    private static IVpnPacketCallback callback;
    private static VpnService vpnService;
    private static boolean isUseL3VPN = false;

    private static int RESULT_OK = 0;
    private static int RESULT_ERR = 1;

    /**
     * With no callback registered, the packet is ignored and RESULT_OK (0) is still returned.
     * Otherwise the callback's own result goes back to native code.
     */
    public static int procPacketFromCswm(byte[] pkt, int pkt_len){
        if (callback != null){
            return callback.procPacket(pkt, pkt_len);
        }
        return RESULT_OK;
    }

    /**
     * Does nothing until registerVpnService has run, and skips the value -1 (INVALID_SOCKET_ID).
     */
    public static void protectVpnSocket(int socketFd) {
        if(vpnService!=null) {
            if (socketFd != INVALID_SOCKET_ID) {
                vpnService.protect(socketFd);
            }
        }
    }

    public int sendPacketWithVpn(byte[] buf, int off, int len) {
        // Only null or negative arguments are rejected here; whether off plus len fits inside buf
        // is left to the native side.
        if (buf == null || off < 0 || len < 0) {
            return RESULT_ERR;
        }
        return sendPacket(buf, off, len);
    }
    public int getVpnVip() {
        return getVip();
    }

    public void setVpnCapPath(final String path){
        if(TextUtils.isEmpty(path)){
            Log.e(TAG, "setVpnCapPath useL3VPN isEmpty");
            return;
        }
        setCapPath(path);
    }

    public static void registerPacketCallback(IVpnPacketCallback _callback){
       callback = _callback;
    }

    public static void registerVpnService(VpnService _vpnService){
        vpnService = _vpnService;
    }

    /**
     * The Java flag and the native flag are set together, with true sent as 1 and false as 0.
     */
    public static void setUseL3VPN(boolean useL3VPN){
        Log.i(TAG, "setUseL3VPN useL3VPN = " + useL3VPN);
        AnyOfficeVpnJNIBridge.isUseL3VPN = useL3VPN;
        if(AnyOfficeVpnJNIBridge.isUseL3VPN){
            setUseL3VPNForCswm(1);
        }else{
            setUseL3VPNForCswm(0);
        }
    }

    public static boolean getIsUseL3VPN(){
        return isUseL3VPN;
    }

    private native int sendPacket(byte[] buf, int off, int len);

    private static native void setUseL3VPNForCswm(int useL3VPN);

    private native int getVip();

    private native void setCapPath(String path);

}
