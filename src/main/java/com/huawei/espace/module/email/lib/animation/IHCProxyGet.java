package com.huawei.espace.module.email.lib.animation;

/**
 * get a value from target.
 * Use to be like Object.Property.
 */
public interface IHCProxyGet {
    /**
     * Read-side counterpart of IHCProxySet; each getter returns what the matching setter last
     * applied to the target.
     */
    float getAlpha();
    float getRotation();
    float getRotationX();

    float getRotationY();

    float getScaleX();

    float getScaleY();

    float getTranslationX();

    float getTranslationY();

    float getX();

    float getY();
}
