/*
 * Shows one contact's detail screen. The contact comes from the launching intent and fills a
 * header (head image, name, signature, sex, state) and cards for basic info, phone numbers, video
 * numbers, other and extended info, and teams. It then asks the server for a fuller record by
 * account, email or bound number. Server and broadcast events reach onBroadcastReceive and the
 * work-circle receiver, and most are passed on as message codes to myHandler so that view updates
 * run on the thread that created the handler. currentContact is the state every show method reads;
 * a search response whose base id equals searchId replaces it and redraws. initializeComposition
 * reads currentContact and calls setMenuItemVisible, so it relies on initializeData having set the
 * contact and on initMenu having created menuData first.
 */
package com.huawei.espace.module.contactdetail.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.common.LocalBroadcast.ReceiveData;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.PersonContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.contacts.StrangerManager;
import com.huawei.data.AddFriendResp;
import com.huawei.data.SearchContactsResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.data.entity.ContactDetailEntity;
import com.huawei.espace.data.entity.ContactTeam;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.ui.PictureScanActivity;
import com.huawei.espace.module.contactdetail.adapter.DetailContentAdapter;
import com.huawei.espace.module.contactdetail.adapter.PersonalGroupAdapter;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.contactdetail.logic.ContactExporter;
import com.huawei.espace.module.contactdetail.logic.SexIconC;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.setting.ui.PersonalSettingsActivity;
import com.huawei.espace.module.topic.logic.TopicLogic;
import com.huawei.espace.module.topic.ui.CircleSettingActivity;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.util.WaterMarkUtil;
import com.huawei.espace.widget.circle.CircleInviteOpt;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.espacev2.R;
import com.huawei.lang.Command;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.TopicData;
import com.huawei.module.topic.Topics;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.os.ActivityStack;
import com.huawei.os.SDKBuild;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.StatsEvent;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.widget.EspaceToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 联系人详细信息
 */
public
class ContactDetailActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult by pickLocalContactForResult and matched in
     * onActivityResult; the codes after it are the message codes myHandler switches on.
     */
    private static final int PICK_CONTACT = 1;
    private static final int SEARCH_CONTACT = 2;
    private static final int ADD_FRIEND_SUCCESS = 3;
    private static final int UPDATE_CONTACT_STATUS = 4;
    private static final int UPDATE_IM_ABILITY = 5;
    private static final int DELETE_FRIEND = 6;
    private static final int UPDATE_CONTACT_TEAM = 7;
    private static final int GET_WORKD_CIRCLE_END = 8;
    private static final int ADD_WATER_MARK_MSG = 9;
    /**
     * The work-circle receiver is registered with this array in initWorkCircleBroadcast and
     * unregistered with the same array in onDestroy, and its switch handles exactly these two
     * actions.
     */
    static final String[] ACTIONS = {
            "com.huawei.espace.action_search_topic",
            "circle_notify_invite_list_changed"
    };
    /**
     * Tells showOrHideBottomButton which button to refresh before it recomputes the bottom bar;
     * NoButton matches neither branch, so passing it only recomputes the bar's visibility.
     */
    private enum BottomButton {
        WorkCircleBtn,
        AddDeleteFriend,
        NoButton,
    }
    /**
     * Created in initParams before initContact uses it; it resolves the intent's contact object
     * and builds the entity lists for each card.
     */
    ContactDetailLogic detailTools;

    private ImageView stateIv;

    private ImageView sexIv;

    private TextView nameTv;

    /**
     * Shared state for every show method; set in initContact and replaced in handleLoadContact. It
     * stays null when the intent had no contact or getContact returned null.
     */
    private PersonalContact currentContact;

    /**
     * The popup from the most recent menu tap, kept so onPopupItemClick can dismiss it after
     * running the chosen command.
     */
    private PopupWindow popupWindow;

    private ImageView headIv;

    /**
     * Four thumbnail slots that refreshWorkCircle fills in order through getImageViewByIndex; any
     * slot left unused is set to GONE.
     */
    private ImageView circleIv01;
    private ImageView circleIv02;
    private ImageView circleIv03;
    private ImageView circleIv04;

    /**
     * 获取朋友圈相关的消息
     */
    private List<Topic> topicList = new ArrayList<Topic>();

    /* 通讯组区域 */
    private LinearLayout teamArea;

    /**
     * Outer container of the basic-info card; showBasicDetail hides it whenever the basic detail
     * adapter is empty.
     */
    private ViewGroup infoAreaFirstCollegeCircle;

    /* 基本信息区域 */
    private ViewGroup infoArea01;

    /* 朋友圈信息区域位置 */
    private ViewGroup infoArea02;

    /* 手机号区域 */
    private ViewGroup numbersAreaOuter;

    /* 号码区域 */
    private ViewGroup numbersArea;

    /* 视频号码区域 */
    private ViewGroup videoNumberAreaOuter;

    /* 视频号码区域 */
    private ViewGroup videoNumberArea;

    /**
     * Card for the other-detail rows, rebuilt by showOtherDetail; it is also one of the three
     * areas that get a watermark background.
     */
    private ViewGroup infoAreaSecond;

    /**
     * Card for the extended-info rows, rebuilt by showOtherInfoDetail.
     */
    private ViewGroup infoAreaThird;

    /**
     * Inner container of infoArea01 that holds the basic rows; it is emptied before each refill.
     */
    private ViewGroup infoArea01Inner;

    /**
     * Created in initBroadcast with myHandler. It carries out invite, accept, add-friend and
     * delete-friend requests and is also handed to the team adapter.
     */
    private CircleInviteOpt circleInviteOpt;

    /**
     * Read from the intent extra in initParams; updateContactState only counts it when a service
     * is available.
     */
    private boolean fromSearch = false;

    /**
     * Read from the isFromGroup intent extra; when true, updateContactState passes isSearch as
     * true whatever fromSearch is.
     */
    private boolean fromGroup = false;

    /**
     * Holds both bottom buttons; showOrHideBottomButton hides it only when the delete layout and
     * the work-circle layout are both GONE.
     */
    ViewGroup mBottomButtonsLayout;

    /**
     * Shown by showPhoneList whenever any phone number exists; tapping it opens a dialog listing
     * all of the contact's numbers.
     */
    TextView mShowAllPhoneNumbers;

    TextView mShowAllVideoNumbers;

    private TextView mSignature;

    private ViewGroup mgroupInfoAreaLayout;

    /**
     * Set in initBroadcast and passed unchanged to unRegisterBroadcast in onDestroy, so the
     * registration and unregistration lists match.
     */
    private String[] actionNames;

    /**
     * Id of the most recent search request. handleSearchContact drops any response whose base id
     * differs, so only the answer to the latest request can replace currentContact.
     */
    private int searchId;

    // 删除好友按钮
    private Button deleteButton;

    /**
     * Its visibility, together with workCircleQueryLayout's, decides whether the whole bottom bar
     * shows.
     */
    private ViewGroup deleteButtonLayout;

    /**
     * Bottom button whose text and enabled state follow the circle relation; initWorkCircle
     * decides whether a click sends or accepts an invite.
     */
    private Button workCircleQuery;
    private ViewGroup workCircleQueryLayout;

    /**
     * Stays null until showContactTeams finds at least one team. updateContactTeam returns early
     * while it is null, and showDeleteButton counts null as zero teams.
     */
    private PersonalGroupAdapter teamAdapter;
    // 头像获取工具
    private ContactHeadFetcher headFetcher;

    /**
     * Labels of the popup menu. onPopupItemClick picks a command by comparing the tapped label
     * with resource strings, so every entry must be exactly one of those strings.
     */
    private List<Object> menuData;

    /**
     * The ActivityStack call for this class is made before super.onCreate, before the base class
     * sets up this instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.getIns().popup(ContactDetailActivity.class);
        super.onCreate(savedInstanceState);
    }

    /**
     * Refills the circle thumbnails from TopicCache each time the screen comes back. It
     * dereferences currentContact, so it needs the contact to have been resolved.
     */
    @Override
    protected void onResume() {
        refreshWorkCircle();
        super.onResume();
    }

    /**
     * Order matters: initParams creates detailTools, which initContact needs to resolve the
     * contact. Broadcasts are registered last, when the contact is known.
     */
    @Override
    public void initializeData() {
        Logger.debug("eSpaceApp", "=========initializeData()====");
        initParams();
        initContact();
        initBroadcast();
    }

    /**
     * Finds all views and wires the click listener, then builds the menu, the work-circle button
     * and the thumbnail query. Those last steps read currentContact, so they must run after
     * initializeData.
     */
    @Override
    public void initializeComposition() {
        Logger.debug("eSpaceApp", "initializeComposition()=========");
        this.setContentView(R.layout.contact_detail);

        headIv = findViewById(R.id.blog_head_iv);
        stateIv = findViewById(R.id.blog_state_iv);
        nameTv = findViewById(R.id.blog_name_tv);
        mSignature = findViewById(R.id.contact_signature_tv);
        sexIv = findViewById(R.id.blog_sex_iv);

        teamArea = findViewById(R.id.ListView01);
        infoAreaFirstCollegeCircle = findViewById(R.id.detail_container01_layout);
        infoArea01 = findViewById(R.id.info_area_01);
        infoArea01Inner = infoArea01.findViewById(R.id.detail_container01);
        infoArea02 = findViewById(R.id.info_area_02);
        infoArea02.setVisibility(View.GONE);
        circleIv01 = findViewById(R.id.circle_iv_01);
        circleIv02 = findViewById(R.id.circle_iv_02);
        circleIv03 = findViewById(R.id.circle_iv_03);
        circleIv04 = findViewById(R.id.circle_iv_04);
        numbersArea = findViewById(R.id.numbers_area);
        numbersAreaOuter = findViewById(R.id.numbers_area_outer);
        // The watermark needs the real size of numbersArea, which exists only after layout, so
        // drawing waits for a global layout pass. It is skipped when the user's own info has the
        // watermark flag off.
        if (ContactLogic.getIns().getMyOtherInfo().isbWatermark()){
            numbersArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes that still report zero width or height are ignored, and the
                    // listener stays registered until a pass gives a real size.
                    if (numbersArea.getHeight() <= 0 || numbersArea.getWidth() <=0 ){
                        return;
                    }
                    // removeOnGlobalLayoutListener exists only from API 16. On older versions the
                    // listener stays attached, and each later layout with a non-zero size posts
                    // the watermark message again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        numbersArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    // Drawing is posted to myHandler and not done inside the layout callback; the
                    // handler reads the sizes of all three areas when the message runs.
                    myHandler.sendEmptyMessage(ADD_WATER_MARK_MSG);
                }
            });
        }
        videoNumberArea = findViewById(R.id.video_numbers_area);
        videoNumberAreaOuter = findViewById(R.id.video_numbers_area_layout);
        infoAreaSecond = findViewById(R.id.detail_container02);
        infoAreaThird = findViewById(R.id.detail_container03);
        mgroupInfoAreaLayout = findViewById(R.id.team_info_area);

        ImageView enterChatIv = findViewById(R.id.enter_chat);
        mShowAllPhoneNumbers = findViewById(R.id.show_contact_all_phone_number_tv);
        mShowAllVideoNumbers = findViewById(R.id.show_contact_all_video_number_tv);

        mBottomButtonsLayout = findViewById(R.id.bottom_buttons_layout);
        deleteButton = findViewById(R.id.deletecontact);
        deleteButtonLayout = findViewById(R.id.delete_friend_layout);
        workCircleQuery = findViewById(R.id.work_circle_query);
        workCircleQueryLayout = findViewById(R.id.work_circle_query_layout);

        initBackView(R.id.back_iv);

        headIv.setOnClickListener(onListener);
        deleteButton.setOnClickListener(onListener);
        enterChatIv.setOnClickListener(onListener);
        mShowAllPhoneNumbers.setOnClickListener(onListener);
        mShowAllVideoNumbers.setOnClickListener(onListener);
        infoArea02.setOnClickListener(onListener);

        // The chat icon shows only when the contact has IM ability, checked once when the views
        // are built.
        if (isMessageBtnVisible()) {
            enterChatIv.setVisibility(View.VISIBLE);
        } else {
            enterChatIv.setVisibility(View.GONE);
        }

        // initMenu must come before initWorkCircle, because initWorkCircle can call
        // setMenuItemVisible, which uses menuData.
        initMenu();
        initWorkCircle();
        getFourWorkCirclePictures();


        // Both location rows of the shared layout are always hidden on this screen.
        ViewGroup setLocationLayout = findViewById(R.id.set_location_layout);
        ViewGroup lbsLoginTipLayout = findViewById(R.id.peronal_settings_lbslogintip_layout);
        setLocationLayout.setVisibility(View.GONE);
        lbsLoginTipLayout.setVisibility(View.GONE);

        new TitleScrollC(this);
    }

    /**
     * One listener for the head image, the delete/add button, the chat icon, both show-all links
     * and the circle card; it dispatches on the view id.
     */
    private final View.OnClickListener onListener =
            new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Taps that DeviceManager.isFastClick counts as too fast are dropped for every
                    // view here.
                    if (DeviceManager.isFastClick()) {
                        return;
                    }
                    switch (view.getId()) {
                        // 进入聊天
                        case R.id.enter_chat:
                            // Opens a chat with the contact and reports a CLICK_PTOP statistics
                            // event under this class name.
                            ChatJumpUtil.goToChat(ContactDetailActivity.this, currentContact);
                            EventReporter.getIns().report(StatsEvent.CLICK_PTOP,getClassName());
                            break;
                        case R.id.deletecontact:
                            // One button serves both adding and deleting a friend;
                            // deleteOrAddFriend picks the action from the contact's current state.
                            deleteOrAddFriend();
                            break;
                        case R.id.blog_head_iv:
                            startPicScan();
                            break;
                        // 显示所有电话号码
                        case R.id.show_contact_all_phone_number_tv:
                            DialogUtil.showCallDialog(ContactDetailActivity.this,
                                    currentContact);
                            break;
                        // 显示所有视频号码
                        case R.id.show_contact_all_video_number_tv:
                            DialogUtil.showVideoDialog(ContactDetailActivity.this,
                                    currentContact);
                            break;
                        // Opens the contact's personal work-circle page, keyed by the contact's
                        // account.
                        case R.id.info_area_02:
                            TopicLogic.gotoPersonalPage(currentContact.getEspaceNumber(),
                                    ContactDetailActivity.this);
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * The delete and search responses go to myHandler with receiveData as the payload. The
     * add-friend response is checked here first and only a success is forwarded. Contact updates
     * pick their message codes in handleUpdateContact, and the back-to-login action refreshes the
     * state on the UI thread. super is called afterwards for every action.
     */
    @Override
    public void onBroadcastReceive(ReceiveData receiveData) {
        switch (receiveData.action) {
            case "com.huawei.espace.service.deletfriend":
                sendMessage(DELETE_FRIEND, receiveData);
                break;
            case "com.huawei.espace.service.addfriend":
                handleAddFriendResponse(receiveData);
                break;
            case "com.huawei.espace.module.update_contact_view":
                handleUpdateContact(receiveData);
                break;
            case "com.huawei.espace.module.back_to_login_view":
                postUpdateContactState();
                break;
            case "com.huawei.espace.service.search":
                sendMessage(SEARCH_CONTACT, receiveData);
                break;
            // 处理配置项变更通知
            case "com.huawie.espace.service.configChangeNotify":
                // A config change only posts UPDATE_IM_ABILITY, which leads to the same refresh as
                // a status change.
                myHandler.sendEmptyMessage(UPDATE_IM_ABILITY);
                break;
            default:
                break;
        }
        super.onBroadcastReceive(receiveData);
    }

    /**
     * Only the contact-picker result carrying data is handled; it appends currentContact to the
     * chosen local contact. A cancelled pick gives null data and is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("eSpaceApp", "");
        if ((PICK_CONTACT == requestCode) && (null != data)) {
            new ContactExporter(this, currentContact).appendToLocal(data);
        }
    }

    /**
     * The first full drawing of the contact starts when the service connects, through
     * preSearchContact.
     */
    @Override
    public void onEspaceServiceConnected() {
        Logger.debug("eSpaceApp", "========onEspaceServiceConnected========");
        preSearchContact();
    }

    /**
     * The refresh runs only when the self data reports it is not connected. It redraws the state
     * and the other-detail card and closes any dialog held in DialogCache.
     */
    @Override
    public void onReconnect() {
        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            updateContactState();
            showOtherDetail(currentContact);// 更新状态，同时显示其他信息
            DialogCache.getIns().close();
        }
    }

    /**
     * Undoes each registration made in initBroadcast and clears the head fetcher's listener. The
     * work-circle receiver is unregistered only under the same circle-enabled check that guarded
     * its registration.
     */
    @Override
    protected void onDestroy() {
        unRegisterBroadcast(actionNames);
        if (circleInviteOpt != null) {
            circleInviteOpt.unRegister();
        }
        if (headFetcher != null) {
            headFetcher.setListener(null);
        }
        if (ContactLogic.getIns().getAbility().isCircleEnable()) {
            WorkCircleFunc.getIns().unRegisterBroadcast(mWorkCircleReceiver, ACTIONS);
        }

        super.onDestroy();
    }

    /**
     * Empties the merged topic list that refreshWorkCircle builds up.
     */
    @Override
    public void clearData() {
        topicList.clear();
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that builds the
     * activity; every case below runs there and can touch views.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.debug("eSpaceApp", "msg = " + msg.what);
            switch (msg.what) {
                case SEARCH_CONTACT:
                    // 处理搜索联系人
                    handleSearchContact((ReceiveData) msg.obj);
                    break;
                // 处理添加好友成功
                case ADD_FRIEND_SUCCESS:
                    handleAddFriendSuccess((ReceiveData) msg.obj);
                    break;
                // A config change and a status change for this contact lead to the same refresh of
                // buttons, state and other detail.
                case UPDATE_IM_ABILITY:
                case UPDATE_CONTACT_STATUS:
                    handleAbilityCheck();
                    break;
                case DELETE_FRIEND:
                    handleDeleteFriendResponse((ReceiveData) msg.obj);
                    break;
                case UPDATE_CONTACT_TEAM:
                    handleContactSynced();
                    break;
                case GET_WORKD_CIRCLE_END:
                    refreshWorkCircle();
                    break;
                // Each of the three areas gets a watermark drawn over its current background at
                // its current size. When WaterMarkUtil returns null, that area keeps its old
                // background.
                case ADD_WATER_MARK_MSG: {
                    Drawable numberAreaDrawable = WaterMarkUtil.getWaterMarkBackground(numbersArea.getBackground(),
                            numbersArea.getWidth(), numbersArea.getHeight(), "");
                    if (numberAreaDrawable != null) {
                        UIUtil.setBackground(numbersArea, numberAreaDrawable);
                    }
                    Drawable videoNumberAreaDrawable = WaterMarkUtil.getWaterMarkBackground(videoNumberArea.getBackground(),
                            videoNumberArea.getWidth(), videoNumberArea.getHeight(), "");
                    if (videoNumberAreaDrawable != null) {
                        UIUtil.setBackground(videoNumberArea, videoNumberAreaDrawable);
                    }
                    Drawable infoAreaSecondDrawable = WaterMarkUtil.getWaterMarkBackground(infoAreaSecond.getBackground(),
                            infoAreaSecond.getWidth(), infoAreaSecond.getHeight(), "");
                    if (infoAreaSecondDrawable != null) {
                        UIUtil.setBackground(infoAreaSecond, infoAreaSecondDrawable);
                    }
                    break;
                }
                // 刷新同事圈按钮
                case 1001:
                    showOrHideBottomButton(BottomButton.WorkCircleBtn);
                    break;
                case 1002:
                    //设置Button 不可用
                    workCircleQuery.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    };

    BaseReceiver mWorkCircleReceiver;

    /**
     * Merges the cached topics for the contact into topicList, sorts it, and fills up to four
     * slots with media from media topics, in order across topics. Example: a first topic with 3
     * images and a second with 2 fill slots 0 to 2 from the first and slot 3 from the second, and
     * the second topic's last image is skipped.
     */
    private void refreshWorkCircle() {
        List<Topic> tempTopic =
                TopicCache.getIns().getTopics(currentContact.getEspaceNumber());
        Logger.debug("eSpaceApp", "[WorkCirclePicture] mTopicList size = " + tempTopic.size());
        for (Topic p : tempTopic) {
            // Removing before adding replaces an equal topic already in the list, so repeated
            // refreshes do not duplicate topics.
            topicList.remove(p);
            topicList.add(p);
        }
        TopicData.sort(topicList);
        int iPictureIndex = 0;
        for (int pos = 0; pos < topicList.size(); pos++) {

            Topic topic = topicList.get(pos);
            if (!Topic.ContentType.MEDIA.equals(topic.getContentType())) {
                // Topics whose content type is not MEDIA give no thumbnails.
                continue;
            }
            for (MediaResource resource : topic.getContents()) {
                if (iPictureIndex < 4) {
                    Logger.debug("eSpaceApp", "[WorkCirclePicture] iPictureIndex = " + iPictureIndex);
                    ImageView mediaIV = getImageViewByIndex(iPictureIndex);
                    // The slot is made visible or hidden from the contact's circle setting before
                    // its picture load is started.
                    showCircleImageView(mediaIV);
                    WorkCircleFunc.getIns().loadTopicPic(topic, resource, mediaIV);
                    iPictureIndex++;
                } else {
                    // This break only leaves the resource loop; later topics still run, but each
                    // stops here at once because the index has reached 4.
                    break;
                }
            }
        }
        Logger.debug("eSpaceApp", "isCircleBtnVisible visiable...");
        // Hides the slots that got no picture. Example: one image found leaves slots 1, 2 and 3
        // GONE.
        for (int i = iPictureIndex; i < 4; i++) {
            ImageView mediaIV = getImageViewByIndex(i);
            mediaIV.setVisibility(View.GONE);
        }
    }

    /**
     * A slot shows only when the contact has receiving circle messages enabled; otherwise it is
     * hidden, even though its picture load was started.
     */
    private void showCircleImageView( ImageView circleImage) {
        if (currentContact.isReceiveCircleMsgEnable()) {
            circleImage.setVisibility(View.VISIBLE);
        } else {
            circleImage.setVisibility(View.GONE);
        }
    }

    /**
     * Maps indices 0 to 3 to the four slots. Any other index returns the first slot, so callers
     * keep the index below 4.
     */
    private ImageView getImageViewByIndex(int index) {
        ImageView mediaIV;
        switch (index) {
            case 0:
                mediaIV = circleIv01;
                break;
            case 1:
                mediaIV = circleIv02;
                break;
            case 2:
                mediaIV = circleIv03;
                break;
            case 3:
                mediaIV = circleIv04;
                break;
            default:
                mediaIV = circleIv01;
        }
        return mediaIV;
    }

    /**
     * 处理查询联系人返回。
     * 返回信息完整则刷新界面。
     */
    private void handleSearchContact(ReceiveData receiveData) {
        BaseResponseData data = receiveData.data;
        // Responses for an older or another request carry a different base id and are dropped
        // without touching the screen.
        if ((null == data) || (data.getBaseId() != searchId)) {
            return;
        }
        // A result of 1 means the request itself got through; the server status is then checked.
        // Any other result goes to the request error handler.
        if (1 == receiveData.result) {
            if (!(data instanceof SearchContactsResp)) {
                return;
            }
            SearchContactsResp searchContactsResp = (SearchContactsResp) data;
            if (ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(searchContactsResp.getStatus())) {
                List<PersonalContact> cts = searchContactsResp.getContacts();
                // An empty contact list leaves the locally drawn contact on screen.
                if (null == cts || cts.isEmpty()) {
                    // 返回outcontacts为空
                } else {
                    // Only the first returned contact is used.
                    handleLoadContact(cts.get(0));
                }
            } else {
                ResponseErrorCodeHandler.getIns().
                        handleError(searchContactsResp.getStatus(),
                                searchContactsResp.getDesc());
            }
        } else {
            RequestErrorCodeHandler.getIns().handleReqErrorCode(receiveData.result);
        }
        // Runs for every matched response, including error responses.
        showHeadButtons();
    }

    /**
     * 处理添加好友成功
     */
    private void handleAddFriendSuccess(ReceiveData recData) {
        if (recData == null || null == recData.data) {
            Logger.debug("eSpaceApp", "handleAddFriendSuccess receiveData is null");
            return;
        }
        // Marks the contact as a friend locally, so showDeleteButton switches to the delete state;
        // the circle button is recomputed too.
        currentContact.setFriend(1);
        showOrHideBottomButton(BottomButton.AddDeleteFriend);
        showOrHideBottomButton(BottomButton.WorkCircleBtn);
    }

    /**
     * 处理清云功能变化。
     * 刷新界面。
     */
    private void handleAbilityCheck() {
        // Shared handler for ability and status changes: refreshes the head buttons, the state
        // icon, and the other-detail card, whose rows depend on the current state.
        showHeadButtons();
        updateContactState();// 同时更新状态
        showOtherDetail(currentContact);// 更新状态，同时显示其他信息
    }

    /**
     * 处理删除联系人。
     */
    private void handleDeleteFriendResponse(ReceiveData recData) {
        // Three outcomes: success leaves this screen through ActivityStack; a failed request goes
        // to the request error handler; a server error status goes to the response error handler
        // with its description.
        Logger.debug("eSpaceApp", "friend#" + currentContact.getFriend());
        if (recData == null || null == recData.data) {
            Logger.debug("eSpaceApp", "handleDeleteFriendResponse is null");
            return;
        }
        BaseResponseData respData = recData.data;
        ResponseCodeHandler.ResponseCode status = respData.getStatus();
        int result = recData.result;

        if (1 == result && ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(status)) {
            ActivityStack.getIns().popup(ContactDetailActivity.class);
        } else if (1 != result) {
            RequestErrorCodeHandler.getIns().handleReqErrorCode(result);
        } else {
            ResponseErrorCodeHandler.getIns().handleError(respData.getStatus(),
                    respData.getDesc());
        }
    }

    /**
     * 处理更新联系人关系链。
     * 刷新通讯组明细和删除按钮文字。
     */
    private void handleContactSynced() {
        // The team rows are refreshed in any case. The detail cards and the SMS menu item are
        // redrawn only when the contact is still a friend.
        updateContactTeam();
        if (currentContact.isFriend()) {
            // 刷新界面
            showContactDetail(currentContact, false);
            showSmsMenuItem();
        }
    }

    /**
     * 是否支持同事圈逻辑
     */
    private boolean supportWorkCircle(){
        // Besides returning false, this hides the circle button and its layout when circles are
        // disabled, the contact has no account, or the contact is the user.
        boolean noEspaceNumber = TextUtils.isEmpty(currentContact.getEspaceNumber());
        if (!ContactLogic.getIns().getAbility().isCircleEnable()
                || noEspaceNumber
                || currentContact.isSelf()) {
            workCircleQuery.setVisibility(View.GONE);
            workCircleQueryLayout.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    private void refreshCircleRelation() {
        if (supportWorkCircle()) {
            String account = currentContact.getEspaceNumber();
            int relation = WorkCircleFunc.getIns()
                    .getCircleRelationByAccount(account);
            Logger.debug("eSpaceService",
                    "CircleRelation = " + relation);
            // Relation 0 shows an enabled query button; 1 hides the button and adds the circle
            // settings menu item; 2 shows invite text with the button disabled; 3 shows accept
            // text with the button enabled. Any other value leaves the views unchanged.
            switch (relation) {
                case 0:
                    handleNoCircleRelation();
                    break;
                case 1:
                    handleCircleFriendRelation();
                    break;
                case 2:
                    handleCircleInviteRelation();
                    break;
                case 3:
                    handleCircleInvitedRelation();
                    break;
                default:
                    break;
            }
        }
        // Runs whether or not work circles are supported.
        showHeadButtons();
    }

    private void startPicScan() {
        // Opens the picture viewer for the contact's head, passing the fixed status value 4 with
        // the account, contact id and head.
        Intent intent = new Intent(this, PictureScanActivity.class);
        intent.putExtra("status",
                4);
        intent.putExtra("espacenumber",
                currentContact.getEspaceNumber());
        intent.putExtra("contactid",
                currentContact.getContactId());
        intent.putExtra("head",
                currentContact.getHead());
        startActivity(intent);
    }

    /**
     * 发送查询联系人请求。
     * 通过espace号、邮箱、手机号逐个查询。
     */
    private void searchContact() {
        // No request is sent when the contact already has all of its info. Otherwise only one
        // search goes out, by account, then email, then bound number. Example: empty account and
        // contact id but a non-empty email give an email search.
        if (currentContact.isAllInfo()) {
            return;
        }
        if (searchWithAccount()) {
            return;
        }
        if (searchWithEmail()) {
            return;
        }
        searchWithBinderNumber();
    }

    private void searchWithBinderNumber() {
        StrangerManager sm = StrangerManager.getIns();
        String binderNumber = currentContact.getBinderNumber();
        if (TextUtils.isEmpty(binderNumber)) {
            return;
        }
        // The search type is "phone" for a uportal login and empty otherwise; searchId keeps the
        // returned id.
        searchId = sm.searchStrangerWithNumber(binderNumber,
                NetworkInfoManager.getIns().isUportalLogin() ?
                        "phone" : "");
    }

    private boolean searchWithEmail() {
        StrangerManager sm = StrangerManager.getIns();
        String email = currentContact.getEmail();
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        // The email is passed with an empty second argument and 0; returning true stops
        // searchContact from trying the bound number.
        searchId = sm.doSearchStranger(email, "", 0);
        return true;
    }

    private boolean searchWithAccount() {
        StrangerManager sm = StrangerManager.getIns();
        String id = currentContact.getEspaceNumber();
        if (TextUtils.isEmpty(id)) {
            // When the account is empty, the contact id is used as the account for the search.
            id = currentContact.getContactId();
        }
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        searchId = sm.searchStrangerWithEspaceNumber(id);
        return true;
    }

    /**
     * 预搜索联系人
     */
    private void preSearchContact() {
        // A missing contact closes the screen at once, because every later step dereferences it.
        if (null == currentContact) {
            Logger.debug("eSpaceApp", "the contact is null!");
            ActivityStack.getIns().popup(this);
            return;
        }
        // The local data is drawn first, with checkNew false, so the screen is filled before
        // searchContact sends its request; a matching response later redraws with the server's
        // contact.
        showContactDetail(currentContact, false);
        showHeadButtons();
        showSmsMenuItem();
        showContactTeams();
        showOrHideBottomButton(BottomButton.AddDeleteFriend);
        // 更新状态
        updateContactState();

        searchContact();
    }

    /**
     * 处理添加好友*/
    private void handleAddFriendResponse(ReceiveData receiveData) {
        // Only a result of 1 with an AddFriendResp that reports success leads to
        // ADD_FRIEND_SUCCESS; any other outcome is ignored here.
        if (null == receiveData || null == receiveData.data) {
            return;
        }
        BaseResponseData brs = receiveData.data;

        if (1 == receiveData.result) {
            if (!(brs instanceof AddFriendResp)) {
                return;
            }
            AddFriendResp rs = (AddFriendResp) brs;
            if (ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(rs.getStatus())) {
                sendMessage(ADD_FRIEND_SUCCESS, receiveData);
            }
        }
    }

    private void handleUpdateContact(ReceiveData receiveData) {
        UpdateContactResp updateContactResp = null;
        if (receiveData.data instanceof UpdateContactResp) {
            updateContactResp = (UpdateContactResp) receiveData.data;
        }
        if (null == updateContactResp) {
            return;
        }

        int event = updateContactResp.getContactSynced();
        List<String> statusChangeAccounts = updateContactResp.getStatusChangeAccounts();
        Logger.debug("eSpaceApp", "event===" + event);
        // Event 1 refreshes the status only when this contact's account is in the changed list.
        // Event 0 refreshes abilities and teams. Other values do nothing. Example: event 1 with a
        // list that lacks the account sends nothing.
        if (1 == event
                && (null != statusChangeAccounts)
                && (null != currentContact)
                && statusChangeAccounts.contains(
                        currentContact.getEspaceNumber())) {
            sendMessage(UPDATE_CONTACT_STATUS);
        } else if (event == 0) {
            sendMessage(UPDATE_IM_ABILITY);
            sendMessage(UPDATE_CONTACT_TEAM);
        }
    }

    /**
     * checkNew is passed straight to the head fetcher; it is false for the local drawing and true
     * after a search response.
     */
    private void showContactHead(PersonalContact contact, boolean checkNew) {
        headFetcher.loadHead(contact, headIv, checkNew);
    }

    /** 导出通讯录。 */
    private void exportToLocal(final PersonalContact contact) {
        // Two choices: position 0 creates a new phone contact from this one, position 1 opens the
        // picker, whose result is handled in onActivityResult.
        List<Object> data = new ArrayList<Object>(2);
        data.add(getString(com.huawei.R.string.createcontact));
        data.add(getString(com.huawei.R.string.addtocontact));

        // 显示选择导出方式对话框
        final SimpleListDialog dialog = new SimpleListDialog(this, data);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        new ContactExporter(ContactDetailActivity.this, contact)
                        .createPhoneContact();
                        break;
                    case 1:
                        pickLocalContactForResult(ContactDetailActivity.this);
                        break;
                    default:
                        break;
                }

            }
        });
        dialog.show();
    }

    /** 选择本地通讯录中的联系人 */
    private void pickLocalContactForResult(BaseActivity activity) {
        Logger.debug("eSpaceApp", "");
        // NO_HISTORY keeps the picker out of the back stack. When resolveActivity finds no app to
        // handle the pick, a toast is shown and startActivityForResult is not called.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            EspaceToast.showToast(activity, com.huawei.R.string.no_app_for_action);
        } else {
            activity.startActivityForResult(intent, PICK_CONTACT);
        }
    }

    /**
     * 显示联系人信息
     */
    private void showContactDetail(PersonalContact contact, boolean checkNew) {
        Logger.debug("eSpaceApp", "contact==========");

        // Fills the header and then each card in screen order; each card method shows or hides its
        // own container.
        showContactHead(contact, checkNew);

        // 联系人名字
        showName(contact);
        // 显示性别
        showSex(contact);

        // 首个卡片: 基本信息
        showBasicDetail(contact);

        // 电话号码区域
        showPhoneList(contact);

        // 视频号码区域
        showVideoNumberList(contact);

        // 第三个卡片:其他信息
        showOtherDetail(contact);

        // 第四个卡片：扩展信息
        showOtherInfoDetail(contact);
    }

    /**
     * The SexIconC object is built with the sex view and the contact's sex and not kept;
     * construction is the only call.
     */
    void showSex(PersonalContact contact){
        new SexIconC(sexIv, contact.getSex());
    }

    /**
     * 显示联系人的名字
     */
    private void showName(PersonalContact contact) {
        // The name comes from PersonContactTools.getAtName and not straight from a contact field.
        nameTv.setText(PersonContactTools.getAtName(contact));
        mSignature.setText(contact.getSignature());
    }

    /**
     * 基本信息
     */
    private void showBasicDetail(PersonalContact contact) {
        // The inner rows are cleared and rebuilt on each call, so repeated redraws do not stack
        // rows; both containers follow whether the adapter is empty.
        DetailContentAdapter detailAdapter =
                new DetailContentAdapter(this, detailTools.getBasicDetail(contact));
        if (!detailAdapter.isEmpty()) {
            infoArea01Inner.removeAllViews();
            infoArea01Inner.setVisibility(View.VISIBLE);
            int count = detailAdapter.getCount();
            for (int i = 0; i < count; i++) {
                infoArea01Inner.addView(detailAdapter.getView(i, null, infoArea01Inner));
            }

            if (count == 0) {
                infoArea01.setVisibility(View.GONE);
            }
            else {
                infoArea01.setVisibility(View.VISIBLE);
            }
        }
        else {
            infoArea01.setVisibility(View.GONE);
        }
        if (detailAdapter.isEmpty()){
            infoAreaFirstCollegeCircle.setVisibility(View.GONE);
        }
        else {
            infoAreaFirstCollegeCircle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 电话号码区域
     */
    private void showPhoneList(PersonalContact contact) {
        // Shows at most three numbers inline, and the show-all link opens the full list. Example:
        // five numbers give three rows and the link. setCanVideo is set before the rows are built
        // so they are created with it.
        List<ContactDetailEntity> data = detailTools.getPhoneList(contact);
        DetailContentAdapter phoneAdapter = new DetailContentAdapter(this, data, contact);

        if (!phoneAdapter.isEmpty()) {
            phoneAdapter.setCanVideo(isVideoBtnVisible());
            numbersArea.setVisibility(View.VISIBLE);
            numbersArea.removeAllViews();
            int count = phoneAdapter.getCount();
            for (int i = 0; (i < count) && (i < 3); i++) {
                numbersArea.addView(phoneAdapter.getView(i, null, numbersArea));
            }
            if (numbersAreaOuter != null) {
                numbersAreaOuter.setVisibility(0 == count ?
                        View.GONE : View.VISIBLE);
            }
            mShowAllPhoneNumbers.setVisibility(View.VISIBLE);
        }
        else {
            // No numbers hides the whole outer numbers section, link included.
            numbersAreaOuter.setVisibility(View.GONE);
        }
    }

    private void showVideoNumberList(PersonalContact contact) {
        // When video calling is not available, the video section is hidden and nothing is built.
        if (!isVideoBtnVisible()) {
            videoNumberAreaOuter.setVisibility(View.GONE);
            return;
        }
        videoNumberAreaOuter.setVisibility(View.VISIBLE);

        DetailContentAdapter videoNumbers = new DetailContentAdapter(this, detailTools.getVideoNumberList(contact));

        if (!videoNumbers.isEmpty()) {
            videoNumbers.setCanVideo(isVideoBtnVisible());
            videoNumberArea.setVisibility(View.VISIBLE);
            videoNumberArea.removeAllViews();
            int count = videoNumbers.getCount();
            Logger.debug("[ContactDetail]" , "Contact detail size is "+ count);
            // Only the first video number is added. Example: three numbers give one row, and the
            // show-all link's visibility is left as it was.
            for (int i = 0; (i < 1); i++) {
                videoNumberArea.addView(videoNumbers.getView(i, null, null));
            }
            if (videoNumberAreaOuter != null) {
                videoNumberAreaOuter.setVisibility(0 == count ?
                        View.GONE : View.VISIBLE);
            }
            // With one or no video numbers, the show-all video link is hidden.
            if (count <= 1) {
                mShowAllVideoNumbers.setVisibility(View.GONE);
            }
        }else {
            videoNumberAreaOuter.setVisibility(View.GONE);
        }
    }

    /**
     * 显示其他信息。
     */
    private void showOtherDetail(PersonalContact contact) {
        // Rebuilt from scratch on each call. onReconnect and handleAbilityCheck also call it, so
        // rows that depend on state are redrawn there.
        DetailContentAdapter otherInfo =
                new DetailContentAdapter(this, detailTools.getOtherDetail(contact), contact);
        if (!otherInfo.isEmpty()) {
            infoAreaSecond.setVisibility(View.VISIBLE);
            infoAreaSecond.removeAllViews();
            int count = otherInfo.getCount();
            for (int i = 0; i < count; i++) {
                infoAreaSecond.addView(otherInfo.getView(i, null, null));
            }
        }
        else {
            infoAreaSecond.setVisibility(View.GONE);
        }
    }

    private void showOtherInfoDetail(PersonalContact contact) {
        // Same rebuild pattern as showOtherDetail, for the extended-info card.
        DetailContentAdapter otherInfoDetail =
                new DetailContentAdapter(this, detailTools.getOtherInfoDetail(contact), contact);
        if (!otherInfoDetail.isEmpty()) {
            infoAreaThird.setVisibility(View.VISIBLE);
            infoAreaThird.removeAllViews();
            int count = otherInfoDetail.getCount();
            for (int i = 0; i < count; i++) {
                infoAreaThird.addView(otherInfoDetail.getView(i, null, null));
            }
        }
        else {
            infoAreaThird.setVisibility(View.GONE);
        }
    }

    /**
     * 显示联系人的组
     */
    private void showContactTeams() {
        // With no teams the whole section is hidden and teamAdapter stays null, which later makes
        // updateContactTeam a no-op and greys the delete button.
        List<ContactTeam> list = ContactUtil.getContactTeam(currentContact);
        if ((null == list) || list.isEmpty()) {
            mgroupInfoAreaLayout.setVisibility(View.GONE);
            return;
        }
        teamAdapter = new PersonalGroupAdapter(this, list, currentContact);
        // The adapter receives circleInviteOpt, so its rows can use the same invite operations.
        teamAdapter.setOpt(circleInviteOpt);
        int count = teamAdapter.getCount();
        // Rows are added without clearing teamArea first; the user's own card never shows teams.
        if (!currentContact.isSelf() && (count > 0)) {
            for (int i = 0; i < count; i++) {
                teamArea.addView(teamAdapter.getView(i, null, null));
            }
            teamArea.setVisibility(View.VISIBLE);
            teamArea.setEnabled(false);
        }
        else {
            teamArea.setVisibility(View.GONE);
            mgroupInfoAreaLayout.setVisibility(View.GONE);
        }
    }

    private void initParams() {
        // Runs first in initializeData; it creates detailTools and headFetcher, which later steps
        // use.
        fromSearch = getIntent().getBooleanExtra(
                "person_contact_detail_enter", false);
        fromGroup = getIntent().getBooleanExtra("isFromGroup", false);
        detailTools = new ContactDetailLogic();
        headFetcher = new ContactHeadFetcher(this);
    }

    private void initContact() {
        // A missing intent extra closes the screen and returns before currentContact is set.
        Serializable contact = getIntent().getSerializableExtra("person_contact_detail");
        if (null == contact) {
            ActivityStack.getIns().popup(this);
            return;
        }
        currentContact = detailTools.getContact(contact);
        if (null == currentContact) {
            return;
        }

        // 跳转到个人设置界面
        if (currentContact.isSelf()) {
            // When the contact is the user, the screen hands over to personal settings and pops
            // itself, unless the fast-click check returns true, in which case it stays here with
            // the self contact.
            if (isFastClick()) {
                return;
            }
            Logger.info("eSpaceApp", "currentContact.isSelf");
            Intent intent = new Intent(this, PersonalSettingsActivity.class);
            startActivity(intent);
            ActivityStack.getIns().popup(this);
        }
    }

    private void initBroadcast() {
        // These actions must match the cases in onBroadcastReceive; the same array is unregistered
        // in onDestroy.
        actionNames = new String[] {
                "com.huawei.espace.service.deletfriend",
                "com.huawei.espace.service.search",
                "com.huawei.espace.service.addfriend",
                "com.huawei.espace.module.update_contact_view",
                "com.huawei.espace.module.back_to_login_view",
                "com.huawie.espace.service.configChangeNotify"};
        registerBroadcast(actionNames);
        // circleInviteOpt gets myHandler and registers its own broadcasts; onDestroy unregisters
        // them.
        circleInviteOpt = new CircleInviteOpt(this, myHandler);
        circleInviteOpt.registerBroadcast();
        initWorkCircleBroadcast();
    }

    private void initWorkCircleBroadcast() {
        // With circles disabled no receiver is created, and mWorkCircleReceiver stays null.
        if (!ContactLogic.getIns().getAbility().isCircleEnable()) {
            Logger.info("eSpaceApp", "not support work circle");
            return;
        }
        mWorkCircleReceiver = new BaseReceiver() {

            @Override
            public void onReceive(String action, BaseData d) {
                Logger.info("eSpaceApp", "action#" + action);
                switch (action) {
                    case "com.huawei.espace.action_search_topic":
                        onReceiveSearchTopic(d);
                        break;
                    case "circle_notify_invite_list_changed":
                        // The bottom-button refresh is posted to the UI thread before it touches
                        // views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showOrHideBottomButton(BottomButton.WorkCircleBtn);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        Logger.info("eSpaceApp", "[WorkCirclePicture] registerBroadcast");
        WorkCircleFunc.getIns().registerBroadcast(mWorkCircleReceiver, ACTIONS);
    }

    private void onReceiveSearchTopic(BaseData d) {
        if (null == d) {
            Logger.debug("eSpaceApp", "[WorkCirclePicture] d is null");
            return;
        }
        if (!(d instanceof WorkCircleFunc.WorkCircleReceiveData)) {
            Logger.debug("eSpaceApp", "[WorkCirclePicture] not WorkCircleReceiveData");
            return;
        }
        WorkCircleFunc.WorkCircleReceiveData receiveData = (WorkCircleFunc.WorkCircleReceiveData) d;
        // Answers for another account, or with an empty account, are ignored. Example: a topic
        // search for a different contact leaves this screen unchanged.
        if (TextUtils.isEmpty(receiveData.getAccount())
                || !receiveData.getAccount().equals(currentContact.getEspaceNumber())) {
            Logger.debug("eSpaceApp", "[WorkCirclePicture] not handle");
            return;
        }
        // The refresh is posted only when the answer says it has more data; otherwise nothing is
        // redrawn.
        if (!receiveData.isHasMoreData()) {
            Logger.debug("eSpaceApp", "[WorkCirclePicture] should hide work circle");
            return;
        }
        Logger.debug("eSpaceApp", "[WorkCirclePicture] handle GET_WORKD_CIRCLE_END");
        myHandler.sendEmptyMessage(GET_WORKD_CIRCLE_END);
    }

    private void initWorkCircle() {
        //不支持次节
        if (!ContactLogic.getIns().getAbility().isCircleEnable()
                || currentContact.isSelf()
                || TextUtils.isEmpty(currentContact.getEspaceNumber())) {
            workCircleQuery.setVisibility(View.GONE);
            workCircleQueryLayout.setVisibility(View.GONE);
            setMenuItemVisible(false, Topics.getCircleText(this, com.huawei.R.string.colleague_circle_authority_setting));
            return;
        }
        //根据 关系链 再去确定
        workCircleQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = currentContact.getEspaceNumber();
                // Relation 3 accepts the pending invite; any other relation sends a new invite.
                if (WorkCircleFunc.getIns().getCircleRelationByAccount(account) == 3) {
                    circleInviteOpt.acceptInvite(currentContact.getEspaceNumber());
                    return;
                }
                circleInviteOpt.sendInvite(currentContact.getEspaceNumber());
            }
        });
        showOrHideBottomButton(BottomButton.WorkCircleBtn);
    }


    public void getFourWorkCirclePictures() {
        // Queries topics only when the relation is 1 and an account exists. The answer returns as
        // action_search_topic, goes through onReceiveSearchTopic as GET_WORKD_CIRCLE_END, and ends
        // in refreshWorkCircle.
        if (!isCircleBtnVisible() || TextUtils.isEmpty(currentContact.getEspaceNumber())) {
            infoArea02.setVisibility(View.GONE);
            return;
        }
        infoArea02.setVisibility(View.VISIBLE);
        Logger.info("eSpaceApp", "[WorkCirclePicture] getFourWorkCirclePictures");
        WorkCircleFunc.getIns().queryNewTopic(currentContact.getEspaceNumber());
    }



    private void initMenu() {
        // 先加上导出到本地通讯录
        menuData = new ArrayList<>();
        // Export to local contacts is always the first entry; SMS and circle settings are added or
        // removed later through setMenuItemVisible.
        menuData.add(getString(com.huawei.R.string.toLocalContact));
        ImageView rightIv = findViewById(R.id.right_iv);
        rightIv.setImageResource(R.mipmap.icon_menu);
        rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built from the live menuData list each time, so items added or
                // removed since then appear in the next popup.
                NoticeParams noticeParams = new NoticeParams(ContactDetailActivity.this,
                        19);
                noticeParams.setAnchor(v);
                noticeParams.setData(menuData);
                noticeParams.setListViewItemListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onPopupItemClick(position);
                    }
                });
                popupWindow = NoticeBox.showPopupWindow(noticeParams);

            }
        });
        rightIv.setVisibility(View.VISIBLE);
    }

    private void onPopupItemClick(int position) {
        // The tapped label is matched by string equality against resource strings; a label that
        // matches none leaves command null, so nothing runs.
        Object obj = menuData.get(position);
        Command command = null;
        if (getString(com.huawei.R.string.toLocalContact).equals(obj)) {
            command = new ExportCommand();
        } else if (getString(com.huawei.R.string.sendsms).equals(obj)) {
            command = new SendSmsCommand();
        } else if (Topics.getCircleText(this, com.huawei.R.string.colleague_circle_authority_setting).equals(obj)) {
            command = new ToSettingCommand();
        }

        // From JELLY_BEAN_MR1 on, the command runs and the popup is dismissed here; on older
        // versions both are handed to LowSDKPWHandler.
        if (SDKBuild.hasJellyBeanMR1()) {
            if (null != command) {
                command.run(null);
            }
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
        } else {
            new LowSDKPWHandler(popupWindow, command).handle();
        }
    }

    class ToSettingCommand implements Command {
        @Override
        public void run(Object obj) {
            // Opens the circle settings screen for the contact's account.
            Intent intent = new Intent(
                    ContactDetailActivity.this, CircleSettingActivity.class);
            intent.putExtra("eSpaceNumber", currentContact.getEspaceNumber());
            startActivity(intent);
        }
    }

    class SendSmsCommand implements Command {

        @Override
        public void run(Object obj) {
            // Sends to the first non-empty mobile number, or shows a toast when there is none.
            sendSms();
        }
    }

    class ExportCommand implements Command {

        @Override
        public void run(Object obj) {
            // Export waits for the READ_CONTACTS permission; exportToLocal runs only after it is
            // granted.
            requestContactsPermission();
        }
    }

    private void handleNoCircleRelation() {
        // No relation: the button offers a query and is enabled, and the settings menu item is
        // removed.
        workCircleQuery.setText(Topics.getCircleText(this, com.huawei.R.string.colleague_circle_query));
        workCircleQuery.setVisibility(View.VISIBLE);
        workCircleQueryLayout.setVisibility(View.VISIBLE);
        workCircleQuery.setEnabled(true);
        setMenuItemVisible(false, Topics.getCircleText(this, com.huawei.R.string.colleague_circle_authority_setting));
    }

    private void handleCircleInvitedRelation() {
        // Relation 3: the button offers to accept the invite; the click listener accepts for this
        // relation.
        workCircleQuery.setText(com.huawei.R.string.circle_invite_accetp);
        workCircleQuery.setVisibility(View.VISIBLE);
        workCircleQueryLayout.setVisibility(View.VISIBLE);
        workCircleQuery.setEnabled(true);
        setMenuItemVisible(false, Topics.getCircleText(this, com.huawei.R.string.colleague_circle_authority_setting));
    }

    private void handleCircleFriendRelation() {
        // Relation 1: already in the circle, so the button is hidden and the settings menu item is
        // added.
        workCircleQuery.setVisibility(View.GONE);
        workCircleQueryLayout.setVisibility(View.GONE);
        setMenuItemVisible(true, Topics.getCircleText(this, com.huawei.R.string.colleague_circle_authority_setting));
    }

    private void handleCircleInviteRelation() {
        // Relation 2: invite text with the button disabled, and the settings menu item removed.
        workCircleQuery.setText(Topics.getCircleText(this, com.huawei.R.string.colleague_circle_invite));
        workCircleQuery.setVisibility(View.VISIBLE);
        workCircleQueryLayout.setVisibility(View.VISIBLE);
        workCircleQuery.setEnabled(false);
        setMenuItemVisible(false, Topics.getCircleText(this, com.huawei.R.string.colleague_circle_authority_setting));
    }

    private void showOrHideBottomButton(BottomButton bottomButton) {
        // After refreshing the chosen button, the bar is hidden only when the delete layout and
        // the circle layout are both GONE.
        if (bottomButton.equals(BottomButton.WorkCircleBtn)) {
            refreshCircleRelation();
        }
        else if (bottomButton.equals(BottomButton.AddDeleteFriend)) {
            showDeleteButton();
        }
        if (deleteButtonLayout.getVisibility() == View.GONE
                && workCircleQueryLayout.getVisibility() == View.GONE) {
            mBottomButtonsLayout.setVisibility(View.GONE);
        }
        else {
            mBottomButtonsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void sendMessage(int what) {
        sendMessage(what, null);
    }

    private void sendMessage(int what, Object obj) {
        // A null payload sends an empty message with only the code; otherwise the payload goes in
        // obj for the handler to cast.
        if (null != obj) {
            Message message = new Message();
            message.what = what;
            message.obj = obj;
            myHandler.sendMessage(message);
        }
        else {
            myHandler.sendEmptyMessage(what);
        }
    }

    private void updateContactTeam() {
        // Does nothing until showContactTeams has built the adapter. A null team list becomes an
        // empty list, which clears every row.
        if (null == teamAdapter) {
            return;
        }
        List<ContactTeam> list = ContactUtil.getContactTeam(currentContact);
        if (null == list) {
            teamAdapter.setData(new ArrayList<ContactTeam>());
        }
        else {
            teamAdapter.setData(list);
        }
        // All rows are removed before they are added again, so refreshes do not duplicate team
        // rows.
        teamArea.removeAllViews();
        for (int i = 0; i < teamAdapter.getCount(); ++i) {
            teamArea.addView(teamAdapter.getView(i, null, null));
        }
    }

    private void showHeadButtons() {
        changeHeadButtonView();
    }

    /**
     * Called through showHeadButtons from several places; its body makes no view changes.
     */
    private void changeHeadButtonView() {
        // 不需要显示呼叫 / 视频/短信等按钮
    }

    private boolean isVideoBtnVisible() {
        MyAbility ability = ContactLogic.getIns().getAbility();
        // All four must hold: VoIP is displayed, the user has video-call ability, the contact is
        // not the user, and the contact has a number to show.
        return VoipFunc.getIns().isVoIPDisplay()
                && ability.isVideoCallAbility()
                && !currentContact.isSelf()
                && isCallBtnVisible();
    }

    /*
     * 判断是否显示呼叫按钮
     */
    private boolean isCallBtnVisible() {
        return currentContact.haveShowNumber();
    }

    private boolean isMessageBtnVisible() {
        return (currentContact.isHaveIMAbility(false));
    }

    /**
     * 判断是否显示推荐职场朋友圈按钮
     *
     * @return true:显示
     */
    private boolean isCircleBtnVisible() {
        // Only relation 1, already in the circle, counts as visible; getFourWorkCirclePictures
        // uses this to decide whether to show and query the circle card.
        return (WorkCircleFunc.getIns().getCircleRelationByAccount(currentContact.getEspaceNumber()) == 1);
    }

    private void handleLoadContact(PersonalContact pct) {
        // An empty nickname becomes null before the contact is resolved.
        if (TextUtils.isEmpty(pct.getNickname())) {
            pct.setNickname(null);
        }
        currentContact = detailTools.getContact(pct);
        // Redraws with checkNew true, then updates the SMS item, the delete button and the circle
        // pictures for the new contact, and reports its account to the caller.
        showContactDetail(currentContact, true);
        showHeadButtons();
        showSmsMenuItem();
        showOrHideBottomButton(BottomButton.AddDeleteFriend);
        getFourWorkCirclePictures();
        setSearchContactResult(pct.getEspaceNumber());
    }

    private void setSearchContactResult(String espaceNumber) {
        // An empty account leaves the activity result unset; otherwise RESULT_OK carries the
        // account under eSpaceNumber.
        if (TextUtils.isEmpty(espaceNumber)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("eSpaceNumber", espaceNumber);
        setResult(RESULT_OK, data);
    }

    /**
     * 显示删除按钮。
     */
    private boolean showDeleteButton() {
        Logger.debug("eSpaceService", "is friend = " + currentContact.isFriend());
        // A friend with at least one team gets a red delete button. A friend with no teams gets a
        // grey delete button that is disabled.
        if (currentContact.isFriend()) {
            int count = (null == teamAdapter) ? 0 : teamAdapter.getCount();
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setText(getResources().getString(com.huawei.R.string.deletecontact));
            if (count > 0) {
                deleteButton.setTextColor(getMyColor(com.huawei.R.color.textRed));
            } else {
                deleteButton.setTextColor(getMyColor(com.huawei.R.color.textSecondary));
                deleteButton.setEnabled(false);
            }
        } else if (currentContact.isSelf() || TextUtils.isEmpty(currentContact.getEspaceNumber())) {
            deleteButton.setVisibility(View.GONE);
            deleteButtonLayout.setVisibility(View.GONE);
            return false;
        } else {
            // Anyone else sees an add-friend button in the primary color.
            deleteButton.setTextColor(getMyColor(com.huawei.R.color.primary));
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setText(getString(com.huawei.R.string.addtofriend));
        }
        return true;
    }

    private void deleteOrAddFriend(){
        // The two checks are independent: a stranger gets an add-friend request, a friend gets the
        // delete prompt, and a contact that is neither gets nothing.
        if(currentContact.isStranger()){
            circleInviteOpt.addFriendOnly(currentContact.getEspaceNumber());
        }
        if (currentContact.isFriend()) {
            deleteFriend();
        }
    }

    /**
     * 删除联系人。
     */
    private void deleteFriend() {
        // Deletion happens only after confirmation. Any circle relation other than 0 is passed to
        // delFriend as a true invite status.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String account = currentContact.getEspaceNumber();
                boolean inviteStatu = WorkCircleFunc.getIns().getCircleRelationByAccount(account)
                        != 0;
                circleInviteOpt.delFriend(currentContact, inviteStatu, "");
            }
        };
        DialogUtil.showDeletePromptDialog(this, getString(com.huawei.R.string.sure), listener);
    }

    private void postUpdateContactState() {
        // Posts the state refresh to the UI thread, since the broadcast may arrive on another
        // thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                updateContactState();
            }
        });
    }

    private void updateContactState() {
        // && binds tighter than ||, so this is (fromSearch and a service exists) or fromGroup.
        // Example: fromGroup true gives true even when fromSearch is false.
        boolean isSearch = fromSearch && null != getService() || fromGroup;
        ContactUtil.handleStateForDetail(currentContact, stateIv, isSearch);
    }

    private void sendSms() {
        // Tries the original mobile, then the mobile, then the second mobile, and uses the first
        // non-empty one.
        String mobile = currentContact.getOriginMobile();
        if (TextUtils.isEmpty(mobile)) {
            mobile = currentContact.getMobile();
        }
        if (TextUtils.isEmpty(mobile)) {
            mobile = currentContact.getMobile2();
        }
        if (!TextUtils.isEmpty(mobile)) {
            AndroidSystemUtil.sendSms(mobile, this, null);
        } else {
            DialogUtil.showToast(this, com.huawei.R.string.nophonenumber);
        }
    }

    private void showSmsMenuItem() {
        // The SMS item is added or removed each time the contact is redrawn.
        setMenuItemVisible(isSmsEnable(), getString(com.huawei.R.string.sendsms));
    }

    private void setMenuItemVisible(boolean visible, String item) {
        // Entries are matched by exact string: an item is never added twice, and removing an item
        // that is not there changes nothing.
        if (visible && !menuData.contains(item)) {
            menuData.add(item);
        } else if (!visible && menuData.contains(item)) {
            menuData.remove(item);
        }
    }

    private boolean isSmsEnable() {
        // Only getMobile decides whether the SMS item shows, while sendSms falls back through
        // three fields.
        return !TextUtils.isEmpty(currentContact.getMobile());
    }

    /** 请求读取通讯录权限 */
    private void requestContactsPermission() {
        // A denial logs and shows the no-permission dialog with the contact-permission text;
        // export does not run.
        NewPermissionUtils.permission("android.permission.READ_CONTACTS")
                .callback(new NewPermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        exportToLocal(currentContact);
                    }

                    @Override
                    public void onDenied() {
                        Logger.info("eSpaceApp", "contacts permission denied");
                        PermissionUtils.showNoPermissionDialog(com.huawei.R.string.apply_for_contact_permission, 0);
                    }
                }).request();
    }
}
