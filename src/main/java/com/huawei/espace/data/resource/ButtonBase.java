/*
 * Holds a button's serial number, style and visibility; the fields are package-private so
 * ButtonControl in this package reads them directly.
 */
package com.huawei.espace.data.resource;

public class ButtonBase {

    // 按钮类型(正面，反面)
    int buttonStyle;

    boolean visible = true;

    int buttonSN;

    public ButtonBase(int buttonSN) {
        this.buttonSN = buttonSN;
    }

    public void setButtonStyle(int buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    /** 是否显示按钮 */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
