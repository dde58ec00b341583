/*
 * Title and content for one bottom text page; it is Serializable so it can travel in a Bundle.
 */
package com.huawei.espace.module.email.welcome.bean;

import java.io.Serializable;

/**
 * 底部文字
 *
 */
public class TextBean implements Serializable
{
    private static final long serialVersionUID = -334168289385937907L;

    public String mTitle;

    public String mContent;
}
