package common;

/**
 * How a re-invite without SDP is answered.
 */
public enum ReInviteNoSdpReplyMode {
    
}
