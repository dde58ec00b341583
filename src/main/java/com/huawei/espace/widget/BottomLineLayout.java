package com.huawei.espace.widget;

public class BottomLineLayout extends android.widget.LinearLayout {
}
