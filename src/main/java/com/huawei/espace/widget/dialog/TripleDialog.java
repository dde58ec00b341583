package com.huawei.espace.widget.dialog;

import android.content.Context;
import android.view.View;

import com.huawei.espacev2.R;

/**
 * Three choices: the left and right actions and, on the single button, cancel.
 */
public class TripleDialog extends BaseDialog {

    public TripleDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm_title);
        // No header; the single button is shown next to the left and right ones, making three
        // choices.
        findViewById(R.id.dialog_header).setVisibility(View.GONE);
        findViewById(R.id.dialog_single_button).setVisibility(View.VISIBLE);
    }
}
