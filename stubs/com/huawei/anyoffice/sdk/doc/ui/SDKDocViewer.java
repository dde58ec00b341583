// Stand-in for the secure-gateway SDK's document viewer: keeps the title bar colours it is given.
package com.huawei.anyoffice.sdk.doc.ui;

public final class SDKDocViewer
{
    public static int titleBackgroundColor = 0xFFFFFFFF;

    public static int titleTextColor = 0xFF000000;

    private SDKDocViewer()
    {
    }

    public static void setTitleBackgroundColor(int color)
    {
        titleBackgroundColor = color;
    }

    public static void setTitleTextColor(int color)
    {
        titleTextColor = color;
    }
}
