package com.huawei.common.tools;

public class ImageTool {
}
