/*
 * Shows a contact's phone numbers in a list dialog. Tapping an entry dismisses the dialog and
 * hands the PhoneNumber to the registered NumberListener. A long press passes the number text to
 * AndroidSystemUtil.setCopy and shows a copied toast. The constructor changes the width,
 * background and bottom padding of the SimpleListDialog layout and installs both listeners.
 * applyLabel sets each number's description and blanks labels that repeat from the entry just
 * before.
 */
package com.huawei.espace.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.huawei.R;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.dialog.adapter.NumberDialogAdapter;

import java.util.List;

public class NumberDialog extends SimpleListDialog{

    /**
     * Set by setContact; kept protected so that subclasses can read it.
     */
    protected PersonalContact contact = null;

    /**
     * A single callback; addNumberSelectListener replaces it and does not add to it.
     */
    private NumberListener listener;
    NumberDialogAdapter adapter;

    /**
     * Relies on SimpleListDialog having created listView with layout params and a base_layout
     * root, which are resized here to dp260 wide with dp20 bottom padding.
     */
    protected NumberDialog(Context context) {
        super(context);
        Resources resources = context.getResources();
        listView.getLayoutParams().width = (int) resources.getDimension(R.dimen.dp260);
        ViewGroup root = (ViewGroup) findViewById(com.huawei.espacev2.R.id.base_layout);
        root.setBackgroundResource(com.huawei.espacev2.R.drawable.bg_round);
        root.setPadding(0, 0, 0, (int) resources.getDimension(R.dimen.dp20));
        setOnItemClickListener();
        listView.setOnItemLongClickListener(new LongClick(context));
    }

    private static class LongClick implements AdapterView.OnItemLongClickListener{
        private Context context;

        LongClick(Context context){
            this.context = context;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Every item is assumed to be a PhoneNumber. A null number text copies nothing.
            // Returning true in every case uses up the long press, so no item click follows it.
            Object object = parent.getItemAtPosition(position);
            String number = ((PhoneNumber)object).getNumber();
            if(number == null){
                return true;
            }
            if(context != null){
                AndroidSystemUtil.setCopy(number);
                DialogUtil.showToast(context, R.string.copied);
            }
            return true;
        }
    }

    public void setContact(PersonalContact contact) {
        this.contact = contact;
    }

    /**
     * Only the item just before is compared. Categories [1,1,2] with labels all "Work" give
     * descriptions ["Work","","Work"], so grouped ordering is needed for the blanks to appear. A
     * null label is stored as is.
     */
    protected void applyLabel(List<Object> numbers){
        for (int i = 0; i < numbers.size(); i++) {
            PhoneNumber number = (PhoneNumber) numbers.get(i);
            String label = number.getLabel();
            int category = number.getCategory();
            if (i > 0) {
                PhoneNumber cur = (PhoneNumber) numbers.get(i - 1);
                int pre = cur.getCategory();
                if (category == pre && label != null && label.equals(cur.getLabel())) {
                    label = "";
                }
            }
            number.setDesc(label);
        }
    }

    private void setOnItemClickListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The dialog is dismissed before any check, so it closes even when no listener is
                // set or the item is not a PhoneNumber.
                dismiss();
                if(listener == null){
                    Logger.warn("eSpaceApp", "listener null!");
                    return;
                }
                if(parent.getItemAtPosition(position) instanceof PhoneNumber){
                    PhoneNumber number = (PhoneNumber)parent.getItemAtPosition(position);
                    if(number != null){
                        listener.onNumberSelect(number);
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. Passing null makes taps only dismiss the dialog and log a
     * warning.
     */
    public void addNumberSelectListener(NumberListener listener){
        this.listener = listener;
    }

    public interface NumberListener{
        void onNumberSelect(PhoneNumber number);
    }
}
