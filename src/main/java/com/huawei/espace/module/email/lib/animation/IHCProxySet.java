/*
 * Contract for writing float transform properties (alpha, rotation, scale, translation, position)
 * onto a target, so animation code can set each one through a shared interface.
 */
package com.huawei.espace.module.email.lib.animation;

/**
 * set a value to target.
 * Use to be like Object.Property.
 */
public interface IHCProxySet {
    void setAlpha(final float alpha);

    void setRotation(final float rotation);

    void setRotationX(final float rotationX);

    void setRotationY(final float rotationY);

    void setScaleX(final float scaleX);

    void setScaleY(final float scaleY);

    void setTranslationX(final float translationX);

    void setTranslationY(final float translationY);

    void setX(final float x);

    void setY(final float y);
}
