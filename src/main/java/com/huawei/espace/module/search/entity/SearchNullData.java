/*
 * Holds the text and image resource id for a search list's empty row; both stay null and 0 until
 * set.
 */
package com.huawei.espace.module.search.entity;

/**
 * The "no result" row of a search list.
 */
public class SearchNullData {

    private String txtString;

    private int imageResource;

    public String getTxtString() {
        return txtString;
    }

    public void setTxtString(String txtString) {
        this.txtString = txtString;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }
}
