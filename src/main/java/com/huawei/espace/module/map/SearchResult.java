/*
 * Base search result; its public status starts as NO_ERROR until changed.
 */
package com.huawei.espace.module.map;

/**
 * 
 * 检索结果基类
 */
public class SearchResult {
    /**
     * 检索结果状态码
     */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
