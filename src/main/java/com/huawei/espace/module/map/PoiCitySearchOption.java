/*
 * City POI search parameters; city, pageNum, pageCapacity and keyword discard their values and
 * return this, so chained calls store nothing.
 */
package com.huawei.espace.module.map;

public class PoiCitySearchOption {
    public PoiCitySearchOption city(String searchcity) {
        return this;
    }

    public PoiCitySearchOption pageNum(int page) {
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        return this;
    }

}
