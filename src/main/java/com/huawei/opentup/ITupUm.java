package com.huawei.opentup;

import android.content.Context;

import com.huawei.tup.TUPInterfaceService;

/**
 *  语音包与UMS底层对接的接口，提供UMS底层调用
 *  其中，init/uninit用于初始化/清除数据，startPlay/startRecord提供播放/录制本地收发语音的接口给UMS底层使用
 */
public interface ITupUm
{
    /**
     * UMS底层通过此接口来初始化到语音包中，并对语音服务接口函数对象提供存储；
     * <p/>
     * 事件名： reg_audio_service
     *
     * @param context        context
     * @param tupUmNotify    service
     * @param tupInterfaceService tupInterfaceService
     */
    int init(Context context, TupUmNotify tupUmNotify, TUPInterfaceService tupInterfaceService);
    
    /**
     * UMS底层用来反初始化
     * <p/>
     * 事件名： unreg_audio_service
     *
     * @return 0 success, other values represent exception for internal use only
     */
    int uninit();
    
    /**
     * 开始播放某一个语音文件，被调起的模块必须实现本接口
     * <p/>
     * 事件名： start audio play
     *
     * @param mediaInfoJson mediaInfoJson
     */
    int startPlay(String mediaInfoJson, int playPriority);
    
    /**
     * 停止播放，被调起模块必须实现本接口
     * <p/>
     * 事件名： stop audio play
     */
    int stopPlay(int playPriority);
    
    /**
     * 开始录制，被调起的模块必须实现本接口
     * <p/>
     * 事件名： start record
     *
     * @param mediaInfoJson mediaInfoJson
     */
    int startRecord(String mediaInfoJson);
    
    /**
     * 停止录制，被调起的模块必须实现本接口
     * <p/>
     * 事件名： stop record
     */
    int stopRecord();
    
    /**
     * 获取最大输入喇叭音量。
     *
     * @return 最大值
     */
    int getMicroVolume();
}
