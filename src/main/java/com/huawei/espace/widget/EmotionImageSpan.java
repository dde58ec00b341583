package com.huawei.espace.widget;

public class EmotionImageSpan extends android.text.style.ImageSpan {
}
