/*
 * Shows the signed-in user's own profile on the shared contact detail layout, hiding the areas
 * that only suit other contacts. From here the user can open the head photo, open a chat with
 * their own contact, set a location, toggle the location login tip, export the profile to the
 * phone's contacts, or send an SMS. initializeComposition relies on the logic, account and head
 * fetcher that initializeData sets, so it must run after it; the four broadcast actions registered
 * there are unregistered in onDestroy. Broadcasts about status refresh the state icon, and an
 * update-contact broadcast naming this account rebuilds the profile rows through the handler.
 * Export goes through a permission request, a choice dialog and, when adding to an existing
 * contact, the contact picker, whose result returns in onActivityResult.
 */
package com.huawei.espace.module.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.entity.ContactDetailEntity;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.ui.PictureScanActivity;
import com.huawei.espace.module.contactdetail.adapter.DetailContentAdapter;
import com.huawei.espace.module.contactdetail.logic.ContactExporter;
import com.huawei.espace.module.contactdetail.ui.LowSDKPWHandler;
import com.huawei.espace.module.contactdetail.ui.TitleScrollC;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.main.logic.StateIconC;
import com.huawei.espace.module.setting.logic.PersonalSettingLogic;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.espacev2.R;
import com.huawei.lang.Command;
import com.huawei.os.ActivityStack;
import com.huawei.os.SDKBuild;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.StatsEvent;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.widget.EspaceToast;

import java.util.ArrayList;
import java.util.List;

public class PersonalSettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult, both handled in onActivityResult.
     */
    private static final int PICK_CONTACT = 1;

    private static final int SET_LOCATION = 2;

    /**
     * Message code for handler; it shares the value 1 with PICK_CONTACT without conflict, since
     * one is a Message.what and the other a request code.
     */
    private static final int UPDATE_PERSONAL_INFO = 1;

    private String account;

    private PopupWindow popupWindow;

    private TextView locationTextView;

    private ContactHeadFetcher headFetcher;

    private PersonalSettingLogic personalSettingLogic;

    private StateIconC stateIconC;

    private List<Object> menuData;

    private ViewGroup otherInfoLayout;

    private ViewGroup baseInfoLayout;

    /**
     * Local broadcast actions registered in regBroadcast and unregistered in onDestroy;
     * onBroadcastReceive switches on these same strings, so adding one here needs a matching case
     * there.
     */
    private String[] actions = { "com.huawei.espace.service.setstatus",
            "com.huawei.espace.service.connecttoserver", "com.huawei.espace.module.back_to_login_view",
            "com.huawei.espace.module.update_contact_view" };

    /**
     * Created with the activity, so it is bound to the main thread's looper; profile rows rebuilt
     * in initPersonalDetail are therefore touched only on the UI thread, even when the update
     * broadcast arrives elsewhere.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PERSONAL_INFO:
                    initPersonalDetail();
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.getIns().popup(PersonalSettingsActivity.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeData() {
        personalSettingLogic = new PersonalSettingLogic();
        // The account keys the head photo load and decides which update-contact broadcasts refresh
        // this screen.
        account = CommonVariables.getIns().getUserAccount();
        headFetcher = new ContactHeadFetcher(this);
        regBroadcast();
    }

    @Override
    public void initializeComposition() {
        // Reuses the contact detail layout; the steps below hide the areas that do not apply to
        // the user's own profile (second info area, sex icon, team info, bottom buttons, third
        // container).
        setContentView(R.layout.contact_detail);
        ImageView headImageView = (ImageView) findViewById(R.id.blog_head_iv);
        headFetcher.loadHead(account, headImageView, true);
        headImageView.setOnClickListener(this);

        baseInfoLayout = (ViewGroup) findViewById(R.id.detail_container01);

        ViewGroup df = (ViewGroup) findViewById(R.id.info_area_02);
        df.setVisibility(View.GONE);

        ImageView sImg = (ImageView) findViewById(R.id.blog_sex_iv);
        sImg.setVisibility(View.GONE);

        otherInfoLayout = (ViewGroup) findViewById(R.id.detail_container02);

        TextView signTxt = (TextView) findViewById(R.id.contact_signature_tv);

        ImageView enterChat = (ImageView) findViewById(R.id.enter_chat);
        enterChat.setOnClickListener(this);

        ViewGroup teamInfo = (ViewGroup) findViewById(R.id.team_info_area);
        ViewGroup bottom = (ViewGroup) findViewById(R.id.bottom_buttons_layout);

        ViewGroup layout = (ViewGroup) findViewById(R.id.detail_container03);
        // The chat entry is shown only when the IM ability is on and the self file-transfer option
        // is set.
        if (ContactLogic.getIns().getAbility().isIMAbility()
                && ContactLogic.getIns().getMyOtherInfo().isSelfFileTrans()) {
            enterChat.setVisibility(View.VISIBLE);
        } else {
            enterChat.setVisibility(View.GONE);
        }
        teamInfo.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);

        layout.setVisibility(View.GONE);
        findViewById(R.id.space_15).setVisibility(View.GONE);
        findViewById(R.id.space_10).setVisibility(View.VISIBLE);

        // Must come after baseInfoLayout and otherInfoLayout are found, since initOtherInfo
        // returns at once on a null container.
        initPersonalDetail();
        initLBSLayout();

        findViewById(R.id.right_iv).setVisibility(View.VISIBLE);

        initBackView(R.id.back_iv);
        initMenu();

        new TitleScrollC(this);

        PersonalContact contact = ContactLogic.getIns().getMyContact();
        TextView nameTxt = (TextView) findViewById(R.id.blog_name_tv);
        nameTxt.setText(PersonContactTools.getAtName(contact));
        signTxt.setText(contact.getSignature());
        ImageView stateImageView = (ImageView) findViewById(R.id.blog_state_iv);
        stateIconC = new StateIconC(stateImageView);
        stateIconC.updateSelfState();
    }

    /**
     * Menu items are stored as their display strings, and onPopupItemClick maps a tapped position
     * back to a command by comparing against the same strings, so both places must use the same
     * resources.
     */
    private void initMenu() {
        menuData = new ArrayList<Object>();
        menuData.add(getString(com.huawei.R.string.toLocalContact));
        menuData.add(getString(com.huawei.R.string.sendsms));

        ImageView rightButton = (ImageView) findViewById(R.id.right_iv);
        rightButton.setImageResource(R.mipmap.icon_menu);
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NoticeParams params = new NoticeParams(PersonalSettingsActivity.this, 19);
                params.setAnchor(v);
                params.setData(menuData);
                params.setListViewItemListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onPopupItemClick(position);
                    }
                });
                // Kept so onPopupItemClick can dismiss the window, or pass it to LowSDKPWHandler,
                // once an item is chosen.
                popupWindow = NoticeBox.showPopupWindow(params);
            }
        });
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * stateIconC is null until initializeComposition runs, so a status broadcast received before
     * that does nothing.
     */
    private void updateSelfState() {
        if (this.stateIconC != null) {
            this.stateIconC.updateSelfState();
        }
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData d) {
        Logger.debug("eSpaceApp", "d.result==" + d.result);
        switch (d.action) {

            case "com.huawei.espace.service.setstatus":
            case "com.huawei.espace.service.connecttoserver":
            case "com.huawei.espace.module.back_to_login_view":
                // The icon update is posted with runOnUiThread because the broadcast callback is
                // not assumed to run on the UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        updateSelfState();
                    }
                });
                break;

            case "com.huawei.espace.module.update_contact_view":
                // Payloads that are not an UpdateContactResp, and responses with an empty account,
                // are ignored.
                if (!(d.data instanceof UpdateContactResp)) {
                    break;
                }
                UpdateContactResp updateContactResp = (UpdateContactResp) d.data;
                if (TextUtils.isEmpty(updateContactResp.getAccount())) {
                    break;
                }
                // contains is a substring test, so a response account such as "a,b" also refreshes
                // the screen when this user's account is "b".
                if (updateContactResp.getAccount().contains(account)) {
                    handler.sendEmptyMessage(UPDATE_PERSONAL_INFO);
                }

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("eSpaceApp", "requestCode=" + requestCode + "resultCode=" + resultCode);
        // A cancelled result returns here without touching the location text or contacts.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SET_LOCATION) {
            // The label is reread from SelfInfoFunc; the result Intent is not read for this
            // request.
            locationTextView.setText(SelfInfoFunc.getIns().getLastLocation());
        } else if (requestCode == PICK_CONTACT && data != null) {
            // Adds the profile to the phone contact picked in the contact picker.
            new ContactExporter(this, ContactLogic.getIns().getMyContact()).appendToLocal(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Handles the location row, head photo and chat icon; the location row only gets this
        // listener when the LBS ability is on.
        switch (v.getId()) {
            case R.id.set_location_layout: {
                startActivityForResult(new Intent().setClass(this, LbsSettingActivity.class),
                        SET_LOCATION);
                break;
            }
            case R.id.blog_head_iv: {
                startPictureScanActivity();
                break;
            }

            case R.id.enter_chat: {
                ChatJumpUtil.goToChat(this, ContactLogic.getIns().getMyContact());
                EventReporter.getIns().report(StatsEvent.CLICK_PTOP, getClassName());
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unRegisterBroadcast(actions);
        super.onDestroy();
    }

    private void regBroadcast() {
        registerBroadcast(actions);
    }

    /**
     * Both LBS rows are made visible first and hidden again when the LBS ability is missing, in
     * which case neither row gets a click listener.
     */
    private void initLBSLayout() {
        Logger.debug("eSpaceApp",
                "LastLocation=" + ContactLogic.getIns().getMyOtherInfo().getLastLocation());

        locationTextView = (TextView) findViewById(R.id.location_content_txt);
        locationTextView.setText(SelfInfoFunc.getIns().getLastLocation());
        ViewGroup setLocation = (ViewGroup) findViewById(R.id.set_location_layout);
        ViewGroup peronalSettingsLbslogintipLayout = (ViewGroup) findViewById(R.id.peronal_settings_lbslogintip_layout);
        setLocation.setVisibility(View.VISIBLE);
        peronalSettingsLbslogintipLayout.setVisibility(View.VISIBLE);
        if (!ContactLogic.getIns().getAbility().isLBSAbility()) {
            setLocation.setVisibility(View.GONE);
            peronalSettingsLbslogintipLayout.setVisibility(View.GONE);
            return;
        }
        Logger.debug("eSpaceApp", "have LBS Ability!");
        setLocation.setOnClickListener(this);

        ImageView lbsLoginTipBtn = (ImageView) findViewById(R.id.set_lbslogintip_btn);
        SelfData selfData = SelfDataHandler.getIns().getSelfData();
        // The tip button starts from the stored flag; LBSOnClick flips that flag on each tap.
        lbsLoginTipBtn.setSelected(selfData.isShowLbsTip());
        peronalSettingsLbslogintipLayout.setOnClickListener(new LBSOnClick(selfData, lbsLoginTipBtn));
    }

    /**
     * Fills both info containers from PersonalSettingLogic; called while the screen is built and
     * again from handler after an update broadcast.
     */
    private void initPersonalDetail() {
        initOtherInfo(baseInfoLayout, personalSettingLogic.getBasicDetail());
        initOtherInfo(otherInfoLayout, personalSettingLogic.getContactStyle());
    }

    /**
     * The parameter shadows the field of the same name, so the container passed in is the one
     * filled. When the adapter reports no rows the container is left as it was, neither cleared
     * nor hidden. Otherwise the old rows are removed first, so repeated updates do not stack
     * duplicates, and one row is added per entry of data through getView without a recycled view.
     */
    private void initOtherInfo(ViewGroup baseInfoLayout, List<ContactDetailEntity> data) {
        if (baseInfoLayout == null || data == null) {
            return;
        }
        DetailContentAdapter adapter = new DetailContentAdapter(this, data);
        if (!adapter.isEmpty()) {
            baseInfoLayout.setVisibility(View.VISIBLE);
            baseInfoLayout.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                baseInfoLayout.addView(adapter.getView(i, null, null));
            }
        }
    }

    private void startPictureScanActivity() {
        // Ignores rapid repeat taps so the viewer is not opened twice.
        if (isFastClick()) {
            return;
        }
        PersonalContact contact = ContactLogic.getIns().getMyContact();
        if (contact == null) {
            Logger.debug("eSpaceApp", "contact null.");
            return;
        }
        // The viewer receives the contact's eSpace number, contact id and head value as extras.
        Intent intent = new Intent(this, PictureScanActivity.class);
        intent.putExtra("status", 4);
        intent.putExtra("espacenumber", contact.getEspaceNumber());
        intent.putExtra("contactid", contact.getContactId());
        intent.putExtra("head", contact.getHead());
        startActivity(intent);
    }

    /**
     * position indexes menuData and the command is chosen by string match, so an unmatched item
     * leaves cmd null. Below Jelly Bean MR1 the popup and command go to LowSDKPWHandler; from MR1
     * on the command runs at once with a null argument and the popup is dismissed here.
     */
    private void onPopupItemClick(int position) {
        Object clickItem = menuData.get(position);
        Command cmd = null;
        if (getString(com.huawei.R.string.toLocalContact).equals(clickItem)) {
            cmd = new ExportCommand();
        } else if (getString(com.huawei.R.string.sendsms).equals(clickItem)) {
            cmd = new SendSmsCommand();
        }
        if (!SDKBuild.hasJellyBeanMR1()) {
            LowSDKPWHandler handler = new LowSDKPWHandler(popupWindow, cmd);
            handler.handle();
        } else {
            if (cmd != null) {
                cmd.run(null);
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Menu command for sending an SMS; its argument is not used.
     */
    class SendSmsCommand implements Command {
        @Override
        public void run(Object argument) {
            sendSms();
        }
    }

    /**
     * Takes the first non-empty number in this order: original mobile, mobile, second mobile. For
     * example, an empty original mobile and a mobile of "123" sends to "123"; when all three are
     * empty a no-number toast is shown instead.
     */
    private void sendSms() {
        PersonalContact contact = ContactLogic.getIns().getMyContact();
        String number = contact.getOriginMobile();
        if (TextUtils.isEmpty(number)) {
            number = contact.getMobile();
        }
        if (TextUtils.isEmpty(number)) {
            number = contact.getMobile2();
        }
        if (!TextUtils.isEmpty(number)) {
            AndroidSystemUtil.sendSms(number, this, null);
        } else {
            DialogUtil.showToast(this, com.huawei.R.string.nophonenumber);
        }
    }

    /**
     * Menu command for export; it only starts the contacts permission request, and the export
     * continues in that request's onGranted callback.
     */
    class ExportCommand implements Command {

        @Override
        public void run(Object argument) {
            requestContactsPermission();
        }
    }

    /**
     * Offers two choices at fixed positions: 0 creates a new phone contact from the profile, 1
     * opens the picker to add the profile to an existing contact.
     */
    private void exportToLocal(final PersonalContact contact) {
        List<Object> l = new ArrayList<>();
        l.add(getString(com.huawei.R.string.createcontact));
        l.add(getString(com.huawei.R.string.addtocontact));
        final SimpleListDialog dialog = new SimpleListDialog(this, l);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is closed before acting, so the picker or the new-contact screen
                // opens over the activity rather than over the dialog.
                dialog.dismiss();
                switch (position) {
                    case 0:
                        new ContactExporter(PersonalSettingsActivity.this, contact).createPhoneContact();
                        break;
                    case 1:
                        pickLocalContactForResult(PersonalSettingsActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * The picker is started only if some app resolves ACTION_PICK on contacts, otherwise a toast
     * is shown; NO_HISTORY keeps the picker out of the back stack once left. The chosen contact
     * comes back in onActivityResult under PICK_CONTACT.
     */
    private void pickLocalContactForResult(BaseActivity activity) {
        Logger.debug("eSpaceApp", "");
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, PICK_CONTACT);
        } else {
            EspaceToast.showToast(activity, com.huawei.R.string.no_app_for_action);
        }
    }

    /**
     * onGranted reads the user's contact when permission is granted, so the export uses the data
     * current at that moment; onDenied only logs and shows the no-permission dialog.
     */
    private void requestContactsPermission() {
        NewPermissionUtils.permission("android.permission.READ_CONTACTS")
                .callback(new NewPermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        PersonalContact contact = ContactLogic.getIns().getMyContact();
                        exportToLocal(contact);
                    }

                    @Override
                    public void onDenied() {
                        Logger.info("eSpaceApp", "contacts permission denied");
                        PermissionUtils.showNoPermissionDialog(com.huawei.R.string.apply_for_contact_permission, 0);
                    }
                }).request();
    }

    /**
     * A static nested class, so the listener keeps no reference to the activity, only the SelfData
     * and button it was given.
     */
    private static class LBSOnClick implements View.OnClickListener {
        private SelfData selfData;

        private ImageView lbsLoginTipBtn;

        LBSOnClick(SelfData selfData, ImageView lbsLoginTipBtn) {
            this.selfData = selfData;
            this.lbsLoginTipBtn = lbsLoginTipBtn;
        }

        @Override
        public void onClick(View v) {
            // Inverts the stored flag and then reads it back for the button, so the button always
            // shows what SelfData holds.
            boolean isShowLbsTip = selfData.isShowLbsTip();
            selfData.setShowLbsTip(!isShowLbsTip);
            lbsLoginTipBtn.setSelected(selfData.isShowLbsTip());
        }
    }

    @Override
    public void clearData() {

    }

}
