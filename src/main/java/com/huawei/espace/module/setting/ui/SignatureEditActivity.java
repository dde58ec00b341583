/*
 * Signature editor: takes the current text from the SIGNATURE extra, limits input to 170
 * characters, and on save returns the text under SIGNATURE_RESULT with RESULT_OK before popping
 * itself from ActivityStack.
 */
package com.huawei.espace.module.setting.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

/**
 * Signature Edit Activity.
 */
public class SignatureEditActivity extends BaseActivity {
    public static final String SIGNATURE = "signature";

    public static final String SIGNATURE_RESULT = "signature_result";

    private static final int MAX_LENGTH = 170;

    private EditText signature;

    /**
     * Save handler; setResult comes before the pop, so the caller's onActivityResult receives the
     * text.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra(SIGNATURE_RESULT, signature.getText().toString());
            setResult(RESULT_OK, intent);
            ActivityStack.getIns().popup(SignatureEditActivity.this);
        }
    };

    @Override
    public void initializeData() {
        Logger.debug("eSpaceApp", "Do nothing!");
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.feedback);
        setTitle(getString(com.huawei.R.string.signature));
        TextView rightButton = (TextView) findViewById(com.huawei.R.id.right_btn);
        rightButton.setText(com.huawei.R.string.save);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(onClickListener);

        signature = (EditText) findViewById(R.id.content_text);
        signature.setHint(com.huawei.R.string.signature_hint);
        setEditTextMaxLength(signature, MAX_LENGTH);
        // The extra may be absent; the cursor is only placed after the text when one was given.
        String original = getIntent().getStringExtra(SIGNATURE);
        if (original != null) {
            signature.setText(original);
            signature.setSelection(signature.getText().length());
        }
    }

    @Override
    public void clearData() {
        Logger.debug("eSpaceApp", "Do nothing!");
    }

    /**
     * Replaces all existing input filters with a single length filter; a null view or negative
     * length leaves the filters unchanged.
     */
    private void setEditTextMaxLength(EditText editText, int maxLength) {
        if (editText == null || maxLength < 0) {
            return;
        }
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }
}
