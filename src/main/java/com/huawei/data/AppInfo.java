package com.huawei.data;

import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.utils.Md5Util;

import java.io.Serializable;

/**
 * An app that can send messages to the user (its id, name and logo), as the login answer lists
 * them.
 */
public class AppInfo implements Serializable
{
    private static final long serialVersionUID = 5154870375946352812L;

    private final String appID;

    private final String appName;

    private final String appLogo;

    public AppInfo(LoginAck.AppInfo info)
    {
        // Takes the id, name and logo from the entry of the login answer exactly as given.
        this(info.getAppID(), info.getAppName(), info.getAppLogo());
    }

    private AppInfo(String appID, String appName, String appLogo)
    {
        this.appID = appID;
        this.appName = appName;
        this.appLogo = appLogo;
    }

    /**
     * @return an app with no id, name or logo, for the ids that are not known
     */
    public static AppInfo emptyApp()
    {
        // Empty texts rather than null, so getLogoFileName and the getters never meet a null field
        // on this app.
        return new AppInfo("", "", "");
    }

    public String getAppID()
    {
        return appID;
    }

    public String getAppName()
    {
        return appName;
    }

    /**
     * @return the logo, as a media resource text
     */
    public String getAppLogo()
    {
        return appLogo;
    }

    /**
     * @return the file name of the logo: the app id then a digest of the logo, so that a new logo
     *         gets a new name
     */
    public String getLogoFileName()
    {
        // The id comes first, so two apps with the same logo still get different names. The same
        // id and logo always give the same name.
        return appID + "_" + Md5Util.get16Md5(appLogo);
    }
}
