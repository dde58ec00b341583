package object;

/**
 * The network quality of a call's audio.
 */
public class TupAudioQuality {
    /**
     * This class has no setter, so code here can only read this value.
     */
    private int audioNetLevel;

    public int getAudioNetLevel() {
        return audioNetLevel;
    }
}
