/*
 * Fills in the header, message, buttons and list of a dialog layout that a subclass chooses with
 * setContentView, looking each view up by id on every call instead of keeping references.
 * setContentView has to come first, because it gives every button it finds a default close-only
 * handler. Later listener setters replace that handler with one that can dismiss the dialog and
 * then calls the given listener. The text and button setters skip views the layout lacks, but the
 * list methods need the list view to be there.
 */
package com.huawei.espace.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.espacev2.R;

/**
 * Base of the app's own dialogs: a header, a message, a list and left, right and single buttons
 * found by id in the layout that a subclass sets. A button click runs its listener and, unless told
 * otherwise, dismisses the dialog; a button with no listener only dismisses it.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.eDialogStyle);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super so the buttons already exist; with null listeners, each button in the
        // layout only closes the dialog until a real listener is set.
        setLeftButtonListener(null);
        setRightButtonListener(null);
        setSingleButtonListener(null);
    }

    @Override
    public void setTitle(CharSequence title) {
        // When the layout has no header view, the text goes to the Dialog's own window title
        // instead. Otherwise the header is made visible, which undoes a subclass having hidden it.
        TextView header = (TextView) findViewById(R.id.dialog_header);
        if (header == null) {
            super.setTitle(title);
            return;
        }
        header.setText(title);
        header.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the id and goes through the CharSequence overload, so both overloads follow the
        // same header path.
        setTitle(getContext().getString(titleId));
    }

    protected void setMessage(String message) {
        // This id comes from com.huawei.R, not the app R used for the other views; if the layout
        // lacks that view, the message is left unset.
        TextView messageView = (TextView) findViewById(com.huawei.R.id.dialog_message);
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public TextView getLeftButton() {
        return (TextView) findViewById(R.id.dialog_leftbutton);
    }

    public TextView getRightButton() {
        return (TextView) findViewById(R.id.dialog_rightbutton);
    }

    public void setLeftText(int textId) {
        setLeftText(getContext().getString(textId));
    }

    public void setLeftText(String text) {
        setButtonText(getLeftButton(), text);
    }

    public void setRightText(int textId) {
        setRightText(getContext().getString(textId));
    }

    public void setRightText(String text) {
        setButtonText(getRightButton(), text);
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        setLeftButtonListener(listener, true);
    }

    /**
     * Passing false keeps the dialog open after the click, so the listener decides when to close
     * it, for instance after checking input.
     */
    public void setLeftButtonListener(View.OnClickListener listener, boolean dismiss) {
        bindButton(getLeftButton(), listener, dismiss);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        setRightButtonListener(listener, true);
    }

    public void setRightButtonListener(View.OnClickListener listener, boolean dismiss) {
        bindButton(getRightButton(), listener, dismiss);
    }

    public void setSingleButtonListener(View.OnClickListener listener) {
        // Unlike the left and right buttons, the single button has no option to stay open: it
        // always dismisses on click.
        bindButton(findViewById(R.id.dialog_single_button), listener, true);
    }

    public void setSingleButtonText(int textId) {
        setSingleButtonText(getContext().getString(textId));
    }

    public void setSingleButtonText(String text) {
        setButtonText((TextView) findViewById(R.id.dialog_single_button), text);
    }

    private ListView getListView() {
        return (ListView) findViewById(R.id.dialog_listview);
    }

    public void setAdapter(ListAdapter adapter) {
        // The list methods assume the layout contains dialog_listview; without it, getListView
        // returns null and these calls throw NullPointerException.
        getListView().setAdapter(adapter);
    }

    public void setSelection(int position) {
        getListView().setSelection(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getListView().setOnItemClickListener(listener);
    }

    /**
     * @param listener told of each touch of the list
     */
    public void setOnTouchClickListener(View.OnTouchListener listener) {
        getListView().setOnTouchListener(listener);
    }

    private static void setButtonText(TextView button, String text) {
        if (button != null) {
            button.setText(text);
        }
    }

    /**
     * Each call replaces the button's earlier click handler rather than adding to it. On a click
     * the dialog is dismissed first and the listener runs afterwards, so it sees an already
     * dismissed dialog; a null listener makes the button a plain close button.
     */
    private void bindButton(View button, final View.OnClickListener listener, final boolean dismiss) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
