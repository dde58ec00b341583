package com.huawei.espace.module.map;

/**
 * 
 * poi详情检索结果类
 */
public class PoiDetailResult {
}
