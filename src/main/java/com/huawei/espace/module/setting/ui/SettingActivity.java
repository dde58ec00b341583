/*
 * Shows a settings menu with two rows, personal and system, each handled by its own touch listener
 * rather than a click listener. A press (ACTION_DOWN) switches the row's icon, text colour, arrow
 * and background to a white-on-blue highlighted look. ACTION_UP restores the normal look and asks
 * SettingLogic to open the matching settings activity, while ACTION_CANCEL restores the look
 * without opening anything. The SettingLogic instance created in initializeData is shared by both
 * listeners and released in onDestroy.
 */
package com.huawei.espace.module.setting.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.setting.logic.SettingLogic;
import com.huawei.espacev2.R;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    /**
     * Each row's four views (container, icon, label, arrow button) are looked up together in
     * initializeComposition and recoloured together on every touch state change.
     */
    private RelativeLayout personal_setting, system_setting;

    private ImageView iconPersonalSetting, iconCallSetting;

    private TextView txtPersonalSetting, txtSysSetting;

    private ImageButton buttonPersonalSetting, buttonSysSetting;

    /**
     * Created in initializeData and set to null in onDestroy; the listeners call it on ACTION_UP,
     * so it must be set before a row is released.
     */
    private SettingLogic settingLogic;

    @Override
    public void initializeData() {
        settingLogic = new SettingLogic();
    }

    @Override
    public void initializeComposition() {
        // The content view must be set before the findViewById calls below, and the fields must be
        // filled before the listeners are installed because the listeners read them.
        setContentView(R.layout.setting);
        personal_setting = (RelativeLayout) findViewById(R.id.personal_setting);
        iconPersonalSetting = (ImageView) findViewById(R.id.icon_personal_setting);
        txtPersonalSetting = (TextView) findViewById(R.id.txt_personal_setting);
        buttonPersonalSetting = (ImageButton) findViewById(R.id.button_personal_setting);

        system_setting = (RelativeLayout) findViewById(R.id.system_setting);
        iconCallSetting = (ImageView) findViewById(R.id.icon_call_setting);
        txtSysSetting = (TextView) findViewById(R.id.txt_sys_setting);
        buttonSysSetting = (ImageButton) findViewById(R.id.button_sys_setting);

        onTouchSystemSetting();
        onTouchPersonalSetting();

        initReconnect(R.id.settingall);
    }

    @Override
    public void clearData() {

    }

    @Override
    protected void onDestroy() {
        settingLogic = null;
        super.onDestroy();
    }

    /**
     * 个人设置
     */
    private void onTouchPersonalSetting() {
        personal_setting.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_MOVE and other actions fall to default and leave the look unchanged, so
                // the row stays highlighted while the finger moves, until UP or CANCEL arrives.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iconPersonalSetting.setBackgroundResource(R.drawable.icon_personal_setting_white);
                        txtPersonalSetting.setTextColor(getResources().getColor(R.color.white));
                        buttonPersonalSetting.setBackgroundResource(R.drawable.icon_arrow_normal_new_white);
                        personal_setting.setBackgroundResource(R.drawable.bg_corner_circle_no_shadow_blue);
                        break;
                    // The normal look is restored before skipActivity so the row is not left
                    // highlighted when the user comes back to this screen.
                    case MotionEvent.ACTION_UP:
                        iconPersonalSetting.setBackgroundResource(R.drawable.icon_personal_setting);
                        txtPersonalSetting.setTextColor(getResources().getColor(R.color.conversation_name_color));
                        buttonPersonalSetting.setBackgroundResource(R.drawable.icon_arrow_normal_new);
                        personal_setting.setBackgroundResource(R.drawable.bg_corner_circle_no_shadow);
                        settingLogic.skipActivity(SettingActivity.this, PersonalSettingsActivity.class, null);
                        break;
                    // CANCEL, for example when a parent view takes over the gesture, only resets
                    // the look and does not navigate.
                    case MotionEvent.ACTION_CANCEL:
                        iconPersonalSetting.setBackgroundResource(R.drawable.icon_personal_setting);
                        txtPersonalSetting.setTextColor(getResources().getColor(R.color.conversation_name_color));
                        buttonPersonalSetting.setBackgroundResource(R.drawable.icon_arrow_normal_new);
                        personal_setting.setBackgroundResource(R.drawable.bg_corner_circle_no_shadow);
                        break;
                    default:
                        break;
                }
                // Returning true consumes the DOWN event, which is what makes the view deliver the
                // later UP or CANCEL events of the same gesture to this listener.
                return true;
            }
        });
    }

    /**
     * 系统设置
     */
    private void onTouchSystemSetting() {
        // Same three-state press handling as the personal row, applied to the system row's views
        // and opening SystemSettingActivity on release.
        system_setting.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iconCallSetting.setBackgroundResource(R.drawable.system_setting_white);
                        txtSysSetting.setTextColor(getResources().getColor(R.color.white));
                        buttonSysSetting.setBackgroundResource(R.drawable.icon_arrow_normal_new_white);
                        system_setting.setBackgroundResource(R.drawable.bg_corner_circle_no_shadow_blue);
                        break;
                    case MotionEvent.ACTION_UP:
                        iconCallSetting.setBackgroundResource(R.drawable.system_setting);
                        txtSysSetting.setTextColor(getResources().getColor(R.color.conversation_name_color));
                        buttonSysSetting.setBackgroundResource(R.drawable.icon_arrow_normal_new);
                        system_setting.setBackgroundResource(R.drawable.bg_corner_circle_no_shadow);
                        settingLogic.skipActivity(SettingActivity.this, SystemSettingActivity.class, null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        iconCallSetting.setBackgroundResource(R.drawable.system_setting);
                        txtSysSetting.setTextColor(getResources().getColor(R.color.conversation_name_color));
                        buttonSysSetting.setBackgroundResource(R.drawable.icon_arrow_normal_new);
                        system_setting.setBackgroundResource(R.drawable.bg_corner_circle_no_shadow);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }
}
