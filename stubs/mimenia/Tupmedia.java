// Stand-in for the media part of the TUP call SDK, whose native library cannot be had here: there
// is no video renderer, so rendering settings only answer.
package mimenia;

public final class Tupmedia {
    private static final Tupmedia INS = new Tupmedia();

    private Tupmedia() {
    }

    public static Tupmedia getInstance() {
        return INS;
    }

    public void controlRemoteRender(float x, float y, float width, boolean isHoldRatio) {
    }
}
