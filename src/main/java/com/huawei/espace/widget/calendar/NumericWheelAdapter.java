package com.huawei.espace.widget.calendar;

/**
 * The whole numbers from a minimum to a maximum, both included, each written with a format.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;

    private final int maxValue;

    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * @param format the String.format pattern of an item, for example "%02d"; null for plain
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // 0 to 59 gives 60 items; a maximum below the minimum gives a count below 1.
        return maxValue - minValue + 1;
    }

    @Override
    public int getItemInt(int index, int defaultValue) {
        // Indexes run from 0, so an item's value is minValue plus its index.
        if (index < 0 || index >= getItemsCount()) {
            return defaultValue;
        }
        return minValue + index;
    }

    @Override
    public String getItem(int index, String defaultValue) {
        if (index < 0 || index >= getItemsCount()) {
            return defaultValue;
        }
        int value = minValue + index;
        // String.format uses the default locale, so the digits follow that locale.
        return format == null ? Integer.toString(value) : String.format(format, value);
    }

    @Override
    public int getMaximumLength() {
        // Length of the widest item in characters: 0 to 23 with "%02d" gives 2; the last term
        // counts a negative minimum's sign and keeps the result at least 1.
        int length = Math.max(getItem(0, "").length(), getItem(getItemsCount() - 1, "").length());
        return Math.max(length, Integer.toString(Math.min(minValue, 0)).length());
    }
}
