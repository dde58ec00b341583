/*
 * A Dialog built in code: a vertical layout with a message and a button that stays hidden until
 * setPositiveButton gives it text. The nested Builder makes its dialog at once and forwards each
 * setter to it, so show returns the same box the calls set up.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's message box: a message and one button that closes it.
 */
public class AlertDialog extends Dialog
{
    private final TextView messageView;

    private final Button button;

    public AlertDialog(Context context)
    {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding, e.g. 48 px at density 3.
        int padding = (int)(16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        button = new Button(context);
        // Hidden, so a box whose button was never set shows only its message.
        button.setVisibility(View.GONE);
        layout.addView(messageView);
        layout.addView(button);
        setContentView(layout);
    }

    public void setMessage(String message)
    {
        messageView.setText(message);
    }

    /**
     * The button runs the listener and closes the box.
     */
    public void setPositiveButton(String text, final View.OnClickListener listener)
    {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With a null listener the button still works and just closes the box.
                if (listener != null)
                {
                    listener.onClick(v);
                }
                // The box is closed after the listener has run, so the listener still sees it
                // showing.
                dismiss();
            }
        });
    }

    /**
     * Builds the box; it may be shown before its button is set.
     */
    public static class Builder
    {
        private final AlertDialog dialog;

        public Builder(Context context)
        {
            dialog = new AlertDialog(context);
        }

        public Builder setMessage(String message)
        {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener)
        {
            dialog.setPositiveButton(text, listener);
            return this;
        }

        /**
         * The dialog exists from the constructor on, so setters called after show change the box
         * that is already on screen.
         */
        public AlertDialog show()
        {
            dialog.show();
            return dialog;
        }
    }
}
