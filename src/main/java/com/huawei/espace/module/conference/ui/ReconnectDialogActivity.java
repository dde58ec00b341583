/*
 * Shows a dialog-style screen that asks the user to cancel or to log in again. Both buttons send a
 * local broadcast and close the screen. The relogin button also queues a relogin on a thread pool.
 * Back presses and outside touches do not dismiss it, but a local close broadcast does; that
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.huawei.espace.module.conference.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.concurrent.ThreadManager;
import com.huawei.espacev2.R;
import com.huawei.service.EspaceService;

public class ReconnectDialogActivity extends Activity {

	/**
	 * Runs off the main thread and does nothing if the service is not available.
	 */
	private static class LoginRunnable implements Runnable {
        LoginRunnable() {

        }

        @Override
        public void run() {
            EspaceService es = EspaceService.getService();
            if (es != null) {
                es.reLogin();
            }
        }
    }

    // Intent extra key of the dialog message
    public static final String REQUEST_MESSAGE = "dialog_message";
    
    private TextView mDialogMessage;
    private TextView mDialogLeftButton;
    private TextView mDialogRightButton;

    /**
     * Closes the dialog when another part of the app sends the close action.
     */
    private BaseReceiver receiver = new BaseReceiver(){
        @Override
        public void onReceive(String action, BaseData data) {
            if(action.equals("com.huawei.action_close_reconnect_activity")){
                finish();
            }
            
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		// With the background flag set, the task is moved behind other apps right away. The extra
		// is removed from this intent so later reads of it see false.
		boolean falg = intent != null ? intent.getBooleanExtra("background_launch", false) : false;
		if (falg) {
			intent.removeExtra("background_launch");
			moveTaskToBack(true);
		}
		this.setFinishOnTouchOutside(false);
		setContentView(R.layout.dialog_confirm_title);
		LocalBroadcast.getIns().registerBroadcast(receiver, new String[]{"com.huawei.action_close_reconnect_activity"});

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Views and click listeners are set again on every resume, and the message is re-read from
		// the intent.
		mDialogMessage = (TextView)findViewById(com.huawei.media.R.id.dialog_message);
		mDialogLeftButton = (TextView)findViewById(R.id.dialog_leftbutton);
		mDialogRightButton = (TextView)findViewById(R.id.dialog_rightbutton);

		String message = "";
		Intent intent = getIntent();
		if (intent != null)
		{
			message = intent.getStringExtra(REQUEST_MESSAGE);			
		}
		// A missing or empty message is shown as blank text.
		if (TextUtils.isEmpty(message))
		{
			message = "";
		}
		mDialogMessage.setText(message);
		mDialogLeftButton.setText(getString(com.huawei.R.string.btn_cancel));
		mDialogRightButton.setText(getString(com.huawei.R.string.btn_relogin));

		mDialogLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Listeners of the cancel action react before the screen closes.
                LocalBroadcast.getIns().sendBroadcast("com.huawei.espace.module.conference.cancel", null);
                ReconnectDialogActivity.this.finish();
                
            }
            
        });
		mDialogRightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LocalBroadcast.getIns().sendBroadcast("com.huawei.espace.module.conference.reconnect", null);
                // The relogin is queued on the fixed pool, so the click returns at once and the
                // screen closes.
                ThreadManager.getInstance().addToFixedThreadPool(new LoginRunnable());
                ReconnectDialogActivity.this.finish();
                
            }
            
        });
	}

	/**
	 * The empty body means the back key never closes the dialog.
	 */
	@Override
	public void onBackPressed()
	{
		// Back key is ignored
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcast.getIns().unRegisterBroadcast(receiver, new String[]{"com.huawei.action_close_reconnect_activity"});
    }   
}
