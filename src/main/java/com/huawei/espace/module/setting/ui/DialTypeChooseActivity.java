/*
 * Screen for choosing how calls are dialed. It hands the option rows to DialTypeSetting and shows
 * a password field only while DialLogic.isCallLimitShow() is true. Each type change calls back
 * into initCallLimitInput, so the field appears or hides with the chosen type. The typed password
 * is written through CallFunc when the user leaves by the back key or by onBack.
 */
package com.huawei.espace.module.setting.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.module.dial.logic.DialLogic;
import com.huawei.espacev2.R;

/**
 * 呼叫方式设置
 * 
 */
public class DialTypeChooseActivity extends BaseActivity {
    
    private TextView callLimitTipTxt;
    
    private EditText callLimitET;
    
    private DialTypeSetting dialTypeSetting;

    /**
     * Reloads the stored password into the field and puts the cursor at its end. Because this runs
     * on every type change, text typed but not yet saved is replaced.
     */
    private void initCallLimitInput() {
        if (DialLogic.isCallLimitShow()) {
            String voipPassWord = CallFunc.getIns().getVoipPassword();
            callLimitET.setText(voipPassWord);
            callLimitET.setSelection(callLimitET.getText().length());
            callLimitET.setVisibility(View.VISIBLE);
            callLimitTipTxt.setVisibility(View.VISIBLE);
        } else {
            callLimitET.setVisibility(View.GONE);
            callLimitTipTxt.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void initializeData() {
        Logger.debug("eSpaceApp", "Do nothing!");
    }
    
    @Override
    public void initializeComposition() {
        setContentView(R.layout.dial_type_choose);
        
        callLimitET = (EditText) findViewById(R.id.call_limit_pwd);
        callLimitTipTxt = (TextView) findViewById(R.id.call_limit_tip_txt);
 
        // DialTypeSetting looks up its views from this activity, so setContentView must come
        // first. The listener is set before init() because init fires onTypeChange at its end.
        dialTypeSetting = new DialTypeSetting(this);
        dialTypeSetting.setOnTypeChangeListener(new DialTypeSetting.OnTypeChangeListener() {
            
            @Override
            public void onTypeChange() {
                initCallLimitInput();
            }
        });

        //设置受限时的密码框
        initCallLimitInput();
        dialTypeSetting.init();
        setTitle(getString(com.huawei.R.string.dial_type_choose));
        initReconnect(R.id.dial_type_root);
        
    }
    
    @Override
    public void clearData() {
        Logger.debug("eSpaceApp", "Do nothing!");
    }
    
    @Override
    protected void onBack() {
        saveVoipPassword();
        super.onBack();
    }
    
    /**
     * Does nothing while the field is hidden. Blank or whitespace-only input is stored as null,
     * and other input is stored untrimmed: "  " becomes null, " 12 " stays " 12 ".
     */
    private void saveVoipPassword() {
        if (!DialLogic.isCallLimitShow()) {
            return;
        }
        
        String password = callLimitET.getText().toString();
        if (TextUtils.isEmpty(password.trim())) {
            password = null;
        }
        CallFunc.getIns().setVoipPassword(password);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            saveVoipPassword();
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
}
