package com.huawei.data;

public class ViewHeadPhotoData {
}
