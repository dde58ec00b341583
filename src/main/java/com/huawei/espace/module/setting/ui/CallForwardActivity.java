/*
 * Screen for editing up to three call-forwarding target numbers and choosing one of two route
 * types, then sending them to the service. initializeData reads count, flags, route type and
 * numbers from the bundle under "intent_transfer_key". initializeComposition binds the views and
 * fills them through initSaveData, which uses info, editTexts and cacheSelectState, so
 * initializeData has to run first. The save button builds a CallForwardingInfo from the non-empty
 * fields, calls setTransPhone and records an activity result from the value returned by that call.
 * The later settransphone broadcast closes the progress dialog and either pops the screen or
 * routes the error through the Handler. cacheSelectState holds which row is selected and is shared
 * by the touch listeners, the save path and the result.
 */
package com.huawei.espace.module.setting.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.CallForwardingInfo;
import com.huawei.data.ExecuteResult;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.os.ActivityStack;
import com.huawei.common.LocalBroadcast;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.setting.logic.SettingLogic;
import com.huawei.espace.util.CommonUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallForwardActivity extends BaseActivity implements View.OnFocusChangeListener
{
    private SettingLogic settingLogic;
    
    /**
     * what code of the message that onBroadcastReceive posts for a failed set; it is the only code
     * the Handler acts on.
     */
    private static final int SET_TRANSPHONE_FAILED = 1;
    
    /**
     * Result code passed to setResult when setTransPhone reports success.
     */
    private static final int REQUEST_CALL_FORWARD_NUMBER = 2;
    
    /**
     * Actions registered in regBroadcast; onDestroy unregisters the same array.
     */
    private String[] actionNames;
    
    /**
     * Value returned by the last setTransPhone call, read immediately afterwards by
     * processRequestResult.
     */
    private ExecuteResult executeResult;
    
    private TextView myNumber;
    
    /**
     * The upper row's image, text and container stand for route type 0, and the lower s-prefixed
     * row below stands for route type 1.
     */
    private ImageView tVibrateImage;
    
    private TextView tVibrateTxt;
    
    private RelativeLayout tVibrateView;
    
    private ImageView sVibrateImage;
    
    private TextView sVibrateTxt;
    
    private RelativeLayout sVibrateView;
    
    /**
     * Number fields in slot order; editTexts holds the same three objects.
     */
    private EditText editText1, editText2, editText3;
    
    /**
     * Clear icons, each visible only while its field has focus and holds text.
     */
    private ImageView transphoneNum1Iv, transphoneNum2Iv, transphoneNum3Iv;
    
    /**
     * Settings passed in by the caller; its count and flags are copied unchanged into the result.
     */
    private CallForwardingInfo info;
    
    /**
     * Keyed by the row ids tvibrate_view and svibrate_view, where true marks the selected route
     * type; both are false when the incoming route type is neither 0 nor 1.
     */
    private Map<Integer, Boolean> cacheSelectState;
    
    /**
     * Lets loops map slot i to targetNos[i] and to field i.
     */
    private List<EditText> editTexts;
    
    /**
     * Progress dialog for a pending save; null when none is shown.
     */
    private Dialog processDialog;
    
    private android.view.View.OnClickListener listener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            // Clearing a field fires its text watcher, which hides the icon because the text is
            // now blank.
            switch (v.getId())
            {
                case R.id.transphone_num1_iv:
                    editText1.setText("");
                    break;
                case R.id.transphone_num2_iv:
                    editText2.setText("");
                    break;
                case R.id.transphone_num3_iv:
                    editText3.setText("");
                    break;
                case R.id.btn_save:
                    CallForwardingInfo forwardingInfo = getCaForwardingInfo();
                    if (null != forwardingInfo)
                    {
                        showProcessDialog();
                        executeResult = getService().setTransPhone(forwardingInfo);
                        // The result is handled as soon as setTransPhone returns, but the progress
                        // dialog stays open until onBroadcastReceive or onReconnect dismisses it.
                        processRequestResult();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    private Handler handler = new Handler()
    {
        
        @Override
        public void handleMessage(Message msg)
        {
            // The response code and description are read back from the keys written by
            // SettingLogic.getMessageByTransfer and passed to the shared error handler.
            if (SET_TRANSPHONE_FAILED == msg.what)
            {
                ResponseErrorCodeHandler.getIns().handleError((ResponseCodeHandler.ResponseCode)msg.getData()
                    .getSerializable(SettingLogic.KEY_RESPONSE_CODE),
                    msg.getData().getString(SettingLogic.KEY_RESPONSE_DESC));
            }
        }
    };
    
    @Override
    public void initializeData()
    {
        settingLogic = new SettingLogic();
        editTexts = new ArrayList<EditText>();
        cacheSelectState = new HashMap<Integer, Boolean>();
        Bundle bundle = getIntent().getBundleExtra("intent_transfer_key");
        info = new CallForwardingInfo(null);
        // Missing keys give -1 for count and routeType, and a route type of -1 leaves both rows
        // unselected in initSaveData.
        info.setCount(bundle.getInt("count", -1));
        info.setFlags(bundle.getIntArray("flags"));
        info.setRouteType(bundle.getInt("routeType", -1));
        info.setTargetNos(bundle.getStringArray("targetNos"));
    }
    
    @Override
    public void initializeComposition()
    {
        setContentView(R.layout.call_forward);
        Button button = (Button)findViewById(R.id.btn_save);
        // The save button and the three clear icons share one listener that dispatches on view id.
        button.setOnClickListener(listener);
        myNumber = (TextView)findViewById(R.id.my_number);
        tVibrateView = (RelativeLayout)findViewById(R.id.tvibrate_view);
        tVibrateTxt = (TextView)findViewById(R.id.t_vibrare);
        sVibrateView = (RelativeLayout)findViewById(R.id.svibrate_view);
        sVibrateTxt = (TextView)findViewById(R.id.s_vibrare);
        // The touch listeners are attached before the image fields are assigned; this works
        // because onTouch reads those fields only when a touch arrives, after this method has
        // finished.
        tVibrateTouchListeren();
        sVibrateTouchListeren();
        tVibrateImage = (ImageView)findViewById(R.id.tvibrate_image);
        sVibrateImage = (ImageView)findViewById(R.id.svibrate_image);
        editText1 = (EditText)findViewById(R.id.forward_number1);
        // Each watcher gets its field's id so afterTextChanged knows which field and icon to
        // update.
        editText1.addTextChangedListener(new EditTextWatcher(R.id.forward_number1));
        editText2 = (EditText)findViewById(R.id.forward_number2);
        editText2.addTextChangedListener(new EditTextWatcher(R.id.forward_number2));
        editText3 = (EditText)findViewById(R.id.forward_number3);
        editText3.addTextChangedListener(new EditTextWatcher(R.id.forward_number3));
        editText1.setOnFocusChangeListener(this);
        editText2.setOnFocusChangeListener(this);
        editText3.setOnFocusChangeListener(this);
        transphoneNum1Iv = (ImageView)findViewById(R.id.transphone_num1_iv);
        transphoneNum2Iv = (ImageView)findViewById(R.id.transphone_num2_iv);
        transphoneNum3Iv = (ImageView)findViewById(R.id.transphone_num3_iv);
        transphoneNum1Iv.setOnClickListener(listener);
        transphoneNum2Iv.setOnClickListener(listener);
        transphoneNum3Iv.setOnClickListener(listener);
        // Insertion order fixes slots 0, 1 and 2 used by initSaveData and getCaForwardingInfo.
        editTexts.add(editText1);
        editTexts.add(editText2);
        editTexts.add(editText3);
        // initSaveData writes to the image views and to editTexts, so it runs only after all of
        // them are bound.
        initSaveData();
        regBroadcast();
        initReconnect(R.id.linearlayout_reconnect);
    }
    
    private void tVibrateTouchListeren()
    {
        tVibrateView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                // Press only changes the look; the selection switches on release.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    tVibrateTxt.setTextColor(getResources().getColor(R.color.white));
                    tVibrateView.setBackgroundResource(R.drawable.lan_shangyuan_bg);
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL
                    || event.getAction() == MotionEvent.ACTION_UP)
                {
                    tVibrateTxt.setTextColor(getResources().getColor(R.color.conversation_name_color));
                    tVibrateView.setBackgroundResource(R.drawable.set_corner_circle_up_normal);
                    // Only a release while this row is not selected switches the choice, so
                    // tapping the already selected row changes nothing and a cancelled touch only
                    // restores the look.
                    if (event.getAction() == MotionEvent.ACTION_UP
                        && !cacheSelectState.get(R.id.tvibrate_view))
                    {
                        tVibrateImage.setImageResource(R.drawable.btn_circle_selected);
                        sVibrateImage.setImageResource(R.drawable.btn_circle_unselected);
                        cacheSelectState.put(R.id.svibrate_view, false);
                        cacheSelectState.put(R.id.tvibrate_view, true);
                    }
                }
                // Returning true consumes the whole gesture, so the row keeps receiving the UP or
                // CANCEL event that finishes the touch.
                return true;
            }
        });
    }
    
    private void sVibrateTouchListeren()
    {
        sVibrateView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    sVibrateTxt.setTextColor(getResources().getColor(R.color.white));
                    sVibrateView.setBackgroundResource(R.drawable.lan_xiayuan_bg);
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL
                    || event.getAction() == MotionEvent.ACTION_UP)
                {
                    sVibrateTxt.setTextColor(getResources().getColor(R.color.conversation_name_color));
                    sVibrateView.setBackgroundResource(R.drawable.set_corner_circle_down_normal);
                    // Mirror of the upper row: a release here selects route type 1 when route type
                    // 1 was not selected.
                    if (event.getAction() == MotionEvent.ACTION_UP
                        && !cacheSelectState.get(R.id.svibrate_view))
                    {
                        tVibrateImage.setImageResource(R.drawable.btn_circle_unselected);
                        sVibrateImage.setImageResource(R.drawable.btn_circle_selected);
                        cacheSelectState.put(R.id.svibrate_view, true);
                        cacheSelectState.put(R.id.tvibrate_view, false);
                    }
                }
                return true;
            }
        });
    }
    
    @Override
    public void onReconnect()
    {
        // The pending save dialog is dropped only when self data still reports no connection, and
        // then the base class handles the reconnect.
        if (!SelfDataHandler.getIns().getSelfData().isConnect() && null != processDialog
            && processDialog.isShowing())
        {
            processDialog.dismiss();
            processDialog = null;
        }
        super.onReconnect();
    }
    
    private void initSaveData()
    {
        if (null != info)
        {
            myNumber.setText(SelfDataHandler.getIns().getSelfData().getBindNum());
            // Route type 0 selects the upper row and 1 the lower one; any other value puts false
            // for both keys, so the later lookups in the touch listeners and on save still find an
            // entry.
            if (info.getRouteType() == 0)
            {
                tVibrateImage.setImageResource(R.drawable.btn_circle_selected);
                cacheSelectState.put(R.id.tvibrate_view, true);
                cacheSelectState.put(R.id.svibrate_view, false);
            }
            else if (info.getRouteType() == 1)
            {
                sVibrateImage.setImageResource(R.drawable.btn_circle_selected);
                cacheSelectState.put(R.id.tvibrate_view, false);
                cacheSelectState.put(R.id.svibrate_view, true);
            }
            else
            {
                cacheSelectState.put(R.id.tvibrate_view, false);
                cacheSelectState.put(R.id.svibrate_view, false);
            }
            // The number of slots filled comes from self data's getTransPhneNum, not from
            // info.getCount, and slot i takes targetNos[i].
            for (int i = 0; i < SelfDataHandler.getIns().getSelfData().getTransPhneNum(); i++)
            {
                CommonUtil.processEditTextWithNumber(editTexts.get(i),
                    info.getTargetNos()[i],
                    21,
                    1);
            }
        }
    }
    
    private void showProcessDialog()
    {
        processDialog = DialogUtil.showProcessDialog(this,
            getResources().getString(R.string.setting_processing),
            null);
    }
    
    private void processRequestResult()
    {
        // A null result is treated like a failed one and only shows the request_failed notice.
        if (null != executeResult && executeResult.getResult())
        {
            // Only non-empty fields are collected, in slot order, so a blank field shifts later
            // numbers down: fields "100", "", "300" give ["100", "300"] and a stored count of 2.
            ArrayList<String> phoneNumber = new ArrayList<String>();
            if (!StringUtil.isStringEmpty(editText1.getText().toString()))
            {
                phoneNumber.add(editText1.getText().toString());
            }
            if (!StringUtil.isStringEmpty(editText2.getText().toString()))
            {
                phoneNumber.add(editText2.getText().toString());
            }
            if (!StringUtil.isStringEmpty(editText3.getText().toString()))
            {
                phoneNumber.add(editText3.getText().toString());
            }
            Intent data = new Intent();
            data.putStringArrayListExtra("phonenumber", phoneNumber);
            // A false upper flag gives route type 1, which includes the case where neither row was
            // selected.
            if (cacheSelectState.get(R.id.tvibrate_view))
            {
                data.putExtra("routeType", 0);
            }
            else
            {
                data.putExtra("routeType", 1);
            }
            // Stores how many numbers were saved; this value bounds the loops in initSaveData and
            // getCaForwardingInfo the next time the screen opens.
            SelfDataHandler.getIns().getSelfData().setTransPhoneNum(phoneNumber.size());
            // count and flags echo what the caller passed in, not the new number count.
            data.putExtra("count", info.getCount());
            data.putExtra("flags", info.getFlags());
            // This only records the result; the screen is closed later by the success broadcast.
            setResult(REQUEST_CALL_FORWARD_NUMBER, data);
        }
        else
        {
            settingLogic.showToast(this, getResources().getString(R.string.request_failed));
        }
    }
    
    private CallForwardingInfo getCaForwardingInfo()
    {
        // Numbers are written straight into the array from getTargetNos and packed together, with
        // temp as the next free index: slots "", "200", "300" fill indexes 0 and 1 and give a
        // count of 2.
        CallForwardingInfo callForwardingInfo = new CallForwardingInfo(null);
        int temp = 0;
        for (int i = 0; i < SelfDataHandler.getIns().getSelfData().getTransPhneNum(); i++)
        {
            if (!StringUtil.isStringEmpty(editTexts.get(i).getText().toString()))
            {
                callForwardingInfo.getTargetNos()[temp] = editTexts.get(i).getText().toString();
                temp++;
            }
        }
        callForwardingInfo.setCount(temp);
        // Same route rule as processRequestResult: the upper row gives 0, and anything else gives
        // 1.
        if (cacheSelectState.get(R.id.tvibrate_view))
        {
            callForwardingInfo.setRouteType(0);
        }
        else
        {
            callForwardingInfo.setRouteType(1);
        }
        return callForwardingInfo;
    }
    
    @Override
    public void clearData()
    {
    }
    
    @Override
    public void onEspaceServiceConnected()
    {
    }
    
    private void regBroadcast()
    {
        actionNames = new String[] {"com.huawei.espace.service.settransphone"};
        registerBroadcast(actionNames);
    }
    
    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data)
    {
        // The dialog is cleared for any non-null broadcast, before the action or the result is
        // checked.
        if (null != data)
        {
            clearDialog();
            if (1 == data.result && "com.huawei.espace.service.settransphone".equals(data.action))
            {
                if (ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(data.data.getStatus()))
                {
                    // On success the screen is removed through ActivityStack, which delivers the
                    // result set earlier.
                    ActivityStack.getIns().popup(this);
                }
                else
                {
                    // On failure the status and description go through the Handler to
                    // ResponseErrorCodeHandler.
                    handler.sendMessage(settingLogic.getMessageByTransfer(data.data.getStatus(),
                        data.data.getDesc(),
                        SET_TRANSPHONE_FAILED));
                }
            }
        }
    }
    
    private void clearDialog()
    {
        if (null != processDialog)
        {
            processDialog.dismiss();
            processDialog = null;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        // The dialog is dismissed and the same actions array is unregistered before the base class
        // is destroyed.
        clearDialog();
        unRegisterBroadcast(actionNames);
        settingLogic = null;
        super.onDestroy();
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (v instanceof EditText)
        {
            EditText text = (EditText)v;
            String tmpNumber = text.getText().toString();
            // When focus changes, the cursor moves to the end of the current text.
            text.setSelection(tmpNumber.length());
            // The icon is shown only when the field is focused and non-empty, so losing focus
            // always hides it.
            boolean isImageShow = hasFocus && !StringUtil.isStringEmpty(tmpNumber);
            int i = v.getId();
            if (i == R.id.forward_number1)
            {
                transphoneNum1Iv.setVisibility(isImageShow ? View.VISIBLE : View.GONE);
            }
            else if (i == R.id.forward_number2)
            {
                transphoneNum2Iv.setVisibility(isImageShow ? View.VISIBLE : View.GONE);
            }
            else if (i == R.id.forward_number3)
            {
                transphoneNum3Iv.setVisibility(isImageShow ? View.VISIBLE : View.GONE);
            }
        }
    }
    
    /**
     * Watches one field, identified by the id given at construction; only afterTextChanged does
     * any work.
     */
    private final class EditTextWatcher implements TextWatcher
    {
        private int id;
        
        private EditTextWatcher(int viewId)
        {
            this.id = viewId;
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
            switch (id)
            {
                case R.id.forward_number1:
                    onTextChanged(s, editText1, transphoneNum1Iv);
                    break;
                case R.id.forward_number2:
                    onTextChanged(s, editText2, transphoneNum2Iv);
                    break;
                case R.id.forward_number3:
                    onTextChanged(s, editText3, transphoneNum3Iv);
                    break;
                default:
                    break;
            }
        }
        
        private void onTextChanged(Editable s, EditText editText, ImageView iv)
        {
            if (null != s && null != s.toString())
            {
                if (null != iv)
                {
                    // Reads the field's own text and trims it, so whitespace-only text hides the
                    // icon; a change made while the field lacks focus also keeps the icon hidden.
                    if (editText.getText().toString().trim().equals("") || !editText.hasFocus())
                    {
                        iv.setVisibility(View.GONE);
                    }
                    else
                    {
                        iv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
