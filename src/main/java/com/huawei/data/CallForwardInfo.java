package com.huawei.data;

public class CallForwardInfo {
    public static class Policy {
    }
}
