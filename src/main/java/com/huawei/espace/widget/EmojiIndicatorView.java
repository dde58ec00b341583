package com.huawei.espace.widget;

public class EmojiIndicatorView extends android.widget.LinearLayout {
}
