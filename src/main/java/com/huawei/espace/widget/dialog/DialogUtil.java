/*
 * Static entry points that build and show the app's dialogs and toasts: call and video choices, a
 * copy menu, single-button notices, progress dialogs, confirmations, connection and capacity
 * checks, and an SSL warning. Most methods construct a dialog class from this package, attach
 * listeners and show it at once, returning nothing or the dialog. Static state holds one reused
 * toast, the tracked meeting notice and the request tied to the progress dialog on screen. The
 * progress methods and clearResult are synchronized on the class, and so is the back-key handler's
 * access to that request, so a new progress dialog cancels any earlier request before replacing
 * it.
 */
package com.huawei.espace.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public final class DialogUtil {
    /**
     * Pixel offset from the bottom edge, passed to Toast.setGravity by both toast helpers.
     */
    private static final int MARGIN_BOTTOM = 185;

    /**
     * Created on the first showSingleToast call with that call's context and reused afterwards, so
     * each new message replaces the text of the same toast instead of adding another.
     */
    private static Toast singleToast;

    /**
     * Meeting notice currently tracked; set when one is shown and cleared by its dismiss listener
     * only while it is still the tracked one.
     */
    private static Dialog singleButtonDialog;
    
    /**
     * Request tied to the progress dialog; it is cancelled when a new progress dialog replaces it,
     * when the back key reaches that dialog, or through clearResult.
     */
    private static ExecuteResult result;

    private DialogUtil() {
    }

    /**
     * Holds the meeting-cancel notice builder, reached only through the outer
     * showMeetingCancelDialog.
     */
    private static final class MeetingU {
        public static Dialog showMeetingCancelDialog(Context context, String meetingName, String time) {
            if (context == null) {
                return null;
            }
            // The notice box type 37 is passed to NoticeBox as it stands. The dismiss listener set
            // next clears the shared reference only when it still points at this dialog, and the
            // button dismisses only its own dialog.
            NoticeParams param = new NoticeParams(context, 37);
            // One-element array so the anonymous button listener can read the dialog that
            // NoticeBox returns after the listener has been built.
            final Dialog[] shownDialog = new Dialog[1];
            param.setDialogDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    if (singleButtonDialog == dialog) {
                        singleButtonDialog = null;
                    }
                }
            });
            param.setTitle(meetingName);
            param.setTime(time);
            param.setSingleButtonText(context.getString(R.string.btn_sure));
            param.setSingleButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The button closes the dialog it belongs to, not whichever one is tracked.
                    if (shownDialog[0] == null) {
                        return;
                    }

                    shownDialog[0].dismiss();
                }
            });
            shownDialog[0] = NoticeBox.showDialog(param);
            singleButtonDialog = shownDialog[0];
            return shownDialog[0];
        }
    }

    /**
     * Passes false as CallDialog's third argument; the showVideoDialog overloads pass true with
     * the same two peer types.
     */
    public static synchronized void showCallDialog(final Context context, final PersonalContact peer) {
        CallDialog dialog = new CallDialog(context, peer, false);
        dialog.show();
    }

    public static synchronized void showCallDialog(final Context context, final PhoneContact peer) {
        CallDialog dialog = new CallDialog(context, peer, false);
        dialog.show();
    }

    public static synchronized void showVideoDialog(final Context context, final PersonalContact peer) {
        CallDialog dialog = new CallDialog(context, peer, true);
        dialog.show();
    }

    public static synchronized void showVideoDialog(final Context context, final PhoneContact peer) {
        CallDialog dialog = new CallDialog(context, peer, true);
        dialog.show();
    }

    public static synchronized void showCopyDialog(Context context, final String textContent) {
        if (context == null) {
            Logger.error("eSpaceApp", "context null!");
            return;
        }
        // The menu has a single entry, so position 0 is the copy action.
        List<Object> list = new ArrayList<Object>();
        list.add(context.getResources().getString(R.string.copy));

        final SimpleListDialog dialog = new SimpleListDialog(context, list);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The menu closes on any tap before the copy runs.
                dialog.dismiss();
                if (position == 0) {
                    AndroidSystemUtil.setCopy(textContent);
                }
            }
        });
        dialog.show();
    }

    public static synchronized void showSingleButtonDialog(Context context, String message) {
        // A null context or message shows nothing; the same check guards the other two overloads.
        if ((context == null) || (message == null)) {
            return;
        }
        SimpleDialog simpleDialog = new SimpleDialog(context, message);
        simpleDialog.show();
    }

    public static synchronized void showSingleButtonDialog(Context context, String message,
            View.OnClickListener clickListener) {
        if ((context == null) || (message == null)) {
            return;
        }
        SimpleDialog simpleDialog = new SimpleDialog(context, message, clickListener);
        simpleDialog.show();
    }

    public static synchronized void showSingleButtonDialog(Context context, String message,
            View.OnClickListener listener, final boolean isBackNotCancel) {
        if ((context == null) || (message == null)) {
            return;
        }

        SimpleDialog simpleDialog = new SimpleDialog(context, message, listener);
        // With isBackNotCancel set, the back key event with repeat count 0 is consumed so it
        // cannot cancel the dialog; other keys, and any back event when the flag is false, fall
        // through to default handling.
        simpleDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (isBackNotCancel && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        simpleDialog.show();
    }

    public static synchronized void showSingleButtonWebViewDialog(Context context, String title, String content,
            View.OnClickListener clickListener) {
        // Only context and title are checked; content goes to SimpleWebViewDialog as given.
        if ((context == null) || (title == null)) {
            return;
        }
        SimpleWebViewDialog simpleWebViewDialog = new SimpleWebViewDialog(context, title, content);
        simpleWebViewDialog.setSingleButtonListener(clickListener);
        simpleWebViewDialog.show();
    }

    public static synchronized Dialog showMeetingCancelDialog(Context context, String meetingName, String time) {
        return MeetingU.showMeetingCancelDialog(context, meetingName, time);
    }

    /**
     * Lets the user pick the team that the contact is added to as a friend, then sends the
     * request.
     */
    public static void showPersonalTeamsDialog(Context context, String eSpaceNumber, String nickName,
            String displayName) {
        new AddFriendDialog().showPersonalTeamsDialog(context, eSpaceNumber, nickName, displayName);
    }

    /**
     * Cancels and forgets any pending request without touching the dialog that showed it.
     */
    public static synchronized void clearResult() {
        if (result != null) {
            result.cancelRequest();
            result = null;
        }
    }

    /**
     * Modifies the global variable 'result', so it is made thread-safe with 'synchronized'.
     */
    public static synchronized Dialog showProcessDialog(Context context, String message, ExecuteResult _result,
            boolean canBack) {
        return showProcessDialog(context, message, _result, canBack, false);
    }

    /**
     * Cancels the previous request first, so at most one request is tied to a progress dialog; a
     * null _result just leaves the slot empty.
     */
    public static synchronized Dialog showProcessDialog(Context context, String message, ExecuteResult _result,
            boolean canBack, boolean canceledOutside) {
        if (result != null) {
            result.cancelRequest();
        }
        result = _result;
        ProcessDialog dialog = new ProcessDialog(context, message);
        // The handler cancels the request but returns false, so the dialog still receives the back
        // key and closes only if canBack made it cancelable.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK != keyCode) {
                    return false;
                }

                // Takes the class lock because this runs on key events, outside the synchronized
                // method that installed the listener.
                synchronized (DialogUtil.class) {
                    if (result != null) {
                        result.cancelRequest();
                        result = null;
                    }
                }

                return false;
            }
        });
        dialog.setCancelable(canBack);
        dialog.setCanceledOnTouchOutside(canceledOutside);
        dialog.show();
        return dialog;
    }

    /**
     * Defaults: back cancels the dialog, and touching outside does not.
     */
    public static synchronized Dialog showProcessDialog(Context context, String message, ExecuteResult _result) {
        return showProcessDialog(context, message, _result, true);
    }

    /**
     * Shows a progress dialog with no request attached and does not return it.
     */
    public static synchronized void showProcessDialog(Context context, String message) {
        showProcessDialog(context, message, null, true);
    }

    public static synchronized void showProcessDialog(Context context, String message, boolean canceledOutside) {
        showProcessDialog(context, message, null, true, canceledOutside);
    }

    public static void showToast(Context c, int resId) {
        showToast(c, c.getString(resId));
    }

    /**
     * Each call makes a new Toast with the custom layout, unlike showSingleToast, which reuses
     * one.
     */
    public static void showToast(Context c, String message) {
        if (message == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(c);
        // Empty text because the custom view set next replaces the default view; the message is
        // written into its TextView below.
        Toast toast = Toast.makeText(c, "", Toast.LENGTH_SHORT);
        View layout = inflater.inflate(com.huawei.media.R.layout.dialog_toast, null);
        toast.setView(layout);
        
        toast.setGravity(Gravity.BOTTOM, 0, MARGIN_BOTTOM);
        
        TextView tv = (TextView) layout.findViewById(com.huawei.media.R.id.dialog_message);
        tv.setText(message);
        toast.show();
    }

    /**
     * Shows the message in a single reused toast.
     * @param context Context
     * @param messages message to show
     */
    public static void showSingleToast(Context context, String messages) {
        if (messages == null || context == null) {
            return;
        }
        // The layout is inflated on every call but attached only when the shared toast is first
        // created; later calls change the text of the view already attached.
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(com.huawei.media.R.layout.dialog_toast, null);
        if (singleToast == null) {
            singleToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            singleToast.setView(layout);
            
            singleToast.setGravity(Gravity.BOTTOM, 0, MARGIN_BOTTOM);
        }
        TextView tv = (TextView) singleToast.getView().findViewById(com.huawei.media.R.id.dialog_message);
        tv.setText(messages);
        singleToast.show();
    }

    /**
     * A null listener is skipped, leaving that button as ConfirmTitleDialog sets it up.
     */
    public static void showMatchAppDialog(final Context context, View.OnClickListener leftListener,
            View.OnClickListener rightListener) {
        ConfirmTitleDialog titleDialog = new ConfirmTitleDialog(context, R.string.start_match_anymail_prompt,
                R.string.start_match_anymail_content);

        if (leftListener != null) {
            titleDialog.setLeftButtonListener(leftListener);
        }
        if (rightListener != null) {
            titleDialog.setRightButtonListener(rightListener);
        }
        titleDialog.show();
    }

    public static void showDeletePromptDialog(final Context context, final String content,
            View.OnClickListener clisten) {
        ConfirmTitleDialog dialog = new ConfirmTitleDialog(context, R.string.info, content);
        dialog.setRightButtonListener(clisten);
        dialog.show();
    }

    /**
     * Returns true only when it showed the warning: the user must be connected, not on Wi-Fi, and
     * selectedLen must exceed 1048576. The continue button runs clisten; false means no dialog was
     * shown.
     */
    public static boolean showDataLimitTip(Context context, long selectedLen, View.OnClickListener clisten) {
        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            return false;
        }

        if (DeviceUtil.isWifiConnect()) {
            return false;
        }

        if (selectedLen > 1048576L) {
            ConfirmDialog dialog = new ConfirmDialog(context, R.string.file_too_large_tip);

            dialog.setRightText(R.string.res_continue);
            dialog.setLeftText(R.string.btn_cancel);

            dialog.setRightButtonListener(clisten);
            dialog.show();
            return true;
        }

        return false;
    }

    /**
     * @return boolean
     */
    public static boolean checkOffline() {
        // Uses the application context from LocContext, so it needs no caller context; true means
        // offline and the toast was shown.
        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            Context context = LocContext.getContext();
            showToast(context, context.getString(R.string.offlinetip));
            return true;
        }
        return false;
    }

    /**
     * @return boolean
     */
    public static boolean checkGroupCapacity() {
        // A remaining count of zero or less counts as full: the toast is shown and true returned.
        int surplusCount = ContactLogic.getIns().getMyOtherInfo().getGroupCapacity();
        if (surplusCount <= 0) {
            Context context = LocContext.getContext();
            showToast(context, R.string.discussion_full_tip);
            return true;
        }
        return false;
    }

    static public final class ContactU {

        private ContactU() {
        }

        /**
         * A maximum of zero or less skips the check; otherwise a friend count at or above the
         * maximum shows the alert and returns true.
         */
        public static boolean showContactLimitDlg(Context c) {
            int retMax = ContactLogic.getIns().getMyOtherInfo().getMaxContact();
            if (retMax > 0) {
                int maxCount = retMax;
                int contactCount = ContactCache.getIns().getFriends().getSize();
                if (contactCount >= maxCount) {
                    showSingleButtonDialog(c, c.getString(R.string.max_contact_alert));
                    return true;
                }
            }
            return false;
        }

        public static void showMatchDialog(Context c, View.OnClickListener leftListener,
                View.OnClickListener rightListener) {
            showConfirmTitleDialog(c, leftListener, rightListener, R.string.start_match_addressbook_prompt,
                    R.string.start_match_addressbook_content);
        }

        public static void showConfirmTitleDialog(Context c, android.view.View.OnClickListener leftListener,
                android.view.View.OnClickListener rightListener, int dialogTitle, int dialogMsg) {
            ConfirmTitleDialog titleDialog = new ConfirmTitleDialog(c, dialogTitle, dialogMsg);
            if (leftListener != null) {
                titleDialog.setLeftButtonListener(leftListener);
            }
            if (rightListener != null) {
                titleDialog.setRightButtonListener(rightListener);
            }
            // A BadTokenException, thrown when the window token is no longer valid (for example a
            // finished activity), is logged and the dialog is not shown.
            try {
                titleDialog.show();
            } catch (WindowManager.BadTokenException e) {
                Logger.debug("eSpaceApp", e);
            }
        }
    }

    /**
     * <p>
     * Description: 如果使用自签名证书，进行证书安全性告警<br>
     * </p>
     * @param activity
     * @param mHandler
     */
    public static void showSafetyWarnDialog(final Activity activity, final SslErrorHandler mHandler) {
        // Continue calls the handler's proceed; back dismisses, cancels the SSL handler and pops
        // the activity from ActivityStack. The dialog is not cancelable, so the user must press
        // one of the two buttons.
        final ConfirmTitleDialog warningDialog = new ConfirmTitleDialog(activity, R.string.safety_warning,
                R.string.safety_warn_hint);
        warningDialog.setRightText(R.string.res_continue);
        warningDialog.setLeftText(R.string.back);
        warningDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.proceed();
            }
        });
        warningDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warningDialog.dismiss();
                mHandler.cancel();
                ActivityStack.getIns().popup(activity);
            }
        });
        warningDialog.setCancelable(false);
        warningDialog.show();
    }

    /**
     * 密码错误弹框
     */
    public static void showWrongPasswordDialog(final Context context, final String content,
            View.OnClickListener forgetPwdListener) {
        // The left button runs forgetPwdListener, with false passed to setLeftButtonListener; the
        // right button only dismisses.
        final ConfirmTitleDialog confirmTitleDialog = new ConfirmTitleDialog(context, content);
        if (forgetPwdListener != null) {
            confirmTitleDialog.setLeftButtonListener(forgetPwdListener, false);
        }
        confirmTitleDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmTitleDialog.dismiss();
            }
        });
        confirmTitleDialog.setLeftText(R.string.forget_password);
        confirmTitleDialog.setRightText(R.string.back);
        confirmTitleDialog.show();
    }

    public static void showInMeetingPromptDialog(Context context) {
        showSingleButtonDialog(context, context.getString(R.string.in_meeting_prompt));
    }

}
