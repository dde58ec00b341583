/*
 * Holds the URL that ShareUrlSearch builds, fixed at construction; the public error field starts
 * as SearchResult.ERRORNO.NO_ERROR.
 */
package com.huawei.espace.module.map;

/**
 * 
 * 短串分享请求返回结果类
 */
public class ShareUrlResult {
    public Object error = SearchResult.ERRORNO.NO_ERROR;

    private final String url;

    ShareUrlResult(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
