package com.huawei.espace.widget.photo;

public class RoundCornerPhotoView extends android.widget.ImageView {
}
