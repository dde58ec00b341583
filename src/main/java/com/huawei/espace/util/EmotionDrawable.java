/*
 * Turns emoticon codes in chat text into inline images. A class initializer cuts one wide strip
 * bitmap into square tiles, one per emoticon index, and fills a map of localized hint strings.
 * Three code tables of 89 entries each share that index: the marker-prefixed codes, the same codes
 * without the marker, and the bracketed word codes. A contact-info flag picks the table on every
 * call to getIndex and getEmotionStr, but the hint map is filled only once, by whichever branch
 * the flag chose at class load. Lookups go from a code to an index with getIndex, then from that
 * index to a span, text or bitmap, and every span wraps one of the shared cached drawables.
 */
package com.huawei.espace.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.widget.EmotionImageSpan;
import com.huawei.espacev2.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Static-only holder. All state is built in the static initializer the first time the class is
 * touched, which reads resources through LocContext and the new-emotion flag through ContactLogic
 * at that moment.
 */
public final class EmotionDrawable {
    /**
     * Marker-prefixed codes, separated by pipes. getEmotionStr returns these when the new-emotion
     * flag is off, so text it produces carries the marker. Entries line up one for one with
     * EMOTION_STR_OLD.
     */
    private static final String EMOTION_STR = "\u2060/:D|\u2060/:)|\u2060/:*|\u2060/:8|\u2060/D~|\u2060/CY|\u2060/:$|"
            + "\u2060/;I|\u2060/$D|\u2060/;)|\u2060/;P|\u2060/;>|\u2060/KI|\u2060/LO|\u2060/ZC|\u2060/:S|\u2060/-O|\u2060/:Z|"
            + "\u2060/-(|\u2060/:0|\u2060/:!|\u2060/OT|\u2060/:X|\u2060/DR|\u2060/:<|\u2060/NM|\u2060/ZK|\u2060/TY|"
            + "\u2060/FN|\u2060/0(|\u2060/SX|\u2060/:(|\u2060/LH|\u2060/FD|\u2060/:?|\u2060/SK|\u2060/%S|\u2060/YD|"
            + "\u2060/:\\|\u2060/88|\u2060/JC|\u2060/ZG|\u2060/CO|\u2060/ZD|\u2060/:{|\u2060/KB|\u2060/SA|\u2060/GZ|"
            + "\u2060/NL|\u2060/BO|\u2060/GI|\u2060/ZB|\u2060/BH|\u2060/PI|\u2060/MA|\u2060/GO|\u2060/@@|\u2060/%@|"
            + "\u2060/DX|\u2060/KF|\u2060/XS|\u2060/YH|\u2060/HL|\u2060/**|\u2060/SU|\u2060/MO|\u2060/XY|\u2060/YS|"
            + "\u2060/FF|\u2060/KL|\u2060/LW|\u2060/XG|\u2060/GB|\u2060/CF|\u2060/PG|\u2060/SZ|\u2060/DH|\u2060/DS|"
            + "\u2060/DY|\u2060/MI|\u2060/YY|\u2060/TQ|\u2060/DP|\u2060/OK|\u2060/WS|\u2060/SL|\u2060/JB|\u2060/JJ|"
            + "\u2060/LP";
    /**
     * Bracketed word codes used when the flag is on. Entry i names the same strip tile as entry i
     * of the other tables, so [~Laugh] and /:D are both index 0.
     */
    private static final String EMOTION_STR_NEW = "[~Laugh]|[~Smile]|[~Kiss]|[~Cuddle]|[~Drool]|[~Grin]|[~Shy]|"
            + "[~Chuckle]|[~Avarice]|[~Nictitate]|[~Tongue]|[~Joyful]|[~Lips]|[~LoveyouMore]|[~Greediness]|[~Perplexed]|"
            + "[~Drowsy]|[~Sleep]|[~Desponded]|[~Surprise]|[~Shhh]|[~Spew]|[~Silent]|[~Hammer]|[~Angry]|[~Scold]|"
            + "[~Scream]|[~Loathe]|[~Outrage]|[~Sick]|[~Sob]|[~Sorrow]|[~Sweat]|[~SARS]|[~Shocked]|[~Ponder]|[~Vertigo]|"
            + "[~Dizzy]|[~Supercilious]|[~Wave]|[~Policeman]|[~Dally]|[~CoolGuy]|[~Bookworm]|[~Clown]|[~NosePick]|"
            + "[~Toasted]|[~Clap]|[~Determined]|[~Boy]|[~Girl]|[~Wonderful]|[~Justsoso]|[~Pig]|[~Pussycat]|[~Doggie]|"
            + "[~spirit]|[~Skull]|[~Wilt]|[~Rose]|[~BrokenHeart]|[~Heart]|[~Energetic]|[~Star]|[~Sun]|[~Moon]|"
            + "[~Raining]|[~Umbrella]|[~Rice]|[~Cake]|[~Gift]|[~Watermelon]|[~Cheers]|[~Coffee]|[~Apple]|[~Clock]|"
            + "[~Phone]|[~TV]|[~Movie]|[~Email]|[~Music]|[~Football]|[~Bulb]|[~OK]|[~Handshake]|[~Yeah]|[~Trophy]|"
            + "[~Bonus]|[~Salute]";
    /**
     * The same codes as EMOTION_STR without the marker. getIndex compares against these after
     * cutting the marker off, and the doubled backslash is a single backslash at runtime.
     */
    private static final String EMOTION_STR_OLD = "/:D|/:)|/:*|/:8|/D~|/CY|/:$|/;I|/$D|/;)|/;P|/;>|/KI|/LO|/ZC|/:S|/-O|"
            + "/:Z|/-(|/:0|/:!|/OT|/:X|/DR|/:<|/NM|/ZK|/TY|/FN|/0(|/SX|/:(|/LH|/FD|/:?|/SK|/%S|/YD|/:\\|/88|/JC|"
            + "/ZG|/CO|/ZD|/:{|/KB|/SA|/GZ|/NL|/BO|/GI|/ZB|/BH|/PI|/MA|/GO|/@@|/%@|/DX|/KF|/XS|/YH|/HL|/**|/SU|/MO|"
            + "/XY|/YS|/FF|/KL|/LW|/XG|/GB|/CF|/PG|/SZ|/DH|/DS|/DY|/MI|/YY|/TQ|/DP|/OK|/WS|/SL|/JB|/JJ|/LP";
    /**
     * Position in the strip image whose tile is left out of drawables. Strip tiles after it land
     * one slot lower.
     */
    private static final int STOOL_EMOTION_INDEX = 75;
    /**
     * split takes a regular expression, so the pipe must be escaped. Splitting yields 89 entries
     * for each of the three tables.
     */
    private static final String[] OLD_EMOTION_STRINGS = EMOTION_STR_OLD.split("\\|");
    private static final String[] EMOTION_STRINGS = EMOTION_STR.split("\\|");
    private static final String[] EMOTION_STRINGS_NEW = EMOTION_STR_NEW.split("\\|");
    /**
     * Tile cache indexed like the code tables. Entries stay null if the strip resource fails to
     * decode, and every span built later wraps one of these same instances rather than a copy.
     */
    private static BitmapDrawable[] drawables;
    /**
     * Map from code to localized hint. Its keys follow the flag value read during class load:
     * marker-prefixed codes when the flag is off, bracketed codes when it is on.
     */
    private static Map<String, String> emotionHints;

    static {
        // Density scaling is turned off so the decoded strip keeps its raw pixel size and the tile
        // arithmetic below stays exact.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = Bitmap.DENSITY_NONE;
        options.inTargetDensity = Bitmap.DENSITY_NONE;
        options.inScaled = false;
        // Sized from the code table, not from the strip, so the strip must hold one more tile than
        // there are codes.
        drawables = new BitmapDrawable[EMOTION_STRINGS.length];
        final Bitmap emotionsBmp = BitmapFactory
                .decodeResource(LocContext.getResources(),
                        R.drawable.emotions, options);
        if (emotionsBmp != null) {
            // Tiles are square, with a side equal to the strip height, and tile i starts at x =
            // size * i. With a 40 px tall strip, tile 3 covers x from 120 to 159.
            int size = emotionsBmp.getHeight();
            // Runs drawables.length + 1 times, i from 0 to 89, to walk every strip tile including
            // the skipped one. A strip narrower than 90 tiles makes createBitmap throw
            // IllegalArgumentException at the last offsets.
            for (int i = 0; i < drawables.length + 1; i++) {
                // The strip holds one extra image at STOOL_EMOTION_INDEX; skip it and shift later ones down by one.
                if (i == STOOL_EMOTION_INDEX) {
                    continue;
                }
                Bitmap newBitmap = Bitmap.createBitmap(emotionsBmp, size * i,
                        0, size, size);
                // Example: i = 76 goes to drawables[75], and i = 89 goes to drawables[88], the
                // last slot. Any i below 75 keeps its own slot.
                if (i > STOOL_EMOTION_INDEX) {
                    drawables[i-1] = new BitmapDrawable(null, newBitmap);
                } else {
                    drawables[i] = new BitmapDrawable(null, newBitmap);
                }
            }
        }
        emotionHints = new HashMap<String, String>();
        Resources res = LocContext.getResources();
        // The flag is read once here, and later changes to it do not rebuild this map, although
        // getIndex and getEmotionStr reread the flag on every call.
        if (ContactLogic.getIns().getMyOtherInfo().isSupportNewEmotion()) {
            // Keys are bracketed codes. The pairing on each line, not the code's position in the
            // table, decides which string resource serves as its hint, and lookups match the key
            // exactly.
            emotionHints.put("[~Laugh]", res.getString(com.huawei.R.string.emotion_1));
            emotionHints.put("[~Smile]", res.getString(com.huawei.R.string.emotion_2));
            emotionHints.put("[~Kiss]", res.getString(com.huawei.R.string.emotion_3));
            emotionHints.put("[~Cuddle]", res.getString(com.huawei.R.string.emotion_4));
            emotionHints.put("[~Drool]", res.getString(com.huawei.R.string.emotion_5));
            emotionHints.put("[~Grin]", res.getString(com.huawei.R.string.emotion_6));
            emotionHints.put("[~Shy]", res.getString(com.huawei.R.string.emotion_7));
            emotionHints.put("[~Chuckle]", res.getString(com.huawei.R.string.emotion_8));
            emotionHints.put("[~Avarice]", res.getString(com.huawei.R.string.emotion_9));
            emotionHints.put("[~Nictitate]", res.getString(com.huawei.R.string.emotion_10));
            emotionHints.put("[~Tongue]", res.getString(com.huawei.R.string.emotion_11));
            emotionHints.put("[~Joyful]", res.getString(com.huawei.R.string.emotion_12));
            emotionHints.put("[~Lips]", res.getString(com.huawei.R.string.emotion_13));
            emotionHints.put("[~LoveyouMore]", res.getString(com.huawei.R.string.emotion_14));
            emotionHints.put("[~Greediness]", res.getString(com.huawei.R.string.emotion_15));
            emotionHints.put("[~Perplexed]", res.getString(com.huawei.R.string.emotion_16));
            emotionHints.put("[~Drowsy]", res.getString(com.huawei.R.string.emotion_17));
            emotionHints.put("[~Sleep]", res.getString(com.huawei.R.string.emotion_18));
            emotionHints.put("[~Desponded]", res.getString(com.huawei.R.string.emotion_19));
            emotionHints.put("[~Surprise]", res.getString(com.huawei.R.string.emotion_20));
            emotionHints.put("[~Shhh]", res.getString(com.huawei.R.string.emotion_21));
            emotionHints.put("[~Spew]", res.getString(com.huawei.R.string.emotion_22));
            emotionHints.put("[~Silent]", res.getString(com.huawei.R.string.emotion_23));
            emotionHints.put("[~Hammer]", res.getString(com.huawei.R.string.emotion_24));
            emotionHints.put("[~Angry]", res.getString(com.huawei.R.string.emotion_25));
            emotionHints.put("[~Scold]", res.getString(com.huawei.R.string.emotion_26));
            emotionHints.put("[~Scream]", res.getString(com.huawei.R.string.emotion_27));
            emotionHints.put("[~Loathe]", res.getString(com.huawei.R.string.emotion_28));
            emotionHints.put("[~Outrage]", res.getString(com.huawei.R.string.emotion_29));
            emotionHints.put("[~Sick]", res.getString(com.huawei.R.string.emotion_30));
            emotionHints.put("[~Sob]", res.getString(com.huawei.R.string.emotion_31));
            emotionHints.put("[~Sorrow]", res.getString(com.huawei.R.string.emotion_32));
            emotionHints.put("[~Sweat]", res.getString(com.huawei.R.string.emotion_33));
            emotionHints.put("[~SARS]", res.getString(com.huawei.R.string.emotion_34));
            emotionHints.put("[~Shocked]", res.getString(com.huawei.R.string.emotion_35));
            emotionHints.put("[~Ponder]", res.getString(com.huawei.R.string.emotion_36));
            emotionHints.put("[~Vertigo]", res.getString(com.huawei.R.string.emotion_37));
            emotionHints.put("[~Dizzy]", res.getString(com.huawei.R.string.emotion_38));
            emotionHints.put("[~Supercilious]", res.getString(com.huawei.R.string.emotion_39));
            emotionHints.put("[~Wave]", res.getString(com.huawei.R.string.emotion_40));
            emotionHints.put("[~Policeman]", res.getString(com.huawei.R.string.emotion_41));
            emotionHints.put("[~Dally]", res.getString(com.huawei.R.string.emotion_42));
            emotionHints.put("[~CoolGuy]", res.getString(com.huawei.R.string.emotion_43));
            emotionHints.put("[~Bookworm]", res.getString(com.huawei.R.string.emotion_44));
            emotionHints.put("[~Clown]", res.getString(com.huawei.R.string.emotion_45));
            emotionHints.put("[~Boy]", res.getString(com.huawei.R.string.emotion_46));
            emotionHints.put("[~Girl]", res.getString(com.huawei.R.string.emotion_47));
            emotionHints.put("[~Wonderful]", res.getString(com.huawei.R.string.emotion_48));
            emotionHints.put("[~Justsoso]", res.getString(com.huawei.R.string.emotion_49));
            emotionHints.put("[~Pig]", res.getString(com.huawei.R.string.emotion_50));
            emotionHints.put("[~Pussycat]", res.getString(com.huawei.R.string.emotion_51));
            emotionHints.put("[~Doggie]", res.getString(com.huawei.R.string.emotion_52));
            emotionHints.put("[~spirit]", res.getString(com.huawei.R.string.emotion_53));
            emotionHints.put("[~Skull]", res.getString(com.huawei.R.string.emotion_54));
            emotionHints.put("[~Wilt]", res.getString(com.huawei.R.string.emotion_55));
            emotionHints.put("[~Rose]", res.getString(com.huawei.R.string.emotion_56));
            emotionHints.put("[~BrokenHeart]", res.getString(com.huawei.R.string.emotion_57));
            emotionHints.put("[~Heart]", res.getString(com.huawei.R.string.emotion_58));
            emotionHints.put("[~Energetic]", res.getString(com.huawei.R.string.emotion_59));
            emotionHints.put("[~Star]", res.getString(com.huawei.R.string.emotion_60));
            emotionHints.put("[~Sun]", res.getString(com.huawei.R.string.emotion_61));
            emotionHints.put("[~Moon]", res.getString(com.huawei.R.string.emotion_62));
            emotionHints.put("[~Raining]", res.getString(com.huawei.R.string.emotion_63));
            emotionHints.put("[~Umbrella]", res.getString(com.huawei.R.string.emotion_64));
            emotionHints.put("[~Rice]", res.getString(com.huawei.R.string.emotion_65));
            emotionHints.put("[~Cake]", res.getString(com.huawei.R.string.emotion_66));
            emotionHints.put("[~Gift]", res.getString(com.huawei.R.string.emotion_67));
            emotionHints.put("[~Watermelon]", res.getString(com.huawei.R.string.emotion_68));
            emotionHints.put("[~Cheers]", res.getString(com.huawei.R.string.emotion_69));
            emotionHints.put("[~Coffee]", res.getString(com.huawei.R.string.emotion_70));
            emotionHints.put("[~Apple]", res.getString(com.huawei.R.string.emotion_71));
            emotionHints.put("[~Clock]", res.getString(com.huawei.R.string.emotion_73));
            emotionHints.put("[~Phone]", res.getString(com.huawei.R.string.emotion_74));
            emotionHints.put("[~TV]", res.getString(com.huawei.R.string.emotion_75));
            emotionHints.put("[~Movie]", res.getString(com.huawei.R.string.emotion_76));
            emotionHints.put("[~Email]", res.getString(com.huawei.R.string.emotion_77));
            emotionHints.put("[~Music]", res.getString(com.huawei.R.string.emotion_78));
            emotionHints.put("[~Football]", res.getString(com.huawei.R.string.emotion_79));
            emotionHints.put("[~Bulb]", res.getString(com.huawei.R.string.emotion_80));
            emotionHints.put("[~NosePick]", res.getString(com.huawei.R.string.emotion_81));
            emotionHints.put("[~Toasted]", res.getString(com.huawei.R.string.emotion_82));
            emotionHints.put("[~Clap]", res.getString(com.huawei.R.string.emotion_83));
            emotionHints.put("[~Determined]", res.getString(com.huawei.R.string.emotion_84));
            emotionHints.put("[~OK]", res.getString(com.huawei.R.string.emotion_85));
            emotionHints.put("[~Yeah]", res.getString(com.huawei.R.string.emotion_86));
            emotionHints.put("[~Handshake]", res.getString(com.huawei.R.string.emotion_87));
            emotionHints.put("[~Trophy]", res.getString(com.huawei.R.string.emotion_88));
            emotionHints.put("[~Bonus]", res.getString(com.huawei.R.string.emotion_89));
            emotionHints.put("[~Salute]", res.getString(com.huawei.R.string.emotion_90));
        }
        else {
            // Keys keep the marker prefix, matching EMOTION_STRINGS. getEmotionHint retries with
            // the marker added, so a code passed without it still finds these entries.
            emotionHints.put("\u2060/:D", res.getString(com.huawei.R.string.emotion_1));
            emotionHints.put("\u2060/:)", res.getString(com.huawei.R.string.emotion_2));
            emotionHints.put("\u2060/:*", res.getString(com.huawei.R.string.emotion_3));
            emotionHints.put("\u2060/:8", res.getString(com.huawei.R.string.emotion_4));
            emotionHints.put("\u2060/D~", res.getString(com.huawei.R.string.emotion_5));
            emotionHints.put("\u2060/CY", res.getString(com.huawei.R.string.emotion_6));
            emotionHints.put("\u2060/:$", res.getString(com.huawei.R.string.emotion_7));
            emotionHints.put("\u2060/;I", res.getString(com.huawei.R.string.emotion_8));
            emotionHints.put("\u2060/$D", res.getString(com.huawei.R.string.emotion_9));
            emotionHints.put("\u2060/;)", res.getString(com.huawei.R.string.emotion_10));
            emotionHints.put("\u2060/;P", res.getString(com.huawei.R.string.emotion_11));
            emotionHints.put("\u2060/;>", res.getString(com.huawei.R.string.emotion_12));
            emotionHints.put("\u2060/KI", res.getString(com.huawei.R.string.emotion_13));
            emotionHints.put("\u2060/LO", res.getString(com.huawei.R.string.emotion_14));
            emotionHints.put("\u2060/ZC", res.getString(com.huawei.R.string.emotion_15));
            emotionHints.put("\u2060/:S", res.getString(com.huawei.R.string.emotion_16));
            emotionHints.put("\u2060/-O", res.getString(com.huawei.R.string.emotion_17));
            emotionHints.put("\u2060/:Z", res.getString(com.huawei.R.string.emotion_18));
            emotionHints.put("\u2060/-(", res.getString(com.huawei.R.string.emotion_19));
            emotionHints.put("\u2060/:0", res.getString(com.huawei.R.string.emotion_20));
            emotionHints.put("\u2060/:!", res.getString(com.huawei.R.string.emotion_21));
            emotionHints.put("\u2060/OT", res.getString(com.huawei.R.string.emotion_22));
            emotionHints.put("\u2060/:X", res.getString(com.huawei.R.string.emotion_23));
            emotionHints.put("\u2060/DR", res.getString(com.huawei.R.string.emotion_24));
            emotionHints.put("\u2060/:<", res.getString(com.huawei.R.string.emotion_25));
            emotionHints.put("\u2060/NM", res.getString(com.huawei.R.string.emotion_26));
            emotionHints.put("\u2060/ZK", res.getString(com.huawei.R.string.emotion_27));
            emotionHints.put("\u2060/TY", res.getString(com.huawei.R.string.emotion_28));
            emotionHints.put("\u2060/FN", res.getString(com.huawei.R.string.emotion_29));
            emotionHints.put("\u2060/0(", res.getString(com.huawei.R.string.emotion_30));
            emotionHints.put("\u2060/SX", res.getString(com.huawei.R.string.emotion_31));
            emotionHints.put("\u2060/:(", res.getString(com.huawei.R.string.emotion_32));
            emotionHints.put("\u2060/LH", res.getString(com.huawei.R.string.emotion_33));
            emotionHints.put("\u2060/FD", res.getString(com.huawei.R.string.emotion_34));
            emotionHints.put("\u2060/:?", res.getString(com.huawei.R.string.emotion_35));
            emotionHints.put("\u2060/SK", res.getString(com.huawei.R.string.emotion_36));
            emotionHints.put("\u2060/%S", res.getString(com.huawei.R.string.emotion_37));
            emotionHints.put("\u2060/YD", res.getString(com.huawei.R.string.emotion_38));
            emotionHints.put("\u2060/:\\", res.getString(com.huawei.R.string.emotion_39));
            emotionHints.put("\u2060/88", res.getString(com.huawei.R.string.emotion_40));
            emotionHints.put("\u2060/JC", res.getString(com.huawei.R.string.emotion_41));
            emotionHints.put("\u2060/ZG", res.getString(com.huawei.R.string.emotion_42));
            emotionHints.put("\u2060/CO", res.getString(com.huawei.R.string.emotion_43));
            emotionHints.put("\u2060/ZD", res.getString(com.huawei.R.string.emotion_44));
            emotionHints.put("\u2060/:{", res.getString(com.huawei.R.string.emotion_45));
            emotionHints.put("\u2060/BO", res.getString(com.huawei.R.string.emotion_46));
            emotionHints.put("\u2060/GI", res.getString(com.huawei.R.string.emotion_47));
            emotionHints.put("\u2060/ZB", res.getString(com.huawei.R.string.emotion_48));
            emotionHints.put("\u2060/BH", res.getString(com.huawei.R.string.emotion_49));
            emotionHints.put("\u2060/PI", res.getString(com.huawei.R.string.emotion_50));
            emotionHints.put("\u2060/MA", res.getString(com.huawei.R.string.emotion_51));
            emotionHints.put("\u2060/GO", res.getString(com.huawei.R.string.emotion_52));
            emotionHints.put("\u2060/@@", res.getString(com.huawei.R.string.emotion_53));
            emotionHints.put("\u2060/%@", res.getString(com.huawei.R.string.emotion_54));
            emotionHints.put("\u2060/DX", res.getString(com.huawei.R.string.emotion_55));
            emotionHints.put("\u2060/KF", res.getString(com.huawei.R.string.emotion_56));
            emotionHints.put("\u2060/XS", res.getString(com.huawei.R.string.emotion_57));
            emotionHints.put("\u2060/YH", res.getString(com.huawei.R.string.emotion_58));
            emotionHints.put("\u2060/HL", res.getString(com.huawei.R.string.emotion_59));
            emotionHints.put("\u2060/**", res.getString(com.huawei.R.string.emotion_60));
            emotionHints.put("\u2060/SU", res.getString(com.huawei.R.string.emotion_61));
            emotionHints.put("\u2060/MO", res.getString(com.huawei.R.string.emotion_62));
            emotionHints.put("\u2060/XY", res.getString(com.huawei.R.string.emotion_63));
            emotionHints.put("\u2060/YS", res.getString(com.huawei.R.string.emotion_64));
            emotionHints.put("\u2060/FF", res.getString(com.huawei.R.string.emotion_65));
            emotionHints.put("\u2060/KL", res.getString(com.huawei.R.string.emotion_66));
            emotionHints.put("\u2060/LW", res.getString(com.huawei.R.string.emotion_67));
            emotionHints.put("\u2060/XG", res.getString(com.huawei.R.string.emotion_68));
            emotionHints.put("\u2060/GB", res.getString(com.huawei.R.string.emotion_69));
            emotionHints.put("\u2060/CF", res.getString(com.huawei.R.string.emotion_70));
            emotionHints.put("\u2060/PG", res.getString(com.huawei.R.string.emotion_71));
            emotionHints.put("\u2060/SZ", res.getString(com.huawei.R.string.emotion_73));
            emotionHints.put("\u2060/DH", res.getString(com.huawei.R.string.emotion_74));
            emotionHints.put("\u2060/DS", res.getString(com.huawei.R.string.emotion_75));
            emotionHints.put("\u2060/DY", res.getString(com.huawei.R.string.emotion_76));
            emotionHints.put("\u2060/MI", res.getString(com.huawei.R.string.emotion_77));
            emotionHints.put("\u2060/YY", res.getString(com.huawei.R.string.emotion_78));
            emotionHints.put("\u2060/TQ", res.getString(com.huawei.R.string.emotion_79));
            emotionHints.put("\u2060/DP", res.getString(com.huawei.R.string.emotion_80));
            emotionHints.put("\u2060/KB", res.getString(com.huawei.R.string.emotion_81));
            emotionHints.put("\u2060/SA", res.getString(com.huawei.R.string.emotion_82));
            emotionHints.put("\u2060/GZ", res.getString(com.huawei.R.string.emotion_83));
            emotionHints.put("\u2060/NL", res.getString(com.huawei.R.string.emotion_84));
            emotionHints.put("\u2060/OK", res.getString(com.huawei.R.string.emotion_85));
            emotionHints.put("\u2060/SL", res.getString(com.huawei.R.string.emotion_86));
            emotionHints.put("\u2060/WS", res.getString(com.huawei.R.string.emotion_87));
            emotionHints.put("\u2060/JB", res.getString(com.huawei.R.string.emotion_88));
            emotionHints.put("\u2060/JJ", res.getString(com.huawei.R.string.emotion_89));
            emotionHints.put("\u2060/LP", res.getString(com.huawei.R.string.emotion_90));
        }
    }

    private EmotionDrawable() {
    }

    /**
     * Returns the number of tile slots, 89, which equals the length of every code table. It does
     * not drop when the strip fails to decode, so per-index lookups can still return null.
     */
    public static int getCount() {
        return drawables.length;
    }

    /**
     * The bounds check makes out-of-range indexes, including the -1 from a failed getIndex, return
     * null instead of throwing.
     */
    private static BitmapDrawable getEmotionDrawable(int i) {
        if (i < 0 || i >= drawables.length) {
            return null;
        }
        return drawables[i];
    }

    /**
     * Returns the cached tile's bitmap, the same one that every span made from that index draws.
     * Returns null for an out-of-range index or when the strip did not decode.
     */
    public static Bitmap getEmotionBitmap(int i) {
        if (i < 0 || i >= drawables.length) {
            return null;
        }
        BitmapDrawable b = drawables[i];
        if (b != null) {
            return b.getBitmap();
        }
        return null;
    }

    /**
     * Maps a code to its table position, or -1 if nothing matches, and null input throws from
     * indexOf. With the flag off it compares against the marker-free codes, so the marker is cut
     * first: the marker followed by /:) becomes /:) and returns 1. With the flag on, bracketed
     * codes match as given, so [~Kiss] returns 2.
     */
    static int getIndex(String str) {
        String[] strings = OLD_EMOTION_STRINGS;
        if (ContactLogic.getIns().getMyOtherInfo().isSupportNewEmotion()) {
            strings = EMOTION_STRINGS_NEW;
        }
        // Only a marker at position 0 triggers the cut. Everything up to and including the last
        // marker in the string is then dropped, so a run of leading markers goes too.
        if (str.indexOf("\u2060") == 0) {
            str = str.substring(str.lastIndexOf("\u2060") + 1);
        }
        // A linear scan over the chosen table, where the first equal entry gives the index.
        int count = strings.length;
        for (int i = 0; i < count; i++) {
            if (str.equals(strings[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps an index to text: the marker-prefixed code when the flag is off, the bracketed code
     * when it is on, and null outside 0 to 88. Passing the result back to getIndex returns the
     * same index, because getIndex strips the marker before comparing against the marker-free
     * table.
     */
    public static String getEmotionStr(int i) {
        String[] strings = EMOTION_STRINGS;
        if (ContactLogic.getIns().getMyOtherInfo().isSupportNewEmotion()) {
            strings = EMOTION_STRINGS_NEW;
        }
        if (i < 0 || i >= strings.length) {
            return null;
        }

        return strings[i];
    }

    /**
     * Returns "" for null or empty input and null when no key matches, so callers must handle both
     * results.
     */
    public static String getEmotionHint(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // Every marker is removed first so that bracketed keys match even when marker characters
        // are mixed into the text.
        String key = s.replace("\u2060","");
        String hint = emotionHints.get(key);
        // Old-style hint keys carry the leading marker character.
        if (hint == null) {
            hint = emotionHints.get("\u2060" + key);
        }
        return hint;
    }

    /**
     * Path from a code to a span. An unknown code gives index -1, which ends in the error log and
     * a null return below.
     */
    public static EmotionImageSpan getEmotionSpan(String str) {
        return getEmotionSpan(getIndex(str));
    }

    /**
     * Each call makes a new span, but around the shared cached drawable for that index.
     */
    private static EmotionImageSpan getEmotionSpan(int i) {
        Drawable d = getEmotionDrawable(i);
        if (d != null) {
            // 20 dp, converted to pixels by SizeUtil.dipToPx, sets the drawn size regardless of
            // the tile's own pixel size.
            int wh = SizeUtil.dipToPx(20.0F);
            // Bounds are set only while they are empty. Because the drawable is shared, the first
            // call fixes the size for all later spans from that tile, and a later change in wh
            // does not reach it.
            if (d.getBounds().isEmpty())d.setBounds(0, 0, wh, wh);
            return new EmotionImageSpan(d);
        }
        Logger.error("eSpaceApp",
                "can not find drawable, index = " + i);
        return null;
    }

    /**
     * Builds text whose whole length is covered by the emoticon image. Returns null when the index
     * has no code or no tile.
     */
    public static SpannableString getEmotionSpannableString(int emotionIndex) {
        // Text and image come from the same index, so the table order and the strip tile order
        // must stay aligned.
        String emotionText = EmotionDrawable.getEmotionStr(emotionIndex);
        EmotionImageSpan emotionSpan = EmotionDrawable.getEmotionSpan(emotionIndex);
        if (TextUtils.isEmpty(emotionText) || emotionSpan == null) {
            return null;
        }
        SpannableString ss = new SpannableString(emotionText);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed just before or after the code from being
        // pulled into the image span.
        ss.setSpan(emotionSpan, 0, emotionText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
