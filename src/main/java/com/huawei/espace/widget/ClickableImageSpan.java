package com.huawei.espace.widget;

public class ClickableImageSpan extends android.text.style.ImageSpan {
}
