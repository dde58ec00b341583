package com.huawei.common;

public class PersonalContact {
}
