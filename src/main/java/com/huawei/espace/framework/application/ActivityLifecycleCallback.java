package com.huawei.espace.framework.application;

public class ActivityLifecycleCallback  {
}
