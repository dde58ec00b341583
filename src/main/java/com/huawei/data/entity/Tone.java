package com.huawei.data.entity;

public class Tone {
}
