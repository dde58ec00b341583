/*
 * Shows the version history as HTML fetched through the eSpace service. initializeData registers
 * for the query-version-history broadcast, and once the service connects, query sends the request
 * and shows a progress dialog. The reply arrives as a broadcast and is posted through EventHandler
 * to handleResult. handleResult closes the dialog and either renders the returned HTML in the
 * WebView or shows a toast.
 */
package com.huawei.espace.module.setting.ui;

import android.webkit.WebView;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.os.EventHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.QueryVersionHistoryResp;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mip.msg.QueryVersionHistory;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;

/*
 * 版本历史
 */
public class VersionHistoryActivity extends BaseActivity {
    /**
     * The only broadcast action this screen listens for; it carries the reply to the request sent
     * in query.
     */
    private static final String[] ACTIONS = { "com.huawei.espace.service.queryversionhistory"};
    private WebView webView;

    @Override
    public void initializeData() {
        registerBroadcast(ACTIONS);

    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.version_history);
        setTitle(getString(com.huawei.R.string.version_history));
        webView = (WebView)findViewById(R.id.history_version_content);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
    }

    @Override
    public void clearData() {
    }

    @Override
    public void onBroadcastReceive(final LocalBroadcast.ReceiveData receiveData) {
        // Posted so that dialog closing and WebView loading happen through EventHandler rather
        // than on the broadcast caller's thread.
        EventHandler.getIns().post(new Runnable() {
            public void run() {
                handleResult(receiveData);
            }
        });
    }
    private void handleResult(LocalBroadcast.ReceiveData receiveData){
        if (receiveData == null) {
            return;
        }else{
            
            // The progress dialog opened in query is closed for every non-null reply, before the
            // result is checked.
            DialogCache.getIns().close();
            
            // A result of 1 counts as success. Any other value shows the failure toast.
            if(receiveData.result ==1){
            
            // A successful reply without the expected payload type is dropped silently after the
            // dialog has closed.
            if (!(receiveData.data instanceof QueryVersionHistoryResp)) {
                return;
            }
            
            
                QueryVersionHistoryResp queryVersionHistoryResp = (QueryVersionHistoryResp)receiveData.data;
                // A reply without content shows the server's description text instead of loading
                // the page.
                if(queryVersionHistoryResp.getVersionContent()==null){
                    DialogUtil.showToast(this, queryVersionHistoryResp.getDesc());
                }else{
                    // A null base URL loads the returned HTML directly as UTF-8 text.
                    webView.loadDataWithBaseURL(null, queryVersionHistoryResp.getVersionContent(),"text/html", "utf-8", null);
                }
            }else{
                DialogUtil.showToast(this, com.huawei.R.string.forwardsetfailure);
            }
           
            
        }
    }

    @Override
    public void onEspaceServiceConnected() {
        // The request is sent only after the service connects, because query calls getService.
        query();
    }
    void query(){
        QueryVersionHistory queryVersionHistory = new QueryVersionHistory();
        // Sends the current account and the device language in server form, so the history comes
        // back in that language.
        queryVersionHistory.setUser(CommonVariables.getIns().getUserAccount());
        queryVersionHistory.setLa(DeviceManager.getCurLanaguageForServer());
        ExecuteResult result = getService().queryVersionHistory(queryVersionHistory);
        // Passing the ExecuteResult ties the progress dialog to the request that was just sent.
        DialogUtil.showProcessDialog(this,getString(com.huawei.R.string.updating), result);
    }

}
