/*
 * Starts the contact detail screen for a contact given as a PersonalContact, a People, or a bare
 * name and number, through one instance created eagerly and reached by getIns. For a
 * PersonalContact or People whose eSpace number equals the signed-in account from CommonVariables,
 * the personal settings screen opens instead. Otherwise the contact is put into the intent under
 * the key person_contact_detail. The name-and-number paths first build that contact in
 * generateIntentForContactDetail and start nothing when it returns null.
 */
package com.huawei.espace.module.contactdetail.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.StrangerManager;
import com.huawei.data.entity.People;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.contactdetail.ui.ContactDetailActivity;
import com.huawei.espace.module.setting.ui.PersonalSettingsActivity;

public final class GotoContactDetailActivityFunc {
    private static GotoContactDetailActivityFunc ins = new GotoContactDetailActivityFunc();

    private GotoContactDetailActivityFunc() {
    }

    public static GotoContactDetailActivityFunc getIns() {
        return ins;
    }

    public void goToContactDetailActivity(Context context, PersonalContact personalContact) {
        if (personalContact == null || context == null) {
            return;
        }

        String currentAccount = CommonVariables.getIns().getUserAccount();
        // A null eSpace number never matches the account, so such a contact always goes to the
        // detail screen.
        if (personalContact.getEspaceNumber() != null && personalContact.getEspaceNumber().equals(currentAccount)) {
            context.startActivity(new Intent(context, PersonalSettingsActivity.class));
        } else {
            Intent intent = new Intent(context, ContactDetailActivity.class);
            intent.putExtra("person_contact_detail", personalContact);
            context.startActivity(intent);
        }
    }

    public void goToContactDetailActivity(Context context, People people) {
        // Unlike the PersonalContact overload, a null argument here is logged before returning.
        if (people == null || context == null) {
            Logger.warn("eSpaceApp", "params null");
            return;
        }

        String uid = CommonVariables.getIns().getUserAccount();
        if (people.getEspaceNumber() != null && people.getEspaceNumber().equals(uid)) {
            context.startActivity(new Intent(context, PersonalSettingsActivity.class));
        } else {
            Intent intent = new Intent(context, ContactDetailActivity.class);
            intent.putExtra("person_contact_detail", people);
            context.startActivity(intent);
        }
    }

    public void goToContactDetailActivityForResult(@NonNull Activity activity, String name, @NonNull String eSpaceNumber, int requestCode) {
        Intent intent = generateIntentForContactDetail(activity, name, eSpaceNumber);
        if (intent != null) {
            // The result comes back to activity under requestCode; nothing starts when the number
            // is empty.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void goToContactDetailActivity(@NonNull Context context, String name, @NonNull String eSpaceNumberorEmail) {
        Intent intent = generateIntentForContactDetail(context, name, eSpaceNumberorEmail);
        if (intent != null) {

            context.startActivity(intent);
        }
    }

    /**
     * 生成联系人详情页面的意图
     *
     * @param name    联系人名称
     * @param number  联系人号码
     * @return Intent
     */

    private Intent generateIntentForContactDetail(@NonNull Context context, String name, @NonNull String number) {

        // Returns null for a null context as well, despite the annotation, and both public callers
        // check for that.
        if (TextUtils.isEmpty(number) || context == null) {
            Logger.warn("eSpaceApp", "params null");
            return null;
        }

        // Reuses the contact StrangerManager holds for this number if there is one, otherwise
        // starts from an empty PersonalContact.
        PersonalContact personalContact = StrangerManager.getIns().findStrangerByNumer(number);

        if (personalContact == null) {
            personalContact = new PersonalContact();
        }

        // An empty name falls back to the number, so the name is never left empty: name null and
        // number 100 gives name 100 and binder number 100.
        if (!TextUtils.isEmpty(name)) {
            personalContact.setName(name);
        } else {
            personalContact.setName(number);
        }

        personalContact.setBinderNumber(number);

        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("person_contact_detail", personalContact);

        return intent;
    }
}
