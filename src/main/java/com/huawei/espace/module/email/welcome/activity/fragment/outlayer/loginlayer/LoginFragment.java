/*
 * Shows a login screen in which tapping the down text view opens the email-add screen.
 */
package com.huawei.espace.module.email.welcome.activity.fragment.outlayer.loginlayer;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.espace.module.email.view.EmailAddActivity;
import com.huawei.espacev2.R;

public class LoginFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // It inflates with a null parent, so the layout root's parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.email_fragment_new_login, null);
        TextView tvDown = (TextView) view.findViewById(R.id.tv_down);
        tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler calls getActivity, so it needs the fragment to still be
                // attached.
                gotoMail();
            }
        });


        return view ;
    }

    private void gotoMail(){
        // The constructor takes the application context, but setClass on the next line sets the
        // component again with the activity as context.
        Intent intent = new Intent(getActivity().getApplicationContext(),
                EmailAddActivity.class);
        intent.setClass(getActivity(), EmailAddActivity.class);
        startActivity(intent);
    }
}
