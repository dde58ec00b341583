package com.huawei.espace.framework.ui.base;

/**
 * 作为产品模板接口，利于整理所有界面的流程和结构。
 */
public interface BaseTemplate {
    /**
     * 数据初始化。
     */
    void initializeData();

    /**
     * 组件初始化。
     */
    void initializeComposition();

    /**
     * 清理历史缓存数据。
     */
    void clearData();
}
