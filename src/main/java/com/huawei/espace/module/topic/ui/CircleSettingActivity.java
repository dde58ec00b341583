/*
 * Shows two switches for the colleague-circle permissions towards one contact, named by the
 * eSpaceNumber extra: one for sending and one for receiving. Each tap sends a CircleAuthHandler
 * request, records the request id and shows a saving dialog. The receiver matches the
 * circle_on_circle_auth_changed broadcast to that id, closes the dialog and, on success, redraws
 * both switches from the contact data. The receiver is registered in initializeData and
 * unregistered in clearData with the same action array.
 */
package com.huawei.espace.module.topic.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ExecuteResult;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.module.topic.Topics;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.topic.CircleAuthHandler;

import java.util.ArrayList;
import java.util.List;

public class CircleSettingActivity extends BaseActivity {
    
    /**
     * The only broadcast action this screen listens to; the same array both registers and
     * unregisters the receiver.
     */
    private static final String[] PURVIEWACTIONS = new String[]{"circle_on_circle_auth_changed"};
    /**
     * Created when the activity object is constructed, so it posts to the looper of the thread
     * that constructs the activity.
     */
    private Handler authHandler = new Handler();
    private ImageView notByFollowedSwitch;
    private TextView notByFollowedTv;
    private TextView notByFollowedLabelTv;
    private ImageView notFollowSwitch;
    private TextView notFollowTv;
    private TextView notFollowLabelTv;
    /**
     * True when the contact has circle sending disabled; for true, the send switch shows the "on"
     * image.
     */
    private boolean notByFollowed;
    private boolean notFollow;
    private String friendAccount;
    /**
     * Ids of requests still awaiting a reply; replies carrying any other id are ignored.
     */
    private List<Integer> requestIdList = new ArrayList<Integer>();

    @Override
    public void initializeData() {
        WorkCircleFunc.getIns().registerBroadcast(receiver, PURVIEWACTIONS);
        friendAccount = getIntent().getStringExtra("eSpaceNumber"); 
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.circle_purview_setting);
        setTitle(Topics.getCircleText(this, com.huawei.R.string.colleague_circle_authority_setting));
        notByFollowedSwitch = (ImageView)findViewById(R.id.send_purview_switch);
        notFollowSwitch = (ImageView)findViewById(R.id.receive_purview_switch);
        notByFollowedTv = (TextView)findViewById(R.id.circle_setting_tvOwner);
        notByFollowedLabelTv = (TextView)findViewById(R.id.circle_setting_textContent);
        notFollowTv = (TextView)findViewById(R.id.circle_message_ivOwner);
        notFollowLabelTv = (TextView)findViewById(R.id.circle_textContent);
        
        notByFollowedTv.setText(Topics.getCircleText(this, com.huawei.R.string.unenable_send));
        notByFollowedLabelTv.setText(Topics.getCircleText(this, com.huawei.R.string.unenable_send_textContent));
        notFollowTv.setText(Topics.getCircleText(this, com.huawei.R.string.unenable_receive));
        notFollowLabelTv.setText(Topics.getCircleText(this, com.huawei.R.string.unenable_receive_textContent));
        
        // Draws the switches before the listeners are attached. setEnableView reads friendAccount,
        // so initializeData must have run first.
        setEnableView();
        notByFollowedSwitch.setOnClickListener(listener);
        notFollowSwitch.setOnClickListener(listener);
    }

    @Override
    public void clearData() {
        WorkCircleFunc.getIns().unRegisterBroadcast(receiver, PURVIEWACTIONS);
    }
    
    private void setEnableView(){
        PersonalContact pc = ContactLogic.getIns().getContactByEspaceAccount(friendAccount);
        // With no contact for the account, the switch images are untouched and both flags keep
        // their previous values, which are false on the first draw.
        if (pc != null) {
            notByFollowed = !pc.isSendCircleMsgEnable();
            int notByFollowedRes = notByFollowed ? R.drawable.setting_switch_on : R.drawable.setting_switch_off;
            notByFollowedSwitch.setImageResource(notByFollowedRes);
            notFollow = !pc.isReceiveCircleMsgEnable();
            int notFollowRes = notFollow ? R.drawable.setting_switch_on : R.drawable.setting_switch_off;
            notFollowSwitch.setImageResource(notFollowRes);
        }
    }
    
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int type = 0;
            boolean autoValue = false;
            // The send switch maps to type 0 and the receive switch to type 1. Any other id falls
            // through with type 0 and false.
            switch (v.getId()) {
                case R.id.send_purview_switch:
                    type = 0;
                    // Sends the flag as it was last read by setEnableView; the value is not
                    // inverted here.
                    autoValue = notByFollowed;
                    break;
                case R.id.receive_purview_switch:
                    type = 1;
                    autoValue = notFollow;
                    break;
            }
            
            ExecuteResult result = setCircleAuth(
                    friendAccount, type, autoValue);
            if (result.isResult()) {
                // The id is stored before the dialog appears, so the receiver can match the reply
                // to this request.
                requestIdList.add(result.getId());
                DialogUtil.showProcessDialog(CircleSettingActivity.this,
                    getString(com.huawei.R.string.saving), result);
            } else {
                Toast.makeText(CircleSettingActivity.this,
                        com.huawei.R.string.request_failed, Toast.LENGTH_LONG).show();
            }
        }
    };
    
    private BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            if (data == null || !(data instanceof WorkCircleFunc.WorkCircleReceiveData)) {
                return;
            }
            final WorkCircleFunc.WorkCircleReceiveData msgData = (WorkCircleFunc.WorkCircleReceiveData) data;
            if (action.equals("circle_on_circle_auth_changed")) {
                // Integer.valueOf makes remove work by value, not by index. A false result means
                // the reply belongs to no request of this screen, and it is dropped.
                if (!requestIdList.remove(Integer.valueOf(msgData.getResultId()))) {
                    return;
                }
                // Moves dialog closing and result handling onto the UI thread.
                CircleSettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogCache.getIns().close();
                        dataHandle(msgData);
                    }
                });
            }
        }
    };
    
    private void dataHandle(final WorkCircleFunc.WorkCircleReceiveData msgData) {
        authHandler.post(new Runnable() {
            @Override
            public void run() {
                // A result of 1 with REQUEST_SUCCESS redraws the switches from the updated
                // contact. A result of 1 with any other response code goes to the response error
                // handler, and any other result goes to the request error handler.
                if (msgData.getResult() == 1) {
                    if (msgData.getRespCode() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS) {
                        setEnableView();
                    } else {
                        ResponseErrorCodeHandler.getIns().handleError(
                                msgData.getRespCode(), msgData.getDescribe());
                    }
                    
                } else {
                    RequestErrorCodeHandler.getIns().handleReqErrorCode(
                            msgData.getResult());
                }
            }
        });
    }
    
    /**
     * Builds a new CircleAuthHandler for each call and returns its sendRequest result; the click
     * listener reads isResult and getId from it.
     */
    public ExecuteResult setCircleAuth(final String account, final int type,
            final boolean autoAccept) {
        CircleAuthHandler handler = new CircleAuthHandler(account, type,
                autoAccept);
        return handler.sendRequest();
    }
}
