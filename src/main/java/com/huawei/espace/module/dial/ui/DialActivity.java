/*
 * Runs the dial-pad screen: digits typed on the on-screen keys go into a number field, and each
 * edit filters a contact list or shows recent calls. The filtering runs as queued background tasks
 * tagged with a generation counter, and results return to the UI thread. A `Handler` carries
 * delayed button refreshes, the copy/paste long-press dialog and clearing the number after a call
 * goes out. Tapping a contact fills in its number and remembers a `People` object, which is passed
 * to the call and then dropped. `initializeData` must run before `initializeComposition`, which
 * builds the views and registers the listeners that `clearData` removes.
 */
package com.huawei.espace.module.dial.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.entity.DialKeyValueMapping;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.util.MediaUtil;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.CallRecentManager;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.dial.adapter.DialContactAdapter;
import com.huawei.espace.module.dial.adapter.DialContactAdapter.DialContact;
import com.huawei.espace.module.dial.logic.DialDataBuild;
import com.huawei.espace.module.dial.logic.DialLogic;
import com.huawei.espace.module.setting.ui.DialTypeChooseActivity;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.util.SizeSPUtil;
import com.huawei.espace.widget.RippleLayout;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.os.ActivityStack;
import com.huawei.utils.InvokeUtil;
import com.huawei.utils.StringUtil;
import com.huawei.utils.permission.NewPermissionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DialActivity extends BaseActivity {
    public static final int DIAL_RESULTCODE = 123456;

    /**
     * Message codes handled by `handler`; each constant selects one branch of `handleMessage`.
     */
    public static final int VOIP_CLEAR_NUMBER = 1;

    public static final int PERFORM_LONG_CLICK = 3;

    public static final int REFRESH_BTNS = 4;

    public static final int REFRESH_DATASOURCE = 5;

    public static final int REFRESH_BTNS_DELAY_MILLIS = 40;

    /**
     * Compared with `getCallLimitType()` in `HandleUadp.initVoipLimitDial` to choose the limit
     * hint text.
     */
    public static final int VOIP_LIMIT_INTERNAL = 1;

    public static final int VOIP_LIMIT_INTERNATIONAL = 2;

    public static final int VOIP_LIMIT_INTERNAL_INTERNATIONAL = 3;

    /**
     * Milliseconds a finished filter task waits on this activity's monitor before it posts its
     * results.
     */
    public static final int SHOW_CONTACT_DELAY_TIME = 25;

    private TextView hint;

    private EditText callNumberEdit;

    private ImageView delButton;

    private ListView contactsList;

    private ImageView callButton;

    private ImageView videoButton;

    /**
     * Static, so every instance shares it and it outlives a single activity. An empty field plus a
     * non-empty value here still enables the call button, and the first tap then restores this
     * number.
     */
    private static String lastCallNumber;

    private ViewGroup dialLayout;

    private String dialNumber;

    private People dialPeople;

    /**
     * Contact chosen for the current number, handed to `DialLogic` when calling. Typing, pasting
     * or placing a call resets it to null, so a hand-edited number is never tied to an old
     * contact.
     */
    private People people;

    private float edWidth;

    private float dialNumberPXSize;

    private float dialNumberSpSize;

    private ImageView dialPadShowButton;

    private DialContactAdapter dialContactAdapter;

    private Animation showDialPadAnimation;

    private Animation hideDialPadAnimation;

    private List<DialContact> recentCalls;

    private List<DialContact> dialContacts;

    private DialDataBuild dialDataBuild;

    private LinearLayout rightLayout;

    private ImageView rightImg;

    private TextView rightText;

    private String[] broadcasts;

    private CallRecentManager.OnCallRecentListener callListener;

    /**
     * Generation counter that `filterDialContacts()` increments for each edit. A queued task whose
     * captured index falls below it stops early, so only the newest input's results reach the
     * list.
     */
    private int currentRunIndex = 0;

    /**
     * Cursor index last set by touch, so a drag only calls `setSelection` when the touched index
     * actually changes.
     */
    private int lastSelectionIndex = -1;

    private CheckForLongPress mPendingCheckForLongPress;

    private Dialog mDeleteDialog;

    /**
     * Set just before a call is placed from this screen and reset on any dial-success callback. It
     * marks that the success belongs to a call started here.
     */
    private boolean isDialCall = false;

    /**
     * True until the first text change, when the field's height is fixed once.
     */
    private boolean firstChange = true;

    /**
     * After a successful call started here that reports a CTD call, clears the number one second
     * later through `VOIP_CLEAR_NUMBER`.
     */
    private CallFunc.DialStatusListener dialStatusListener =
            new CallFunc.DialStatusListener() {

                @Override
                public void onDialSuccess(boolean isCTDCall) {
                    if (isDialCall && isCTDCall) {
                        handler.sendMessageDelayed(handler.obtainMessage(VOIP_CLEAR_NUMBER), 1000);
                    }

                    isDialCall = false;
                }
            };

    HandleUadp handleUadp = new HandleUadp();

    /**
     * Runs on the thread that creates the activity. All delayed UI work and the long-press
     * runnable go through this one handler, so `removeCallbacks` can cancel them.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VOIP_CLEAR_NUMBER:
                    clearCallNumber();
                    break;

                case PERFORM_LONG_CLICK:
                    showCopyPastDialog();
                    break;

                case REFRESH_BTNS:
                    refreshBtnsDisplay();
                    break;

                case REFRESH_DATASOURCE:
                    // `recentCalls` were reset by the background task before this message was
                    // sent; the adapter swap happens here on the UI thread.
                    dialContactAdapter.setDataSource(recentCalls);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Writes an empty string rather than null, so the `TextUtils.isEmpty` checks treat it as no
     * last number.
     */
    public static void clearLastCallNumber() {
        lastCallNumber = "";
    }

    private void clearCallNumber() {
        // Passing null clears the text and skips cursor placement and the button refresh in
        // `setCallNumber`. The `TextWatcher` still schedules a refresh for the change.
        setCallNumber(null);
    }

    /**
     * Lists "copy" only when the field has text, so the list holds one or two entries. With one
     * entry, any click pastes; with two, position 0 copies and 1 pastes.
     */
    private void showCopyPastDialog() {
        final List<String> data = new ArrayList<>();
        if (callNumberEdit != null && !TextUtils.isEmpty(getCallNumber())) {
            data.add(getString(R.string.copy));
        }
        data.add(getString(R.string.paste));

        final SimpleListDialog dialog = new SimpleListDialog(this, data);
        dialog.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                dialog.dismiss();
                if (data.size() == 1) {
                    setCopyText();
                    return;
                }

                switch (position) {
                    case 0:
                        AndroidSystemUtil.setCopy(getCallNumber());
                        break;

                    case 1:
                        setCopyText();
                        break;

                    default:
                        break;
                }
            }

            // Pastes the clipboard text after passing it through `filterPhoneNumber`. It inserts
            // at the cursor when the cursor is within [0, length) and appends otherwise. For
            // example, with "12345" and the cursor at 2, pasting "9" gives "129345". The chosen
            // contact is dropped because the number no longer matches it.
            private void setCopyText() {
                people = null;
                int cursorPosition = callNumberEdit.getSelectionStart();
                Editable editable = callNumberEdit.getEditableText();
                if (editable != null) {
                    String pas = StringUtil.filterPhoneNumber(AndroidSystemUtil.getPaste());
                    if (0 <= cursorPosition && cursorPosition < editable.length()) {
                        editable.insert(cursorPosition, pas);
                    } else {
                        editable.append(pas);
                    }
                }
            }
        });

        // Kept so touch movement and `clearData` can dismiss it.
        mDeleteDialog = dialog;
        dialog.show();
    }

    @Override
    public void initializeData() {
        dialDataBuild = new DialDataBuild();
        // Recent calls are built at once on this thread because the adapter is created from them.
        // The full contact list is filled later by a background task.
        buildRecentCalls();
        buildDialContacts();
        dialNumber = getIntent().getStringExtra("number");
        dialPeople = (People) getIntent().getSerializableExtra("people");
        // The one broadcast action registered in `initializeComposition`; `HandleUadp` listens for
        // the same string.
        broadcasts = new String[] {"com.huawie.espace.service.configChangeNotify"};
        dialNumberPXSize = getResources().getDimension(R.dimen.dial_edittext_size);
        // The field's default text size is kept in both px and sp. `setEditTextSize` measures
        // widths in px and then sets the sp value.
        dialNumberSpSize = SizeSPUtil.pxToSp(dialNumberPXSize);
    }

    private void buildRecentCalls() {
        // Assigns a new list; the adapter keeps the list it was handed until `setDataSource` is
        // called again.
        recentCalls = dialDataBuild.generateDialRecentCallContacts();
    }

    private void buildDialContacts() {
        // Queued with `addToSingleThread`, the same call the filter tasks use, and those tasks
        // read `dialContacts`.
        ThreadManager.getInstance().addToSingleThread(new Runnable() {

            @Override
            public void run() {
                dialContacts = dialDataBuild.getDialContacts();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The number and contact from the intent are applied once the window has focus, then
        // nulled. Later focus changes therefore don't overwrite what the user typed.
        if (!TextUtils.isEmpty(dialNumber)) {
            setCallNumber(dialNumber, dialPeople);
            dialNumber = null;
            dialPeople = null;
        }
    }

    @Override
    public void initializeComposition() {
        setContentView(com.huawei.espacev2.R.layout.dial);
        hint = (TextView) findViewById(com.huawei.espacev2.R.id.hint);
        dialLayout = (ViewGroup) findViewById(com.huawei.espacev2.R.id.dial_layout);
        initDialTypeChoose();
        initDialPadShowButton();
        initDelButton();
        initNumberEdit();
        initDialPad();
        initContactsList();
        // Sets the initial button state before any text change has triggered the delayed refresh.
        refreshBtnsDisplay();
        DialLogic.addDialStatusListener(dialStatusListener);
        CallFunc.getIns().clearVoipPassword();
        registerBroadcast(broadcasts);
        registerUpdateCallListener();
    }

    private void initDialTypeChoose() {
        rightLayout = (LinearLayout) findViewById(com.huawei.espacev2.R.id.right_img_layout);
        rightText = (TextView) findViewById(com.huawei.espacev2.R.id.right_text);
        rightImg = (ImageView) findViewById(com.huawei.espacev2.R.id.right_img);
        rightImg.setVisibility(View.GONE);
        // The right title area starts as the dial-type chooser. `displayDelTitle` and
        // `displayDialTypeTitle` later swap its listeners.
        rightLayout.setOnClickListener(new DialTypeListener());
    }

    private void initDialPadShowButton() {
        dialPadShowButton = (ImageView) findViewById(com.huawei.espacev2.R.id.dial_pad_show_button);
        dialPadShowButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                displayViewsInInputStatus();
            }
        });
    }

    private void initDelButton() {
        delButton = (ImageView) findViewById(com.huawei.espacev2.R.id.deleteNumber);
        addDelButtonListener();
    }

    private void addDelButtonListener() {
        delButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the character before the cursor. Once the field is empty, the keypad is
                // shown again so more digits can be typed.
                dispatchKeyEvent(KeyEvent.KEYCODE_DEL);
                if (TextUtils.isEmpty(getCallNumber())) {
                    displayViewsInInputStatus();
                }
            }
        });
        delButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press removes everything before the cursor, which means the whole number
                // when the cursor is at the end.
                clearNumbersBeforeIndex();
                displayViewsInInputStatus();
                return true;
            }
        });
    }

    /**
     * Keeps the text from the cursor to the end. For example, "12345" with the cursor at 2 becomes
     * "345". `setCallNumber` moves the cursor to the end, so it is then put back at 0.
     */
    private void clearNumbersBeforeIndex() {
        String numberStr = getCallNumber();
        if (!TextUtils.isEmpty(numberStr)) {
            setCallNumber(
                    numberStr.substring(callNumberEdit.getSelectionStart(), numberStr.length()));
            callNumberEdit.setSelection(0);
            lastSelectionIndex = 0;
        }
    }

    private void initNumberEdit() {
        callNumberEdit = (EditText) findViewById(com.huawei.espacev2.R.id.callNumber);
        callNumberEdit.setSelectAllOnFocus(false);
        callNumberEdit.setSelected(false);
        // The field must take focus and show a cursor, but input comes only from the dial keys, so
        // the system keyboard is suppressed.
        hideSoftInputOnFocus();
        callNumberEdit.requestFocusFromTouch();
        callNumberEdit.requestFocus();
        addNumberEditListener();
    }

    private void hideSoftInputOnFocus() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Called by name through `InvokeUtil` with a boolean parameter type, so the `EditText`
        // does not open the keyboard on focus.
        InvokeUtil.invokeMethod(callNumberEdit, "setShowSoftInputOnFocus",
                new Object[] {false}, new Class[] {boolean.class});
    }

    private void addNumberEditListener() {
        // Returns true for every event, so the `EditText`'s own touch handling never runs. Cursor
        // placement and the long-press dialog are handled here instead.
        callNumberEdit.setOnTouchListener(new View.OnTouchListener() {

            private float lastMotionX;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                float x = event.getX();
                int i = 0;
                if (!TextUtils.isEmpty(getCallNumber())) {
                    // With an empty field the index stays 0, which is the only valid cursor
                    // position.
                    i = getTouchNumberIndex((EditText) view, event);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        callNumberEdit.requestFocus();
                        lastMotionX = x;
                        // The copy/paste dialog appears if no up or large move event cancels the
                        // pending runnable first.
                        postCheckForLongClick();
                        callNumberEdit.setSelection(i);
                        lastSelectionIndex = i;
                        break;

                    case MotionEvent.ACTION_UP:
                        removeLongPressCallback();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A horizontal move of 10 px or more counts as a drag: it cancels the long
                        // press, closes an open paste dialog and moves the cursor with the finger.
                        if (Math.abs(x - lastMotionX) >= 10.0f) {
                            removeLongPressCallback();
                            dismissPasteDialog();
                            if (lastSelectionIndex != i) {
                                callNumberEdit.setSelection(i);
                                lastSelectionIndex = i;
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        callNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Not implements
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int before, int start, int count) {
                // Not implements
            }

            // Runs on every change, including programmatic `setText` calls, so each route that
            // changes the number re-filters the list and resizes the text.
            @Override
            public void afterTextChanged(Editable editable) {
                // 延迟刷新按钮效果
                handler.sendEmptyMessageDelayed(REFRESH_BTNS, REFRESH_BTNS_DELAY_MILLIS);
                showHint();
                filterDialContacts();
                setEditTextSize();
            }
        });
    }

    /**
     * The number is captured now on the UI thread. An empty number shows recent calls; anything
     * else runs the contact match in the background.
     */
    private void filterDialContacts() {
        final String filterCondition = getCallNumber();
        // Each call claims a new generation. Running tasks compare their index against this
        // counter to find out whether they are out of date.
        final int index = ++currentRunIndex;
        ThreadManager.getInstance().addToSingleThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(filterCondition)) {
                    filterDialContacts(filterCondition, index);
                } else {
                    showRecentCalls();
                }
            }
        });
    }

    private void filterDialContacts(String filterCondition, int index) {
        final List<DialContact> filteredContacts = new ArrayList<>();
        List<DialContact> pinyinResults = new ArrayList<>();
        List<DialContact> numberResults = new ArrayList<>();
        // Reads `dialContacts`, which the background task in `buildDialContacts` fills.
        for (DialContact contact : dialContacts) {
            // Stops quietly, without touching the list, once a newer edit has started its own run.
            if (index < currentRunIndex) {
                return;
            }
            boolean matchSimplifiedPinyinResult = false;
            boolean matchFullPinyinResult = false;
            int simplifiedPinyinResultIndex = 0;
            int fullPinyinResultIndex = 0;
            // Pinyin matching is tried only for all-digit input, with the simplified form before
            // the full form. Other input goes straight to number matching.
            if (StringUtil.isNumeric(filterCondition)) {
                simplifiedPinyinResultIndex = contact.matchSimplifiedPinyin(filterCondition);
                matchSimplifiedPinyinResult = (simplifiedPinyinResultIndex != -1);
                if (!matchSimplifiedPinyinResult) {
                    fullPinyinResultIndex = contact.matchFullPinyin(filterCondition);
                    matchFullPinyinResult = (fullPinyinResultIndex != -1);
                }
            }

            if (matchSimplifiedPinyinResult) {
                // Passes the end of the match: for a filter of length 2 matched at index 1,
                // `initName` receives 3. The full-pinyin branch passes its match index as it is.
                initDisplayWhenMatchPinyin(filterCondition.length() + simplifiedPinyinResultIndex,
                        contact);
                pinyinResults.add(contact);
            } else if (matchFullPinyinResult) {
                initDisplayWhenMatchPinyin(fullPinyinResultIndex, contact);
                pinyinResults.add(contact);
            } else if (contact.matchNumber(filterCondition)) {
                initDisplayWhenMatchNumber(filterCondition, contact);
                numberResults.add(contact);
            }
        }

        Collections.sort(pinyinResults, new PinYinComparator());
        Collections.sort(numberResults, new ContactComparator());
        // Pinyin matches are listed ahead of number matches, and each group is sorted by its own
        // comparator.
        filteredContacts.addAll(pinyinResults);
        filteredContacts.addAll(numberResults);
        try {
            // 显示结果前短暂等待
            synchronized (this) {
                boolean samePage = true;
                while (samePage) {
                    wait(SHOW_CONTACT_DELAY_TIME);
                    samePage = false;
                }
            }
        } catch (InterruptedException interruptexception) {
            Logger.error("eSpaceApp", interruptexception);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialContactAdapter.setDataSource(filteredContacts);
            }
        });
    }

    /**
     * A number match shows the plain name and marks the matched part in the member text built from
     * the filter.
     */
    private void initDisplayWhenMatchNumber(String filterCondition, DialContact contact) {
        contact.resetName();
        contact.initMember(filterCondition);
    }

    /**
     * A name match marks the name up to `matchIndex` and shows the plain description.
     */
    private void initDisplayWhenMatchPinyin(int matchIndex, DialContact contact) {
        contact.initName(matchIndex);
        contact.resetDescription();
    }

    /**
     * Runs on the worker thread; the list swap itself goes through `REFRESH_DATASOURCE` on the
     * handler.
     */
    private void showRecentCalls() {
        resetRecentCalls();
        handler.sendEmptyMessage(REFRESH_DATASOURCE);
    }

    /**
     * Clears any highlight left from an earlier filter, because the recent-call entries are shown
     * again unmarked.
     */
    private void resetRecentCalls() {
        for (DialContact contact : recentCalls) {
            contact.resetName();
            contact.resetDescription();
        }
    }

    /**
     * Maps a touch x to a cursor index, treating the text as centered in the field. For example,
     * with width 600, left padding 20 and text width 200, the text spans 200 to 400. A touch at
     * 150 gives 0 and a touch at 450 gives the full length.
     */
    private int getTouchNumberIndex(EditText ed, MotionEvent event) {
        double x = event.getX();
        String content = ed.getText().toString();
        Paint paint = new Paint();
        paint.setTextSize(ed.getTextSize());
        paint.setTypeface(ed.getTypeface());
        double spaceForCenter =
                (ed.getWidth() - 2 * ed.getPaddingLeft() - getNumberWidth(content, paint)) / 2.0;
        double left = spaceForCenter + ed.getPaddingLeft();
        double right = left + getNumberWidth(content, paint);
        if (x <= left) {
            return 0;
        } else if (x >= right) {
            return content.length();
        } else {
            int index;
            // The loop returns the first index whose prefix width plus half the first char's width
            // goes past x. For example, with 20 px chars starting at 200, x = 235 gives 2. This
            // assumes chars of equal width.
            double firstCharWidth = paint.measureText(content, 0, 1);
            for (index = 0; index < content.length(); index++) {
                double currentPosition = left + paint.measureText(content, 0, index)
                        + firstCharWidth / 2;
                if (currentPosition > x) {
                    break;
                }
            }
            return index;
        }
    }

    /**
     * Uses the ink bounds of the glyphs rather than the advance width, so it can differ slightly
     * from `measureText`.
     */
    private int getNumberWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    private void postCheckForLongClick() {
        if (mPendingCheckForLongPress == null) {
            mPendingCheckForLongPress = new CheckForLongPress();
        }
        // Waits the long-press timeout minus the tap timeout. With values of 500 and 100 ms, the
        // dialog opens 400 ms after the finger goes down.
        postDelayed(mPendingCheckForLongPress,
                ViewConfiguration.getLongPressTimeout() - ViewConfiguration.getTapTimeout());
    }

    private void removeLongPressCallback() {
        if (mPendingCheckForLongPress != null) {
            // Removes from the same `handler` that `postDelayed` uses, so a pending long press is
            // cancelled.
            handler.removeCallbacks(mPendingCheckForLongPress);
        }
    }

    private boolean postDelayed(Runnable action, long delayMillis) {
        return handler.postDelayed(action, delayMillis);
    }

    private void initDialPad() {
        setAnimation();
        initDialKeys();
        initSelectContactImageView();
        initCallButton();
        initVideoButton();
    }

    private void setAnimation() {
        // One animation pair is shared. Showing the pad animates it in while the toggle button
        // animates out, and collapsing does the opposite.
        showDialPadAnimation = AnimationUtils.loadAnimation(this,
                com.huawei.espacev2.R.anim.dialpad_in);
        hideDialPadAnimation = AnimationUtils.loadAnimation(this,
                com.huawei.espacev2.R.anim.dialpad_out);
    }

    private void initDialKeys() {
        int[] numberButtons = getDialKeys();
        for (final int keyId : numberButtons) {
            ImageView dialKey = (ImageView) findViewById(keyId);
            setMaterialRippleBackground(dialKey);
            initDialKey(dialKey, keyId);
        }
    }

    private int[] getDialKeys() {
        // Twelve key ids in keypad order. `DialKeyValueMapping` turns each one into the key code
        // sent to the field.
        int[] dialKeys = {com.huawei.espacev2.R.id.callOne, com.huawei.espacev2.R.id.callTwo,
                com.huawei.espacev2.R.id.callThree, com.huawei.espacev2.R.id.callFour,
                com.huawei.espacev2.R.id.callFive, com.huawei.espacev2.R.id.callSix,
                com.huawei.espacev2.R.id.callSeven, com.huawei.espacev2.R.id.callEight,
                com.huawei.espacev2.R.id.callNine, com.huawei.espacev2.R.id.callX,
                com.huawei.espacev2.R.id.callZero, com.huawei.espacev2.R.id.callJ};
        return dialKeys;
    }

    private void initDialKey(ImageView dialKey, final int keyId) {
        dialKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the key's tone, then inserts its character at the cursor through a
                // synthetic key event.
                MediaUtil.getInstance().playSound(keyId);
                dispatchKeyEvent(DialKeyValueMapping.get(keyId).getValue());
            }
        });
        // Only the zero key has a long press, which inserts '+' for international numbers. The
        // preceding click listener does not fire for a long press that returns true.
        if (keyId == com.huawei.espacev2.R.id.callZero) {
            dialKey.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    dispatchKeyEvent(KeyEvent.KEYCODE_PLUS);
                    return true;
                }
            });
        }
    }

    private void initSelectContactImageView() {
        ImageView showContactsImageView = (ImageView) findViewById(com.huawei.espacev2.R.id.dial_hide_image);
        setMaterialRippleBackground(showContactsImageView);
        showContactsImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                displayViewsInSelectStatus();
            }
        });
    }

    private void initCallButton() {
        callButton = (ImageView) findViewById(com.huawei.espacev2.R.id.callCall);
        // Starts disabled until `refreshBtnsDisplay` finds a number or a last-dialed number.
        callButton.setEnabled(false);
        callButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallButton(false);
            }
        });
    }

    private void initVideoButton() {
        videoButton = (ImageView) findViewById(com.huawei.espacev2.R.id.videoCall);
        setMaterialRippleBackground(videoButton);
        videoButton.setEnabled(false);
        videoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time, because `setCallBtnDisplay` enables the video
                // button only when the ability is present.
                if (!ContactLogic.getIns().getAbility().isVideoCallAbility()) {
                    return;
                }

                clickCallButton(true);
            }
        });
    }

    private void setMaterialRippleBackground(View view) {
        RippleLayout.getRippleBuilder(view).create();
    }

    private void initContactsList() {
        contactsList = (ListView) findViewById(com.huawei.espacev2.R.id.contacts_list);
        contactsList.setOnItemClickListener(new OnContactsClickListener());
        contactsList.setOnTouchListener(new OnContactsTouchListener());
        setEmptyView();
        // The adapter starts with `recentCalls`, which `initializeData` filled on this thread.
        dialContactAdapter = new DialContactAdapter(recentCalls, this);
        contactsList.setAdapter(dialContactAdapter);
        dialContactAdapter.setListView(contactsList);
    }

    private void setEmptyView() {
        ViewGroup parent = (ViewGroup) contactsList.getParent();
        LayoutInflater inflater = LayoutInflater.from(this);
        View emptyView = inflater.inflate(com.huawei.espacev2.R.layout.empty_view, null);
        ImageView emptyImage = (ImageView) emptyView.findViewById(com.huawei.espacev2.R.id.empty_icon);
        TextView emptyText = (TextView) emptyView.findViewById(com.huawei.espacev2.R.id.empty_text);
        ViewGroup emptyLayout = (ViewGroup) emptyView.findViewById(com.huawei.espacev2.R.id.empty_layout);
        emptyLayout.setPadding(0, 40, 0, 0);
        emptyImage.setVisibility(View.GONE);
        emptyText.setText(R.string.no_result);
        // Inserted at the list's index in its parent so it takes the list's place in the layout.
        // Tapping it collapses the keypad like a tap on the list would.
        parent.addView(emptyView, parent.indexOfChild(contactsList));
        contactsList.setEmptyView(emptyView);
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                displayViewsInSelectStatus();
            }
        });
    }

    /**
     * Picks the `createPeopleFactory` argument from whether the contact is a customized, a client
     * or a phone contact, checked in that order. A contact that is none of these leaves `people`
     * null.
     */
    private void createPeopleInstance(DialContact contact) {
        people = null;
        if (TextUtils.isEmpty(contact.account)) {
            return;
        }
        // Each tap clears the contact picked before, so only the tapped one is kept. Contacts
        // without an account never set it.
        if (people != null) {
            return;
        }
        if (contact.isCustomizeContact()) {
            people = contact.createPeopleFactory(2);
        } else if (contact.isEspaceContact()) {
            people = contact.createPeopleFactory(1);
        } else if (contact.isPhoneContact()) {
            people = contact.createPeopleFactory(3);
        }
    }

    /**
     * Does nothing if the pad is already hidden. Otherwise it hides the pad so the list fills the
     * screen, shows the number in the title and, when there is a number, turns the right title
     * into a delete button.
     */
    private void displayViewsInSelectStatus() {
        if (dialLayout.getVisibility() == View.VISIBLE) {
            dialLayout.setVisibility(View.GONE);
            dialLayout.startAnimation(hideDialPadAnimation);
            dialPadShowButton.setVisibility(View.VISIBLE);
            dialPadShowButton.startAnimation(showDialPadAnimation);
            setTitle(getCallNumber());
            if (!TextUtils.isEmpty(getCallNumber())) {
                displayDelTitle();
            }
        }
    }

    private void displayDelTitle() {
        rightText.setVisibility(View.GONE);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(com.huawei.espacev2.R.drawable.dial_delete_title_selector);
        rightLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cursor is moved to the end first, so a click deletes the last digit and a
                // long press clears the whole number.
                callNumberEdit.setSelection(getCallNumber().length());
                delButton.performClick();
                setTitle(getCallNumber());
            }
        });
        rightLayout.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                callNumberEdit.setSelection(getCallNumber().length());
                clearNumbersBeforeIndex();
                displayViewsInInputStatus();
                return true;
            }
        });
    }

    /**
     * Reverses `displayViewsInSelectStatus`: the pad returns, the title is cleared and the right
     * area opens the dial-type chooser again.
     */
    private void displayViewsInInputStatus() {
        if (dialLayout.getVisibility() == View.GONE) {
            dialLayout.setVisibility(View.VISIBLE);
            dialLayout.startAnimation(showDialPadAnimation);
            dialPadShowButton.setVisibility(View.GONE);
            dialPadShowButton.startAnimation(hideDialPadAnimation);
            callNumberEdit.requestFocus();
            setTitle("");
            displayDialTypeTitle();
        }
    }

    private void displayDialTypeTitle() {
        rightText.setVisibility(View.VISIBLE);
        rightImg.setVisibility(View.GONE);
        rightLayout.setOnClickListener(new DialTypeListener());
        // Removes the long-press clear that `displayDelTitle` installed.
        rightLayout.setOnLongClickListener(null);
    }

    private void initVoipLimitDial() {
        handleUadp.initVoipLimitDial();
    }

    private void dispatchKeyEvent(int keyCode) {
        // Any typed key breaks the link to a picked contact. The down/up pair makes the `EditText`
        // insert or delete at the cursor just as a hardware key would.
        people = null;
        callNumberEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        callNumberEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Starts from the default size and shrinks only when the number no longer fits, so deleting
     * digits grows the text back.
     */
    private void setEditTextSize() {
        String text = getCallNumber();
        float defaultSize = dialNumberPXSize;
        float defaultSpSize = dialNumberSpSize;
        Paint paint = new Paint();
        paint.setTextSize(defaultSize);
        float textWidth = paint.measureText(text);

        if (firstChange) {
            // The height is fixed once before the size first changes, so smaller text never
            // shrinks the field. If layout hasn't happened yet (height 0), 200 px is used.
            int editHeight = callNumberEdit.getHeight();
            if (editHeight == 0) {
                editHeight = 200;
            }

            callNumberEdit.setHeight(editHeight);
            firstChange = false;
        }

        edWidth = getEditTextWidth(paint);
        if (textWidth > edWidth) {
            defaultSpSize = getSpSize(paint, defaultSpSize, text);
        }

        callNumberEdit.setTextSize(defaultSpSize);
    }

    private float getEditTextWidth(Paint paint) {
        // Usable width is the field width minus both paddings and half the width of "*", which
        // leaves room for the cursor.
        float editWidth =
                callNumberEdit.getWidth() - callNumberEdit.getPaddingLeft()
                        - callNumberEdit.getPaddingRight() - paint.measureText("*") / 2f;
        return editWidth;
    }

    /**
     * Tries one sp smaller at a time until the text is narrower than `edWidth`. For example, from
     * 30 sp, if 30 and 29 overflow, it returns 28. If nothing fits above 0, it returns the
     * starting size.
     */
    private float getSpSize(Paint paint, float defaultSpSize, String text) {
        float spSize = defaultSpSize;
        float temp = defaultSpSize;
        while (spSize > 0) {
            paint.setTextSize(SizeSPUtil.spToPx(spSize));
            if (paint.measureText(text) < edWidth) {
                temp = spSize;
                break;
            }

            spSize--;
        }

        return temp;
    }

    private String getCallNumber() {
        if (callNumberEdit.getText() != null) {
            return callNumberEdit.getText().toString();
        }
        return "";
    }

    private void clickCallButton(boolean isVideoCall) {
        // A call already in progress blocks a new one with a toast.
        if (VoipFunc.getIns().isVoipCalling(true)) {
            DialogUtil.showToast(
                    this, R.string.call_in_progress);
            return;
        }
        String callNumber = getCallNumber();
        if (TextUtils.isEmpty(callNumber)) {
            // With an empty field, the first tap only restores the last dialed number; a second
            // tap calls it.
            setCallNumber(lastCallNumber);
            return;
        }

        requestPermission(isVideoCall, callNumber);
    }

    private void requestPermission(final boolean isVideoCall, final String number) {
        // Status 0 triggers the microphone and camera permission setters before the runtime
        // request.
        if (VoipFunc.getIns().getVoipStatus() == 0) {
            NewPermissionUtils.setPermissionMicrophone();
        }

        if (isVideoCall) {
            if (VoipFunc.getIns().getVoipStatus() == 0) {
                NewPermissionUtils.setPermissionCamera();
            }
            NewPermissionUtils
                    .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                    .callback(new NewPermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            // Both the granted and the denied callbacks record the number and
                            // place the call; a denial is only logged.
                            isDialCall = true;
                            lastCallNumber = number;
                            call(true, number);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever,
                                List<String> permissionsDenied) {
                            if (permissionsDenied.contains(Manifest.permission.RECORD_AUDIO)) {
                                Logger.info("eSpaceApp", "microphone permission denied");
                            } else if (permissionsDenied.contains(Manifest.permission.CAMERA)) {
                                Logger.info("eSpaceApp", "camera permission denied");
                            }
                            isDialCall = true;
                            lastCallNumber = number;
                            call(true, number);

                        }
                    })
                    .request();
        } else {
            NewPermissionUtils
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .callback(new NewPermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            isDialCall = true;
                            lastCallNumber = number;
                            call(false, number);
                        }

                        @Override
                        public void onDenied() {
                            Logger.info("eSpaceApp", "microphone permission denied");
                            isDialCall = true;
                            lastCallNumber = number;
                            call(false, number);
                        }
                    })
                    .request();
        }
    }

    /**
     * The picked contact goes with this one call and is dropped afterwards, so the next number
     * starts unlinked.
     */
    private void call(boolean video, String number) {
        if (video) {
            DialLogic.callVideo(number, people);
        } else {
            DialLogic.call(number, people);
        }

        people = null;
    }

    private void refreshBtnsDisplay() {
        setDelBtnDisplay();
        setCallBtnDisplay();
    }

    private void setDelBtnDisplay() {
        if (TextUtils.isEmpty(getCallNumber())) {
            delButton.setVisibility(View.GONE);
        } else {
            delButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "Empty" also counts `lastCallNumber`, so the call button stays enabled for a redial. The
     * video button is enabled only when the account has video ability, and the empty branch does
     * not reset it otherwise.
     */
    private void setCallBtnDisplay() {
        if (callNumberIsEmpty()) {
            callButton.setImageResource(com.huawei.espacev2.R.drawable.dial_call_disable);
            callButton.setEnabled(false);
            videoButton.setImageResource(com.huawei.espacev2.R.drawable.dial_video_disable);
            videoButton.setEnabled(false);
        } else {
            callButton.setImageResource(com.huawei.espacev2.R.drawable.dial_call_selector);
            callButton.setEnabled(true);
            if (ContactLogic.getIns().getAbility().isVideoCallAbility()) {
                videoButton.setImageResource(com.huawei.espacev2.R.drawable.dial_video_normal);
                videoButton.setEnabled(true);
            }
        }
    }

    private boolean callNumberIsEmpty() {
        return (TextUtils.isEmpty(getCallNumber()) && TextUtils.isEmpty(lastCallNumber));
    }

    private void registerUpdateCallListener() {
        callListener = new CallRecentManager.OnCallRecentListener() {
            @Override
            public void onUpdate(RecentCallContact contact) {
                // Update and delete both trigger the same full refresh.
                notifyRecentCallChanges();
            }

            @Override
            public void onDelete(RecentCallContact contact) {
                notifyRecentCallChanges();
            }
        };
        CallRecentManager.getIns().addListener(callListener);
    }

    /**
     * Rebuilds the recent list, merges new entries into the search list, then re-runs the filter
     * so the list matches the current input. The filter is skipped before the adapter exists.
     */
    private void notifyRecentCallChanges() {
        notifyDataChanges();
        if (dialContactAdapter != null) {
            filterDialContacts();
        }
    }

    private void notifyDataChanges() {
        buildRecentCalls();
        initDialContacts();
    }

    private void initDialContacts() {
        ThreadManager.getInstance().addToSingleThread(new Runnable() {
            @Override
            public void run() {
                // Adds recent-call entries not already in `dialContacts`; `removeAll` relies on
                // `DialContact` equality to drop the duplicates.
                List<DialContact> latestRecentCalls = new ArrayList<>(
                        dialDataBuild.pickDialRecentCallContacts());
                latestRecentCalls.removeAll(dialContacts);
                dialContacts.addAll(latestRecentCalls);
            }
        });
    }

    /**
     * Puts the cursor at the end and refreshes the buttons right away for a non-null number. The
     * hint is refreshed in every case.
     */
    private void setCallNumber(String callNumber) {
        callNumberEdit.setText(callNumber);
        if (callNumber != null) {
            int textSize = callNumberEdit.getText().length();
            callNumberEdit.setSelection(textSize);
            refreshBtnsDisplay();
        }
        showHint();
    }

    /**
     * Sets the contact before the text, because the text change triggers filtering and the later
     * call uses `people`.
     */
    public void setCallNumber(String number, People people) {
        this.people = people;
        setCallNumber(number);
    }

    /**
     * The limit hint is refreshed only when the field is empty; typing leaves the hint text as it
     * was.
     */
    private void showHint() {
        if (TextUtils.isEmpty(getCallNumber())) {
            initVoipLimitDial();
        }
    }

    @Override
    public void onReconnect() {
        initDialView();
    }

    @Override
    protected void onResume() {
        // The call-type label and hint are refreshed on each resume, since the chooser screen may
        // have changed the call type.
        initDialView();
        super.onResume();
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData receiveData) {
        handleUadp.onBroadcastReceive(receiveData);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {

            // Back first collapses the pad when it is showing a number, and leaves the screen only
            // when there is nothing to collapse.
            if (dialLayout.getVisibility() == View.VISIBLE
                    && !TextUtils.isEmpty(getCallNumber())) {
                displayViewsInSelectStatus();
            } else {
                onBack();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clearData() {
        // Undoes the listeners and broadcast registered in `initializeComposition` and closes an
        // open paste dialog.
        CallRecentManager.getIns().removeListener(callListener);
        dismissPasteDialog();
        DialLogic.removeDialStatusListener(dialStatusListener);
        unRegisterBroadcast(broadcasts);
    }

    private void initDialView() {
        int callType = CallFunc.getIns().getCallType();
        rightText.setText(getCallTypeRes(callType));
        showHint();
    }

    private void dismissPasteDialog() {
        if (mDeleteDialog != null) {
            mDeleteDialog.dismiss();
        }
    }

    /**
     * Posted on touch down and removed on up or on a drag; when it runs, it opens the copy/paste
     * dialog through the handler.
     */
    private class CheckForLongPress implements Runnable {

        public void run() {
            handler.sendEmptyMessage(PERFORM_LONG_CLICK);
        }
    }

    private class OnContactsClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The number comes from the tapped item. `createPeopleInstance` runs first because
            // `setCallNumber` does not reset `people`.
            DialContact contact = (DialContact) dialContactAdapter.getItem(position);
            createPeopleInstance(contact);
            setCallNumber(contact.getPhone());
            displayViewsInInputStatus();
        }
    }

    private class OnContactsTouchListener implements OnTouchListener {

        private float lastMotionY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastMotionY = y;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // A vertical drag of 10 px or more collapses the pad. Returning false leaves
                    // scrolling and item clicks to the list.
                    if (Math.abs(lastMotionY - y) >= 10.0f) {
                        displayViewsInSelectStatus();
                    }
                    break;

                default:
                    break;
            }

            return false;
        }
    }

    private class HandleUadp {

        private void onBroadcastReceive(final LocalBroadcast.ReceiveData receiveData) {
            // A config change can change the call type, so the label and hint are rebuilt on the
            // UI thread.
            if (receiveData.isSameAction("com.huawie.espace.service.configChangeNotify")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initDialView();
                    }
                });
            }
        }

        private void initVoipLimitDial() {
            // With the limit hint turned off, the hint is cleared. Otherwise the limit type picks
            // the text, and an unknown type also clears it.
            if (!DialLogic.isCallLimitShow()) {
                hint.setText(null);
                return;
            }

            switch (ContactLogic.getIns().getMyOtherInfo().getCallLimitType()) {
                case VOIP_LIMIT_INTERNAL:
                    hint.setText(R.string.voip_limit_interal);
                    break;

                case VOIP_LIMIT_INTERNATIONAL:
                    hint.setText(R.string.voip_limit_international);
                    break;

                case VOIP_LIMIT_INTERNAL_INTERNATIONAL:
                    hint.setText(R.string.voip_limit_interal_international);
                    break;

                default:
                    hint.setText(null);
                    break;
            }

            // An entered VoIP password overrides any limit text with the password tip.
            if (!TextUtils.isEmpty(CallFunc.getIns().getVoipPassword())) {
                hint.setText(R.string.have_input_pwd_tip);
            }
        }
    }

    /**
     * Orders number matches by contact source, then pinyin, then the shorter phone first.
     */
    private static class ContactComparator implements Comparator<DialContact>, Serializable {
        private static final long serialVersionUID = 8219933006673672870L;

        @Override
        public int compare(DialContact left, DialContact right) {
            int sourceResult = left.contactSource.compareTo(right.contactSource);
            if (sourceResult != 0) {
                return sourceResult;
            }

            int pinyinResult = left.namePinyin.compareTo(right.namePinyin);
            if (pinyinResult != 0) {
                return pinyinResult;
            }

            return (left.phone.length() - right.phone.length());
        }
    }

    private static class PinYinComparator implements Comparator<DialContact>, Serializable {

        private static final long serialVersionUID = -2407412215220456438L;

        @Override
        public int compare(DialContact left, DialContact right) {
            // Arguments are swapped, so full-name matches sort ahead of partial ones. Ties then go
            // by pinyin, by account when both accounts are non-empty, by higher `phoneOrder`, and
            // finally by the shorter phone.
            int fullNameResult = Boolean.valueOf(right.fullNameMatched).compareTo(left.fullNameMatched);
            if (fullNameResult != 0) {
                return fullNameResult;
            }

            int pinyinResult = left.namePinyin.compareTo(right.namePinyin);
            if (pinyinResult != 0) {
                return pinyinResult;
            }

            if ( ! TextUtils.isEmpty(left.account)
                    && ! TextUtils.isEmpty(right.account)) {
                int accountResult = left.account.compareTo(right.account);
                if (accountResult != 0) {
                    return accountResult;
                }
            }

            int routingResult = right.phoneOrder - left.phoneOrder;
            if (routingResult != 0) {
                return routingResult;
            }

            return (left.phone.length() - right.phone.length());
        }
    }

    /**
     * Static, so it holds no reference to this activity. It opens the chooser from the activity
     * currently on the stack and ignores fast repeated clicks.
     */
    private static class DialTypeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (DeviceManager.isFastClick()) {
                return;
            }

            Activity activity = ActivityStack.getIns().getCurActivity();
            if (activity != null) {
                activity.startActivity(new Intent(activity, DialTypeChooseActivity.class));
            }
        }
    }

    /**
     * Call type 2 maps to the CTD label and 3 to the VoIP label; any other value shows the mobile
     * label.
     */
    private int getCallTypeRes(int callType) {
        if (callType == 2) {
            return R.string.set_ctd;
        } else if (callType == 3) {
            return R.string.set_voip;
        } else {
            return R.string.set_mobile;
        }
    }
}
