/*
 * Stand-in for the swipe-menu part of the pull-to-refresh library
 * (com.handmark.pulltorefresh.library.SwipeMenuCreator), written from its callers: fills the menu
 * of one row; SwipeMenuListView calls it for each row it shows.
 */
package com.handmark.pulltorefresh.library;

public interface SwipeMenuCreator {

    public void create(SwipeMenu menu);
}
