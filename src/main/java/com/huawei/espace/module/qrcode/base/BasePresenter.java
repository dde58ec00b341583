package com.huawei.espace.module.qrcode.base;

/**
 * Base presenter interface.
 *
 */
public interface BasePresenter {

    /**
     * Initialize the presenter.
     */
    void init();

    /**
     * Destroy the presenter.
     */
    void destroy();
}
