// Stand-in for the secure-gateway SDK's secure password field: a plain text field with the
// system keyboard.
package com.huawei.anyoffice.sdk.ui.keyboard;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SecEditText extends LinearLayout
{
    private final EditText editText;

    private DoneButtionCallback doneButtonCallback;

    public SecEditText(Context context)
    {
        super(context);
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_DONE && doneButtonCallback != null)
                {
                    doneButtonCallback.receiveLoginResult();
                    return true;
                }
                return false;
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText()
    {
        return editText.getText().toString();
    }

    public void setText(String text)
    {
        editText.setText(text);
    }

    public void setHint(String hint)
    {
        editText.setHint(hint);
    }

    public void setInputType(int type)
    {
        editText.setInputType(type);
    }

    public void setImeOptions(int options)
    {
        editText.setImeOptions(options);
    }

    public void setSingleLine(boolean singleLine)
    {
        editText.setSingleLine(singleLine);
    }

    public void setTextSize(float size)
    {
        editText.setTextSize(size);
    }

    public void setTextSize(int unit, float size)
    {
        editText.setTextSize(unit, size);
    }

    public void setTextMarginToTop(int margin)
    {
        ((LayoutParams)editText.getLayoutParams()).topMargin = margin;
    }

    public void setTextMarginToBottom(int margin)
    {
        ((LayoutParams)editText.getLayoutParams()).bottomMargin = margin;
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    /**
     * The field has no shield logo; the system keyboard is used for the login view as well.
     */
    public void setLogoVisible(boolean visible)
    {
    }

    public void useForLoginView(boolean forLoginView)
    {
    }

    public void setDoneButtonCallback(DoneButtionCallback callback)
    {
        this.doneButtonCallback = callback;
    }
}
