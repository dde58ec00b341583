// Stand-in for the native media engine's audio device side (the library that AudioDeviceAndroid
// binds to): there is no engine to route audio here, so it keeps what it is told: the context, the
// device's description and the last audio route event.
package com.huawei;

import android.content.Context;

final class AudioDeviceEngine
{
    private static Context context;

    private static String device;

    private static int setTopBoxType;

    private static int lastNotifyType;

    private static int lastRoute;

    private AudioDeviceEngine()
    {
    }

    static synchronized void setAndroidObjects(Context appContext, String loaderClass)
    {
        context = appContext;
    }

    static synchronized void setVision(String deviceName, int apiLevel, String model, String hardware)
    {
        device = deviceName + ";" + apiLevel + ";" + model + ";" + hardware;
    }

    static synchronized void setSTBDev(int type)
    {
        setTopBoxType = type;
    }

    static synchronized void notifyRoute(int notifyType, int route)
    {
        lastNotifyType = notifyType;
        lastRoute = route;
    }
}
