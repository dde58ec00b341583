/*
 * Shows a scrollable list of country codes with a letter index beside it, lets the user pick one,
 * and on save sends it to the service, then waits for a broadcast reply. initializeComposition
 * builds the list first, preselecting the stored code, then fills the index letters from the same
 * index map. Both the stored code and item clicks write selectCountryCode. onClick sends it, and
 * the reply handler stores it before closing the screen. The reply action is registered in
 * initializeData and unregistered in clearData.
 */
package com.huawei.espace.module.setting.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.EventHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.data.constant.StationaryData;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.setting.adapter.CountryCodeAdapter;
import com.huawei.espace.module.setting.entity.CountryCodeEntity;
import com.huawei.espace.sharedprefer.CountryCodeShare;
import com.huawei.espace.widget.IndexLayoutCountryCode;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CountryCodeActivity extends BaseActivity implements View.OnClickListener, IndexLayoutCountryCode.OnChangeListener{
    
    /**
     * Index keys in map iteration order; initIndex fills it before it is handed to the index view.
     */
    private List<String> listData = new ArrayList<String>();
    
    private CountryCodeAdapter adapter;
    
    IndexLayoutCountryCode index;
    
    private ListView countryCodeListView;
    
    /**
     * Action of the broadcast that carries the reply to setCountry, handled in onBroadcastReceive.
     */
    private static final String[] ACTIONS = {
        "com.huawei.espace.service.setcountry" };
    
    /**
     * Stays null until a stored code is found or a country row is tapped; saving while null just
     * closes the screen.
     */
    private CountryCodeEntity selectCountryCode;
    
    @Override
    public void initializeData() {
        registerBroadcast(ACTIONS);
    }
    
    @Override
    public void initializeComposition() {
        setContentView(R.layout.countrycode_select);
        setTitle(getString(com.huawei.R.string.set_countrycode));
        setRightBtn(com.huawei.R.string.save, this);
        countryCodeListView = (ListView) findViewById(R.id.countrycode_list);//countrycode_list
        countryCodeListView.setOnItemClickListener(onItemClickListener);
        initCountryCodeList();
        index = (IndexLayoutCountryCode) findViewById(R.id.index);
        index.setOnChangeListener(this);
        // Must run after index is looked up, because it writes letters into the index's child
        // TextViews.
        initIndex();
        index.setListData(listData);
    }
    
    /**
     * Appends every key to listData but writes letters only into children from position 1 onward,
     * skipping child 0. A non-TextView child does not advance charCount, so the next key retries
     * that slot. Example: 4 children and 6 keys give children 1 to 3 the first three keys, and
     * listData holds all six.
     */
    private void initIndex() {
        Map<String, Integer> indexMap = StationaryData.getIns().getIndexPositions();
        if(!indexMap.isEmpty()) {
            int charCount = 1;
            for(String s : indexMap.keySet()) {
                listData.add(s);
                if(charCount < index.getChildCount()) {
                    if (index.getChildAt(charCount) instanceof TextView) {
                        TextView indexView = (TextView) index.getChildAt(charCount);
                        indexView.setText(s);
                        charCount++;
                    }
                }
            }

        }
    }
    
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Title bar save button.
        if(com.huawei.R.id.right_btn == viewId) {//保存
            if(null == selectCountryCode) {
                ActivityStack.getIns().popup(this);//未选择，直接返回
            }else {
                // The dialog shows before the request is sent, so that a quick reply closes it.
                DialogUtil.showProcessDialog(this, getString(com.huawei.R.string.saving));
                getService().setCountry(selectCountryCode.getMaaCountryCode());
            }
        }
    }

    @Override
    public void onBroadcastReceive(final LocalBroadcast.ReceiveData receiveData) {
        // A null reply is ignored and the saving dialog stays open.
        if (receiveData == null) {
            return;
        }
        
        DialogCache.getIns().close();
        EventHandler.getIns().post(new Runnable() {
            @Override
            public void run() {
                // Result 1 means a response arrived, so its status decides success; any other
                // result goes to the request error handler.
                if (receiveData.result == 1) {
                    ResponseCodeHandler.ResponseCode status = receiveData.data.getStatus();
                    if(status == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS) {
                        //设置成功, 保存
                        CountryCodeShare.getIns().setCurrentCode(selectCountryCode.getSetCountryCode());
                        ActivityStack.getIns().popup(CountryCodeActivity.this);
                    } else {
                        ResponseErrorCodeHandler.getIns().handleError(
                                receiveData.data.getStatus(),
                                receiveData.data.getDesc());
                    }
                } else { //请求失败
                    RequestErrorCodeHandler.getIns().handleReqErrorCode(
                            receiveData.result);
                }
            }
        });
    }

    @Override
    public void clearData() {
        unRegisterBroadcast(ACTIONS);
        if(index != null)
            index.removeIndexBox();
    }
    
    /**
     * The adapter and the click handler both use getIndexCountryCodeData, so list positions and
     * data indexes match. When no stored code is found, the list scrolls to the entry from
     * getChinaCountryCodeIndex but selects nothing, so saving without a tap just closes.
     */
    private void initCountryCodeList() {
       List<CountryCodeEntity> countryCodes = StationaryData.getIns().getIndexCountryCodeData();
       int selectIndex = getCountryCodeIndex();
       adapter = new CountryCodeAdapter(this, (List) countryCodes);
       adapter.setCurrentItemPosition(selectIndex);
       adapter.notifyDataSetChanged();
       countryCodeListView.setAdapter(adapter);
       if(-1 != selectIndex) {
           countryCodeListView.setSelection(selectIndex);
           selectCountryCode = StationaryData.getIns().getIndexCountryCodeData().get(selectIndex);
       } else {
           countryCodeListView.setSelection(getChinaCountryCodeIndex());
       }
    }
    
    /**
     * Returns -1 when no code has been stored yet.
     */
    private int getCountryCodeIndex() {
        CountryCodeEntity setCountryCode = CountryCodeShare.getIns().getCurrentCountryCode();
        if(null == setCountryCode) {
            return -1;
        }
        return getCountryCodeIndex(setCountryCode);
    }
    
    private int getChinaCountryCodeIndex() {
        CountryCodeEntity china = new CountryCodeEntity("86", 247);
        return getCountryCodeIndex(china);
    }
    
    /**
     * Linear scan comparing getNumber(); returns the first matching position, or -1 when none
     * matches.
     */
    private int getCountryCodeIndex(CountryCodeEntity country) {
        List<CountryCodeEntity> countryCodes = StationaryData.getIns().getIndexCountryCodeData();
        int len = countryCodes.size();
        int index = -1;
        for(int i = 0; i < len; i++) {
            CountryCodeEntity code = countryCodes.get(i);
            if(code.getNumber() == country.getNumber()) {
                return i;
            }
        }
        return index;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            CountryCodeEntity clicked = StationaryData.getIns().getIndexCountryCodeData()
                    .get(position);
            Logger.debug("[CountryCode]", "name = " + clicked.getName());
            // Rows with an empty code and a one-character name, such as name "A" with code "",
            // count as letter headers, so the current selection is kept.
            if (clicked.getCode().equals("")
                    && clicked.getName().length() == 1) {
                Logger.debug("[CountryCode]", "is not country, return");
                return; // 不是国家
            }
            selectCountryCode = clicked;
            adapter.setCurrentItemPosition(position);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onChange(String s) {
        // A negative position means the letter has no entry, and the list is left where it is.
        int position = StationaryData.getIns().getIndexPosition(s);
        Logger.debug("[CountryCode]", "select : " + s);
        if (position >= 0) {
            countryCodeListView.setSelection(position);
        }
    }
}
