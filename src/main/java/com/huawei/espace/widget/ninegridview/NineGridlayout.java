package com.huawei.espace.widget.ninegridview;

public class NineGridlayout extends android.view.ViewGroup {
}
