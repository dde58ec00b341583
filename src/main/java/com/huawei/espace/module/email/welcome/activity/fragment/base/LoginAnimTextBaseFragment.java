/*
 * Builds its view in code: a vertical, horizontally centred layout with two text views that show
 * the title and the content of the TextBean passed in the fragment's arguments.
 */
package com.huawei.espace.module.email.welcome.activity.fragment.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.espace.module.email.welcome.bean.TextBean;

/**
 * A text page of the e-mail welcome animation: the title and the content of the TextBean that its
 * arguments hold under "TB_KEY".
 */
public class LoginAnimTextBaseFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Arguments holding a TextBean under TB_KEY must be set before the view is created;
        // without them getArguments or tb is null and a NullPointerException follows.
        TextBean tb = (TextBean)getArguments().getSerializable("TB_KEY");

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView title = new TextView(getActivity());
        title.setText(tb.mTitle);
        layout.addView(title);

        TextView content = new TextView(getActivity());
        content.setText(tb.mContent);
        layout.addView(content);
        return layout;
    }
}
