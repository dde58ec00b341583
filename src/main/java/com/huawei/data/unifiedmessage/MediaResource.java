package com.huawei.data.unifiedmessage;

public class MediaResource {
}
