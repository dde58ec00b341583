/*
 * Reports that this account was signed out after a sign-in elsewhere. It holds the SIP account
 * affected, an IP address with its IpType, and a TupBool flag, each stored by its own setter.
 */
package object;

import common.IpType;
import common.TupBool;

/**
 * This account was signed in elsewhere and signed out here.
 */
public class KickOutInfo {
    private int sipAccountId;
    private String ipAddress;
    private IpType ipType;
    private TupBool isKickOff;

    public void setSipAccountId(int sipAccountId) {
        this.sipAccountId = sipAccountId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setIpType(IpType ipType) {
        this.ipType = ipType;
    }

    public void setIsKickOff(TupBool isKickOff) {
        this.isKickOff = isKickOff;
    }
}
