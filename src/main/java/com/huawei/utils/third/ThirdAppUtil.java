/*
 * Builds Intents for opening a web address and for mailing a file. The token-based launcher signs
 * the address with a time-stamped hash from encryptUrl, then passes it to the plain ACTION_VIEW
 * builder. sendMailIntent attaches a file and addresses it to a recipient read from resources.
 */
package com.huawei.utils.third;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.Md5Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

@SuppressWarnings("unused")
public class ThirdAppUtil {

    static final int TARGET_SOURCE = R.string.log_mail_to_address_hw;

    static final String MAIL_SUBJECT = "EspaceLog";

    public static Intent thirdAppStartIntent(String url, String token, String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }

        // The timestamp is in whole seconds; for example, 1700000000123 ms becomes 1700000000.
        long timestamp = (new Date().getTime()) / 1000L;
        // The hashed text includes the token, which never appears in the returned address. The url
        // must end with a separator such as "?" because "timestamp=" is appended to it directly
        // below.
        String temp = url + token + "&timestamp=" + timestamp + "&username=" + account;
        String sign = encryptUrl(temp, "SHA-256");
        // A failed hash yields null, so an unsigned Intent is never returned.
        if (TextUtils.isEmpty(sign)) {
            return null;
        }
        url = url + "timestamp=" + timestamp + "&username=" + account;
        url = url + "&sign=" + sign;
        return thirdAppStartIntent(url);
    }

    public static String encryptUrl(String sourceString, String encodeFormat) {
        try {
            return Md5Util.encrypt(sourceString, encodeFormat);
        } catch (NoSuchAlgorithmException e1) {
            Logger.debug("eSpaceService", "NoSuchAlgorithmException");
        } catch (UnsupportedEncodingException e) {
            Logger.debug("eSpaceService", "UnsupportedEncodingException");
        }
        // Both failures are only logged at debug level and reach the caller as null.
        return null;
    }

    public static Intent thirdAppStartIntent(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // NEW_TASK allows the Intent to be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent sendMailIntent(File file, Resources res) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(LocContext.getContext(), "com.huawei.espace.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        String target = res.getString(TARGET_SOURCE);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, MAIL_SUBJECT);
        intent.setData(Uri.parse("mailto:" + target));
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{target});
        // NO_HISTORY keeps the mail screen off the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }
}
