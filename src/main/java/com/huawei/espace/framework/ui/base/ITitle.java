/*
 * Sets a title string, optionally paired with an integer count.
 */
package com.huawei.espace.framework.ui.base;

public interface ITitle {
	public void setTitle(String title);
	public void setTitle(String title, int count);
}
