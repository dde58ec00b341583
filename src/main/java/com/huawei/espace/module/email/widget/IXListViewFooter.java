/*
 * Contract for a list footer view: switching its state, showing, hiding, and reading or setting
 * its bottom margin.
 */
package com.huawei.espace.module.email.widget;

public interface IXListViewFooter
{
    public void setState(int state);

    public void show();

    public void hide();

    public void setBottomMargin(int height);

    public int getBottomMargin();
}
