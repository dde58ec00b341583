/*
 * Edits one text field of a group, chosen by the "modify_type" extra: 0 is the name, 1 the
 * announcement and 2 the group info. Each type gets its own title, hint and length limit. The old
 * value fills a text view, and tapping it, when editable, hides it and shows the edit box. Saving
 * sends the new text through GroupLogic and sets isSaved; the screen closes when the group handler
 * later receives message 1002. Line breaks are stripped from the input as it is typed.
 */
package com.huawei.espace.module.chat.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.data.ExecuteResult;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.group.logic.GroupLogic;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;
import com.huawei.utils.SoftInputUtil;

/**
 * edits a group's name, announcement or description
 *
 */
public class GroupInfoEditActivity extends BaseActivity implements View.OnClickListener {
    private static final String NEW_LINE = "\n";

    private static final String EMPTY_VALUE = "";

    /**
     * Old value from the intent; saving unchanged text closes the screen without sending a
     * request.
     */
    private String previous;

    private String account;

    private TextView textView;

    private EditText editText;

    /**
     * 0, 1 or 2 as above. When the extra is missing it is -1, which gets no title or hint and the
     * 80-character limit.
     */
    private int modifyType;

    GroupLogic groupLogic;

    /**
     * Set after a save request, so message 1002 closes the screen only once this screen has saved.
     */
    private boolean isSaved;

    /**
     * Decides whether the save button starts visible and whether the text view can be tapped to
     * edit.
     */
    private boolean editable;

    /**
     * Handler given to GroupLogic. Message 1002 closes the screen if a save was sent; every other
     * message is ignored.
     */
    private Handler groupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    if (isSaved) {
                        ActivityStack.getIns().popup(GroupInfoEditActivity.this);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void initializeData() {
        previous = getIntent().getStringExtra("previous");
        modifyType = getIntent().getIntExtra("modify_type", -1);
        // group account
        account = getIntent().getStringExtra("group_account");
        editable = getIntent().getBooleanExtra("editable", false);
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.group_info_edit);
        setTitleByType();
        final TextView saveButton = findViewById(com.huawei.R.id.right_btn);
        saveButton.setText(com.huawei.R.string.save);
        saveButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        saveButton.setOnClickListener(this);
        textView = findViewById(R.id.content_text);
        editText = findViewById(R.id.content_edit);
        // Length limits are 50 for the name, 200 for the announcement and 80 for anything else.
        // Only the name gets the Enter/Tab action listener.
        if (modifyType == 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(50)};
            editText.setFilters(filters);
            editText.setOnEditorActionListener(new MyActionListener());
        } else if (1 == modifyType) {
            InputFilter[] filters = {new InputFilter.LengthFilter(200)};
            editText.setFilters(filters);
        } else {
            InputFilter[] filters = {new InputFilter.LengthFilter(80)};
            editText.setFilters(filters);
        }
        setHintTextByType();

        // With no previous value, neither view is filled and the text view's enabled state is left
        // as it is.
        if (previous != null) {
            textView.setText(previous);
            textView.setEnabled(editable);
            editText.setText(previous);
        }
        textView.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text without a newline is left alone. This also stops the setText calls below
                // from looping, since the text they set has no newline.
                if (!s.toString().contains(NEW_LINE)) {
                    return;
                }

                // strip line breaks from the input
                if (NEW_LINE.equals(s.toString())) {
                    editText.setText(EMPTY_VALUE);
                } else {
                    // Removes newlines by splitting and rejoining, then puts the caret after the
                    // first segment. Example: "ab\ncd" becomes "abcd" with the caret at 2, and
                    // "\nab" becomes "ab" with the caret at 0.
                    String str = s.toString();
                    String[] stringList = str.split(NEW_LINE);
                    StringBuffer sb = new StringBuffer();
                    for (String part : stringList) {
                        sb.append(part);
                    }
                    editText.setText(sb.toString());
                    editText.setSelection(stringList.length > 0 ? stringList[0].length() : 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A name that is blank or only whitespace hides the save button, so an empty name
                // cannot be sent. The announcement and group info may be saved empty.
                String str = s.toString().trim();
                if (TextUtils.isEmpty(str) && modifyType == 0) {
                    saveButton.setVisibility(View.GONE);
                } else {
                    saveButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Created after the views, with the group account and the handler above; clearData
        // releases it.
        groupLogic = new GroupLogic(account, groupHandler);
    }

    private void setHintTextByType() {
        switch (modifyType) {
            case 1:
                textView.setHint(com.huawei.R.string.no_group_announce);
                break;
            case 2:
                textView.setHint(com.huawei.R.string.no_group_info);
                break;
            default:
                break;
        }
    }

    private void setTitleByType() {
        switch (modifyType) {
            case 0:
                setTitle(getString(com.huawei.R.string.group_name));
                break;
            case 1:
                setTitle(getString(com.huawei.R.string.group_announce));
                break;
            case 2:
                setTitle(getString(com.huawei.R.string.group_info));
                break;
            default:
                break;
        }
    }

    @Override
    public void clearData() {
        if (groupLogic != null) {
            groupLogic.clear();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.huawei.R.id.right_btn) {
            if (editText.getText().toString().equals(previous)) {
                ActivityStack.getIns().popup(this);
                return;
            }
            // Sends the change and shows a progress dialog tied to its result. isSaved then lets
            // the later 1002 message close the screen.
            ExecuteResult result = groupLogic.modifyGroup(editText.getText().toString(), modifyType);
            DialogUtil.showProcessDialog(GroupInfoEditActivity.this,
                    getString(com.huawei.R.string.setting_processing), result);
            isSaved = true;
        } else if (v.getId() == R.id.content_text && editable) {
            textView.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.setSelection(editText.getText().length());
            editText.requestFocus();
            SoftInputUtil.showSoftInput(this);
        }
    }

    /**
     * Attached to the name field only. It returns true, consuming the event, for Enter and Tab key
     * events. A null key event, as from an IME action button, returns false so default handling
     * goes ahead.
     */
    static class MyActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (keyEvent == null) {
                return false;
            }
            int keyCode = keyEvent.getKeyCode();
            return KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_TAB == keyCode;
        }
    }

}
