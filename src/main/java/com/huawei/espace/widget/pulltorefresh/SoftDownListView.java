package com.huawei.espace.widget.pulltorefresh;

public class SoftDownListView extends android.widget.ListView {
}
