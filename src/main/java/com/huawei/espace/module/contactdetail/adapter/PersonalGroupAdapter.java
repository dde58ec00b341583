/*
 * Lists the groups a contact belongs to, one row per ContactTeam, each showing a numbered group
 * label and the team name. getView inflates rows and caches their views in a ViewHolder, sets the
 * divider, and attaches a long-press listener that opens showCopyDialog. That dialog's delete
 * branch uses the contact from the constructor and the CircleInviteOpt from setOpt. It removes the
 * contact from one team, or removes it entirely when it belongs to only one team. setData swaps in
 * a new list and refreshes the views.
 */
package com.huawei.espace.module.contactdetail.adapter;

import android.app.Service;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.entity.ContactTeam;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.circle.CircleInviteOpt;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalGroupAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;

    private final BaseActivity context;

    /**
     * getCount treats null as empty, but getItem, getView, setDivider and setData read the list
     * directly and need it to be non-null.
     */
    private List<ContactTeam> data;

    /**
     * Stored as the row's tag so that a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        public ImageView leftImage;

        public TextView groupKey;

        public TextView groupValue;

        public ImageView rightImage;
    }

    public PersonalGroupAdapter(BaseActivity context, List<ContactTeam> data,
            PersonalContact contact) {
        this.context = context;
        this.data = data;
        mInflater = (LayoutInflater) context
                .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        this.mContact = contact;
    }

    @Override
    public int getCount() {
        return null == data ? 0 : data.size();
    }

    @Override
    public boolean isEmpty() {
        return getCount() <= 0;
    }

    @Override
    public ContactTeam getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private PersonalContact mContact;

    private CircleInviteOpt opt;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        // Only a new row looks up its views and hides both side icons; recycled rows reuse the
        // holder, and nothing here shows the icons again.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.detail_cotnent_item, parent,
                    false);
            holder.groupKey = (TextView) view.findViewById(R.id.detail_content_name_text);
            holder.groupValue = (TextView) view
                    .findViewById(R.id.detail_content_text);
            holder.leftImage = (ImageView) view.findViewById(R.id.left_icon);
            holder.rightImage = (ImageView) view
                    .findViewById(R.id.detail_content_image);
            if (null != holder.leftImage) {
                holder.leftImage.setVisibility(View.GONE);
            }
            if (null != holder.rightImage) {
                holder.rightImage.setVisibility(View.GONE);
            }
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        String group = getString(com.huawei.R.string.groupname);
        // The label is the group-name string plus the 1-based position, so position 0 shows that
        // string followed by "1".
        holder.groupKey.setText(group + (position + 1));
        holder.groupValue.setText(data.get(position).getName());
        setDivider(position, view);
        // The listener is reset on every bind so that the captured position and holder match the
        // row now displayed.
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showCopyDialog(position, holder.groupValue.getText()
                        .toString());
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
        return view;
    }

    private String getString(int resId) {
        return context.getResources().getString(resId);
    }

    public void setOpt(CircleInviteOpt opt) {
        this.opt = opt;
    }

    private void showCopyDialog(final int position, final String content) {
        // The dialog lists a single "copy" entry at index 0, which puts the row's team name on the
        // clipboard.
        List<Object> itemList = new ArrayList<Object>();
        itemList.add(getString(com.huawei.R.string.copy));
        final SimpleListDialog dialog = new SimpleListDialog(context, itemList);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private String selectTeamId;

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int which, long id) {
                dialog.dismiss();
                if (which == 0) {
                    AndroidSystemUtil.setCopy(content);
                }
                else if (which == 1) {
                    // The team id is kept in the listener's field so that the confirm click, which
                    // runs later, can read it.
                    selectTeamId = data.get(position).getTeamId();
                    final String groupName = data.get(position)
                            .getName();
                    android.view.View.OnClickListener confirmClickListener;
                    confirmClickListener = new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A missing opt is logged and nothing is deleted.
                            if (null == opt) {
                                Logger.error("eSpaceApp",
                                        "relation opt is null.");
                                return;
                            }
                            // With one team, delFriend gets true and an empty team id; otherwise
                            // it gets false and the chosen team's id.
                            if (data.size() == 1) {
                                opt.delFriend(mContact, true, "");
                            }
                            else {
                                opt.delFriend(mContact, false,
                                        selectTeamId);
                            }
                        }
                    };
                    DialogUtil.showDeletePromptDialog(context,
                            String.format(
                                    getString(com.huawei.R.string.sure_delete_from),
                                    groupName),
                            confirmClickListener);
                }
            }
        });
        dialog.show();
    }

    private void setDivider(final int position, View view) {
        // Lists with a single item keep the layout's divider; in longer lists, every row after the
        // first has its divider hidden.
        if (data.size() == 1 || position > data.size()) {
            return;
        }
        if (data.size() > 1 && position > 0) {
            View divider = view.findViewById(R.id.item_divider);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * The new list must be non-null because its size is logged; notifyDataSetChanged makes the
     * list redraw its rows from it.
     */
    public void setData(List<ContactTeam> list) {
        data = list;
        Logger.debug("eSpaceApp", "data.size" + data.size());
        notifyDataSetChanged();
    }
}
