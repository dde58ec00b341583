/*
 * Holds a light application's display data on top of AbsPublicNo: English and Chinese names, a
 * URL, a deleted marker, and flags for first use and for showing in the discover and recent lists.
 * The int setters turn raw values into Constant enums through their get lookups, and the getters
 * return those enums rather than the ints.
 */
package com.huawei.data.publicno.microapp;

import android.text.TextUtils;

import com.huawei.data.publicno.AbsPublicNo;
import com.huawei.ecs.ems.publicservice.data.Constant;

public class LightAppEntity extends AbsPublicNo {
    
    private String nameEn;
    private String nameCh;
    public String getNameEn()
    {
        return nameEn;
    }

    public void setNameEn(String nameEn)
    {
        this.nameEn = nameEn;
    }

    public String getNameCh()
    {
        // Returns an empty string for a null or empty Chinese name, so callers can use it without
        // a null check; getNameEn has no such guard.
        return TextUtils.isEmpty(nameCh)?"":nameCh;
    }

    public void setNameCh(String nameCh)
    {
        this.nameCh = nameCh;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public Constant.IfMicroAPPFirst getFirstUse()
    {
        return firstUse;
    }

    public void setFirstUse(int value)
    {
        this.firstUse = Constant.IfMicroAPPFirst.get(value);
    }

    public Constant.IfSShow getShowInDiscover()
    {
        return showInDiscover;
    }

    public void setShowInDiscover(int value)
    {
        this.showInDiscover =  Constant.IfSShow.get(value);
    }

    public void setShowInRecent(int value)
    {
        this.showInRecent =  Constant.IfSShow.get(value);
    }

    public Constant.IfSShow getShowInRecent()
    {
        return showInRecent;
    }

    private String url;
    private Constant.IfMicroAPPFirst firstUse;
    private Constant.IfSShow showInDiscover;
    private Constant.IfSShow showInRecent;
    /**
     * Kept as a plain int with no enum conversion, unlike the other flag fields.
     */
    private int DDeleted;

    public int getDDeleted()
    {
        return DDeleted;
    }

    public void setDDeleted(int dDeleted)
    {
        DDeleted = dDeleted;
    }
}
