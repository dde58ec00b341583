/*
 * Provides the IM facade as an eagerly created singleton that forwards most calls to four
 * sub-modules (messages, configuration, friends, groups) or straight to ServiceProxy and
 * RecentChatContactDao. init must run first: it sets up encryption checking, the HTTP library, app
 * state and broadcast handling, and creates the two callback receivers that registerImCallback and
 * unInit use. login configures the token strategy, stores the account, starts EspaceService and
 * binds to it, and TupImConnection sends the real login once connected. unInit unbinds and stops
 * the service, while clearResources closes the database and clears caches.
 */
package com.huawei.opentup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.application.BaseApp;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.config.PackageConfiguration;
import com.huawei.config.param.SDKConfigParam;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.dao.DbEncryptChecker;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.impl.RecentChatContactDao;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.PersonalTeam;
import com.huawei.data.RequestJoinInGroupNotifyData;
import com.huawei.data.UploadHeadPhotoParam;
import com.huawei.data.ViewHeadPhotoData;
import com.huawei.data.ViewHeadPhotoParam;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.device.DeviceManager;
import com.huawei.dispatcher.TupProc;
import com.huawei.ecs.mtk.log.LogLevel;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.http.HttpCloudHandler;
import com.huawei.http.HttpLibraryLoader;
import com.huawei.lang.EncryptObj;
import com.huawei.service.EspaceService;
import com.huawei.service.ServiceProxy;
import com.huawei.service.login.LoginM;
import com.huawei.service.login.LoginRequester;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.service.login.TokenAndAuthStrategy;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.sharedprefer.CachedShare;

import java.nio.charset.Charset;
import java.util.List;

/**
 * IM服务实现类。
 *
 */
public final class TupIm implements ITupIm
{
    /**
     * Created eagerly when the class loads; the private constructor leaves instance() as the only
     * way to reach it.
     */
    private static final ITupIm INSTANCE = new TupIm();

    /**
     * @return 实例
     */
    public static ITupIm instance()
    {
        return INSTANCE;
    }
    
    /**
     * Created in init and used by registerImCallback and unInit, so both of those need init to
     * have run first or they dereference null.
     */
    private TupImReceiver tupImReceiver;
    
    /**
     * Created in init alongside tupImReceiver and given the same callback in registerImCallback.
     */
    private TupUmReceiver tupUmReceiver;
    
    /**
     * The four sub-modules are built with the singleton and never replaced; most interface methods
     * below are one-line forwards to them.
     */
    private final ITupImMessage mTupImMessage = new TupImMessage();
    
    private final ITupImConfig mTupImConfig = new TupImConfig();
    
    private final ITupImFriend mTupImFriend = new TupImFriend();
    
    private final ITupImGroup mTupImGroup = new TupImGroup();
    
    /**
     * Connection of the current binding to EspaceService. It is null until login binds and again
     * after unInit unbinds; login unbinds the old one before storing a new one, so at most one
     * binding is held.
     */
    private ServiceConnection mConnection;
    
    /**
     * Context the current connection was bound with. It is always set together with mConnection,
     * so unbinding uses the same context that did the binding.
     */
    private Context mBindContext;
    
    private TupIm()
    {
    }
    
    @Override
    public void configStorage(String dataPath)
    {
        mTupImConfig.configStorage(dataPath);
    }
    
    @Override
    public void configLog(String logFolder, String moduleName, LogLevel priority, int accessAuthority)
    {
        mTupImConfig.configLog(logFolder, moduleName, priority, accessAuthority);
    }
    
    @Override
    public void init(Context context, String dataFolder)
    {
        Logger.info("TUP_IM", "init called");

        // Registered first, so the checker is in place before BaseApp initialises state and data
        // below.
        EncryptObj.registerChecker(new DbEncryptChecker());

        new HttpLibraryLoader().loadLibrary();

        // 传入应用路径初始化各模块;
        BaseApp.instance().initState(context, dataFolder);
        // BaseApp receives the context in three steps, in this order: state with the data folder,
        // then the context itself, then the other data.
        BaseApp.instance().initContext(context);

        BaseApp.instance().initOtherData(context);

        // 注册本地广播接收处理任务
        LocalBroadcast.getIns().registerBroadcastProc(TupProc.getIns().getProc());
        BaseApp.registerDefaultLocalReceiver();

        // init回调接受组件
        tupImReceiver = new TupImReceiver(context);

        // init回调接受语音组件
        tupUmReceiver = new TupUmReceiver();
    }
    
    @Override
    public void registerImCallback(TupImCallback im)
    {
        Logger.info("TUP_IM", "registerImCallback called");
        // The same callback goes to the message module and to both receivers; tupImReceiver and
        // tupUmReceiver are null until init runs, so this must follow init.
        mTupImMessage.registerImCallback(im);
        
        tupImReceiver.register(im);
        tupUmReceiver.register(im);
    }
    
    /**
     * {@inheritDoc}
     */
    @Deprecated
    @Override
    public void configNetworkInfo(String ip, int port)
    {
        Logger.info("TUP_IM", "configNetworkInfo called");
        // Still forwarded to the config module, even though it is marked deprecated.
        mTupImConfig.configNetworkInfo(ip, port);
    }
    
    @Override
    public void configMAANetworkInfo(String addr, int port)
    {
        Logger.info("TUP_IM", "configMAANetworkInfo called");
        mTupImConfig.configMAANetworkInfo(addr,port);
    }
    
    @Override
    public void configPushNetworkInfo(String addr, int port) 
    {
        Logger.info("TUP_IM", "configPushNetworkInfo called");
        mTupImConfig.configPushNetworkInfo(addr,port);
    }

    @Override
    public void unInit()
    {
        // 取消动态注册
        tupImReceiver.destroy();
        tupUmReceiver.destroy();
        // Unbinds only when login has bound, using the application context saved at that time.
        // Clearing mConnection keeps a later unInit or login from unbinding the same connection
        // again.
        if (mConnection != null)
        {
            mBindContext.unbindService(mConnection);
            mConnection = null;
        }
        // The service is stopped after the binding has been released.
        EspaceService.stopService();
    }

    /**
     * Only the UPORTAL type is acted on: the type is saved and one strategy holding the token is
     * installed into both LoginRequester and HttpCloudHandler, so both share it. Any other type,
     * including null, returns without saving or configuring anything.
     */
    private void configAuthTypeAndToken(NetworkInfoManager.AutServerType type, String token)
    {
        // 只处理UPORTAL认证，其它类型不做配置
        if (NetworkInfoManager.AutServerType.UPORTAL != type)
        {
            return;
        }
        NetworkInfoManager.getIns().saveAutServerType(NetworkInfoManager.AutServerType.UPORTAL);
        TupImTokenAndAuthStrategy tokenAndAuthStrategy = new TupImTokenAndAuthStrategy(token);
        LoginRequester.configTokenAndAuthStrategyUportal(tokenAndAuthStrategy);
        HttpCloudHandler.configTokenAndAuthStrategyUportal(tokenAndAuthStrategy);
    }

    /**
     * Keeps the token exactly as passed in and decodes it from Base64 with the platform default
     * charset on every getLoginToken call, so the caller must pass Base64 text.
     */
    private static class TupImTokenAndAuthStrategy implements TokenAndAuthStrategy
    {
        private String token;

        public TupImTokenAndAuthStrategy(String token) {
            this.token = token;
        }

        @Override
        public String getLoginToken()
        {
            return new String(Base64.decode(token), Charset.defaultCharset());
        }

        @Override
        public short getAuthType()
        {
            return 4;
        }
    }

    /**
     * The last parameter is the token handed to configAuthTypeAndToken and is used only when type
     * is UPORTAL. The same intent, with its extras and SDK config, both starts EspaceService and
     * binds to it; the login request itself is sent later, from
     * TupImConnection.onServiceConnected.
     */
    @Override
    public void login(Context context, String autoToken, String pwd, final NetworkInfoManager.AutServerType type,
            String information)
    {
        Logger.info("TUP_IM", "login called");


        //配置自动登录类型和token
        configAuthTypeAndToken(type, information);
        AccountShare.getIns().setLoginUser(autoToken);
        CommonVariables.getIns().setUserAccount(autoToken);
        
        Intent intent = new Intent(context, EspaceService.class);
        intent.putExtra("autologin", false);
        intent.putExtra("MESSAGE_NOTIFY", false);
        // This server version is the same value TupImConnection later sets as the model's current
        // version.
        intent.putExtra("EXTRA_CHECK_VERSION", PackageConfiguration.getServerVersion());

        SDKConfigParam sdkConfigParam = new SDKConfigParam();
        // VoIP support follows the self-data flag already loaded at this point; the abilities are
        // then added one by one to the config.
        sdkConfigParam.setVoipSupport(SelfDataHandler.getIns().getSelfData().isVoIPSwitchFlag());
        //配置音视频能力
        sdkConfigParam.addAbility(SDKConfigParam.Ability.CODE_OPOUS);
        sdkConfigParam.addAbility(SDKConfigParam.Ability.VOIP_2833);
        sdkConfigParam.addAbility(SDKConfigParam.Ability.VOIP_VIDEO);
        //配置终端类型
        sdkConfigParam.setClientType(SDKConfigParam.ClientType.UC_MOBILE);
        sdkConfigParam.setMegTypeVersion((short)0x03);
        intent.putExtra("sdkConfig", sdkConfigParam);
        context.startService(intent);
        
        // Built now, so the LoginM snapshot of account, password, language and timestamps is taken
        // at login time, not when the service connects.
        TupImConnection connection = new TupImConnection(autoToken, pwd);
        // Bound through the application context, so the binding is not tied to the caller's
        // context. Each call replaces the previous binding with a new connection.
        Context appContext = context.getApplicationContext();
        if (mConnection != null)
        {
            mBindContext.unbindService(mConnection);
        }
        mConnection = connection;
        mBindContext = appContext;
        // With BIND_AUTO_CREATE the login request goes out only when Android calls
        // onServiceConnected on this connection.
        appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
    
    /**
     * Carries the LoginM built from the login arguments and sends it through ServiceProxy once the
     * bind to EspaceService completes.
     */
    private static class TupImConnection implements ServiceConnection
    {
        private LoginM model;
        
        public TupImConnection(String autoToken, String pwd)
        {
            model = new LoginM();
            model.setAccount(autoToken);
            model.setValue(pwd);
            model.setLanguage(DeviceManager.getCurLanaguageForServer());
            model.setOs("Android");
            model.setDevicId(DeviceManager.getDeviceId());
            model.setStrAnyofficeSsoTicket(AccountShare.getIns().getSsoToken());
            model.setCurrentVersion(PackageConfiguration.getServerVersion());
            
            String language = DeviceManager.getCurLanaguageForServer();
            SelfData selfData = SelfDataHandler.getIns().getSelfData();
            CachedShare cachedShare = CachedShare.getIns();
            
            // 配置language和timestamp，语言变化时重置时间戳
            model.setLanguage(language);
            // Compares the current server language with the last one stored in SelfData. For
            // example, if the last language was A and it is now B, the self-data and config
            // timestamps are reset to the constant below in SelfData, CachedShare (keyed by
            // account) and the model. If the language is the same, the stored values are sent
            // unchanged.
            if (!language.equals(selfData.getLastLanguage()))
            {
                selfData.setTimestamp("00000000000000");
                cachedShare.setConfigTimestamp("00000000000000", autoToken);
                model.setTimestamp("00000000000000");
                model.setConfigTimestamp("00000000000000");
            }
            else
            {
                model.setTimestamp(selfData.getTimestamp());
                // The config timestamp is stored per account, so logging in with another account
                // reads a different value.
                model.setConfigTimestamp(cachedShare.getConfigTimestamp(autoToken));
            }
            model.setGroupAbility(true);
            model.setUmAbility(true);
        }
        
        @Override
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            Logger.info("TUP_IM", "onServiceConnected, login called");
            // Each connect, including a reconnect of the same binding, sends the login with the
            // same model built at login time.
            ServiceProxy.instance().login(model);
        }
        
        /**
         * Nothing is done here; mConnection stays set, so the next login or unInit still unbinds
         * it.
         */
        @Override
        public void onServiceDisconnected(ComponentName arg0)
        {
        }
    }
    
    @Override
    public ExecuteResult logout(boolean isAutoLogin)
    {
        Logger.info("TUP_IM", "logout called");
        // Goes straight to ServiceProxy; it does not unbind or clear resources, which unInit and
        // clearResources do.
        return ServiceProxy.instance().logout(isAutoLogin);
    }
    
    @Override
    public void loadFriendAndGroups()
    {
        // Both ITupImFriend and ITupImGroup declare this method, so this single implementation
        // calls the friend module first and then the group module.
        mTupImFriend.loadFriendAndGroups();
        mTupImGroup.loadFriendAndGroups();
    }
    
    @Override
    public void fullSyncRequest()
    {
        Logger.info("TUP_IM", "fullSyncRequest called");
        
        ServiceProxy.instance().fullSyncRequest();
    }
    
    @Override
    public void partialSyncRequest()
    {
        Logger.info("TUP_IM", "partialSyncRequest called");
        
        // Full and partial sync differ here only in which ServiceProxy request is made.
        ServiceProxy.instance().partialSyncRequest();
    }
    
    @Override
    public List<PersonalContact> getFriends()
    {
        return mTupImFriend.getFriends();
    }
    
    @Override
    public List<PersonalContact> getStrangers()
    {
        return mTupImFriend.getStrangers();
    }
    
    @Override
    public List<PersonalTeam> getTeams()
    {
        return mTupImFriend.getTeams();
    }
    
    @Override
    public List<ConstGroup> getGroups()
    {
        return mTupImGroup.getGroups();
    }
    
    @Override
    public ConstGroup findGroup(String groupId)
    {
        return mTupImGroup.findGroup(groupId);
    }
    
    @Override
    public ConstGroup findConstGroupById(String groupId)
    {
        // Routed through findGroup, so both lookups always return the same result.
        return findGroup(groupId);
    }
    
    @Override
    public List<ConstGroupContact> getGroupMembers(String groupId)
    {
        return mTupImGroup.getGroupMembers(groupId);
    }
    
    @Override
    public ExecuteResult setStatus(int status)
    {
        // Status, signature and head-photo upload go through ServiceProxy and return its
        // ExecuteResult as is.
        return ServiceProxy.instance().setStatus(status);
    }
    
    @Override
    public ExecuteResult setSignature(String signature)
    {
        return ServiceProxy.instance().setSignature(signature);
    }
    
    @Override
    public String getSignature()
    {
        // Read from the contact that ContactLogic holds for the current user, rather than through
        // ServiceProxy as setSignature does.
        return ContactLogic.getIns().getMyContact().getSignature();
    }
    
    @Override
    public ExecuteResult setHeadPhoto(UploadHeadPhotoParam uploadHeadPhotoParam)
    {
        return ServiceProxy.instance().sendUploadHeadPhotoRequest(uploadHeadPhotoParam);
    }
    
    @Override
    public List<ViewHeadPhotoData> getHeadPhoto(List<ViewHeadPhotoParam> viewHeadPhotoParamList)
    {
        return mTupImFriend.getHeadPhoto(viewHeadPhotoParamList);
    }
    
    @Override
    public ExecuteResult subscribeState(List<String> accountList)
    {
        return mTupImFriend.subscribeState(accountList);
    }
    
    @Override
    public ExecuteResult addFriend(String account, String verifyYourself, boolean isAcceptOrQuest)
    {
        return mTupImFriend.addFriend(account, verifyYourself, isAcceptOrQuest);
    }

    @Override
    public ExecuteResult deleteFriend(String account, String contactGroupTitle, String contactGroupId)
    {
        return mTupImFriend.deleteFriend(account, contactGroupTitle, contactGroupId);
    }
    
    @Override
    public ExecuteResult createDiscussGroup(List<PersonalContact> constContactList, String name)
    {
        return mTupImGroup.createDiscussGroup(constContactList, name);
    }
    
    @Override
    public ExecuteResult createDiscussGroup(List<PersonalContact> constContactList)
    {
        return mTupImGroup.createDiscussGroup(constContactList);
    }
    
    @Override
    public String getGroupHeadPhoto(ConstGroup group)
    {
        return mTupImGroup.getGroupHeadPhoto(group);
    }
    
    @Override
    public ExecuteResult kickGroupMember(ConstGroup constGroup, String number)
    {
        return mTupImGroup.kickGroupMember(constGroup, number);
    }
    
    @Override
    public ExecuteResult kickGroupMembers(ConstGroup constGroup, List<String> number)
    {
        return mTupImGroup.kickGroupMembers(constGroup, number);
    }
    
    @Override
    public ExecuteResult transformGroup(ConstGroup group)
    {
        return mTupImGroup.transformGroup(group);
    }
    
    @Override
    public ExecuteResult deleteGroup(ConstGroup group)
    {
        return mTupImGroup.deleteGroup(group);
    }
    
    @Override
    public ExecuteResult leaveGroup(ConstGroup group)
    {
        return mTupImGroup.leaveGroup(group);
    }
    
    @Override
    public ExecuteResult modifyGroup(ConstGroup group)
    {
        return mTupImGroup.modifyGroup(group);
    }
    
    @Override
    public ExecuteResult searchContact(String searchKeyWord, boolean isSearchByNamePrior, String ability,
            int startPosition, int searchNumber)
    {
        return mTupImFriend.searchContact(searchKeyWord, isSearchByNamePrior, ability, startPosition, searchNumber);
    }
    
    @Override
    public ExecuteResult queryGroupMemberList(ConstGroup group)
    {
        return mTupImGroup.queryGroupMemberList(group);
    }
    
    @Override
    public InstantMessage sendImMessage(String receiver, boolean receiverIsGroup, String content)
    {
        return mTupImMessage.sendImMessage(receiver, receiverIsGroup, content);
    }
    
    @Override
    public InstantMessage sendUmMessage(String receiver, boolean receiverIsGroup, MediaResource mediaResourceInfos)
    {
        return mTupImMessage.sendUmMessage(receiver, receiverIsGroup, mediaResourceInfos);
    }
    
    @Override
    public boolean downloadFile(InstantMessage im, MediaResource attach, boolean isAsync)
    {
        return mTupImMessage.downloadFile(im, attach, isAsync);
    }
    
    @Override
    public ExecuteResult queryHistoryMessage(int option, String sessionId, String lastMessageDate, int maxNum)
    {
        return mTupImMessage.queryHistoryMessage(option, sessionId, lastMessageDate, maxNum);
    }
    
    @Override
    public ExecuteResult markRead(String message, String receiver, int msgBoxType, int sendCount)
    {
        return mTupImMessage.markRead(message, receiver, msgBoxType, sendCount);
    }
    
    @Override
    public List<RecentChatContact> loadRecentSessions()
    {
        // The recent-session methods call RecentChatContactDao directly instead of going through a
        // sub-module.
        return RecentChatContactDao.query();
    }
    
    @Override
    public void deleteAllRecentSessions()
    {
        RecentChatContactDao.deleteAll();
    }
    
    @Override
    public void deleteRecentSession(RecentChatContact contact)
    {
        RecentChatContactDao.delete(contact);
    }
    
    @Override
    public void updateRecentMessageDaoId(RecentChatContact contactSession, long messageDaoId)
    {
        RecentChatContactDao.updateRecentMessageDaoId(contactSession, messageDaoId);
    }

    @Override
    public void replace(RecentChatContact contact)
    {
        RecentChatContactDao.replace(contact);
    }

    @Override
    public void clearResources()
    {
        Logger.info("TUP_IM", "clearResources called");
        
        // Closes the database first, then clears the phone contact, contact and self-data caches;
        // the service and its binding are left to unInit.
        DbVindicate.getIns().closeDb();
        PhoneContactCache.getIns().clear();
        ContactCache.getIns().clear();
        SelfDataHandler.getIns().clear();
    }
    
    @Override
    public InstantMessage getImById(long id)
    {
        return mTupImMessage.getImById(id);
    }
    
    @Override
    public boolean isExistIm(String messageId)
    {
        return mTupImMessage.isExistIm(messageId);
    }
    
    @Override
    public void insertIm(InstantMessage msg, boolean isUpdate)
    {
        // isUpdate is passed through, so the message module chooses between updating and
        // inserting.
        mTupImMessage.insertIm(msg, isUpdate);
    }
    
    @Override
    public void deleteIm(long id)
    {
        mTupImMessage.deleteIm(id);
    }
    
    @Override
    public InstantMessage getLastIm(String contact, int type)
    {
        return mTupImMessage.getLastIm(contact, type);
    }
    
    @Override
    public ExecuteResult inviteJoinGroup(ConstGroup group, List<String> numbers, String description)
    {
        return mTupImGroup.inviteJoinGroup(group, numbers, description);
    }
    
    @Override
    public ExecuteResult acceptJoinGroup(RequestJoinInGroupNotifyData data)
    {
        return mTupImGroup.acceptJoinGroup(data);
    }
    
    @Override
    public ExecuteResult rejectJoinGroup(RequestJoinInGroupNotifyData data)
    {
        return mTupImGroup.rejectJoinGroup(data);
    }

    @Override
    public void cancelTransFile(long messageId, int forcedStop)
    {
        mTupImMessage.cancelTransFile(messageId, forcedStop);
    }

    @Override
    public void deleteMessage(int type, String session, short sourceType, List<String> msgIdList, List<String> impListId)
    {
        // Both the business id list and the database id list are passed unchanged to the message
        // module.
        mTupImMessage.deleteMessage(type, session, sourceType, msgIdList, impListId);
    }

    
}
