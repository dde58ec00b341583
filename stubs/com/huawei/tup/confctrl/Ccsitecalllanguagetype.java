// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * The language of a video terminal.
 */
public enum Ccsitecalllanguagetype {
    CC_sitecall_simpleChineseGB2312(0),
    CC_sitecall_simpleChineseHZ(1),
    CC_sitecall_english(2),
    CC_sitecall_complexChinese(3),
    CC_invalidLanguageType(255);

    private final int index;

    Ccsitecalllanguagetype(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static Ccsitecalllanguagetype getByIndex(int index) {
        for (Ccsitecalllanguagetype value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
