/*
 * Builds a fixed report of network connection details once, at construction, and shows one card
 * per entry. init reads addresses from the running service and the VoIP configuration. It adds
 * entries in order for the MAA server, the first and second SIP servers, the SIP number and the
 * device's own IP, each only when its value is present. getView binds an entry to a card and hides
 * any section whose text is empty. Nothing here rebuilds the entries, so changed state needs a new
 * adapter.
 */
package com.huawei.espace.module.setting.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.data.login.ServerInfo;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.setting.entity.NetworkInfoReportData;
import com.huawei.module.anyoffice.SVNUtil;
import com.huawei.network.NetAddressData;
import com.huawei.service.CallInvoker;
import com.huawei.service.EspaceService;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.utils.ObjectUtil;
import com.huawei.voip.CallManager;
import com.huawei.voip.config.VOIPConfigParamsData;
import com.huawei.widget.FluentAdapter;

import java.util.ArrayList;
import java.util.List;

public class NetworkInfoReportAdapter extends FluentAdapter {

    private LayoutInflater inflater;

    /**
     * Entries in display order, filled only by init.
     */
    List<NetworkInfoReportData> mNetworkInfoDatas = new ArrayList<NetworkInfoReportData>();

    BaseActivity context;

    public NetworkInfoReportAdapter(BaseActivity context){
        this.context = context;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(context);
        NetworkInfoReportData netInfoData;

        // Cleared first so that running init again replaces the entries rather than appending to
        // them.
        mNetworkInfoDatas.clear();

        netInfoData = new NetworkInfoReportData();
        EspaceService espaceService = EspaceService.getService();
        NetAddressData netAddressData;
        // With no running service, netAddressData stays null and the MAA entry is skipped.
        if (espaceService != null) {
            netAddressData = espaceService.getNetAddressData();
        } else {
            netAddressData = null;
        }

        // An empty config is the default, used when no call manager or helper is available.
        VOIPConfigParamsData voipConfigParamsData = new VOIPConfigParamsData();
        CallManager callManager = CallInvoker.instance().obtainManager();
        if (callManager != null && callManager.getTupHelper() != null) {
            voipConfigParamsData = callManager.getTupHelper().getVoipConfig();
            Logger.debug("eSpaceApp", "[NetworkState] get voipConfigParamsData");
        }

        if (netAddressData != null) {
            String netWorkDomain = NetworkInfoManager.getIns().getNetworkAddress("maa_info");
            // MAA is listed when either its IP or its stored domain is known. Its state reads
            // connected only after login succeeded, and disconnecting otherwise.
            if (!TextUtils.isEmpty(netAddressData.getMaaIP()) || !TextUtils.isEmpty(netWorkDomain)) {
                netInfoData.setTitle("MAA");
                netInfoData.setDomain(netWorkDomain);
                netInfoData.setIp(netAddressData.getMaaIP());
                if (espaceService.isLoginSuccess()) {
                    netInfoData.setConnectState(context.getString(R.string.network_connect));
                } else {
                    netInfoData.setConnectState(context.getString(R.string.disconnecting));
                }

                mNetworkInfoDatas.add(netInfoData);
            }
        }
        List<ServerInfo> serverInfos = voipConfigParamsData.getServerInfos();
        // The first server is shown as SIP-A with its address as the IP. It is marked connected
        // only if VoIP registration succeeded.
        if (!ObjectUtil.isObjNullOrEmpty(serverInfos)
                && !ObjectUtil.isObjNullOrEmpty(serverInfos.get(0))
                && !ObjectUtil.isObjNullOrEmpty(serverInfos.get(0).getAddress())) {
            netInfoData = new NetworkInfoReportData();
            netInfoData.setTitle("SIP-A");
            netInfoData.setIp(serverInfos.get(0).getAddress());

            if (VoipFunc.getIns().isRegisteredSuccess()) {
                netInfoData.setConnectState(context.getString(R.string.network_connect));
            } else {
                netInfoData.setConnectState(context.getString(R.string.disconnecting));
            }
            mNetworkInfoDatas.add(netInfoData);
        }

        // A second server, if present, is shown as SIP-B with its address as both domain and IP,
        // and is always marked connected.
        if (serverInfos.size() > 1
                && !ObjectUtil.isObjNullOrEmpty(serverInfos.get(1))
                && !ObjectUtil.isObjNullOrEmpty(serverInfos.get(1).getAddress())
                && !TextUtils.isEmpty(serverInfos.get(1).getAddress())) {
            netInfoData = new NetworkInfoReportData();
            netInfoData.setTitle("SIP-B");
            netInfoData.setDomain(serverInfos.get(1).getAddress());
            netInfoData.setIp(serverInfos.get(1).getAddress());
            netInfoData.setConnectState(context.getString(R.string.network_connect));
            mNetworkInfoDatas.add(netInfoData);
        }

        // The SIP number goes in the other-info section, labelled by its tag, with no connection
        // state.
        if (!TextUtils.isEmpty(voipConfigParamsData.getVoipNumber())) {
            netInfoData = new NetworkInfoReportData();
            netInfoData.setTitle("SIP-NO.");
            netInfoData.setmStrOtherInfo(voipConfigParamsData.getVoipNumber());
            netInfoData.setmStrOtherInfoTag(context.getString(R.string.enumber));
            mNetworkInfoDatas.add(netInfoData);

        }

        // The device's own address is shown as MY-IP, marked connected, whenever one is known.
        if (!TextUtils.isEmpty(SVNUtil.getIpAddress())) {
            netInfoData = new NetworkInfoReportData();
            netInfoData.setTitle("MY-IP");
            netInfoData.setIp(SVNUtil.getIpAddress());
            netInfoData.setConnectState(context.getString(R.string.network_connect));
            mNetworkInfoDatas.add(netInfoData);
        }
    }

    /**
     * attachToRoot is false so the list attaches the card itself.
     */
    protected View inflate(int id, ViewGroup vg) {
        return inflater.inflate(id, vg, false);
    }

    @Override
    public int getCount() {
        int size = mNetworkInfoDatas.size();
        // Logs the entry count on every call.
        Logger.debug("eSpaceApp", "[NetworkInfo] getCount NetworkInfoDatas = " + size);
        return size;
    }



    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An out-of-range position or a null entry returns an empty placeholder View instead of
        // throwing.
        if(position >= mNetworkInfoDatas.size()) {
            return new View(context);
        }

        NetworkInfoReportData item = mNetworkInfoDatas.get(position);
        if(item == null) {
            return new View(context);
        }



        // A card is inflated only when none is recycled; its sections are all reset below.
        if(convertView == null) {
            convertView = inflate(com.huawei.espacev2.R.layout.network_info_report_item, parent);
        }

        ((TextView)convertView.findViewById(com.huawei.espacev2.R.id.network_info_title)).setText(item.getTitle());
        // Each section's visibility is set on every bind, since recycled views may have had
        // sections hidden.
        if(TextUtils.isEmpty(item.getDomain())) {
            ((ViewGroup)convertView.findViewById(com.huawei.espacev2.R.id.NetWorkInfo_domain_layout)).setVisibility(View.GONE);
        } else {
            ((ViewGroup)convertView.findViewById(com.huawei.espacev2.R.id.NetWorkInfo_domain_layout)).setVisibility(View.VISIBLE);
            ((TextView)convertView.findViewById(com.huawei.espacev2.R.id.NetWorkInfo_domain_content)).setText(item.getDomain());
        }
        if(TextUtils.isEmpty(item.getIp())) {
            ((ViewGroup)convertView.findViewById(com.huawei.espacev2.R.id.NetWorkInfo_IP_layout)).setVisibility(View.GONE);
        } else {
            ((ViewGroup)convertView.findViewById(com.huawei.espacev2.R.id.NetWorkInfo_IP_layout)).setVisibility(View.VISIBLE);
            ((TextView)convertView.findViewById(com.huawei.espacev2.R.id.NetWorkInfo_ip_content)).setText(item.getIp());
        }
        if(TextUtils.isEmpty(item.getConnectState())) {
            ((ViewGroup)convertView.findViewById(com.huawei.espacev2.R.id.NetWorkInfo_connect_state_layout)).setVisibility(View.GONE);
        } else {
            ((ViewGroup)convertView.findViewById(com.huawei.espacev2.R.id.NetWorkInfo_connect_state_layout)).setVisibility(View.VISIBLE);
            ((TextView)convertView.findViewById(com.huawei.espacev2.R.id.NetWorkInfo_connect_state_content)).setText(item.getConnectState());
        }
        // This section shows when either the value or its tag is set, as for the SIP-NO. entry.
        if(TextUtils.isEmpty(item.getmStrOtherInfo()) && TextUtils.isEmpty(item.getmStrOtherInfoTag())) {
            ((ViewGroup)convertView.findViewById(com.huawei.espacev2.R.id.NetWorkInfo_other_info_layout)).setVisibility(View.GONE);
        } else {
            ((ViewGroup)convertView.findViewById(com.huawei.espacev2.R.id.NetWorkInfo_other_info_layout)).setVisibility(View.VISIBLE);
            ((TextView)convertView.findViewById(com.huawei.espacev2.R.id.NetWorkInfo_other_info)).setText(item.getmStrOtherInfo());
            ((TextView)convertView.findViewById(com.huawei.espacev2.R.id.NetWorkInfo_other_info_tag)).setText(item.getmStrOtherInfoTag());

        }

        return convertView;
    }
}
