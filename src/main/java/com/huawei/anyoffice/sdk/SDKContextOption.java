package com.huawei.anyoffice.sdk;

import android.content.Context;

import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.ui.WaterMarkView;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings read once by SDKContext.init; changes made after init are not pushed to native code.
 */
public class SDKContextOption {
    public Context context = null;
    public String userNames = null;
    public String workPath = "";
    public boolean isSdkeyAuth = false;
    public boolean isHookEnable = false;
    private boolean useKMC = false;
    private boolean enableUnifiedAccount = false;
    /**
     * Carrier intranet shielding, the MDM check and the tunnel and SDKey switches default to on;
     * KMC and unified account default to off.
     */
    private boolean shouldShieldIntrannetOnCarrier = true;
    private boolean enableSDKMdmCheck = true;
    public boolean lockWhenInit = false;
    public List<String> clearPath = null;
    public List<String> upgradeExcludePath = null;
    public List<X509Certificate> caList = null;
    private boolean tunnelSwitch = true;
    // add for watermark

    private boolean enableWaterMark = false;
    private WaterMarkView.WatermarkConfig waterMarkConfig;

    /* SDKey switch */
    private boolean SDKeySwitch = true;

    private static final String BEGIN_CERT = "-----BEGIN CERTIFICATE-----\n";
    private static final String END_CERT = "-----END CERTIFICATE-----";

    /**
     * Constructor.
     */
    public SDKContextOption() {
        // Fields are set again to the same values as their declarations, so both constructors
        // start from the same state.
        super();
        this.userNames = null;
        this.workPath = "";
        this.isSdkeyAuth = false;
        this.isHookEnable = false;
    }

    /**
     * Constructor.
     * @param userNames user name.
     * @param workPath work path.
     * @param isSdkeyAuth isSdkeyAuth.
     */
    public SDKContextOption(String userNames, String workPath, boolean isSdkeyAuth) {
        // Other settings keep their field defaults. workPath is taken as given, so null is
        // possible here, unlike with the no-argument constructor.
        this.userNames = userNames;
        this.workPath = workPath;
        this.isSdkeyAuth = isSdkeyAuth;
        this.isHookEnable = false;
    }

    /**
     * is UseKMC.
     * @return true or false.
     */
    public boolean isUseKMC() {
        return useKMC;
    }

    /**
     * set UseKMC.
     * @param useKMC useKMC.
     */
    public void setUseKMC(boolean useKMC) {
        this.useKMC = useKMC;
    }

    /**
     * is lock When Init.
     * @return true or false.
     */
    public boolean isLockWhenInit() {
        return lockWhenInit;
    }

    /**
     * set Lock When Init.
     * @param lockWhenInit lockWhenInit.
     */
    public void setLockWhenInit(boolean lockWhenInit) {
        this.lockWhenInit = lockWhenInit;
    }

    /**
     * is Tunnel Switch.
     * @return true or false.
     */
    public boolean isTunnelSwitch() {
        return tunnelSwitch;
    }

    /**
     * set Tunnel Switch.
     * @param tunnelSwitch tunnelSwitch.
     */
    public void setTunnelSwitch(boolean tunnelSwitch) {
        this.tunnelSwitch = tunnelSwitch;
    }

    /**
     * is SDKeySwitch.
     * @return true or false.
     */
    public boolean isSDKeySwitch() {
        return SDKeySwitch;
    }

    /**
     * set SDKeySwitch.
     * @param sDKeySwitch sDKeySwitch.
     */
    public void setSDKeySwitch(boolean sDKeySwitch) {
        SDKeySwitch = sDKeySwitch;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<String> getclearPath() {
        return clearPath;
    }

    public void setClearPath(List<String> clearPath) {
        this.clearPath = clearPath;
    }

    public void setUpgradeExcludePath(List<String> upgradeExcludePath) {
        this.upgradeExcludePath = upgradeExcludePath;
    }

    public List<String> getupgradeExcludePath() {
        return upgradeExcludePath;
    }

    /**
     * set User Name.
     * @param userNames userNames.
     */
    public void setUserName(String userNames) {
        this.userNames = userNames;
    }

    /**
     * get User Name.
     * @return user name.
     */
    public String getUserName() {
        return userNames;
    }

    /**
     * set Work Path.
     * @param workPath workPath.
     */
    public void setWorkPath(String workPath) {
        this.workPath = workPath;
    }

    /**
     * get Work Path.
     * @return work path.
     */
    public String getWorkPath() {
        return workPath;
    }

    /**
     * set Sdkey Auth.
     * @param isSdkeyAuth isSdkeyAuth.
     */
    public void setSdkeyAuth(boolean isSdkeyAuth) {
        this.isSdkeyAuth = isSdkeyAuth;
    }

    /**
     * get Sdkey Auth.
     * @return sdkey auth.
     */
    public boolean getSdkeyAuth() {
        return isSdkeyAuth;
    }

    /**
     * set Hook Enable.
     * @param isHookEnable isHookEnable.
     */
    public void setHookEnable(boolean isHookEnable) {
        this.isHookEnable = isHookEnable;
    }

    /**
     * get Hook Enable.
     * @return hook enabled.
     */
    public boolean getHookEnable() {
        return isHookEnable;
    }

    /**
     * add Cert from file.
     * @param filePath certificate file Path.
     * @return true:success or false:failure.
     */
    public boolean addCertFromFile(String filePath) {
        // 打开文件
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            // 解析文件信息，生成证书
            return addCertFromStream(fis);
        } catch (FileNotFoundException e) {
            Log.e("SDKContextOption", "addCertFromFile " + e.getMessage());
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e("SDKContextOption", "addCertFromFile " + e.getMessage());
                }
            }
        }
    }

    /**
     * add Cert.
     * @param cert cert.
     * @return true:success or false:failure.
     */
    public boolean addCert(String cert) {
        // If encoding fails, a null stream is passed on. Any non-null string yields a stream with
        // the string's bytes as UTF-8.
        InputStream is = null;
        try {
            is = new ByteArrayInputStream(cert.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e("SDKContextOption", "addCert " + e.getMessage());
        }
        return addCertFromStream(is);
    }

    /**
     * get Certs.
     * @return certs.
     */
    public List<X509Certificate> getCerts() {
        return caList;
    }

    /**
     * All certificates in the stream are parsed first and appended only if all of them succeed, so
     * a bad certificate part-way through adds none. An empty stream adds nothing and still returns
     * true. Calls accumulate; repeated or duplicate certificates are not removed.
     */
    private boolean addCertFromStream(InputStream is) {

        List<X509Certificate> tCaList = new ArrayList<X509Certificate>();
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
            BufferedInputStream bufStream = new BufferedInputStream(is);

            // available() is used to detect the end of concatenated certificates in the buffered
            // stream; each generateCertificate call consumes one.
            while (bufStream.available() > 0) {
                X509Certificate crt = (X509Certificate) cf.generateCertificate(bufStream);
                tCaList.add(crt);
            }

        } catch (CertificateException e) {
            Log.e("SDKContextOption", "addCertFromStream " + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.e("SDKContextOption", "addCertFromStream " + e.getMessage());
            return false;
        }

        // The list is created lazily, so getCerts returns null until the first successful add.
        if (null == caList) {
            caList = new ArrayList<X509Certificate>();
        }
        caList.addAll(tCaList);

        return true;
    }

    /**
     * is EnableWaterMark.
     * @return true or false.
     */
    public boolean isEnableWaterMark() {
        return enableWaterMark;
    }

    /**
     * set EnableWaterMark.
     * @param enableWaterMark enableWaterMark.
     */
    public void setEnableWaterMark(boolean enableWaterMark) {
        this.enableWaterMark = enableWaterMark;
    }

    /**
     * get WaterMarkConfig.
     * @return watermark config.
     */
    public WaterMarkView.WatermarkConfig getWaterMarkConfig() {
        return waterMarkConfig;
    }

    /**
     * set Water Mark Config.
     * @param waterMarkConfig waterMarkConfig.
     */
    public void setWaterMarkConfig(WaterMarkView.WatermarkConfig waterMarkConfig) {
        this.waterMarkConfig = waterMarkConfig;
    }

    /**
     * is Enable Unified Account.
     * @return true:enabled or false:disabled.
     */
    public boolean isEnableUnifiedAccount() {
        return enableUnifiedAccount;
    }

    /**
     * set Enable Unified Account.
     * @param enableUnifiedAccount enableUnifiedAccount.
     */
    public void setEnableUnifiedAccount(boolean enableUnifiedAccount) {
        this.enableUnifiedAccount = enableUnifiedAccount;
    }

    /*
     * add refuse the other connect.
     */
    public boolean isShouldShieldIntrannetOnCarrier() {
        return shouldShieldIntrannetOnCarrier;
    }

    public void setShouldShieldIntrannetOnCarrier(boolean shouldShieldIntrannetOnCarrier) {
        this.shouldShieldIntrannetOnCarrier = shouldShieldIntrannetOnCarrier;
    }

    public boolean isEnableSDKMdmCheck() {
        return enableSDKMdmCheck;
    }

    public void setEnableSDKMdmCheck(boolean enableSDKMdmCheck) {
        this.enableSDKMdmCheck = enableSDKMdmCheck;
    }
}
