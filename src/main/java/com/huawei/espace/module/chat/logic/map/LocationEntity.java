/*
 * Serializable value for a place: a description, an address and a latitude/longitude pair. The
 * geocode listener builds one for the queried point, and the presenter turns it into share options
 * and a map card. toString renders it as JSON.
 */
package com.huawei.espace.module.chat.logic.map;

import com.huawei.utils.JsonResolveUtil;

import java.io.Serializable;

public class LocationEntity implements Serializable {
    public static final long serialVersionUID = -4024263704934214878L;
    public String description;
    public String address;
    public double lat;
    public double lng;

    public LocationEntity() {

    }

    public LocationEntity(String description, String address, double lat, double lng) {
        this.description = description;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public String toString() {
        return JsonResolveUtil.beanToJsonByGson(this);
    }
}
