package com.huawei.ecs.mtk.base;

/**
 * Reads the characters of a string.
 */
public class CharInStream implements InStreamInterface
{
    private final String text_;
    private int pos_;

    public CharInStream(String text)
    {
        // A null text reads as empty, so eof is true at once.
        text_ = text == null ? "" : text;
    }

    @Override
    public int get()
    {
        // Returns the char widened to int, so -1 can mark the end.
        return eof() ? -1 : text_.charAt(pos_++);
    }

    @Override
    public int peek()
    {
        return eof() ? -1 : text_.charAt(pos_);
    }

    @Override
    public boolean eof()
    {
        return pos_ >= text_.length();
    }

    /**
     * Skips what is not a digit, then reads at most count digits as a number (0 when none).
     */
    public int readDigits(int count)
    {
        // Leading non-digits are skipped even when count is 0. readDigits(2) on "ab1234" gives 12
        // and leaves "34".
        while (!eof() && !Character.isDigit(text_.charAt(pos_)))
            ++pos_;
        int value = 0;
        for (int i = 0; i < count && !eof() && Character.isDigit(text_.charAt(pos_)); ++i)
            value = value * 10 + (text_.charAt(pos_++) - '0');
        return value;
    }
}
