package com.huawei.espace.widget.pulltorefresh;

public class PullToRefreshListView extends PullToRefreshBase<android.widget.ListView> {
}
