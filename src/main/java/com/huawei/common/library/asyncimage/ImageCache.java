package com.huawei.common.library.asyncimage;

public class ImageCache {
}
