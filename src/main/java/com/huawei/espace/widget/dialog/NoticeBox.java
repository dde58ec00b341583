/*
 * Builds and shows dialogs and popup windows from a NoticeParams object, choosing the layout and
 * wiring by its integer dialog type. showDialog passes each known type to one private builder,
 * which loads a layout into a Theme_dialog Dialog, fills header, message and buttons through
 * processDialogButton, attaches dismiss listeners and shows it. showPopupWindow and
 * showDialBtnPopupWindow create PopupWindows through generatePopupWindow, which makes them
 * focusable and lets the menu key close them. Every popup layout is inflated by one shared
 * LayoutInflater, created lazily from the application-wide LocContext. Callers get the shown
 * window or dialog back, or null from showDialog when there is no context, the type is unhandled,
 * or a builder throws.
 */
package com.huawei.espace.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.util.MediaUtil;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.util.SizeUtil;
import com.huawei.espace.widget.RippleLayout;
import com.huawei.espace.widget.dialog.adapter.LbsSettingDialogAdapter;
import com.huawei.espace.widget.dialog.adapter.MediaAdapter;
import com.huawei.espace.widget.dialog.adapter.PopubEmailAdapter;
import com.huawei.espace.widget.dialog.adapter.PopupPhotoAdapter;
import com.huawei.espace.widget.dialog.adapter.PopupVideoConferenceAdapter;
import com.huawei.espace.widget.dialog.adapter.PopupWindowListAdapter;
import com.huawei.espace.widget.dialog.adapter.SelectTagAdapter;

import java.util.List;

/**
 * Static-only helper: the private constructor blocks instances, so every entry point is a static
 * method that takes a NoticeParams.
 */
public final class NoticeBox {

    /**
     * Cached inflater, created on the first getInflater call and reused by every later popup.
     */
    private static LayoutInflater inflater;

    /**
     * Holds the dial-pad popup and the shared button wiring; NoticeBox.showDialBtnPopupWindow and
     * NoticeBox.processDialogButton only delegate here.
     */
    private static final class InnerHandler {
        static PopupWindow showDialBtnPopupWindow(NoticeParams params) {
            View view = null;
            int width = 0;
            int height = 0;
            // Type 30 picks the portrait key layout, sized from the screen less fixed margins, for
            // example a width of screen width minus 20dp. Any other type picks the landscape
            // layout at a fixed 404 by 264.68 dp.
            if (30 == params.getDialogType()) {
                view = getInflater().inflate(com.huawei.espacev2.R.layout.call_phone_twince, null);
                width = DeviceManager.getScreenWidth() - SizeUtil.dipToPx(20);
                height = DeviceManager.getScreenHeight() - SizeUtil.dipToPx(137.34f);
            } else {
                view = getInflater().inflate(com.huawei.espacev2.R.layout.call_phone_twince_landscape, null);
                width = SizeUtil.dipToPx(404);
                height = SizeUtil.dipToPx(264.68f);
            }
            PopupWindow popupWindow = generatePopupWindow(view, width, height);
            // The position of each id is the tag its key gets in the loop below, and that tag
            // indexes twiceCmdCode. Both arrays must stay in the same order: callX sits at index
            // 10, so it sends "*".
            int[] ids = new int[] {com.huawei.espacev2.R.id.callZero, com.huawei.espacev2.R.id.callOne,
                    com.huawei.espacev2.R.id.callTwo, com.huawei.espacev2.R.id.callThree,
                    com.huawei.espacev2.R.id.callFour, com.huawei.espacev2.R.id.callFive,
                    com.huawei.espacev2.R.id.callSix, com.huawei.espacev2.R.id.callSeven,
                    com.huawei.espacev2.R.id.callEight, com.huawei.espacev2.R.id.callNine,
                    com.huawei.espacev2.R.id.callX, com.huawei.espacev2.R.id.callJ};
            for(int id : ids) {
                View view1 = (View) view.findViewById(id);
                // Each key view is cast to RelativeLayout, so the key layouts must use
                // RelativeLayout for these ids or the cast throws.
                RippleLayout.getRippleBuilder((RelativeLayout) view1).create().setHoverStartRadio(50).setHoverEndRadio(60);
            }
            final String[] twiceCmdCode = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8",
                    "9", "*", "#" };
            final EditText numberEt = (EditText) view.findViewById(com.huawei.espacev2.R.id.edit_number);
            // Focus is turned off, so the field gets only the characters that the key listener
            // appends.
            numberEt.setFocusable(false);
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the key's index. Tag 11, for example, appends "#", moves the
                    // caret after it, and passes 11 to dialpadInTalking.
                    MediaUtil.getInstance().playSound(v.getId());
                    Integer tag = (Integer) v.getTag();
                    numberEt.append(twiceCmdCode[tag]);
                    // The caret is kept at the end so that the next appended digit and the latest
                    // input stay in view.
                    numberEt.setSelection(numberEt.length());
                    VoipFunc.getIns().dialpadInTalking(tag);
                }
            };
            for (int i = 0; i < ids.length; i++) {
                View v = view.findViewById(ids[i]);
                v.setOnClickListener(listener);
                v.setTag(i);
            }
            // The popup is shown 70dp up from the bottom of the anchor's window, and the caller's
            // dismiss listener is attached afterwards.
            popupWindow.showAtLocation(params.getAnchor(), Gravity.BOTTOM, 0, SizeUtil.dipToPx(70));
            popupWindow.setOnDismissListener(params.getPopupDismissListener());
            return popupWindow;
        }

        /**
         * Synchronized on InnerHandler. Every view is optional: a missing id or a null text leaves
         * the layout's default. A listener is still set when params gives null, and that null
         * replaces whatever the layout had.
         */
        static synchronized void processDialogButton(NoticeParams params, Dialog dialog) {
            TextView tvTitle = (TextView) dialog.findViewById(com.huawei.espacev2.R.id.dialog_header);
            if (tvTitle != null && params.getHeaderText() != null) {
                tvTitle.setText(params.getHeaderText());
            }
            // The message id comes from the media R class, not the espacev2 one that the other ids
            // use.
            TextView tvMsg = (TextView) dialog.findViewById(com.huawei.media.R.id.dialog_message);
            if (tvMsg != null && params.getMessage() != null) {
                tvMsg.setText(params.getMessage());
            }
            TextView btnLeft = (TextView) dialog.findViewById(com.huawei.espacev2.R.id.dialog_leftbutton);
            TextView btnRight = (TextView) dialog.findViewById(com.huawei.espacev2.R.id.dialog_rightbutton);
            TextView btnSingle = (TextView) dialog
                    .findViewById(com.huawei.espacev2.R.id.dialog_single_button);
            if (null != btnLeft) {
                if (params.getLeftButtonText() != null) {
                    btnLeft.setText(params.getLeftButtonText());
                }
                btnLeft.setOnClickListener(params.getLeftButtonListener());
            }
            if (null != btnRight) {
                if (params.getRightButtonText() != null) {
                    btnRight.setText(params.getRightButtonText());
                }
                btnRight.setOnClickListener(params.getRightButtonListener());
            }
            if (null != btnSingle) {
                if (params.getSingleButtonText() != null) {
                    btnSingle.setText(params.getSingleButtonText());
                }
                btnSingle.setOnClickListener(params.getSingleButtonListener());
            }
        }

    }

    private NoticeBox() {
    }

    /**
     * With no context it returns null at once. A type not listed in the switch leaves dialog null.
     * Any exception from a builder is logged and swallowed, so callers must be ready for null.
     */
    public static Dialog showDialog(NoticeParams params) {
        if (params.getContext() == null) {
            return null;
        }
        Dialog dialog = null;
        try {
            switch (params.getDialogType()) {
            case 20 :
                dialog = showRingDialog(params);
                break;
            case 21 :
                dialog = showCtdPromptDialog(params);
                break;
            case 22:
                dialog = showChangePwdDialog(params);
                break;
            case 31 :
                dialog = showLbsSettingDialog(params);
                break;
            case 32 :
                dialog = showLbsPromptDialog(params);
                break;
            case 17 :
                dialog = showSelectTagDialog(params);
                break;
            case 36 :
                dialog = showFriendInviteDialog(params);
                break;
            case 37 :
                dialog = showMeetingCancelDialog(params);
                break;
            }
        } catch(Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }
        return dialog;
    }

    public static PopupWindow showDialBtnPopupWindow(NoticeParams params) {
        return InnerHandler.showDialBtnPopupWindow(params);
    }

    public static void processDialogButton(NoticeParams params, Dialog dialog) {
        InnerHandler.processDialogButton(params, dialog);
    }

    /**
     * The contact's details are filled by AddFriendDialog before the buttons are wired, and the
     * dialog is then shown right away.
     */
    private static Dialog showFriendInviteDialog(NoticeParams params) {
        Dialog dialog = new Dialog(params.getContext(), R.style.Theme_dialog);
        dialog.setContentView(com.huawei.espacev2.R.layout.dialog_friend_invite);
        AddFriendDialog.showContactDetail(dialog, params.getPersonalContact());
        processDialogButton(params, dialog);
        dialog.show();
        return dialog;
    }

    /**
     * A prompt dialog that ignores outside touches. buildPromptDialog does not show it, so the
     * flag is set first.
     */
    private static Dialog showCtdPromptDialog(NoticeParams params) {
        Dialog dialog = buildPromptDialog(params, com.huawei.espacev2.R.layout.dialog_ctd_prompt);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Uses the same layout and settings as showCtdPromptDialog; only the type code that picks it
     * differs.
     */
    private static Dialog showChangePwdDialog(NoticeParams params) {
        Dialog dialog = buildPromptDialog(params, com.huawei.espacev2.R.layout.dialog_ctd_prompt);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * A media list dialog: MediaAdapter gets the data together with params' index. Buttons are
     * wired before the adapter is set. The dialog cannot be cancelled by touching outside it.
     */
    private static Dialog showRingDialog(NoticeParams params) {
        Context context = params.getContext();
        Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(com.huawei.espacev2.R.layout.dialog_media);
        ListView listView = (ListView) dialog
                .findViewById(com.huawei.espacev2.R.id.dialog_listview);
        MediaAdapter adapter = new MediaAdapter(context, params.getData(),
                params.getIndex());
        processDialogButton(params, dialog);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(params.getListViewItemListener());
        dialog.setOnDismissListener(params.getDialogDismissListener());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Builds the dialog without showing it, so callers can change flags and then call show. The
     * layout passed in must contain prompt_select_layout and chkItem. The selectable row is
     * visible only when params carries a commonListener.
     */
    private static Dialog buildPromptDialog(NoticeParams params, int layoutId) {
        Dialog dialog = new Dialog(params.getContext(), R.style.Theme_dialog);
        dialog.setContentView(layoutId);
        final ViewGroup layout = (ViewGroup) dialog.findViewById(com.huawei.espacev2.R.id.prompt_select_layout);
        processDialogButton(params, dialog);
        final OnClickListener commonListener = params.getCommonListener();
        final CheckBox checkBox = (CheckBox) dialog.findViewById(com.huawei.espacev2.R.id.chkItem);
        if (commonListener == null) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener runs before the toggle, so it sees the checkbox state
                    // from before the tap.
                    commonListener.onClick(v);
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });
        }
        dialog.setOnDismissListener(params.getDialogDismissListener());
        return dialog;
    }

    /**
     * The message view gets a scrolling movement method so long text can scroll. Cancelling by
     * outside touch is left at the Dialog default.
     */
    private static Dialog showLbsPromptDialog(NoticeParams params) {
        Dialog dialog = buildPromptDialog(params, com.huawei.espacev2.R.layout.dialog_lbs_prompt);
        TextView tvMsg = (TextView) dialog.findViewById(
                com.huawei.media.R.id.dialog_message);
        if (tvMsg != null) {
            tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        dialog.show();
        return dialog;
    }

    /**
     * Unlike the other builders, it sets the header directly and calls no processDialogButton. The
     * item id goes to the adapter, setSelection scrolls to params' index, and touching outside
     * cancels the dialog.
     */
    private static Dialog showLbsSettingDialog(NoticeParams params) {
        Context context = params.getContext();
        Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(com.huawei.espacev2.R.layout.dialog_lbs_setting);
        ListView listView = (ListView) dialog
                .findViewById(com.huawei.espacev2.R.id.dialog_listview);
        TextView tvTitle = (TextView) dialog.findViewById(com.huawei.espacev2.R.id.dialog_header);
        if (params.getHeaderText() != null) {
            tvTitle.setText(params.getHeaderText());
        }
        LbsSettingDialogAdapter adapter = new LbsSettingDialogAdapter(context,
                params.getData(), params.getItemId());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(params.getListViewItemListener());
        listView.setSelection(params.getIndex());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(params.getDialogDismissListener());
        dialog.show();
        return dialog;
    }

    /**
     * With null or empty data, no dialog is built and null goes back to showDialog.
     */
    private static Dialog showSelectTagDialog(NoticeParams params) {
        List<Object> mData = params.getData();
        if(null == mData || mData.isEmpty()){
            return null;
        }
        Context context = params.getContext();
        Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(com.huawei.espacev2.R.layout.dialog_select_tag);
        ListView listView = (ListView) dialog
                .findViewById(com.huawei.espacev2.R.id.dialog_listview);

        // more than 4 items: limit the list height to 188dp
        if(mData.size() > 4){
            // The cast assumes the list sits in a LinearLayout in dialog_select_tag.
            ViewGroup.LayoutParams layoutParam = listView
                    .getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParam).height = SizeUtil
                    .dipToPx(188);
        }
        SelectTagAdapter adapter = new SelectTagAdapter(context, mData);
        // The first item is always marked current and the list scrolls to the top; params' index
        // is not used here.
        adapter.setCurrentItemPosition(0);
        listView.setAdapter(adapter);
        listView.setSelection(0);
        listView.setOnItemClickListener(params.getListViewItemListener());
        processDialogButton(params, dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(params.getDialogDismissListener());
        dialog.show();
        return dialog;
    }

    /**
     * Title and time come straight from params into the two views, then the buttons are wired and
     * the dialog is shown.
     */
    private static Dialog showMeetingCancelDialog(NoticeParams params) {
        Context context = params.getContext();
        Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(com.huawei.espacev2.R.layout.dialog_meeting_cancle);
        TextView cancelMeetingTitle = (TextView) dialog
                .findViewById(com.huawei.espacev2.R.id.cancel_meeting_title);
        TextView cancelMeetingTime = (TextView) dialog
                .findViewById(com.huawei.espacev2.R.id.cancel_meeting_time);
        cancelMeetingTitle.setText(params.getTitle());
        cancelMeetingTime.setText(params.getTime());
        processDialogButton(params, dialog);
        dialog.setOnDismissListener(params.getDialogDismissListener());
        dialog.show();
        return dialog;
    }

    /**
     * popup_chat_list and its popup are made first and serve types 11 and 38. Types 28, 19, 29 and
     * 31 replace both with their own. After the switch, the list is found by popup_listview if no
     * case set it, and the adapter and listeners are attached after the window is shown. An
     * unlisted type returns a popup that was never shown and has no adapter.
     */
    public static PopupWindow showPopupWindow(NoticeParams params) {
        BaseAdapter adapter = null;
        View contentView = getInflater().inflate(com.huawei.espacev2.R.layout.popup_chat_list, null);
        PopupWindow popupWindow = generatePopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ListView listview = null;
        switch (params.getDialogType()) {
        case 11:
            adapter = new PopupWindowListAdapter(params.getContext(),
                    params.getData());
            popupWindow.showAsDropDown(params.getAnchor(), 0, 0);
            break;
        case 28:
            contentView = getInflater().inflate(com.huawei.espacev2.R.layout.popup_conference_list, null);
            // The capped height is four and a half rows. With a row height of 48px it is 48 * 9 /
            // 2 = 216px, and it is used only when there are more than four items.
            int showHeight = (int) params.getContext().getResources()
                    .getDimension(R.dimen.video_popup_item_height) * 9 / 2;
            popupWindow = generatePopupWindow(contentView,
                    LayoutParams.WRAP_CONTENT,
                    params.getData().size() > 4 ? showHeight : LayoutParams.WRAP_CONTENT);
            listview = (ListView) contentView.findViewById(com.huawei.espacev2.R.id.popup_listview);
            adapter = new PopupVideoConferenceAdapter(params.getContext(),
                    (List) params.getData(), params.getIndex());
            // The drop-down is moved 195dp left of the anchor's left edge.
            popupWindow.showAsDropDown(params.getAnchor(), -SizeUtil.dipToPx(195), SizeUtil.dipToPx(0));
            break;
        case 19:
            // Inflating against a throwaway FrameLayout with attach false lets the root's layout
            // attributes be read without adding the view anywhere.
            contentView = getInflater().inflate(com.huawei.espacev2.R.layout.popup_list, new FrameLayout(params.getContext()), false);
            popupWindow = generatePopupWindow(contentView,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            listview = (ListView) contentView.findViewById(com.huawei.espacev2.R.id.popup_listview);
            adapter = new PopupPhotoAdapter(params.getContext(),
                    params.getData());
            popupWindow.showAsDropDown(params.getAnchor(), 0, 0);
            break;

        case 38:
            adapter = new PopubEmailAdapter(params.getContext(),
                    params.getData());
            popupWindow.showAsDropDown(params.getAnchor(), 0, 0);
            break;
        case 29:
            contentView = getInflater().inflate(com.huawei.espacev2.R.layout.popup_conference_list,
                    null);
            popupWindow = generatePopupWindow(contentView,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            listview = (ListView) contentView.findViewById(com.huawei.espacev2.R.id.popup_listview);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)listview.getLayoutParams();

            // The count comes from data, or from the caller's adapter when data is null. Up to 8
            // rows wrap their content; 9 or more cap the list at 450dp.
            int count = params.getData() == null ? params.getAdapter().getCount() : params.getData().size();
            if(count <= 8){
                layoutParams.height = LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = SizeUtil.dipToPx(450);
            }
            adapter = params.getAdapter();
            popupWindow.showAtLocation(params.getAnchor(), 85, 0, SizeUtil.dipToPx(55));
            break;

        case 31:
            int height = 0;
            contentView = getInflater().inflate(com.huawei.espacev2.R.layout.popup_menu_list,
                    null);
            popupWindow = generatePopupWindow(contentView,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            listview = (ListView) contentView.findViewById(com.huawei.espacev2.R.id.menu_list_view);
            adapter = params.getAdapter();
            int itemsCount = adapter.getCount();
            Resources res = params.getContext().getResources();
            // The height is rows times item height plus one divider between each pair. For
            // example, 3 rows of 48px with 1px dividers give 144 + 2 = 146px.
            height = (int)(res.getDimension(R.dimen.menu_child_height) * itemsCount +
                res.getDimension(R.dimen.dividerHeight) * (itemsCount - 1));
            View anchorView = params.getAnchor();
            // Moving up by the popup height plus the anchor height puts the menu above the anchor.
            // The x offset centres the menu width on the anchor, for example (200 - 120) / 2 =
            // 40px.
            int verticalOffset = -height - anchorView.getHeight();
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchorView, (anchorView.getWidth() - (int) res.getDimension(R.dimen.menu_child_width)) / 2
                    , verticalOffset);
            break;
        default:
            break;
        }

        // Types 11 and 38 keep popup_chat_list, so their list is found here.
        if (listview == null) {
            listview = (ListView) contentView.findViewById(com.huawei.espacev2.R.id.popup_listview);
        }
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(params.getListViewItemListener());
        popupWindow.setOnDismissListener(params.getPopupDismissListener());
        return popupWindow;
    }

    /**
     * Synchronized on NoticeBox, as getInflater is. The content view is made focusable in touch
     * mode so that it gets key events. The menu key closes a showing popup and is used up; other
     * keys pass on.
     */
    private static synchronized PopupWindow generatePopupWindow(View view,
            int width, int height) {
        final PopupWindow popupWindow = new PopupWindow(view, width, height);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MENU
                        && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        return popupWindow;
    }

    /**
     * Lazily gets the inflater service from LocContext's context. The class lock stops two threads
     * from both creating it at the same time.
     */
    private static synchronized LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = (LayoutInflater) LocContext.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return inflater;
    }
}
