package com.huawei.dao;

public class ConferenceShift {
}
