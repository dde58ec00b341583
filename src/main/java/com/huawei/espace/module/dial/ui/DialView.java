/*
 * Builds and runs a phone dial pad screen: it inflates a layout, wires twelve keypad buttons, a
 * delete key, a contact picker and a call button, and lets the user switch between call modes
 * enabled in the user's own profile data. buildView must run before anything else, because it
 * finds the views, attaches the field's touch and text listeners, registers and selects the modes,
 * fills the mode grid and wires the buttons, in that order. Keypad presses are injected as key
 * events into the number field, whose text watcher then refreshes the call button and the hint
 * line. Calls go to DialLogic, and a dial-status listener clears the field through a Handler after
 * a successful dial that started here. A delayed runnable posted to the same Handler detects a
 * long press on the field and opens a copy/paste dialog.
 */
package com.huawei.espace.module.dial.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.PersonalContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.entity.DialKeyValueMapping;
import com.huawei.espace.data.entity.LocalContact;
import com.huawei.espace.data.entity.People;
import com.huawei.espace.data.selfinfo.SelfData;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espace.framework.contact.ContactCache;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.framework.util.MediaUtil;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.LocalContactFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.dial.entity.DialType;
import com.huawei.espace.module.dial.logic.DialLogic;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.util.CommonUtil;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espace.widget.menu.MenuViewGroup;
import com.huawei.espacev2.R;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨号页面
 */
public final class DialView {
    /**
     * Request code passed to startActivityForResult when the contact picker is opened, so the
     * hosting activity can recognise the returned number.
     */
    public static final int DIAL_RESULTCODE = 123456;

    /**
     * 定义VoIP点击的LIMIT_TYPE
     */
    public static final int VOIP_LIMIT_NULL = 0;

    /**
     * Limit types are compared with selfData.getCallLimitType() to choose the number field's hint
     * and to decide whether the VoIP upgrade bar is shown.
     */
    public static final int VOIP_LIMIT_INTERNAL = 1;

    public static final int VOIP_LIMIT_INTERNATIONAL = 2;

    public static final int VOIP_LIMIT_INTERNAL_INTERNATIONAL = 3;

    /**
     * What codes handled by handler: clear the field, reset the VoIP limit state, or show the
     * copy/paste dialog.
     */
    public static final int VOIP_CLEAR_NUMBER = 1;

    public static final int VOIP_CLEAR_LIMIT = 2;

    public static final int PERFORM_LONG_CLICK = 3;

    public static final String DEF_COLOR = "#cccccc";

    public static final String CLICK_COLOR = "#28b0e2";

    /**
     * Number of the last call placed from this page; it keeps the call button enabled when the
     * field is empty, and pressing call with an empty field puts it back into the field.
     */
    private String lastCallNumber = "";

    private TextView dialTypeTitle;

    private ImageView dialTypeImage;

    private TextView hint;

    private RelativeLayout dialTitle;

    private RelativeLayout voipUpgrade;

    private LinearLayout callTeL;

    private LinearLayout dialScrollView;

    private MenuViewGroup dialMyGridView;

    private EditText callNumberEdit;

    private CheckBox checkBox;

    /**
     * Created by showPasswordInputDialog, read by the shared button listener, and dismissed and
     * dropped by clearDialog.
     */
    private Dialog passwordInputDialog;

    /**
     * Copy/paste dialog from showCopyPastDialog; it is dismissed as soon as one of its items is
     * picked.
     */
    private Dialog mDeleteDialog;

    // 是否由本页面发起拨号
    private boolean isDialCall = false;

    /**
     * Root of the inflated dial layout; all view lookups in this class go through it.
     */
    private View panentView;

    /**
     * Contact tied to the current number; typing, deleting, pasting or placing a call resets it to
     * null, so the hint falls back to a lookup by number.
     */
    private People people;

    private DialTypeAdapter dialTypeAdapter;

    /**
     * Mode currently shown, by type number: 1 is mobile, 2 is CTD and 3 is VoIP, as registered in
     * initDialType.
     */
    private int curCallState;

    private final Context context;

    /**
     * Created on the first touch and reused for later ones, so removeCallbacks can find the
     * instance that was posted.
     */
    private CheckForLongPress mPendingCheckForLongPress;

    /**
     * toContact casts this context to MainActivity, so the view must be hosted there.
     */
    public DialView(Context context) {
        this.context = context;
    }

    /**
     * The order matters: initDialType needs the views found by initUi, and showDialType sizes the
     * grid from the modes that initDialType registered.
     */
    public View buildView(LayoutInflater layoutInflater) {
        initUi(layoutInflater);
        initEditOpt();
        initDialType();
        showDialType();
        addOnClickListener();
        addDialKeyClickListener();
        return panentView;
    }

    /**
     * The old mode's detail panel is hidden before curCallState is re-read from CallFunc; then the
     * new panel is shown and the grid adapter is told which cell to highlight.
     */
    public void reInitDialType() {
        unSelectDialType(DialType.getDialType(curCallState));

        curCallState = CallFunc.getIns().getCallType();
        selectDialType(DialType.getDialType(curCallState));

        dialTypeAdapter.setCurCallState(curCallState);
        dialTypeAdapter.notifyDataSetChanged();
    }

    /**
     * A mode is registered only when the profile enables it, so the grid's column count equals the
     * number of usable modes.
     */
    private void buildDialType(int detailId, int type, int titleId,
            boolean isOpt) {
        if (isOpt) {
            DialType.addDialType(titleId, detailId, type);
        }
    }

    /**
     * Does nothing unless VoIP is enabled; it clears the stored VoIP password, re-evaluates the
     * upgrade bar and sets the field hint to describe the current call limit.
     */
    private void initVoipLimitDial() {
        SelfData selfData = SelfDataHandler.getIns().getSelfData();
        if (selfData.isVoip()) {
            DialLogic.setVoipPassword("");
            // 是否显示voip升级条框
            voipUpgrade.setVisibility(selfData.isCallLimit()
                    && isShowCallLimitType(selfData.getCallLimitType()) ? View.VISIBLE : View.GONE);

            switch (selfData.getCallLimitType()) {
                case VOIP_LIMIT_NULL:
                    callNumberEdit.setHint(null);
                    break;
                case VOIP_LIMIT_INTERNAL:
                    callNumberEdit.setHint(R.string.voip_limit_interal);
                    break;
                case VOIP_LIMIT_INTERNATIONAL:
                    callNumberEdit.setHint(R.string.voip_limit_international);
                    break;
                case VOIP_LIMIT_INTERNAL_INTERNATIONAL:
                    callNumberEdit.setHint(R.string.voip_limit_interal_international);
                    break;
                default:
                    callNumberEdit.setHint(null);
                    Logger.debug("eSpaceApp", "unexpectable LimitType: ["
                            + selfData.getCallLimitType() + "]");
                    break;
            }
        }
    }

    /**
     * Notice dialog of type 1 with an input box limited to 21 characters; both buttons share
     * listener, which tells them apart by view id.
     */
    private void showPasswordInputDialog(String initPassword) {
        NoticeParams params = new NoticeParams(context, 1);
        params.setHeaderText(context.getResources().getString(R.string.input_pwd_title));
        params.setEditTextInitText(initPassword);
        params.setShowHint(true);
        params.setEditTextMaxLength(21);
        params.setRightButtonListener(listener);
        params.setLeftButtonListener(listener);
        passwordInputDialog = NoticeBox.showDialog(params);
    }

    /*
     * 是否显示voip升级条框
     */
    private boolean isShowCallLimitType(int callLimitType) {
        // The bar is shown for the three restrictive limit types; an unknown value is logged and
        // treated like no limit.
        switch (callLimitType) {
            case VOIP_LIMIT_NULL:
                return false;
            case VOIP_LIMIT_INTERNAL:
            case VOIP_LIMIT_INTERNATIONAL:
            case VOIP_LIMIT_INTERNAL_INTERNATIONAL:
                return true;
            default:
                Logger.debug("eSpaceApp", "unexpectable LimitType: [" + callLimitType + "]");
                break;
        }
        return false;
    }

    /**
     * Mobile is registered with R.id.ctd_detail as well, so the mobile and CTD modes share one
     * detail panel and selectDialType rewrites its text for each.
     */
    private void initDialType() {
        DialType.clear();
        curCallState = CallFunc.getIns().getCallType();
        SelfData selfData = SelfDataHandler.getIns().getSelfData();

        buildDialType(R.id.ctd_detail, 2,
                R.string.dial_ctd, selfData.isCtd());

        buildDialType(R.id.voip_detail, 3,
                R.string.dial_voip, selfData.isVoip());

        // The VoIP detail view is found through the view id just registered for type 3; checkBox
        // and voipUpgrade are assigned only on this path.
        if (selfData.isVoip()) {
            View voipDetailView = panentView.findViewById(DialType
                    .getDialType(3).getViewId());
            checkBox = (CheckBox) voipDetailView.findViewById(R.id.voipAuto);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked) {
                    setAutoModel(isChecked);
                    showHint();
                }

            });
            View.OnClickListener autoModeClickListener = new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping either label flips the checkbox, which fires onCheckedChanged, so
                    // the auto-mode setting and the hint are updated in one place.
                    checkBox.setChecked(!checkBox.isChecked());
                }
            };

            RelativeLayout voipDetailRl = (RelativeLayout) voipDetailView.findViewById(R.id.voip_detail);
            TextView autoModelTV = (TextView) voipDetailRl.findViewById(R.id.auto_model);
            autoModelTV.setOnClickListener(autoModeClickListener);
            TextView voipDetailContentTV = (TextView) voipDetailRl.findViewById(R.id.voip_detail_content);
            voipDetailContentTV.setOnClickListener(autoModeClickListener);

            voipUpgrade = (RelativeLayout) voipDetailRl.findViewById(R.id.dial_upgrade_voip);
            voipUpgrade.setVisibility(selfData.isCallLimit()
                    && isShowCallLimitType(selfData.getCallLimitType()) ? View.VISIBLE : View.GONE);

            voipUpgrade.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog opens pre-filled with the password stored so far.
                    showPasswordInputDialog(DialLogic.getVoipPassword());
                }

            });

        }
        buildDialType(R.id.ctd_detail, 1,
                R.string.dial_mobile, selfData.isPhoneCall());

        // A call type of 0 is shown as CTD, e.g. CallFunc returns 0, so curCallState becomes 2 and
        // the CTD panel is selected; CallFunc itself is not updated here.
        curCallState = curCallState == 0 ? 2
                : curCallState;

        selectDialType(DialType.getDialType(curCallState));
    }

    private void showDialType() {

        dialTypeAdapter = new DialTypeAdapter(context,
                curCallState);
        dialMyGridView.setDivisionLine(R.drawable.dial_gv_backgroup_line);
        // One column per registered mode puts all modes in a single row.
        dialMyGridView.setNumColumns(DialType.getTypes().size());
        dialMyGridView.setAdapter(dialTypeAdapter);
        dialMyGridView.setSelector(new ColorDrawable(0));
        dialMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The grid position is turned into a mode through DialType.getTypes(); tapping the
                // mode already active does nothing.
                DialType currentDialType = DialType.getDialType((Integer) DialType
                        .getTypes().get(position));
                if (currentDialType.getType() != curCallState) {
                    // Data tied to the old mode is cleared before CallFunc switches, so leaving
                    // VoIP drops the typed VoIP password.
                    clearCallData(curCallState);

                    setCallState(currentDialType.getType());
                    reInitDialType();
                }
            }
        });
    }

    /**
     * The branch follows CallFunc's current call type rather than dialType, so CallFunc must be
     * updated before this runs, as reInitDialType does.
     */
    private void selectDialType(DialType dialType) {
        if (dialType != null) {
            View view = panentView.findViewById(dialType.getViewId());

            // The VoIP branch uses checkBox, which exists only when VoIP was enabled in
            // initDialType.
            if (CallFunc.getIns().getCallType() == 3) {
                checkBox.setChecked(isAutoModel());
                
                initVoipLimitDial();
            } else if (CallFunc.getIns().getCallType() == 1) {
                ((TextView) view.findViewById(R.id.detail_content))
                        .setText(R.string.localcall_detail);
                callNumberEdit.setHint(null);
            } else {
                ((TextView) view.findViewById(R.id.detail_content))
                        .setText(R.string.ctdcall_detail);
                callNumberEdit.setHint(null);
            }

            view.setVisibility(View.VISIBLE);

            dialTypeTitle.setText(dialType.getText());
            showHint();
        }
    }

    /**
     * Because mobile and CTD share a panel id, switching between them hides that panel and
     * selectDialType shows it again right away.
     */
    private void unSelectDialType(DialType dialType) {
        if (dialType != null) {
            View view = panentView.findViewById(dialType.getViewId());
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 切换拨号方式时,清除相关数据
     * 
     * @param callState
     */
    private void clearCallData(int callState) {
        // Only VoIP mode keeps a password, so only leaving VoIP clears it.
        if (3 == callState) {
            DialLogic.setVoipPassword("");
        }
    }

    /*
     * 设置callType
     */
    private void setCallState(int callState) {
        Logger.debug("eSpaceApp", "set call state: [" + callState + "]");
        CallFunc.getIns().setCallType(callState);
    }

    private void setAutoModel(boolean isAutoModel) {
        Logger.debug("eSpaceApp", "set auto model: [" + isAutoModel + "]");
        // CallFunc stores auto mode as 1 for on and 0 for off; isAutoModel reads it back the same
        // way.
        int autoModel = isAutoModel ? 1
                : 0;
        CallFunc.getIns().setAutoCallStatus(autoModel);
    }

    private boolean isAutoModel() {
        return CallFunc.getIns().getAutoSetCallStatus() == 1;
    }

    /**
     * Tapping the title slides the keypad down to reveal the mode grid, or slides it up to hide
     * the grid.
     */
    private void addOnClickListener() {
        dialTitle.setOnClickListener(new View.OnClickListener() {
            private static final int ANIMATION_TIME = 500;

            private static final int ANIMATION_HEIGHT = 150;

            // Blocks new taps while a slide is running; it is set after startAnimation and cleared
            // in onAnimationEnd.
            private boolean isAnimationing = false;

            @Override
            public void onClick(View v) {

                if (!isAnimationing) {
                    // For example, 150 dp becomes 300 px on a screen with density 2, and the
                    // keypad moves by that distance.
                    final int height = CommonUtil.dipTopx(context, ANIMATION_HEIGHT);

                    // Expanding shows the grid at the start of the animation, so it is visible
                    // while the keypad slides down over it.
                    if (dialMyGridView.getVisibility() != View.VISIBLE) {
                        Animation anim = new TranslateAnimation(0, 0, 0, height);
                        anim.setDuration(ANIMATION_TIME);
                        anim.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                dialMyGridView.setVisibility(View.VISIBLE);
                                panentView.findViewById(R.id.phonenumber_myGridView_LL)
                                        .setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) dialScrollView.getLayoutParams();
                                // A TranslateAnimation moves only the drawing, so at the end the
                                // margins are shifted by the same distance and the animation is
                                // cleared; otherwise the keypad would jump back to its old place.
                                rl.topMargin += height;
                                rl.bottomMargin -= height;
                                dialScrollView.setLayoutParams(rl);
                                dialScrollView.clearAnimation();
                                isAnimationing = false;

                            }
                        });
                        dialScrollView.startAnimation(anim);

                        dialTypeImage.setImageResource(R.drawable.contact_triangle_up);

                    } else {
                        // Collapsing slides the keypad up and hides the grid only at the end, so
                        // the grid stays visible until the keypad has covered it.
                        Animation anim = new TranslateAnimation(0, 0, 0, -height);
                        anim.setDuration(ANIMATION_TIME);
                        anim.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                dialMyGridView.setVisibility(View.GONE);
                                panentView.findViewById(R.id.phonenumber_myGridView_LL)
                                        .setVisibility(View.GONE);

                                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) dialScrollView.getLayoutParams();
                                rl.topMargin -= height;
                                rl.bottomMargin += height;
                                dialScrollView.setLayoutParams(rl);

                                dialScrollView.clearAnimation();
                                isAnimationing = false;
                                // Only the collapse path resets the title background.
                                dialTitle.setBackgroundResource(R.drawable.conference_title);
                            }
                        });
                        dialScrollView.startAnimation(anim);
                        dialTypeImage.setImageResource(R.drawable.contact_triangle_down);
                    }
                    isAnimationing = true;
                }

            }
        });
    }

    /**
     * Each key plays its sound and injects the key code that DialKeyValueMapping gives for its
     * view id.
     */
    private void initDialKey(ImageView imageView, final int keyId) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaUtil.getInstance().playSound(keyId);
                dispatchKeyEvent(DialKeyValueMapping.get(keyId).getValue());
            }
        });
        if (keyId == R.id.callZero) {
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long-pressing zero types a plus sign; returning true consumes the long
                    // press, so the click does not add a 0 as well.
                    dispatchKeyEvent(KeyEvent.KEYCODE_PLUS);
                    return true;
                }
            });
        }
    }

    private void dispatchKeyEvent(int keyCode) {
        // Typing replaces any chosen contact, so the hint looks the name up from the typed number.
        people = null;
        // Feeding a key-down event to the EditText lets its own editing insert or delete at the
        // cursor, which in turn fires the text watcher.
        callNumberEdit.dispatchKeyEvent(new KeyEvent(
                KeyEvent.ACTION_DOWN, keyCode));

        // When the mode grid is open, a synthetic down/up pair on the title acts as a tap and
        // collapses it.
        if (dialMyGridView.getVisibility() == View.VISIBLE) {
            dialTitle.dispatchTouchEvent(MotionEvent.obtain(
                    System.currentTimeMillis(), System.currentTimeMillis(),
                    KeyEvent.ACTION_DOWN, dialTitle.getTop() + 10,
                    dialTitle.getLeft() + 10, 0));
            dialTitle.dispatchTouchEvent(MotionEvent.obtain(
                    System.currentTimeMillis(), System.currentTimeMillis(),
                    KeyEvent.ACTION_UP, dialTitle.getTop() + 10,
                    dialTitle.getLeft() + 10, 0));
        }
    }

    private void addDialKeyClickListener() {
        int[] keyIds = new int[] { R.id.callOne, R.id.callTwo, R.id.callThree,
                R.id.callFour, R.id.callFive, R.id.callSix, R.id.callSeven,
                R.id.callEight, R.id.callNine, R.id.callX, R.id.callZero,
                R.id.callJ };
        for (int keyId : keyIds) {
            ImageView imageView = (ImageView) panentView.findViewById(keyId);
            initDialKey(imageView, keyId);
        }

        ImageView selectContact = (ImageView) panentView.findViewById(R.id.toContact);
        selectContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toContact();
            }
        });

        callTeL = (LinearLayout) panentView.findViewById(R.id.callCall);
        // Disabled until setCallTeLBtn finds a current or last number.
        callTeL.setEnabled(false);
        callTeL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call();
            }
        });

        ImageView delButton = (ImageView) panentView.findViewById(R.id.deleteNumber);

        delButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dispatchKeyEvent(KeyEvent.KEYCODE_DEL);
            }

        });
        // A long press on delete clears the whole number.
        delButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                clearCallNumber();
                return true;
            }

        });
    }

    /**
     * A null number empties the field; the cursor and button refresh run only for non-null, while
     * the text watcher still refreshes the button.
     */
    private void setCallNumber(String inputNumber) {
        callNumberEdit.setText(inputNumber);
        if (inputNumber != null) {
            callNumberEdit.setSelection(callNumberEdit.getText().length());
            setCallTeLBtn();
        }
    }

    /**
     * 设置输入框中的号码及其对应的联系人。
     * 
     * @param inputNumber
     * @param people
     *            号码对应的联系人，可为null
     */
    public void setCallNumber(String inputNumber, People people) {
        // The contact is stored before the text is set, so the text watcher's showHint shows its
        // name rather than a lookup.
        this.people = people;
        setCallNumber(inputNumber);
    }

    /**
     * The enterprise contact cache is searched first and local contacts only if it has no match;
     * the result is null when neither matches.
     */
    private String getDisplayName(String inputNumber) {
        // 企业通讯录
        PersonalContact personalContact = ContactCache.getIns().getContactByNumber(inputNumber);

        String displayName = null;
        if (personalContact == null) {
            // 本地通讯录
            LocalContact localContact = LocalContactFunc.getIns().getLocalContactByNumber(inputNumber);
            if (localContact != null) {
                displayName = localContact.getName();
            }
        } else {
            displayName = ContactUtil.getDisplayName(personalContact);
        }
        return displayName;
    }

    /**
     * An empty field clears the hint; otherwise it shows the chosen contact's name or the
     * looked-up name.
     */
    private void showMatchHint() {
        String inputname = callNumberEdit.getText().toString();

        if (!StringUtil.isStringEmpty(inputname)) {
            String displayName = null;

            // 已指定联系人时直接显示其名称
            if (people != null) {
                displayName = people.getName();
            } else {
                displayName = getDisplayName(inputname);
            }

            hint.setText(displayName);
        } else {
            hint.setText(null);
        }
    }

    /**
     * Used only in VoIP mode without Wi-Fi while the app is connected: it reports the automatic
     * CTD fallback, or, if that is off, warns when the profile lacks 3G VoIP ability.
     */
    private void showAutoToCtdHint() {
        if (isAutoModel()) {
            hint.setText(R.string.dial_automatic_CTD);
        } else {
            if (SelfDataHandler.getIns().getSelfData().isVoip3gAbility()) {
                hint.setText(null);
            } else {
                hint.setText(R.string.nowifitip);
            }
        }
    }

    /**
     * Network warnings for VoIP without Wi-Fi take priority over the contact-name hint.
     */
    public void showHint() {
        if (CallFunc.getIns().getCallType() == 3
                && !DeviceUtil.isWifiConnect()) {
            if (SelfDataHandler.getIns().getSelfData().isConnect()) {
                showAutoToCtdHint();
            } else {
                hint.setText(R.string.no_network_tip);
            }
        } else {
            showMatchHint();
        }
    }

    public void removeDialStatusListener() {

        DialLogic.removeDialStatusListener(dialStatusListener);
    }

    /**
     * 注册拨号状态监听回调
     */
    public void addDialStatusListener() {
        DialLogic.addDialStatusListener(dialStatusListener);
    }

    /**
     * The button stays enabled with an empty field if a last number exists, because call() then
     * puts that number back into the field.
     */
    private void setCallTeLBtn() {
        if (StringUtil.isStringEmpty(getCallNumber())
                && StringUtil.isStringEmpty(lastCallNumber)) {
            callTeL.setBackgroundResource(R.drawable.tel_no);
            callTeL.setEnabled(false);
        } else {
            callTeL.setBackgroundResource(R.drawable.call_number_telx);
            callTeL.setEnabled(true);
        }
    }

    private void clearCallNumber() {

        setCallNumber(null);
    }

    private void setLastCallNumber() {
        lastCallNumber = getCallNumber();
    }

    private String getCallNumber() {
        return callNumberEdit.getText().toString();
    }

    private void initUi(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the caller attaches the returned view itself.
        panentView = layoutInflater.inflate(R.layout.dial, null);
        hint = (TextView) panentView.findViewById(R.id.hint);
        dialTitle = (RelativeLayout) panentView.findViewById(R.id.phonenumber_title);
        dialTypeTitle = (TextView) panentView.findViewById(R.id.dial_type_title);
        dialTypeImage = (ImageView) panentView.findViewById(R.id.dial_type_image);
        dialMyGridView = (MenuViewGroup) panentView.findViewById(R.id.dial_style_all);

        dialScrollView = (LinearLayout) panentView.findViewById(R.id.dialpad);
        callNumberEdit = (EditText) panentView.findViewById(R.id.callNumber);

    }

    private boolean postDelayed(Runnable action, long delayMillis) {

        return handler.postDelayed(action, delayMillis);
    }

    /**
     * The delay is the long-press timeout minus the tap timeout; for example, 500 ms and 100 ms
     * give a 400 ms wait after the down event.
     */
    private void postCheckForLongClick() {
        if (mPendingCheckForLongPress == null) {
            mPendingCheckForLongPress = new CheckForLongPress();
        }
        postDelayed(mPendingCheckForLongPress,
                ViewConfiguration.getLongPressTimeout()
                        - ViewConfiguration.getTapTimeout());
        Logger.debug("eSpaceApp", "getLongPressTimeout() =="
                + ViewConfiguration.getLongPressTimeout());
    }

    /**
     * The runnable only sends a message, so the dialog is shown from handleMessage on the
     * handler's thread.
     */
    class CheckForLongPress implements Runnable {
        @Override
        public void run() {
            handler.sendEmptyMessage(PERFORM_LONG_CLICK);
        }
    }

    /**
     * Cancels a pending long press when the finger lifts in time; the runnable is kept for reuse.
     */
    private void removeLongPressCallback() {
        if (mPendingCheckForLongPress != null) {
            handler.removeCallbacks(mPendingCheckForLongPress);
            Logger.debug("eSpaceApp", "removeLongPressCallback");
        }
    }

    private void initEditOpt() {

        // Returning true consumes every touch, so the EditText's own touch handling never runs and
        // the cursor is placed by getSelectionIndex instead.
        callNumberEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int inType = callNumberEdit.getInputType();
                callNumberEdit.setInputType(InputType.TYPE_NULL);
                callNumberEdit.setInputType(inType);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        postCheckForLongClick();
                        callNumberEdit.setSelection(getSelectionIndex((EditText) v, event));
                        break;
                    case MotionEvent.ACTION_UP:
                        removeLongPressCallback();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        callNumberEdit.addTextChangedListener(new TextWatcher() {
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
                // Every change, from typing, deleting, pasting or setText, refreshes both the call
                // button and the hint.
                setCallTeLBtn();
                showHint();
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs DialView.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VOIP_CLEAR_NUMBER:
                    clearCallNumber();
                    break;
                case VOIP_CLEAR_LIMIT:
                    initVoipLimitDial();
                    break;
                case PERFORM_LONG_CLICK:
                    showCopyPastDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The picker's result goes back to the hosting MainActivity under DIAL_RESULTCODE.
     */
    private void toContact() {
        Intent intent = new Intent(context,
                DialContactActivity.class);

        ((MainActivity) context).startActivityForResult(intent, DIAL_RESULTCODE);
    }

    /**
     * 拨打在输入框中填入的号码
     */
    private void call() {
        // While a VoIP call is in progress, a notice is shown instead of dialing.
        if (VoipFunc.getIns().isVoipCalling(true)) {
            NoticeParams params = new NoticeParams(context, 9);
            params.setMessage(context.getString(R.string.call_in_progress));
            NoticeBox.showDialog(params);
        } else {
            final String inputNumber = getCallNumber();
            // With an empty field, the first press only restores the last number; a second press
            // dials it.
            if (StringUtil.isStringEmpty(inputNumber)) {
                setCallNumber(lastCallNumber);
            } else {
                // Marks the dial as started here, so the status listener clears the field only for
                // its own calls.
                isDialCall = true;
                setLastCallNumber();

                Logger.debug("eSpaceApp", "call phone, phone number:" + "["
                        + getCallNumber() + "]" + " call status:" + "["
                        + CallFunc.getIns().getCallType() + "]" + " is auto;["
                        + isAutoModel() + "]");

                Logger.debug("eSpaceApp", "拨号----" + people);

                // A contact-backed call passes the contact and then forgets it, so the next dial
                // does not reuse it.
                if (people != null) {
                    DialLogic.call(inputNumber, people);
                    people = null;
                } else {
                    DialLogic.call(inputNumber);
                }
            }
        }
    }

    /**
     * Status events for dials not started here only reset isDialCall.
     */
    private CallFunc.DialStatusListener dialStatusListener = new CallFunc.DialStatusListener() {
        @Override
        public void onDialSuccess(boolean status) {
            if (isDialCall) {
                if (status) {
                    Message message = new Message();
                    message.what = VOIP_CLEAR_NUMBER;
                    // On success the number is cleared one second later; in VoIP mode the limit
                    // state and password are reset whether or not the dial succeeded.
                    handler.sendMessageDelayed(message, 1000);
                }
                if (curCallState == 3) {
                    handler.sendEmptyMessage(VOIP_CLEAR_LIMIT);
                }
            }
            isDialCall = false;
        }
    };

    /**
     * The confirm button stores the typed VoIP password and changes the field hint; the cancel
     * button only closes the dialog.
     */
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_rightbutton: {
                    passwordInputDialog.dismiss();
                    EditText editText = (EditText) passwordInputDialog
                            .findViewById(R.id.dialog_edittext);
                    DialLogic.setVoipPassword(editText.getText().toString());
                    callNumberEdit.setHint(R.string.have_input_pwd_tip);
                    break;
                }
                case R.id.dialog_leftbutton: {
                    passwordInputDialog.dismiss();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Maps a touch x coordinate to a character index by measuring text prefixes. Example: text
     * "123" with left padding 10 and glyphs 10 px wide, touched at x 25 with no scroll: end is 40,
     * the prefix widths 0 and 10 give 10 and 20, which are not past 25, and width 20 gives 30, so
     * the index is 2, between "2" and "3".
     */
    private int getSelectionIndex(EditText edit, MotionEvent event) {
        int index = 0;
        double clickX = event.getX(); // 坐标
        String tempStr;
        tempStr = edit.getText().toString();
        Paint pFont = new Paint(); // 画笔
        pFont.setTextSize(edit.getTextSize()); // 字体大小
        pFont.setTypeface(edit.getTypeface()); // 采用输入框的字体
        Rect rect = new Rect();
        pFont.getTextBounds(tempStr, 0, tempStr.length(), rect); // 文本边界
        double start = edit.getPaddingLeft(); // EditText的左边的X坐标设置
        double end = start + rect.width(); // 文本区域右边界
        // The edge checks use the raw touch position; only the loop adds the horizontal scroll.
        if (clickX <= start) {
            // 如果点击位置小于文本区域左边坐标
            index = 0;
        } else if (clickX >= end) {
            // 如果点击位置大于文本区域右边坐标
            index = tempStr.length();
        } else {
            int size = tempStr.length(); // 获得文字的数量
            // If no prefix reaches past the touch point, the cursor goes to the end.
            index = size;
            for (int i = 0; i < size; i++) {
                pFont.getTextBounds(tempStr, 0, i, rect); // 确定每一个文字边界长度
                double TextWidth = pFont.measureText(tempStr, 0, i); // 测量文字宽度
                if ((start + TextWidth) > clickX + edit.getScrollX()) {
                    // 当字符串大于画笔位置的时候就可以替换为当前位置
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Closes the password dialog if open and drops it, so it is not reused.
     */
    public void clearDialog() {
        if (passwordInputDialog != null) {
            passwordInputDialog.dismiss();
            passwordInputDialog = null;
        }
    }

    /**
     * Paste is always offered; copy is offered only when the field has text, so the list has one
     * or two items.
     */
    private void showCopyPastDialog() {
        final List<Object> data = new ArrayList<Object>();
        if (callNumberEdit != null) {
            if (!StringUtil.isStringEmpty(callNumberEdit.getText().toString())) {
                data.add(context.getResources().getString(R.string.copy));
            }
        }
        data.add(context.getResources().getString(R.string.paste));
        NoticeParams params = new NoticeParams(context, 5);
        params.setData(data);
        params.setListViewItemListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if (mDeleteDialog != null) {
                    mDeleteDialog.dismiss();
                }

                // A single item means only paste was listed, so any position pastes.
                if (data.size() == 1) {
                    setCopyText();
                } else {
                    if (position == 0) {
                        AndroidSystemUtil.setCopy(callNumberEdit.getText().toString());
                    } else if (position == 1) {
                        setCopyText();
                    }
                }
            }

            private void setCopyText() {
                // Pasting changes the number, so any chosen contact is dropped.
                people = null;
                int index = callNumberEdit.getSelectionStart();
                Editable editable = callNumberEdit.getEditableText();
                // A missing cursor (negative) or one at the end appends; otherwise the clipboard
                // text is inserted at the cursor.
                if (index < 0 || index >= editable.length()) {
                    editable.append(AndroidSystemUtil.getPaste());
                } else {
                    editable.insert(index, AndroidSystemUtil.getPaste());
                }
            }
        });

        mDeleteDialog = NoticeBox.showDialog(params);
    }

}
