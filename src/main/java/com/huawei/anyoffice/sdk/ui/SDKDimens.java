/*
 * Hands out fixed dp sizes for the sign-in screen's settings button (24 by 24) and its clear-input
 * button (21 by 21, with an 8 dp right margin), all through one shared instance.
 */
package com.huawei.anyoffice.sdk.ui;

import android.content.Context;

/**
 * Sizes, in dp, of the sign-in screen's small buttons.
 */
public final class SDKDimens
{
    private static final SDKDimens INSTANCE = new SDKDimens();

    private SDKDimens()
    {
    }

    /**
     * Returns the same instance whatever context is passed; the context is not read.
     */
    public static SDKDimens getInstance(Context context)
    {
        return INSTANCE;
    }

    public int get_anyoffice_login_loginsetting_width_size()
    {
        return 24;
    }

    public int get_anyoffice_login_loginsetting_height_size()
    {
        return 24;
    }

    public int get_anyoffice_login_clear_input_width_size()
    {
        return 21;
    }

    public int get_anyoffice_login_clear_input_height_size()
    {
        return 21;
    }

    public int get_anyoffice_login_clear_input_margin_right_size()
    {
        return 8;
    }
}
