/*
 * Follows the device's physical rotation during video calls and turns it into capture and local
 * display rotations for the current call session. Subscribers are held in a list: adding to an
 * empty list enables the sensor listener, and emptying it disables the listener. Each sensor
 * reading is sorted into one of four directions. A new direction picks rotation values from the
 * layout mode and the active camera, then applies them to the session from VoipFunc. The last
 * direction is remembered, so readings in the same direction do nothing unless a change is forced.
 */
package com.huawei.espace.function;

import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.huawei.common.res.LocContext;
import com.huawei.voip.CallSession;

import common.VideoWndType;

import java.util.ArrayList;
import java.util.List;

public final class VideoOrientationFunc {
    private static final int ORIENTATION_PORTRAIT_UP = 0;
    private static final int ORIENTATION_LANDSCAPE_LEFT = 1;
    private static final int ORIENTATION_LANDSCAPE_RIGHT = 2;
    private static final int ORIENTATION_PORTRAIT_DOWN = 3;
    private static final int ORIENTATION_UNKNOWN = -1;
    private static final int LAYOUT_PORTRAIT = 1;

    /**
     * Raw sensor angle in degrees, written by the listener and read by orientationChanged.
     */
    private int curOrientation;
    /**
     * Direction last applied. Resetting it to ORIENTATION_UNKNOWN makes the next reading apply its
     * direction even if that direction is unchanged.
     */
    private int lastDirection = ORIENTATION_UNKNOWN;
    private int remoteCaptureRotation;
    private int localDisplayRotation;
    private int layoutDirect;
    private static VideoOrientationFunc instance;
    private OrientationEventListener orientationEventListener;
    private final List<Object> orientationEventList = new ArrayList<Object>();

    private VideoOrientationFunc() {
        initVideoRotation();
    }

    public static VideoOrientationFunc getInstance() {
        if (instance == null) {
            instance = new VideoOrientationFunc();
        }
        return instance;
    }

    public void setLayoutDirect(int value) {
        layoutDirect = value;
    }

    // 第一个订阅者加入时开启方向监听
    public void addOrientationEvent(Object ob) {
        // The listener is enabled before the first subscriber is stored, and an object already
        // present is not added twice.
        if (orientationEventList.isEmpty()) {
            orientationEventListener.enable();
        }
        if (!orientationEventList.contains(ob)) {
            orientationEventList.add(ob);
        }
    }

    public void removeOrientationEvent(Object ob) {
        // Clearing lastDirection makes the next reading apply rotations again. Removing an object
        // that is not in the list still does this, and still disables the listener when the list
        // is empty.
        lastDirection = ORIENTATION_UNKNOWN;

        orientationEventList.remove(ob);
        if (orientationEventList.isEmpty()) {
            orientationEventListener.disable();
        }
    }

    public void orientationChanged(boolean forced) {
        int direction = getOrientation(curOrientation);
        if (!forced) {
            if (direction == lastDirection) {
                return;
            }
        }
        setOrientation(direction);
        // When the reading maps to no direction, setOrientation changes nothing and the previous
        // rotation values are sent again.
        dealOrientation(remoteCaptureRotation, localDisplayRotation);
    }

    private void initVideoRotation() {
        orientationEventListener = new OrientationEventListener(LocContext.getContext(),
                SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                curOrientation = orientation;
                // With no subscribers, readings only update curOrientation, so a later forced call
                // still uses the latest angle.
                if (!orientationEventList.isEmpty()) {
                    orientationChanged(false);
                }
            }

        };
    }

    private void setOrientation(int direction) {
        switch (direction) {
            case ORIENTATION_PORTRAIT_UP:
                setOrientationPortraitUp();
                break;
            case ORIENTATION_LANDSCAPE_LEFT:
                setOrientationLandscapeLeft();
                break;
            case ORIENTATION_LANDSCAPE_RIGHT:
                setOrientationLandscapeRight();
                break;
            case ORIENTATION_PORTRAIT_DOWN:
                setOrientationPortraitDown();
                break;
            default:
                break;
        }
        lastDirection = direction;
    }

    private void setOrientationLandscapeLeft() {
        // In portrait layout the local display value is one more than the capture value for both
        // landscape cases (0 and 1, 2 and 3); in landscape layout the two match.
        if (isLayoutPortrait()) {
            remoteCaptureRotation = 0;
            localDisplayRotation = 1;
        } else {
            remoteCaptureRotation = 0;
            localDisplayRotation = 0;
        }
    }

    private void setOrientationLandscapeRight() {
        if (isLayoutPortrait()) {
            remoteCaptureRotation = 2;
            localDisplayRotation = 3;
        } else {
            remoteCaptureRotation = 2;
            localDisplayRotation = 2;
        }
    }

    private void setOrientationPortraitUp() {
        if (isLayoutPortrait()) {
            // Upright, the front camera gets capture 3 and the rear camera gets 1. The local
            // display depends only on the layout: 0 in portrait layout and 3 otherwise.
            if (VideoFunc.getIns().isFrontCamera()) {
                remoteCaptureRotation = 3;
                localDisplayRotation = 0;
            } else {
                remoteCaptureRotation = 1;
                localDisplayRotation = 0;
            }
        } else {
            if (VideoFunc.getIns().isFrontCamera()) {
                remoteCaptureRotation = 3;
                localDisplayRotation = 3;
            } else {
                remoteCaptureRotation = 1;
                localDisplayRotation = 3;
            }
        }
    }

    private void setOrientationPortraitDown() {
        if (isLayoutPortrait()) {
            // Upside down swaps the upright capture values: front gets 1 and rear gets 3. The
            // display is 2 in portrait layout and 1 otherwise.
            if (VideoFunc.getIns().isFrontCamera()) {
                remoteCaptureRotation = 1;
                localDisplayRotation = 2;
            } else {
                remoteCaptureRotation = 3;
                localDisplayRotation = 2;
            }
        } else {
            if (VideoFunc.getIns().isFrontCamera()) {
                remoteCaptureRotation = 1;
                localDisplayRotation = 1;
            } else {
                remoteCaptureRotation = 3;
                localDisplayRotation = 1;
            }
        }
    }

    private boolean isLayoutPortrait() {
        return layoutDirect == LAYOUT_PORTRAIT;
    }

    private void dealOrientation(int captureOrientation, int displayOrientation) {
        CallSession session = VoipFunc.getIns().getCurCallSession();
        if (session == null) {
            return;
        }
        // Capture rotation goes to whichever camera VideoFunc reports as active, while display
        // rotation is always applied to the local window.
        if (VideoFunc.getIns().isFrontCamera()) {
            session.setCaptureRotation(VideoFunc.FRONT_CAMERA, captureOrientation);
        } else {
            session.setCaptureRotation(VideoFunc.REAR_CAMERA, captureOrientation);
        }
        session.setDisplayRotation(VideoWndType.local, displayOrientation);
    }

    private int getOrientation(int degree) {
        // Sorts the angle into four 90-degree sectors centred on 0, 90, 180 and 270, e.g. 100
        // gives LANDSCAPE_RIGHT and 300 gives LANDSCAPE_LEFT. Values outside 0..360, such as the
        // listener's -1 for a flat device, give UNKNOWN.
        if ((degree < 45 && degree >= 0) || (degree >= 315 && degree <= 360)) {
            return ORIENTATION_PORTRAIT_UP;
        } else if (degree >= 45 && degree < 135) {
            return ORIENTATION_LANDSCAPE_RIGHT;
        } else if (degree >= 135 && degree < 225) {
            return ORIENTATION_PORTRAIT_DOWN;
        } else if (degree >= 225 && degree < 315) {
            return ORIENTATION_LANDSCAPE_LEFT;
        }
        return ORIENTATION_UNKNOWN;
    }

}
