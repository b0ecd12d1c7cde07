/*
 * Extends ListView with a pull-down header that starts a refresh and a footer bar that loads more
 * items. initView must run after setHasHeader and setHasFooter, because it builds the PullHeadView
 * and LoadAndRetryBar from those flags and registers the list as its own scroll listener. Touch
 * handling moves mState from STATE_NORMAL to STATE_READY when the first row sits at the top. It
 * moves to STATE_PULL once a downward drag passes the touch slop, and to STATE_UPDATING when a
 * release far enough calls OnRefreshListener. onScroll calls OnClickFootViewListener when the last
 * item shows, and the caller re-arms loading through setFootViewAddMore.
 */
package cn.com.obvizo.dasheng.ui.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 此类继承于 ListView 重写Touch相关的方法，实现下拉显示更多
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener, PullHeadView.OnStateListerer {
    /**
     * Means no pointer is tracked; set on ACTION_UP and ACTION_CANCEL so ACTION_MOVE is ignored
     * until the next ACTION_DOWN sets a real id.
     */
    private static final int INVALID_POINTER_ID = -1;
    private static final int STATE_NORMAL = 0;// 收起,默认状态
    private static final int STATE_READY = 1;// 下拉,初始高度还没超过
    private static final int STATE_PULL = 2;// 已经超过初始高度
    private static final int STATE_UPDATING = 3;// 刷新中
    /**
     * Receives onRefresh when update starts a refresh, which happens after a pull release or from
     * startUpdateImmediate, and also from the public onRefresh.
     */
    private OnRefreshListener mOnRefreshListener;

    /**
     * 底部显示更多加载条
     */
    private LoadAndRetryBar mFootView;
    /**
     * 标记是否还有更多数据待加载
     */
    private boolean hasMoreData = true;
    /**
     * 标记滚动加载字段
     */
    private boolean isCanLoadMore = true;
    /**
     * 标记是否有头部
     */
    private boolean hasHeader;
    /**
     * 标记是否有底部
     */
    private boolean hasFooter;
    /**
     * 滚动加载监听器
     */
    private OnClickFootViewListener mFootViewListener;

    /**
     * Created only by initView when hasHeader is true and null otherwise, so setHeaderHeight,
     * update and startUpdateImmediate need a header to have been built.
     */
    private PullHeadView mListHeaderView;
    /**
     * Holds one of the STATE_ constants; setState writes it from outside and onReset sets it back
     * to STATE_NORMAL.
     */
    private int mState;
    /**
     * Scaled touch slop in pixels, read in initView only when there is a header; a downward drag
     * shorter than this does not start a pull.
     */
    private int mTouchSlop;
    /**
     * Set by setFootViewAddMore after a failed load; it lets a footer tap start a retry even in
     * auto-loading mode.
     */
    private boolean isNeedRetry = false;
    /**
     * When true, reaching the end of the list starts a load in onScroll; when false, only a footer
     * tap does.
     */
    private boolean isAutoLoading = true;
    private Context mContext;
    /**
     * Y of the tracked pointer at the last event used as a baseline; drag distances are measured
     * from it.
     */
    private float mLastY;
    /**
     * True while the list is dragged or flinging, false once the scroll state is idle.
     */
    private boolean isBusy = false;
    private startListener mListener;
    private OnScrollPositionListener mScrollPositionListener;
    /**
     * Id of the pointer whose Y drives the pull, so a second finger can take over without the
     * header jumping.
     */
    private int mActivePointerId;
    /**
     * xLast, yLast and the two distance sums are kept by onInterceptTouchEvent from ACTION_DOWN
     * on, and together decide isIntercept.
     */
    private float xLast;
    private float yLast;
    private float xDistance;
    private float yDistance;
    /**
     * True once the current gesture has moved more in X than in Y. Then dispatchTouchEvent skips
     * its pull handling and onTouchEvent runs its own copy of it instead.
     */
    private boolean isIntercept = false;

    /**
     * Each constructor only stores the context; the header and footer are not built until initView
     * is called.
     */
    public PullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public PullRefreshListView(Context context) {
        super(context);
        this.mContext = context;
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Builds the optional header and footer from hasHeader and hasFooter, so those flags must be
     * set first.
     */
    public void initView() {
        if (hasHeader) {
            mListHeaderView = new PullHeadView(mContext);
            mListHeaderView.setStateListener(this);
            setHeaderDividersEnabled(false);
            setFooterDividersEnabled(false);
            // Added with no data and as not selectable, so the header takes adapter position 0
            // without acting as a clickable item.
            addHeaderView(mListHeaderView, null, false);
            mState = STATE_NORMAL;// 收起,默认状态

            ViewConfiguration conf = ViewConfiguration.get(mContext);
            mTouchSlop = conf.getScaledTouchSlop();
        }
        if (hasFooter) {
            mFootView = new LoadAndRetryBar(mContext);
            // A tap loads only in manual mode or after a failure; in auto mode without an error
            // the tap does nothing, because onScroll starts loads instead.
            mFootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNeedRetry || !isAutoLoading) {
                        // With no more data the bar keeps its current look, but the listener below
                        // is still called.
                        if (hasMoreData) {
                            mFootView.showLoadingBar();
                        }
                        if (mFootViewListener != null) {
                            mFootViewListener.onClickFootView();
                        }
                        // Stops onScroll from starting another load until setFootViewAddMore sets
                        // this back to true.
                        isCanLoadMore = false;
                    }
                }
            });
            addFooterView(mFootView);
        }

        // Registered on ListView directly; outside listeners go through
        // setOnScrollPositionListener and are called from onScroll and onScrollStateChanged.
        super.setOnScrollListener(this);
    }

    /**
     * Runs the pull state machine before normal dispatch for vertical gestures when a header
     * exists. While the header is being stretched it returns true without passing the event on, so
     * rows neither scroll nor get pressed. An IllegalArgumentException, which MotionEvent raises
     * for a pointer index that is out of range, makes it return false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = true;
        try {
            if (isIntercept) { // 如果是横向移动，不处理下拉
                ret = super.dispatchTouchEvent(ev);
            } else {
                if (hasHeader) {
                    // While refreshing, touches go straight to the list, so it scrolls normally
                    // and no new pull can start.
                    if (mState == STATE_UPDATING) {
                        return super.dispatchTouchEvent(ev);
                    }
                    int action = MotionEventCompat.getActionMasked(ev);
                    switch (action) {
                        case MotionEvent.ACTION_DOWN: {
                            // 拿到触点ID
                            mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                            mLastY = ev.getY();
                            // Sets STATE_READY when the first row is flush with the top; otherwise
                            // mState is left unchanged.
                            isFirstViewTop();
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            mActivePointerId = INVALID_POINTER_ID;
                            // 离开的时候所有的触摸事件全部清空,重设状态
                            if (mState == STATE_PULL) {
                                // Release during a pull either starts the refresh or resets the
                                // header, depending on PullHeadView.isUpdateNeeded.
                                update();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (mActivePointerId == INVALID_POINTER_ID) {
                                break;
                            }
                            // A gesture that began lower in the list can become ready once it
                            // scrolls back to the top.
                            if (mState == STATE_NORMAL) {
                                isFirstViewTop();
                            }
                            if (mState == STATE_READY) {
                                final int activePointerId = mActivePointerId;
                                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                                final float y = MotionEventCompat.getY(ev, pointerIndex);
                                // A positive diff means the finger moved down. mLastY is kept on a
                                // small move, so small moves add up. Example: mLastY 100, slop 24,
                                // y 130 gives diff 30 and STATE_PULL.
                                final int diff = (int) (y - mLastY);
                                // 针对向下拉动事件才处理
                                if (diff > 0) {
                                    // 滑动超过一定距离改变状态为正在滑动状态
                                    if (diff < mTouchSlop) {
                                        mState = STATE_NORMAL;
                                    } else {
                                        mLastY = y;
                                        mState = STATE_PULL;
                                        // 清空子View的的触摸事件
                                        ev.setAction(MotionEvent.ACTION_CANCEL);
                                        // The same event then reaches the pull branch below with
                                        // diff 0, because mLastY was just set to y, so the header
                                        // does not jump.
                                        super.dispatchTouchEvent(ev);
                                    }
                                } else {
                                    // An upward or zero move resets the baseline and returns to
                                    // normal, so the list scrolls as usual.
                                    mLastY = y;
                                    mState = STATE_NORMAL;
                                }
                            }
                            // 滑动的时候动态改变HeaderView的状态
                            if (mState == STATE_PULL) {
                                final int activePointerId = mActivePointerId;
                                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                                final float y = MotionEventCompat.getY(ev, pointerIndex);
                                // The header grows by 4/9 of the finger movement. Example: a 200
                                // px header and a 45 px downward move give mu 180/9 = 20 and
                                // height 220. Integer division means moves under 3 px change
                                // nothing.
                                final int diff = (int) (y - mLastY);
                                mLastY = y;
                                int height = mListHeaderView.getHeight();
                                int mu = diff * 4;
                                mu = mu / 9;
                                int h = height + mu;
                                setHeaderHeight(h);
                                // Returns without calling super, so the list does not scroll while
                                // the header is stretched.
                                return ret;
                            }
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN: {
                            // 新加入的触点的索引
                            final int index = MotionEventCompat.getActionIndex(ev);
                            final float y = MotionEventCompat.getY(ev, index);
                            mLastY = y;
                            // 尾部触点ID
                            mActivePointerId = MotionEventCompat.getPointerId(ev, index);
                            break;
                        }
                        case MotionEventCompat.ACTION_POINTER_UP:
                            onSecondaryPointerUp(ev);
                            break;
                    }
                }
                // Every path that did not return reaches ListView here, including moves in the
                // normal and ready states.
                ret = super.dispatchTouchEvent(ev);
            }
        } catch (IllegalArgumentException ex) {
            ret = false;
        }
        return ret;
    }

    /**
     * For gestures that onInterceptTouchEvent marked horizontal, runs a variant of the pull state
     * machine. It calls super.onTouchEvent instead of dispatch and has no exception handling. For
     * other gestures it behaves like ListView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = true;
        if (!isIntercept) {
            ret = super.onTouchEvent(ev);
        } else {
            if (hasHeader) {
                if (mState == STATE_UPDATING) {
                    return super.onTouchEvent(ev);
                }

                int action = MotionEventCompat.getActionMasked(ev);
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        // 拿到触点ID
                        mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                        mLastY = ev.getY();
                        isFirstViewTop();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mActivePointerId = INVALID_POINTER_ID;
                        // 离开的时候所有的触摸事件全部清空,重设状态
                        if (mState == STATE_PULL) {
                            update();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mActivePointerId == INVALID_POINTER_ID) {
                            break;
                        }
                        if (mState == STATE_NORMAL) {
                            isFirstViewTop();
                        }
                        if (mState == STATE_READY) {
                            final int activePointerId = mActivePointerId;
                            final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                            final float y = MotionEventCompat.getY(ev, pointerIndex);
                            final int diff = (int) (y - mLastY);
                            // Here mLastY moves on every ready-state event, so small downward
                            // steps do not add up the way they do in dispatchTouchEvent.
                            mLastY = y;
                            // 针对向下拉动事件才处理
                            if (diff > 0) {
                                // 滑动超过一定距离改变状态为正在滑动状态
                                if (Math.abs(y) < mTouchSlop) {
                                    mState = STATE_NORMAL;
                                } else {
                                    mState = STATE_PULL;
                                    // 清空子View的的触摸事件
                                    ev.setAction(MotionEvent.ACTION_CANCEL);
                                    super.onTouchEvent(ev);
                                }
                            } else {
                                mState = STATE_NORMAL;
                            }
                        }
                        // 滑动的时候动态改变HeaderView的状态
                        if (mState == STATE_PULL) {
                            final int activePointerId = mActivePointerId;
                            final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                            final float y = MotionEventCompat.getY(ev, pointerIndex);
                            final int diff = (int) (y - mLastY);
                            mLastY = y;
                            int height = mListHeaderView.getHeight();
                            int mu = diff * 4;
                            mu = mu / 9;
                            int h = height + mu;
                            setHeaderHeight(h);
                            // Returns true without calling super, so the list itself stays still
                            // during the pull.
                            return ret;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        // 新加入的触点的索引
                        final int index = MotionEventCompat.getActionIndex(ev);
                        final float y = MotionEventCompat.getY(ev, index);
                        mLastY = y;
                        // 尾部触点ID
                        mActivePointerId = MotionEventCompat.getPointerId(ev, index);
                        break;
                    }
                    case MotionEventCompat.ACTION_POINTER_UP:
                        onSecondaryPointerUp(ev);
                        break;
                }
            }
            ret = super.onTouchEvent(ev);
        }
        return ret;
    }

    /**
     * When the tracked finger lifts while another is down, tracking moves to index 1 if the lifted
     * finger was index 0, otherwise to index 0. Lifting any other finger changes nothing.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        // 抬起的触点的索引
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == mActivePointerId) {
            // 抬起的是当前触点时，改用另一个触点
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastY = MotionEventCompat.getY(ev, newPointerIndex);
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    private void setHeaderHeight(int height) {
        mListHeaderView.setHeaderHeight(height);
    }

    /**
     * 判断当前第一个可见的子View是否是第一个View并且顶部为0
     */
    private boolean isFirstViewTop() {
        // Returns true when the list has no children, or when adapter position 0 is the first
        // child and its top is at 0. Only the non-empty case sets STATE_READY; an empty list
        // returns true and leaves mState alone. Every caller ignores the return value and relies
        // on that state change.
        boolean result = false;
        int count = this.getChildCount();
        if (count == 0)
            result = true;
        else {
            int firstVisiblePos = getFirstVisiblePosition();
            View firstVisiView = getChildAt(0);
            if (firstVisiView.getTop() == 0 && firstVisiblePos == 0)
                result = true;

            if (result) {
                mState = STATE_READY;
            }
        }
        return result;
    }

    /**
     * 刷新完成,该方法由开发人员手动调用
     */
    public void onRefreshComplete(boolean isSuccess) {
        // Resets the header only while a refresh is running. mState is not changed here; it stays
        // STATE_UPDATING until onReset or setState changes it.
        if (mListHeaderView != null && mState == STATE_UPDATING) {
            mListHeaderView.reset(0);
        }
    }

    /**
     * 设置状态,该方法由开发人员手动调用
     */
    public void setState(int state) {
        // Stores any int without checking it against the STATE_ constants.
        mState = state;
    }

    /**
     * 刷新的具体逻辑,该方法不由开发人员手动调用
     */
    private void update() {
        // If PullHeadView reports it was pulled far enough, it shows the updating header, enters
        // STATE_UPDATING and notifies the refresh listener. Otherwise it resets the header to
        // height 0.
        if (mListHeaderView.isUpdateNeeded()) {
            mListHeaderView.startUpdate();
            mState = STATE_UPDATING;
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        } else {
            mListHeaderView.reset(0);
        }
    }

    @Override
    public void onReset() {
        // Callback registered with the header in initView; apart from setState, it is the only way
        // back to STATE_NORMAL after a refresh.
        mState = STATE_NORMAL;
    }

    /**
     * Starts auto loading when no item remains below the visible ones, then always forwards the
     * event to mScrollPositionListener.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (hasFooter) {
            // 判断是否加载更多
            int mRemainItem = totalItemCount - firstVisibleItem - visibleItemCount;
            if ((mRemainItem) == 0 && totalItemCount != 0 && isCanLoadMore && hasMoreData && hasFooter && isAutoLoading) {// 最后一个可见
                if (mFootViewListener != null) {
                    mFootViewListener.onClickFootView(); // 自己添加加载条目
                }
                isCanLoadMore = false;
            }
        }
        if (mScrollPositionListener != null) {
            mScrollPositionListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Keeps isBusy up to date. When scrolling stops, it reports each visible row to startListener
     * with its data position, skipping the first header.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scollState) {
        switch (scollState) {
            case OnScrollListener.SCROLL_STATE_FLING:
                isBusy = true;
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                isBusy = false;

                int children = getChildCount();
                int first = getFirstVisiblePosition();
                int nHeadCount = getHeaderViewsCount();
                for (int i = 0; i < children; i++) {
                    // Subtracts the header count from the adapter position. Example: one header,
                    // first visible 0, five children: i=0 gives -1 and is skipped, and i=1 to 4
                    // give 0 to 3.
                    int nRealPosition = first - nHeadCount + i;
                    if (nHeadCount > 0 && nRealPosition == -nHeadCount) { // 跳过第一个头部
                        continue;
                    }
                    if (nRealPosition < getCount()) {
                        if (mListener != null) {
                            mListener.serListViewBusy(nRealPosition, i);
                        }
                    } else {
                        // Returning here also skips the mScrollPositionListener call at the end
                        // for this state change.
                        return;
                    }
                }
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isBusy = true;
                break;
        }

        if (mScrollPositionListener != null) {
            mScrollPositionListener.onScrollStateChanged(view, scollState);
        }
    }

    /**
     * 设置刷新数据的监听器
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        mOnRefreshListener = refreshListener;
    }

    /**
     * 设置滚动到底部加载的监听器
     */
    public void setOnClickFootViewListener(OnClickFootViewListener footListener) {
        this.mFootViewListener = footListener;
    }

    /**
     * 获取加载更多条
     */
    public LoadAndRetryBar getFootView() {
        return mFootView;
    }

    /**
     * 设置加载更多条
     */
    public void setmFootView(LoadAndRetryBar mFootView) {
        // Only swaps the reference; a bar already added as footer stays in the list.
        this.mFootView = mFootView;
    }

    /**
     * 判断是否还有数据
     */
    public boolean isHasMoreData() {
        return hasMoreData;
    }

    /**
     * 设置是否还有数据字段
     */
    public void setHasMoreData(boolean hasMoreData) {
        // Does not change the footer's look; setFootViewAddMore and setAutoLoading read this flag
        // later.
        this.hasMoreData = hasMoreData;
    }

    /**
     * 获取是否有header
     */
    public boolean isHasHeader() {
        return hasHeader;
    }

    /**
     * 设置是否有header
     */
    public void setHasHeader(boolean hasHeader) {
        // Read by initView to build the header and by the touch handlers on every event, so it
        // should match what initView built.
        this.hasHeader = hasHeader;
    }

    /**
     * 获取是否有footer
     */
    public boolean isHasFooter() {
        return hasFooter;
    }

    /**
     * 设置是否有footer
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    /**
     * 判断是否有正在滚动
     */
    public boolean isBusy() {
        return isBusy;
    }

    /**
     * 设置加载条为加载中样式
     */
    public void setFootViewLoading() {
        // Needs a footer bar, which exists only after initView with hasFooter or after
        // setmFootView.
        mFootView.showLoadingBar();
    }

    /**
     * 进行刷新
     */
    public void onRefresh() {
        // Calls the listener without changing the header or mState, unlike startUpdateImmediate.
        if (mOnRefreshListener != null && hasHeader) {
            mOnRefreshListener.onRefresh();
        }
    }

    /**
     * 设置加载条目为展示加载中样式
     */
    public void setFootViewAddMore() {
        // Re-arms loading, re-adds the bar when no footer is present, then removes it again when
        // no more data exists. In that case the list ends without a footer.
        isCanLoadMore = true;
        if (getFooterViewsCount() <= 0) {
            addFooterView(mFootView, null, false);
        }
        if (!hasMoreData) {// 已经达最大限制了,去掉条目
            try {
                removeFooterView(mFootView);
            } catch (Exception e) {
                // A failed removal is only printed, so the caller is not interrupted.
                e.printStackTrace();
            }
        }
    }

    public void clearFooterView() {
        if (mFootView != null) {
            this.removeFooterView(mFootView);
        }
    }

    /**
     *
     * @param isAutoLoading 是否自动加载
     * @param hasMoreData 是否有数据
     * @param isNeedRetry 是否需要重新加载
     */
    public void setFootViewAddMore(final boolean isAutoLoading, final boolean hasMoreData, final boolean isNeedRetry) {
        // After a load, stores the three flags and sets the bar's look. Retry wins over
        // no-more-data, which wins over the loading or manual look. Loading is re-armed except
        // after a failure, where only a footer tap can start the next load.
        isCanLoadMore = true;
        this.hasMoreData = hasMoreData;
        this.isNeedRetry = isNeedRetry;
        this.isAutoLoading = isAutoLoading;
        if (getFooterViewsCount() <= 0) {
            addFooterView(mFootView, null, false);
        }
        if (isNeedRetry) {
            // 加载出错了,
            mFootView.setErrorMsg();
            isCanLoadMore = false;
        } else if (!hasMoreData) {
            // 没有数据了
            try {
                mFootView.showComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (hasMoreData) {
            // 有数据
            if (!isAutoLoading) { // 手动加载模式
                mFootView.showManualMessage();
            } else { // 自动加载模式
                mFootView.showLoadingBar();
            }
            if (getFooterViewsCount() <= 0) {
                addFooterView(mFootView, null, false);
            }
        }
    }

    /**
     * 设置滚动停止时回调各可见条目的监听器
     */
    public void setSartListener(startListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Called once per visible row when scrolling stops, with the data position and the child
     * index.
     */
    public interface startListener {
        /**
         *
         * @param nRealPosition 真实的位置
         * @param nChild 子View的索引
         */
        void serListViewBusy(int nRealPosition, int nChild);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Consumes every trackball event without passing it to ListView, so the trackball neither
        // scrolls nor moves the selection.
        return true;
    }

    public boolean isAutoLoading() {
        return isAutoLoading;
    }

    /**
     * Updates the bar's look only when more data exists; with no more data the current look stays.
     */
    public void setAutoLoading(boolean isAutoLoading) {
        this.isAutoLoading = isAutoLoading;
        if (hasMoreData) {
            if (isAutoLoading) { // 自动加载模式
                mFootView.showLoadingBar();
            } else {
                mFootView.showManualMessage();
            }
        }
    }

    /**
     * 直接进行刷新
     */
    public void startUpdateImmediate() {
        // Scrolls to the top, moves the header to its updating height, then runs update. That
        // refresh path is the same one a pull takes. Ignored while a refresh is already running.
        if (mState != STATE_UPDATING) {
            setSelectionFromTop(0, 0);
            mListHeaderView.moveToUpdateHeight();
            update();
        }
    }

    /**
     * 设置列表数据，展示加载中
     */
    public void showLoadingMore() {
        mFootView.showLoadingBar();
    }

    /**
     * Called on a footer tap or when scrolling reaches the end in auto mode; the caller loads and
     * then reports back through setFootViewAddMore.
     */
    public interface OnClickFootViewListener {
        void onClickFootView();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnScrollPositionListener {
        /**
         * 滚动时回调
         */
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        /**
         * 滚动状态变化时回调
         */
        void onScrollStateChanged(AbsListView view, int scollState);
    }

    public OnScrollPositionListener getOnScrollPositionListener() {
        return mScrollPositionListener;
    }

    public void setOnScrollPositionListener(OnScrollPositionListener mScrollPositionListener) {
        this.mScrollPositionListener = mScrollPositionListener;
    }

    /**
     * Removes the footer and header and detaches all children in layout; the fields still point to
     * the removed views.
     */
    public void Clear() {
        if (mFootView != null) {
            this.removeFooterView(mFootView);
        }
        if (mListHeaderView != null) {
            this.removeHeaderView(mListHeaderView);
        }
        this.removeAllViewsInLayout();
    }

    /**
     * Classifies the gesture by summing absolute X and Y movement since ACTION_DOWN. isIntercept
     * is not cleared on ACTION_DOWN; it keeps its value until a move here sets it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN falls through to default, so ListView still sees the down event and
                // sets up its own touch state.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
            default:
                result = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX(); // 当前x
                final float curY = ev.getY(); // 当前y
                // Example: moves of (10,3) and then (4,12) give sums of 14 and 15, so the gesture
                // counts as horizontal after the first move and vertical after the second.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if (xDistance > yDistance) {
                    // break skips super, so the list does not intercept while the gesture is
                    // mostly horizontal.
                    isIntercept = true;
                    break;
                } else {
                    isIntercept = false;
                    result = super.onInterceptTouchEvent(ev);
                    break;
                }
        }
        return result;
    }
}
