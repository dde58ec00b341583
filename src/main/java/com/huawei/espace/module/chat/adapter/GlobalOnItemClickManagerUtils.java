package com.huawei.espace.module.chat.adapter;

import android.text.Editable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.huawei.espace.util.EmotionDrawable;

/**
 * Shared click handling of the emotion pages: a click on an emotion inserts it into the input
 * that was attached last, a click on the last cell of a page deletes before the cursor.
 */
public final class GlobalOnItemClickManagerUtils {
    /**
     * Emotions on one page of the panel.
     */
    private static final int PAGE_SIZE = 20;

    private static final GlobalOnItemClickManagerUtils INSTANCE = new GlobalOnItemClickManagerUtils();

    private EditText editText;

    private GlobalOnItemClickManagerUtils() {
    }

    public static GlobalOnItemClickManagerUtils getInstance() {
        return INSTANCE;
    }

    public void attachToEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * @param pageIndex page of the grid whose clicks the listener handles
     */
    public AdapterView.OnItemClickListener getOnItemClickListener(final int pageIndex) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editText == null) {
                    return;
                }
                if (position == parent.getAdapter().getCount() - 1) {
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    return;
                }
                SpannableString emotion =
                        EmotionDrawable.getEmotionSpannableString(pageIndex * PAGE_SIZE + position);
                Editable editable = editText.getEditableText();
                if (editable != null && emotion != null) {
                    editable.insert(Math.max(editText.getSelectionStart(), 0), emotion);
                }
            }
        };
    }
}
