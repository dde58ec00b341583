/*
 * Screen where the user enters the authentication server address and port, plus optional SVN
 * gateway and proxy settings, with toggles for single sign-on and HTTPS certificate checking.
 * initializeComposition binds the views and fills them from NetSettingPresenter and
 * NetworkInfoManager. Each toggle keeps its on/off state as a Boolean tag on its ImageView, and
 * the visibility helpers and saveInfoToXml read those tags. initializeData moves pending server
 * values from AccountShare into CommonVariables preferences. The done button runs toSave, which
 * validates through saveInfoToXml and, only when every check passes, persists the settings and
 * moves on to LoginActivity.
 */
package com.huawei.espace.module.welcome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.login.NetworkInfoData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.common.ExitServices;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.login.ui.LoginActivity;
import com.huawei.espace.module.welcome.logic.NetSettingPresenter;
import com.huawei.espace.util.CommonUtil;
import com.huawei.espace.widget.BottomLineLayout;
import com.huawei.espace.widget.dialog.SimpleDialog;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.uportal.base.UportalLoginBaseRequester;
import com.huawei.utils.NetLogic;
import com.huawei.utils.StringUtil;
import com.huawei.utils.third.ThirdUrlLoginData;

/**
 * 内容：网络设置
 */
public class NetSettingActivity extends BaseActivity implements OnClickListener, OnFocusChangeListener {

    /**
     * Proxy authentication toggle. Its Boolean tag is the state read on save and by
     * hideOrShowCheckupAccountOrPwd.
     */
    private ImageView checkupSetButton;

    /**
     * Proxy account and password rows, visible only while both the proxy tag and the checkup tag
     * are true.
     */
    private LinearLayout checkupAccountPwdLayout;

    private ImageView proxySetButton;

    /**
     * Single sign-on toggle. Its tag also decides whether the SVN account rows are shown and
     * required.
     */
    private ImageView ssoLoginCheckButton;

    /**
     * Certificate check toggle. It gets a tag even when its row is hidden, because saveInfoToXml
     * always unboxes it.
     */
    private ImageView httpsCertCheckButton;

    private LinearLayout proxyLayout;

    /**
     * SVN toggle. Its tag is read on save and by hideOrShowSvnAccountOrPwd.
     */
    private ImageView svnCheckButton;

    private LinearLayout svnLayout;

    /**
     * SVN account and password rows, hidden only while both SSO and SVN are on.
     */
    private LinearLayout svnAccountPwdLayout;

    private EditText svnGateEdit;

    private EditText svnPortEdit;

    private EditText proxyGateEdit;

    private EditText proxyPortEdit;

    private EditText ipEt;

    private EditText portEt;

    private EditText svnUserEt;

    private EditText svnPwdEt;

    private EditText proxyUserEt;

    private EditText proxyPwdEt;

    /**
     * Clear icons, one per input field. Each is shown only while its field has focus and non-blank
     * text.
     */
    private ImageView mClearIpImage;

    private ImageView mClearPortImage;

    private ImageView mClearSvnIp;

    private ImageView mClearSvnPort;

    private ImageView mClearSvnAccount;

    private ImageView mClearSvnPass;

    private ImageView mClearProxyIp;

    private ImageView mClearProxyPort;

    private ImageView mClearProxyAccount;

    private ImageView mClearProxyPass;

    /**
     * Supplies the stored field values, parses the launch intent and starts the next activity.
     */
    private NetSettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter and both flags are set before super.onCreate, so they exist before the
        // base class runs its creation steps.
        presenter = new NetSettingPresenter();
        setCallServiceFlag(false);
        setAppIconFlag(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onBack() {
        // When the screen was opened through a third-party URL launch, back clears that launch
        // data, pops every activity and calls ExitServices.exitOrLogout(1) instead of returning to
        // WelcomeActivity.
        if (ThirdUrlLoginData.getLaunchMode() == ThirdUrlLoginData.LAUNCH_URL) {
            ThirdUrlLoginData.clear();
            ActivityStack.getIns().popupAllExcept(null);
            ExitServices.exitOrLogout(1);
        } else {
            presenter.toNextActivity(this, WelcomeActivity.class);
            super.onBack();
        }
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.net_seting_view);
        setTitle(getString(com.huawei.R.string.network_setting));
        // The title-bar done button is the only path to toSave and so to saving the settings.
        setRightBtn(com.huawei.R.string.btn_done, new OnClickListener() {
            @Override
            public void onClick(View v) {
                toSave();
            }
        });
        TextView ipLabel = (TextView)findViewById(R.id.ip_setting);
        TextView portLabel = (TextView)findViewById(R.id.port_setting);
        TextView svnGateLabel = (TextView)findViewById(R.id.svn_gate);
        TextView svnPortLabel = (TextView)findViewById(R.id.svn_port);
        TextView svnAccountLabel = (TextView)findViewById(R.id.svnaccount);
        TextView svnPwdLabel = (TextView)findViewById(R.id.svnpassword);
        /* 输入框清空按钮 */
        mClearIpImage = (ImageView)findViewById(R.id.ivClear_ip);
        mClearIpImage.setOnClickListener(this);
        mClearPortImage = (ImageView)findViewById(R.id.ivClearPort);
        mClearPortImage.setOnClickListener(this);
        mClearSvnIp = (ImageView)findViewById(R.id.ivClear_Svngate);
        mClearSvnIp.setOnClickListener(this);
        mClearSvnPort = (ImageView)findViewById(R.id.ivClear_svn_port);
        mClearSvnPort.setOnClickListener(this);
        mClearSvnAccount = (ImageView)findViewById(R.id.ivClear_svn_account);
        mClearSvnAccount.setOnClickListener(this);
        mClearSvnPass = (ImageView)findViewById(R.id.ivClear_svn_pass);
        mClearSvnPass.setOnClickListener(this);
        mClearProxyIp = (ImageView)findViewById(R.id.ivClear_proxygate);
        mClearProxyIp.setOnClickListener(this);
        mClearProxyPort = (ImageView)findViewById(R.id.ivClear_proxy_port);
        mClearProxyPort.setOnClickListener(this);
        mClearProxyAccount = (ImageView)findViewById(R.id.ivClear_proxy_account);
        mClearProxyAccount.setOnClickListener(this);
        mClearProxyPass = (ImageView)findViewById(R.id.ivClear_proxy_pass);
        mClearProxyPass.setOnClickListener(this);
        // The server and SVN labels all share one text colour taken from the resources.
        int gray = getResources().getColor(com.huawei.R.color.textThirdly);
        ipLabel.setTextColor(gray);
        portLabel.setTextColor(gray);
        svnGateLabel.setTextColor(gray);
        svnPortLabel.setTextColor(gray);
        svnAccountLabel.setTextColor(gray);
        svnPwdLabel.setTextColor(gray);

        // Each field gets an EditTextWatcher keyed by its own view id, plus this activity as focus
        // listener. Together they drive its clear icon from both text and focus changes.
        ipEt = (EditText)findViewById(R.id.ip_edit);
        ipEt.addTextChangedListener(new EditTextWatcher(R.id.ip_edit));
        ipEt.setOnFocusChangeListener(this);
        portEt = (EditText)findViewById(R.id.port_edit);
        portEt.addTextChangedListener(new EditTextWatcher(R.id.port_edit));
        portEt.setOnFocusChangeListener(this);
        svnGateEdit = (EditText)findViewById(R.id.svn_gate_edit);
        svnGateEdit.addTextChangedListener(new EditTextWatcher(R.id.svn_gate_edit));
        svnGateEdit.setOnFocusChangeListener(this);
        proxyGateEdit = (EditText)findViewById(R.id.proxy_gate_edit);
        proxyGateEdit.addTextChangedListener(new EditTextWatcher(R.id.proxy_gate_edit));
        proxyGateEdit.setOnFocusChangeListener(this);
        svnPortEdit = (EditText)findViewById(R.id.svn_port_edit);
        svnPortEdit.addTextChangedListener(new EditTextWatcher(R.id.svn_port_edit));
        svnPortEdit.setOnFocusChangeListener(this);
        proxyPortEdit = (EditText)findViewById(R.id.proxy_port_edit);
        proxyPortEdit.addTextChangedListener(new EditTextWatcher(R.id.proxy_port_edit));
        proxyPortEdit.setOnFocusChangeListener(this);
        svnUserEt = (EditText)findViewById(R.id.account_edit);
        svnUserEt.addTextChangedListener(new EditTextWatcher(R.id.account_edit));
        svnUserEt.setOnFocusChangeListener(this);
        proxyUserEt = (EditText)findViewById(R.id.proxy_account_edit);
        proxyUserEt.addTextChangedListener(new EditTextWatcher(R.id.proxy_account_edit));
        proxyUserEt.setOnFocusChangeListener(this);
        svnPwdEt = (EditText)findViewById(R.id.pass_edit);
        // Both password fields are masked.
        svnPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        svnPwdEt.addTextChangedListener(new EditTextWatcher(R.id.pass_edit));
        svnPwdEt.setOnFocusChangeListener(this);
        proxyPwdEt = (EditText)findViewById(R.id.proxy_pass_edit);
        proxyPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        proxyPwdEt.addTextChangedListener(new EditTextWatcher(R.id.proxy_pass_edit));
        proxyPwdEt.setOnFocusChangeListener(this);

        // The obtain calls load the stored values into the presenter. They must run before the
        // getters below read the user, password, address and port.
        presenter.obtainAutDataFromManager(ipEt, portEt);
        presenter.obtainSvnDataFromManager();
        presenter.obtainProxyDataFromManager();

        // These setText calls already fire the EditTextWatchers registered above. Because the
        // fields have no focus yet, each clear icon stays hidden, and the SVN account watcher also
        // passes the text to presenter.onAccountEdit.
        svnUserEt.setText(presenter.getUser());
        svnPwdEt.setText(presenter.getPwd());
        proxyUserEt.setText(presenter.getProxyUser());
        proxyPwdEt.setText(presenter.getProxyPwd());
        // The gateway addresses go through CommonUtil.processEditTextWithNumber with the arguments
        // shown, rather than a plain setText.
        CommonUtil.processEditTextWithNumber(svnGateEdit, presenter.getAddress(), 255, -1);
        svnPortEdit.setText(presenter.getPort());
        svnLayout = (LinearLayout)findViewById(R.id.svnlayout);
        svnAccountPwdLayout = (LinearLayout)findViewById(R.id.svn_account_pwd_layout);
        CommonUtil.processEditTextWithNumber(proxyGateEdit, presenter.getProxyAddress(), 255, -1);
        proxyPortEdit.setText(presenter.getProxyPort());
        proxyLayout = (LinearLayout)findViewById(R.id.proxylayout);

        checkupAccountPwdLayout = (LinearLayout)findViewById(R.id.checkup_account_pwd_layout);
        /* 单点登录 */
        ssoLoginCheckButton = ((ImageView)findViewById(R.id.ssologin_check_box));
        boolean isSso = SelfDataHandler.getIns().getSelfData().isUseSsoLogin();
        ssoLoginCheckButton.setSelected(isSso);
        ssoLoginCheckButton.setTag(Boolean.valueOf(isSso));
        ssoLoginCheckButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Boolean)ssoLoginCheckButton.getTag()).booleanValue()) {
                    ssoLoginCheckButton.setTag(Boolean.valueOf(false));
                    ssoLoginCheckButton.setSelected(false);
                } else {
                    ssoLoginCheckButton.setTag(Boolean.valueOf(true));
                    ssoLoginCheckButton.setSelected(true);
                }
                hideOrShowSvnAccountOrPwd();
            }
        });
        /* 证书校验 */
        BottomLineLayout httpsCertLayout = (BottomLineLayout)findViewById(R.id.httpscertichecklayout);
        httpsCertCheckButton = ((ImageView)findViewById(R.id.httpscerti_check_box));
        boolean isShowHttpsCertCheck = SelfDataHandler.getIns().getSelfData().isShowHttpsCertLayout();
        // The certificate row is shown only when the self data asks for it. Only then can the user
        // flip the tag.
        if (isShowHttpsCertCheck) {
            httpsCertLayout.setVisibility(View.VISIBLE);
            boolean isOpenHttpsCerti = SelfDataHandler.getIns().getSelfData().isOpenHttpsCertiCheck();
            httpsCertCheckButton.setSelected(isOpenHttpsCerti);
            httpsCertCheckButton.setTag(Boolean.valueOf(isOpenHttpsCerti));
            httpsCertCheckButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((Boolean)httpsCertCheckButton.getTag()).booleanValue()) {
                        httpsCertCheckButton.setTag(Boolean.valueOf(false));
                        httpsCertCheckButton.setSelected(false);
                    } else {
                        httpsCertCheckButton.setTag(Boolean.valueOf(true));
                        httpsCertCheckButton.setSelected(true);
                    }
                }
            });
        } else {
            httpsCertLayout.setVisibility(View.GONE);
            // When hidden, the tag still takes the value from isXmlOpenHttpsCertCheck. Without it,
            // saveInfoToXml would unbox a null tag.
            boolean isOpenHttpsCerti = SelfDataHandler.getIns().getSelfData().isXmlOpenHttpsCertCheck();
            httpsCertCheckButton.setTag(Boolean.valueOf(isOpenHttpsCerti));
        }
        // This is a second watcher on the SVN account field. With the EditTextWatcher added
        // earlier, each edit reaches presenter.onAccountEdit twice, each time with the SVN
        // password field.
        svnUserEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((null != s) && (null != svnUserEt)) {
                    presenter.onAccountEdit(svnPwdEt, s.toString());
                }
            }
        });
        // This extra watcher forwards proxy account edits to presenter.onProxyAccountEdit together
        // with the proxy password field.
        proxyUserEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((null != s) && (null != proxyUserEt)) {
                    presenter.onProxyAccountEdit(proxyPwdEt, s.toString());
                }
            }
        });
        // The "svn_info" key read here is the same key saveInfoToXml writes the flag and data
        // under.
        boolean svnFlag = NetworkInfoManager.getIns().isNetworkOpen("svn_info");
        Logger.debug("eSpaceApp", "svnFlag->" + svnFlag);
        svnCheckButton = ((ImageView)findViewById(R.id.svn_check_box));
        svnCheckButton.setSelected(svnFlag);
        if (svnFlag) {
            svnCheckButton.setTag(Boolean.valueOf(true));
            svnLayout.setVisibility(View.VISIBLE);
        } else {
            svnCheckButton.setTag(Boolean.valueOf(false));
            svnLayout.setVisibility(View.GONE);
        }
        svnCheckButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Boolean)svnCheckButton.getTag()).booleanValue()) {
                    svnLayout.setVisibility(View.GONE);
                    svnCheckButton.setTag(Boolean.valueOf(false));
                    svnCheckButton.setSelected(false);
                } else {
                    svnLayout.setVisibility(View.VISIBLE);
                    svnCheckButton.setTag(Boolean.valueOf(true));
                    svnCheckButton.setSelected(true);
                }
                hideOrShowSvnAccountOrPwd();
            }
        });

        // The proxy state is restored the same way, from the "proxy_info" key, with its tag,
        // selection and section visibility kept in step.
        boolean proxyFlag = NetworkInfoManager.getIns().isNetworkOpen("proxy_info");
        Logger.debug("eSpaceApp", "proxyFlag->" + proxyFlag);
        proxySetButton = (ImageView)findViewById(R.id.proxy_set_box);
        if (proxyFlag) {
            proxySetButton.setSelected(true);
            proxySetButton.setTag(Boolean.valueOf(true));
            proxyLayout.setVisibility(View.VISIBLE);
        } else {
            proxySetButton.setSelected(false);
            proxySetButton.setTag(Boolean.valueOf(false));
            proxyLayout.setVisibility(View.GONE);
        }
        proxySetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Boolean)proxySetButton.getTag()).booleanValue()) {
                    proxyLayout.setVisibility(View.GONE);
                    proxySetButton.setTag(Boolean.valueOf(false));
                    proxySetButton.setSelected(false);
                } else {
                    proxyLayout.setVisibility(View.VISIBLE);
                    proxySetButton.setTag(Boolean.valueOf(true));
                    proxySetButton.setSelected(true);
                }
                hideOrShowCheckupAccountOrPwd();
            }
        });
        // Proxy authentication is read under the "proxy_info" key. Its rows start visible only
        // when both authentication and the proxy are on, the same rule
        // hideOrShowCheckupAccountOrPwd applies on later clicks.
        boolean checkcupFlag = NetworkInfoManager.getIns().isNetworkAuthOpen("proxy_info");
        checkupSetButton = ((ImageView)findViewById(R.id.checkup_set_box));
        checkupSetButton.setSelected(checkcupFlag);
        checkupSetButton.setTag(Boolean.valueOf(checkcupFlag));
        if (checkcupFlag && proxyFlag) {
            checkupAccountPwdLayout.setVisibility(View.VISIBLE);
        } else {
            checkupAccountPwdLayout.setVisibility(View.GONE);
        }
        checkupSetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Boolean)checkupSetButton.getTag()).booleanValue()) {
                    checkupAccountPwdLayout.setVisibility(View.GONE);
                    checkupSetButton.setTag(Boolean.valueOf(false));
                    checkupSetButton.setSelected(false);
                } else {
                    checkupAccountPwdLayout.setVisibility(View.VISIBLE);
                    checkupSetButton.setTag(Boolean.valueOf(true));
                    checkupSetButton.setSelected(true);
                }
                hideOrShowCheckupAccountOrPwd();
            }
        });
        // All account and password rows are first forced visible. The SVN rule then runs last,
        // after the SSO and SVN tags have been set, and may hide the SVN block.
        setAccountAreaVisible(View.VISIBLE);
        hideOrShowSvnAccountOrPwd();
    }

    /**
     * 通过SVN服务器账号 , 密码 隐藏或者显示输入框
     */
    private void hideOrShowSvnAccountOrPwd() {
        // Returns early if the views are not bound yet, since the tags read below would not exist.
        if (ssoLoginCheckButton == null || svnCheckButton == null || svnAccountPwdLayout == null) {
            return;
        }

        boolean ssoLoginCheckIsSelect = ((Boolean)ssoLoginCheckButton.getTag()).booleanValue();
        boolean svnCheckIsSelect = ((Boolean)svnCheckButton.getTag()).booleanValue();

        // For example, SSO on with SVN off keeps the rows visible. Only SSO on together with SVN
        // on hides them, which matches loadSvnLabel skipping the account checks when SSO is on.
        if (ssoLoginCheckIsSelect && svnCheckIsSelect) {
            svnAccountPwdLayout.setVisibility(View.GONE);
        } else {
            svnAccountPwdLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 通过代理服务器账号 , 密码 隐藏或者显示输入框
     */
    private void hideOrShowCheckupAccountOrPwd() {
        // Returns early if the views are not bound yet.
        if (proxySetButton == null || checkupSetButton == null || checkupAccountPwdLayout == null) {
            return;
        }

        boolean checkCheckupFlag = ((Boolean)checkupSetButton.getTag()).booleanValue();
        boolean checkProxyFlag = ((Boolean)proxySetButton.getTag()).booleanValue();

        // Rows appear only when both the checkup and proxy tags are true. Turning the proxy off
        // therefore hides them even if checkup stays on.
        if (checkCheckupFlag && checkProxyFlag) {
            checkupAccountPwdLayout.setVisibility(View.VISIBLE);
        } else {
            checkupAccountPwdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Set the account, the area of the password
     */
    private void setAccountAreaVisible(int visible) {
        // Sets the labels and input rows of both the SVN and proxy credentials to the same
        // visibility. The block-level layouts are handled separately by the hide/show helpers.
        findViewById(R.id.svnaccount).setVisibility(visible);
        findViewById(R.id.svn_account_layout).setVisibility(visible);
        findViewById(R.id.svnpassword).setVisibility(visible);
        findViewById(R.id.svn_pass_layout).setVisibility(visible);
        findViewById(R.id.proxyaccount).setVisibility(visible);
        findViewById(R.id.proxy_account_layout).setVisibility(visible);
        findViewById(R.id.proxypassword).setVisibility(visible);
        findViewById(R.id.proxy_pass_layout).setVisibility(visible);
    }

    @Override
    public void initializeData() {
        Intent intent = getIntent();
        // Without an intent, neither the intent parsing nor the server-info transfer runs.
        if (intent == null) {
            Logger.debug("eSpaceApp", "intent is null");
            return;
        }
        presenter.parseIntent(intent);
        preHandleServerInfo();
    }

    private void preHandleServerInfo() {
        // Each pending value is removed from AccountShare as it is written to CommonVariables
        // under its own key, so it is consumed once. The port values are turned into ints with
        // StringUtil.stringToInt.
        if (AccountShare.getIns().containsServerPort()) {
            String serverPort = AccountShare.getIns().removeServicePort();
            CommonVariables.getIns().saveIntPreferences("serviceport", StringUtil.stringToInt(serverPort));
        }
        if (AccountShare.getIns().containsServiceUrl()) {
            String serviceUrl = AccountShare.getIns().removeServiceUrl();
            CommonVariables.getIns().saveStringPreferences("serviceurl", serviceUrl);
        }
        if (AccountShare.getIns().containsSvnAccount()) {
            String svnAccount = AccountShare.getIns().removeSvnAccount();
            CommonVariables.getIns().saveStringPreferences("svnAccount", svnAccount);
        }
        if (AccountShare.getIns().containsSvnFlag()) {
            boolean flag = AccountShare.getIns().removeSvnFlag();
            CommonVariables.getIns().saveBooleanPreferences("enablesvn", flag);
        }
        if (AccountShare.getIns().containsSvnIp()) {
            String svnAddress = AccountShare.getIns().removeSvnIp();
            CommonVariables.getIns().saveStringPreferences("svnServerAddress", svnAddress);
        }
        if (AccountShare.getIns().containsSvnPort()) {
            String svnPort = AccountShare.getIns().removeSvnPort();
            CommonVariables.getIns().saveIntPreferences("svnServerPort", StringUtil.stringToInt(svnPort));
        }
    }

    private void toSave() {
        if (saveInfoToXml(ipEt.getText().toString().replaceAll(" ", ""), portEt.getText()
            .toString()
            .replaceAll(" ", ""), svnGateEdit.getText().toString().replaceAll(" ", ""), svnPortEdit.getText()
            .toString()
            .replaceAll(" ", ""), svnUserEt.getText().toString().replaceAll(" ", ""), svnPwdEt.getText()
            .toString()
            .replaceAll(" ", ""), proxyGateEdit.getText().toString().replaceAll(" ", ""), proxyPortEdit.getText()
            .toString()
            .replaceAll(" ", ""), proxyUserEt.getText().toString().replaceAll(" ", ""), proxyPwdEt.getText()
            .toString()
            .replaceAll(" ", ""))) {
            presenter.toNextActivity(this, LoginActivity.class);
            ActivityStack.getIns().popup(this);
        }

    }

    /**
     * Returns false after showing a dialog with the first failing message. It returns true only
     * after writing every setting.
     */
    private boolean saveInfoToXml(String ip, String port, String svnIp, String svnPort, String svnAccount,
        String svnPwd, String proxyGate, String proxyPort, String proxyAccount, String proxyPwd) {
        boolean svnCheckStatus = ((Boolean)svnCheckButton.getTag()).booleanValue();
        boolean ssoCheckStatus = ((Boolean)ssoLoginCheckButton.getTag()).booleanValue();
        boolean httpsCertCheckStatus = ((Boolean)httpsCertCheckButton.getTag()).booleanValue();
        boolean proxyCheckStatus = ((Boolean)proxySetButton.getTag()).booleanValue();
        boolean checkupStatus = ((Boolean)checkupSetButton.getTag()).booleanValue();
        // -1 means no error, the same sentinel that loadSvnLabel and loadProxyLabel return when
        // their checks pass.
        int result = -1;
        // Only the first failing check is reported: blank server, blank port, bad address, bad
        // port, then SVN, then proxy. The SVN fields are checked when SVN is on, and the proxy
        // fields are checked when the proxy is on.
        if (TextUtils.isEmpty(ip)) {
            result = com.huawei.R.string.serverblank;
        } else if (TextUtils.isEmpty(port)) {
            result = com.huawei.R.string.portblank;
        } else if (!isValidIpList(ip)) {
            result = com.huawei.R.string.net_address_format_error;
        } else if (isIllegalPort(port)) {
            result = com.huawei.R.string.net_port_error;
        } else if (svnCheckStatus) {
            result = loadSvnLabel(svnIp, svnPort, svnAccount, svnPwd, ssoCheckStatus);
        } else if (proxyCheckStatus) {
            result = loadProxyLabel(proxyGate, proxyPort, proxyAccount, proxyPwd, checkupStatus);
        }
        // When both SVN and the proxy are on, the chain above only ran the SVN checks, so the
        // proxy is checked here once SVN passes. For example, valid SVN values with a blank proxy
        // gate give proxy_blank.
        if (result == -1 && svnCheckStatus && proxyCheckStatus) {
            result = loadProxyLabel(proxyGate, proxyPort, proxyAccount, proxyPwd, checkupStatus);
        }
        if (result != -1) {
            new SimpleDialog(this, result).show();
            return false;
        }

        // Nothing is written until validation has passed.
        SelfDataHandler.getIns().getSelfData().setUseSso(ssoCheckStatus);
        boolean hasSave = SelfDataHandler.getIns().getSelfData().isOpenHttpsCertiCheck();
        // A changed certificate setting resets the login requester module and marks it as not
        // initialised.
        if (httpsCertCheckStatus != hasSave) {
            UportalLoginBaseRequester.unInitModule();
            UportalLoginBaseRequester.setHaveInitModule(false);
        }
        SelfDataHandler.getIns().getSelfData().setOpenHttpsCertiCheck(httpsCertCheckStatus);
        // With SSO on, the stored login user and password are cleared.
        if (ssoCheckStatus) {
            AccountShare.getIns().setLoginUser("");
            CommonVariables.getIns().setPassword("");
        }
        // SVN and proxy data are written only while their toggles are on. When a toggle is off,
        // earlier stored data is left untouched and only its flag is saved as false below.
        if (svnCheckStatus) {
            NetworkInfoData data = new NetworkInfoData(svnIp, StringUtil.stringToInt(svnPort), svnAccount, svnPwd);
            NetworkInfoManager.getIns().saveNetworkInfoData("svn_info", data);
        }
        if (proxyCheckStatus) {
            NetworkInfoData data =
                new NetworkInfoData(proxyGate, StringUtil.stringToInt(proxyPort), proxyAccount, proxyPwd);
            NetworkInfoManager.getIns().saveNetworkInfoData("proxy_info", data);
        }
        // The authentication server is always saved, and its type is reset to UNKNOWN.
        NetworkInfoData data = new NetworkInfoData(ip, StringUtil.stringToInt(port));
        NetworkInfoManager.getIns().saveNetworkInfoData("aut_server_info", data);
        NetworkInfoManager.getIns().saveAutServerType(NetworkInfoManager.AutServerType.UNKNOWN);
        Logger.info("eSpaceService", " saveUPortalType : " + NetworkInfoManager.AutServerType.UNKNOWN);
        // The open flags are written under the same keys initializeComposition reads on the next
        // visit.
        NetworkInfoManager.getIns().saveNetworkOpen("svn_info", svnCheckStatus);
        NetworkInfoManager.getIns().saveNetworkOpen("proxy_info", proxyCheckStatus);
        NetworkInfoManager.getIns().saveNetworkAuthOpen("proxy_info", checkupStatus);
        SelfDataHandler.getIns().getSelfData().setVersion(getString(R.string.version_name));
        Logger.debug("eSpaceApp",
            "svnFlag->" + svnCheckStatus + "SelfDataHandler.getIns().getSelfData().setVersion done");
        return true;
    }

    /**
     * Accepts one address or domain, or exactly two entries separated by a comma that each pass
     * NetLogic.isIPAddress. For example, three comma-separated addresses split into three entries
     * and fail.
     */
    private boolean isValidIpList(String ip) {
        if (NetLogic.isValidIpAddressOrDomain(ip)) {
            return true;
        }
        // This check comes before split because split drops trailing empty strings. "a,b," would
        // otherwise give two entries and pass the length check.
        if(ip.startsWith(",") || ip.endsWith(",")) {
            return false;
        }
        String[] list = ip.split(",");
        if(list.length!=2) {
            return false;
        }
        for(String str : list) {
            if (!NetLogic.isIPAddress(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * flag is the SSO state; when it is on, the SVN account and password may be blank. Checks run
     * in order: blank address, blank port, blank account, blank password, address format, port.
     * The first failure's string id is returned, or -1 when all pass.
     */
    private int loadSvnLabel(String svnIp, String svnPort, String svnAccount, String svnPwd, boolean flag) {
        int resultId = com.huawei.R.string.svnipblank;
        if (TextUtils.isEmpty(svnIp)) {
            resultId = com.huawei.R.string.svnipblank;
        } else if (TextUtils.isEmpty(svnPort)) {
            resultId = com.huawei.R.string.svnportblank;
        } else if (!flag && TextUtils.isEmpty(svnAccount)) {
            resultId = com.huawei.R.string.svn_account_empty_prompt;
        } else if (!flag && TextUtils.isEmpty(svnPwd)) {
            resultId = com.huawei.R.string.svn_pwd_empty_prompt;
        } else if (!NetLogic.isValidIpAddressOrDomain(svnIp)) {
            resultId = com.huawei.R.string.svn_address_format_error;
        } else if (isIllegalPort(svnPort)) {
            resultId = com.huawei.R.string.svn_port_error;
        } else {
            resultId = -1;
        }
        return resultId;
    }

    /**
     * Same order as loadSvnLabel. The proxy account and password are required only when checkup
     * (proxy authentication) is on.
     */
    private int loadProxyLabel(String proxyGate, String proxyPort, String proxyAccount, String proxyPwd,
        boolean checkup) {
        int resultId = com.huawei.R.string.proxy_blank;
        if (TextUtils.isEmpty(proxyGate)) {
            resultId = com.huawei.R.string.proxy_blank;
        } else if (TextUtils.isEmpty(proxyPort)) {
            resultId = com.huawei.R.string.empty_proxy_port;
        } else if (checkup && TextUtils.isEmpty(proxyAccount)) {
            resultId = com.huawei.R.string.proxy_user_wrong;
        } else if (checkup && TextUtils.isEmpty(proxyPwd)) {
            resultId = com.huawei.R.string.proxy_pass_wrong;
        } else if (!NetLogic.isValidIpAddressOrDomain(proxyGate)) {
            resultId = com.huawei.R.string.proxy_address_format_error;
        } else if (isIllegalPort(proxyPort)) {
            resultId = com.huawei.R.string.proxy_port_error;
        } else {
            resultId = -1;
        }
        return resultId;
    }

    /**
     * A port is illegal when it is null, starts with '0' or exceeds 65535
     */
    private boolean isIllegalPort(String port) {
        // For example, "8080" is legal, while "080" fails on the leading zero and "70000" fails
        // the 65535 limit.
        boolean result = true;
        if (port == null) {
            return result;
        }
        int port2 = Integer.parseInt(port);
        if (port.charAt(0) == '0' || port2 > 65535) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void clearData() {

    }

    @Override
    public void onClick(View v) {
        // A clear icon empties its field. Clearing an account also empties the matching password
        // field and calls presenter.clearUser and presenter.clearPwd; clearing a password calls
        // presenter.clearPwd.
        switch (v.getId()) {
            case R.id.ivClear_Svngate:
                svnGateEdit.setText("");
                break;
            case R.id.ivClear_svn_port:
                svnPortEdit.setText("");
                break;
            case R.id.ivClear_svn_account:
                svnUserEt.setText("");
                presenter.clearUser();
                svnPwdEt.setText("");
                presenter.clearPwd();
                break;
            case R.id.ivClear_svn_pass:
                svnPwdEt.setText("");
                presenter.clearPwd();
                break;
            case R.id.ivClear_proxygate:
                proxyGateEdit.setText("");
                break;
            case R.id.ivClear_proxy_port:
                proxyPortEdit.setText("");
                break;
            case R.id.ivClear_proxy_account:
                proxyUserEt.setText("");
                presenter.clearUser();
                proxyPwdEt.setText("");
                presenter.clearPwd();
                break;
            case R.id.ivClear_proxy_pass:
                proxyPwdEt.setText("");
                presenter.clearPwd();
                break;
            case R.id.ivClear_ip:
                ipEt.setText("");
                break;
            case R.id.ivClearPort:
                portEt.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFoucs) {
        if (!(view instanceof EditText)) {
            return;
        }
        EditText editViews = (EditText)view;
        String content = editViews.getText().toString();
        // The caret moves to the end of the text on every focus change, whether focus was gained
        // or lost.
        editViews.setSelection(content.length());
        // The clear icon is shown only when focus is gained on non-empty text. Losing focus, or
        // gaining it on empty text, hides it.
        if (hasFoucs && !TextUtils.isEmpty(content)) {
            handleHasFocus(editViews);
        } else {
            handleLostFocus(editViews);
        }
    }

    private void handleHasFocus(EditText editViews) {
        // Maps a field id to its clear icon, which is made visible. Ids not listed are ignored.
        switch (editViews.getId()) {
            case R.id.ip_edit:
                mClearIpImage.setVisibility(View.VISIBLE);
                break;
            case R.id.port_edit:
                mClearPortImage.setVisibility(View.VISIBLE);
                break;
            case R.id.svn_gate_edit:
                mClearSvnIp.setVisibility(View.VISIBLE);
                break;
            case R.id.svn_port_edit:
                mClearSvnPort.setVisibility(View.VISIBLE);
                break;
            case R.id.account_edit:
                mClearSvnAccount.setVisibility(View.VISIBLE);
                break;
            case R.id.pass_edit:
                mClearSvnPass.setVisibility(View.VISIBLE);
                break;
            case R.id.proxy_gate_edit:
                mClearProxyIp.setVisibility(View.VISIBLE);
                break;
            case R.id.proxy_port_edit:
                mClearProxyPort.setVisibility(View.VISIBLE);
                break;
            case R.id.proxy_account_edit:
                mClearProxyAccount.setVisibility(View.VISIBLE);
                break;
            case R.id.proxy_pass_edit:
                mClearProxyPass.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void handleLostFocus(EditText editViews) {
        // Hides the clear icon of the field that lost focus or is empty.
        switch (editViews.getId()) {
            case R.id.ip_edit:
                mClearIpImage.setVisibility(View.GONE);
                break;
            case R.id.port_edit:
                mClearPortImage.setVisibility(View.GONE);
                break;
            case R.id.svn_gate_edit:
                mClearSvnIp.setVisibility(View.GONE);
                break;
            case R.id.svn_port_edit:
                mClearSvnPort.setVisibility(View.GONE);
                break;
            case R.id.account_edit:
                mClearSvnAccount.setVisibility(View.GONE);
                break;
            case R.id.pass_edit:
                mClearSvnPass.setVisibility(View.GONE);
                break;
            case R.id.proxy_gate_edit:
                mClearProxyIp.setVisibility(View.GONE);
                break;
            case R.id.proxy_port_edit:
                mClearProxyPort.setVisibility(View.GONE);
                break;
            case R.id.proxy_account_edit:
                mClearProxyAccount.setVisibility(View.GONE);
                break;
            case R.id.proxy_pass_edit:
                mClearProxyPass.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the view id given at construction and uses it in afterTextChanged to find the matching
     * field and clear icon.
     */
    private final class EditTextWatcher implements TextWatcher {
        private int key;

        public EditTextWatcher(int key) {
            this.key = key;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (key) {
                case R.id.ip_edit:
                    handleTextChange(s, ipEt, mClearIpImage);
                    break;
                case R.id.port_edit:
                    handleTextChange(s, portEt, mClearPortImage);
                    break;
                case R.id.svn_gate_edit:
                    handleTextChange(s, svnGateEdit, mClearSvnIp);
                    break;
                case R.id.svn_port_edit:
                    handleTextChange(s, svnPortEdit, mClearSvnPort);
                    break;
                // SVN account edits also reach presenter.onAccountEdit with the SVN password
                // field.
                case R.id.account_edit:
                    handleTextChange(s, svnUserEt, mClearSvnAccount);
                    presenter.onAccountEdit(svnPwdEt, s.toString());
                    break;
                case R.id.pass_edit:
                    handleTextChange(s, svnPwdEt, mClearSvnPass);
                    break;
                case R.id.proxy_gate_edit:
                    handleTextChange(s, proxyGateEdit, mClearProxyIp);
                    break;
                case R.id.proxy_port_edit:
                    handleTextChange(s, proxyPortEdit, mClearProxyPort);
                    break;
                // Proxy account edits call presenter.onAccountEdit with the proxy password field.
                case R.id.proxy_account_edit:
                    handleTextChange(s, proxyUserEt, mClearProxyAccount);
                    presenter.onAccountEdit(proxyPwdEt, s.toString());
                    break;
                case R.id.proxy_pass_edit:
                    handleTextChange(s, proxyPwdEt, mClearProxyPass);
                    break;
                default:
                    break;
            }
        }

        private void handleTextChange(Editable s, EditText editText, ImageView view) {
            if ((null != s) && (null != view)) {
                // The icon is hidden when the trimmed text is empty or the field is not focused.
                // For example, "  " hides it, and text set while the field has no focus also hides
                // it.
                if ("".equals(editText.getText().toString().trim()) || !editText.hasFocus()) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean supportSwipe() {
        // Swiping is disabled in third-party URL launch mode, so back goes only through onBack's
        // exit path.
        if (ThirdUrlLoginData.getLaunchMode() == ThirdUrlLoginData.LAUNCH_URL) {
            return false;
        } else {
            return super.supportSwipe();
        }
    }
}
