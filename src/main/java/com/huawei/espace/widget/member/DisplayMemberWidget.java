package com.huawei.espace.widget.member;

public class DisplayMemberWidget extends android.widget.LinearLayout {
}
