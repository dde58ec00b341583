package com.huawei.data;

public class ViewHeadPhotoResp {
}
