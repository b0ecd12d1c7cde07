/*
 * Footer view for a paged list that switches between four states by toggling a progress spinner
 * and one message text. The constructor inflates the layout into this bar, so both child views
 * exist before any show method runs. Each show method sets both views, so the states can follow
 * one another in any order.
 */
package cn.com.obvizo.dasheng.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.syratia.jiahaoyou.R;

/**
 * 列表底部加载更多条: loading, tap to load more, all shown, or failed (tap to retry).
 */
public class LoadAndRetryBar extends LinearLayout {

    private ProgressBar mProgressBar;
    private TextView mTvMessage;

    public LoadAndRetryBar(Context context) {
        super(context);
        // With attachToRoot true, the inflated views become children of this bar rather than a
        // separate view.
        LayoutInflater.from(context).inflate(R.layout.general_load_more, this, true);
        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
        mTvMessage = (TextView) findViewById(R.id.loading_textview);
    }

    /**
     * 加载中
     */
    public void showLoadingBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvMessage.setText(R.string.loading);
    }

    /**
     * 手动加载模式: 点击加载更多
     */
    public void showManualMessage() {
        mProgressBar.setVisibility(View.GONE);
        mTvMessage.setText(R.string.click_for_loading_more);
    }

    /**
     * 没有更多数据
     */
    public void showComplete() {
        mProgressBar.setVisibility(View.GONE);
        mTvMessage.setText(R.string.all_has_show);
    }

    /**
     * 加载出错, 点击重试
     */
    public void setErrorMsg() {
        mProgressBar.setVisibility(View.GONE);
        mTvMessage.setText(R.string.list_retry);
    }
}
