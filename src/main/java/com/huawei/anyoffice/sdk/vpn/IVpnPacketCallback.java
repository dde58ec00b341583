package com.huawei.anyoffice.sdk.vpn;

/**
 * Takes the packets that the layer-3 VPN hands up to the app.
 */
public interface IVpnPacketCallback
{
    /**
     * The length comes alongside the array; a handler reads that many bytes of packet.
     */
    int procPacket(byte[] packet, int length);
}
