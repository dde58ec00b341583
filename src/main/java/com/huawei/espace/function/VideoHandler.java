/*
 * Sets up and updates the video parameters for a call. The constructor creates a local and a
 * remote SurfaceView renderer, then builds a VideoCaps with camera index, rotation, playback
 * surface indices, FEC and QoS, and pushes it through VoipFunc. orientationChange and switchCamera
 * change the rotation or camera on the same VideoCaps and push it again. Rotation is stored in
 * quarter turns, meaning degrees divided by DEGREE_UNIT.
 */
package com.huawei.espace.function;

import android.content.Context;
import android.view.SurfaceView;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.videoengine.ViERenderer;
import com.huawei.voip.data.VideoCaps;

public class VideoHandler {
    public static final int REAR_CAMERA = 0;
    public static final int FRONT_CAMERA = 1;

    public static final int ORIENTATION_FIRST = 0;
    public static final int ORIENTATION_SECOND = 1;
    public static final int ORIENTATION_THIRD = 2;
    public static final int ORIENTATION_FOURTH = 3;
    public static final int DEGREE_UNIT = 90;

    private SurfaceView localVideo;
    private SurfaceView remoteVideo;

    private VideoCaps videoCaps;

    public VideoHandler() {
        // The views must exist first, because initVideoCaps reads their surface indices.
        initVideoView();
        initVideoCaps();
    }

    public void initVideoView() {
        Context context = EspaceApp.getIns();
        localVideo = ViERenderer.CreateLocalRenderer(context);
        // Puts the local preview surface above other surfaces in the window.
        localVideo.setZOrderOnTop(true);

        remoteVideo = ViERenderer.CreateRenderer(context);
    }

    private void initVideoCaps() {
        videoCaps = new VideoCaps();
        // The camera index is set before the rotation below, because getVideoChangeOrientation
        // uses isFrontCamera to choose its formula.
        if (VoipFunc.getIns().canSwitchCamera()) {
            videoCaps.setCameraIndex(FRONT_CAMERA);
        } else {
            videoCaps.setCameraIndex(REAR_CAMERA);
        }

        // For example, a sensor orientation of 270 gives 270 / 90 = 3.
        videoCaps.setCameraRotation(getVideoChangeOrientation(ORIENTATION_FIRST) / DEGREE_UNIT);

        int localIndex = ViERenderer.getIndexOfSurface(localVideo);
        videoCaps.setPlaybackLocal(localIndex);

        videoCaps.setPlaybackRemote(ViERenderer.getIndexOfSurface(remoteVideo));

        Logger.debug("eSpaceApp", "localIndex=" + localIndex);

        int fec = SelfDataHandler.getIns().getSelfData().getFec();
        int qos = SelfDataHandler.getIns().getSelfData().getVedioDSCP();

        Logger.debug("eSpaceApp", "fec=" + fec + "/qos=" + qos);

        videoCaps.setQos(qos);
        videoCaps.setFec(fec);
        execute();
    }

    /**
     * Sends the whole VideoCaps object each time, not just the field that changed.
     */
    private void execute() {
        Logger.debug("eSpaceApp", videoCaps.getVideoCapsParams());
        VoipFunc.getIns().setVideoCaps(videoCaps);
    }

    private boolean isFrontCamera() {
        return videoCaps.getCameraIndex() == FRONT_CAMERA;
    }

    /**
     * For the front camera, 0 gives that camera's sensor orientation and 90 gives 0. 270 gives
     * 180, and any other value, such as 180, stays 0. For the rear camera, a sensor orientation of
     * 90 and a degree of 270 give (90 - 270 + 360) % 360 = 180.
     */
    private int getVideoChangeOrientation(int degree) {
        int resultDegree = 0;
        if (isFrontCamera()) {
            if (degree == 0) {
                resultDegree = (VoipFunc.getIns().getVideoInfo().getCameraOrientation(1) + degree) % 360;
            } else if (degree == 90) {
                resultDegree = 0;
            } else if (degree == 270) {
                resultDegree = 180;
            }
        } else {
            resultDegree = (VoipFunc.getIns().getVideoInfo().getCameraOrientation(0) - degree + 360) % 360;
        }
        Logger.debug("eSpaceApp", resultDegree + "");
        return resultDegree;
    }

    public void orientationChange(int degree) {
        int orientation = getVideoChangeOrientation(degree) / DEGREE_UNIT;
        // Skips the push when the quarter-turn value is unchanged, so small turns that round to
        // the same value do nothing.
        if (orientation == videoCaps.getCameraRotation()) {
            Logger.debug("eSpaceApp", "degree is same as the last!");
            return;
        }
        videoCaps.setCameraRotation(orientation);
        execute();
    }

    public void switchCamera(int degree) {
        Logger.debug("eSpaceApp", "cur-cameraindex" + videoCaps.getCameraIndex());
        if (videoCaps.getCameraIndex() == FRONT_CAMERA) {
            videoCaps.setCameraIndex(REAR_CAMERA);
        } else {
            videoCaps.setCameraIndex(FRONT_CAMERA);
        }
        // The rotation is computed after the toggle, so it uses the newly selected camera's
        // formula and sensor orientation.
        videoCaps.setCameraRotation(getVideoChangeOrientation(degree) / DEGREE_UNIT);
        execute();
    }

    public void clearSurfaceView() {
        Logger.debug("eSpaceApp", "");

        ViERenderer.setSurfaceNull(remoteVideo);
        ViERenderer.setSurfaceNull(localVideo);
    }

    public SurfaceView getLocalVideoView() {
        return localVideo;
    }

    public SurfaceView getRemoteVideoView() {
        return remoteVideo;
    }

}
