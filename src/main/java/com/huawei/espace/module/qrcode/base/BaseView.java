package com.huawei.espace.module.qrcode.base;

/**
 * Base view interface.
 *
 * @param <T> Presenter
 */
public interface BaseView<T> {

    /**
     * Set presenter.
     * @param presenter BasePresenter
     */
    void setPresenter(T presenter);
}
