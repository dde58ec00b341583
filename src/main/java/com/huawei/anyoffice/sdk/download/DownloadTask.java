/*
 * Downloads one URL into a per-URL cache folder on a background thread, or opens the file with the
 * SDK document reader when it is already cached. The constructor derives the file name and both
 * paths: the final path inside a folder named by a digest of the URL, and a temporary file in a
 * shared tmp folder that is deleted up front. start() either opens an existing final file at once
 * or runs the AsyncTask, whose background step tries a native downloader first and, only when that
 * returns -1, retries with an HTTP client carrying NTLM credentials of the logged-in user. On
 * success the temporary file is renamed to the final path on the UI thread, and the listener gets
 * start, progress, finish and failure callbacks.
 */
package com.huawei.anyoffice.sdk.download;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.CookieManager;

import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.doc.util.FileOpenUtil;
import com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;
import com.huawei.anyoffice.sdk.fsm.SvnFile;
import com.huawei.anyoffice.sdk.fsm.SvnHttpClient;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.ui.Utils;
import com.huawei.svn.sdk.webview.SvnWebViewProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthSchemeFactory;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.NTLMScheme;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.params.HttpParams;

/**
 * DownloadTask
 * 
 * 
 */
public class DownloadTask extends AsyncTask<Void, Integer, Integer> {
	/**
	 * Used as a file or folder name whenever the derived one is unusable.
	 */
	private final static String ERR_NAME = "ERR";
	private static final int DOWNLOAD_OK = 0;
	/**
	 * The native result is compared against this value; any code other than 0 reaching
	 * onPostExecute counts as failure.
	 */
	private static final int DOWNLOAD_FAILED = -1;

	private String mUrl = null;
	private String mFullPath = null;
	private String mFullPathTmp = null;
	private String mFileName = null;
	private String mUa = null;
	/**
	 * Content length given by the caller, only stored and returned by getContentLent.
	 */
	private long mLenth = 0;
	private Context mContext = null;
	private DownloadTaskListener mListener = null;
	/**
	 * Last byte count passed to onProgressChange on the worker thread, read on the UI thread by
	 * onProgressUpdate.
	 */
	private long mDownloadedSize = 0;
	/**
	 * Set by cancel() and checked on each progress callback.
	 */
	private boolean mCanceled = false;

	/**
	 * DownloadTask
	 * 
	 * @param context
	 *            .
	 * @param url
	 *            .
	 * @param ua
	 *            .
	 * @param contentDisposition
	 *            .
	 * @param contentLength
	 *            .
	 * @param mimeType
	 *            .
	 * @param listener
	 *            .
	 */
	public DownloadTask(Context context, String url, String ua,
			String contentDisposition, long contentLength, String mimeType,
			DownloadTaskListener listener) {
		Log.i("SDK", "Download: task " + contentDisposition + ", lenth "
				+ contentLength + "mime " + mimeType);
		mUrl = url;
		mContext = context;
		mUa = ua;
		// Name taken from the URL or the Content-Disposition value, then stripped of any directory
		// part.
		mFileName = toBaseName(DownloadUtil.getFileName(url, contentDisposition));
		mListener = listener;
		mLenth = contentLength;
		// Must run after mUrl and mFileName are set, since both paths are built from them.
		getFullPath(mimeType);
	}

	/**
	 * DownloadTask
	 * 
	 * @param task
	 *            .
	 */
	public DownloadTask(DownloadTask task) {
		// Copies the derived paths instead of recomputing them, so no folder is created and no
		// temp file deleted; progress and cancel state start fresh. An AsyncTask executes only
		// once, so running again needs a new instance.
		mUrl = task.mUrl;
		mContext = task.mContext;
		mUa = task.mUa;
		mFileName = task.mFileName;
		mListener = task.mListener;
		mFullPath = task.mFullPath;
		mFullPathTmp = task.mFullPathTmp;
		mLenth = task.mLenth;
	}

	private static String toBaseName(String name) {
		if (name == null) {
			return null;
		}
		// Keeps the part after the last '/': "a/b/report.doc" gives "report.doc"; a name without a
		// slash is kept whole because lastIndexOf returns -1 and substring starts at 0.
		String base = name.substring(name.lastIndexOf('/') + 1);
		// "." or ".." would name the folder itself or its parent, so they are replaced by "ERR".
		if (".".equals(base) || "..".equals(base)) {
			return ERR_NAME;
		}
		return base;
	}

	private void getFullPath(String mimeType) {
		// With no URL both paths stay null.
		if (null == mUrl) {
			Log.e("SDK", "Download: failed url is null");
			return;
		}

		// The digest of the URL names the folder, so the same URL always maps to the same cached
		// path.
		String md5 = EncryptTool.digestMD5(mUrl);
		if (null == md5 || md5.isEmpty()) {
			md5 = ERR_NAME;
		}

		// For example download path "/data/dl" and digest "abc" give "/data/dl/abc/"; only this
		// last level is created, and a failed mkdir is only logged.
		mFullPath = DownloadManager.getInstance().getDownloadPath() + "/" + md5
				+ "/";
		File fileT = new File(mFullPath);
		if (!fileT.exists()) {
			if (!fileT.mkdir()) {
				Log.e("SDK", "fileTmp.mkdir failed");
			}
		}
		mFullPath += mFileName;
		// When the name alone yields no known MIME type, a suffix derived from the server's MIME
		// type is appended so the saved file carries a matching extension.
		if (!canGetMimeTypeByeName()) {
			String sub = FileOpenUtil.getSuffixByMIMEType(mimeType);
			mFullPath += sub;
		}

		// Temporary files for all URLs share one tmp folder and are named by the digest alone.
		mFullPathTmp = DownloadManager.getInstance().getDownloadPath() + "tmp/";

		File fileTmpDir = new File(mFullPathTmp);
		if (!fileTmpDir.exists()) {
			if (!fileTmpDir.mkdir()) {
				Log.e("SDK", "fileTmpDir.mkdir failed");
			}
		}

		mFullPathTmp += md5;
		SvnFile fileTmp = new SvnFile(mFullPathTmp);
		// A leftover temp file from an earlier attempt is removed so the new download starts from
		// nothing.
		if (fileTmp.exists() && !fileTmp.delete()) { // delete tmp files
			Log.e("SDK", "download: delete file failed");
		}

		Log.i("SDK", "download: path" + mFullPath);
		Log.i("SDK", "download: tmp path" + mFullPathTmp);
	}

	/**
	 * A cache hit is decided only by the final file existing; data is written to the temp file and
	 * renamed to this path only on success.
	 */
	private boolean shouldGetCache() {
		SvnFile fullFile = new SvnFile(mFullPath);
		if (fullFile.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * openFile
	 */
	public void openFile() {
		SecReader reader = new SecReader();
		try {
			Log.i("SDK", "download: open doc with cache");
			// Failures to find a suitable app are logged and swallowed, so start() still reports
			// the task as finished.
			reader.openDocWithSDK(mContext, mFullPath, null,
					null);
		} catch (NoRMSAppFoundException e) {
			Log.e("SDK", e.toString());
		} catch (NoRecommendedAppException e) {
			Log.e("SDK", e.toString());
		}
	}

	/**
	 * start
	 */
	public void start() {
		// A cached file is opened at once and the listener is told it finished synchronously, with
		// no onPreStart or progress callbacks.
		if (shouldGetCache()) {
			openFile();
			if (mListener != null) {
				mListener.onDownloadFinished(this);
			}
		} else {
			// execute() runs onPreExecute on the calling thread, then doInBackground on a worker
			// thread.
			this.execute();
		}
	}
    /**
     * DownloadTask
     */
	@Override
	protected void onPreExecute() {
		if (mListener != null) {
			mListener.onPreStart(this);
		}
	}

    /**
     * DownloadTask
     * @param arg0 arg0
     * @return result code
     */
	@Override
	protected Integer doInBackground(Void... arg0) {
		return startDownload();
	}

    /**
     * DownloadTask
     * @param result result
     */
	@Override
	protected void onPostExecute(Integer result) {
		if (mListener == null) {
			return;
		}

		// The rename from temp to final path happens here on the UI thread; a failed rename is
		// only logged and the listener still gets onDownloadFinished.
		if (result.intValue() == DOWNLOAD_OK) {
			SvnFile fullFile = new SvnFile(mFullPath);
			SvnFile TmpFile = new SvnFile(mFullPathTmp);
			if (!TmpFile.renameTo(fullFile)) {
				Log.e("SDK", "download: renameTo failed");
			}
			mListener.onDownloadFinished(this);
		} else {
			mListener.onDownlodFailed(this);
		}
		Log.i("SDK", "download: result is " + result);
	}

    /**
     * DownloadTask
     * @param values .
     */
	@Override
	protected void onProgressUpdate(Integer... values) {
		if (mListener != null) {
			// The published values are ignored; the size comes from mDownloadedSize written by the
			// worker.
			mListener.onProgressChanged(mDownloadedSize);
		}
	}
	
    /**
     * DownloadTask
     * @return boolean
     */
	private boolean canGetMimeTypeByeName() {
		String mimeType = FileOpenUtil.getMIMEType(mFileName);

		if ("*/*".equals(mimeType)) {
			return false;
		} else {
			return true;
		}
	}

    /**
     * DownloadTask
     */
	public void cancel() {
		// Only sets a flag; it takes effect at the next progress callback and does not call
		// AsyncTask.cancel.
		mCanceled = true;
	}

    /**
     * DownloadTask
     * @return Context
     */
	public Context getContext() {
		return mContext;
	}

    /**
     * DownloadTask
     * @return content lent
     */
	public long getContentLent() {
		return mLenth;
	}

    /**
     * DownloadTask
     * @return file name
     */
	public String getFileName() {
		return mFileName;
	}

    /**
     * DownloadTask
     * @param downloadedSize download size
     * @return int
     */
	public int onProgressChange(long downloadedSize) {
		// Returns 1 once cancel() has been called, which makes the HTTP read loop stop with a
		// failure, and 0 otherwise.
		mDownloadedSize = downloadedSize;
		publishProgress();
		if (mCanceled) {
			Log.i("SDK", "Download: canceled!");
			return 1;
		}
		return 0;
	}

	private int startDownload() {
		String cookie = "Cookie: " + CookieManager.getInstance().getCookie(mUrl);
		String domainNameWithPort = Utils.getHostFromUrl(mUrl);
		// A URL without a host fails at once, without trying either download path.
		if (domainNameWithPort == null) {
			return DOWNLOAD_FAILED;
		}

		// The native downloader gets 1 when the host is reached through the VPN proxy, 0
		// otherwise.
		int isVpn = SvnWebViewProxy.getInstance().isVpnAccess(
				domainNameWithPort) ? 1 : 0;

		int result = nativeStartDownload(mUrl, mUa, cookie, mFullPathTmp, isVpn);
		Log.i("SDK:download", "native download result code is " + result);
		// Only -1 triggers the HTTP retry; any other native code is returned as it is.
		if (result == DOWNLOAD_FAILED) {
			Log.i("SDK:download", "Download retry use HttpClient");
			try {
				result = authorizeStartDownload();
			} catch (ClientProtocolException e) {
				Log.e("SDK:download", "Protocol error: " + e);
				result = DOWNLOAD_FAILED;
			} catch (IOException e) {
				Log.e("SDK:download", "Download error: " + e);
				result = DOWNLOAD_FAILED;
			}
		}

		return result;
	}

	private native int nativeStartDownload(String url, String ua,
			String cookie, String fileSdcard, int isVpn);

	private int authorizeStartDownload() throws ClientProtocolException,
			IOException {
		Log.i("SDK:download", "url: " + mUrl);

		SvnHttpClient svnhttpclient = new SvnHttpClient();

		// Credentials are attached only when a user is logged in; the host is passed as the
		// workstation and the domain is empty.
		LoginParam.UserInfo userInfo = LoginAgent.getInstance().getUserInfo();
		if (userInfo != null) {
			String host = Utils.getHostFromUrl(mUrl);
			Log.i("SDK:download", "host: " + host);
			svnhttpclient.getAuthSchemes().register("ntlm",
					new NTLMSchemeFactory());
			BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
			NTCredentials ntCredentials = new NTCredentials(userInfo.userName,
					userInfo.password, host, "");

			credentialsProvider.setCredentials(AuthScope.ANY, ntCredentials);
			svnhttpclient.setCredentialsProvider(credentialsProvider);
		}

		HttpGet get = new HttpGet(mUrl);
		get.addHeader("User-Agent", mUa);
		// Unlike the native call, this header value has no "Cookie: " prefix, because the header
		// name is given separately.
		get.addHeader("Cookie", CookieManager.getInstance().getCookie(mUrl));

		int statusCode = DOWNLOAD_FAILED;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			HttpResponse response = svnhttpclient.execute(get);
			statusCode = response.getStatusLine().getStatusCode();
			Log.i("SDK:download", "http response code: " + statusCode);
			// Status 200, 206 and 304 are accepted and their body written to the temp file; any
			// other status fails.
			if ((statusCode != HttpStatus.SC_OK)
					&& (statusCode != HttpStatus.SC_NOT_MODIFIED)
					&& (statusCode != HttpStatus.SC_PARTIAL_CONTENT)) {
				Log.e("SDK:download", "Download failure");
				return DOWNLOAD_FAILED;
			} else {
				is = response.getEntity().getContent();
				fos = new FileOutputStream(mFullPathTmp);
				// Reads in 2048-byte chunks and reports the running total after each, e.g. 6144
				// after three full chunks.
				byte[] buffer = new byte[2048];
				int len = 0;
				long downloadedSize = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					downloadedSize += len;
					if (onProgressChange(downloadedSize) != 0) {
						// Returning inside try still runs finally, closing both streams; the
						// partial temp file is not renamed because the result is a failure.
						return DOWNLOAD_FAILED;
					}
				}
				fos.flush();
			}
		} finally {
			// Close errors are logged only, so they never change the result.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					android.util.Log.d(null, "is close failed");
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					android.util.Log.d(null, "fos close failed");
				}
			}
		}

		Log.i("SDK:download", "Download success");
		return DOWNLOAD_OK;
	}

	/**
	 * Supplies the NTLM scheme, backed by NTLMEngineImpl, for the "ntlm" name registered in
	 * authorizeStartDownload.
	 */
	private static class NTLMSchemeFactory implements AuthSchemeFactory {
		@Override
		public AuthScheme newInstance(final HttpParams params) {
			Log.i("SDK:download", "use ntlm scheme");
			return new NTLMScheme(new NTLMEngineImpl());
		}
	}
}
