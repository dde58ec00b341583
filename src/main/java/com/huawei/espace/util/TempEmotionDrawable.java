/*
 * Slices one horizontal sprite strip of emotion icons into square BitmapDrawables and turns a
 * named emotion into an EmotionImageSpan of a given size. The constructor decodes the strip at its
 * native pixel size and fills an array of EmotionDrawable.getCount() entries. getEmotionSpan maps
 * the name to an index through EmotionDrawable.getIndex and wraps that entry. getIns builds a
 * fresh instance, and so decodes the strip again, on each call.
 */
package com.huawei.espace.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.huawei.common.res.LocContext;
import com.huawei.espace.widget.EmotionImageSpan;
import com.huawei.espacev2.R;

public final class TempEmotionDrawable {
    private static final int STOOL_EMOTION_INDEX = 75;
    private BitmapDrawable[] drawables = null;

    private TempEmotionDrawable() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 0;
        options.inTargetDensity = 0;
        // Density scaling is turned off so that tile offsets match the strip's real pixels.
        options.inScaled = false;
        this.drawables = new BitmapDrawable[EmotionDrawable.getCount()];
        Bitmap source = BitmapFactory.decodeResource(LocContext.getResources(), R.drawable.emotions, options);
        // If decoding fails, every entry stays null and every span lookup returns null.
        if (source != null) {
            // Tiles are squares as wide as the strip is tall. Tile i starts at x = w * i, so the
            // strip must hold at least count + 1 tiles.
            int w = source.getHeight();
            // the sprite at index 75 is skipped; the ones after it shift down by one
            for (int i = 0; i < this.drawables.length + 1; i++) {
                if (i != STOOL_EMOTION_INDEX) {
                    Bitmap emo = Bitmap.createBitmap(source, w * i, 0, w, w);
                    if (i > STOOL_EMOTION_INDEX) {
                        this.drawables[i - 1] = new BitmapDrawable(null, emo);
                    } else {
                        this.drawables[i] = new BitmapDrawable(null, emo);
                    }
                }
            }
        }
    }

    public static TempEmotionDrawable getIns() {
        return new TempEmotionDrawable();
    }

    private BitmapDrawable getEmotionDrawable(int index) {
        // An unknown name or an out-of-range index gives null here, and so getEmotionSpan also
        // returns null.
        if (index < 0 || index >= this.drawables.length) {
            return null;
        }
        return this.drawables[index];
    }

    public EmotionImageSpan getEmotionSpan(String name, float width) {
        return getEmotionSpan(EmotionDrawable.getIndex(name), width);
    }

    private EmotionImageSpan getEmotionSpan(int index, float w) {
        Drawable drawable = getEmotionDrawable(index);
        if (drawable == null) {
            return null;
        }
        // w is in dip; the drawable's bounds become a square of that many pixels per side.
        int width = SizeUtil.dipToPx(w);
        drawable.setBounds(0, 0, width, width);
        return new EmotionImageSpan(drawable);
    }
}
