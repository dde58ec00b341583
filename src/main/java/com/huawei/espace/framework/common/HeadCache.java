package com.huawei.espace.framework.common;

public class HeadCache  {
}
