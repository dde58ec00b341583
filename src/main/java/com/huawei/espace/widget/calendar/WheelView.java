package com.huawei.espace.widget.calendar;

public class WheelView extends android.view.View {
}
