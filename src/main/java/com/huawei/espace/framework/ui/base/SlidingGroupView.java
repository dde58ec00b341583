package com.huawei.espace.framework.ui.base;

public class SlidingGroupView extends android.view.ViewGroup {
}
