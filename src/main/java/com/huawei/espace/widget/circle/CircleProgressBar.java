package com.huawei.espace.widget.circle;

public class CircleProgressBar extends android.view.View {
}
