/*
 * Builds the navigation drawer's row list once, in the constructor, from the user's ability flags
 * and client settings, and renders each row as a line, divider, presence-state or labelled icon
 * entry. getData fills headItems through the two generateEntity overloads, and getView picks a
 * layout by the item's runtime class. getItemViewType maps each class to its index in classes, so
 * ListView only hands back a recycled view of the same kind. Flags read in getData are fixed for
 * this adapter's lifetime, while the bug-report dot and the state label are recomputed on every
 * bind.
 */
package com.huawei.espace.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.main.logic.StateLabelC;
import com.huawei.espace.module.setting.logic.SetStateC;
import com.huawei.item.DivideItem;
import com.huawei.item.Item;
import com.huawei.item.LineItem;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends BaseAdapter {
    // all classes of the item
    List<Class> classes = new ArrayList<Class>();
    // list of data item
    private List<Item> headItems;
    private final LayoutInflater inflater;
    private final static int TYPE_ONE = 1;
    /**
     * One listener instance is shared by every state row. It keeps no state of its own and takes
     * the Context from the clicked view.
     */
    OnSetStateListener onSetStateListener = new OnSetStateListener();

    // kinds of drawer entries
    public static enum Type {
        ITEM_PERSONAL_SETTING,
        ITEM_MY_BONUS,
        ITEM_MY_DOWNLOAD,
        ITEM_SYSTEM_SETTING,
        ITEM_SYSTEM_NOTICE,
        ITEM_ROAM_NOTICE,
        ITEM_ROAM_CALLLOG,
        ITEM_CLEAR_ALL_LOGS,
        ITEM_UPDATE_CONTACT,
        ITEM_THIRDAPP,
        ITEM_FEEDBACK,
        ITEM_BUG_REPORT,
        ITEM_HELP,
        ITEM_ABOUT,
        ITEM_SELF_INFO,
        ITEM_EXIT,
        ITEM_SIGN
    }

    public DrawerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        classes.add(LineItem.class);
        classes.add(DivideItem.class);
        classes.add(StateItem.class);
        classes.add(NormalItem.class);
        // The list is built once, so ability or setting changes made later only show in a new
        // adapter.
        headItems = getData();
    }

    /**
     * Rows appear in insertion order, with divider and line rows framing the sections. Optional
     * entries are added only when their ability or setting check passes, while settings, bug
     * report and about are always added.
     */
    private List<Item> getData() {
        List<Item> items = new ArrayList<Item>();
        MyAbility ability = ContactLogic.getIns().getAbility();
        items.add(new DivideItem());
        generateEntity(items, R.string.set, Type.ITEM_SYSTEM_SETTING,
                com.huawei.espacev2.R.mipmap.more_icon_system_setting, false);
        items.add(new DivideItem());
        items.add(new LineItem());
        items.add(new DivideItem());
        if (ability.isNews()) {
            generateEntity(items, R.string.bulletin, Type.ITEM_SYSTEM_NOTICE,
                    com.huawei.espacev2.R.mipmap.more_icon_system_notice, false);
        }
        if (ability.isMsgLogAbility()) {
            generateEntity(items, R.string.server_department_notice,
                    Type.ITEM_ROAM_NOTICE,
                    com.huawei.espacev2.R.mipmap.more_icon_roaming_notice,
                    false);
        }
        if (ability.isServerCallLogAbility()) {
            generateEntity(items, R.string.show_all_calllog, Type.ITEM_ROAM_CALLLOG,
                    com.huawei.espacev2.R.mipmap.more_icon_calllog, false);
        }
        if (ContactLogic.getIns().getMyOtherInfo().isThirdAppEnable()) {
            // This overload takes a ready string rather than a resource id, and it leaves the
            // update badge at its default of false.
            generateEntity(items, ContactLogic.getIns().getMyOtherInfo().getThirdPartyAppName(), Type.ITEM_THIRDAPP,
                    com.huawei.espacev2.R.mipmap.more_icon_thirdapp);
        }
        if (CommonVariables.getIns().isHWUC()) {
            generateEntity(items, R.string.feedback, Type.ITEM_FEEDBACK,
                    com.huawei.espacev2.R.mipmap.more_icon_feedback, false);
        }

        generateEntity(items, R.string.bug_feedback, Type.ITEM_BUG_REPORT,
                com.huawei.espacev2.R.mipmap.more_icon_bug_report, false);

        if (!TextUtils.isEmpty(ContactLogic.getIns().getMyOtherInfo().getHelp())) {
            generateEntity(items, R.string.help, Type.ITEM_HELP, com.huawei.espacev2.R.mipmap.more_icon_help, false);
        }
        // show point when find new version
        boolean isNewVersion = CommonVariables.getIns().getUpgradeFlag() == 2;
        generateEntity(items, R.string.about, Type.ITEM_ABOUT, com.huawei.espacev2.R.mipmap.more_icon_about,
                isNewVersion);
        items.add(new DivideItem());
        items.add(new LineItem());
        return items;
    }

    /**
     * Always false on an HWUC client. Otherwise it is true only when VoIP is enabled, the self
     * data reports a connection, the PC is not online and VoIP registration has not succeeded.
     */
    private boolean showBugReportNew() {
        boolean showBugReportNew;
        if (CommonVariables.getIns().isHWUC()) {
            showBugReportNew = false;
        } else {
            if (ContactLogic.getIns().getAbility().isVoipFlag() && SelfDataHandler.getIns().getSelfData().isConnect()
                    && !ContactLogic.getIns().getMyOtherInfo().isPConline() && !VoipFunc.getIns().isRegisteredSuccess()) {
                showBugReportNew = true;
            } else {
                showBugReportNew = false;
            }
        }
        return showBugReportNew;
    }

    @Override
    public int getCount() {
        return headItems.size();
    }

    @Override
    public Object getItem(int position) {
        return headItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null item gets type 1, the divider type. A class missing from classes makes indexOf return
     * -1, which Math.max raises to 0, the line type.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item == null) {
            return TYPE_ONE;
        }

        return Math.max(0, classes.indexOf(item.getClass()));
    }

    @Override
    public int getViewTypeCount() {
        return classes.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // Line and divider rows have no data to bind, so a recycled view is returned as it is.
        if (item instanceof LineItem) {
            if (convertView == null) {
                convertView = inflate(com.huawei.espacev2.R.layout.line_item, parent);
            }
            return convertView;
        }
        if (item instanceof DivideItem) {
            if (convertView == null) {
                convertView = inflate(com.huawei.espacev2.R.layout.divide_item, parent);
            }
            return convertView;
        }
        if (item instanceof StateItem) {
            return loadState(convertView, parent);
        }
        // Any item that is not a line, divider or state row must be a NormalItem, or this cast
        // throws ClassCastException.
        NormalItem nitem = (NormalItem)item;

        NHolder holder;
        if (convertView == null) {
            convertView = inflate(com.huawei.espacev2.R.layout.drawer_item, parent);
            holder = new NHolder();
            convertView.setTag(holder);

            holder.labelTv = (TextView)convertView.findViewById(com.huawei.espacev2.R.id.popup_name);
            holder.iconIv = (ImageView)convertView.findViewById(com.huawei.espacev2.R.id.left_icon);
            holder.updateTv = (TextView)convertView.findViewById(com.huawei.espacev2.R.id.popup_new);
            holder.newIv = (ImageView)convertView.findViewById(com.huawei.espacev2.R.id.small_new);
        } else {
            holder = (NHolder)convertView.getTag();
        }

        // Both branches set visibility because a recycled view may still show the dot left over
        // from an earlier row.
        if (nitem.getType() == Type.ITEM_BUG_REPORT && showBugReportNew()) {
            holder.newIv.setVisibility(View.VISIBLE);
        } else {
            holder.newIv.setVisibility(View.GONE);
        }

        holder.labelTv.setText(nitem.getLabel());
        holder.iconIv.setImageResource(nitem.getLeftResId());
        holder.updateTv.setVisibility(nitem.isUpdated() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Passing false for attachToRoot takes layout params from the parent without attaching, since
     * ListView adds the returned view itself.
     */
    final View inflate(int resId, ViewGroup parent) {
        return inflater.inflate(resId, parent, false);
    }

    /**
     * A new view creates its StateLabelC once and keeps it in the tag. A recycled view reuses that
     * label, and each bind calls showSelfStateLabel to show the user's current state.
     */
    final View loadState(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(com.huawei.espacev2.R.layout.state_item, parent);
            SHolder holder = new SHolder();
            convertView.setTag(holder);

            holder.chooseArea = convertView.findViewById(com.huawei.espacev2.R.id.choose_area);
            holder.chooseArea.setOnClickListener(onSetStateListener);
            TextView stateTv = (TextView)convertView.findViewById(com.huawei.espacev2.R.id.state_tv);
            holder.stateLabelC = new StateLabelC(stateTv);
            holder.stateLabelC.showSelfStateLabel();
        } else {
            SHolder holder = (SHolder)convertView.getTag();
            holder.stateLabelC.showSelfStateLabel();
        }

        return convertView;
    }

    /**
     * Creates a NormalItem with the label resolved from a string resource through LocContext and
     * appends it to the list.
     */
    private void generateEntity(List<Item> items, int labelResId, Type type, int lefticonResId, boolean isupdated) {
        NormalItem item = new NormalItem();
        item.setLabel(LocContext.getString(labelResId));
        item.setType(type);
        item.setLeftResId(lefticonResId);
        item.setUpdated(isupdated);
        items.add(item);
    }

    private void generateEntity(List<Item> items, String string, Type type, int lefticonResId) {
        NormalItem item = new NormalItem();
        item.setLabel(string);
        item.setType(type);
        item.setLeftResId(lefticonResId);
        items.add(item);
    }

    private static interface Holder {

    }

    static class StateItem implements Item {

    }

    static class SHolder implements Holder {
        View chooseArea;
        StateLabelC stateLabelC;
    }

    static class NHolder implements Holder {
        TextView labelTv;
        ImageView iconIv;
        TextView updateTv;
        ImageView newIv;
    }

    /**
     * Each click creates a new SetStateC for the clicked view's context and opens its
     * status-choice dialog.
     */
    static class OnSetStateListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            new SetStateC(v.getContext()).showStatusChooseDialog();
        }
    }

    /**
     * Data for a labelled drawer row. getView reads the label, icon resource, update flag and
     * type.
     */
    public static class NormalItem implements Item {
        String label;

        int leftResId;

        boolean updated;

        Type type;

        String nickName;

        String signature;

        public void setLeftResId(int lefticonResId) {
            leftResId = lefticonResId;
        }

        public int getLeftResId() {
            return leftResId;
        }

        public String getNickname() {
            return nickName;
        }

        public void setNickname(String nickname) {
            this.nickName = nickname;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setUpdated(boolean updated) {
            this.updated = updated;
        }

        public boolean isUpdated() {
            return updated;
        }

        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }
    }

}
