/*
 * Call-log behaviour for logs stored on the device. init builds a query record from Intent extras
 * and passes the matching records from CallRecentManager to the callback. The right title button
 * asks for confirmation before deleting through that manager. unregisterListener removes the
 * listener object that registerListener created, so registration must come first.
 */
package com.huawei.espace.module.main.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.CallRecentManager;
import com.huawei.espace.widget.dialog.ConfirmTitleDialog;
import com.huawei.os.ActivityStack;
import com.huawei.service.ServiceProxy;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 处理本地通话记录的类
 * 
 */
public class CLBehaviorLocal implements CLBehavior
{
    /**
     * Set by registerListener and removed by unregisterListener; it stays null until the first
     * registration.
     */
    private OnCallLogListener listener;
    
    @Override
    public void init(Intent intent, CLCallback callback)
    {
        String KEY = intent.getStringExtra("KEY");
        String number = intent.getStringExtra("call_number");
        // A missing contact_type falls back to 1, and a missing KEY or call_number stays null in
        // the query.
        RecentCallContact param =
            make(KEY, intent.getIntExtra("contact_type", 1), number);
        callback.addAllCallLog(obtainRecent(param, false), param);
    }
    
    private RecentCallContact make(String KEY, int contactType, String number)
    {
        RecentCallContact param = new RecentCallContact();
        param.setKey(KEY);
        param.setType(contactType);
        param.setCallNumber(number);
        return param;
    }
    
    private List<RecentCallContact> obtainRecent(RecentCallContact param,
        boolean isNewGet)
    {
        // Looks up the records for this query's number through the shared CallRecentManager,
        // passing isNewGet through unchanged.
        return CallRecentManager.getIns()
            .findByNumber(param, isNewGet);
    }
    
    @Override
    public String[] newBroadcast()
    {
        // Unlike CLBehaviorServer, no deletion action is listed here, because local removal goes
        // through CallRecentManager.
        return new String[] {"com.huawei.espace.module.update_contact_view", "com.huawie.espace.service.configChangeNotify"};
    }
    
    @Override
    public void addRightBtnClickListener(BaseActivity activity,
        final RecentCallContact recent)
    {
        // The click does not delete at once; it opens a confirmation dialog that carries the
        // record to delete.
        activity.setRightBtn(R.string.clear_msgs, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onRightBtnClick(v.getContext(), recent);
            }
        });
    }
    
    private void onRightBtnClick(Context context, RecentCallContact recent)
    {
        showConfirmDialog(context,
            R.string.sure_clear_calllog,
            new OnSureClickListener(recent));
    }
    
    private void showConfirmDialog(Context context, int contentId,
        View.OnClickListener okListener)
    {
        ConfirmTitleDialog dialog = new ConfirmTitleDialog(context,
            R.string.info,
            context.getString(contentId));
        dialog.setRightButtonListener(okListener);
        dialog.show();
    }
    
    @Override
    public void delete(Activity activity, ServiceProxy serviceProxy,
        RecentCallContact recent)
    {
        // Deletes the record and notifies the manager's listeners, then pops the current activity;
        // the activity and proxy arguments are not used.
        CallRecentManager.getIns().deleteAndNotify(recent);
        ActivityStack.getIns().popup();
    }
    
    public void registerListener(CLCallback callback)
    {
        // The listener holds the callback only through a WeakReference, so being in the manager's
        // list does not keep the callback from being collected.
        listener = new OnCallLogListener(callback);
        CallRecentManager.getIns().addListener(listener);
    }
    
    public void unregisterListener(CLCallback callback)
    {
        // Removes the listener stored by registerListener; the callback argument is not used.
        CallRecentManager.getIns().removeListener(listener);
    }
    
    /**
     * Does nothing for local logs, because removal completes in delete or in the confirm button.
     */
    public void onDelete(LocalBroadcast.ReceiveData receiveData)
    {
        
    }
    
    /**
     * Bridges CallRecentManager events to the callback. Updates are forwarded while the callback
     * is still reachable, and deletions are only logged.
     */
    static class OnCallLogListener implements CallRecentManager.OnCallRecentListener
    {
        private WeakReference<CLCallback> reference;
        
        public OnCallLogListener(CLCallback callback)
        {
            reference = new WeakReference<CLCallback>(callback);
        }
        
        @Override
        public void onDelete(RecentCallContact contact)
        {
            Logger.debug("Hw_CallLog", "onDelete");
        }
        
        @Override
        public void onUpdate(RecentCallContact contact)
        {
            // A cleared reference means the callback has been collected, so the update is dropped.
            CLCallback callback = reference.get();
            if (callback != null)
            {
                callback.notifyDataChanged(contact);
            }
        }
        
    }
    
    private static class OnSureClickListener implements View.OnClickListener
    {
        
        private RecentCallContact param;
        
        OnSureClickListener(RecentCallContact param)
        {
            this.param = param;
        }
        
        public void onClick(View v)
        {
            // Pops the activity before deleting, the reverse of the order used in delete.
            ActivityStack.getIns().popup();
            CallRecentManager.getIns().deleteAndNotify(param);
        }
    }
    
}
