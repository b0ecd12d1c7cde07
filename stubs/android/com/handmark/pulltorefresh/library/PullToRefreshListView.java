/*
 * Stand-in for the pull-to-refresh library com.handmark.pulltorefresh.library
 * (PullToRefreshListView), written from its callers: a SwipeMenuListView that refreshes when
 * pulled at either end and reports when its last row has come into view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public class PullToRefreshListView extends PullToRefreshBase<SwipeMenuListView> {

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private boolean mLastItemVisible;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Reported once the scrolling stops with the last row shown.
                if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        // The library's pull-to-refresh list wraps a plain ListView; this stub returns a
        // SwipeMenuListView instead, so its rows can carry swipe menus.
        return new SwipeMenuListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        SwipeMenuListView list = getRefreshableView();
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
            return true;
        }
        View first = list.getChildAt(0);
        return list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        SwipeMenuListView list = getRefreshableView();
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
            return true;
        }
        int lastPosition = list.getCount() - 1;
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() >= lastPosition && last != null
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
