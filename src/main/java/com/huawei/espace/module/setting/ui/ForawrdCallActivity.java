/*
 * Screen for setting four call-forward numbers, one for each presence status code (online, busy,
 * away and the one named underline), and sending them to the service as a call-forward policy.
 * initializeData registers for the setcallforwardpolicy broadcast. initializeComposition binds the
 * four fields and the done button, then initUI fills the fields from the CallForwardInfo passed
 * under "forward_numnbers". save sends all four policies through the service, and
 * onBroadcastReceive either closes the screen with a result on success or shows the failure
 * message.
 */
package com.huawei.espace.module.setting.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.CallForwardInfo;
import com.huawei.data.CallForwardInfo.Policy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.os.ActivityStack;
import com.huawei.common.LocalBroadcast;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espacev2.R;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;

/**
 * 呼叫转移
 */

public class ForawrdCallActivity extends BaseActivity
{
    /**
     * Result code passed to setResult when the policy is saved.
     */
    private static final int REQUEST_TRANS_PHONE_NUMBER = 3;
    
    /**
     * Status codes matched against Policy.getStatus in initUI and used to tag each policy in save.
     */
    private static final short TYPE_UNDERLINE = 0;
    
    private static final short TYPE_ONLINE = 1;
    
    private static final short TYPE_BUSY = 3;
    
    private static final short TYPE_AWARY = 4;
    
    private EditText onlineEdit, busyEdit, underLineEdit, awayEdit;
    
    /**
     * First non-empty number from a save, returned as "phonenumber"; if every field is empty it
     * keeps its earlier value, which is null before any number has been saved.
     */
    private String backdata = null;
    
    CallForwardInfo callInfo = new CallForwardInfo(null);
    
    @Override
    public void initializeData()
    {
        String[] broadcast = {"com.huawei.espace.service.setcallforwardpolicy"};
        registerBroadcast(broadcast);
    }
    
    private void initUI()
    {
        // Without this extra the fields keep their layout defaults.
        CallForwardInfo info = (CallForwardInfo)getIntent().getSerializableExtra("forward_numnbers");
        if (info != null)
        {
            ArrayList<Policy> numberList = info.getNumberList();
            if (numberList != null)
            {
                int size = numberList.size();
                for (int index = 0; index < size; index++)
                {
                    Policy policy = numberList.get(index);
                    String tmpNumber = policy.getNumber();
                    // A null number becomes empty, so setText clears the field instead of
                    // receiving null.
                    tmpNumber = tmpNumber == null ? "" : tmpNumber;
                    // Unknown status codes are skipped, and when two policies share a status the
                    // later one overwrites the field.
                    switch (policy.getStatus())
                    {
                        case TYPE_ONLINE:
                            onlineEdit.setText(tmpNumber);
                            break;
                        case TYPE_BUSY:
                            busyEdit.setText(tmpNumber);
                            break;
                        case TYPE_AWARY:
                            awayEdit.setText(tmpNumber);
                            break;
                        case TYPE_UNDERLINE:
                            underLineEdit.setText(tmpNumber);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
    
    @Override
    public void initializeComposition()
    {
        setContentView(R.layout.forwardcallack);
        onlineEdit = (EditText)findViewById(R.id.onlineedit);
        underLineEdit = (EditText)findViewById(R.id.underlineedit);
        awayEdit = (EditText)findViewById(R.id.awayedit);
        busyEdit = (EditText)findViewById(R.id.busyedit);
        Button save_bt = (Button)findViewById(R.id.done);
        save_bt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ForawrdCallActivity.this.save();
            }
        });
        initReconnect(R.id.forward_call);
        // initUI writes into the four fields, so it has to run after they are looked up.
        initUI();
    }
    
    private void save()
    {
        String onlineNum = onlineEdit.getText().toString();
        String underLineNum = underLineEdit.getText().toString();
        String awayNum = awayEdit.getText().toString();
        String busyNum = busyEdit.getText().toString();
        CallForwardInfo callInfo = new CallForwardInfo(null);
        ArrayList<Policy> numberList = new ArrayList<Policy>();
        // All four policies are sent every time, empty ones included, each built with true as the
        // third argument, in the order online, underline, away, busy.
        numberList.add(new Policy(onlineNum, TYPE_ONLINE, true));
        numberList.add(new Policy(underLineNum, TYPE_UNDERLINE, true));
        numberList.add(new Policy(awayNum, TYPE_AWARY, true));
        numberList.add(new Policy(busyNum, TYPE_BUSY, true));
        callInfo.setNumberList(numberList);
        // Priority order for the returned number: with online empty, away "300" and busy "400",
        // backdata becomes "300".
        if (!StringUtil.isStringEmpty(onlineNum))
        {
            backdata = onlineNum;
        }
        else if (!StringUtil.isStringEmpty(underLineNum))
        {
            backdata = underLineNum;
        }
        else if (!StringUtil.isStringEmpty(awayNum))
        {
            backdata = awayNum;
        }
        else if (!StringUtil.isStringEmpty(busyNum))
        {
            backdata = busyNum;
        }
        ServiceProxy mService = getService();
        Logger.debug("eSpaceApp", "service->" + mService);
        // Without a service nothing is sent and the screen stays open.
        if (null != mService)
        {
            mService.setCallforwardPolicy(callInfo);
        }
    }
    
    @Override
    public void onBroadcastReceive(final LocalBroadcast.ReceiveData d)
    {
        String action = d.action;
        if ("com.huawei.espace.service.setcallforwardpolicy".equals(action))
        {
            // Success needs both result 1 and a REQUEST_SUCCESS status; anything else under this
            // action shows the failure notice.
            if (1 == d.result && ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(d.data.getStatus()))
            {
                Intent data = new Intent();
                data.putExtra("phonenumber", backdata);
                setResult(REQUEST_TRANS_PHONE_NUMBER, data);
                ActivityStack.getIns().popup();
            }
            else
            {
                // The notice is posted through runOnUiThread so the dialog is built on the UI
                // thread, whatever thread delivers the broadcast.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showToast(d.data.getDesc());
                    }
                });
            }
        }
    }
    
    private void showToast(String msg)
    {
        NoticeParams params = new NoticeParams(this, 9);
        // A null description falls back to the forwardsetfailure string.
        params.setMessage(msg == null ? this.getString(R.string.forwardsetfailure) : msg);
        NoticeBox.showDialog(params);
    }
    
    @Override
    public void clearData()
    {
    }
    
    @Override
    public void onEspaceServiceConnected()
    {
    }
}
