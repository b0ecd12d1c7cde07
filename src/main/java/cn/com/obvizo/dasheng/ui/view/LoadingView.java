/*
 * A status panel that switches between a loading animation, an error layout and an empty layout.
 * It is driven by the numeric codes given to showState. The animation starts as soon as the view
 * is built, so it begins in the loading state. setErrorState picks the error text, and the whole
 * error layout acts as the retry target.
 */
package cn.com.obvizo.dasheng.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.syratia.jiahaoyou.R;

/**
 * 等待请求进度
 */
public class LoadingView extends LinearLayout {
	private ImageView mLoadingImg;
	private ViewGroup mErrorLayout;
	private ViewGroup mEmptyLayout;
	private TextView mErrorTxt;

	private AnimationDrawable mAnimationDrawable;

	public LoadingView(Context context) {
		super(context);
		initView(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.layout_loading, this);

		mLoadingImg = findViewById(R.id.loading_img);
		mErrorLayout = findViewById(R.id.error_layout);
		mEmptyLayout = findViewById(R.id.empty_layout);
		mErrorTxt = findViewById(R.id.txt_error);

		// Requires the loading_img background to be an AnimationDrawable.
		mAnimationDrawable = (AnimationDrawable) mLoadingImg.getBackground();
		showLoadingImg();
	}

	// 设置空页面布局（外部重新布局）
	public void setEmptyView(ViewGroup layout) {
		// Only the reference changes. The given layout is not added to this view, and the
		// previously inflated empty layout keeps whatever visibility it had.
		mEmptyLayout = layout;
	}

	// 设置页面错误状态
	public void setErrorState(HttpEngine.HttpCode errorCode) {
		// errorCode must be non-null, since equals is called on it. Any code other than
		// ERROR_NO_CONNECT shows the generic network error text.
		if (errorCode.equals(HttpEngine.HttpCode.ERROR_NO_CONNECT)) {
			mErrorTxt.setText(R.string.tips_no_network);
		} else {
			mErrorTxt.setText(R.string.tips_network_error);
		}
	}

	// 1: 空列表, 2: 请求错误, 3: 请求中, 4: 显示列表
	public void showState(int state) {
		// Any value outside 1 to 4 changes nothing.
		switch (state) {
		case 1:
			hiddenLoadingImg();
			mEmptyLayout.setVisibility(VISIBLE);
			mErrorLayout.setVisibility(GONE);
			break;
		case 2:
			hiddenLoadingImg();
			mErrorLayout.setVisibility(VISIBLE);
			mEmptyLayout.setVisibility(GONE);
			break;
		case 3:
			showLoadingImg();
			mEmptyLayout.setVisibility(GONE);
			mErrorLayout.setVisibility(GONE);
			break;
		// State 4 hides all three overlays, leaving the underlying content visible.
		case 4:
			hiddenLoadingImg();
			mEmptyLayout.setVisibility(GONE);
			mErrorLayout.setVisibility(GONE);
			break;
		}
	}

	private void showLoadingImg() {
		mLoadingImg.setVisibility(View.VISIBLE);
		mLoadingImg.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (mAnimationDrawable.isRunning()) {
						mAnimationDrawable.stop();
					}
					mAnimationDrawable.start();
				} catch (Exception e) {
				}
			}
		});
	}

	private void hiddenLoadingImg() {
		// The image is hidden at once, while stopping the animation is posted to run later.
		// Exceptions from that step are swallowed.
		mLoadingImg.setVisibility(View.GONE);
		mLoadingImg.post(new Runnable() {
			@Override
			public void run() {
				try {
					mAnimationDrawable.stop();
				} catch (Exception e) {
				}

			}
		});
	}

	/**
	 * Call when the owner is torn down so the animation is stopped.
	 */
	public void onDestory() {
		hiddenLoadingImg();
	}

	/**
	 * 点击错误显示的点击事件
	 * 
	 * @param clickListener
	 */
	public void setRetryButtonClickedListener(OnClickListener clickListener) {
		// The click listener is attached to the whole error layout, not to a single button.
		mErrorLayout.setOnClickListener(clickListener);
	}
}
