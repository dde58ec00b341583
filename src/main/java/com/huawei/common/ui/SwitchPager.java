package com.huawei.common.ui;

public interface SwitchPager {
}
