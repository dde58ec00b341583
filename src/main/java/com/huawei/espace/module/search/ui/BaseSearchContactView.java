/*
 * Loads the contact index in two steps. NotifyBg reads index positions and contacts from the
 * contact logic and hands the list to NotifyUi through postHandler. NotifyUi hides the index when
 * the list is empty, shows it otherwise, then rebuilds and refreshes the list.
 */
package com.huawei.espace.module.search.ui;

import android.content.Context;
import android.os.Handler;

import com.huawei.espace.module.main.logic.EspaceContactLogic;

import java.util.List;

public abstract class BaseSearchContactView extends BaseSearchView {
    protected EspaceContactLogic contactLogic = new EspaceContactLogic();

    /**
     * Created with no looper argument, so it posts to the thread that built the view, and NotifyUi
     * runs there.
     */
    protected Handler postHandler = new Handler();

    public BaseSearchContactView(Context context) {
        super(context);
    }

    // 加载索引数据后投递到UI线程
    public class NotifyBg implements Runnable {
        @Override
        public void run() {
            // Set before NotifyUi is posted, so the index positions are in place when the list is
            // rebuilt.
            positionIndex = contactLogic.getIndexPositions();
            List<Object> contactList = contactLogic.getIndexContacts();
            postHandler.post(new NotifyUi(contactList));
        }
    }

    // 更新UI
    public class NotifyUi implements Runnable {
        // 通讯录组
        private final List<Object> contactList;

        public NotifyUi(List<Object> contactList) {
            this.contactList = contactList;
        }

        @Override
        public void run() {
            if (contactList.isEmpty()) {
                hideIndex();
            } else {
                showIndex();
            }
            buildDataList(-1, contactList);
            notifyAdapter();
        }
    }
}
