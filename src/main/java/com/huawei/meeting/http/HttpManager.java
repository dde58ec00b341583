/*
 * Sends HTTP requests through a native library that takes XML-like strings and answers through
 * notifyCallback. sendRequest opens a handle for each request, records the handle's parameters in
 * the static pool and its sending instance in owners, and then sends. notifyCallback removes both
 * entries by handle, checks the error code, and passes the result to the sending instance's
 * processor before releasing the handle. The SDK object and both maps are static and shared by
 * every instance, while the processor belongs to each instance. The first constructor call must
 * come before any SDK use, since it loads and initialises the shared SDK.
 */
package com.huawei.meeting.http;

import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.meeting.common.MeetingType;
import com.huawei.meeting.data.HttpRequestResult;
import com.huawei.meeting.param.HttpRequestParam;
import com.huawei.utils.StringUtil;

import imssdk.HttpSdk;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HttpManager implements HttpSdkCallBack {

	private static final String TAG = "HttpManager";
	/**
	 * Null until the first constructor call, which uses that null as its first-run check.
	 */
	private static HttpSdk httpSdk;

	/**
	 * Read from the sending instance only when a response arrives, so it must be registered before
	 * then or that response is dropped.
	 */
	private HttpCallbackProcessor processor;

	/**
	 * Maps each handle to its request parameters for every request still awaiting a response,
	 * across all instances.
	 */
	private static HttpRequestPool pool = new HttpRequestPool();

	/**
	 * Maps each handle to the instance that sent it, and is kept in step with pool.
	 */
	private static ConcurrentHashMap<Integer, HttpManager> owners = new ConcurrentHashMap<Integer, HttpManager>();

	public HttpManager() {
		Logger.beginDebug("eSpaceService").p("HttpManager:INIT :httpSdk:" + httpSdk).end();
		// Only the first instance loads the library, registers and initialises; later instances
		// reuse the shared SDK, and each response is handed to the instance that sent it.
		if(httpSdk == null) {
			loadSo();
			httpSdk = HttpSdk.registerCallback(this);
			// The arguments fill, in order, the level, size, logpath and handlenum fields of the
			// init string.
			httpInit(4, 3, CommonVariables.getIns().getHttpLogPath(), 100);
		}		
	}

	private void loadSo() {
		System.loadLibrary("httpsdk");
	}

	/**
	 * Returns at once with a fresh id. SUCCESS means only that the request reached the SDK, and
	 * the response arrives later through notifyCallback. Failing to create the handle, failing to
	 * parse it, or failing to send sets FAILED.
	 */
	public HttpRequestResult sendRequest(HttpRequestParam param) {
		String uuid = generateUUID();
		HttpRequestResult httpRequestResult = new HttpRequestResult(uuid,
				MeetingType.HttpRequestStatus.SUCCESS);
		param.setId(uuid);

		String strRet = httpCreateHandle(param.getIpAddress(), param.getPort(), param.getTls_mode());
		// Any nonzero <ret> means handle creation failed, and nothing is stored.
		int iRet = StringUtil.findIntElement(strRet, "<ret>", "</ret>", 0);
		if (iRet != 0) {
			Logger.beginDebug("eSpaceService").p("HttpManager:httpCreateHandle FAIL:" + strRet).end();
			httpRequestResult.setStatus(MeetingType.HttpRequestStatus.FAILED);
		} else {
			// The handle is parsed with -1 passed in, and any negative result is treated as
			// failure.
			int handle = StringUtil.findIntElement(strRet, "<handle>", "</handle>", -1);
			if (handle < 0) {
				Logger.beginDebug("eSpaceService").p("HttpManager:httpCreateHandle is ERROR:" + strRet).end();
				httpRequestResult.setStatus(MeetingType.HttpRequestStatus.FAILED);
			} else {
				// 在这里保存
				pool.put(new Integer(handle), param);
				// Both maps are filled before httpSend so that a response arriving while it runs,
				// or soon after, can still be matched by its handle.
				owners.put(handle, this);
				Logger.beginDebug("eSpaceService").p("HttpManager:pool:" + pool).end();
				// The body is always empty here, while the method, URL and sync flag come from the
				// request parameters.
				int httpRet = httpSend(handle, param.getMethod(), param.getUrl(), "",
						param.isSyncSend());
				// On a send failure the entries just stored are removed and the handle is
				// released, so neither map keeps an entry for a request that was never sent.
				if (httpRet != 0) {
					// 删除
					pool.remove(new Integer(handle));
					owners.remove(handle);
					httpReleaseHandle(handle);
					Logger.beginDebug("eSpaceService").p("HttpManager:SENDREQUEST ERROR:httpRet：" + httpRet).end();
					httpRequestResult.setStatus(MeetingType.HttpRequestStatus.FAILED);
				}
			}
		}
		return httpRequestResult;
	}
	
	@Override
	public int notifyCallback(int handle, String param, byte[] body) {
		// Decodes the body with the platform default charset.
		String content = new String(body);
		// 查pool，找到httpParam
		Logger.beginDebug("eSpaceService").p("HttpManager:pool:" + pool).end();
		// Removing the entry rather than reading it means each handle is dispatched at most once.
		// An unknown handle yields null, and nothing is dispatched for it.
		HttpRequestParam httpParam = pool.remove(handle);
		Logger.beginDebug("eSpaceService").p(
				"handle:" + handle + ",httpParam:" + httpParam +",param:" + param +",body:" + content)
				.end();

		// A nonzero <errcode> in the parameter string sends the body to onHttpResponseError
		// instead of onCallback.
		int iErrCode = StringUtil.findIntElement(param, "<errcode>", "</errcode>", 0);

		boolean httpRequestError = false;
		if (iErrCode != 0) {
			Logger.beginDebug("eSpaceService").p("HttpManager:httpSend fail!!!").end();
			httpRequestError = true;
		}

		// 回调发送该请求的实例上层注册的callback
		HttpManager owner = owners.remove(handle);
		// If the owner or its processor is missing, the response is dropped, but the handle is
		// still released below and 0 is returned.
		HttpCallbackProcessor processor = null == owner ? null : owner.processor;
		if(null != httpParam && null != processor) {
			if(httpRequestError) {
				processor.onHttpResponseError(httpParam, content);
			} else {
				processor.onCallback(httpParam, content);
			}
		}

		httpSdk.HttpReleaseHandle(handle);
		return 0;
	}

	/**
	 * For the constructor's call this builds
	 * <httpsdk><level>4</level><size>3</size><logpath>path</logpath><handlenum>100</handlenum><usesvn>0</usesvn></httpsdk>
	 * and returns the SDK's result unchanged.
	 */
	public int httpInit(int logLevel, int logSize, String logPath, int handlenum) {
		StringBuffer strParam = new StringBuffer();
		strParam.append("<httpsdk>");
		strParam.append("<level>").append(logLevel).append("</level>");
		strParam.append("<size>").append(logSize).append("</size>");
		strParam.append("<logpath>").append(logPath).append("</logpath>");
		strParam.append("<handlenum>").append(handlenum).append("</handlenum>");
		strParam.append("<usesvn>").append("0").append("</usesvn>");// 关停
		strParam.append("</httpsdk>");

		int iRet = httpSdk.HttpInit(strParam.toString());
		Logger.beginDebug("eSpaceService").p("HttpManager:httpInit:" + iRet + ",logPath:" + logPath).end();

		return iRet;
	}

	/**
	 * Returns the SDK's reply string as it is; sendRequest parses <ret> and <handle> out of it.
	 */
	public String httpCreateHandle(String hostip, int port, int tlsmode) {
		StringBuffer strParam = new StringBuffer();
		strParam.append("<httpsdk>");
		strParam.append("<hostip>").append(hostip).append("</hostip>");
		strParam.append("<hostport>").append(port).append("</hostport>");
		strParam.append("<tlsmode>").append(tlsmode).append("</tlsmode>");

		// TLS parameters, with fixed certificate paths and verify mode 1, are added only when the
		// mode is neither 0 nor 1.
		if (0 != tlsmode && 1 != tlsmode) {
			strParam.append("<tlspara>");
			strParam.append("<cacertpath>").append("/data/data/media.demo/cert/cacert.pem").append("</cacertpath>");
			strParam.append("<clientcertpath>").append("/data/data/media.demo/cert/client_cert.pem").append("</clientcertpath>");
			strParam.append("<clientcerttype>").append("PEM").append("</clientcerttype>");
			strParam.append("<clientkeypath>").append("/data/data/media.demo/cert/client_key.pem").append("</clientkeypath>");
			strParam.append("<clientkeytype>").append("PEM").append("</clientkeytype>");
			strParam.append("<clientkeypsw>").append("CLIENT_KEY_PASSWORD").append("</clientkeypsw>");
			strParam.append("<verifymode>").append(1).append("</verifymode>");
			strParam.append("</tlspara>");
		}

		strParam.append("</httpsdk>");

		String strRet = httpSdk.HttpCreateHandle(strParam.toString());

		Logger.beginDebug("eSpaceService").p("HttpManager:httpCreateHandle:" + strRet).end();

		return strRet;
	}

	/**
	 * Encodes the sync flag as 1 or 0 and sends with the same fixed header set on every call.
	 */
	public int httpSend(int handle, String method, String url, String body, boolean bSynSend) {
		int iSynSend = 0;
		if (bSynSend == true) {
			iSynSend = 1;
		}
		StringBuffer strParam = new StringBuffer();
		strParam.append("<httpsdk>");

		strParam.append("<issynsend>").append(iSynSend).append("</issynsend>");

		strParam.append("<handle>").append(handle).append("</handle>");

		strParam.append("<method>").append(method).append("</method>");

		strParam.append("<url>").append(url).append("</url>");

		strParam.append("<heads>");
		strParam.append("<Content-Type>").append("text/xml").append("</Content-Type>");
		strParam.append("<Cache-Control>").append("non-cache").append("</Cache-Control>");
		strParam.append("<User-Agent>").append("Mozilla/4.0 (compatible; MSIE 60; Windows.NT)").append("</User-Agent>");
		strParam.append("<Accept-Encoding>").append("gzip, deflate").append("</Accept-Encoding>");
		strParam.append("<Connection>").append("Keep-Alive").append("</Connection>");
		strParam.append("<Accept>").append("*/*").append("</Accept>");
		strParam.append("</heads>");
		strParam.append("<body>").append(body).append("</body>");

		strParam.append("</httpsdk>");

		int iRet = httpSdk.HttpSend(strParam.toString());
		Logger.beginDebug("eSpaceService").p("HttpManager:httpSend:" + iRet).end();
		return iRet;
	}

	/**
	 * Builds the same string as httpSend, but without the sync flag and with a <filepath> element.
	 * The caller supplies the handle, and nothing is added to pool or owners here.
	 */
	public int httpDownloadFile(int handle, String method, String url,
			String body, String filePath) {
		StringBuffer strParam = new StringBuffer();
		strParam.append("<httpsdk>");

		strParam.append("<handle>").append(handle).append("</handle>");

		strParam.append("<method>").append(method).append("</method>");

		strParam.append("<url>").append(url).append("</url>");

		strParam.append("<heads>");
		strParam.append("<Content-Type>").append("text/xml").append("</Content-Type>");
		strParam.append("<Cache-Control>").append("non-cache").append("</Cache-Control>");
		strParam.append("<User-Agent>").append("Mozilla/4.0 (compatible; MSIE 60; Windows.NT)").append("</User-Agent>");
		strParam.append("<Accept-Encoding>").append("gzip, deflate").append("</Accept-Encoding>");
		strParam.append("<Connection>").append("Keep-Alive").append("</Connection>");
		strParam.append("<Accept>").append("*/*").append("</Accept>");
		strParam.append("</heads>");
		strParam.append("<body>").append(body).append("</body>");

		strParam.append("<filepath>").append(filePath).append("</filepath>");

		strParam.append("</httpsdk>");

		int iRet = httpSdk.HttpDownloadFile(strParam.toString());
		Log.i(TAG, "httpDownloadFile, ret:" + iRet);
		return iRet;
	}

	/**
	 * Mirrors httpDownloadFile but calls the SDK's upload entry point instead.
	 */
	public int httpUploadFile(int handle, String method, String url,
			String body, String filePath) {
		StringBuffer strParam = new StringBuffer();
		strParam.append("<httpsdk>");

		strParam.append("<handle>").append(handle).append("</handle>");

		strParam.append("<method>").append(method).append("</method>");

		strParam.append("<url>").append(url).append("</url>");

		strParam.append("<heads>");
		strParam.append("<Content-Type>").append("text/xml").append("</Content-Type>");
		strParam.append("<Cache-Control>").append("non-cache").append("</Cache-Control>");
		strParam.append("<User-Agent>").append("Mozilla/4.0 (compatible; MSIE 60; Windows.NT)").append("</User-Agent>");
		strParam.append("<Accept-Encoding>").append("gzip, deflate").append("</Accept-Encoding>");
		strParam.append("<Connection>").append("Keep-Alive").append("</Connection>");
		strParam.append("<Accept>").append("*/*").append("</Accept>");
		strParam.append("</heads>");
		strParam.append("<body>").append(body).append("</body>");

		strParam.append("<filepath>").append(filePath).append("</filepath>");

		strParam.append("</httpsdk>");

		int iRet = httpSdk.HttpUploadFile(strParam.toString());
		Log.i(TAG, "httpUploadFile, ret:" + iRet);
		return iRet;
	}

	/**
	 * Logs and returns the SDK's result; sendRequest uses it to free a handle whose send failed.
	 */
	private int httpReleaseHandle(int handle) {		
		int iRet = httpSdk.HttpReleaseHandle(handle);
		Logger.beginDebug("eSpaceService").p("HttpManager:httpReleaseHandle:" + iRet).end();
		return iRet;
	}

	/**
	 * Walks the static pool, so it releases the pending handles of every instance, not just this
	 * one. Removing entries during the loop is allowed by ConcurrentHashMap's weakly consistent
	 * iterator.
	 */
	public void httpReleaseAllHandle() {
		for (int handle : pool.getMap().keySet()) {
			Logger.beginDebug("eSpaceService").p("HttpManager:httpReleaseAllHandle:handle:" + handle).end();
			httpReleaseHandle(handle);
			pool.remove(handle);
			owners.remove(handle);
		}
	}
	/**
	 * Returns 0 whether or not the SDK was set up, and discards the SDK's own result.
	 */
	public static int httpUninit() {
		if(httpSdk != null) {
			int iRet = httpSdk.HttpUninit();
			Logger.beginDebug("eSpaceService").p("HttpManager:httpUninit:" + iRet).end();
		}
		return 0;
	}

	/**
	 * Removes the four dashes from the 36-character UUID text, which gives a 32-character hex id.
	 */
	private String generateUUID() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString().replace("-", "");
	}

	/**
	 * Also applies to this instance's pending requests, because notifyCallback reads the field
	 * only when a response arrives.
	 */
	public void registerCallbackProcessor(HttpCallbackProcessor processor) {
		this.processor = processor;
	}
}
