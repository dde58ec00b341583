package com.huawei.data;

public class UploadHeadPhotoParam {
}
