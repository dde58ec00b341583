/*
 * Lets the user pick one of their personal teams from a list, or switch to a text box to name a
 * new team. It wraps a plain Dialog rather than extending one. The constructor builds the views,
 * wires the left button to dismiss and the right button to the given listener; the caller then
 * runs initTeamList and initAddTeamLayout before show. The selection lives in the adapter's
 * current position, with curTeam as a fallback. Tapping a team swaps the edit box back for the add
 * row, and tapping the add row clears the selection and opens the edit box.
 */
package com.huawei.espace.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.contacts.ContactLogic;
import com.huawei.data.PersonalTeam;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.util.SizeUtil;
import com.huawei.espace.widget.dialog.adapter.SelectTagAdapter;
import com.huawei.espacev2.R;
import com.huawei.utils.SoftInputUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalTeamDialog {
    /**
     * Marks "no selection" in the adapter; getCurTeam then falls back to curTeam.
     */
    private static final int INVALID_POS = -1;

    private static final int DEFAULT_POS = 0;

    private Dialog personalTmDialog;

    private View upDivider;

    private RelativeLayout addTeamLayout;

    private ListView teams;

    /**
     * Fallback that getCurTeam returns when no list item is selected; resumeSelection sets it to
     * null.
     */
    private PersonalTeam curTeam;

    /**
     * When true, creating a team is never offered, whatever the user's ability.
     */
    private boolean isPassive;

    private RelativeLayout editTeamLayout;

    private EditText editBox;

    private ImageView clearBoxIv;

    /**
     * Read once in initDialog to wire the right button.
     */
    private View.OnClickListener agreeListener;

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon shows only while the box has text and focus; clearing the text hides
            // it again.
            if (s != null && s.toString() != null) {
                if (!"".equals(s.toString()) && editBox.hasFocus()) {
                    clearBoxIv.setVisibility(View.VISIBLE);
                } else {
                    clearBoxIv.setVisibility(View.GONE);
                }
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.dialog_add_iv_clear:
                editBox.setText("");
                break;
            }
        }
    };

    public PersonalTeamDialog(Context context, View.OnClickListener listener,
            boolean isPassive) {
        this.isPassive = isPassive;
        this.agreeListener = listener;
        // initLayout must run first, because initDialog wires buttons on the dialog that
        // initLayout creates.
        initLayout(context);
        initDialog(context);
    }

    private void initLayout(Context context) {
        personalTmDialog = new Dialog(context, com.huawei.R.style.Theme_dialog);
        personalTmDialog.setContentView(R.layout.dialog_select_tag);

        Dialog dlg = personalTmDialog;
        upDivider = dlg.findViewById(R.id.up_divider);
        teams = (ListView) dlg.findViewById(R.id.dialog_listview);
        teams.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The divider above the list shows while a finger is down and hides on release.
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    upDivider.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    upDivider.setVisibility(View.GONE);
                    break;
                default:
                }
                return false; // ListView should do scroll continue
            }
        });
        addTeamLayout = (RelativeLayout) dlg
                .findViewById(R.id.dialog_add_text_layout);
        editTeamLayout = (RelativeLayout) dlg
                .findViewById(R.id.dialog_add_fri_layout);
        editBox = (EditText) dlg.findViewById(R.id.dialog_add_edit);
        editBox.addTextChangedListener(watcher);
        clearBoxIv = (ImageView) dlg.findViewById(R.id.dialog_add_iv_clear);
        clearBoxIv.setOnClickListener(clickListener);
    }

    private View.OnClickListener getAgreeListener() {
        return agreeListener;
    }

    public String getEditBoxString() {
        return editBox.getText().toString();
    }

    private void initDialog(Context context) {
        Dialog dlg = personalTmDialog;
        NoticeParams param = new NoticeParams(context,
                Gravity.CENTER);
        // The listener's current value is passed here, so a later setAgreeListener does not change
        // what this button runs.
        param.setRightButtonListener(getAgreeListener());
        param.setLeftButtonListener(new LeftButtonOnClick(dlg));
        NoticeBox.processDialogButton(param, dlg);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setOnDismissListener(new DialogOnDismissListener());
    }

    public void initTeamList(final Context context) {
        List<PersonalTeam> teamList = ContactLogic.getIns().getTeams();
        // More than four teams caps the list at 188dp so that it scrolls instead of growing; with
        // four or fewer, the layout keeps its own height.
        if (teamList.size() > 4) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) teams.getLayoutParams();
            params.height = SizeUtil.dipToPx(188.0F);
        }
        List<Object> objList = new ArrayList<Object>(teamList);
        SelectTagAdapter adapter = new SelectTagAdapter(context, objList);
        // The first team starts out selected; with no teams, nothing is selected.
        adapter.setCurrentItemPosition(teamList.isEmpty() ? INVALID_POS : DEFAULT_POS);
        teams.setAdapter(adapter);
        teams.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Picking a team also leaves edit mode: the keyboard is hidden and the add row
                // comes back.
                setCurPosition(position);
                SoftInputUtil.hideSoftInput(context, editBox);
                resumeAddTeamLayout();
            }
        });
    }

    /**
     * Needs the adapter set by initTeamList; notifyDataSetChanged redraws the rows so that the
     * selection marker moves.
     */
    private void setCurPosition(int position) {
        SelectTagAdapter adapter = getTeamAdapter();
        adapter.setCurrentItemPosition(position);
        adapter.notifyDataSetChanged();

    }

    private SelectTagAdapter getTeamAdapter() {
        return (SelectTagAdapter) teams.getAdapter();
    }

    private void resumeSelection() {
        setCurTeam(null);
        setCurPosition(INVALID_POS);
    }

    /**
     * Does nothing when adding is disabled, because neither layout is shown in that case.
     */
    private void resumeAddTeamLayout() {
        if (isAddTeamEnable()) {
            addTeamLayout.setVisibility(View.VISIBLE);
            editTeamLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false only when adding is disabled and the user has no teams, after showing a toast;
     * a false result means there is nothing to pick or create. In every other case the layouts are
     * set up and it returns true.
     */
    public boolean initAddTeamLayout(final Context context) {
        if (isAddTeamEnable()) {
            addTeamLayout.setVisibility(View.VISIBLE);
            addTeamLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.debug("eSpaceApp", "addTeamLayout Click");
                    addTeamLayout.setVisibility(View.GONE);
                    editTeamLayout.setVisibility(View.VISIBLE);
                    SoftInputUtil.displaySoftInput(editBox);
                    // With the selection cleared, getCurTeam returns null while a new name is
                    // being typed; the typed name is read with getEditBoxString.
                    resumeSelection();
                }
            });
        } else {
            addTeamLayout.setVisibility(View.GONE);
            editTeamLayout.setVisibility(View.GONE);
            if (ContactLogic.getIns().getTeams().isEmpty()) {
                DialogUtil.showToast(context, com.huawei.R.string.no_team);
                return false;
            }
        }
        return true;
    }

    private boolean isAddTeamEnable() {
        return !isPassive
                && ContactLogic.getIns().getAbility().isCreateNewGroupAbility();
    }

    public void show() {
        personalTmDialog.show();
    }

    public void close() {
        Logger.debug("eSpaceApp", "");
        personalTmDialog.dismiss();
    }

    /**
     * With three teams and position 1, the second team is returned. With position -1, or a
     * position past the end, curTeam is returned instead, which may be null.
     */
    public PersonalTeam getCurTeam() {
        SelectTagAdapter adapter = getTeamAdapter();
        int index = adapter.getCurrentItemPosition();
        PersonalTeam team = null;
        if (index != INVALID_POS && adapter.getCount() > index) {
            team = (PersonalTeam) adapter.getItem(index);
        }
        return team == null ? curTeam : team;
    }

    public void setCurTeam(PersonalTeam curTeam) {
        this.curTeam = curTeam;
    }

    /**
     * Changes only the field; see initDialog for why the right button keeps the earlier listener.
     */
    public void setAgreeListener(View.OnClickListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    /**
     * Static, so it holds only the dialog and not the outer object.
     */
    private static class LeftButtonOnClick implements View.OnClickListener {
        private Dialog dialog;

        LeftButtonOnClick(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    private static class DialogOnDismissListener implements
            DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {

        }
    }
}
