/*
 * Drives a pull-to-refresh header whose measured height is always mHeight, with its single child
 * pinned to the bottom. The owner resizes it through setHeaderHeight and asks isUpdateNeeded when
 * the drag ends. It then calls startUpdate to settle at the refresh height, and reset to collapse
 * to zero once work is done. Both moves run on a CloseTimer that eases the height over at most 350
 * ms. A nextState other than INVALID_STATE passed to reset makes the finish call the listener's
 * onReset.
 */
package cn.com.obvizo.dasheng.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.com.syratia.jiahaoyou.R;

/**
 * 下拉刷新头部布局
 */
public class PullHeadView extends ViewGroup {

    /**
     * startUpdate sets READY, and the next height change sets ON_GOING. reset turns ON_GOING into
     * FINISH, and height 0 returns the status to IDLE.
     */
    private static final int UPDATING_IDLE = 0;
    private static final int UPDATING_READY = 1;
    private static final int UPDATING_ON_GOING = 2;
    private static final int UPDATING_FINISH = 3;


    private static final int MAX_PULL_HEIGHT_DP = 120;
    private static final int MAX_DURATION = 350;
    private static final int INVALID_STATE = -1;

    private static final int MAX_UPDATE_HEIGHT = 50;


    private static final int IMG_BOTTOM = 20;
    private OnStateListerer mListener;



    public interface OnStateListerer {

        void onReset();
    }


    //动画差值器
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            // Cubic ease-out that starts fast and slows to a stop: t 0 gives 0, 0.5 gives 0.875,
            // and 1 gives 1.
            t -= 1.0f;
            return t * t * t + 1.0f;
        }
    };


    private int mMaxPullHeight;//下拉最大的高度

    private int mUpdateHeight;//刷新时显示的高度

    private int mHeight;//头部已经下拉的高度

    private boolean mImediateUpdate = false;//是否立即更新刷新界面，不管头部下拉高度

    private CloseTimer mUpdateTimer, mResettimer;

    private int[] mRefreshImg = {R.drawable.progressbar_black};//刷新动画图片资源id

    /**
     * Each tick sets mInitHeight minus an eased share of mDistance, and the finish lands on
     * mInitHeight - mDistance.
     */
    private int mInitHeight;
    private int mDistance;

    private int mNextState = INVALID_STATE;

    private int mUpdatingStatus = UPDATING_IDLE;


    //下拉刷新图标和滚动条
    private ImageView mIvArrow;
    private ProgressBar mProgressBar;


    public PullHeadView(Context context) {
        super(context);
        initView(context);
    }

    public PullHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        // Converts dp to pixels, rounded; at density 2.0 this gives a 240 px cap and a 100 px
        // refresh height.
        mMaxPullHeight = (int) (context.getResources().getDisplayMetrics().density * MAX_PULL_HEIGHT_DP + 0.5f);
        mUpdateHeight = (int) (context.getResources().getDisplayMetrics().density * MAX_UPDATE_HEIGHT + 0.5f);

        LayoutInflater.from(context).inflate(R.layout.layout_pull_head, this, true);

        mIvArrow = (ImageView)findViewById(R.id.imageview_refresh);
        mProgressBar = (ProgressBar)findViewById(R.id.loading_progress);
    }

    public void setStateListener(OnStateListerer listener){
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View view = getChildView();
        if (view != null) {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            int totalHeight = getMeasuredHeight();
            // Bottom alignment means a short header shows only the child's lower part.
            view.layout(0, totalHeight - height, width, totalHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mHeight < 0) {
            mHeight = 0;
        }
        // The height ignores the spec, so only setHeaderHeight plus requestLayout resizes the
        // header. The child keeps its natural size.
        setMeasuredDimension(width, mHeight);
        View view = getChildView();
        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    /**
     * 开始动画下拉到刷新界面
     */
    public void startUpdate() {
        mUpdatingStatus = UPDATING_READY;

        mInitHeight = mHeight;
        // Travels down to the refresh height, or all the way to 0 when the header is shorter than
        // that. With a 100 px refresh height, 180 px moves 80 px in 240 ms, while 60 px collapses
        // in 180 ms.
        mDistance = mInitHeight - mUpdateHeight;
        if (mDistance < 0) {
            mDistance = mInitHeight;
        }
        int duration = mDistance * 3;
        if (duration > MAX_DURATION) {
            duration = MAX_DURATION;
        }
        mUpdateTimer = new CloseTimer(duration);
        mUpdateTimer.startTimer();
    }

    /**
     * 刷新完毕,重置刷新界面
     * @param nextState ，INVALID_STATE,mListener的onReset方法不会调用
     */
    public void reset(int nextState) {
        if (mUpdatingStatus == UPDATING_ON_GOING) {
            mUpdatingStatus = UPDATING_FINISH;
        }
        mInitHeight = mHeight;
        mDistance = mInitHeight;

        // Takes 4 ms per pixel, capped at 350 ms; for example, 50 px takes 200 ms.
        int duration = mDistance * 4;
        if (duration > MAX_DURATION) {
            duration = MAX_DURATION;
        }
        mNextState = nextState;
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
        }
        mResettimer = new CloseTimer(duration);
        mResettimer.startTimer();
    }

    public boolean isUpdateNeeded() {
        // The flag set by moveToUpdateHeight answers true once and is then cleared.
        if (mImediateUpdate) {
            mImediateUpdate = false;
            return true;
        }

        int distance = mHeight - mUpdateHeight;
        if (distance >= 0) {
            return true;
        }
        return false;
    }

    /**
     * 设置头部高度，从正常到刷新界面的过渡，这里不直接显示刷新界面
     */
    public void moveToUpdateHeight() {
        setHeaderHeight(mUpdateHeight);
        mImediateUpdate = true;
    }

    private class CloseTimer extends CountDownTimer {

        private static final int COUNT_DOWN_INTERVAL = 15;
        private long mStart;
        private float mDurationReciprocal;

        public CloseTimer(long millisInFuture) {
            super(millisInFuture, COUNT_DOWN_INTERVAL);
            // Stored as a reciprocal, so each tick turns elapsed ms into a fraction with one
            // multiply.
            mDurationReciprocal = 1.0f / (float) millisInFuture;
        }

        public void startTimer() {
            mStart = AnimationUtils.currentAnimationTimeMillis();
            start();
        }

        @Override
        public void onFinish() {
            // Fires once per reset request: the state is cleared before the call, and startUpdate
            // never sets it.
            if (mNextState != INVALID_STATE) {
                mNextState = INVALID_STATE;
                if(mListener != null) {
                    mListener.onReset();
                }
            }
            // Ticks arrive every 15 ms and may stop short, so the finish snaps to the exact
            // target.
            setHeaderHeight(mInitHeight - mDistance);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Uses the animation clock rather than millisUntilFinished. For example, 120 ms into
            // 240 ms gives f 0.5, which eases to 0.875, so an 80 px move from 180 px sets 110 px.
            int time = (int) (AnimationUtils.currentAnimationTimeMillis() - mStart);

            final float f = time * mDurationReciprocal;
            float percent = sInterpolator.getInterpolation(f);

            int height = (int) (mInitHeight - (float) mDistance * percent);
            setHeaderHeight(height);

        }
    }

    private View getChildView() {
        if (this.getChildCount() != 1) {//最多只有一个孩子
            return null;
        }
        return this.getChildAt(0);
    }

    public void setHeaderHeight(int heigt) {
        // A repeated 0 is skipped, so the work below runs once per collapse.
        if (mHeight == heigt && heigt == 0) {//只控制一次
            return;
        }
        // Heights above the cap are ignored, not clamped.
        if (heigt > mMaxPullHeight) {
            return;
        }
        mHeight = heigt;

        switch (mUpdatingStatus) {
            case UPDATING_IDLE:
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case UPDATING_READY:
                // The first change after startUpdate marks the refresh as running.
                mUpdatingStatus = UPDATING_ON_GOING;

                mProgressBar.setVisibility(View.VISIBLE);
            default:
                break;
        }
        requestLayout();
        if (heigt == 0) {
            mUpdatingStatus = UPDATING_IDLE;
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

}
