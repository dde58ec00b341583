/*
 * Forwards renderer creation and lookup to ViERenderer's static methods, and sends call-time video
 * actions to the CallManager obtained from CallInvoker.
 */
package com.huawei.esdkService;

import android.content.Context;
import android.view.SurfaceView;

import com.huawei.service.CallInvoker;
import com.huawei.videoengine.ViERenderer;
import com.huawei.voip.CallManager;
import com.huawei.voip.data.VideoCapsN;

/**
 * 视频基础功能Service实现
 *
 */
public class VideoServiceImpl implements VideoService {

    @Override
    public SurfaceView createLocalRenderer(Context context) {
        return ViERenderer.createLocalRenderer(context);
    }

    @Override
    public SurfaceView createRenderer(Context context) {
        return ViERenderer.createRenderer(context);
    }

    @Override
    public int getIndexOfSurface(SurfaceView renderer) {
        return ViERenderer.getIndexOfSurface(renderer);
    }

    @Override
    public void videoWindowAction(int videoType, int vdSelf, final String capFilePath) {
        CallManager callManager = CallInvoker.instance().obtainManager();
        // When obtainManager returns null, the action is skipped without any error or result.
        if (null != callManager) {
            callManager.videoWindowAction(videoType, vdSelf, capFilePath);
        }
    }

    @Override
    public void executeSetVideoCaps(VideoCapsN videoCapsN) {
        CallManager callManager = CallInvoker.instance().obtainManager();
        if (null != callManager) {
            // The caps only supply orientation parameters; setCodecParams is then called with
            // false.
            callManager.setOrientParams(videoCapsN);
            callManager.setCodecParams(false);
        }
    }
}
