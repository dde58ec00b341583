/*
 * Callbacks from a swipeable list: rows opening and closing in either direction, drag movement,
 * clicks on the front and back views, dismissed positions, choice mode starting, ending and
 * changing, and reaching the first or last item.
 */
package com.huawei.espace.module.email.widget.swipelistview;

public interface SwipeListViewListener
{
    public void onOpened(int position, boolean toRight);

    public void onClosed(int position, boolean fromRight);

    public void onListChanged();

    public void onMove(int position, float x);

    public void onStartOpen(int position, int action, boolean right);

    public void onStartClose(int position, boolean right);

    public void onClickFrontView(int position);

    public void onClickBackView(int position);

    public void onDismiss(int[] reverseSortedPositions);

    public void onChoiceStarted();

    public void onChoiceEnded();

    public void onFirstListItem();

    public void onLastListItem();

    public void onChoiceChanged(int position, boolean selected);

    /**
     * Returns an int so the listener can choose the swipe mode for each position.
     */
    public int onChangeSwipeMode(int position);
}
