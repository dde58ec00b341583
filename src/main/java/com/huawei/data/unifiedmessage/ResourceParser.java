package com.huawei.data.unifiedmessage;

/**
 * Reads the one resource tag of a text, e.g. of a forwarded message or an app's logo.
 */
public class ResourceParser
{
    private final String text;

    public ResourceParser(String text)
    {
        this.text = text;
    }

    /**
     * @return the resource, or null when the text holds none
     */
    public MediaResource parseMediaResource()
    {
        // Only the first tag counts; further tags in the text are parsed but not returned here.
        return new ResourcesParser(text).getSingleResource();
    }
}
