/*
 * Builds one Button per SortModel recipient inside a ViewGroup and wires it to open that person's
 * contact detail page. Both createButton overloads label and color the button the same way, and
 * both route clicks through gotoPersonalPage. The list-aware overload also inserts the button
 * before the group's last child. When the context is an EmailSendActivity, it adds a long-press
 * prompt that deletes the recipient from both the list and the view together.
 */
package com.huawei.espace.module.email.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.People;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.email.bean.SortModel;
import com.huawei.espace.module.email.view.EmailSendActivity;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;

import java.util.List;

public abstract class WidgetUtil {

    /**
     * Appends the button after all existing children and adds no long-press removal.
     */
    public static void createButton(final Context context,
                                    final ViewGroup viewGroup,
                                    final SortModel user) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // MarginLayoutParams margins are raw pixels, so the spacing is not scaled by screen
        // density.
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.bottomMargin = 20;

        Button button = new Button(context);
        String name = user.getName();
        button.setText(TextUtils.isEmpty(name) ? user.getEmailUrl() : name);

        // isValidAddress only chooses between the normal and the error background selector; the
        // button is still added and still clickable.
        if (user.isValidAddress())
            button.setBackgroundResource(R.drawable.email_button_normal_selector);
        else
            button.setBackgroundResource(R.drawable.email_button_normal_error_selector);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolution order is the SortModel's own account with type 1, then a cached
                // contact found by email using its eSpace number with type 1, otherwise the raw
                // email address with type 4.
                if (user.getAccount() == null) {
                    PersonalContact contact = ContactCache.getIns().getContactByEmail(user.getEmailUrl());
                    if (contact == null) {
                        gotoPersonalPage(user.getEmailUrl(), 4, context);
                    } else {
                        gotoPersonalPage(contact.getEspaceNumber(), 1, context);
                    }
                } else {
                    gotoPersonalPage(user.getAccount(), 1, context);
                }
            }
        });

        viewGroup.addView(button, lp);
    }

    public static void createButton(final Context context,
                                    final ViewGroup viewGroup,
                                    final SortModel user,
                                    final List<SortModel> list) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.bottomMargin = 20;

        Button button = new Button(context);
        String name = user.getName();
        button.setText(TextUtils.isEmpty(name) ? user.getEmailUrl() : name);

        if (user.isValidAddress())
            button.setBackgroundResource(R.drawable.email_button_normal_selector);
        else
            button.setBackgroundResource(R.drawable.email_button_normal_error_selector);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user.getAccount() == null) {
                    PersonalContact contact = ContactCache.getIns().getContactByEmail(user.getEmailUrl());
                    if (contact != null) {
                        gotoPersonalPage(contact.getEspaceNumber(), 1, context);
                    } else {
                        gotoPersonalPage(user.getEmailUrl(), 4, context);
                    }
                } else {
                    gotoPersonalPage(user.getAccount(), 1, context);
                }

            }
        });
        // The delete dialog casts the context to EmailSendActivity, so the long-press handler is
        // attached only when that cast will succeed.
        if (context instanceof EmailSendActivity) {
            addLongClickListener(context, button, viewGroup, user, list);
        }
        // An index of childCount - 1 keeps the current last child at the end, e.g. with 3 children
        // the button lands at index 2. In an empty group the index is -1, which ViewGroup treats
        // as appending.
        viewGroup.addView(button, viewGroup.getChildCount() - 1, lp);
    }


    /**
     * add LongClickListener
     */
    private static void addLongClickListener(final Context context, final Button button, final ViewGroup viewGroup, final SortModel sm, final List<SortModel> list) {
        // Removal happens only after the user confirms in the dialog. The recipient is then taken
        // out of the backing list (when one was given) and the button is taken out of the group,
        // keeping the two in step.
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtil.showDeletePromptDialog(
                        (EmailSendActivity) context, getString(context, com.huawei.R.string.remove_contacter_prompt), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (list != null) {
                                    list.remove(sm);
                                }
                                viewGroup.removeView(button);
                            }


                        });
                // Returning true consumes the long press, so the click does not also fire.
                return true;
            }
        });
    }


    private static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Go to personal page
     */
    public static void gotoPersonalPage(String logicName, int type, Context mContext) {
        // Null or empty identifiers are dropped, so no People entry is built without a name.
        if (TextUtils.isEmpty(logicName)) {
            return;
        }

        ContactDetailLogic.goToContactDetailActivity(mContext, new People(logicName, type));
    }

    /**
     * Forwards to ContactDetailLogic only when both the context and the person are non-null, and
     * otherwise does nothing.
     */
    public static void goToContactDetailActivity(Context context, People people) {
        if (people != null && context != null) {
            ContactDetailLogic.goToContactDetailActivity(context, people);
        }
    }


}
