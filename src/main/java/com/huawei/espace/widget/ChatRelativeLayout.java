package com.huawei.espace.widget;

public class ChatRelativeLayout extends android.widget.RelativeLayout {
}
