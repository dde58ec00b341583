package com.huawei.factory;

public class SearchEntityFactory {
}
