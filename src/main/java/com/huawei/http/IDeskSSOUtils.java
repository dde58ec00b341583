/*
 * Signs the current device user into a single sign-on service and shares the resulting session
 * cookies with WebView pages. w3LoginSSO starts a background thread that reads the user's name and
 * password from LoginAgent and posts them as a form through an SvnHttpClient. Every cookie the
 * server returns is kept in the static sessionCookies list, and the hwsso_login and hwssot3
 * cookies are also held in their own fields. setW3Cookies then copies the list into the WebView
 * CookieManager for two configured URLs, while getW3Cookies(String) rebuilds a Cookie header
 * string from the same list. All methods share this static state; w3CookiesAvail decides whether
 * it is still usable and w3ClearSSO wipes it.
 */
package com.huawei.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.anyoffice.sdk.fsm.SvnHttpClient;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.config.PackageConfiguration;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.svn.sdk.thirdpart.httpclient.SvnClientConnectionOperator;
import com.huawei.svn.sdk.thirdpart.httpclient.SvnHttpSocketFactory;
import com.huawei.utils.HttpSafeHeaderUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * W3帐号单点登录处理
 */
public class IDeskSSOUtils
{
    /**
     * Appended to PackageConfiguration.getSsoLoginUrl() to form the POST target in
     * getW3Cookies(String, String).
     */
    private static final String W3_SSO_POST = "/login/login.do";

    /**
     * Default port paired with the only scheme registered in getSvnHttpClient, http.
     */
    private static final int HTTP_PORT = 80;

    /**
     * This and the following form-field names are used only by getUrlEncodedFormEntity, which
     * pairs most of them with fixed values.
     */
    private static final String SSOPWD = "password";

    private static final String UID = "uid";

    private static final String VERIFY_CODE = "verifyCode";

    private static final String ACTION_FLAG = "actionFlag";

    private static final String LANG = "lang";

    private static final String LOGIN_METHOD = "loginMethod";

    private static final String LOGIN_PAGE_TYPE = "loginPageType";

    private static final String W3M_CLIENT_IP = "w3mClientIp";

    /**
     * Set on every w3LoginSSO call; setW3Cookies and w3ClearSSO need it for CookieSyncManager, and
     * w3ClearSSO skips the WebView step while it is null.
     */
    private static Context mContext; // 上下文

    /**
     * A non-null value here with a non-blank cookie value is the first condition of
     * w3CookiesExist; reset to null before each login and by w3ClearSSO.
     */
    private static IDeskCookie hwssoLoginCookie; // hwsso_login cookie

    /**
     * Its value is read as a time stamp by w3CookiesAvail and checked by w3CookiesExpiry; without
     * it the cookies never count as available.
     */
    private static IDeskCookie hwssot3; // hwssot3 cookie
    
    private static final String URL_ENCODE_UTF_8 = "UTF-8";
    
    private static final String SCHEME_HTTP = "http";

    /**
     * Every cookie from the last successful POST, in reverse cookie-store order; cleared at the
     * start of each login attempt and by w3ClearSSO.
     */
    private static List<IDeskCookie> sessionCookies = new ArrayList<IDeskCookie>();

    private static final String SET_COOKIE_SEPARATOR = "; ";

    /**
     * W3帐号登录
     * 
     * @param context 上下文
     * @param strUrl URL地址
     * @return 结果码，固定返回0
     */
    public static int w3LoginSSO(Context context, final String strUrl)
    {
        // Stored even when the early return below skips the login, so later WebView cookie work
        // can still use it.
        mContext = context;

        // Cookies that are still valid mean no new login is needed, so the call returns at once
        // without starting a thread.
        if (true == w3CookiesAvail())
        { // w3 账号程序判断登录
            Logger.debug("eSpaceService", "w3LoginSSO return 0");
            return 0;
        }
        // The network login runs off the caller's thread; any exception inside is logged and
        // swallowed, so the caller never sees a failure.
        Thread th = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Logger.debug("eSpaceService", "w3LoginSSO Enter !");
                    // 获取当前登录用户的用户名和密码
                    LoginParam.UserInfo mdmInfo = LoginAgent.getInstance().getUserInfo();
                    // With no user info, or an empty name or password below, the thread ends
                    // without touching the stored cookies.
                    if (null == mdmInfo)
                    {
                        Logger.debug("eSpaceService", "w3LoginSSO userInfo == null");
                        return;
                    }
                    String userName = mdmInfo.userName;
                    String password = mdmInfo.password;
                    // Only exact empty strings are rejected here; getW3Cookies repeats the same
                    // check.
                    if ("".equalsIgnoreCase(userName) || "".equalsIgnoreCase(password))
                    {
                        Logger.debug("eSpaceService", "w3LoginSSO userName is empty");
                        return;
                    }
                    String w3url = PackageConfiguration.getW3Url();
                    String m3s = PackageConfiguration.get3msUrl();

                    // Order matters: setW3Cookies copies sessionCookies, which getW3Cookies has
                    // just refilled; if the POST failed the list is empty and nothing reaches the
                    // WebView.
                    getW3Cookies(userName, password);
                    setW3Cookies(w3url, m3s);
                }
                catch (Exception e)
                {
                    Logger.error("eSpaceService", e);
                }
            }
        });
        th.start();
        try
        {
            // Waits at most 9000 ms; interrupt only sets the thread's interrupt flag, which run
            // never checks, so a slow login may keep running and fill the cookies after this
            // method has returned.
            th.join(9000);
            th.interrupt();
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
        }
        Logger.debug("eSpaceService", "w3LoginSSO return !");
        // The result is 0 on every path; whether login worked has to be checked afterwards through
        // w3SSONotReady.
        return 0;
    }

    /**
     * W3SSO单点登录用户状态检测
     * 
     * @return cookies不可用时返回true；否则返回false
     */
    public static boolean w3SSONotReady()
    {
        // w3账号 不能判断是否登录成功时
        if (true == w3CookiesAvail())
        {
            // The inverse of w3CookiesAvail: false only when hwsso_login has a value and the
            // hwssot3 time passes w3CookiesExpiry.
            return false;

        }
        Logger.debug("eSpaceService", "w3SSO is not Ready !");

        return true;
    }

    /**
     * w3cookies可用
     * 
     * @return 是否可用
     */
    private static boolean w3CookiesAvail()
    {
        // Both cookies are needed: hwsso_login must have a non-blank value and hwssot3 must carry
        // a non-blank time that w3CookiesExpiry accepts; a missing hwssot3 leaves the result
        // false.
        boolean existCookies = w3CookiesExist();
        boolean rt = false;
        if (existCookies)
        {
            try
            {
                if (hwssot3 != null)
                {
                    String expTime = hwssot3.getValue();
                    if (null != expTime && !"".equals(expTime.trim()))
                    {
                        // A value that is not a decimal number makes parseLong throw inside
                        // w3CookiesExpiry, which logs it and reports false.
                        rt = w3CookiesExpiry(expTime);
                    }
                }
            }
            catch (Exception e)
            {
                Logger.error("eSpaceService", e);
            }
        }
        return rt;
    }

    /**
     * w3 cookies存在
     * 
     * @return 是否存在
     */
    private static boolean w3CookiesExist()
    {
        boolean rt = false;
        try
        {
            // Only the hwsso_login cookie is checked here; a blank or whitespace-only value counts
            // as absent.
            if (hwssoLoginCookie != null)
            {
                String value = hwssoLoginCookie.getValue();
                if (null != value && !"".equals(value.trim()))
                {
                    rt = true;

                }
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
        }
        return rt;
    }

    /**
     * 发送Http请求，获取W3的SSO Cookies
     * 
     * @param username 用户名
     * @param password 密码
     * @return 结果，成功返回true
     */
    private static boolean getW3Cookies(String username, String password)
    {
        Logger.debug("eSpaceService", "w3LoginSSO getW3Cookies Enter !");
        // 参数检查
        if ("".equalsIgnoreCase(username) || "".equalsIgnoreCase(password))
        {
            Logger.debug("eSpaceService", "w3LoginSSO getW3Cookies Invalied param !");
            return false;
        }
        boolean flag = false;
        if (sessionCookies != null)
        {
            // All earlier session state is dropped before the request, so a failed login leaves no
            // cookies and w3CookiesAvail reports false afterwards.
            sessionCookies.clear();
        }
        hwssoLoginCookie = null;
        hwssot3 = null;
        // A new client is built per call and its connection manager is shut down in the finally
        // block, so no connection outlives this method.
        SvnHttpClient httpClient = getSvnHttpClient();
        try
        {
            StringBuffer httpUrl = new StringBuffer();
            httpUrl.append(PackageConfiguration.getSsoLoginUrl()).append(W3_SSO_POST);
            HttpPost post = new HttpPost(httpUrl.toString());
            post.setEntity(getUrlEncodedFormEntity(username, password));

            // A fresh cookie store per request collects the cookies set by the response, so only
            // cookies from this login are read below.
            HttpContext httpContext = new BasicHttpContext();
            CookieStore cookieStore = new BasicCookieStore();
            httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
            HttpResponse response = httpClient.execute(post, httpContext);
            // Cookies are taken only on HTTP 200; any other status returns false with the stored
            // state already cleared.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                List<Cookie> cookies = cookieStore.getCookies();
                if (!cookies.isEmpty())
                {
                    // Walks the store from last to first, so sessionCookies ends up reversed; when
                    // two cookies share the name hwsso_login or hwssot3, the one at the lower
                    // store index is assigned last and wins, e.g. for a store [hwssot3=A,
                    // hwssot3=B] the field ends up holding A.
                    for (int i = cookies.size(); i > 0; i--)
                    {
                        Cookie cookie = cookies.get(i - 1);
                        String name = cookie.getName();
                        String value = cookie.getValue();
                        String domain = cookie.getDomain();

                        IDeskCookie ideskCookie = new IDeskCookie();
                        ideskCookie.setName(name);
                        ideskCookie.setValue(value);
                        ideskCookie.setDomain(domain);
                        if (sessionCookies != null)
                        {
                            sessionCookies.add(ideskCookie);
                        }
                        // Name matching ignores case, so a cookie named HWSSO_LOGIN is also taken.
                        if (name.equalsIgnoreCase("hwsso_login"))
                        {
                            Logger.debug("eSpaceService",
                                    "w3LoginSSO Http Response 200! find hwsso_login");
                            hwssoLoginCookie = ideskCookie;
                        }
                        else if (name.equalsIgnoreCase("hwssot3"))
                        {
                            Logger.debug("eSpaceService", "w3LoginSSO Http Response 200! find hwssot3");
                            hwssot3 = ideskCookie;
                        }
                    }
                    Logger.debug("eSpaceService", "w3LoginSSO getW3Cookies success, cookies.size="
                            + cookies.size());
                }
                Logger.info("eSpaceService", "get w3 cookies success!!");
                // A 200 response counts as success even when it set no cookies; w3CookiesExist
                // will then still report false.
                flag = true;
            }
            else
            {
                Logger.info("eSpaceService", "get w3 cookies fail , statusCode:"
                        + response.getStatusLine().getStatusCode());
            }

        }
        catch (RuntimeException re)
        {
            // Runtime exceptions propagate to the caller, where w3LoginSSO's thread logs them,
            // while IOExceptions are only logged and give false.
            throw re;
        }
        catch (IOException e)
        {
            Logger.error("eSpaceService", e);
        }
        finally
        {
            httpClient.getConnectionManager().shutdown();
        }
        return flag;
    }

    /**
     * 获取请求实体列表
     * 
     * @param username 用户名
     * @param password W3密码
     * @return 请求实体列表
     * @throws UnsupportedEncodingException 编码异常
     */
    @NonNull
    private static UrlEncodedFormEntity getUrlEncodedFormEntity(String username, String password)
            throws UnsupportedEncodingException
    {
        // The device's IPv4 address, or an empty string when none is found, is sent in the
        // w3mClientIp field.
        String deviceIp = getDeviceIp();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair(UID, username));
        nameValuePairs.add(new BasicNameValuePair(SSOPWD, password));
        // verifyCode, actionFlag, lang, loginMethod and loginPageType carry fixed values; only
        // uid, password and w3mClientIp vary per call.
        nameValuePairs.add(new BasicNameValuePair(VERIFY_CODE, "2345"));
        nameValuePairs.add(new BasicNameValuePair(ACTION_FLAG, "loginAuthenticate"));
        nameValuePairs.add(new BasicNameValuePair(LANG, "zh"));
        nameValuePairs.add(new BasicNameValuePair(LOGIN_METHOD, "login"));
        nameValuePairs.add(new BasicNameValuePair(LOGIN_PAGE_TYPE, "mix"));
        nameValuePairs.add(new BasicNameValuePair(W3M_CLIENT_IP, deviceIp));
        // Fields are URL-encoded as UTF-8 into a form body, so a space in a value is sent as a
        // plus sign.
        return new UrlEncodedFormEntity(nameValuePairs, URL_ENCODE_UTF_8);
    }

    /**
     * 获取网络管理器
     * 
     * @return 网络管理器
     */
    private static SvnHttpClient getSvnHttpClient()
    {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only the http scheme on port 80 is registered, with SvnHttpSocketFactory creating its
        // sockets.
        schemeRegistry.register(new Scheme(SCHEME_HTTP, new SvnHttpSocketFactory(), HTTP_PORT));
        BasicHttpParams params = new BasicHttpParams();
        // The anonymous subclass replaces the default connection operator with
        // SvnClientConnectionOperator, so connection setup goes through that operator.
        ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params, schemeRegistry)
        {
            @Override
            protected ClientConnectionOperator createConnectionOperator(SchemeRegistry sr)
            {
                return new SvnClientConnectionOperator(sr);
            }
        };
        return new SvnHttpClient(connManager, params);
    }

    /**
     * 获取登录后的后续cookie
     * 
     * @param url 登录url
     * @return 获取结果
     */
    public static String getW3Cookies(String url)
    {
        // Only the two configured URLs get cookies; any other URL, including null, gets an empty
        // string.
        if (!PackageConfiguration.get3msUrl().equals(url) && !PackageConfiguration.getW3Url().equals(url))
        {
            return "";
        }

        // Expired or missing cookies also give an empty string, even while sessionCookies still
        // holds entries.
        if (!w3CookiesAvail())
        {
            return "";
        }

        String cookieString = "";
        // At least two stored cookies are needed; a single cookie yields an empty string.
        if (null != sessionCookies && sessionCookies.size() > 1)
        {
            // The map keeps one value per name; because sessionCookies is in reverse store order,
            // a duplicated name keeps the value put last, the one from the lower store index.
            Map<String, String> cookieMap = new HashMap<String, String>();

            for (IDeskCookie ideskCookie : sessionCookies)
            { // 所有的cookies的key 和value 添加到一起
                String key = ideskCookie.getName();
                String value = ideskCookie.getValue();
                cookieMap.put(key, value);
            }

            // cookies键值对 以同样的格式拼凑在一起
            StringBuffer cookieBuffer = new StringBuffer();
            // Pairs are joined as name=value with "; " between them and no trailing separator,
            // e.g. a=1 and b=2 give "a=1; b=2"; HashMap iteration order decides which pair comes
            // first.
            Iterator<Map.Entry<String, String>> iter = cookieMap.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry<String, String> entry = iter.next();
                cookieBuffer.append(entry.getKey()).append("=").append(entry.getValue());
                if (iter.hasNext())
                {
                    cookieBuffer.append(SET_COOKIE_SEPARATOR);
                }
            }

            cookieString = cookieBuffer.toString();
        }
        return cookieString;
    }

    /**
     * 写数据到WebView组件
     * 
     * @param w3url 授权服务地址
     *            
     * @param m3s 接入服务地址
     *            
     * @return 写入结果
     */
    private static boolean setW3Cookies(String w3url, String m3s)
    {
        Logger.debug("eSpaceService", "setW3Cookies Enter");

        boolean rt = false;
        try
        {
            // Requires more than one stored cookie, matching getW3Cookies(String); otherwise
            // nothing is written and false is returned.
            if (null != sessionCookies && 1 < sessionCookies.size())
            {
                // createInstance must run before CookieSyncManager.getInstance below, which throws
                // IllegalStateException otherwise; it relies on mContext set by w3LoginSSO.
                CookieSyncManager.createInstance(mContext);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);

                for (IDeskCookie ideskCookie : sessionCookies)
                {
                    // Each cookie becomes a string of the form name=value;domain=d, carrying the
                    // domain the server gave it.
                    String sCookies = ideskCookie.getName() + "=" + ideskCookie.getValue()
                            + ";domain=" + ideskCookie.getDomain();
                    try
                    {
                        // 防止webviewer的注入漏洞
                        sCookies = HttpSafeHeaderUtil.toSafeValue(sCookies);

                        // The sanitized string is set for both the authorization URL and the
                        // access URL, so pages under either one receive every cookie.
                        cookieManager.setCookie(w3url, sCookies);
                        cookieManager.setCookie(m3s, sCookies);
                    }
                    catch (UnsatisfiedLinkError e)
                    {
                        Logger.error("eSpaceService", e);
                        // An error on any cookie stops the loop and leaves later cookies
                        // unwritten, but the sync below still runs and the method still returns
                        // true.
                        break;
                    }
                    catch (Exception e)
                    {
                        Logger.error("eSpaceService", e);
                        break;
                    }
                }

                // Starts syncing whatever was written so far to the WebView's cookie storage.
                CookieSyncManager.getInstance().startSync();

                rt = true;
            }
            else
            {
                Logger.debug("eSpaceService", "setW3Cookies sessionCookies = null");
            }
        }
        catch (IllegalStateException e)
        {
            Logger.error("eSpaceService", e);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
        }
        Logger.debug("eSpaceService", "setW3Cookies Finish!");
        return rt;
    }

    /**
     * 清空W3 Cookies
     */
    public static void w3ClearSSO()
    {
        // In-memory state is cleared first, so w3CookiesAvail reports false even if the WebView
        // step below fails or is skipped.
        if (sessionCookies != null)
        {
            sessionCookies.clear();
        }
        if (hwssoLoginCookie != null)
        {
            hwssoLoginCookie = null;
        }

        if (hwssot3 != null)
        {
            hwssot3 = null;
        }
        
        try
        {
            // Without a context from an earlier w3LoginSSO the WebView store is left alone;
            // otherwise removeAllCookie drops every WebView cookie, not only those written by
            // setW3Cookies.
            if (null != mContext)
            {
                CookieSyncManager.createInstance(mContext);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().startSync();
            }

        }
        catch (IllegalStateException e)
        {
            Logger.error("eSpaceService", e);
        }
    }

    /**
     * 获取当前时间
     * 
     * @return 当前时间毫秒数的八进制字符串
     */
    private static String get8Time8Zone()
    {
        String getTime8Zone8 = "";
        try
        {
            // Gives the current epoch milliseconds as octal digits, e.g. 8 ms would give "10";
            // w3CookiesExpiry parses this string back as a decimal number.
            getTime8Zone8 = Long.toOctalString(System.currentTimeMillis());
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
        }
        return getTime8Zone8;
    }

    /**
     * W3Cookies是否仍在有效期内
     * 
     * @param cookiesTime cookie中的时间字符串
     * @return 是否仍有效
     */
    private static boolean w3CookiesExpiry(String cookiesTime)
    {
        boolean rt = false;
        if ("".equals(cookiesTime.trim()))
        {
            return rt;
        }
        String validityTime = "1500000";
        try
        {
            // Both sides are octal digit strings read as decimal numbers: the current time minus
            // the hwssot3 value is compared with 1500000 written in octal, 5561540, and the cookie
            // is valid while the difference is smaller; an unparsable value is logged and gives
            // false.
            if ((Long.parseLong(get8Time8Zone()) - Long.parseLong(cookiesTime)) < Long
                    .parseLong(Long.toOctalString(Long.parseLong(validityTime))))
            {
                rt = true;
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
        }
        return rt;
    }

    /**
     * 获取手机设备的IP地址
     *
     * @return 获取的IP
     */
    private static String getDeviceIp() {
        // Stays empty when no interface has a usable address or the enumeration throws.
        String localIpAddress = "";
        try
        {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (null != interfaces)
            {
                while (interfaces.hasMoreElements())
                {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                    while (addresses.hasMoreElements())
                    {
                        InetAddress address = addresses.nextElement();
                        // Loopback and IPv6 addresses are skipped; break leaves only the inner
                        // loop, so the result is the first such address of the last interface that
                        // has one.
                        if (!address.isLoopbackAddress() && (address instanceof Inet4Address))
                        {
                            localIpAddress = address.getHostAddress();
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Logger.error("eSpaceService", ex);
        }
        return localIpAddress;
    }
}
