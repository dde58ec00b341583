/*
 * Builds two address fields and a confirm button in code, fills each field from its own
 * preferences file, and on confirm writes the trimmed texts back and finishes with RESULT_OK.
 * string2inetaddress turns such a text into an unresolved socket address.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.net.InetSocketAddress;

/**
 * Where the user enters the gateway's internet and intranet addresses, as host:port. They are kept
 * in the preferences that LoginAuthActivity reads.
 */
public class LoginConfigActivity extends Activity
{
    private static final int DEFAULT_PORT = 443;

    private EditText internetInput;

    private EditText intranetInput;

    /**
     * "host" or "host:port"; null for an empty text.
     */
    public static InetSocketAddress string2inetaddress(String address)
    {
        if (TextUtils.isEmpty(address))
        {
            return null;
        }
        // Splits at the last colon, so "host:8443" gives port 8443; a port part that is empty or
        // not a number makes parseInt throw NumberFormatException.
        int colon = address.lastIndexOf(':');
        if (colon < 0)
        {
            // createUnresolved does no name lookup, so no network is used and the host text is
            // kept as it was given.
            return InetSocketAddress.createUnresolved(address, DEFAULT_PORT);
        }
        return InetSocketAddress.createUnresolved(address.substring(0, colon),
            Integer.parseInt(address.substring(colon + 1)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        internetInput = new EditText(this);
        internetInput.setHint(SDKStrings.getInstance().get_anyoffice_setting_fill_emailaddr());
        // Each address lives in its own preferences file under a key of the same name, and save
        // writes the same file and key pairs.
        internetInput.setText(getSharedPreferences("saveInternetAddress", Context.MODE_PRIVATE)
            .getString("saveInternetAddress", ""));
        intranetInput = new EditText(this);
        intranetInput.setText(getSharedPreferences("saveIntranetAddress", Context.MODE_PRIVATE)
            .getString("saveIntranetAddress", ""));
        Button confirm = new Button(this);
        confirm.setText(SDKStrings.getInstance().get_anyoffice_common_confirm());
        confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                save();
            }
        });
        layout.addView(internetInput);
        layout.addView(intranetInput);
        layout.addView(confirm);
        setContentView(layout);
    }

    private void save()
    {
        // apply writes to disk in the background, but the new values are in memory at once, so a
        // screen that reads them after finish sees them.
        getSharedPreferences("saveInternetAddress", Context.MODE_PRIVATE).edit()
            .putString("saveInternetAddress", internetInput.getText().toString().trim()).apply();
        getSharedPreferences("saveIntranetAddress", Context.MODE_PRIVATE).edit()
            .putString("saveIntranetAddress", intranetInput.getText().toString().trim()).apply();
        // The starting activity gets RESULT_OK only through this button; leaving with back gives
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }
}
