/*
 * A discover entry whose logo is fetched over HTTP. It reports the HTTP download type and hands
 * its logo address and the target view to an HttpImageFetcher.
 */
package com.huawei.espace.module.main.data;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.espace.module.headphoto.HttpImageFetcher;

/**
 * 默认http下载Logo类型，可以继承修改
 * 
 */
public class HttpDiscoverItem extends BaseDiscoverItem
{
    
    public HttpDiscoverItem(String logoUrl, String title, String targetURL)
    {
        super(logoUrl, title, targetURL);
    }
    
    @Override
    public DownloadType getDownloadType()
    {
        return DownloadType.HTTP;
    }
    
    @Override
    public void attachLogo(ImageView imageView, Context context)
    {
        // Every call builds a fresh fetcher from the given context.
        HttpImageFetcher fetcher = new HttpImageFetcher(context);
        fetcher.loadImage(this.getLogoUrl(), imageView);
    }
}
