/*
 * Lets the user pick one callback number from a list and hands the choice back to the caller as
 * the "callback_number" extra with RESULT_OK. initializeData reads the title and current number
 * from the launching intent, and initializeComposition then uses both, so they must run in that
 * order. Tapping a row records its number and leaves at once through onBack. The bottom row opens
 * EditCustomNumbersActivity with request code 11, and its result replaces the choice, falling back
 * to the self data's default number when the adapter no longer holds it. A VoIP broadcast receiver
 * is registered at the end of initializeComposition and removed in clearData.
 */
package com.huawei.espace.module.setting.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.R;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.setting.adapter.CallbackNumberAdapter;
import com.huawei.espace.widget.BottomLineLayout;
import com.huawei.os.ActivityStack;

public class CallbackNumbersSettingActivity extends BaseActivity {
    private String title;

    private String chooseNumber;

    private BottomLineLayout bottomLineLayout;

    private ListView callbackNumbersLayout;

    private CallbackNumberAdapter adapter;

    /**
     * The same array is passed to both registerBroadcast and unRegisterBroadcast, so registration
     * and removal always match.
     */
    private final String[] sipBroadcast = { "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105" };

    private final BaseReceiver sipReceiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData bd) {
            // The activity is popped only for this action and only when the screen was opened with
            // the replay_number title. title is read here, so it must already be set by
            // initializeData.
            if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105".equals(action)
                    && title.equals(getString(R.string.replay_number))) {
                ActivityStack.getIns().popup(
                        CallbackNumbersSettingActivity.class);
            }
        }
    };

    private void registerSipCallback() {
        VoipFunc.getIns().registerBroadcast(sipReceiver, sipBroadcast);
    }

    @Override
    public void initializeData() {
        // Either value is null when the launching intent lacks that extra.
        title = getIntent().getStringExtra("titel");
        chooseNumber = getIntent().getStringExtra("callback_number");
    }

    @Override
    public void initializeComposition() {
        setContentView(com.huawei.espacev2.R.layout.callback_numbers_setting);
        setTitle(title);
        bottomLineLayout = (BottomLineLayout) findViewById(com.huawei.espacev2.R.id.edit_bottomlinelayout);
        bottomLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Returns early when isFastClick() is true, so that click opens no editor.
                if (isFastClick()) {
                    return;
                }
                goToEditCustomNumbersActivity();
            }
        });

        adapter = new CallbackNumberAdapter(this);
        adapter.setChooseNumber(chooseNumber);
        callbackNumbersLayout = (ListView) findViewById(com.huawei.espacev2.R.id.callback_numbers_listview);
        callbackNumbersLayout.setAdapter(adapter);
        callbackNumbersLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Rows whose item is not a PhoneNumber are ignored and do not change the choice.
                Object obj = parent.getItemAtPosition(position);
                if (!(obj instanceof PhoneNumber)) {
                    return;
                }
                PhoneNumber phoneNumber = (PhoneNumber) obj;
                chooseNumber = phoneNumber.getNumber();
                adapter.setChooseNumber(chooseNumber);
                adapter.notifyDataSetChanged();

                // Choosing a row ends the screen at once, and onBack returns the new number.
                onBack();
            }
        });

        registerSipCallback();
    }

    @Override
    protected void onBack() {
        // Every back path reports RESULT_OK, even if nothing was changed. In that case the number
        // passed in, or null, is sent back.
        Intent intent = new Intent();
        intent.putExtra("callback_number", chooseNumber);
        setResult(Activity.RESULT_OK, intent);
        super.onBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled edit leaves the current choice and the list untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case 11:
            String editedCustomNumber = data
                    .getStringExtra("callback_number");
            // An empty returned number keeps the earlier choice, but the existence check below
            // still runs on it.
            if (!TextUtils.isEmpty(editedCustomNumber)) {
                chooseNumber = editedCustomNumber;
                adapter.setChooseNumber(editedCustomNumber);
            }
            // Example: the chosen number was deleted in the editor and the adapter no longer holds
            // it. The stored callback number is cleared to "", the default is read back from
            // getCallbackNmb, and that default becomes the marked row.
            if(!adapter.checkChooseNumberExist(chooseNumber)){
                SelfData selfData = SelfDataHandler.getIns().getSelfData();
                selfData.setCallbackNumber("");// 选择默认号码
                chooseNumber = selfData.getCallbackNmb();// 取默认号码
                adapter.setChooseNumber(chooseNumber);
            }
            adapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

    @Override
    public void clearData() {
        VoipFunc.getIns().unRegisterBroadcast(sipReceiver, sipBroadcast);
    }
    
    private void goToEditCustomNumbersActivity(){
        // The request code 11 must match the case in onActivityResult, or the edited number is
        // dropped.
        startActivityForResult(new Intent(this, EditCustomNumbersActivity.class), 
                11);
    }
}
