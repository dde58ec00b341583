/*
 * Supplies fixed English texts for the sign-in, gesture-lock, secure-keyboard and download screens
 * through one shared instance. switchLanguage can store a language, but every getter shown returns
 * its English literal whatever that language is.
 */
package com.huawei.anyoffice.sdk.ui;

/**
 * The texts of the SDK's screens. They are in English whatever language is chosen.
 */
public final class SDKStrings
{
    /**
     * The languages that the SDK can be set to.
     */
    public enum LANGUAGE_TYPE
    {
        /**
         * The three values switchLanguage accepts: simplified Chinese, traditional Chinese and
         * English.
         */
        LANGUAGE_TYPE_ZH_HANS, LANGUAGE_TYPE_ZH_HANT, LANGUAGE_TYPE_EN
    }

    /**
     * Built when the class loads, so getInstance never returns null and every caller shares it.
     */
    private static final SDKStrings INSTANCE = new SDKStrings();

    /**
     * Starts as English and is static, so a switch made by any caller is seen by all; no getter
     * here reads it.
     */
    private static LANGUAGE_TYPE language = LANGUAGE_TYPE.LANGUAGE_TYPE_EN;

    private SDKStrings()
    {
    }

    public static SDKStrings getInstance()
    {
        return INSTANCE;
    }

    /**
     * Synchronized on the class, so concurrent switches are applied one after another; a null
     * argument is stored unchanged.
     */
    public static synchronized void switchLanguage(LANGUAGE_TYPE languageType)
    {
        language = languageType;
    }

    public String get_anyoffice_common_confirm()
    {
        return "OK";
    }

    /**
     * Returns the same text as get_anyoffice_common_confirm.
     */
    public String get_anyoffie_dialog_nomal_ok()
    {
        return "OK";
    }

    public String get_anyoffice_gesture_please_input_unlock()
    {
        return "Draw your gesture to unlock";
    }

    public String get_anyoffice_login_passward()
    {
        return "Password";
    }

    public String get_anyoffice_gesture_try_times_limit()
    {
        return "Too many wrong gestures. Sign in again.";
    }

    public String get_anyoffice_gesture_paint_lock_picture()
    {
        return "Draw an unlock gesture";
    }

    public String get_anyoffice_gesture_input_error()
    {
        // Has one %s placeholder; a caller filling it with String.format and the value 3 gets
        // "Wrong gesture. 3 tries left."
        return "Wrong gesture. %s tries left.";
    }

    public String get_anyoffice_setting_fill_emailaddr()
    {
        return "Enter the gateway address";
    }

    public String get_anyoffice_login_faillog_errorproof()
    {
        return "Wrong user name or password";
    }

    public String get_anyoffice_login_faillog_anyoffice_username_maxlength()
    {
        return "The user name is too long";
    }

    public String get_anyoffice_login_faillog_anyoffice_password_maxlength()
    {
        return "The password is too long";
    }

    public String get_anyoffice_gesture_click_forget_to_relogin()
    {
        return "The gesture is locked. Tap Forgot gesture to sign in again.";
    }

    public String get_amyoffice_msg_loging()
    {
        return "Signing in...";
    }

    public String get_anyoffice_secedittext_title()
    {
        return "Secure keyboard";
    }

    public String get_anyoffice_msg_app_store_update_rate()
    {
        // Ends in a space, so a value appended after it stays separated from the colon.
        return "Downloading: ";
    }

    public String get_anyoffice_msg_app_store_start_update()
    {
        return "Starting the download...";
    }

    public String get_anyoffice_login_username()
    {
        return "User name";
    }

    public String get_anyoffice_login_autologin()
    {
        return "Sign in automatically";
    }

    public String get_anyoffice_gesture_waiting_for_verify()
    {
        return "Checking...";
    }

    public String get_anyoffice_gesture_set_password_success()
    {
        return "Gesture set";
    }

    public String get_anyoffice_gesture_set_again_error()
    {
        return "The gestures differ. Draw it again.";
    }

    public String get_anyoffice_gesture_set_again()
    {
        return "Draw the gesture again";
    }

    public String get_anyoffice_gesture_reset_password()
    {
        return "Set the gesture again";
    }

    public String get_anyoffice_gesture_please_set_password()
    {
        return "Set an unlock gesture";
    }

    /**
     * The minimum of four points exists only in this text; nothing here checks it.
     */
    public String get_anyoffice_gesture_please_select_limit_fourth()
    {
        return "Connect at least 4 points";
    }

    public String get_anyoffice_gesture_please_input_loginpassword()
    {
        return "Enter your sign-in password";
    }

    public String get_anyoffice_gesture_password_not_be_empty()
    {
        return "The password cannot be empty";
    }

    public String get_anyoffice_gesture_network_error()
    {
        return "Network error. Try again later.";
    }

    /**
     * Unlike the gesture error text, this one has no placeholder for the number of tries left.
     */
    public String get_anyoffice_gesture_input_error_without_timecount()
    {
        return "Wrong password";
    }

    public String get_anyoffice_gesture_forget_password()
    {
        return "Forgot gesture";
    }

    public String get_anyoffice_msg_app_store_update_failed()
    {
        return "The download failed";
    }

    public String get_anyoffice_msg_app_store_update_start_failed()
    {
        return "The download could not start";
    }
}
