package com.huawei.esdkService;

import android.content.Context;
import android.view.SurfaceView;

import com.huawei.voip.data.VideoCapsN;

/**
 * 视频基本功能Service
 */
public interface VideoService {

    /**
     * 创建本地视频
     *
     * @param context
     * @return
     */
    public SurfaceView createLocalRenderer(Context context);

    /**
     * 创建视频
     *
     * @param context
     * @return
     */
    public SurfaceView createRenderer(Context context);

    /**
     * 获取 SurfaceView 视频信息
     * @param renderer
     * @return
     */
    public int getIndexOfSurface(SurfaceView renderer);

    /**
     * 视频监控
     *
     * @param videoType
     * @param vdSelf
     * @param capFilePath
     */
    public void videoWindowAction(int videoType, int vdSelf, final String capFilePath);

    /**
     * 设置视频编码参数
     *
     * @param videoCapsN
     */
    public void executeSetVideoCaps(VideoCapsN videoCapsN);
}
