package com.huawei.espace.widget.ninegridview;

public class SingleView extends android.widget.ImageView {
}
