/*
 * Drives the call-type rows (phone callback, VoIP direct, mobile direct) on a dial-type screen.
 * Each row is shown only when its capability check allows it. The row matching the stored call
 * type is marked selected and shows its explanation text. Clicking a row writes the new type into
 * SelfData and reruns init, which reads the type back through CallFunc and notifies the optional
 * OnTypeChangeListener. The constructor only looks up views and swaps label texts; visibility and
 * click handling are set in init, which the owner must call.
 */
package com.huawei.espace.module.setting.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨号类型选择
 * 
 */
public class DialTypeSetting {
    
    private RelativeLayout dialCtdLayout;
    
    private ImageView isCallbackCtd;
    
    private TextView ctdText;

    private RelativeLayout dialVoipLayout;
    
    private ImageView isVoip;
    
    private RelativeLayout dialPhoneLyaout;
    
    private ImageView isMobileModel;
    
    private TextView ctdDeclareText;

    private TextView voipDeclareText;
    
    private TextView mobileDeclare;
    
    private TextView dialTitleText;
    
    /**
     * Notified at the end of every init call, including the ones triggered by row clicks.
     */
    private OnTypeChangeListener onTypeChangeListener;

    public interface OnTypeChangeListener {
        void onTypeChange();
    }

    /**
     * Looks views up in the activity's current content view, so the activity's layout must already
     * be set. Labels are swapped for multi-terminal login and ATS deployment.
     */
    public DialTypeSetting(Activity rootView) {
        dialTitleText = (TextView) rootView.findViewById(R.id.dial_title);
        
        dialCtdLayout = (RelativeLayout) rootView.findViewById(R.id.callback_ctd_view);
        ctdDeclareText = (TextView) rootView.findViewById(R.id.declare_textview1);
        ctdText = (TextView) rootView.findViewById(R.id.ctd_tag);
        isCallbackCtd = (ImageView) rootView.findViewById(R.id.callback_ctd);
        
        dialVoipLayout = (RelativeLayout) rootView.findViewById(R.id.voip_view);
        isVoip = (ImageView) rootView.findViewById(R.id.call_voip);
        voipDeclareText = (TextView) rootView.findViewById(R.id.declare_textview2);
        
        dialPhoneLyaout = (RelativeLayout) rootView.findViewById(R.id.mobile_view);
        mobileDeclare = (TextView) rootView.findViewById(R.id.declare_textview3);
        isMobileModel = (ImageView) rootView.findViewById(R.id.call_mobile);

        if (ContactLogic.getIns().getAbility().isMultiTerminalLogin()) {
            voipDeclareText.setText(com.huawei.R.string.multi_terminal_detail);
        }

        if(ContactLogic.getIns().getMyOtherInfo().isATSDeploy()) {
            ctdText.setText(com.huawei.R.string.call_setting_ctd_replace);
        }
    }
    
    /**
     * Rows are only ever made visible here, never hidden, so an unavailable row keeps its layout
     * default. The title is hidden when no row is available.
     */
    public void init() {
        List<View> availableTypes = new ArrayList<View>();
        if (ContactLogic.getIns().getAbility().isCtdFlag()) {
            dialCtdLayout.setVisibility(View.VISIBLE);
            dialCtdLayout.setOnClickListener(onClickListener);
            availableTypes.add(dialCtdLayout);
        }
        
        if(VoipFunc.getIns().isVoIPDisplay()) {
            dialVoipLayout.setVisibility(View.VISIBLE);
            dialVoipLayout.setOnClickListener(onClickListener);
            availableTypes.add(dialVoipLayout);
        }
        
        //允许手机呼叫时才显示手机直拨项
        if(CommonVariables.getIns().isAllowPhoneCall()) {
            dialPhoneLyaout.setVisibility(View.VISIBLE);
            dialPhoneLyaout.setOnClickListener(onClickListener);
            availableTypes.add(dialPhoneLyaout);
        }
        
        if(availableTypes.isEmpty() && null != dialTitleText) {
            dialTitleText.setVisibility(View.GONE);
        }

        // Type 2 marks the callback row, 3 the VoIP row and 1 the mobile row. Example: type 3 with
        // VoIP available selects the VoIP marker, shows its explanation text and deselects the
        // other available rows. A type matching no available row leaves none selected, and markers
        // of unavailable rows are not touched.
        int callType = CallFunc.getIns().getCallType();
        for (View view : availableTypes) {
            if (view == dialCtdLayout) {
                boolean isSelected = (2 == callType);
                int visibility = (isSelected) ? (View.VISIBLE) : (View.GONE);
                isCallbackCtd.setSelected(isSelected);
                ctdDeclareText.setVisibility(visibility);
            }
            else if (view == dialVoipLayout) {
                boolean isSelected = (3 == callType);
                int visibility = (isSelected) ? View.VISIBLE : View.GONE;
                isVoip.setSelected(isSelected);
                voipDeclareText.setVisibility(visibility);
            }
            else if (view == dialPhoneLyaout) {
                boolean isSelected = (1 == callType);
                int visibility = (isSelected) ? View.VISIBLE : View.GONE;
                isMobileModel.setSelected(isSelected);
                mobileDeclare.setVisibility(visibility);
            }
		}
        
        if(null != onTypeChangeListener) {
            onTypeChangeListener.onTypeChange();
        }
    }
    
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An unknown view id leaves the stored type unchanged, but init still runs and
            // refreshes the rows.
            SelfData myData = SelfDataHandler.getIns().getSelfData();
            switch (v.getId()) {
            case R.id.callback_ctd_view: //手机回拨
                myData.setCallType(2);
                break;
            case R.id.voip_view: //Voip直拨
                myData.setCallType(3);
                break;
            case R.id.mobile_view: //手机直拨
                myData.setCallType(1);
                break;
            default:
                break;
            }
            init();
        }
    };

    /**
     * Must be set before init to receive its first callback.
     */
    public void setOnTypeChangeListener(OnTypeChangeListener onTypeChangeListener) {
        this.onTypeChangeListener = onTypeChangeListener;
    }
}
