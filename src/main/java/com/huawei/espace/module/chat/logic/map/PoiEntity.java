/*
 * Holds one picked location (name, address, coordinates, uid) as a serializable value, and
 * toString turns it into JSON through Gson.
 */
package com.huawei.espace.module.chat.logic.map;

import com.huawei.utils.JsonResolveUtil;

import java.io.Serializable;

/**
 * 地理位置的实体类，存放最终的msgContent对象
 *
 */
public class PoiEntity implements Serializable {


    public static final long serialVersionUID = -4024263704934263868L;

    public String name;
    public String address;
    public double lat;
    public double lng;
    public String uid;

    /**
     * Leaves lat and lng at 0.0 and uid null, so callers of this constructor get a location with
     * no coordinates.
     */
    public PoiEntity(String name, String address)
    {
        this.name = name;
        this.address = address;
    }

    public PoiEntity(String name, String address, double lat, double lng, String uid)
    {
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.uid = uid;
    }

    @Override
    public String toString() {
        return JsonResolveUtil.beanToJsonByGson(this);
    }
}
