/*
 * Base fragment that builds its view through subclass hooks in a fixed order: inflate, then
 * initBaseDataBeforeAnim, then initDataAfterOrWithoutAnim. When the fragment is shown again, it
 * clears the horizontal offset and reruns only the data step. When it is hidden, it calls reset.
 * updateFragment runs reset and then both init steps to refresh the whole fragment.
 */
package com.huawei.espace.framework.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.os.ActivityStack;

/**
 * 所有fragment基类
 *
 */
public abstract class BaseFragment extends Fragment implements OnFocusListener
{
    private Intent intent;

    private View convertView;

    public Intent getIntent()
    {
        return intent;
    }

    public void setIntent(Intent intent)
    {
        this.intent = intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // convertView is stored before the hooks run because onHiddenChanged reuses it later; if
        // inflate returns null, setTranslationX throws.
        convertView = inflate(inflater, container, savedInstanceState);
        initBaseDataBeforeAnim();
        // Clears any horizontal offset left from an animation so the view starts in place.
        convertView.setTranslationX(0);
        initDataAfterOrWithoutAnim();
        return convertView;
    }

    public abstract View inflate(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    protected abstract void initBaseDataBeforeAnim();

    /**
     * 初始化数据
     */
    public abstract void initDataAfterOrWithoutAnim();

    /**
     * 重置
     */
    public abstract void reset();

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        if (!hidden)
        {
            // Covers a show event that arrives before onCreateView has stored a view; the data
            // step still runs.
            if (null != convertView)
            {
                convertView.setTranslationX(0);
            }
            initDataAfterOrWithoutAnim();
        }
        else
        {
            reset();
        }

        super.onHiddenChanged(hidden);
    }

    /**
     * 弹出
     */
    public void popup()
    {

        ActivityStack.getIns().popup(getActivity());
    }
    
    public void updateFragment()
    {
        // Reset comes first so the two init steps rebuild state from scratch rather than on top of
        // stale data.
        reset();
        initBaseDataBeforeAnim();
        initDataAfterOrWithoutAnim();
    }

}
