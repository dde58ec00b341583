/*
 * Shows a drop-down popup for choosing the login presence state and reports the choice to
 * LoginActivity. State codes are 0 online, 1 busy and 2 away. show builds the popup and marks the
 * current code; onClick marks the new code, passes it to activity.changeState and closes the
 * popup. show must run before any click, because it sets the window and the image views.
 */
package com.huawei.espace.module.login.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.espace.framework.common.ActivityStack;
import com.huawei.espace.util.CommonUtil;
import com.huawei.espacev2.R;

public class LoginStateSelector implements View.OnClickListener{

    /**
     * The window and the three checkmark views stay null until show runs, and each show call
     * replaces them.
     */
    private PopupWindow window;
    private ImageView ivOnlineSelected;
    private ImageView ivAwaySelected;
    private ImageView ivBussySelected;
    private ImageView ivStatePointer;
    private final LoginActivity activity;
    public LoginStateSelector(LoginActivity l){

        activity=l;
        window=null;
        ivOnlineSelected=null;
        ivAwaySelected=null;
        ivBussySelected=null;
    }

    public void show(View v,int state){
        LinearLayout llRoot = (LinearLayout)
            LayoutInflater.from(v.getContext()).inflate(R.layout.login_state_slector, null);
        // A focusable popup with outside touch enabled, so a tap elsewhere closes it.
        window=new PopupWindow(llRoot,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
        window.setOutsideTouchable(true);
        // background.
        Drawable colorDrawable = new BitmapDrawable();
        window.setBackgroundDrawable(colorDrawable);
        // Anchored below v and shifted left by 4 dp, converted through toPx.
        window.showAsDropDown(v,-toPx(4),0);
        llRoot.findViewById(R.id.rlAway).setOnClickListener(this);
        llRoot.findViewById(R.id.rlBusy).setOnClickListener(this);
        llRoot.findViewById(R.id.rlOnline).setOnClickListener(this);
        ivOnlineSelected=(ImageView) llRoot.findViewById(R.id.ivOnlineSelected);
        ivAwaySelected=(ImageView) llRoot.findViewById(R.id.ivAwaySelected);
        ivBussySelected=(ImageView) llRoot.findViewById(R.id.ivBussySelected);
        // The pointer is looked up inside the anchor v, so v must contain ivStatePointer. It turns
        // up while the popup is open and back down in onDismiss, however the popup closes.
        ivStatePointer = (ImageView) v.findViewById(R.id.ivStatePointer);
        ivStatePointer.setImageResource(R.drawable.login_select_pointer_up);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivStatePointer.setImageResource(R.drawable.login_select_pointer_down);
            }
        });
        changeTo(state);
    }

    private void changeTo(int state){
        // All three marks are hidden first, so exactly one is visible for 0, 1 or 2, and none for
        // any other value.
        ivBussySelected.setVisibility(View.GONE);
        ivAwaySelected.setVisibility(View.GONE);
        ivOnlineSelected.setVisibility(View.GONE);
        switch(state){
            case 0:
                ivOnlineSelected.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivBussySelected.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivAwaySelected.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    private int toPx(int dip){

        // Density comes from the top activity in ActivityStack, not from the anchor view's
        // context.
        return CommonUtil.dipTopx(ActivityStack.getInstance().getCurActivity(), dip);
    }
    @Override
    public void onClick(View v) {

        // A click on any other id changes nothing but still closes the popup.
        switch(v.getId()){
        case R.id.rlOnline:
            changeTo(0);
            activity.changeState(0);
            break;
        case R.id.rlBusy:
            changeTo(1);
            activity.changeState(1);
            break;
        case R.id.rlAway:
            changeTo(2);
            activity.changeState(2);
            break;
        }
        window.dismiss();
    }
}
