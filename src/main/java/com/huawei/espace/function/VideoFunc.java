/*
 * Process-wide video controller for calls. It owns the renderer surfaces, a lazily cached hardware
 * description, and one capability object that holds the session id, playback surface indexes,
 * camera index and per-orientation rotations. The deploy methods create renderers first, copy
 * their surface indexes into that object, register them with the call manager, and then push
 * rotations and codec settings. switchCamera and clearSurfaceView rework the same object. Calls
 * that need the manager skip that work when obtainManager returns null. Rotations depend on camera
 * count and mounting angle, so they use fallback angles until getVideoHardware has reached a
 * manager.
 */
package com.huawei.espace.function;

import android.content.Context;
import android.view.SurfaceView;

import com.huawei.common.res.LocContext;
import com.huawei.config.PackageConfiguration;
import com.huawei.contacts.ContactLogic;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.VideoHardwareInfo;
import com.huawei.service.CallInvoker;
import com.huawei.videoengine.ViERenderer;
import com.huawei.voip.CallManager;
import com.huawei.voip.CallSession;
import com.huawei.voip.data.VideoCapsN;

import common.BFCPSetupType;
import common.FloorCtrl;
import common.TransferType;
import common.TupBool;

import object.BFCPParam;
import object.BFCPPortRange;
import object.TupCallCfgBFCP;

public class VideoFunc {
    /**
     * Builds the BFCP configuration handed to the call manager by both deploy paths. Port range,
     * transport and error correction follow the user's stored settings; the other values are
     * fixed.
     */
    private static final class BfcpParamBuilder {
        static TupCallCfgBFCP configBFCP() {
            TupCallCfgBFCP bfcpCfg = new TupCallCfgBFCP();

            BFCPPortRange portRange;

            portRange = new BFCPPortRange();
            // The maximum is the configured port plus 20, e.g. a stored 5060 gives min 5060 and
            // max 5080.
            portRange.setMaxPort(ContactLogic.getIns().getMyOtherInfo().getBfcpPort() + 20);
            portRange.setMinPort(ContactLogic.getIns().getMyOtherInfo().getBfcpPort());
            bfcpCfg.setBfcpPortRange(portRange);

            BFCPParam bfcpParam = new BFCPParam();
            // Only a stored value of 1 selects UDP; any other value gives TCP.
            bfcpParam.setTransType(ContactLogic.getIns().getMyOtherInfo().getBfcpTransPort() == 1
                            ? TransferType.UDP : TransferType.TCP);
            bfcpParam.setFloorCtrl(FloorCtrl.SEND_AND_RECEIVE);
            bfcpParam.setUiSetup(BFCPSetupType.ACTIVEANDPASSITIVE);
            bfcpCfg.setBfcpParam(bfcpParam);

            bfcpCfg.setDataFramesize(6, 1, 11);
            bfcpCfg.setDataFramerate(3, 1);
            bfcpCfg.setDataPortRange(10582, 10601);
            bfcpCfg.setDataLevel(40, 1485, 99, 0);
            bfcpCfg.setDataCodec("106");
            bfcpCfg.setDataArq(TupBool.TUP_FALSE);
            bfcpCfg.setDataErrorcorrecting(
                    ContactLogic.getIns().getMyOtherInfo().isSecEnable() ? TupBool.TUP_TRUE : TupBool.TUP_FALSE);
            return bfcpCfg;
        }
    }

    /**
     * Owns the renderer surfaces. Creation, lookup and release are synchronized on this object,
     * while consultOri is a plain field read and written without the lock.
     */
    private static class VideoSession {
        private SurfaceView hideVideo;
        private SurfaceView localVideo;
        private SurfaceView remoteVideo;
        private SurfaceView bfcpVideo;
        int consultOri = LANDSCAPE;

        synchronized void createVieRenderer(Context context) {
            Logger.debug("eSpaceApp", "createVieRenderer");
            // The hidden local renderer stays below other windows, the local preview is a media
            // overlay and the remote view is not, so the preview sits above the remote picture.
            hideVideo = ViERenderer.createLocalRenderer(context);
            hideVideo.setZOrderOnTop(false);

            localVideo = ViERenderer.createRenderer(context, true);
            localVideo.setZOrderMediaOverlay(true);

            remoteVideo = ViERenderer.createRenderer(context, true);
            remoteVideo.setZOrderMediaOverlay(false);
        }

        synchronized void createBFCPVieRenderer(Context context) {
            Logger.info("eSpaceService", "TUP BFCP CreateRenderer");
            bfcpVideo = ViERenderer.createRenderer(context, true);
            bfcpVideo.setZOrderMediaOverlay(false);
        }

        /**
         * Index lookups are meant to run after the matching create method, since before it these
         * surfaces are still null.
         */
        synchronized int getHideSurfaceIndex() {
            return getIndexOfSurface(hideVideo);
        }

        synchronized int getLocalSurfaceIndex() {
            return getIndexOfSurface(localVideo);
        }

        synchronized int getRemoteSurfaceIndex() {
            return getIndexOfSurface(remoteVideo);
        }

        synchronized int getRemoteBfcpSurfaceIndex() {
            return getIndexOfSurface(bfcpVideo);
        }

        synchronized SurfaceView getHideVideo() {
            return hideVideo;
        }

        synchronized SurfaceView getLocalVideo() {
            return localVideo;
        }

        synchronized SurfaceView getRemoteVideo() {
            return remoteVideo;
        }

        synchronized SurfaceView getBfcpVideo() {
            return bfcpVideo;
        }

        /**
         * Releases the renderers, then restores landscape as the orientation for the next call.
         */
        void clear() {
            release();
            consultOri = LANDSCAPE;
        }

        private synchronized void release() {
            ViERenderer.freeLocalRenderResource();
            ViERenderer.setSurfaceNull(localVideo);
            ViERenderer.setSurfaceNull(remoteVideo);
            releaseBfcp();
        }

        private synchronized void releaseBfcp() {
            // The BFCP surface exists only after deployBfcpCaps has run, so release skips it until
            // then.
            if (bfcpVideo == null) {
                return;
            }
            Logger.debug("eSpaceApp", "TUP BFCP releaseBfcp");
            ViERenderer.setSurfaceNull(bfcpVideo);
        }

        private static int getIndexOfSurface(SurfaceView surface) {
            return ViERenderer.getIndexOfSurface(surface);
        }
    }

    /**
     * 竖屏
     */
    public static final int PORTRAIT = 1;

    /**
     * 横屏
     */
    public static final int LANDSCAPE = 2;

    /**
     * 反横屏
     */
    public static final int REVERSE_LANDSCAPE = 3;

    /**
     * 前置摄像头
     */
    public static final int FRONT_CAMERA = 1;

    /**
     * 后置摄像头
     */
    public static final int REAR_CAMERA = 0;

    /**
     * Created once under the class lock by getIns.
     */
    private static VideoFunc ins;

    private boolean isWindowCloseOrNot = false;

    private VideoCapsN videoCaps = null;

    private VideoHardwareInfo videoInfo = null;

    private VideoSession videoSession = null;

    /**
     * Rotations are already computed here, but if no manager exists yet, getVideoHardware returns
     * null and fallback angles are used until configOrientParams runs again.
     */
    private VideoFunc() {
        videoCaps = new VideoCapsN();
        videoSession = new VideoSession();
        configOrientParams();
    }

    public static synchronized VideoFunc getIns() {
        if (ins == null) {
            ins = new VideoFunc();
        }
        return ins;
    }

    /**
     * Order matters here. Renderers must exist before their indexes are copied into videoCaps, and
     * those indexes are registered before the orientation and codec settings are pushed.
     * configOrientParams also resets the camera to the default, so a camera switched before
     * deployment is reset.
     */
    public void deploySessionVideoCaps(String sessionId) {
        videoSession.createVieRenderer(LocContext.getContext());

        videoCaps.setPlaybackLocal(videoSession.getLocalSurfaceIndex());
        videoCaps.setPlaybackRemote(videoSession.getRemoteSurfaceIndex());

        CallManager manager = getCallManager();
        if (manager != null) {
            manager.videoWindowAction(1, videoCaps.getPlaybackLocal(),
                    sessionId, PackageConfiguration.getLocalVideoDisplayMode());
            manager.videoWindowAction(0, videoCaps.getPlaybackRemote(),
                    sessionId, PackageConfiguration.getRemoteVideoDisplayMode());
        }

        configOrientParams();
        executeSetVideoCaps();
    }

    public void deployBfcpCaps(String sessionId) {
        // Without the BFCP ability nothing is created. With it, the renderer is created even when
        // no manager is available to register it.
        if (!ContactLogic.getIns().getMyOtherInfo().isBfcpEnable()) {
            Logger.info("eSpaceService", "TUP BFCP deployBfcpCaps stopped, no bfcp ability");
            return;
        }
        videoSession.createBFCPVieRenderer(LocContext.getContext());

        CallManager manager = getCallManager();
        if (manager == null) {
            return;
        }
        Logger.info("eSpaceService", "TUP BFCP videoWindowAction sessionId :" + sessionId);
        manager.videoWindowAction(3,
                videoSession.getRemoteBfcpSurfaceIndex(), sessionId, 1);
        manager.setBfcpParams(BfcpParamBuilder.configBFCP());
    }

    public void setSessionId(String sessionId) {
        videoCaps.setSessionId(sessionId);
    }

    /**
     * Pushes default rotations, codec and BFCP settings without touching any renderer or session
     * surface.
     */
    public void deployGlobalVideoCaps() {
        configOrientParams();
        executeSetVideoCaps();
        CallManager manager = getCallManager();
        if (manager != null) {
            manager.setBfcpParams(BfcpParamBuilder.configBFCP());
        }
    }

    /*
     * 初始化竖屏、摄像头及各方向的图像旋转参数
     */
    private void configOrientParams() {
        videoCaps.setOrient(PORTRAIT);
        // The front camera is the default only when hardware reports more than one camera.
        // Otherwise, including when hardware info is unavailable, the rear index is used.
        videoCaps.setCameraIndex(canSwitchCamera() ? FRONT_CAMERA : REAR_CAMERA);
        // Angles are stored as quarter turns, e.g. 270 degrees is stored as 3 and 180 as 2.
        videoCaps.setOrientPortrait(getVideoChangeOrientation(0, isFrontCamera()) / 90);
        videoCaps.setOrientLandscape(getVideoChangeOrientation(90, isFrontCamera()) / 90);
        videoCaps.setOrientSeascape(getVideoChangeOrientation(270, isFrontCamera()) / 90);
    }

    public void setOrient(int consultOri) {
        this.videoSession.consultOri = consultOri;
    }

    public int getOrient() {
        return videoSession.consultOri;
    }

    private void executeSetVideoCaps() {
        CallManager manager = getCallManager();
        if (manager != null) {
            // Sends the whole videoCaps object, so every field changed before this call takes
            // effect together. The codec choice follows VoipFunc's isMcu3 state.
            manager.setOrientParams(videoCaps);
            manager.setCodecParams(VoipFunc.getIns().isMcu3());
        }
    }

    public boolean isH264HardAbility() {
        return getVideoHardware() != null && getVideoHardware().isH264HardAbility();
    }

    public boolean isFrontCamera() {
        return videoCaps.getCameraIndex() == FRONT_CAMERA;
    }

    /*
     * 根据摄像头变换情况获取图像旋转角度
     */
    private int getVideoChangeOrientation(int dwAngle, boolean isFrontCamera) {
        int res = 0;
        // For the front camera, only the upright case reads the mounting angle, e.g. a mounting of
        // 270 gives 270, and without hardware info it falls back to 270. The sideways cases are
        // fixed: 90 gives 0 and 270 gives 180. Any other angle leaves 0.
        if (isFrontCamera) {
            if (dwAngle == 0) {
                VideoHardwareInfo info = getVideoHardware();
                res = (info == null) ? 270 : (info.getCameraOrientation(FRONT_CAMERA) + dwAngle) % 360;
            } else if (dwAngle == 90) {
                res = 0;
            } else if (dwAngle == 270) {
                res = 180;
            }
        } else {
            // For the rear camera, the result is the mounting angle minus the device angle, with
            // 360 added before the modulo to keep it in 0..359. Without info a mounting of 90 is
            // assumed, so 0 gives 90, 90 gives 0 and 270 gives 180.
            VideoHardwareInfo info = getVideoHardware();
            res = (info == null) ? (90 - dwAngle + 360) % 360 : (info.getCameraOrientation(REAR_CAMERA) - dwAngle + 360)
                    % 360;
        }
        Logger.debug("eSpaceApp", "videoCollectDegree#" + res);
        return res;
    }

    public void switchCamera() {
        int currentFacing = videoCaps.getCameraIndex();

        Logger.debug("eSpaceApp", "switchCamera current camera index:" + currentFacing);
        // Toggles between 0 and 1, rear and front, then recomputes the rotations for the new
        // camera and pushes them immediately.
        videoCaps.setCameraIndex((currentFacing + 1) % 2);
        videoCaps.setOrientPortrait(getVideoChangeOrientation(0, isFrontCamera()) / 90);
        videoCaps.setOrientLandscape(getVideoChangeOrientation(90, isFrontCamera()) / 90);
        videoCaps.setOrientSeascape(getVideoChangeOrientation(270, isFrontCamera()) / 90);
        executeSetVideoCaps();
    }

    /**
     * Rotations are computed after the camera index is reset, so they match the restored default
     * camera, not the one that was active.
     */
    public void clearSurfaceView() {
        Logger.debug("eSpaceApp", "clear video data");
        isWindowCloseOrNot = false;
        // Resets the session-specific fields so the next call starts from defaults; the local
        // playback index is left unchanged.
        videoCaps.setPlaybackRemote(-1);
        videoCaps.setSessionId(null);
        videoCaps.setCameraIndex(canSwitchCamera() ? FRONT_CAMERA : REAR_CAMERA);
        videoCaps.setOrientPortrait(getVideoChangeOrientation(0, isFrontCamera()) / 90);
        videoCaps.setOrientLandscape(getVideoChangeOrientation(90, isFrontCamera()) / 90);
        videoCaps.setOrientSeascape(getVideoChangeOrientation(270, isFrontCamera()) / 90);
        // Releasing the renderers last also resets the stored orientation to LANDSCAPE.
        videoSession.clear();
    }

    public SurfaceView getHideVideoView() {
        return videoSession.getHideVideo();
    }

    public SurfaceView getLocalVideoView() {
        return videoSession.getLocalVideo();
    }

    public SurfaceView getRemoteVideoView() {
        return videoSession.getRemoteVideo();
    }

    // BFCP显示的view
    public SurfaceView getBfcpVideoView() {
        return videoSession.getBfcpVideo();
    }

    public void setVideoCaptureFile(String filename) {
        CallManager manager = getCallManager();
        if (manager != null) {
            manager.setVideoCaptureFile(filename);
        }
    }

    public void setCaptureRotation(CallSession session) {
        if (videoCaps == null) {
            return;
        }
        // Uses the current camera index and the display orientation that videoCaps derives from
        // the stored consultOri.
        session.setCaptureRotation(videoCaps.getCameraIndex(), videoCaps.getCurShowOrient(getOrient()));
    }

    private CallManager getCallManager() {
        return CallInvoker.instance().obtainManager();
    }

    public VideoHardwareInfo getVideoHardware() {
        // Cached once a manager is available. While none is, this stays null and each call
        // retries. clear drops the cache so the next call reads the device again.
        if (videoInfo == null) {
            CallManager manager = getCallManager();
            if (manager != null) {
                videoInfo = new VideoHardwareInfo(manager.getDeviceVideoInfo());
            }
        }
        return videoInfo;
    }

    public void clear() {
        this.videoInfo = null;
    }

    public boolean canSwitchCamera() {
        return (getVideoHardware() != null) && (getVideoHardware().getCameraNums() > 1);
    }

    public void handleVoipRegisterSuccess() {
        // Fills the hardware cache first, so the rotations pushed next are built from real camera
        // data rather than fallbacks.
        getVideoHardware();
        deployGlobalVideoCaps();
    }

    public boolean isWindowClose() {
        return isWindowCloseOrNot;
    }

    public void setWindowClose(boolean windowCloseOrNot) {
        this.isWindowCloseOrNot = windowCloseOrNot;
    }

    /**
     * Passes the three known orientations through and maps any other value to LANDSCAPE, e.g. 0
     * gives 2.
     */
    public static int transOrient(int consultOri) {
        switch (consultOri) {
            case PORTRAIT:
            case LANDSCAPE:
            case REVERSE_LANDSCAPE:
                return consultOri;
            default:
                return LANDSCAPE;
        }
    }

}
