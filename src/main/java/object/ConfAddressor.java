/*
 * Carries the two speaker strings of a speaker notify beside the inherited conference id; each
 * setter fills only its own slot.
 */
package object;

/**
 * Conference notify: who is speaking.
 */
public class ConfAddressor extends Conf {
    private String firstSpeaker;
    private String secondSpeaker;

    public void setFirstSpeaker(String firstSpeaker) {
        this.firstSpeaker = firstSpeaker;
    }

    public void setSecondSpeaker(String secondSpeaker) {
        this.secondSpeaker = secondSpeaker;
    }
}
