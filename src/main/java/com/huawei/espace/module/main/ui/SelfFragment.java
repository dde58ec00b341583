/*
 * Shows the signed-in user's own page: a header with name, head photo, signature and presence
 * icon, above a settings list whose taps are passed to SelfProcess. onAttach creates the
 * SelfProcess and head fetcher, onViewCreated builds the header and list, and onResume posts a
 * reload of head, signature and state to the handler. onResume also registers defReceiver for the
 * five local broadcast actions, and onPause unregisters them, so updates arrive only while the
 * fragment is resumed. Each handled broadcast is moved onto the UI thread and calls the matching
 * reload method.
 */
package com.huawei.espace.module.main.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonContactTools;
import com.huawei.device.DeviceManager;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.main.adapter.DrawerAdapter;
import com.huawei.espace.module.main.logic.SelfProcess;
import com.huawei.espace.module.main.logic.StateIconC;
import com.huawei.espacev2.R;

/**
 * 个人Fragment
 */
public class SelfFragment extends Fragment {

    /**
     * Created in onAttach from the host activity; both list item taps and head photo taps go
     * through its processHeadPopEvent.
     */
    SelfProcess selfProcess;

    /**
     * Created in onAttach; loadSelfHead uses it to draw the current account's head photo into
     * selfHeadIv.
     */
    ContactHeadFetcher fetcher;

    /**
     * Assigned in onViewCreated from the header; loadSelfHead passes it to the fetcher, so a
     * reload needs the view to exist first.
     */
    ImageView selfHeadIv;

    /**
     * Assigned in onViewCreated; loadSignature does nothing while it is still null.
     */
    TextView signLabelTv;

    DrawerAdapter adapter;

    /**
     * Wraps the presence icon and is created in onViewCreated; loadSelfState skips the refresh
     * while it is null.
     */
    StateIconC stateIconC;

    /**
     * Bound to the looper of the thread that builds the fragment; onResume posts its reload here
     * so it runs after the current callback returns rather than inside onResume.
     */
    final Handler handler = new Handler();
    /**
     * Drops payloads that are not LocalBroadcast.ReceiveData, so onBroadcastReceive can read the
     * action and result without a failed cast.
     */
    private BaseReceiver defReceiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            if (!(data instanceof LocalBroadcast.ReceiveData)) {
                return;
            }
            onBroadcastReceive((LocalBroadcast.ReceiveData) data);
        }
    };

    /**
     * The same array is registered in onResume and unregistered in onPause; the switch in
     * onBroadcastReceive handles each entry and must be kept in step with it.
     */
    final String[] actions = new String[] {
            "com.huawei.espace.module.back_to_login_view",
            "com.huawei.espace.service.setsignature",
            "com.huawei.espace.service.setstatus",
            "com.huawei.espace.service.connecttoserver",
            "com.huawei.espace.service.set_headphoto" };

    /**
     * onAttach runs before the view callbacks, so selfProcess and fetcher already exist when the
     * click handlers and reloads use them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        selfProcess = new SelfProcess(activity);
        fetcher = new ContactHeadFetcher(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_self, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView settingLv = (ListView) view.findViewById(R.id.self_lv);
        // The header is inflated against the list for its layout params but not attached, then
        // added as a header view before setAdapter is called.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.blog_self, settingLv, false);
        settingLv.addHeaderView(header);

        adapter = new DrawerAdapter(getActivity());
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 防止连续点击
                if (DeviceManager.isFastClick()) {
                    return;
                }
                DrawerAdapter.NormalItem item = null;
                // A tap on the header row gives no NormalItem, so the instanceof check lets it
                // pass without calling processHeadPopEvent.
                if (parent.getItemAtPosition(position) instanceof DrawerAdapter.NormalItem) {
                    item = (DrawerAdapter.NormalItem) parent.getItemAtPosition(position);
                }
                if (item != null && selfProcess != null) {
                    selfProcess.processHeadPopEvent(item.getType());
                }

            }
        };
        settingLv.setAdapter(adapter);
        settingLv.setOnItemClickListener(listener);

        // The name is read once, when the view is created; none of the broadcasts handled below
        // refresh it.
        String myName = PersonContactTools.getAtName(ContactLogic.getIns().getMyContact());
        TextView nameTv = (TextView) header.findViewById(R.id.blog_name_tv);
        nameTv.setText(myName);
        selfHeadIv = (ImageView) header.findViewById(R.id.blog_head_iv);
        // Tapping the head photo is handled as if the personal-setting row had been chosen.
        selfHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selfProcess != null) {
                    selfProcess.processHeadPopEvent(DrawerAdapter.Type.ITEM_PERSONAL_SETTING);
                }
            }
        });
        signLabelTv = (TextView) header.findViewById(R.id.blog_signature_tv);
        signLabelTv.requestFocusFromTouch();
        signLabelTv.requestFocus();
        ImageView stateIv = (ImageView) view.findViewById(R.id.blog_state_iv);
        stateIconC = new StateIconC(stateIv);
        // Sets the presence icon at once; onResume sets it again when its posted reload runs.
        stateIconC.updateSelfState();
        // 个人tab下不需要返回按钮
        view.findViewById(R.id.back_iv).setVisibility(View.GONE);
    }

    /**
     * Public hook that redraws the settings list; before onViewCreated the adapter is null and the
     * call does nothing.
     */
    public void onFragmentShow() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadSelfHead();
                loadSignature();
                loadSelfState();
            }
        });
        registerBroadcast(actions);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterBroadcast(actions);
    }

    private void loadSelfState() {
        if (stateIconC != null) {
            stateIconC.updateSelfState();
        }
    }

    private void loadSelfHead() {
        if (fetcher != null) {
            String account = CommonVariables.getIns().getUserAccount();
            fetcher.loadHead(account, selfHeadIv, true);
        }
    }

    private void loadSignature() {
        if (signLabelTv != null) {
            String sign = ContactLogic.getIns().getMyContact().getSignature();
            // A null or empty signature clears the text and sets the label to GONE, so it takes no
            // space in the header.
            if (TextUtils.isEmpty(sign)) {
                signLabelTv.setText(null);
                signLabelTv.setVisibility(View.GONE);
            } else {
                signLabelTv.setText(sign);
                signLabelTv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void registerBroadcast(String[] actions) {
        LocalBroadcast.getIns().registerBroadcast(defReceiver, actions);
    }

    private void unregisterBroadcast(String[] actions) {
        LocalBroadcast.getIns().unRegisterBroadcast(defReceiver, actions);
    }

    private void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
        // The login-view, status and connect actions reload the presence icon whatever their
        // result. A head photo or signature change reloads only when result equals 1.
        switch (data.action) {
            case "com.huawei.espace.module.back_to_login_view":
            case "com.huawei.espace.service.setstatus":
            case "com.huawei.espace.service.connecttoserver":
                Activity activity = getActivity();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadSelfState();
                    }
                });
                break;
            case "com.huawei.espace.service.set_headphoto":
                if (1 == data.result) {
                    Activity modifyHead = getActivity();
                    modifyHead.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadSelfHead();
                        }
                    });
                }
                break;
            case "com.huawei.espace.service.setsignature":
                if (1 == data.result) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadSignature();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
