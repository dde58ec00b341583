/*
 * Search view over all team contacts that loads them off the UI thread. initDataList shows a
 * searching placeholder and calls queryData, whose worker thread stores the contacts in
 * contactList and posts a message; the handler then builds the data list from contactList and
 * refreshes the adapter. Each row gets its standard binding plus a touch listener that reports to
 * the given itemClick.
 */
package com.huawei.espace.module.dial.ui;

import android.os.Handler;
import android.os.Message;

import com.huawei.common.PersonalContact;
import com.huawei.espace.module.main.logic.EspaceContactLogic;
import com.huawei.espace.module.search.adapter.SearchAdapter;
import com.huawei.espace.module.search.entity.GroupDataList;
import com.huawei.espace.module.search.ui.BaseBuildDataView;
import com.huawei.espace.module.search.ui.BaseSearchView;
import com.huawei.espace.module.search.ui.IBuildDataView;
import com.huawei.espace.module.search.ui.IItemClick;
import com.huawei.espacev2.R;

import java.util.List;

public class SearchSelectContactView extends BaseSearchView {
	
	private IItemClick itemClick;
	
	public SearchSelectContactView(IItemClick itemClick) {
		this.itemClick = itemClick;
	}

	//搜索的数据列表
    private List<Object> contactList;
    
    /**
     * Created during construction without a Looper argument, so it runs on the thread that builds
     * the view; the empty message only signals that contactList has been filled.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
        	buildDataList(-1, contactList);
            notifyAdapter();
        }
    };
    
    @Override
    protected void initDataList() {
    	setEmptyDataView(R.string.searching);
    	notifyAdapter();
        queryData();
    }
    
	public void queryData() {
        new Thread(new Runnable() {
            public void run() {
                EspaceContactLogic contactLogic = new EspaceContactLogic();
                contactList = contactLogic.prepareTeamContactsData("group_all_contact");
                handler.sendMessage(new Message());
            }
        }).start();
    }
	
	@Override
	protected IBuildDataView getBuildDataView() {
		return new SearchBuildDataView(getDataList());
	}
	
	private final class SearchBuildDataView extends BaseBuildDataView {
		
		private SearchBuildDataView(GroupDataList dataList) {
			super(dataList);
		}
		
		@Override
		public void buildDataView(SearchAdapter.PhoneViewHolder myHolder,
				PersonalContact personalContact, int position) {
			super.buildDataView(myHolder, personalContact, position);
			// Applies the base binding first, then the touch handling that forwards to itemClick.
			addOnTouchListener(myHolder, personalContact, itemClick);
		}

	}
}
