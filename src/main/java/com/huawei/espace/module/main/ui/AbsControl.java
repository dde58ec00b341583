/*
 * Base fragment that inflates its layout once and reuses the same view each time the view is
 * recreated. onCreateView returns the cached view if there is one. onViewCreated caches the view
 * on first use and runs the onViewLoad and onDataLoad hooks only then, while onViewCreated() and
 * onViewDestroyed() run on every cycle. Subclasses receive local broadcasts through one shared
 * receiver. They read switch and visibility state, or report statistics, through an IControlCb
 * that must be set first.
 */
package com.huawei.espace.module.main.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.res.LocContext;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.StatsEvent;

public abstract class AbsControl extends Fragment {
    protected Context context;

    protected View mView;

    protected IControlCb controlCb;

    void onViewLoad() {
    }

    void onDataLoad() {
    }

    public void onNotifyBySwitch() {
    }

    void onViewCreated() {
    }

    void onViewDestroyed() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view keeps its state and skips reinflating. The first time, the
        // layout is inflated without attaching it, so the fragment manager adds it.
        if (mView != null) {
            return mView;
        } else {
            return inflater.inflate(getLayoutId(), container, false);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first creation loads the view and data; later recreations reuse both.
        if (mView == null) {
            mView = view;
            onViewLoad();
            onDataLoad();
        }
        onViewCreated();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        onViewDestroyed();
        // The cached view is detached because a view can have only one parent, and onCreateView
        // hands the same view back for reattachment.
        ViewParent parent = mView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mView);
        }
    }

    String getHint(int id) {
        return LocContext.getString(id);
    }

    public abstract int getLayoutId();

    private final BaseReceiver receiver = new BaseReceiver() {

        @Override
        public void onReceive(String action, BaseData data) {
            // Data that is not LocalBroadcast.ReceiveData is dropped silently.
            if (!(data instanceof LocalBroadcast.ReceiveData)) {
                return;
            }

            onBroadcastReceive((LocalBroadcast.ReceiveData) data);
        }
    };

    public boolean registerLocalBroadcast(String[] action) {
        return LocalBroadcast.getIns().registerBroadcast(receiver, action);
    }

    public boolean unregisterLocalBroadcast(String[] action) {
        return LocalBroadcast.getIns().unRegisterBroadcast(receiver, action);
    }

    /**
     * Subclasses that register local broadcasts override this.
     */
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
        // A subclass that registers broadcasts must override this, or each delivered broadcast
        // throws.
        throw new UnsupportedOperationException(
                "unsupported in AbsControl");
    }

    public boolean isSwitchIdleCb() {
        if (controlCb == null) {
            throw new IllegalArgumentException(
                    "controlCb is null");
        }
        return controlCb.isSwitchIdle();
    }

    public boolean isShownCb() {
        if (controlCb == null) {
            throw new IllegalArgumentException(
                    "controlCb is null");
        }
        return controlCb.isShownCb(this);
    }
    
    public void reportAction(StatsEvent evt) {
        if (controlCb == null) {
            throw new IllegalArgumentException(
                    "controlCb is null");
        }
        // The reported actor is the callback's class name, not this fragment's.
        String actor = controlCb.getClass().getSimpleName();
        EventReporter.getIns().report(evt, actor);
    }

    public void setControlCb(IControlCb cb) {
        this.controlCb = cb;
    }

    public interface IControlCb {
        boolean isSwitchIdle();

        boolean isShownCb(AbsControl c);
    }
}
