package com.huawei.voip.data;

/**
 * The video settings of the call: the render windows, the camera, and the capture rotation (in
 * quarter turns) for each screen orientation.
 */
public class VideoCapsN
{
    /**
     * Screen orientations as VideoFunc gives them.
     */
    private static final int LANDSCAPE = 2;

    /**
     * Any other screen orientation counts as portrait in getCurShowOrient.
     */
    private static final int REVERSE_LANDSCAPE = 3;

    /**
     * What the call stack is given for the camera and its rotations.
     */
    public static class OrientParams
    {
        public int cameraIndex;

        public int orient;

        public int orientPortrait;

        public int orientLandscape;

        public int orientSeascape;

        @Override
        public String toString()
        {
            return "OrientParams [cameraIndex=" + cameraIndex + ", orient=" + orient + ", orientPortrait="
                + orientPortrait + ", orientLandscape=" + orientLandscape + ", orientSeascape=" + orientSeascape + "]";
        }
    }

    /**
     * Final, and getOrientParams returns this same object. Changes made through either one are
     * seen by both.
     */
    private final OrientParams orientParams = new OrientParams();

    private int playbackLocal;

    private int playbackRemote;

    private String sessionId;

    public int getPlaybackLocal()
    {
        return playbackLocal;
    }

    public void setPlaybackLocal(int playbackLocal)
    {
        this.playbackLocal = playbackLocal;
    }

    public int getPlaybackRemote()
    {
        return playbackRemote;
    }

    public void setPlaybackRemote(int playbackRemote)
    {
        this.playbackRemote = playbackRemote;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    /**
     * getCurShowOrient does not read this value; it takes the screen orientation as an argument
     * instead.
     */
    public void setOrient(int orient)
    {
        orientParams.orient = orient;
    }

    public int getCameraIndex()
    {
        return orientParams.cameraIndex;
    }

    public void setCameraIndex(int cameraIndex)
    {
        orientParams.cameraIndex = cameraIndex;
    }

    public void setOrientPortrait(int orientPortrait)
    {
        orientParams.orientPortrait = orientPortrait;
    }

    public void setOrientLandscape(int orientLandscape)
    {
        orientParams.orientLandscape = orientLandscape;
    }

    public void setOrientSeascape(int orientSeascape)
    {
        orientParams.orientSeascape = orientSeascape;
    }

    public OrientParams getOrientParams()
    {
        return orientParams;
    }

    /**
     * The capture rotation for a screen orientation; portrait for any other value.
     */
    public int getCurShowOrient(int screenOrient)
    {
        // For example, 3 gives the seascape rotation, and 2 the landscape one. Any other value,
        // known or not, gives the portrait rotation.
        switch (screenOrient)
        {
            case LANDSCAPE:
                return orientParams.orientLandscape;
            case REVERSE_LANDSCAPE:
                return orientParams.orientSeascape;
            default:
                return orientParams.orientPortrait;
        }
    }
}
