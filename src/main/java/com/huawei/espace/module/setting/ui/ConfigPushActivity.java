/*
 * Edits the push-notification settings: whether pushes are shown, whether a do-not-disturb window
 * applies, and that window's start and end times. initializeData reads the current values from
 * ContactLogic's own-info record and turns the stored GMT times into device-zone startTime and
 * endTime. initializeComposition then fills the views from them, so the two must run in that
 * order. Tapping a time row opens a TimeView dialog, and confirm updates the text and the fields,
 * refusing a time equal to the other end. Save runs checkContent, converts the shown times back to
 * GMT and sends a ConfigPush. The reply arrives on the configPush broadcast, which on success
 * closes the screen and syncs the show-push flag on a pool thread.
 */
package com.huawei.espace.module.setting.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.msg.ConfigPush;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.BottomLineLayout;
import com.huawei.espace.widget.calendar.IConfirmCallBack;
import com.huawei.espace.widget.calendar.TimeView;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;
import com.huawei.push.UportalPushConfigService;
import com.huawei.service.ServiceProxy;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ConfigPushActivity extends BaseActivity implements
        View.OnClickListener, IConfirmCallBack {

    /**
     * Registered in initializeData and removed in clearData. onBroadcastReceive handles the reply
     * to the save request sent on this action.
     */
    private final static String[] ACTIONS = {
            "com.huawei.espace.service.configPush"
    };

    /**
     * After each toggle, pushEnable follows showPush's selected state and pushTimeEnable follows
     * noDisturbView's.
     */
    private boolean pushEnable;

    private boolean pushTimeEnable;

    private TextView startTimeText = null;

    private TextView endTimeText = null;

    private Dialog dateTimeDialog;

    private TimeView timeView;

    private LinearLayout pushLayout;

    private LinearLayout pushTimeLayout;

    private ImageView showPush;

    private ImageView noDisturbView;

    private BottomLineLayout hwPushHelp;
    
    /**
     * Both hold device-zone hour and minute. They start the picker at the current value and change
     * only when confirm accepts a new time.
     */
    NoDisturbTime startTime;

    NoDisturbTime endTime;

    @Override
    public void initializeData() {
        registerBroadcast(ACTIONS);
        // Both stored times are in GMT. A stored value not in "H:M" form makes transTimeZone
        // throw.
        String storedEndTime = ContactLogic.getIns().getMyOtherInfo()
                .getNoPushEndTime();
        String storedStartTime = ContactLogic.getIns().getMyOtherInfo()
                .getNoPushStartTime();
        startTime = new NoDisturbTime();
        endTime = new NoDisturbTime();
        pushEnable = ContactLogic.getIns().getMyOtherInfo().isPushEnable();
        pushTimeEnable = ContactLogic.getIns().getMyOtherInfo()
                .isPushTimeEnable();
        // Example: a stored "22:00" on a device in GMT+08:00 gives startTime 6 h 0 min. The date
        // is dropped, and only hour and minute are kept.
        setCurrentTime(storedStartTime, startTime);
        setCurrentTime(storedEndTime, endTime);
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.config_push_setting);
        setTitle(getString(com.huawei.R.string.notify_msg));
        RelativeLayout startLayout = (RelativeLayout) findViewById(R.id.start_time_layout);
        RelativeLayout endLayout = (RelativeLayout) findViewById(R.id.end_time_layout);
        startTimeText = (TextView) findViewById(R.id.start_time);
        endTimeText = (TextView) findViewById(R.id.end_time);
        showPush = (ImageView) findViewById(R.id.show_push_view);
        noDisturbView = (ImageView) findViewById(R.id.no_disturb_view);
        pushLayout = (LinearLayout) findViewById(R.id.push_layout);
        pushTimeLayout = (LinearLayout) findViewById(R.id.push_time_layout);
        hwPushHelp = (BottomLineLayout) findViewById(R.id.hw_push_help);
        setRightBtn(com.huawei.R.string.save, this);
        startLayout.setOnClickListener(timeOnClickListener);
        endLayout.setOnClickListener(timeOnClickListener);
        showPush.setOnClickListener(switchOnClickListener);
        noDisturbView.setOnClickListener(switchOnClickListener);
        hwPushHelp.setOnClickListener(hwPushHelpListener);
        // Shown as two-digit "HH:mm" text. confirm and saveOrSendData later read back this text,
        // not the fields.
        startTimeText.setText(getStringTime(startTime.hour, startTime.min));
        endTimeText.setText(getStringTime(endTime.hour, endTime.min));
        pushUIControl();
        checkHWPushHelpVisibility();
    }
    
    private void checkHWPushHelpVisibility() {
        // The help row shows only when both checks hold; otherwise it is removed from the layout.
        if (AndroidSystemUtil.isHWPhone() 
                && AndroidSystemUtil.isZH()) {
            hwPushHelp.setVisibility(View.VISIBLE);
        } else {
            hwPushHelp.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearData() {
        unRegisterBroadcast(ACTIONS);
    }

    @Override
    public void onBroadcastReceive(final LocalBroadcast.ReceiveData receiveData) {
        if (receiveData == null) {
            return;
        }
        // The dialog held by DialogCache is closed before the reply is handled. A null receiveData
        // returns earlier and leaves it open.
        DialogCache.getIns().close();
        EventHandler.getIns().post(new Runnable() {
            @Override
            public void run() {
                // A result of 1 is treated as a received response whose status is then checked.
                // Any other result goes to the request-error handler.
                if (receiveData.result == 1) {
                    if (receiveData.data.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS) {
                        // The screen is popped before the sync is queued. The pool thread reads
                        // showPush.isSelected() when it runs, not when the save was tapped.
                        ActivityStack.getIns().popup(ConfigPushActivity.this);
                        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                if (!UportalPushConfigService.getInstance().sendUportalPushConfigSynRequest(showPush.isSelected())) {
                                    Logger.error("fcm", "send uportal push config request failed");
                                }
                            }
                        });
                    } else {
                        ResponseErrorCodeHandler.getIns().handleError(
                                receiveData.data.getStatus(),
                                receiveData.data.getDesc());
                    }
                } else {
                    RequestErrorCodeHandler.getIns().handleReqErrorCode(
                            receiveData.result);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (com.huawei.R.id.right_btn == v.getId()) {
            Logger.info("[Config_Push]", "click_save...");
            // When checkContent is false the screen closes without saving. That covers unchanged
            // data and also the case just after its same-time toast.
            if (checkContent()) {
                saveOrSendData();
            } else {
                ActivityStack.getIns().popup(this);
                Logger.info("[Config_Push]",
                        "no do save action, close this activity");
            }
        }
    }

    private boolean saveOrSendData() {
        ServiceProxy service = getService();
        if (null == startTimeText.getText()) {
            startTimeText.setText((getStringTime(startTime.hour, startTime.min)));
        }
        if (null == endTimeText.getText()) {
            endTimeText.setText((getStringTime(endTime.hour, endTime.min)));
        }
        ConfigPush push = new ConfigPush();
        push.setEnable(showPush.isSelected());
        // The show-push flag comes from the view state, while the window flag comes from the
        // field; switchOnClickListener keeps the two in step.
        push.setTimeEnable(pushTimeEnable);
        // Example: the shown "06:00" on a device in GMT+08:00 converts to 22:00 and is sent as
        // "22:00". Both ends are converted this way.
        Calendar cal1 = transTimeZone(startTimeText.getText().toString(),
                TimeZone.getDefault(), TimeZone.getTimeZone("GMT+00:00"));
        String startTimeStr = getStringTime(
                cal1.get(Calendar.HOUR_OF_DAY), cal1.get(Calendar.MINUTE));
        push.setNoPushStart(startTimeStr);
        Calendar cal2 = transTimeZone(endTimeText.getText().toString(),
                TimeZone.getDefault(), TimeZone.getTimeZone("GMT+00:00"));
        String endTimeStr = getStringTime(
                cal2.get(Calendar.HOUR_OF_DAY), cal2.get(Calendar.MINUTE));
        push.setNoPushEnd(endTimeStr);
        // executeResult.isResult() here only picks the log line and the return value. The server's
        // status is handled in onBroadcastReceive.
        ExecuteResult executeResult = service.configPush(push);
        DialogUtil.showProcessDialog(this,
                getString(com.huawei.R.string.saving), executeResult);
        boolean result = executeResult.isResult();
        if (result) {
            Logger.debug("eSpaceApp",
                    "Save push time configuration success!");
        } else {
            Logger.debug("eSpaceApp",
                    "Save push time configuration failed！");
        }
        return result;
    }

    private void showTimePickerDialog(int viewId) {
        // The dialog is built once and reused, but its content view is set again on each open, so
        // timeView points at the newly inflated picker.
        if (null == dateTimeDialog) {
            dateTimeDialog = new Dialog(this,
                    com.huawei.R.style.Theme_dialog);
        }
        dateTimeDialog.setContentView(R.layout.datetime_dialog_layout);
        timeView = (TimeView) dateTimeDialog.findViewById(R.id.timeview);
        timeView.setVisibility(View.VISIBLE);
        timeView.setViewId(viewId);
        Calendar c = Calendar.getInstance();
        TextView t = (TextView) timeView.findViewById(R.id.TittleBar);
        switch (viewId) {
        case R.id.end_time:
            t.setText(com.huawei.R.string.end_time);
            // The picker opens on today's date with the saved end hour and minute. Only those two
            // fields are read back in confirm.
            c.set(Calendar.HOUR_OF_DAY, endTime.hour);
            c.set(Calendar.MINUTE, endTime.min);
            timeView.setTime(c);
            break;
        case R.id.start_time:
            t.setText(com.huawei.R.string.begin_time);
            c.set(Calendar.HOUR_OF_DAY, startTime.hour);
            c.set(Calendar.MINUTE, startTime.min);
            timeView.setTime(c);
            break;
        default:
            break;
        }
        timeView.findViewById(R.id.dialog_rightbutton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This activity becomes the callback only when OK is tapped, before the
                        // message is sent to timeView's handler. confirm then reads timeView's
                        // time.
                        timeView.setCallback(ConfigPushActivity.this);
                        timeView.timeHandle.sendEmptyMessage(1);
                    }
                });
        timeView.findViewById(R.id.dialog_leftbutton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dateTimeDialog.dismiss();
                        timeView.setVisibility(View.GONE);
                    }
                });
        dateTimeDialog.show();
    }

    @Override
    public void confirm(int viewId) {
        // The hour and minute come from the picker, and viewId says which end is being edited.
        Calendar cl = this.timeView.getTime();
        int hour = cl.get(Calendar.HOUR_OF_DAY);
        int min = cl.get(Calendar.MINUTE);
        switch (viewId) {
        case R.id.start_time:
            // The new time is compared as text with the other end. Example: end shows "08:00" and
            // the pick is 8:00, so the toast shows and startTime stays unchanged.
            if (!isTimeSame(endTimeText.getText().toString(),
                    getStringTime(hour, min))) {
                startTimeText.setText((getStringTime(hour, min)));
                startTime.hour = hour;
                startTime.min = min;
            } else {
                DialogUtil.showToast(LocContext.getContext(),
                        com.huawei.R.string.time_cannot_same);
            }
            break;
        case R.id.end_time:
            if (!isTimeSame(startTimeText.getText().toString(),
                    getStringTime(hour, min))) {
                endTimeText.setText((getStringTime(hour, min)));
                endTime.hour = hour;
                endTime.min = min;
            } else {
                DialogUtil.showToast(LocContext.getContext(),
                        com.huawei.R.string.time_cannot_same);
            }
            break;
        default:
            break;
        }
        // The dialog closes whether or not the new time was accepted.
        dateTimeDialog.dismiss();
        timeView.setVisibility(View.GONE);
    }

    private boolean isTimeSame(String str1, String str2) {
        // The strings hold only digits and a colon, so ignoring case makes no difference here.
        return str1.equalsIgnoreCase(str2);
    }

    private String getStringTime(int hour, int min) {
        StringBuilder time = new StringBuilder();
        // The default-locale formatter pads to at least two digits, so 7 becomes "07" and 0
        // becomes "00".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(2);
        time.append(nf.format(hour));
        time.append(":");
        time.append(nf.format(min));
        return time.toString();
    }

    private static class NoDisturbTime {
        int hour;
        int min;
    };

    private void setCurrentTime(String time, NoDisturbTime noDisturbTime) {
        // The stored value is read as GMT and moved into the device zone, which is the reverse of
        // the conversion in saveOrSendData.
        Calendar cal = transTimeZone(time, TimeZone.getTimeZone("GMT+00:00"),
                TimeZone.getDefault());
        noDisturbTime.hour = cal.get(Calendar.HOUR_OF_DAY);
        noDisturbTime.min = cal.get(Calendar.MINUTE);
    }

    /**
     * Splits "H:M" into hour and minute. Example: "22:00" is set on today's date in src, and read
     * in dst GMT+08:00 it gives HOUR_OF_DAY 6. Seconds keep the current time and the date may
     * shift, but callers use only hour and minute.
     */
    private Calendar transTimeZone(String time, TimeZone src, TimeZone dst) {
        String[] times = time.split(":");
        int hour = Integer.parseInt(times[0]);
        int minute = Integer.parseInt(times[1]);
        Calendar c = Calendar.getInstance();
        c.setTimeZone(src);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        // Reading the fields makes the calendar compute the instant in the source zone
        c.get(Calendar.HOUR_OF_DAY);
        c.get(Calendar.MINUTE);
        // The instant fixed above is kept. Fields read after this call are recomputed for dst.
        c.setTimeZone(dst);
        return c;
    }

    private void pushUIControl() {
        // Only the push switch decides whether pushLayout shows. pushTimeLayout follows the window
        // flag alone.
        if (pushEnable) {
            pushLayout.setVisibility(View.VISIBLE);
            showPush.setSelected(true);
        } else {
            pushLayout.setVisibility(View.GONE);
            showPush.setSelected(false);
        }
        noDisturbView.setSelected(pushTimeEnable);
        pushTimeLayout.setVisibility(pushTimeEnable ?
                View.VISIBLE:View.GONE);
    }
    
    private boolean checkStartAndEndTime() {
        // Valid when both texts are present and differ, or when push or the window is off, because
        // then the times are not used.
        return (startTimeText.getText() != null 
                && endTimeText.getText() != null
                && !(startTimeText.getText().toString().equalsIgnoreCase(endTimeText.getText().toString())))
                ||(!pushEnable || !pushTimeEnable);
    }
    
    private boolean checkContent() {
        boolean oldPushEnable = ContactLogic.getIns().getMyOtherInfo().isPushEnable();
        boolean oldPushTimeEnable = ContactLogic.getIns().getMyOtherInfo().isPushTimeEnable();
        String oldEndTime = ContactLogic.getIns().getMyOtherInfo().getNoPushEndTime();
        String oldStartTime = ContactLogic.getIns().getMyOtherInfo().getNoPushStartTime();
        // While push stays off, no other change is saved; it returns false even if the window or
        // times were edited.
        if(oldPushEnable == pushEnable && !pushEnable) {
            Logger.info("[Config_Push]","push message no show, not change, new pushEnable = " + pushEnable);
            return false;
        }
        
        // The stored times are GMT strings and the texts are device-zone "HH:mm". They match only
        // when the two strings are equal, so with a non-zero offset an unchanged window still
        // counts as changed and is sent.
        if(oldPushEnable == pushEnable 
                &&oldPushTimeEnable == pushTimeEnable        
                && oldEndTime.equals(endTimeText.getText().toString()) 
                && oldStartTime.equals(startTimeText.getText().toString())) {
            Logger.info("[Config_Push]","datas not change");
            return false;
        }
        
        if(!checkStartAndEndTime()) {
            Logger.info("[Config_Push]","time datas not invalidate");
            DialogUtil.showToast(LocContext.getContext(), com.huawei.R.string.time_cannot_same);
            return false;
        }
        return true;
    }
    
    private View.OnClickListener timeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            // Each row opens the picker with its text view's id. confirm uses that id to decide
            // which end to update.
            case R.id.start_time_layout:
                showTimePickerDialog(R.id.start_time);
                break;
            case R.id.end_time_layout:
                showTimePickerDialog(R.id.end_time);
                break;
            default:
                break;
            }
        }
    };
    
    private View.OnClickListener switchOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) 
            {
                case R.id.show_push_view:
                    // The selection flips first, then the flag is copied from it, and
                    // pushUIControl redraws the layouts from the flags.
                    showPush.setSelected(!showPush.isSelected());
                    pushEnable = showPush.isSelected();
                    pushUIControl();
                    break;
                case R.id.no_disturb_view:
                    noDisturbView.setSelected(!noDisturbView.isSelected());
                    pushTimeEnable = noDisturbView.isSelected();
                    pushUIControl();
                    break;
                default:
                    break;
            }
        }
    };
    
    private View.OnClickListener hwPushHelpListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // The listener acts only for the help row's id.
            if (v.getId() != R.id.hw_push_help) {
                return;
            }
            Intent webView = new Intent(ConfigPushActivity.this,
                    WebViewShowActivity.class);
            webView.putExtra("TITLE",
                    getString(com.huawei.R.string.hw_push_help));
            // The help page is loaded from the app's bundled assets and shown in
            // WebViewShowActivity under the hw_push_help title.
            webView.putExtra("URL",
                    "file:///android_asset/InlineHelper/zh-cn_topic.html");
            startActivity(webView);
        }
    };
}
