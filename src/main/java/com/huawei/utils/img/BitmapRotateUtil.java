package com.huawei.utils.img;

public class BitmapRotateUtil {
}
