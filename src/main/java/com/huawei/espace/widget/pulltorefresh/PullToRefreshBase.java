package com.huawei.espace.widget.pulltorefresh;

public class PullToRefreshBase<T extends android.view.View> extends android.widget.LinearLayout {
}
