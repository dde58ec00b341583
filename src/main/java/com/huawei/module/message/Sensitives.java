package com.huawei.module.message;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;

/**
 * The sensitive words that the server gives: a message must not carry them, so they are masked
 * before it is sent.
 */
public final class Sensitives {
    private static final char MASK = '*';

    private Sensitives() {
    }

    public static boolean containSensitiveWords(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // Empty words are skipped, since every text contains "".
        for (String word : CommonVariables.getIns().getSensitiveContent()) {
            if (!TextUtils.isEmpty(word) && content.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each sensitive word becomes as many '*' as it has characters.
     */
    public static String sensitiveFilter(String content) {
        String filtered = content;
        for (String word : CommonVariables.getIns().getSensitiveContent()) {
            if (!TextUtils.isEmpty(word)) {
                StringBuilder mask = new StringBuilder();
                for (int i = 0; i < word.length(); i++) {
                    mask.append(MASK);
                }
                // The replace is literal and hits every occurrence. The word "abc" turns "abcxabc"
                // into "***x***", keeping the length.
                filtered = filtered.replace(word, mask.toString());
            }
        }
        return filtered;
    }
}
