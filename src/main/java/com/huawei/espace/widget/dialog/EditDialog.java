package com.huawei.espace.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.huawei.espacev2.R;

/**
 * A header over a text field, with cancel and confirm buttons.
 */
public class EditDialog extends BaseDialog {

    private final EditText editText;

    public EditDialog(Context context, int title) {
        super(context);
        setContentView(R.layout.dialog_confirm_title);
        setTitle(title);
        // Hides the message and shows the field, turning the confirm layout into an input dialog.
        findViewById(com.huawei.R.id.dialog_message).setVisibility(View.GONE);
        editText = (EditText) findViewById(R.id.dialog_edittext);
        editText.setVisibility(View.VISIBLE);
        setCanceledOnTouchOutside(false);
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * @param text initial text
     * @param maxLength longest text the field takes
     * @param inputType input type of the field; 0 keeps plain text
     */
    public void setTextStyle(String text, int maxLength, int inputType) {
        // Replaces any earlier filters. Set before the text so the initial text is cut too;
        // maxLength 20 keeps at most 20 characters.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        // 0 falls back to plain text.
        editText.setInputType(inputType == 0 ? InputType.TYPE_CLASS_TEXT : inputType);
        editText.setText(text);
        // Puts the cursor after the initial text.
        editText.setSelection(editText.length());
    }
}
