package com.huawei.espace.module.publicacc.logic;

import com.huawei.module.um.UmReceiveData;

/**
 * Callbacks for upload and download events of one public account's messages.
 */
public interface OnUmCallback {

    /**
     * 下载/上传结束回调
     * @param data 数据
     * @param isSendSucc 结束类型(0:上传, 1:下载)
     */
    void onFinish(UmReceiveData data, int isSendSucc);
    
    /**
     * 消息媒体上传/下载进度回调
     * @param msgId 消息id
     * @param mediaId 媒体id
     */
    void onProcess(int msgId, int mediaId);
}
