/*
 * Holds the settings used to build one notice dialog or popup window. Only the context and the
 * dialog type are fixed at construction. Every other value is optional and is filled in through
 * setters in any order before the object is read. Unset fields stay null, 0 or false, and the
 * class does no checking, copying or defaulting of its own.
 */
package com.huawei.espace.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.huawei.contacts.PersonalContact;

import java.util.List;

/**
 * What NoticeBox needs to build one dialog or popup window: the context, the dialog type that picks
 * the layout, the texts, the listeners and the list data.
 */
public class NoticeParams {

    /**
     * Set once in the constructor and never changed; a null context is stored as given, since
     * nothing here checks it.
     */
    private final Context context;

    /**
     * Fixed for the object's life; no setter exists, so a different type needs a new NoticeParams.
     */
    private final int dialogType;

    /**
     * Kept apart from title below; nothing here links the two, so each is read back only as it was
     * set.
     */
    private String headerText;

    private String message;

    private String leftButtonText;

    private String rightButtonText;

    private String singleButtonText;

    private String title;

    private String time;

    private String itemId;

    private String editTextInitText;

    /**
     * Defaults to 0 until set, with no range check here.
     */
    private int editTextMaxLength;

    private boolean showHint;

    /**
     * Plain int, 0 until set.
     */
    private int index;

    private View anchor;

    /**
     * Typed as List<Object> so items are read without knowing their real type; setData below is
     * the only way to fill it.
     */
    private List<Object> data;

    private BaseAdapter adapter;

    /**
     * Held as given; this class never reads it.
     */
    private PersonalContact personalContact;

    private View.OnClickListener leftButtonListener;

    private View.OnClickListener rightButtonListener;

    private View.OnClickListener singleButtonListener;

    /**
     * Stored next to the button listeners but separate from them, so setting it changes none of
     * the others.
     */
    private View.OnClickListener commonListener;

    private AdapterView.OnItemClickListener listViewItemListener;

    /**
     * Two dismiss listener kinds are kept because a dialog and a PopupWindow use different
     * interfaces; one object may carry either or both.
     */
    private DialogInterface.OnDismissListener dialogDismissListener;

    private PopupWindow.OnDismissListener popupDismissListener;

    /**
     * Only these two values are required; every other field starts at its default.
     */
    public NoticeParams(Context context, int dialogType) {
        this.context = context;
        this.dialogType = dialogType;
    }

    public Context getContext() {
        return context;
    }

    public int getDialogType() {
        return dialogType;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public String getSingleButtonText() {
        return singleButtonText;
    }

    public void setSingleButtonText(String singleButtonText) {
        this.singleButtonText = singleButtonText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getItemId() {
        return itemId;
    }

    public void setEditTextInitText(String editTextInitText) {
        this.editTextInitText = editTextInitText;
    }

    public void setEditTextMaxLength(int editTextMaxLength) {
        this.editTextMaxLength = editTextMaxLength;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public View getAnchor() {
        return anchor;
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    /**
     * Returns the stored list itself, or null if setData was never called.
     */
    public List<Object> getData() {
        return data;
    }

    /**
     * @param data the rows; any kind of list, its items shown as they are
     */
    @SuppressWarnings("unchecked")
    public void setData(List<?> data) {
        // The cast changes only the static type. The same list object is kept, so changes the
        // caller makes to it later also show through getData.
        this.data = (List<Object>) data;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Stored independently of data; nothing here keeps the adapter and the list consistent with
     * each other.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public PersonalContact getPersonalContact() {
        return personalContact;
    }

    public void setPersonalContact(PersonalContact personalContact) {
        this.personalContact = personalContact;
    }

    /**
     * Each listener getter may return null when the matching setter was never called.
     */
    public View.OnClickListener getLeftButtonListener() {
        return leftButtonListener;
    }

    public void setLeftButtonListener(View.OnClickListener leftButtonListener) {
        this.leftButtonListener = leftButtonListener;
    }

    public View.OnClickListener getRightButtonListener() {
        return rightButtonListener;
    }

    public void setRightButtonListener(View.OnClickListener rightButtonListener) {
        this.rightButtonListener = rightButtonListener;
    }

    public View.OnClickListener getSingleButtonListener() {
        return singleButtonListener;
    }

    public void setSingleButtonListener(View.OnClickListener singleButtonListener) {
        this.singleButtonListener = singleButtonListener;
    }

    public View.OnClickListener getCommonListener() {
        return commonListener;
    }

    public void setCommonListener(View.OnClickListener commonListener) {
        this.commonListener = commonListener;
    }

    public AdapterView.OnItemClickListener getListViewItemListener() {
        return listViewItemListener;
    }

    public void setListViewItemListener(AdapterView.OnItemClickListener listViewItemListener) {
        this.listViewItemListener = listViewItemListener;
    }

    public DialogInterface.OnDismissListener getDialogDismissListener() {
        return dialogDismissListener;
    }

    public void setDialogDismissListener(DialogInterface.OnDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    public PopupWindow.OnDismissListener getPopupDismissListener() {
        return popupDismissListener;
    }

    public void setPopupDismissListener(PopupWindow.OnDismissListener popupDismissListener) {
        this.popupDismissListener = popupDismissListener;
    }
}
