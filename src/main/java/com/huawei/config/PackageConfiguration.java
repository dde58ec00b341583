/*
 * Reads build-time feature switches, version strings and addresses from Android string resources
 * through LocContext and exposes each one as a static getter. A boolean switch is on only when its
 * resource text is exactly "1". Numeric settings are parsed with StringUtil.stringToInt, and plain
 * strings are returned as they are. Nothing is cached except the two app-store addresses, which
 * are read when the class is initialized. The privacy-statement URL and the download URL also
 * depend on the device language from DeviceManager.
 */
package com.huawei.config;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.device.DeviceManager;
import com.huawei.utils.StringUtil;

public class PackageConfiguration
{
    /**
     * Switch resources are compared against this exact text, so "true", " 1", "01" or an empty
     * value all read as off.
     */
    private static final String ENABLE = "1";

    /**
     * These two constants are resolved during class initialization, so LocContext must already be
     * able to resolve resources when any member of this class is first touched; getDownloadUrl
     * uses them only as fallbacks.
     */
    private static final String HUAWEI_APPSTORE = LocContext.getString(R.string.hw_appstore_address);

    private static final String GOOGLE_APPSTORE = LocContext.getString(R.string.gp_appstore_address);

    /**
     * Every getter goes back to the resources through this helper, so no value other than the two
     * store addresses is held in memory.
     */
    private static String getString(int id)
    {
        return LocContext.getString(id);
    }

    public static boolean enableConfiguration()
    {
        return ENABLE.equals(getString(R.string.use_build));
    }

    public static String getServerVersion()
    {
        return getString(R.string.server_version);
    }

    public static boolean isOpenLog()
    {
        return ENABLE.equals(getString(R.string.force_open_log));
    }

    //是否显示隐私声明
    public static boolean showPrivacyStatement()
    {
        return ENABLE.equals(getString(R.string.show_privacy_statement));
    }

    public static int getAutServerType()
    {
        // Uses the one-argument stringToInt, so what a non-numeric resource yields is whatever
        // that helper returns by itself.
        return StringUtil.stringToInt(getString(R.string.aut_server_type));
    }

    private static boolean isBasePrivacyStatement()
    {
        // privacy_statement_tag "2" selects the base statement and "1" selects the Huawei
        // statement; any other value matches neither helper.
        return "2".equals(getString(R.string.privacy_statement_tag));
    }

    private static boolean isHuaweiPrivacyStatement()
    {
        return "1".equals(getString(R.string.privacy_statement_tag));
    }

    /**
     * Chooses one of four URL resources by device language and tag. For example, a Chinese device
     * with tag "1" gets hw_privacy_statement_ch_url, a non-Chinese device with tag "2" gets
     * privacy_statement_eng_url, and any device with tag "0" gets the empty string.
     */
    public static String getPrivacyStatementUrl()
    {
        String url = "";
        if (DeviceManager.isChinese())
        {
            if (isBasePrivacyStatement())
            {
                url = getString(R.string.privacy_statement_ch_url);
            }
            else if (isHuaweiPrivacyStatement())
            {
                url = getString(R.string.hw_privacy_statement_ch_url);
            }
        }
        else
        {
            if (isBasePrivacyStatement())
            {
                url = getString(R.string.privacy_statement_eng_url);
            }
            else if (isHuaweiPrivacyStatement())
            {
                url = getString(R.string.hw_privacy_statement_eng_url);
            }
        }
        return url;
    }

    //是否支持邮件交换
    public static boolean isOpenEmailExchange()
    {
        return ENABLE.equals(getString(R.string.open_email_exchange));
    }

    //是否支持微应用监听
    public static boolean isOpenLightappInterface()
    {
        return ENABLE.equals(getString(R.string.open_micro_app));
    }

    //本app是否开启华为推送
    public static boolean isOpenHuaweiPush()
    {
        return ENABLE.equals(getString(R.string.open_huawei_push));
    }

    //本app是否开启推送
   public static boolean isOpenPush()
   {
       return ENABLE.equals(getString(R.string.open_push));
   }

    //本app是否uc版本
   public static boolean isHuaweiUC()
   {
       return ENABLE.equals(getString(R.string.is_huawei_uc));
   }

    //本app是否支持工作圈
   public static boolean isOpenWorkCircle()
   {
       return ENABLE.equals(getString(R.string.open_work_circle));
   }

    //是否支持企业通讯录
   public static boolean isSupportBussinessGroup()
   {
       return ENABLE.equals(getString(R.string.is_support_business_group));
   }

    //是否开启公众号
   public static boolean isOpenPublicNo()
   {
       return ENABLE.equals(getString(R.string.open_public_no));
   }

    //是否支持MDM的SO加载
   public static boolean needLoadMDMSo()
   {
       return ENABLE.equals(getString(R.string.need_load_mdm_so));
   }

    //系统是否支持写入SSO
   public static boolean supportWriteSso()
   {
       return ENABLE.equals(getString(R.string.support_write_sso));
   }

    //是否需要连接VPN
    public static boolean needConnectVpn()
    {
        return ENABLE.equals(getString(R.string.need_connect_vpn));
    }

    //是否支持视频能力
    public static boolean isSupportVideo()
    {
        return ENABLE.equals(getString(R.string.support_video));
    }

    //是否支持会议
    public static boolean isSupportConference()
    {
        return ENABLE.equals(getString(R.string.support_conference));
    }

    public static boolean isNeedForbidJailbreak()
    {
        return ENABLE.equals(getString(R.string.need_forbid_jailbreak));
    }

    public static boolean isSupportForceUpgrade()
    {
        return ENABLE.equals(getString(R.string.support_force_upgrade));
    }
    
    //是否支持运营服下发命令
    public static boolean isOpenOprCommand()
    {
    	return ENABLE.equals(getString(R.string.open_opr_command));
    }
    
    //是否支持登录视图
    public static boolean isSupportLoginView()
    {
        return ENABLE.equals(getString(R.string.support_login_view));
    }
    
    //是否只支持给MAA平台的客户端发布
    public static boolean isOnlyForMAA()
    {
        return ENABLE.equals(getString(R.string.only_for_maa));
    }

    public static boolean isRead()
    {
        return ENABLE.equals("0");
    }

    public static String getSvnWhiteAddress()
    {
       return getString(R.string.svn_white_address);
    }

    public static String getSvnBlackAddress()
    {
       return getString(R.string.svn_black_address);
    }

    public static String getSsoLoginUrl()
    {
       return getString(R.string.url_w3_sso);
    }
    
    public static String getW3Url()
    {
        return getString(R.string.url_w3);
    }
    
    public static String get3msUrl()
    {
        return getString(R.string.url_3ms);
    }

    /**
     * A configured download_url always wins. Only when it is null or empty does the local language
     * decide, and it must be exactly "ZH" (case-sensitive) to pick the Huawei store address; "zh"
     * or any other value gives the Google store address.
     */
    public static String getDownloadUrl()
    {
       String download_url = getString(R.string.download_url);
       if (TextUtils.isEmpty(download_url))
       {
          if ("ZH".equals(DeviceManager.getLocalLanguage()))
          {
              return HUAWEI_APPSTORE;
          }
          else
          {
              return GOOGLE_APPSTORE;
          }
       }
       return download_url;
    }

    /**
     * W3M升级
     */
    public static boolean isW3m()
    {
        return ENABLE.equals(getString(R.string.market_w3m));
    }

    /**
     * 加密的向量值
     */
    public static String getVectorValue()
    {
        return getString(R.string.vector_value);
    }

    /**
     * 旧的密钥数据库
     */
    public static String getOldKeyDB()
    {
        return getString(R.string.old_key_db);
    }

    public static String getOldECSKyeDB()
    {
        return getString(R.string.old_ecskey_db);
    }
    /**
     * 相册图片大小限额
     */
    public static boolean isPictureSizeLimit()
    {
        return getString(R.string.picture_size_limit).equals(ENABLE);
    }
    
    public static int getCaptureRotateCtrlCode()
    {
        // The three video getters differ only in their resource key and in the second argument
        // passed to stringToInt: 0 here, 2 for local display mode and 1 for remote display mode.
        return StringUtil.stringToInt(getString(R.string.tup_capturerotatectrlmode), 0);
    }
    
    public static int getLocalVideoDisplayMode()
    {
        return StringUtil.stringToInt(getString(R.string.tup_localvideodisplaymode), 2);
    }
    
    public static int getRemoteVideoDisplayMode()
    {
        return StringUtil.stringToInt(getString(R.string.tup_remotevideodisplaymode), 1);
    }
}
