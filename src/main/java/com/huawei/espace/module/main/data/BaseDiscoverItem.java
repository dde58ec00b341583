/*
 * Holds the logo address, title and target address of a discover-page entry, set once in the
 * constructor and only read afterwards. Subclasses decide how the logo reaches an ImageView and
 * which download type that uses.
 */
package com.huawei.espace.module.main.data;

import android.content.Context;
import android.widget.ImageView;

public abstract class BaseDiscoverItem
{

    /**
     * HTTP is the only download type declared.
     */
    public static enum DownloadType
    {
        HTTP;
    }

    private String logoUrl;

    private String title;

    private String targetURL;

    public BaseDiscoverItem(String logoUrl, String title, String targetURL)
    {
        this.logoUrl = logoUrl;
        this.title = title;
        this.targetURL = targetURL;
    }

    public String getLogoUrl()
    {
        return logoUrl;
    }

    public String getTitle()
    {
        return title;
    }

    public String getTargetURL()
    {
        return targetURL;
    }

    /**
     * 下载获取Logo
     */
    public abstract void attachLogo(ImageView imageView, Context context);

    /**
     * 图片下载类型
     * 
     * @return 类型
     */
    public abstract BaseDiscoverItem.DownloadType getDownloadType();

}
