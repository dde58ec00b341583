package com.huawei.dispatcher;

/**
 * Takes the events of one kind that it knows.
 *
 * @param <T> the event
 */
public interface Consumer<T>
{
    /**
     * @return true when the event was handled here, false to leave it to the next consumer
     */
    boolean consume(T event);
}
