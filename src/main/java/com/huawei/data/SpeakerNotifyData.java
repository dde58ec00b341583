package com.huawei.data;

public class SpeakerNotifyData {
}
