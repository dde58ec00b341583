package com.huawei.data;

public class ViewHeadPhotoParam {
}
