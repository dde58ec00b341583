package com.huawei.contacts;

public interface PhoneContact {
}
