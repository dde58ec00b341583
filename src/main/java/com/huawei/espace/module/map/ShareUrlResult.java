package com.huawei.espace.module.map;

/**
 * 
 * 短串分享请求返回结果类
 */
public class ShareUrlResult {

    /**
     * Non-null by default, so getUrl returns an empty string until error is set to null.
     */
    public Object error = new Object();

    public String getUrl() {
        if (null == error) {
            return null;
        } else {
            return "";
        }
    }
}
