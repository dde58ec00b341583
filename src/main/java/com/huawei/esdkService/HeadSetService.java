package com.huawei.esdkService;

import com.huawei.data.ExecuteResult;

/**
 * EspaceSDK提供给用户上传头像信息Service
 */
public interface HeadSetService {

    /**
     * 用户上传头像信息请求。
     * @param img            头像图片二进制数据。
     * @param espaceNumber   userName号码。
    */
    public ExecuteResult sendUploadHeadPhotoRequest(byte[] img, final String espaceNumber);
}
