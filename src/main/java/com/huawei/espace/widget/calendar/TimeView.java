package com.huawei.espace.widget.calendar;

public class TimeView extends android.widget.LinearLayout {
}
