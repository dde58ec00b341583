package com.huawei.espace.widget.photo;

public class BlurBackgroundView extends android.widget.ImageView {
}
