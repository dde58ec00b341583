/*
 * Shows a dialog for choosing the user's presence status and applies the choice through
 * SelfInfoFunc. Nothing is shown while disconnected or without the normal presence ability. The
 * do-not-disturb item is added last and only with the DND ability, so dialog positions 0 to 3
 * always match online, busy, away and DND.
 */
package com.huawei.espace.module.setting.logic;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.media.R;

import java.util.ArrayList;
import java.util.List;

public class SetStateC {

    private Context context;
    public SetStateC(Context context) {
        this.context = context;
    }

    public void showStatusChooseDialog() {
        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            return;
        }
        
        if (!ContactLogic.getIns().getAbility().isNormalPresenceAbility()) {
            return;
        }

        List<Object> data = new ArrayList<Object>();
        data.add(context.getString(R.string.online));
        data.add(context.getString(R.string.busy));
        data.add(context.getString(R.string.away));
        if (ContactLogic.getIns().getAbility().isDNDAbility()) {
            data.add(context.getString(R.string.un_interuptable));
        }
        final SimpleListDialog dialog = new SimpleListDialog(context, data);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The dialog is dismissed before the status is applied, whichever item was chosen.
                dialog.dismiss();
                setStatus(position);
            }
        });
        dialog.show();
    }

    // maps the dialog position to the presence status code
    private void setStatus(int state) {
        int status = 0;
        // With the list order online, busy, away, DND, the positions give codes 0, 1, 3 and 2, so
        // busy is 1 and DND is 2. Any other position falls back to 0.
        switch (state) {
        case 1:
            status = 1;
            break;

        case 2:
            status = 3;
            break;

        case 3:
            status = 2;
            break;

        default:
            status = 0;
            break;
        }
        SelfInfoFunc.getIns().setStatus(status);
    }
}
