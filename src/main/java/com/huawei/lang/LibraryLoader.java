package com.huawei.lang;

public class LibraryLoader {
}
