/*
 * List fragment on a swipe-menu list layout with four exclusive states: loading, empty text,
 * failure text and the list. setListShown and setFailure choose a state directly. The observer
 * that setListAdapter registers on the adapter chooses empty or list again on each data change and
 * hides loading and failure. The view fields are looked up in onViewCreated, so each state method
 * needs the view to exist.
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

import com.handmark.pulltorefresh.library.SwipeMenuListView;
import com.yj.www.frameworks.R;

public class BaseSwipeListFragment extends BaseFragment {

	protected SwipeMenuListView mListView;

	protected TextView mEmptyText;
	
	protected TextView mFailureText;

	protected ProgressBar mLoading;

	protected ListAdapter mListAdapter;

	protected boolean mListShown = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.common_swipe_list_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mListView = (SwipeMenuListView) findView(R.id.common_swipe_list_fragment_listview);
		mEmptyText = findView(R.id.common_swipe_list_fragment_empty_tv);
		mFailureText = findView(R.id.common_swipe_list_fragment_failure_tv);
		mLoading = findView(R.id.common_swipe_list_fragment_loading_pb);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the observer so the adapter stops changing this fragment's views.
		if (mListAdapter != null) {
			removeDatasetChangeObserver(mListAdapter);
		}
	}

	/**
	 * Provide the menu listview.
	 */
	public SwipeMenuListView getListView() {
		return mListView;
	}

	private void addDatasetChangeObserver(ListAdapter adapter) {
		adapter.registerDataSetObserver(observer);
	}

	private void removeDatasetChangeObserver(ListAdapter adapter) {
		adapter.unregisterDataSetObserver(observer);
	}

	/**
	 * Set listview set adapter.
	 * 
	 * @param listAdapter
	 */
	protected void setListAdapter(ListAdapter listAdapter) {
		// Moves the observer from the previous adapter to the new one, so a replaced adapter no
		// longer changes visibility. listAdapter must be non-null.
		if (mListAdapter != null) {
			removeDatasetChangeObserver(mListAdapter);
		}
		mListAdapter = listAdapter;
		addDatasetChangeObserver(mListAdapter);
		mListView.setAdapter(mListAdapter);
	}

	protected void setListShown(boolean isShown) {
		// A null adapter, or isShown false, shows loading. With an adapter and isShown true, a
		// count of 0 shows the empty text, while a count of 3, for example, shows the list.
		if (mListAdapter != null && isShown) {
			if (mListAdapter.getCount() == 0) {
				hideLoading();
				showEmpty();
				hideFailure();
				hideListView();
			} else {
				hideLoading();
				hideEmpty();
				hideFailure();
				showListView();
			}
		} else {
			showLoading();
			hideEmpty();
			hideFailure();
			hideListView();
		}
	}

	/**
	 * Set empty text.
	 * 
	 * @param text
	 */
	protected void setEmptyText(CharSequence text) {
		mEmptyText.setText(text);
	}
	
	protected void setFailureText(CharSequence text) {
		setFailureText(text, null);
	}
	
	/**
	 * A null listener leaves any click handler set earlier in place, so the one-argument overload
	 * never clears it.
	 */
	protected void setFailureText(CharSequence text, View.OnClickListener onClickListener) {
		mFailureText.setText(text);
		if (onClickListener != null) {
			mFailureText.setOnClickListener(onClickListener);
		}
	}

	/**
	 * The failure text stays visible until setListShown or an adapter data change hides it.
	 */
	protected void setFailure(){
		showFailure();
		hideEmpty();
		hideListView();
		hideLoading();
	}
	
	private void hideFailure(){
		mFailureText.setVisibility(View.GONE);
	}
	
	private void showFailure(){
		mFailureText.setVisibility(View.VISIBLE);
	}
	
	private void hideLoading() {
		mLoading.setVisibility(View.GONE);
	}

	private void showLoading() {
		mLoading.setVisibility(View.VISIBLE);
	}

	private void hideListView() {
		mListView.setVisibility(View.GONE);
	}

	private void showListView() {
		mListView.setVisibility(View.VISIBLE);
	}

	private void hideEmpty() {
		mEmptyText.setVisibility(View.GONE);
	}

	private void showEmpty(){
		mEmptyText.setVisibility(View.VISIBLE);
	}
	
	private DataSetObserver observer = new DataSetObserver() {

		@Override
		public void onChanged() {
			// Runs only after setListAdapter has registered this observer, which happens after
			// mListAdapter is assigned, so it is set by then.
			if (mListAdapter.getCount() == 0) {
				showEmpty();
				hideListView();
			} else {
				hideEmpty();
				showListView();
			}
			hideLoading();
			hideFailure();
		}

		@Override
		public void onInvalidated() {
			// Invalidation is handled like a change, counting the adapter again.
			onChanged();
		}

	};
}
