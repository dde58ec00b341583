/*
 * Receives a scanned group id in the "groupId" intent extra, URL-decodes it and passes it to
 * ScanQrLogic. The activity pops itself off the stack on success and shows an inline error tip
 * otherwise. initializeComposition sets up the layout, hides the tip and then handles the intent.
 * When the intent holds no usable id, a handler message posted afterwards shows the same tip.
 */
package com.huawei.espace.module.qrcode.ui.qrjoingroup;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.os.ActivityStack;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ScanQRActivity extends BaseActivity
{
    
    /**
     * Holds whether the launching intent carried a group id that was processed, whether that ended
     * in success or in an error tip.
     */
    private boolean bDataFromIntent = false;
    
    private ViewGroup mQRErrorTipLayout;
    
    private TextView mQRErrorTipTextView;
    
    private static final int MESSAGE_SHOULD_SCANQR = 256;
    
    @Override
    public void initializeComposition()
    {
        setContentView(com.huawei.espacev2.R.layout.scan_qr_layout);
        setTitle("");
        mQRErrorTipLayout = (ViewGroup)findViewById(com.huawei.espacev2.R.id.qr_error_tip_layout);
        mQRErrorTipTextView = (TextView)findViewById(com.huawei.espacev2.R.id.qr_error_tip);
        initTip();
        // Returns false for a null intent or a missing or empty id. It returns true whenever a
        // non-empty id was processed.
        bDataFromIntent = handleScanQrResult(getIntent());
        if (!bDataFromIntent)
        {
            // Posting a message instead of showing the tip directly makes the tip appear on a
            // later pass of the UI thread's loop, after initialization has returned.
            uiHandle.sendEmptyMessage(MESSAGE_SHOULD_SCANQR);
        }
    }
    
    @Override
    public void initializeData()
    {
        
    }
    
    @Override
    public void clearData()
    {
        
    }
    
    private boolean handleScanQrResult(Intent intent)
    {
        if (null == intent)
        {
            Logger.warn("QR_CODE", "data null. ");
            return false;
        }
        if (intent.hasExtra("groupId"))
        {
            String groupId = intent.getStringExtra("groupId");
            if (TextUtils.isEmpty(groupId))
            {
                Logger.warn("QR_CODE", "groupId empty. ");
                return false;
            }
            try
            {
                // Percent escapes are decoded as UTF-8, for example "ab%20cd" becomes "ab cd"; a
                // malformed escape such as "%zz" throws IllegalArgumentException.
                groupId = URLDecoder.decode(groupId, "utf8");
            }
            catch (IllegalArgumentException e)
            {
                Logger.beginInfo("QR_CODE").p("URLDecoder error").p(e).end();
                //无法处理
                showQRErrorTip(getString(R.string.qr_scan_error_tip_not_handle));
                // Returning true after showing the tip stops the caller from also posting the
                // no-data message.
                return true;
            }
            catch (UnsupportedEncodingException e)
            {
                Logger.beginInfo("QR_CODE").p("URLDecoder error").p(e).end();
                //无法处理
                showQRErrorTip(getString(R.string.qr_scan_error_tip_not_handle));
                return true;
            }
            
            ScanQrLogic.EmParseQrReturn epqr =
                    ScanQrLogic.parseQRCode(groupId, this);
            // On success, the group chat or the detail query has already been started, so this
            // screen removes itself.
            if (ScanQrLogic.EmParseQrReturn.Parse_Succeed.equals(epqr))
            {
                ActivityStack.getIns().popup(this);
            }
            else if (ScanQrLogic.EmParseQrReturn.Error_ParameterError.equals(epqr)
                    || ScanQrLogic.EmParseQrReturn.Error_EspaceNotHandle.equals(epqr)
                    || ScanQrLogic.EmParseQrReturn.Error_DefaultError.equals(epqr))
            {
                //无法处理
                showQRErrorTip(getString(R.string.qr_scan_error_tip_not_handle));
            }
            return true;
        }
        return false;
    }
    
    Handler uiHandle = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == MESSAGE_SHOULD_SCANQR)
            {
                //无法处理
                showQRErrorTip(getString(R.string.qr_scan_error_tip_not_handle));
                return;
            }
            // Messages other than the scan prompt get the default Handler behaviour.
            super.handleMessage(msg);
        };
    };
    
    private void initTip()
    {
        // A layout without the tip view is tolerated; the tip then simply never shows.
        if (mQRErrorTipLayout != null)
        {
            mQRErrorTipLayout.setVisibility(View.GONE);
        }
    }
    
    private void showQRErrorTip(String tip)
    {
        // The tip is shown only when both views were found; otherwise the call does nothing.
        if (!(mQRErrorTipLayout == null || mQRErrorTipTextView == null))
        {
            mQRErrorTipLayout.setVisibility(View.VISIBLE);
            mQRErrorTipTextView.setText(tip);
        }
    }
}
