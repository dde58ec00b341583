/*
 * Loads the light apps on a pool thread and hands them to the handler, which rebuilds the item
 * area with the app rows first and then only the discover items of the HTTP download type. The
 * same handler takes notices from the app rows and passes them to the listener as true, while
 * onNotifyBySwitch passes false. itemArea is set in onViewLoad and has to exist before a loaded
 * list reaches showItems.
 */
package com.huawei.espace.module.main.ui;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.huawei.concurrent.ThreadManager;
import com.huawei.config.PackageConfiguration;
import com.huawei.dao.impl.LightAppDaoImpl;
import com.huawei.data.publicno.microapp.LightAppEntity;
import com.huawei.espace.module.main.data.BaseDiscoverItem;
import com.huawei.espace.module.main.data.HttpDiscoverItem;
import com.huawei.espace.module.main.logic.DiscoverParamParser;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Discover tab: the light apps and the discover links that the server configures.
 */
public class DiscoverControl extends AbsControl {

    public interface OnDiscoverListener {
        void onDiscoverNotify(boolean notify);
    }

    /**
     * Sent by LightAppItemView when it shows an app not used yet.
     */
    private static final int UPDATE_DISCOVER_FIRST = 112;

    private static final int LIGHT_APPS_LOADED = 113;

    private OnDiscoverListener onDiscoverListener;

    private ViewGroup itemArea;

    /**
     * Created without a looper, so it runs on the thread that constructs this control; showItems
     * changes views, so that thread has to be the UI thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (UPDATE_DISCOVER_FIRST == msg.what) {
                if (onDiscoverListener != null) {
                    onDiscoverListener.onDiscoverNotify(true);
                }
            } else if (LIGHT_APPS_LOADED == msg.what) {
                @SuppressWarnings("unchecked")
                List<LightAppEntity> apps = (List<LightAppEntity>) msg.obj;
                showItems(apps);
            }
        }
    };

    private final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            // When the light-app interface is off an empty list is still sent, so stale app rows
            // are removed and the links are still shown.
            List<LightAppEntity> apps = new ArrayList<>();
            if (PackageConfiguration.isOpenLightappInterface()) {
                apps.addAll(LightAppDaoImpl.queryAllLapps().values());
            }
            handler.obtainMessage(LIGHT_APPS_LOADED, apps).sendToTarget();
        }
    };

    public void setOnDiscoverListener(OnDiscoverListener listener) {
        this.onDiscoverListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_discover;
    }

    @Override
    void onViewLoad() {
        super.onViewLoad();
        // The scroll view's only child holds the rows.
        itemArea = (ViewGroup) ((ViewGroup) mView).getChildAt(0);
    }

    @Override
    void onDataLoad() {
        super.onDataLoad();
        ThreadManager.getInstance().addToFixedThreadPool(loadTask);
    }

    /**
     * Light apps and discover links may have changed with the new sign-in.
     */
    public void handleConnectToServer() {
        // Reloading is skipped until the view has loaded, since showItems needs itemArea.
        if (itemArea != null) {
            ThreadManager.getInstance().addToFixedThreadPool(loadTask);
        }
    }

    @Override
    public void onNotifyBySwitch() {
        if (onDiscoverListener != null) {
            onDiscoverListener.onDiscoverNotify(false);
        }
    }

    private void showItems(List<LightAppEntity> apps) {
        // Each load clears the area first, so repeated loads replace the rows instead of adding to
        // them.
        itemArea.removeAllViews();
        for (LightAppEntity app : apps) {
            // Each app row gets this handler so it can post UPDATE_DISCOVER_FIRST back here.
            LightAppItemView view = new LightAppItemView(context, handler);
            view.loadItem(app);
            itemArea.addView(view);
        }
        for (BaseDiscoverItem item : DiscoverParamParser.getDataFromParams()) {
            // Items of any other download type are skipped, so the cast below is reached only for
            // HTTP items.
            if (item.getDownloadType() != BaseDiscoverItem.DownloadType.HTTP) {
                continue;
            }
            HttpDiscoverItemView view = new HttpDiscoverItemView(context, (HttpDiscoverItem) item);
            view.loadItem();
            itemArea.addView(view);
        }
    }
}
