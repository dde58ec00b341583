package com.huawei.data;

public class StatusData {
}
