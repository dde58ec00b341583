package com.huawei.espace.module.search.entity;

/**
 * The button row of a search list: "find more" (content type 1 shows the button, any other type
 * the progress bar) or, with use type "type-clear", "clear search history".
 */
public class SearchButton {

    private final String useType;

    private int contentType;

    public SearchButton(int contentType) {
        this.contentType = contentType;
        // The empty use type marks a find-more button and never equals "type-clear".
        this.useType = "";
    }

    public SearchButton(String useType) {
        // contentType stays 0 until setContentType is called.
        this.useType = useType;
    }

    public String getUseType() {
        return useType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
