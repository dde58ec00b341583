package com.huawei.espace.function;

public class ImFunc  {
}
