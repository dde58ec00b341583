/*
 * Runs the add-friend flow: it shows a friend-invite notice, lets the user pick or create a
 * personal team, sends add-friend or reply requests through the service proxy, and reacts to the
 * local broadcasts that carry the responses. The constructor registers a receiver for four
 * actions. Each receiver callback matches a response against the id kept from its request
 * (acceptId, rejectId, searchId, Logic.addFriendId) and posts a message code to a Handler, which
 * shows toasts and error prompts or fills contact details into the invite dialog. Logic owns the
 * team dialog and the newTeam flag, which sending and failure handling both read.
 */
package com.huawei.espace.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.StrangerManager;
import com.huawei.data.AddFriendResp;
import com.huawei.data.ExecuteResult;
import com.huawei.data.PersonalTeam;
import com.huawei.data.SearchContactsResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.People;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.Services;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.msghandler.im.AddFriendHandler;
import com.huawei.msghandler.im.AddFriendReplyHandler;
import com.huawei.os.ActivityStack;
import com.huawei.service.ServiceProxy;

import java.util.List;

public class AddFriendDialog
{
    /**
     * Request ids used to match incoming responses; DEFAULT_VALUE means no request of that kind is
     * outstanding, and preHandleBroadcast then rejects every response for it.
     */
    private int acceptId = DEFAULT_VALUE;

    private int rejectId = DEFAULT_VALUE;

    private int searchId = DEFAULT_VALUE;

    /**
     * Kept so that unRegister can pass the same receiver instance it registered.
     */
    private BaseReceiver receiver;
    
    private Dialog friInviteDialog;

    /**
     * The same action array is passed to both registerBroadcast and unRegisterBroadcast.
     */
    private String[] broads;

    /**
     * The contact shown in the invite dialog. It is replaced by the cached copy when that copy is
     * complete, and the button listeners read this field when clicked, not when created.
     */
    private PersonalContact contact;

    /**
     * Bound to the looper of the thread that constructs this object, so the UI work in
     * handleMessage runs there and not on the broadcast thread.
     */
    private Handler handler;

    /**
     * Sentinel for "no request sent"; it is chosen outside the range of ids returned by service
     * calls only by convention, since preHandleBroadcast treats it as invalid.
     */
    private static final int DEFAULT_VALUE = -199;

    /** 接受好友邀请返回情况 **/
    protected static final int ADD_FRIEND_BE_INVITED = 22;

    /**
     * Message codes posted by the receiver and switched on in the handler; ADD_FRIEND_BE_INVITED
     * shares its toast with ADD_FRIEND_SUCCESS.
     */
    private static final int ADD_FRIEND_SUCCESS = 8;

    private static final int ADD_GROUP_SUCCESS = 9;

    private static final int ERROR_REQUEST = 10;

    private static final int ERROR_RESPONSE = 11;

    // 添加好友返回失败
    private static final int ADD_FAIL = 16;

    private static final int SERACH_CONTACT_RESPONSE = 17;

    // 关闭处理中提示框
    private static final int COLSE_PROCESSING = 50;

    /**
     * Click action for the public two-argument showPersonalTeamsDialog, which sends nothing
     * itself; it must be set before that method is called or the dialog gets a null listener.
     */
    private View.OnClickListener selectGroupClickListener;

    private Logic logic = new Logic();
    
    /**
     * Inserted into the success toast; it is overwritten by each showPersonalTeamsDialog call, so
     * the toast uses the name from the latest team dialog.
     */
    private String displayName;

    /**
     * Registration happens at construction so that responses to requests sent later by this
     * instance are not missed.
     */
    public AddFriendDialog()
    {
        register();
    }

    public void setSelectGroupClickListener(
            View.OnClickListener selectGroupClickListener)
    {
        this.selectGroupClickListener = selectGroupClickListener;
    }

    /**
     * Convenience overload that always requests notification of the invited party.
     */
    void showPersonalTeamsDialog(Context context,
            String eSpaceNumber,
            String nickName,
            String displayName)
    {
        showPersonalTeamsDialog(context, eSpaceNumber, nickName, displayName, true);
    }

    /**
     * Resets newTeam so that a previously created team does not force the create-team branch in
     * Logic.addFriend, and closes any earlier team dialog before Logic replaces its reference.
     */
    public void showPersonalTeamsDialog(final Context context,
            String displayName)
    {
        logic.newTeam = false;
        this.displayName = displayName;
        logic.close();
        logic.showPersonalTeamsDialog(context,
                false,
                selectGroupClickListener);
    }

    /**
     * The listener captures number, nickname and notify, so the add request goes out only when the
     * user confirms in the team dialog, using whichever team is current at that moment.
     */
    private void showPersonalTeamsDialog(final Context context,
            final String eSpaceNumber,
            final String nickName,
            String displayName,
            final boolean notify)
    {
        logic.newTeam = false;
        this.displayName = displayName;
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendAddFriend(context, eSpaceNumber, nickName, notify);
            }
        };
        logic.close();
        logic.showPersonalTeamsDialog(context, false, listener);
    }

    private void showAddFriendToast(int resId)
    {
        logic.showAddFriendToast(resId, displayName);
    }

    /**
     * Uses the cached contact when it holds full info; otherwise it shows the partial contact at
     * once and starts a stranger search whose response later fills name, department and head image
     * into the open dialog. Buttons: the single button opens contact details, the right button
     * moves on to team selection, and the left button sends a rejection.
     */
    public void showFriendInviteDialog(final Context context,
            PersonalContact contact)
    {
        if (context == null || contact == null)
        {
            return;
        }

        this.contact = contact;
        PersonalContact pc = Helper.find(contact);
        if (pc != null && pc.isAllInfo())
        {
            this.contact = pc;
        }
        else
        {
            // searchId is set here, and handleSearchContact ignores any search response with
            // another id.
            searchContact(contact);
        }

        NoticeParams params = Helper.makeUp(context, this.contact);
        // Clearing the reference lets a late search response find no dialog; showContactDetail
        // returns early on a null dialog.
        params.setDialogDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface arg0)
            {
                friInviteDialog = null;
            }
        });

        params.setSingleButtonListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // friInviteDialog is only assigned after NoticeBox.showDialog returns, which is
                // before any click can happen.
                friInviteDialog.dismiss();
                // Going to the detail page ends this dialog's use, so the broadcast receiver is
                // released here.
                unRegister();
                String eSpacenumber = AddFriendDialog.this.contact.getEspaceNumber();
                People p =new People(eSpacenumber,People.TYPE_ESPACE);
                ContactDetailLogic.goToContactDetailActivity(context, p);
            }
        });

        params.setRightButtonListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                friInviteDialog.dismiss();
                // A true result means a limit dialog was shown instead, so team selection is
                // skipped.
                if (DialogUtil.ContactU.showContactLimitDlg(context))
                {
                    return;
                }
                String espaceNumber = AddFriendDialog.this.contact.getEspaceNumber();
                // Re-adding an existing contact is blocked with a message rather than sent to the
                // server.
                if (ContactLogic.getIns().isInMyContacts(espaceNumber))
                {
                    String msg = context.getString(R.string.contact_already_exist);
                    DialogUtil.showSingleButtonDialog(context, msg);
                    return;
                }
                String displayName = ContactTools.getDisplayName(AddFriendDialog.this.contact);
                showPersonalTeamsDialog(context, espaceNumber, null, displayName);
            }
        });

        params.setLeftButtonListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String espaceNumber = AddFriendDialog.this.contact.getEspaceNumber();
                // Sends a rejection; with isAgree false, Logic.getCurrentTeamId yields an empty
                // team id.
                sendAddFriendReply(AddFriendDialog.this.displayName, espaceNumber, false);
                friInviteDialog.dismiss();
            }
        });
        this.friInviteDialog = NoticeBox.showDialog(params);
    }

    /**
     * Static so it can fill any dialog whose layout holds the headimage, textview01 and textview02
     * ids; it is used on the invite dialog once a search response arrives.
     */
    public static void showContactDetail(Dialog dialog, PersonalContact contact)
    {
        if (dialog == null || contact == null)
        {
            return;
        }

        ImageView logo = (ImageView) dialog.findViewById(com.huawei.espacev2.R.id.headimage);
        TextView txtName = (TextView) dialog.findViewById(com.huawei.espacev2.R.id.textview01);
        TextView txtDep = (TextView) dialog.findViewById(com.huawei.espacev2.R.id.textview02);

        txtName.setText(ContactTools.getDisplayName(contact));
        txtDep.setText(contact.getDepartment());

        new ContactHeadFetcher(dialog.getContext()).loadHead(contact,
                logo,
                false);
    }

    /**
     * Returns null when Logic rejects the input (empty or duplicate group name) or when no request
     * could be sent; otherwise the returned result carries the id matched by handleAddFriend.
     */
    public ExecuteResult sendAddFriend(Context context,
            String eSpaceNumber,
            String nickName,
            boolean notify)
    {
        return logic.addFriend(context, eSpaceNumber, nickName, notify);
    }

    /**
     * Returns without sending when no service proxy is available. The request id is stored in
     * rejectId, so handleRejectFriInvite reacts only to the response for this request.
     */
    private void sendAddFriendReply(final String nickName,
            final String jid,
            boolean isAgree)
    {
        ServiceProxy p = Helper.service();
        if (p == null)
        {
            return;
        }

        AddFriendReplyHandler.Builder build = new AddFriendReplyHandler.Builder();
        build.setFrom(CommonVariables.getIns().getUserAccount());
        build.setTeamId(logic.getCurrentTeamId(isAgree));
        build.setJid(jid);
        build.setNickName(nickName);
        build.setAgree(isAgree);
        this.rejectId = p.addFriendReply(build).getId();
    }

    /**
     * Needs a current activity to show anything. If a new team was being created, the failure is
     * offered as a retry and the receiver stays registered for the retried request; otherwise the
     * server error is shown and the receiver is released.
     */
    public void showAddFriendFailPrompt(BaseResponseData data)
    {
        Activity activity = ActivityStack.getIns().getCurActivity();
        if (activity == null)
        {
            Logger.debug("eSpaceApp", "input activity is null!");
            return;
        }

        if (logic.newTeam)
        {
            showAddGroupFail(activity);
        }
        else
        {
            if (data == null)
            {
                Logger.debug("eSpaceApp", "BaseResponseData is null!");
                return;
            }
            showAddFriendFailCommon(data);
            unRegister();
        }
    }

    /**
     * The "try again" button re-shows the team dialog that Logic closed but still holds, so the
     * user can confirm the same team name again.
     */
    private void showAddGroupFail(Context context)
    {
        ConfirmDialog dialog = new ConfirmDialog(context, R.string.new_label_fail);
        dialog.setRightButtonListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                logic.show(); // 显示
            }
        });
        dialog.setRightText(R.string.try_again);
        dialog.show();
    }

    private void showAddFriendFailCommon(BaseResponseData data)
    {
        Helper.onResponseError(data);
    }

    /**
     * Accepts a response only when a request of this kind was sent and the ids match. For example,
     * with id -199 nothing was sent and the response is dropped; with id 5 and data id 7 the
     * response belongs to another request.
     */
    private boolean preHandleBroadcast(BaseResponseData data, int id)
    {
        /** 前置条件验证 **/
        if (data == null)
        {
            return false;
        }
        /** id值合法性校验 **/
        if (id == DEFAULT_VALUE)
        {
            return false;
        }
        /** data的id值与参数的id值校验 **/
        if (data.getBaseId() != id)
        {
            return false;
        }
        return true;
    }

    private void searchContact(PersonalContact item)
    {
        searchId = Helper.search(item);
    }

    /**
     * The four actions correspond one to one to the branches in AddFriendReceiver.onReceive.
     */
    private void register()
    {
        broads = new String[] { "com.huawei.espace.service.addfriend",
                "com.huawei.espace.service.regjectFriendResp",
                "com.huawei.espace.service.acceptFriendResp",
                "com.huawei.espace.service.search" };
        receiver = new AddFriendReceiver();
        LocalBroadcast.getIns().registerBroadcast(receiver, broads);
        handler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                Logger.debug("eSpaceApp", "msg.what=" + msg.what);
                switch (msg.what)
                {
                    case ADD_GROUP_SUCCESS:
                        showAddFriendToast(R.string.group_add_success);
                        break;
                    // Both codes show the same toast, whose format takes the shortened display
                    // name and the team name.
                    case ADD_FRIEND_BE_INVITED:// 邀请
                    case ADD_FRIEND_SUCCESS:// 加好友
                        showAddFriendToast(R.string.search_add_group);
                        break;
                    case ADD_FAIL:
                        BaseResponseData data = (BaseResponseData) msg.obj;
                        showAddFriendFailPrompt(data);
                        break;
                    // Closes the processing dialog opened by Logic.addFriend after sending.
                    case COLSE_PROCESSING:
                        DialogCache.getIns().close();
                        break;
                    // arg1 carries the transport result code from the broadcast.
                    case ERROR_REQUEST:
                        int err = msg.arg1;
                        RequestErrorCodeHandler.getIns().handleReqErrorCode(err);
                        Logger.debug("eSpaceApp",
                                "request error occur,error code is " + err);
                        break;
                    case ERROR_RESPONSE:
                        BaseResponseData response = (BaseResponseData) msg.obj;
                        Helper.onResponseError(response);
                        break;
                    case SERACH_CONTACT_RESPONSE:
                        PersonalContact p = (PersonalContact) msg.obj;
                        showContactDetail(friInviteDialog, p);
                        break;
                }
            }
        };
    }

    /**
     * Unregistration runs on a pool thread, so this returns before it takes effect; broadcasts
     * arriving in between are still filtered by the id checks.
     */
    public void unRegister()
    {
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
        {
            @Override
            public void run()
            {
                LocalBroadcast.getIns().unRegisterBroadcast(receiver, broads);
                Logger.debug("eSpaceApp", "unregister success.");
            }
        });
    }

    /**
     * Runs outside the UI thread, so every visible effect is passed to the handler as a message.
     */
    private class AddFriendReceiver implements BaseReceiver
    {
        @Override
        public void onReceive(String action, BaseData value)
        {
            if (value == null
                    || !(value instanceof LocalBroadcast.ReceiveData))
            {
                return;
            }
            LocalBroadcast.ReceiveData receiveData = (LocalBroadcast.ReceiveData) value;
            if ("com.huawei.espace.service.acceptFriendResp".equals(receiveData.action))
            {
                handleAcceptFriInvite(receiveData);
            }
            else if ("com.huawei.espace.service.regjectFriendResp".equals(receiveData.action))
            {
                handleRejectFriInvite(receiveData);
            }
            else if ("com.huawei.espace.service.addfriend".equals(receiveData.action))
            {
                handleAddFriend(receiveData);
            }
            else if ("com.huawei.espace.service.search".equals(receiveData.action))
            {
                handleSearchContact(receiveData);
            }
            else
            {
                Logger.error("eSpaceApp", "Not support");
            }
        }

        /**
         * A result other than 1 is a request-level failure; if the result is 1, the server status
         * is checked next, and only a success status counts as acceptance.
         */
        private void handleAcceptFriInvite(LocalBroadcast.ReceiveData receiveData)
        {
            if (!preHandleBroadcast(receiveData.data, acceptId))
            {
                return;
            }
            // 失败处理
            if (1 != receiveData.result)
            {
                handleRequestError(receiveData.result);
            }
            // 判断是否是success
            else if (!Helper.success(receiveData.data))
            {
                handleResponseError(receiveData.data);
            }
            else
            {
                // 邀请成功
                handler.sendEmptyMessage(AddFriendDialog.ADD_FRIEND_BE_INVITED);
            }
            // Any outcome that passed the id check ends this instance's interest in broadcasts.
            unRegister();
        }

        private void handleRejectFriInvite(LocalBroadcast.ReceiveData receiveData)
        {
            if (!preHandleBroadcast(receiveData.data, rejectId))
            {
                return;
            }
            if (1 != receiveData.result)
            {
                handleRequestError(receiveData.result);
            }
            unRegister();
        }

        /**
         * The processing dialog is closed before the id check, so any add-friend broadcast closes
         * it.
         */
        private void handleAddFriend(LocalBroadcast.ReceiveData data)
        {
            // 关闭处理中提示框
            handler.sendEmptyMessage(COLSE_PROCESSING);
            // 前置条件验证
            if (Helper.success(data))
            {
                if (!preHandleBroadcast(data.data, logic.addFriendId))
                {
                    return;
                }
                // 数据格式验证
                if (!(data.data instanceof AddFriendResp))
                {
                    return;
                }
                AddFriendResp response = (AddFriendResp) data.data;
                // With a success status, the answer picks the toast: empty or "accept" gives the
                // friend toast and "groupAddSuccess" the group toast; any other answer shows
                // nothing but still releases the receiver.
                if (Helper.success(response))
                {
                    if (Helper.addFriendSuccess(response))
                    {
                        handler.sendEmptyMessage(ADD_FRIEND_SUCCESS);
                    }
                    else if (Helper.addGroupSuccess(response))
                    {
                        handler.sendEmptyMessage(ADD_GROUP_SUCCESS);
                    }
                    unRegister();
                    return;
                }
                // A failure status is passed on without unregistering; showAddFriendFailPrompt
                // decides whether to release the receiver or keep it for a retry.
                sendMessage(data.data, ADD_FAIL);
            }
            else
            {
                // A transport failure is reported and the receiver released.
                handleRequestError(data.result);
                unRegister();
            }
        }

        /**
         * Only the first search hit is used, and it is looked up again in the contact cache; if it
         * is not cached the message carries null and showContactDetail ignores it.
         */
        private void handleSearchContact(LocalBroadcast.ReceiveData receiveData)
        {
            BaseResponseData data = receiveData.data;
            if (data == null || data.getBaseId() != searchId)
            {
                return;
            }
            if (1 == receiveData.result)
            {
                if (!Helper.success(data))
                {
                    return;
                }
                if (!SearchContactsResp.class.isInstance(data))
                {
                    return;
                }
                SearchContactsResp resp = (SearchContactsResp) data;
                List<PersonalContact> contacts = resp.getContacts();
                if (contacts != null && !contacts.isEmpty())
                {
                    PersonalContact found = Helper.find(contacts.get(0));
                    sendMessage(found, SERACH_CONTACT_RESPONSE);
                }
            }
        }

        /**
         * The error code travels in arg1 so that the handler can give it to
         * RequestErrorCodeHandler.
         */
        private void handleRequestError(int err)
        {
            Message msg = new Message();
            msg.what = ERROR_REQUEST;
            msg.arg1 = err;
            handler.sendMessage(msg);
        }

        private void handleResponseError(BaseResponseData data)
        {
            Message msg = new Message();
            msg.what = ERROR_RESPONSE;
            msg.obj = data;
            handler.sendMessage(msg);
        }

        private void sendMessage(Object obj, int what)
        {
            Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * Static wrappers that keep the dialog code away from singleton lookups and response-code
     * checks.
     */
    static final class Helper
    {
        private Helper()
        {
            // empty
        }

        /**
         * Builds the invite notice with an add button on the right and a cancel button on the
         * left, and attaches the contact for display.
         */
        static NoticeParams makeUp(Context context, PersonalContact contact)
        {
            NoticeParams params = new NoticeParams(context, 36);
            params.setMessage(context.getString(R.string.add_friend_invite));
            String textRight = context.getString(R.string.btn_add);
            params.setRightButtonText(textRight);

            String leftStr = context.getString(R.string.btn_cancel);
            params.setLeftButtonText(leftStr);
            params.setPersonalContact(contact);
            return params;
        }

        /**
         * Builds an unsaved team object holding only index and name, used to mark a newly typed
         * team as current.
         */
        static PersonalTeam makeUp(int teamIndex, String teamName)
        {
            PersonalTeam team = new PersonalTeam();
            team.setTeamIndex(teamIndex);
            team.setTeamName(teamName);
            return team;
        }

        /**
         * Looks the contact up by its number in the contact cache; the result is null when it is
         * not cached.
         */
        static PersonalContact find(PersonalContact contact)
        {
            String number = contact.getEspaceNumber();
            return ContactCache.getIns().getContactByAccount(number);
        }

        /**
         * Returns the id of the started search, which handleSearchContact compares with incoming
         * responses.
         */
        static int search(PersonalContact contact)
        {
            String number = contact.getEspaceNumber();
            return StrangerManager.getIns().searchStrangerWithEspaceNumber(number);
        }

        static ServiceProxy service()
        {
            return Services.getService();
        }

        /**
         * Transport result 1 means the request was processed; any other value is treated as a
         * request error.
         */
        static boolean success(LocalBroadcast.ReceiveData data)
        {
            return 1 == data.result;
        }

        static boolean success(BaseResponseData data)
        {
            return ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(data.getStatus());
        }

        static void onResponseError(BaseResponseData data)
        {
            String desc = data.getDesc();
            ResponseCodeHandler.ResponseCode status = data.getStatus();
            ResponseErrorCodeHandler.getIns().handleError(status, desc);
        }

        /**
         * Case-insensitive; a null or empty answer also counts as accepted.
         */
        static boolean addFriendSuccess(AddFriendResp resp)
        {
            String answer = resp.getAnswer();
            return TextUtils.isEmpty(answer) || "accept".equalsIgnoreCase(answer);
        }

        static boolean addGroupSuccess(AddFriendResp resp)
        {
            String answer = resp.getAnswer();
            return "groupAddSuccess".equalsIgnoreCase(answer);
        }
    }

    /**
     * Holds the team dialog between the send, failure and retry steps; newTeam records whether the
     * last send also created a team from the edit box text.
     */
    static class Logic
    {
        int addFriendId = DEFAULT_VALUE;

        PersonalTeamDialog teamDialog;

        private boolean newTeam = false;

        /**
         * The dialog is shown only when initAddTeamLayout reports success; otherwise it is created
         * but not shown.
         */
        void showPersonalTeamsDialog(Context context,
                boolean defulatOpean,
                View.OnClickListener listener)
        {
            teamDialog = new PersonalTeamDialog(context, listener, defulatOpean);
            boolean isOkay = teamDialog.initAddTeamLayout(context);
            if (isOkay)
            {
                teamDialog.initTeamList(context);
                teamDialog.show();
            }
        }

        void close()
        {
            if (teamDialog != null)
            {
                teamDialog.close();
            }
        }

        void show()
        {
            if (teamDialog != null)
            {
                teamDialog.show();
            }
        }

        /**
         * Marks the typed team as the dialog's current team, so later toasts and getCurrentTeam
         * return it.
         */
        void saveNewTeam(int teamIndex, String teamName)
        {
            if (teamDialog != null)
            {
                teamDialog.setCurTeam(Helper.makeUp(teamIndex, teamName));
            }
        }

        String getEditBoxString()
        {
            return teamDialog == null ? null : teamDialog.getEditBoxString();
        }

        PersonalTeam getCurrentTeam()
        {
            return teamDialog == null ? null : teamDialog.getCurTeam();
        }

        /**
         * Returns an empty id for a rejection or when no team is selected.
         */
        String getCurrentTeamId(boolean agree)
        {
            if (!agree)
            {
                return "";
            }
            PersonalTeam team = getCurrentTeam();
            return team == null ? "" : team.getTeamId();
        }

        /**
         * Closes the processing dialog, then formats the message. The group-success text takes
         * only the team name; the other texts take the shortened display name and then the team
         * name. The team name becomes "" when no team is selected or its name is null.
         */
        void showAddFriendToast(int resId, String displayName)
        {
            DialogCache.getIns().close();

            String str = "";
            PersonalTeam team = getCurrentTeam();
            if (team != null)
            {
                str = ContactTools.getPersonalTeamName(team);
                if (str == null)
                {
                    str = "";
                }
            }
            String string = LocContext.getString(resId);
            if ( resId == R.string.group_add_success)
            {
                string = String.format(string, str);
            }
            else {
                string = String.format(string, compressLengthOfDisplayName(displayName),str);
            }
            DialogUtil.showToast(LocContext.getContext(), string);
        }
        
        /**
         * Names longer than 15 characters are cut to their first 14 characters plus "...". For
         * example, a 20-character name becomes 14 characters followed by "...", and a 15-character
         * name is left unchanged. A null name is returned as is.
         */
        private String compressLengthOfDisplayName(String displayName){
            if(displayName != null && displayName.length() > 15){//保证名称在十五个字符以内
                        displayName = displayName.subSequence(0, 14).toString() + "...";
              }
            return displayName;
        }
        
        /**
         * The target group is chosen in order. An existing selected team, unless a new team was
         * just created, gives its team id. If creating groups is allowed, the edit box text is
         * used as a new group name. Otherwise the group is null and nothing is sent.
         */
        ExecuteResult addFriend(Context context,
                String eSpaceNumber,
                String nickName,
                boolean notify)
        {
            ExecuteResult result = null;

            PersonalTeam team = getCurrentTeam();
            String groupId;

            // On a retry after a failed team creation, newTeam is still true, so this branch is
            // skipped and the edit box text is checked and saved again.
            if (team != null && !newTeam)
            {
                groupId = team.getTeamId();
                newTeam = false;
            }
            else if (ContactLogic.getIns().getAbility().isCreateNewGroupAbility())
            {
                groupId = getEditBoxString();
                // An empty name or one that already exists is refused with a dialog, and null is
                // returned with the team dialog still open.
                if (TextUtils.isEmpty(groupId))
                {
                    Logger.debug("eSpaceApp", "input is null!");
                    // 请输入分组名
                    DialogUtil.showSingleButtonDialog(context,
                            LocContext.getString(R.string.input_name));
                    return null;
                }
                if (ContactTools.isPersonalTeamNameExist(groupId))
                {
                    // 分组已存在
                    DialogUtil.showSingleButtonDialog(context,
                            LocContext.getString(R.string.group_already_exist));
                    return null;
                }
                saveNewTeam(ContactTools.getAddContactTeamIdx(), groupId);
                newTeam = true;
            }
            else
            {
                groupId = null;
            }

            // 发送后添加成功后根据广播展示Toast信息,移除提示
            close();
            Logger.debug("eSpaceApp", "groupId#" + groupId + ";newTeam#" + newTeam);
            ServiceProxy service = Helper.service();
            // Without a service or a group, nothing is sent and null is returned. When a request
            // is sent, the processing dialog is tied to the result, and the id is stored for
            // handleAddFriend to match.
            if (service != null && groupId != null)
            {
                AddFriendHandler.Builder build = new AddFriendHandler.Builder();
                build.setFrom(CommonVariables.getIns().getUserAccount());
                build.setJid(eSpaceNumber).setNickName(nickName);
                build.setGroup(groupId).setNotify(notify);
                result = service.addFriend(build, newTeam);
                DialogUtil.showProcessDialog(context,
                        LocContext.getString(R.string.msg_operating),
                        result);
                addFriendId = result.getId();
            }
            return result;
        }
    }
}
