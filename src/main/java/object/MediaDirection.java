/*
 * Keeps one int direction each for audio, video and aux media; the values are stored as passed,
 * with no range check.
 */
package object;

/**
 * The directions of a call's media.
 */
public class MediaDirection {
    private int audioDir;
    private int videoDir;
    private int auxDir;

    public void setAudioDir(int audioDir) {
        this.audioDir = audioDir;
    }

    public void setVideoDir(int videoDir) {
        this.videoDir = videoDir;
    }

    public void setAuxDir(int auxDir) {
        this.auxDir = auxDir;
    }
}
