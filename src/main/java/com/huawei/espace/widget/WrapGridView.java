package com.huawei.espace.widget;

public class WrapGridView extends android.widget.GridView {
}
