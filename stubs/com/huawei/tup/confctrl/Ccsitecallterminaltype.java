// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * The line type of a video terminal.
 */
public enum Ccsitecallterminaltype {
    CC_isdnVideo(0),
    CC_v35(1),
    CC_e1(2),
    CC_h323(3),
    CC_phone(4),
    CC_4e1(5),
    CC_sip(6),
    CC_invalidTerminalType(255);

    private final int index;

    Ccsitecallterminaltype(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Gives the constant of this index, or null when no constant has it.
     */
    public static Ccsitecallterminaltype getByIndex(int index) {
        for (Ccsitecallterminaltype value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
