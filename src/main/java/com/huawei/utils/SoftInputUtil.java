/*
 * Shows and hides the soft keyboard through the system InputMethodManager. It can show the
 * keyboard for a given EditText, which takes focus first, or toggle it for whichever view has
 * focus. Hiding needs only a view's window token.
 */
package com.huawei.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public final class SoftInputUtil
{
    private SoftInputUtil()
    {
    }

    private static InputMethodManager imm(Context context)
    {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(Context context, EditText editText)
    {
        // The request is served for the focused view, so the field must take focus before asking.
        editText.requestFocus();
        imm(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the keyboard for the view that has the focus.
     */
    public static void showSoftInput(Context context)
    {
        // This toggles rather than shows, so if the keyboard is already up the call can hide it.
        imm(context).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public static void showSoftBoard(EditText editText)
    {
        showSoftInput(editText.getContext(), editText);
    }

    /**
     * Shows the keyboard once the view is laid out.
     */
    public static void displaySoftInput(final EditText editText)
    {
        // Posting to the view's queue delays the request until already queued work, such as
        // layout, has run.
        editText.post(new Runnable()
        {
            @Override
            public void run()
            {
                showSoftInput(editText.getContext(), editText);
            }
        });
    }

    public static void hideSoftInput(Context context, View view)
    {
        // A null view has no window token to hide from, so the call is skipped.
        if (view != null)
        {
            imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
