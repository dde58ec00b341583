package com.huawei.espace.widget.member;

public class AddMemberEntity  {
}
