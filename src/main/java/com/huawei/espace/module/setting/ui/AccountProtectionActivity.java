/*
 * Lists the account's used devices and lets the user rename or delete them. initializeData creates
 * AccountProtectionLogic with this activity's handler. initializeComposition then asks the logic
 * to fetch the list, and the handler refills the adapter from getDeviceDatas when the logic posts
 * back. Row taps open a rename dialog, the title's right button toggles delete mode in the
 * adapter, and confirmed deletes go to the logic by list position. clearData destroys the logic.
 */
package com.huawei.espace.module.setting.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.setting.adapter.DeviceListAdapter;
import com.huawei.espace.module.setting.logic.AccountProtectionLogic;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.EditDialog;
import com.huawei.espacev2.R;

public class AccountProtectionActivity extends BaseActivity
{
    
    /**
     * Maximum name length passed to the rename dialog.
     */
    public static final int MAX_RENAME_LENGTH = 64;
    
    AccountProtectionLogic accountProtectionLogic;
    
    private ListView deviceListView;
    
    private DeviceListAdapter adapter;
    
    private TextView rightButton;
    
    /**
     * Bound to the looper of the thread that constructs the activity, so list updates posted by
     * the logic are applied there.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // UPDATE_UI is sent by AccountProtectionLogic when the device list changes; other
            // values are ignored.
            if (msg.what == AccountProtectionLogic.UPDATE_UI)
            {
                adapter.setData(accountProtectionLogic.getDeviceDatas());
                adapter.notifyDataSetChanged();
            }
        }
    };
    
    @Override
    public void initializeData()
    {
        accountProtectionLogic = new AccountProtectionLogic(mHandler);
    }
    
    @Override
    public void initializeComposition()
    {
        setContentView(R.layout.account_protection_layout);
        setTitle(getString(com.huawei.R.string.account_protection));
        
        setRightBtn(com.huawei.R.string.editcontact, new RightButtonClickListener());
        rightButton = (TextView)findViewById(com.huawei.R.id.right_btn);
        
        deviceListView = (ListView)findViewById(R.id.device_list);
        initDeviceList();
        // accountProtectionLogic must already exist here; the list is filled only when the handler
        // later receives UPDATE_UI.
        accountProtectionLogic.getDeviceListFromService();
    }
    
    private void initDeviceList()
    {
        adapter = new DeviceListAdapter(this);
        deviceListView.setAdapter(adapter);
        adapter.setDeleteListener(new DeviceListAdapter.DeleteListener()
        {
            
            @Override
            public void onDelete(final int position)
            {
                // The position indexes the logic's list, which the handler copies into the
                // adapter, so both lists must stay in the same order.
                String warningString = LocContext.getString(com.huawei.R.string.confirm_delete_device,
                        accountProtectionLogic.getDeviceDatas().get(position).getDeviceName());
                final ConfirmDialog confirmDialog = new ConfirmDialog(AccountProtectionActivity.this, warningString);
                confirmDialog.setRightButtonListener(new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        accountProtectionLogic.deleteDeviceFromService(position);
                    }
                });
                confirmDialog.show();
            }
        });
        
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                showEditDialog(position);
            }
        });
    }
    
    private void showEditDialog(final int position)
    {
        final EditDialog editDialog = new EditDialog(this, com.huawei.R.string.edit_used_device);
        editDialog.setTextStyle(accountProtectionLogic.getDeviceDatas().get(position).getDeviceName(), MAX_RENAME_LENGTH,
                0);
        editDialog.setRightButtonListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // An empty name or one equal to the current name does nothing, so only real
                // changes reach changeDeviceName.
                if (editDialog.getText().isEmpty()
                        || editDialog.getText().equals(accountProtectionLogic.getDeviceDatas().get(position).getDeviceName()))
                {
                    return;
                }
                accountProtectionLogic.changeDeviceName(position, editDialog.getText());
            }
        });
        editDialog.show();
    }
    
    private class RightButtonClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // With exactly one device the button cannot enter delete mode, but if delete mode is
            // already on it can still switch it off.
            if (adapter.getData().size() == 1
                    && rightButton.getText().toString()
                            .equals(LocContext.getString(com.huawei.R.string.editcontact)))
            {
                return;
            }
            
            // Toggles the delete buttons in the adapter and sets the label to match: done while
            // deleting, edit otherwise.
            adapter.setShowDeleteButton(!adapter.isShowDeleteButton());
            rightButton.setText(adapter.isShowDeleteButton() ? com.huawei.R.string.btn_done
                    : com.huawei.R.string.editcontact);
        }
    }
    
    @Override
    public void clearData()
    {
        // The null check covers a clearData call made before initializeData created the logic.
        if (accountProtectionLogic != null)
        {
            accountProtectionLogic.destroy();
        }
    }
}
