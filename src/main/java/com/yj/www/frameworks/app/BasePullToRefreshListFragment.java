/*
 * List fragment on a pull-to-refresh list layout that switches between a progress bar, the list
 * and an empty-text view. setListShown(false) shows the progress bar. setListShown(true), or any
 * later adapter data change, shows the list or the empty text depending on the adapter count.
 * Subclasses hook onRefresh, onLastItemVisible and onEmptyTextClick, which do nothing here, and
 * supply data through setListAdapter once the view exists.
 */
package com.yj.www.frameworks.app;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.SwipeMenuListView;
import com.yj.www.frameworks.R;
import com.yj.www.frameworks.tools.LogUtil;

public class BasePullToRefreshListFragment extends BaseFragment implements
		PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<SwipeMenuListView> {

	/**
	 * Hides the log field inherited from BaseFragment; both are built from getClass.
	 */
	protected LogUtil log = new LogUtil(getClass());

	protected PullToRefreshListView mListView;
	protected TextView mEmptyTextView;
	protected ProgressBar mProgressBar;

	protected ListAdapter mListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.common_pull_to_refresh_list_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// findView goes through getView, which is already set here because onCreateView has
		// returned.
		mListView = findView(R.id.common_pull_to_refresh_list_fragment_listview);
		mEmptyTextView = findView(R.id.common_pull_to_refresh_list_fragment_empty);
		mProgressBar = findView(R.id.common_pull_to_refresh_list_fragment_progressbar);
		mListView.setOnLastItemVisibleListener(this);
		mListView.setOnRefreshListener(this);
		mEmptyTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onEmptyTextClick(mEmptyTextView);
			}
		});
	}

	@Override
	public void onDestroy() {
		if (mListAdapter != null) {
			// Unregistering stops the adapter from holding the observer, which refers to this
			// fragment's views.
			mListAdapter.unregisterDataSetObserver(observer);
			mListAdapter = null;
		}
		super.onDestroy();
	}

	protected void onEmptyTextClick(TextView tv) {

	}

	protected void setEmptyText(CharSequence text) {
		if (mEmptyTextView != null) {
			mEmptyTextView.setText(text);
		}
	}

	protected void setListShown(boolean isShown) {
		if (!isShown) {
			mProgressBar.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.INVISIBLE);
			mEmptyTextView.setVisibility(View.GONE);
		} else {
			mProgressBar.setVisibility(View.GONE);
			// A null adapter counts as empty, so showing the list before setListAdapter shows the
			// empty text.
			if (mListAdapter == null || mListAdapter.getCount() == 0) {
				mListView.setVisibility(View.INVISIBLE);
				mEmptyTextView.setVisibility(View.VISIBLE);
			} else {
				mListView.setVisibility(View.VISIBLE);
				mEmptyTextView.setVisibility(View.GONE);
			}
		}
	}

	protected void setListAdapter(ListAdapter listAdapter) {
		// Moves the observer from the old adapter to the new one so that only one adapter drives
		// visibility. listAdapter must be non-null and the view must already exist.
		if (mListAdapter != null) {
			mListAdapter.unregisterDataSetObserver(observer);
		}
		mListAdapter = listAdapter;
		mListAdapter.registerDataSetObserver(observer);
		mListView.setAdapter(mListAdapter);
	}

	private DataSetObserver observer = new DataSetObserver() {

		@Override
		public void onChanged() {
			// Works like setListShown(true) but leaves the progress bar alone, and a null adapter
			// here shows the list rather than the empty text.
			if (mListAdapter != null && mListAdapter.getCount() == 0) {
				mListView.setVisibility(View.INVISIBLE);
				mEmptyTextView.setVisibility(View.VISIBLE);
			} else {
				mListView.setVisibility(View.VISIBLE);
				mListView.invalidate();
				mEmptyTextView.setVisibility(View.GONE);
			}
		}

	};

	@Override
	public void onLastItemVisible() {

	}

	@Override
	public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

	}

	protected PullToRefreshListView getListView() {
		return mListView;
	}

}
