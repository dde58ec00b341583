/*
 * A LogRecord that swallows all output: each print method returns this same instance without
 * touching a buffer, end and println do nothing, isEmpty always answers true and isLoggable false,
 * and the text forms are empty. Callers can keep chaining calls on it exactly as on a live record.
 */
package com.huawei.ecs.mtk.log;

class LogRecordNOP extends LogRecord
{
    private static final String S_EMPTY = "";

    LogRecordNOP()
    {
    }

    /**
     * Answering true also makes the inherited p(Collection) a no-op, since that method only prints
     * when the record is not empty.
     */
    @Override
    public boolean isEmpty()
    {
        return true;
    }

    @Override
    public boolean isLoggable()
    {
        return false;
    }

    @Override
    public LogRecord nl()
    {
        return this;
    }

    @Override
    public <T> LogRecord p(T t)
    {
        return this;
    }

    @Override
    public LogRecord p(Throwable t)
    {
        return this;
    }

    @Override
    public LogRecord p(byte[] arr)
    {
        return this;
    }

    @Override
    public LogRecord p(byte[] arr, int len)
    {
        return this;
    }

    @Override
    public LogRecord p(byte[] arr, int offset, int len)
    {
        return this;
    }

    @Override
    public <T> LogRecord p(T[] arr)
    {
        return this;
    }

    @Override
    public LogRecord pHex(int val, int len)
    {
        return this;
    }

    @Override
    public <K, V> LogRecord p(K k, V v)
    {
        return this;
    }

    @Override
    public <T> LogRecord a(T t)
    {
        return this;
    }

    @Override
    public LogRecord p()
    {
        return this;
    }

    @Override
    public <T> LogRecord pr(T t)
    {
        return this;
    }

    @Override
    public void end()
    {
    }

    @Override
    public void println()
    {
    }

    /**
     * Returning empty strings means the base formatting, which reads option_ and log_, is never
     * reached.
     */
    @Override
    public String head()
    {
        return S_EMPTY;
    }

    @Override
    public String body()
    {
        return S_EMPTY;
    }

    @Override
    public String toString()
    {
        return S_EMPTY;
    }
}
