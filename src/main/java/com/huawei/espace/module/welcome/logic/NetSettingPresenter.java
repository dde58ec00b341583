/*
 * Holds the state behind a network-settings screen. It copies the launching intent's extras, keeps
 * SVN and proxy records from NetworkInfoManager, and answers the screen's field queries from those
 * records. parseIntent must run before toNextActivity so there are extras to forward.
 * obtainSvnDataFromManager and obtainProxyDataFromManager must run before any account, password,
 * clear or getter call, because those read svnData and proxyData directly. The AUT record is not
 * kept; obtainAutDataFromManager writes it straight into the given EditText fields.
 */
package com.huawei.espace.module.welcome.logic;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.huawei.data.login.NetworkInfoData;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.util.CommonUtil;
import com.huawei.service.login.NetworkInfoManager;

import java.util.ArrayList;

public class NetSettingPresenter {
    /**
     * Length cap passed to CommonUtil.processEditTextWithNumber when the AUT address is put into
     * its field.
     */
    public static final int MAX_IP_LENGTH = 255;

    /**
     * Largest valid port number, exposed as the upper bound for a port input field.
     */
    public static final int MAX_INPUT_VALUE_PORT_EDITTEXT = 65535;

    /**
     * Fallback returned by getProxyPort when the stored proxy port is -1.
     */
    private static final int PROXY_PORT = 443;

    private String phoneNum;

    private String espaceNumToChat;

    private ArrayList<String> espaceNumList;

    private MediaResource mediaResource;

    private int shareMessageType;

    private NetworkInfoData svnData;

    private NetworkInfoData proxyData;

    /**
     * Set from the isfromlogin extra. When true, toNextActivity starts nothing.
     */
    private boolean isFormLogin;

    public void parseIntent(Intent intent) {
        phoneNum = intent.getStringExtra("phone_number_called");
        espaceNumToChat = intent.getStringExtra("eSpaceNumber");
        espaceNumList = intent.getStringArrayListExtra("eSpaceNumberList");
        mediaResource = (MediaResource) intent.getSerializableExtra("mediaResource");
        shareMessageType = intent.getIntExtra("share_message_type", 0);
        isFormLogin = intent.getBooleanExtra("isfromlogin", false);
        Logger.debug("eSpaceApp", "isFormLogin->" + isFormLogin);
    }

    /*
     * 通过NetworkInfoManager缓存网络配置对象
     */
    public void obtainSvnDataFromManager() {
        // Keeps what clone() returns, so later setAccount and setValue calls go to that object and
        // not to the one the manager handed back.
        svnData = NetworkInfoManager.getIns().getNetworkInfoData("svn_info").clone();
    }
    
    /*
     * 通过NetworkInfoManager缓存网络配置对象
     */
    public void obtainProxyDataFromManager() {
        proxyData = NetworkInfoManager.getIns().getNetworkInfoData("proxy_info").clone();
    }
    
    /*
     * 通过NetworkInfoManager缓存AUT对象
     */
    public void obtainAutDataFromManager(EditText addressEt, EditText portEt) {
        NetworkInfoData autData = NetworkInfoManager.getIns().getNetworkInfoData("aut_server_info");
        // The address goes through CommonUtil's helper with the MAX_IP_LENGTH cap, while the port
        // is written directly as decimal text.
        CommonUtil.processEditTextWithNumber(addressEt, autData.getAddress(), MAX_IP_LENGTH, -1);
        portEt.setText(String.valueOf(autData.getPort()));
    }

    public void onAccountEdit(EditText pwdEt, String account) {
        // 帐号输入字符改变之后，改变密码输入框
        // 如果该帐号为之前登录帐号则设置密码输入框为之前的密码，否则设置密码输入框为空
        if(svnData.getAccount().equalsIgnoreCase(account)) {
            // The match ignores case, so typing "ADMIN" for a stored "admin" restores the saved
            // password; any other text empties the field.
            pwdEt.setText(svnData.getValue());
        } else {
            pwdEt.setText("");
        }
    }

    /*
     * 代理帐号编辑监听函数
     */
    public void onProxyAccountEdit(EditText pwdEt, String account) {
        // 帐号输入字符改变之后，改变密码输入框
        // 如果该帐号为之前登录帐号则设置密码输入框为之前的密码，否则设置密码输入框为空
        if(proxyData.getAccount().equalsIgnoreCase(account)) {
            // Same rule against the proxy record, which must already have been loaded by
            // obtainProxyDataFromManager.
            pwdEt.setText(proxyData.getValue());
        } else {
            pwdEt.setText("");
        }
    }

    /**
     * 从设置信息界面跳转到下一个界面
     */
    public void toNextActivity(Context context, Class loginCls) {
        Logger.debug("eSpaceApp", "isFormLogin->" + isFormLogin);
        // When opened from login, no activity is started here. Otherwise the extras read by
        // parseIntent, apart from isfromlogin, are passed on to loginCls.
        if (!isFormLogin) {
            Intent intent = new Intent(context, loginCls);
            intent.putExtra("phone_number_called", phoneNum);
            intent.putExtra("mediaResource", mediaResource);
            intent.putExtra("eSpaceNumber", espaceNumToChat);
            intent.putExtra("share_message_type", shareMessageType);
            intent.putStringArrayListExtra("eSpaceNumberList", espaceNumList);
            context.startActivity(intent);
        }
    }

    /*
     * 清空svn帐号信息，需要将svnData和proxyData中的都清空
     */
    public void clearUser() {
        svnData.setAccount("");
        proxyData.setAccount("");
    }

    /*
     * 清空SVN密码信息，需要将svnData和proxyData中的都清空
     */
    public void clearPwd() {
        svnData.setValue("");
        proxyData.setValue("");
    }

    /**
     * These getters read the SVN record and need obtainSvnDataFromManager to have run first.
     */
    public String getUser() {
        return svnData.getAccount();
    }

    public String getPwd() {
        return svnData.getValue();
    }

    public String getAddress() {
        return svnData.getAddress();
    }

    public String getPort() {
        return String.valueOf(svnData.getPort());
    }

    public String getProxyUser() {
        return proxyData.getAccount();
    }
    
    public String getProxyPwd() {
        return proxyData.getValue();
    }
    
    public String getProxyAddress() {
        return proxyData.getAddress();
    }
    
    public String getProxyPort() {
        // -1 marks an unset port. A stored -1 yields "443", and a stored 8080 yields "8080".
        if(proxyData.getPort() == -1) {
            return String.valueOf(PROXY_PORT);
        } else {
            return String.valueOf(proxyData.getPort());
        }
    }
}
