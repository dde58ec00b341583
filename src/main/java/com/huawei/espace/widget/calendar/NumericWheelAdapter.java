package com.huawei.espace.widget.calendar;

public class NumericWheelAdapter implements WheelAdapter {
}
