/*
 * Holder for one popup row: a text resource id, an image resource id shown left of the text, and
 * the row index, each with a getter and a setter and no checks.
 */
package com.huawei.espace.widget.dialog.adapter;

public class PopupWindowItemData {

    /**
     * <p>功能描述：popupwindow每行需要显示的文本</p>
     */
    int textId;

    /**
     * <p>功能描述：popupwindow每行显示的text之前，left位置显示的图片</p>
     */
    int leftResId;

    /**
     * <p>功能描述：该item属于popupwindow中哪个行</p>
     */
    int itemPos;

    public void setLeftResId(int leftResId) {
        this.leftResId = leftResId;
    }

    public int getLeftResId() {
        return leftResId;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public int getItemPos() {
        return itemPos;
    }

    public void setItemPos(int itemPos) {
        this.itemPos = itemPos;
    }

}
