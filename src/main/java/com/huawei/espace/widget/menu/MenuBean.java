package com.huawei.espace.widget.menu;

/**
 * One entry of a pop-up menu: its icon, its text and what a tap on it does.
 */
public class MenuBean implements IMenuBean {

    private int draw;

    private int text;

    private MenuListener onClickListener;

    /**
     * Told when the entry is tapped.
     */
    public interface MenuListener {
        /**
         * Gets the entry itself, so one listener can serve several entries.
         */
        void onClick(MenuBean menuBean);
    }

    @Override
    public void setDraw(int draw) {
        this.draw = draw;
    }

    public int getDraw() {
        return draw;
    }

    @Override
    public void setText(int text) {
        this.text = text;
    }

    public int getText() {
        return text;
    }

    @Override
    public void setOnClickListener(MenuListener menuListener) {
        this.onClickListener = menuListener;
    }

    public MenuListener getOnClickListener() {
        return onClickListener;
    }
}
