/*
 * Private constructor blocks instantiation; Builder's latitude and longitude discard their values
 * and build() returns null, while the static build() returns 0.
 */
package com.huawei.espace.module.map;

/**
 * 
 * 定位数据类
 */
public final class MyLocationData {
    public static class Builder {
        public Builder latitude(double value) {
            return this;
        }

        public Builder longitude(double value) {
            return this;
        }

        public MyLocationData build() {
            return null;
        }
    }

    private MyLocationData() {
    }

    public static int build() {
        return 0;
    }
}
