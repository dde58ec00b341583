/*
 * Wraps the image bytes and account number into an UploadHeadPhotoParam and hands it to the shared
 * ServiceProxy, returning its ExecuteResult unchanged.
 */
package com.huawei.esdkService;

import com.huawei.data.ExecuteResult;
import com.huawei.data.UploadHeadPhotoParam;
import com.huawei.service.ServiceProxy;

public class HeadSetServiceImpl implements HeadSetService{

    @Override
    public ExecuteResult sendUploadHeadPhotoRequest(byte[] img, final String espaceNumber) {
        return ServiceProxy.instance().sendUploadHeadPhotoRequest(make(img,espaceNumber));
    }

    /**
     * Builds a fresh parameter object for each upload request.
     */
    private UploadHeadPhotoParam make(byte[] img, String espaceNumber) {
        UploadHeadPhotoParam params = new UploadHeadPhotoParam();
        params.setEspaceNumber(espaceNumber);
        params.setDatas(img);
        return params;
    }
}
