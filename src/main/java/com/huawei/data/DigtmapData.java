package com.huawei.data;

public class DigtmapData {
}
