/*
 * Binds the rows of a personal detail list and gives the signature row a toggle between a text
 * view and an edit box. backGroundId records the mode: edit_signature_selector means text mode and
 * clear_edittext means edit mode, and a click on the image switches to the other mode. Leaving
 * edit mode writes the typed text into the self data held by SelfDataHandler. Every row also gets
 * press colours, a long-press copy dialog and a keyboard listener that records whether the soft
 * input is open.
 */
package com.huawei.espace.module.setting.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espace.module.contactdetail.adapter.DetailEntity;
import com.huawei.espace.util.SoftInputUtil;
import com.huawei.espace.widget.InputMethodWatcherLayout;
import com.huawei.espacev2.R;
import com.huawei.utils.StringUtil;

import java.util.List;

public class PersonalDetailAdapter extends DetailBaseAdapter {
    /**
     * Used for string and colour lookups and for hiding the keyboard.
     */
    private Context mContext;
    
    /**
     * Overwritten each time any row binds, so it holds the edit box of the most recently bound
     * row.
     */
    private EditText mSignatureEdit;
    
    /**
     * Stays -1 until the signature row is first bound. It is shared by the whole adapter, so it
     * tracks a single signature row.
     */
    private int backGroundId = -1;
    
    /**
     * Set by the layout's input-method callback on every bound row.
     */
    private boolean isKeyboardOpen;
    
    public PersonalDetailAdapter(Context context, List<DetailEntity> data) {
        super(context, data);
        mContext = context;
    }
    
    public boolean isKeyboardOpen() {
        return isKeyboardOpen;
    }
    
    @Override
    public void handleItemData(View convertView, final DetailEntity tempContent, final ViewHolder holder,
            final int position) {
        mSignatureEdit = holder.signatureEdit;
        
        // The signature row is found by comparing its name with the signature string resource.
        if (tempContent.getName().equals(mContext.getString(R.string.signature))) {
            holder.content.setText(getSignatureText());
            // Each rebind of the signature row keeps the mode shown by the edit box visibility.
            backGroundId = holder.signatureEdit.getVisibility() == View.VISIBLE
                    ? R.drawable.clear_edittext : R.drawable.edit_signature_selector;
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setBackgroundResource(backGroundId);
            
            holder.image.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The choice depends on the adapter-wide backGroundId, not on the state of
                    // this holder's views.
                    if (backGroundId == R.drawable.edit_signature_selector) {
                        Logger.debug("eSpaceApp", "id == edit");
                        switchToEdit(holder);
                    } else {
                        Logger.debug("eSpaceApp", "id == text");
                        switchToText(holder);
                    }
                }
            });
            
            // Tapping the signature text also enters edit mode.
            holder.content.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Logger.debug("eSpaceApp", "content click");
                    switchToEdit(holder);
                }
            });
        }
        
        ((InputMethodWatcherLayout)convertView)
                .setInputMethodChangedListener(new InputMethodWatcherLayout.InputMethodChangedListener() {

                    @Override
                    public void onInputMethodChanged(boolean isOpen) {
                        isKeyboardOpen = isOpen;
                        
                    }
                });
        
        // Returns false so that the long click and the other listeners still get the event.
        // ACTION_CANCEL also restores the colours, so an interrupted press does not leave the row
        // white.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                Logger.debug("eSpaceApp", "action00==" + action);
                
                if (action == MotionEvent.ACTION_DOWN) {
                    setPressBackGround(position, v);
                    holder.content.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.white));
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    setBackGround(position, v);
                    Logger.debug("eSpaceApp", "action11==" + action);
                    holder.content.setTextColor(mContext.getResources().getColor(R.color.conversation_name_color));
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.text_dan));
                }
                return false;
                
            }

        });
        
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            
            @Override
            public boolean onLongClick(View v) {
                // Copies the content captured at bind time. Returning true consumes the long
                // press.
                showCopyDialog(tempContent.getContent());
                return true;
            }
        });
    }
    private void switchToEdit(ViewHolder holder) {
        holder.content.setVisibility(View.GONE);
        holder.signatureEdit.setVisibility(View.VISIBLE);
        // An empty signature shows the no-signature text as a hint, so the box itself stays empty.
        if (StringUtil.isStringEmpty(SelfDataHandler.getIns().getSelfData().getSignatue())) {
            holder.signatureEdit.setHint(mContext.getString(R.string.no_signature));
        } else {
            holder.signatureEdit.setText(SelfDataHandler.getIns().getSelfData().getSignatue());
        }
        
        backGroundId = R.drawable.clear_edittext;
        holder.image.setBackgroundResource(backGroundId);
        showSoftInput(holder.signatureEdit);
    }
    
    private void switchToText(ViewHolder holder) {
        // The text is saved before the box is cleared. In the reverse order an empty signature
        // would be stored.
        SelfDataHandler.getIns().getSelfData().setSignatue(holder.signatureEdit.getText().toString());
        holder.signatureEdit.setText("");
        holder.signatureEdit.setVisibility(View.GONE);
        holder.content.setVisibility(View.VISIBLE);
        holder.content.setText(getSignatureText());
        backGroundId = R.drawable.edit_signature_selector;
        holder.image.setBackgroundResource(backGroundId);
        hideSoftInput();
    }
    
    private void showSoftInput(EditText edit) {
        SoftInputUtil.displaySoftInput(edit);
    }
    
    private void hideSoftInput() {
        if (mSignatureEdit != null) {
            SoftInputUtil.hideSoftInput(mContext, mSignatureEdit);
        }
    }
    
    /**
     * Falls back to the no-signature string when the stored signature is empty. Both binding and
     * switchToText use it.
     */
    private String getSignatureText() {
        String signature;
        if (StringUtil.isStringEmpty(SelfDataHandler.getIns().getSelfData().getSignatue())) {
            signature = mContext.getString(R.string.no_signature);
        } else {
            signature = SelfDataHandler.getIns().getSelfData().getSignatue();
        }
        return signature;
    }
}
