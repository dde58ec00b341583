package com.huawei.data;

public class UploadHeadPhotoResp {
}
