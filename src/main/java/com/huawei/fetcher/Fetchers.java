package com.huawei.fetcher;

public class Fetchers {
}
