package com.huawei.module.open;

import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyOtherInfo;

/**
 * The third-party app that the server configures for the account: its messages and groups are
 * shown with the app's name.
 */
public final class OpenUtil {
    private static final OpenUtil INS = new OpenUtil();

    private String appId;

    private String appName;

    private OpenUtil() {
    }

    public static OpenUtil getIns() {
        return INS;
    }

    /**
     * Reads the third-party app of the sign-in.
     */
    public synchronized void parseThirdPartAppINfo() {
        MyOtherInfo info = ContactLogic.getIns().getMyOtherInfo();
        // Both values are replaced under the same lock, so isThirdApp never sees one account's id
        // with another's name.
        appId = info.getThirdPartyAppId();
        appName = info.getThirdPartyAppName();
    }

    /**
     * A message or group comes from the third-party app when it carries the app's id or name.
     */
    public synchronized boolean isThirdApp(String id, String name) {
        // The emptiness checks matter because TextUtils.equals(null, null) is true. Without them,
        // an unset app would match every message that has no id.
        return (!TextUtils.isEmpty(id) && TextUtils.equals(id, appId))
                || (!TextUtils.isEmpty(name) && TextUtils.equals(name, appName));
    }

    /**
     * Shows a name followed by the app's name in brackets, e.g. "Name [App]".
     */
    public void getUIName(TextView view, String name, String app) {
        // This is not synchronized and reads no fields. An empty app shows the name alone. Like
        // any TextView update, it belongs on the main thread.
        view.setText(TextUtils.isEmpty(app) ? name : name + " [" + app + "]");
    }
}
