/*
 * Drives the dial-contact search list and turns a chosen contact into a dial result for the
 * hosting activity. The list starts in a searching state while a background task runs. Each
 * personal-contact row gets a click handler that builds a People object and the contact's call
 * numbers and passes them to select. select chooses between an error dialog, an immediate result
 * or a number-picker dialog, and toDial writes the chosen number and person into the activity's
 * result and pops that activity. The context must be an Activity, because toDial casts it.
 */
package com.huawei.espace.module.dial.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.huawei.R;
import com.huawei.common.os.ThreadTools;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.data.entity.People;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.espace.framework.ui.base.ContactViewHolder;
import com.huawei.espace.framework.ui.base.LocalContactViewHolder;
import com.huawei.espace.module.search.ui.BaseBuildDataView;
import com.huawei.espace.module.search.ui.BaseSearchContactView;
import com.huawei.espace.module.search.ui.IBuildDataView;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NumberDialog;
import com.huawei.espace.widget.dialog.NumberSelectDialog;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class SearchContactView extends BaseSearchContactView
{
    
    public SearchContactView(Context context)
    {
        super(context);
    }
    
    /**
     * 初始化数据列表
     */
    @Override
    protected void initDataList()
    {
        setEmptyDataView(R.string.searching);
        queryData();
    }
    
    public void queryData()
    {
        // ThreadTools.start runs the task away from the calling thread, so initDataList returns
        // while the query goes on.
        ThreadTools.start(new NotifyBg());
    }
    
    @Override
    protected IBuildDataView getBuildDataView()
    {
        return new SearchBuildDataView();
    }
    
    private final class SearchBuildDataView extends BaseBuildDataView
    {
        @Override
        public void buildItem(ContactViewHolder holder,
                final PersonalContact contact, int location)
        {
            super.buildItem(holder, contact, location);
            // The listener captures the final contact, so each row dials the contact it was built
            // for.
            holder.container.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    hideSoftInput();
                    ContactCache.getIns().updateStranger(contact, true);
                    People people = new People(contact.getEspaceNumber(),
                            contact.getContactId(), null);
                    people.setName(ContactTools.getDisplayNameForSearch(contact));
                    List<PhoneNumber> numbers = ContactTools.getCallNumbersByPerson(contact);
                    select(numbers, people, contact);
                }
            });
        }
        
        @Override
        public void buildItem(LocalContactViewHolder holder,
                final PhoneContact contact)
        {
            // 本地联系人
        }
    }
    
    public void select(List<PhoneNumber> numbers, final People people,
            PersonalContact contact)
    {
        // Closing first keeps at most one number dialog open when select is called again.
        closeDialog();
        if (numbers == null || numbers.isEmpty())
        {
            DialogUtil.showSingleButtonDialog(getContext(),
                    getContext().getString(R.string.contact_null_num));
        }
        else if (numbers.size() <= 1)
        {
            // Reached only with exactly one number, since the empty case is handled above; a
            // contact with a single number is dialed with no dialog.
            toDial(numbers.get(0), people);
        }
        else
        {
            List<Object> showNumbers = new ArrayList<Object>();
            // The dialog takes a List<Object>, so the numbers are copied into a new list of that
            // type.
            showNumbers.addAll(numbers);
            // 显示多号码的列表
            NumberSelectDialog dialog = new NumberSelectDialog(getContext(),
                    LocContext.getString(R.string.dialog_number_select));
            dialog.setData(showNumbers, null);
            dialog.setContact(contact);
            dialog.addNumberSelectListener(new NumberDialog.NumberListener()
            {
                @Override
                public void onNumberSelect(PhoneNumber number)
                {
                    toDial(number, people);
                }
            });
            dialog.show();
            // Kept in the inherited field so that closeDialog, whether called here or from the
            // activity's clearData, can dismiss it.
            this.dialog = dialog;
        }
    }
    
    private void toDial(PhoneNumber number, People people)
    {
        Bundle bundle = new Bundle();
        bundle.putString("SELECT_NUMBER",
                String.valueOf(number.getNumber()));
        bundle.putSerializable("SELECT_PEOPLE", people);
        Activity activity = (Activity) getContext();
        // The starting activity must read result code 123456 and the extras SELECT_NUMBER and
        // SELECT_PEOPLE; the activity's own intent carries them back.
        activity.setResult(123456, activity.getIntent()
                .putExtras(bundle));
        ActivityStack.getIns().popup(activity);
    }
}
