/*
 * Binds one button, identified by its serial number, to an ImageView logo and a TextView hint,
 * taking images and texts from ButtonRes arrays. Resource choices are cached in fields, so they
 * can be made before the views are attached and are applied by addLogoCarrier or addHintCarrier.
 * updateStatus sends front buttons to the subclass's onStateChange and back buttons to
 * adapterBackStatus. The focus, disable and normal helpers act only on front buttons that have a
 * logo view.
 */
package com.huawei.espace.data.resource;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 按钮基类
 */
public abstract class ButtonControl extends ButtonBase {
    private ImageView logoCarrier;

    // 正面的贴图数组
    private int[] frontResArray;

    private int logoResource;

    private TextView hintCarrier;

    private int hintResource;

    private int showIcon;

    // 背面的贴图数组showIcon和hinitResource
    private int[][] backButtonRes;

    /**
     * Starts on state 0 of both arrays; the carriers are still null here, so only the cached
     * resources are set.
     */
    public ButtonControl(int buttonSN) {
        super(buttonSN);
        frontResArray = ButtonRes.getFrontRes(buttonSN);
        backButtonRes = ButtonRes.getBackRes(buttonSN);
        changeMainRes(0);
        changeBackRes(0);
    }

    public void addLogoCarrier(ImageView logoCarrier) {
        this.logoCarrier = logoCarrier;
        logoCarrier.setImageResource(logoResource);
    }

    public void addHintCarrier(TextView hintCarrier) {
        this.hintCarrier = hintCarrier;
        hintCarrier.setText(hintResource);
    }

    /**
     * 联动判断，按钮是正面的依赖联动判断状态，按钮是反面按钮按上层业务逻辑自己判断状态。
     */
    public void updateStatus() {
        if (isMainBtn()) {
            onStateChange();
        } else if (isBackBtn()) {
            adapterBackStatus();
        }
    }
    
    /**
     * 按钮触发点击动作
     */
    public abstract void onControlAction();

    /**
     * 按钮联动判断事件
     */
    public abstract void onStateChange();

    /**
     * 按钮焦点设定，按钮被触发后默认焦点态
     */
    public void focusControl() {
        if (logoCarrier != null && isMainBtn()) {
            logoCarrier.setEnabled(true);
            logoCarrier.setActivated(true);
        }
    }

    /**
     * 按钮置灰,enable=false,按钮置灰，逻辑不可点
     */
    public void disableControl() {
        if (logoCarrier != null && isMainBtn()) {
            logoCarrier.setEnabled(false);
            logoCarrier.setActivated(false);
        }
    }

    /** 移远焦点态，正常亮色未点击态 */
    public void normalControl() {
        if (logoCarrier != null && isMainBtn()) {
            logoCarrier.setEnabled(true);
            logoCarrier.setActivated(false);
        }
    }
    /**
     * 主按钮状态变更贴图
     * @param changeTo
     */
    public void changeMainRes(int changeTo) {

        if (frontResArray != null) {
            // changeTo must be a valid index into the front array, otherwise an
            // ArrayIndexOutOfBoundsException is thrown.
            logoResource = frontResArray[changeTo];
        }
        if (logoCarrier != null) {
            logoCarrier.setImageResource(logoResource);
        }
    }

    /**
     * 反面显示按钮更换文字描述
     * @param changeTo
     */
    public void changeHintResource(int changeTo) {
        if (backButtonRes != null) {
            // Column 1 of each back row is the hint text; column 0, read by changeBackRes, is the
            // icon.
            hintResource = backButtonRes[changeTo][1];
        }
        if (hintCarrier != null) {
            hintCarrier.setText(hintResource);
        }
    }

    public int getStringRes() {
        return hintResource;
    }

    public int getShowIcon() {
        return showIcon;
    }

    protected void adapterBackStatus() {

    }

    /**
     * Unlike changeHintResource, this only updates the cached values and does not refresh an
     * attached hint view.
     */
    protected void changeBackRes(int changeTo) {
        if (backButtonRes != null) {
            showIcon = backButtonRes[changeTo][0];
            hintResource = backButtonRes[changeTo][1];
        }
    }

    /**
     * Style 0 is the field default, so a button counts as front until setButtonStyle sets another
     * value; styles other than 0 and 1 make updateStatus do nothing.
     */
    private boolean isMainBtn() {
        return buttonStyle == 0;
    }

    private boolean isBackBtn() {
        return buttonStyle == 1;
    }

    /**
     * Equality and hash use only buttonSN, so two controls with the same serial number count as
     * the same key in sets and maps.
     */
    @Override
    public int hashCode() {
        return buttonSN;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ButtonControl)) {
            return false;
        }
        ButtonControl comOb = (ButtonControl) obj;
        return buttonSN == comOb.buttonSN;

    }

}
