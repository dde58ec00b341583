package com.huawei.espace.widget.menu;

public class MenuBean implements IMenuBean {
}
