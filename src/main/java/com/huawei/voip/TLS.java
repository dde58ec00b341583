/*
 * Keeps three PEM files (cacert, servercert and serverkey) in the app's private files directory in
 * step with a server. init seeds a default CA certificate from a raw resource when none exists,
 * registers this object as the HTTP download callback processor and stores the result listener.
 * getTLScert then sends a HEAD request that compares the server's Last-Modified time for
 * cacert.pem with the saved time, and either reports ready at once or queues three downloads.
 * Pending handles live in requestHandler, and the listener hears ready once the last download
 * succeeds. init must run before getTLScert, because it creates the handle set and sets the
 * listener.
 */
package com.huawei.voip;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.Constant;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.HttpManager;
import com.huawei.http.TransFileCallbackProcessor;
import com.huawei.http.data.HttpRequestParam;
import com.huawei.media.R;
import com.huawei.utils.FileUtil;

import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class TLS extends TransFileCallbackProcessor
{
    /**
     * Handles of downloads still pending; created in init and drained by onTransSucceed.
     */
    private Set<Integer> requestHandler;

    private TLSResult resultCallback;

    private String downLoadPath;

    /**
     * Server Last-Modified time in epoch milliseconds from the latest HEAD check; it stays at its
     * previous value (0 at first) when the header is absent or the check throws, and is persisted
     * after all downloads finish.
     */
    private long remoteFileDate = 0;

    public static final String ACCESSPW = "password";

    public static final String SERVERCERT = "servercert.pem";

    public static final String SERVERKEY = "serverkey.pem";

    /**
     * Listener that receives the outcome of getTLScert; onCertFailed may come from a local check
     * or from the HTTP layer.
     */
    public interface TLSResult
    {
        public void onCertReady();

        public void onCertFailed();
    }

    /**
     * The default certificate is seeded before anything else, so a usable cacert.pem exists even
     * if later downloads fail; returns this so calls can be chained.
     */
    public TLS init(TLSResult result)
    {
        moveTLSKeyForUpgrade(LocContext.getContext());
        downLoadPath = LocContext.getContext()
            .getFilesDir()
            .getPath();
        Logger.debug("eSpaceService", "downLoadPath: " + downLoadPath);
        requestHandler = new HashSet<Integer>();
        HttpManager.getInstance()
            .initHttpSdk(FileUtil.getFileStorage() + Constant.getLogPath());
        HttpManager.getInstance()
            .registerCallbackProcessor(this);
        resultCallback = result;
        return this;
    }

    /**
     * Returns true only when the HEAD response is 200, carries Last-Modified, and its parsed time
     * equals the saved time; any exception yields false, which makes the caller download again. As
     * a side effect it sets remoteFileDate.
     */
    public boolean isLocalTlsCertLasted(String strUrl)
    {
        boolean isLasted = false;
        HttpResponse httpResponse = null;
        try
        {
            Logger.debug("eSpaceService", "TLS Download : isLocalTlsCertLasted begin");
            KeyStore trustStore =  KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded before use; loading with nulls creates an empty store.
            trustStore.load(null, null);
            SSLSocketFactory sf = new TlsSSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("https", sf, 443));
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            BasicHttpParams params = new BasicHttpParams();
            // 20 * 1000 gives a 20000 ms connect timeout.
            HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
            SingleClientConnManager manager = new SingleClientConnManager(params, registry);
            HttpHead httpRequest = new HttpHead(strUrl);
            DefaultHttpClient httpClient = new DefaultHttpClient(manager, params);
            BasicCredentialsProvider provider = new BasicCredentialsProvider();
            // AuthScope.ANY makes these account credentials answer a challenge from any host or
            // realm.
            UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(ContactLogic.getIns().getMyOtherInfo().getEmsAccount(), ContactLogic.getIns().getMyOtherInfo().getEmsPassword());
            provider.setCredentials(AuthScope.ANY, usernamePasswordCredentials);
            httpClient.setCredentialsProvider(provider);
            httpResponse = httpClient.execute(httpRequest);
            Logger.debug("eSpaceService", "TLS Download : httpResponse.getStatusLine().getStatusCode() : " + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == 200)
            {
                Header header = httpResponse.getFirstHeader("Last-Modified");
                if (header != null)
                {
                    Logger.debug("eSpaceService", "TLS Download : header : " + header.getValue());
                    // Locale.US keeps day and month names parseable whatever the device language
                    // is.
                    SimpleDateFormat dataFormat= new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                    Date serverDate =  dataFormat.parse(header.getValue());
                    long localModifyTime = CommonVariables.getIns().getTlsServerModifyTime();
                    remoteFileDate = serverDate.getTime();
                    Logger.debug("eSpaceService", "TLS Download : server = "+remoteFileDate+" ;" +"local = " + localModifyTime);
                    // After seeding the saved time is -1, so the first real server time never
                    // matches and the files are fetched.
                    if(localModifyTime == remoteFileDate)
                    {
                        isLasted = true;
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            Logger.error("eSpaceService", "TLS Download : RuntimeException#"+e.getMessage());
        }
        catch (Exception e) 
        {
            Logger.error("eSpaceService", "TLS Download : Http Exception#"+e.getMessage());
        }
        return isLasted;
    }

    /**
     * Starts the refresh; the result arrives later through resultCallback, not through a return
     * value.
     */
    public void getTLScert()
    {
        String address = ContactLogic.getIns().getMyOtherInfo().getTLSAddress();
        if (TextUtils.isEmpty(address))
        {
            Logger.debug("eSpaceService", "TLS Download : tlsAddress is empty!");
            onTransFailed(-1, -1);
            return;
        }

        if (address.charAt(address.length() - 1) != '/')
        {
            address = address + '/';
        }

        Logger.debug("eSpaceService", "TLS Download : address#" + address + ", downLoadPath#" +downLoadPath);

        //下载cacert.pem
        String url = address + "cacert.pem";
        String filePath = downLoadPath + "/cacert.pem";
        // Only cacert.pem is checked; its time stands for all three files.
        if(isLocalTlsCertLasted(url))
        {
            Logger.debug("eSpaceService", "TLS Download : no need to download tls, local is lasted");
            resultCallback.onCertReady();
            return;
        }
        // downLoadFile only queues the transfer; each handle is recorded so onTransSucceed can
        // tell when every file is done.
        int handle = HttpManager.getInstance()
                .downLoadFile(getRequestParam(url, filePath));
        requestHandler.add(handle);
        Logger.debug("eSpaceService", "TLS Download : cacert.pem start download, handle is " + handle);
        // A handle of -1 means the transfer never started, so the later files are not requested.
        if (checkRequestFailed(handle))
        {
            Logger.debug("eSpaceService", "TLS Download : cacert.pem downlaod failed");
            onTransFailed(-1, -1);
            return;
        }
        String serverCertUrl = address + "servercert.pem";
        
        filePath = downLoadPath + "/servercert.pem";
        handle = HttpManager.getInstance()
                .downLoadFile(getRequestParam(serverCertUrl, filePath));
        requestHandler.add(handle);
        Logger.debug("eSpaceService", "TLS Download : servercert.pem start download, handle is " + handle);
        if (checkRequestFailed(handle))
        {
            Logger.debug("eSpaceService", "TLS Download : servercert.pem downlaod failed");
            onTransFailed(-1, -1);
            return;
        }
        String serverKeyUrl = address + "serverkey.pem";

        filePath = downLoadPath + "/serverkey.pem";
        handle = HttpManager.getInstance()
                .downLoadFile(getRequestParam(serverKeyUrl, filePath));
        requestHandler.add(handle);
        Logger.debug("eSpaceService", "TLS Download : serverkey.pem start download, handle is " + handle);
        if (checkRequestFailed(handle))
        {
            Logger.debug("eSpaceService", "TLS Download : serverkey.pem downlaod failed");
            onTransFailed(-1, -1);
            return;
        }
    }

    /**
     * -1 is the value downLoadFile returns when it cannot start a transfer.
     */
    private boolean checkRequestFailed(int handle)
    {
        return handle == -1;
    }

    /**
     * Static so it can run without an instance; it copies the raw certificate only when cacert.pem
     * is missing and resets the saved time to -1 so the next check forces a download. A missing
     * resource is logged and otherwise ignored.
     */
    public static void moveTLSKeyForUpgrade(Context context)
    {
        String savePath = context
            .getFilesDir()
            .getPath() + "/";
        try
        {
            String caCertFile = savePath + "cacert.pem";
            if (!FileUtil.isFileExist(caCertFile))
            {
                Logger.info("eSpaceService", "TLS Download : move tls cert and set server time to -1");
                FileUtil.moveFile(context.getResources()
                    .openRawResource(R.raw.root_cert_1), caCertFile);
                CommonVariables.getIns()
                    .setTlsServerModifyTime(-1L);
            }
            else
            {
                Logger.info("eSpaceService", "TLS Download : not move cert, because cert is exist");
            }
        }
        catch (Resources.NotFoundException e)
        {
            Logger.debug("eSpaceService", "TLS Download : sth wrong when copying default tls certs ");
        }
    }

    public static HttpRequestParam getRequestParam(String url, String filePath)
    {
        HttpRequestParam param = new HttpRequestParam();
        param.setAccount(ContactLogic.getIns().getMyOtherInfo().getEmsAccount());
        param.setPassword(ContactLogic.getIns().getMyOtherInfo().getEmsPassword());
        param.setMethod("GET");
        if (url!= null && url.toLowerCase(Locale.ENGLISH)
            .startsWith("http://"))
        {
            param.setTlsMode(0);
        }
        else
        {
            param.setTlsMode(1);
        }
        param.setAuthMode(2);
        param.setUrl(url);
        param.setFilePath(filePath);
        return param;
    }

    /**
     * Progress is only logged; no state changes here.
     */
    @Override
    public void onTransProcess(int handle, int totalBytes, int transferredBytes)
    {
        Logger.debug("eSpaceService", "trans process handle: " + handle);
    }

    /**
     * Local failures in getTLScert pass -1 for both arguments; handle and errorCode are only
     * logged before the listener is told.
     */
    @Override
    public void onTransFailed(int handle, int errorCode)
    {
        Logger.debug("eSpaceService", "onTransFailed#" + errorCode);
        resultCallback.onCertFailed();
    }

    /**
     * Removes the finished handle; with handles 5, 6 and 7 pending, ready fires only after the
     * third completes. Saving remoteFileDate then lets the next isLocalTlsCertLasted call match.
     */
    @Override
    public void onTransSucceed(int handle, String url, String path)
    {
        Logger.debug("eSpaceService", "TLS Download : onTransSucceed#" + handle);
        requestHandler.remove(handle);
        if (requestHandler.isEmpty())
        {
            Logger.debug("eSpaceService", "TLS Download : all tls certs downloaded, save server cert modify time "+remoteFileDate);
            CommonVariables.getIns().setTlsServerModifyTime(remoteFileDate);
            resultCallback.onCertReady();
        }
    }

    /**
     * Only logs the handle; this processor does no cloud handling.
     */
    @Override
    public void onClouldCallBack(int handle, String url, byte[] responseString)
    {
        Logger.debug("eSpaceService", "clould call back " + handle);
    }
}
