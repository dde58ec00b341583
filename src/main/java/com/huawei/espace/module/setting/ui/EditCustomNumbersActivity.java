/*
 * Editor for the user's spare phone numbers. Each number gets its own inflated row with a text
 * field and a delete button, up to MAX_NUMBER rows. The numbers list follows the rows through each
 * row's text watcher and delete handler. On Done the list is de-duplicated in order and written to
 * SelfData, and the screen closes with RESULT_OK. initializeData must run before
 * initializeComposition, which builds one row per loaded number.
 */
package com.huawei.espace.module.setting.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class EditCustomNumbersActivity extends BaseActivity {
    /**
     * Limit on rows shown at once; deleting a row frees a slot.
     */
    private static final int MAX_NUMBER = 5;

    private LinearLayout addCustomNumLayout;

    private ImageView addCustomNumImgv;

    /**
     * Counts rows currently shown: it rises on each added row and falls on each deletion.
     */
    private int customNumbersAddedTimes = 0;
    
    private List<String> numbers;

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case com.huawei.R.id.right_btn: // 标题栏右侧的"完成"按钮
                saveNumber();
                break;
            case R.id.add_custom_number: // "添加备用号码"
                showAddCustomNumbersRow("");
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void initializeData() {
        List<String> owns = SelfDataHandler.getIns().getSelfData().getCustomNums();
        if (null != owns && !owns.isEmpty()) {
            // A separate list, so edits reach SelfData only through saveNumber.
            numbers = new ArrayList<>(owns);
        } else {
            numbers = new ArrayList<>();
        }
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.edit_custom_numbers);

        setTitle(getString(com.huawei.R.string.add_custom_number));
        setRightBtn(com.huawei.R.string.btn_done, listener);

        addCustomNumLayout = (LinearLayout) findViewById(R.id.add_custom_numbers_layout);
        addCustomNumImgv = (ImageView) findViewById(R.id.add_custom_number);
        addCustomNumImgv.setOnClickListener(listener);

        int size = numbers.size();
        for (int i = 0; i < size; i++) {
            showAddCustomNumbersRow(numbers.get(i));
        }

    }

    @Override
    public void clearData() {

    }

    /**
     * Past the limit a toast is shown instead. The add button passes "", which gives a blank row
     * that adds nothing to numbers until text is typed.
     */
    private void showAddCustomNumbersRow(String number) {
        if (customNumbersAddedTimes < MAX_NUMBER) {
            addCustomNumbersLayout(number);
            customNumbersAddedTimes++;
        } else {
            DialogUtil.showToast(EditCustomNumbersActivity.this,
                    com.huawei.R.string.custom_number_notification);
        }
    }
    
    private String chooseNumber = null;

    private void addCustomNumbersLayout(final String number) {
        final View addCustomNumberRow = getLayoutInflater().inflate(
                R.layout.add_custom_numbers, null);
        ImageView deleteView = (ImageView) addCustomNumberRow
                .findViewById(R.id.delete_custom_number);
        final EditText text = (EditText) addCustomNumberRow.findViewById(
                R.id.add_custom_number_edittext);
        text.setText(number);
        text.requestFocus();
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String n = text.getText().toString();
                // Removes the first entry equal to the row's current text; an empty row matches
                // nothing, so the list is unchanged.
                Logger.debug("eSpaceApp", "remove = " + numbers.remove(n));
			    customNumbersAddedTimes--;
				addCustomNumLayout.removeView(addCustomNumberRow);
            }
        });
        // Caps input at 21 characters.
        text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(21) });

        // The watcher is attached after setText, so a loaded number is not added a second time.
        text.addTextChangedListener(new TextWatcher() {
            // The value this row last put into numbers, starting with its loaded number, so each
            // edit can replace it.
            private String tNumber = number;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: a row loaded with "123" edited to "1234" removes "123" and appends
                // "1234" at the end. Clearing the row then removes "1234" and resets tNumber to
                // "". Empty text is never added.
                String number = s.toString();
                if (TextUtils.isEmpty(number)) {
                    numbers.remove(tNumber);
                } else  {
                	if(TextUtils.isEmpty(tNumber)) {
                        addNumber(number);
                    } else {
                        //先删后添加
                        Logger.debug("eSpaceApp", "remove = " + numbers.remove(tNumber));
                        addNumber(number);
                    }
                }
                tNumber = number;
            }

        });

        addCustomNumLayout.addView(addCustomNumberRow);
    }
    
    private void addNumber(String number) {
        // Duplicates are kept here; removal by value drops only one copy.
        numbers.add(number);//可以重复
    }
    
    private void saveNumber() {
        // Keeps the first occurrence of each number in order, so ["1","2","1"] is saved as
        // ["1","2"].
        List<String> temp = new ArrayList<>();
        for (String s : numbers) {
            if (!temp.contains(s)) {
                temp.add(s);
            }
        }
        SelfData sCache = SelfDataHandler.getIns().getSelfData();
        sCache.setSelfDefineNumbers(temp);
        
        Intent intent = new Intent();
        intent.putExtra("callback_number", chooseNumber);
        setResult(Activity.RESULT_OK, intent);
        ActivityStack.getIns().popup(EditCustomNumbersActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
            case 11:
                break;
            default:
                break;
            }
        }
    }

}
