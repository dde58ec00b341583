/*
 * Shows the conference types supplied by the caller, marks the currently selected one, and returns
 * the tapped type's name and id as the activity result. initializeComposition builds the adapter
 * from the list and the preselected id that initializeData reads from the intent, so it must run
 * after initializeData. Each tap on an enabled row updates the adapter's selection, sets the
 * result and closes the screen.
 */
package com.huawei.espace.module.conference.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.conference.adapter.ConferenceTypeAdapter;
import com.huawei.espace.module.conference.data.ConferenceTypeEntity;
import com.huawei.espacev2.R;

import java.util.List;

public class ConferenceTypeSettingActivity extends BaseActivity {

    private ListView confTypeLv;

    private ConferenceTypeAdapter confTypeAdapter;

    private List<ConferenceTypeEntity> conferenceTypeList;

    private int selectedConfTypeId;

    @Override
    public void initializeData() {
        // When the caller sends no id, type 1 is preselected.
        selectedConfTypeId = getIntent().getIntExtra(
                "conference_type_id", 1);
        // This is an unchecked cast of the serialized extra, and it yields null when the extra is
        // absent. Whatever it holds is handed to the adapter unchanged.
        conferenceTypeList = (List<ConferenceTypeEntity>)getIntent().getSerializableExtra("conference_type_list");
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.conference_type_setting);
        setTitle(getResources().getString(com.huawei.R.string.conference_type));

        confTypeLv = (ListView)findViewById(R.id.lv_conference_type);

        confTypeAdapter = new ConferenceTypeAdapter(this, conferenceTypeList);
        confTypeAdapter.setSelectedConfTypeId(selectedConfTypeId);
        confTypeLv.setAdapter(confTypeAdapter);

        confTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                ConferenceTypeEntity confEntity = confTypeAdapter.getItem(position);
                // A row whose video flag is off is only logged. The activity stays open and no
                // result is set.
                if(!confEntity.isVideoConfEnable()){
                    Logger.debug("eSpaceApp", "no videoConf Permission");
                    return;
                }
                // The selection is updated and redrawn before finishing, so the list shows the new
                // mark while the screen closes.
                selectedConfTypeId = confEntity.getTypeId();
                confTypeAdapter.setSelectedConfTypeId(selectedConfTypeId);
                confTypeAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("conference_type_name", confEntity.getName());
                // The id goes back under the same key this screen reads on entry, so the caller
                // can pass it in again next time.
                intent.putExtra("conference_type_id", confEntity.getTypeId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        });
    }

    @Override
    public void clearData() {
    }

}
