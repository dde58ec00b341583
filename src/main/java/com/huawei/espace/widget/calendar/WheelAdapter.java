package com.huawei.espace.widget.calendar;

/**
 * WheelAdapter interface
 */
public interface WheelAdapter {
    /**
     * Returns the number of items in wheel
     * 
     * @return the number of items
     */
    public int getItemsCount();

    /**
     * Returns the Integer item value for wheel
     * 
     * @param index
     *            the item index
     * @param defaultValue
     *            the default value
     * @return the integer item value
     */
    public int getItemInt(int index, int defaultValue);
    
    /**
     * Returns the String item value for wheel
     * 
     * @param index
     *            the item index
     * @param defaultValue
     *            the default value
     * @return the string item value
     */
    public String getItem(int index, String defaultValue);

    /**
     * @return the maximum length of item text
     */
    public int getMaximumLength();
}
