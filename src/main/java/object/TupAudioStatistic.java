/*
 * Offers a call id with that call's audio loss, jitter and delay figures, each read as an int
 * through its own getter.
 */
package object;

/**
 * The network statistics of a call's audio.
 */
public class TupAudioStatistic {
    private int callId;
    private int audioLost;
    private int audioJitter;
    private int audioDelay;

    public int getCallId() {
        return callId;
    }

    public int getAudioLost() {
        return audioLost;
    }

    public int getAudioJitter() {
        return audioJitter;
    }

    public int getAudioDelay() {
        return audioDelay;
    }
}
