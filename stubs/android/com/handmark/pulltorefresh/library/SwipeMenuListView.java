/*
 * Stand-in for the swipe-menu part of the pull-to-refresh library
 * (com.handmark.pulltorefresh.library.SwipeMenuListView), written from its callers: a ListView
 * whose rows, when a SwipeMenuCreator is set, slide left under a horizontal swipe to show the
 * row's menu items; tapping an item calls the OnMenuItemClickListener. One row is open at a time;
 * touching elsewhere closes it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private MenuRow mTouchRow;
    private int mStartOffset;
    private boolean mSwiping;
    private boolean mSwallow;
    private MenuRow mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * null: rows have no menu. Rows take the new creator when next shown.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
        closeOpenRow();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeOpenRow();
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void closeOpenRow() {
        if (mOpenRow != null) {
            mOpenRow.setOffset(0);
            mOpenRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            int position = pointToPosition((int) mDownX, (int) mDownY);
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            mTouchRow = child instanceof MenuRow && ((MenuRow) child).getMenuWidth() > 0 ? (MenuRow) child : null;
            mStartOffset = mTouchRow != null ? mTouchRow.offset : 0;
            // A touch anywhere but on the open row's menu only closes that row.
            boolean onOpenMenu = mOpenRow != null && mOpenRow == mTouchRow
                    && mDownX >= mOpenRow.getWidth() - mOpenRow.offset;
            if (mOpenRow != null && !onOpenMenu) {
                closeOpenRow();
                mSwallow = true;
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (mSwallow) {
            mSwallow = !end;
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            mTouchRow.setOffset((int) (mStartOffset - (ev.getX() - mDownX)));
            return true;
        }
        if (end && mSwiping) {
            mSwiping = false;
            boolean open = mTouchRow.offset > mTouchRow.getMenuWidth() / 2;
            // The row snaps open or shut at once, whereas the public swipe-menu list animates the
            // menu opening and closing.
            mTouchRow.setOffset(open ? mTouchRow.getMenuWidth() : 0);
            mOpenRow = open ? mTouchRow : null;
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * True once the finger has moved sideways more than up or down on a row with a menu.
     */
    private boolean startsSwipe(MotionEvent ev) {
        if (mSwiping) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mTouchRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mSwiping = true;
            // The list drops its own press and scroll handling of this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mSwiping;
    }

    public interface OnMenuItemClickListener {
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * A row: the adapter's view, with the menu laid out past its right edge; both shift left by
     * offset pixels.
     */
    private class MenuRow extends ViewGroup {
        private View content;
        private final LinearLayout menuView;
        private int position;
        private int offset;

        MenuRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            addView(menuView);
        }

        void setContent(View view) {
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        void setMenu(final SwipeMenu menu) {
            menuView.removeAllViews();
            if (menu == null) {
                return;
            }
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView itemView = new TextView(getContext());
                itemView.setGravity(Gravity.CENTER);
                itemView.setBackground(item.getBackground());
                itemView.setText(item.getTitle());
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                itemView.setTextColor(item.getTitleColor());
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener != null) {
                            // The listener's boolean result is ignored and the row always closes,
                            // unlike the public swipe-menu list, which keeps the menu open when
                            // the listener returns true.
                            mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                        closeOpenRow();
                    }
                });
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }

        int getMenuWidth() {
            return menuView.getMeasuredWidth();
        }

        void setOffset(int newOffset) {
            offset = Math.max(0, Math.min(newOffset, getMenuWidth()));
            content.setTranslationX(-offset);
            menuView.setTranslationX(-offset);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : heightMeasureSpec;
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    /**
     * Wraps the caller's adapter so each row gets its menu from the creator.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            if (row == mOpenRow) {
                mOpenRow = null;
            }
            row.setContent(adapter.getView(position, row.content, parent));
            row.position = position;
            SwipeMenu menu = null;
            if (mMenuCreator != null) {
                menu = new SwipeMenu();
                menu.setViewType(adapter.getItemViewType(position));
                mMenuCreator.create(menu);
            }
            row.setMenu(menu);
            row.setOffset(0);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
