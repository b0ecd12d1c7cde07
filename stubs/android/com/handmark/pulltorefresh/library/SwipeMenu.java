/*
 * Stand-in for the swipe-menu part of the pull-to-refresh library
 * (com.handmark.pulltorefresh.library.SwipeMenu), written from its callers: the items revealed
 * when a row is swiped, for a row of the given adapter view type.
 */
package com.handmark.pulltorefresh.library;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();
    private int mViewType;

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    /**
     * The adapter's getItemViewType of the row this menu belongs to.
     */
    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }
}
