package common;

public enum ReInviteNoSdpReplyMode {
}
