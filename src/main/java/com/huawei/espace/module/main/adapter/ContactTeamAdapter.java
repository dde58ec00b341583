/*
 * An adapter for the team picker. Each ContactTeam row shows its name, a member count and a check
 * mark on the team whose id equals selectedTeamId. The count comes from ContactLogic: the row at
 * childIndex 0 uses the all-contacts team, and other rows look up their team by id. Tapping a row
 * returns the team id under "team_id" with result code 11 and pops the activity, which answers the
 * request ContactAdapter makes for the team filter.
 */
package com.huawei.espace.module.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.contacts.ContactLogic;
import com.huawei.data.PersonalTeam;
import com.huawei.espace.data.entity.ContactTeam;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.TeamSelectHolder;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

import java.util.List;

public class ContactTeamAdapter extends MultipleGroupAdapter {
    private Activity activity;

    public ContactTeamAdapter(BaseActivity a, List<Object> objects) {
        super(a, R.layout.contact_team_item, ContactTeam.class, objects);
        activity = a;
    }

    /**
     * Null until setSelectedTeamId is called, so equals finds no match and no row shows the check
     * mark.
     */
    private String selectedTeamId;

    public void setSelectedTeamId(String teamId) {
        selectedTeamId = teamId;
    }

    @Override
    public ViewHolder getItemHolder(View view, int type) {
        // A new holder is filled from the row's views for each view the base class asks for.
        TeamSelectHolder holder = new TeamSelectHolder();
        holder.layout = (RelativeLayout) view.findViewById(R.id.contact_team_item);
        holder.textView = (TextView) view.findViewById(R.id.team_name);
        holder.sizeTextView = (TextView) view.findViewById(R.id.team_size);
        holder.imageView = (ImageView) view.findViewById(R.id.selected_img);
        return holder;
    }

    @Override
    // CHECKSTYLE:OFF
    public void loadItemData(Object data, ViewHolder holder, // NOSONAR
    int groupIndex, int childIndex) {
    // CHECKSTYLE:ON
        if (!(holder instanceof TeamSelectHolder)) {
            return;
        }
        TeamSelectHolder teamHolder = (TeamSelectHolder) holder;
        final ContactTeam team = (ContactTeam) data;
        if (team.getTeamId().equals(selectedTeamId)) {
            teamHolder.imageView.setVisibility(View.VISIBLE);
        }
        else {
            teamHolder.imageView.setVisibility(View.INVISIBLE);
        }
        PersonalTeam temp;
        // Index 0 stands for all contacts rather than a stored team.
        if (childIndex == 0) {
            temp = ContactLogic.getIns().getAllContactsTeam();
        }
        else {
            temp = ContactLogic.getIns().getTeam(team.getTeamId());
        }
        // If ContactLogic finds no team, the count text is not written.
        if (null != temp) {
            String sizeText;
            if (ContactLogic.getIns().getAbility().isPresenceAbility()) {
                // With presence, 3 online out of 10 reads "(3/10)"; without it, just "(10)".
                sizeText = "(" + temp.getOnline() + "/" + temp.getSize() + ")";
            }
            else {
                sizeText = "(" + temp.getSize() + ")";
            }
            // Guards a row layout without the team_size view.
            if (null != teamHolder.sizeTextView) {
                teamHolder.sizeTextView.setText(sizeText);
            }
        }
        teamHolder.textView.setText(team.getName());
        // The listener is replaced on every bind so it holds the team now shown in a reused row.
        teamHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("team_id", team.getTeamId());
                // Result code 11 with "team_id" is what the caller that started this picker reads
                // back.
                activity.setResult(11, intent);
                ActivityStack.getIns().popup(activity);
            }
        });
    }
}
