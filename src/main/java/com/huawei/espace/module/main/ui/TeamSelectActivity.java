/*
 * Shows the contact teams in a list with the current team marked. initializeData reads the
 * "team_id" extra, and initTeamList needs that value when the list is built in
 * initializeComposition. The passed id is resolved through getTeam, and that team's own id is what
 * the adapter marks as selected.
 */
package com.huawei.espace.module.main.ui;

import android.widget.ListView;

import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.main.adapter.ContactTeamAdapter;
import com.huawei.espace.module.main.logic.EspaceContactLogic;
import com.huawei.espacev2.R;

import java.util.List;

public class TeamSelectActivity extends BaseActivity {

    private EspaceContactLogic contactLogic = new EspaceContactLogic();

    private ListView teamListView;

    private String currentTeamId;

    @Override
    public void initializeData() {
        // May be null when the intent carries no "team_id" extra; initTeamList resolves it through
        // getTeam either way.
        currentTeamId = getIntent().getStringExtra("team_id");
    }

    @Override
    public void clearData() {
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.contact_team_select);
        teamListView = (ListView) findViewById(R.id.team_list);
        initTeamList();
        setTitle(getString(com.huawei.R.string.view_team));
        initReconnect(R.id.contac_team_select);
    }

    private void initTeamList() {
        List teamList = contactLogic.getContactTeams();
        ContactTeamAdapter adapter = new ContactTeamAdapter(this, teamList);
        // 当前Team
        currentTeamId = contactLogic.getTeam(currentTeamId).getTeamId();
        adapter.setSelectedTeamId(currentTeamId);
        teamListView.setAdapter(adapter);
        // The adapter receives the list only after it has been set as the list's adapter.
        adapter.setListView(teamListView);
    }
}
