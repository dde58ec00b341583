package com.huawei.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps item views that left the screen, one heap per item type, to be used again for rows of
 * the same type. A view's type travels in the layout params made by newLayoutParams.
 */
public class ItemViewRecycleBin {

    private final SparseArray<List<View>> scrapHeaps;

    /**
     * @param typeCount number of item types
     */
    public ItemViewRecycleBin(int typeCount) {
        // The count is only an initial capacity; any type number can be used.
        scrapHeaps = new SparseArray<List<View>>(typeCount);
    }

    /**
     * @return layout params like the given ones that also carry the item type
     */
    public ViewGroup.LayoutParams newLayoutParams(ViewGroup.LayoutParams params, int itemType) {
        // Without params, the item fills the width and wraps its height.
        ItemLayoutParams itemParams = params == null
                ? new ItemLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new ItemLayoutParams(params);
        itemParams.itemType = itemType;
        return itemParams;
    }

    /**
     * Keeps the view on the heap of its type; a view without a type is not kept.
     */
    public void addItemView(View view) {
        // A view has a type only when its params came from newLayoutParams.
        if (!(view.getLayoutParams() instanceof ItemLayoutParams)) {
            return;
        }
        int type = ((ItemLayoutParams) view.getLayoutParams()).itemType;
        List<View> heap = scrapHeaps.get(type);
        if (heap == null) {
            heap = new ArrayList<View>();
            scrapHeaps.put(type, heap);
        }
        // The same view added twice lies on the heap twice and can be handed out twice.
        heap.add(view);
    }

    /**
     * @return a kept view of the type, taken off its heap, or null when there is none
     */
    public View getItemView(int itemType) {
        List<View> heap = scrapHeaps.get(itemType);
        if (heap == null || heap.isEmpty()) {
            return null;
        }
        // Views are taken from the end, last in first out, so the list never shifts.
        return heap.remove(heap.size() - 1);
    }

    public void clear() {
        scrapHeaps.clear();
    }

    private static class ItemLayoutParams extends LinearLayout.LayoutParams {

        private int itemType;

        ItemLayoutParams(int width, int height) {
            super(width, height);
        }

        ItemLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
