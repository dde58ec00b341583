/*
 * Lists the cached public accounts through PublicNoAdapter, beside an index bar that scrolls the
 * list to a letter's position. Subscribe and sync broadcasts post SYNC_PUBLIC_NO to a handler. The
 * handler reloads the adapter from PublicAccountCache and hides the index when the list is empty.
 * The top-bar buttons open the account search screen or the general search screen.
 */
package com.huawei.espace.module.publicacc;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.device.DeviceManager;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.main.ui.NavigationView;
import com.huawei.espace.module.publicacc.adapter.PublicNoAdapter;
import com.huawei.espace.module.search.ui.BaseSearchView;
import com.huawei.espace.module.search.ui.SearchActiviy;
import com.huawei.espace.widget.IndexLayout;
import com.huawei.espacev2.R;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.publicaccount.PublicAccountFunc;

public class PublicNoListActivity extends BaseActivity implements View.OnClickListener,
    IndexLayout.OnChangeListener, NavigationView.NavigationListener
{
    private BaseReceiver receiver;

    private IndexLayout index;

    private ListView accountList;

    private PublicNoAdapter adapter;

    private Handler handler;

    private String[] broadcasts;

    /**
     * Handler code that reloads the list from the cache.
     */
    private static final int SYNC_PUBLIC_NO = 1001;

    private void registerPublicBroadcast()
    {
        // Kept so clearData unregisters the same actions.
        broadcasts = new String[] { "com.huawei.action_sub_public_no",
                "com.huawei.espace.action_sync_public_no_info" };
        receiver = new BaseReceiver()
        {
            @Override
            public void onReceive(String action, BaseData data)
            {
                // A null or empty action is ignored.
                if (TextUtils.isEmpty(action))
                {
                    return;
                }

                // Both actions trigger the same full reload, whatever data they carry.
                if ("com.huawei.action_sub_public_no".equals(action))
                {
                    handler.sendEmptyMessage(SYNC_PUBLIC_NO);
                    return;
                }

                if ("com.huawei.espace.action_sync_public_no_info".equals(action))
                {
                    handler.sendEmptyMessage(SYNC_PUBLIC_NO);
                }
            }
        };
        PublicAccountFunc.getIns().registerBroadcast(receiver, broadcasts);
    }

    /**
     * Redraws the current rows on return from other screens without reloading from the cache.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initializeData()
    {
        // Built here because initializeComposition passes this adapter to the ListView and calls
        // its methods.
        adapter = new PublicNoAdapter(this, PublicAccountCache.getIns().getIndexAccounts());
        adapter.setEmptyViewParam(R.drawable.icon_empty_public_account,
            com.huawei.R.string.not_have_public_account);
    }

    @Override
    public void initializeComposition()
    {
        setContentView(R.layout.groups);

        setTitle(getString(com.huawei.R.string.public_account));
        ImageView moreView = (ImageView) findViewById(R.id.more_img);
        moreView.setVisibility(View.VISIBLE);
        moreView.setImageResource(R.mipmap.icon_create);
        moreView.setOnClickListener(this);
        setRightImg(R.drawable.nav_search, this);

        accountList = (ListView) findViewById(R.id.group_list);
        accountList.setAdapter(adapter);
        // The adapter also gets a reference to the ListView it fills.
        adapter.setListView(accountList);

        index = (IndexLayout) findViewById(R.id.index);
        index.setOnChangeListener(this);
        setIndexVisible();

        // The handler is created before the receiver is registered, because the receiver posts to
        // it.
        initHandler();
        registerPublicBroadcast();
    }

    private void initHandler()
    {
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case SYNC_PUBLIC_NO:
                        // Reloads the indexed list from the cache, then updates the index bar to
                        // match.
                        adapter.setDataSource(PublicAccountCache.getIns().getIndexAccounts());
                        setIndexVisible();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void setIndexVisible()
    {
        // The letter index is shown only when the list has entries.
        index.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void clearData()
    {
        PublicAccountFunc.getIns().unRegisterBroadcast(receiver, broadcasts);
        if (index != null)
        {
            index.removeIndexBox();
        }
    }

    @Override
    public void onClick(View v)
    {
        // One fast-click guard covers both top-bar buttons.
        if (DeviceManager.isFastClick())
        {
            return;
        }
        if (v.getId() == R.id.more_img)
        {
            Intent intent = new Intent(this, PublicNoSearchActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.right_img)
        {
            onSearch();
        }
    }

    @Override
    public void onChange(String str)
    {
        // A negative position means no account starts with that letter, and the list is left where
        // it is.
        int position = PublicAccountCache.getIns().getLetterPosition(str);
        if (position >= 0)
        {
            accountList.setSelection(position);
        }
    }

    @Override
    public void onSelf()
    {

    }

    /**
     * Opens search limited to public accounts; the same enum value is the search type and the
     * request code.
     */
    @Override
    public void onSearch()
    {
        Intent intent = new Intent(this, SearchActiviy.class);
        intent.putExtra("search_type", BaseSearchView.EnumSearchType.PUBLIC_ACCOUNT.getValue());
        startActivityForResult(intent, BaseSearchView.EnumSearchType.PUBLIC_ACCOUNT.getValue());
    }

}
