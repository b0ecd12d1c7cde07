/*
 * Shows the news feed, backed by a cache of at most 30 items that InfoConfigUtil reads and writes
 * and that is held in memory as mTotalCacheData, newest first. When NetStatusReceiver.netStatus is
 * nonzero it requests the first page from the server, merges the result into the cache and shows
 * it. When netStatus is 0, or the request fails or is cancelled, it pages through the cache
 * instead. Pulling the list header inserts the next PAGE_SIZE older cached items above those
 * shown, and a REFRESH_NEWS broadcast appends the newest cached item at the bottom.
 * changeLoadingView switches between the list and the LoadingView states, and a tapped item or a
 * one-time push link opens in WebViewActivity.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.News;
import cn.com.obvizo.dasheng.model.pojo.NewsData;
import cn.com.obvizo.dasheng.receiver.NetStatusReceiver;
import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.NewsAdapter;
import cn.com.obvizo.dasheng.ui.view.LoadingView;
import cn.com.obvizo.dasheng.ui.view.PullRefreshListView;
import cn.com.obvizo.dasheng.utils.InfoConfigUtil;
import cn.com.obvizo.dasheng.utils.LogUtil;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity implements NewsAdapter.OnNewsClickListener {
	/**
	 * Items per server request and per cache page; each pull on the header reveals at most this
	 * many more cached items.
	 */
	private static final int PAGE_SIZE = 2;

	private static final String TAG = NewsActivity.class.getSimpleName();

	private TextView mTvTitle;

	private PullRefreshListView mListView;
	private List<NewsData> mReqPageData; // 服务器返回的数据
	private List<NewsData> mTotalPageData; // 分页的数据
	private List<NewsData> mTotalCacheData; // 所有的缓存数据
	private NewsAdapter mAdapter;

	private boolean mIsPushActive; // 推送链接是否已处理

	private LoadingView mLoadingView;
	/**
	 * LoadingView state shown when the cache is empty after a failed request: 5 for no connection,
	 * 2 for other failures. It starts at 0, which changeLoadingView handles by showing the list.
	 */
	private int mReqNetStatus;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.interact_news);
	}

	@Override
	public void initView() {
		mLoadingView = (LoadingView) findViewById(R.id.loading_layout);

		mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
		mListView = (PullRefreshListView) findViewById(R.id.lv_pull_refresh);
		mListView.setHasHeader(true);
		mListView.initView();

		mAdapter = new NewsAdapter(this, mListView);
		mListView.setAdapter(mAdapter);

		// Matches the app's news refresh action. The receiver is unregistered in onDestroy, so
		// these two calls must stay paired.
		IntentFilter connectivityChangedFilter = new IntentFilter(
				"cn.com.obvizo.dasheng.action.REFRESH_NEWS");
		registerReceiver(mNewsComeReceiver, connectivityChangedFilter);

		initListener();
		initData();
	}

	private void initListener() {
		mTvTitle.setOnClickListener(this);
		mAdapter.setOnNewsClickListener(this);

		mListView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The header indicator is released first, and the older cached items are then
				// inserted above the current ones.
				mListView.onRefreshComplete(true);
				getNewsDataFromCache();
			}
		});

		mLoadingView.setRetryButtonClickedListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reqNewsList();
			}
		});
	}

	private void initData() {
		mReqPageData = new ArrayList<NewsData>();
		mTotalPageData = new ArrayList<NewsData>();
		mTotalCacheData = new ArrayList<NewsData>();
		News news = InfoConfigUtil.ReadNewsList();

		if (NetStatusReceiver.netStatus == 0) {
			// 有缓存，加载缓存
			if (news != null && news.getNewsList() != null
					&& news.getNewsList().size() > 0) {
				for (NewsData data : news.getNewsList()) {
					mTotalCacheData.add(data);
				}
				// State 3 empties the adapter. getNewsDataFromCache then finds nothing shown
				// (currIndex -1) and switches to state 0, which shows the first cache page.
				changeLoadingView(3);
				getNewsDataFromCache();
			} else {
				// 没缓存，显示无网络
				changeLoadingView(5);
			}
		} else {
			// 有网络，直接请求
			// The cache stays at hand in case the request fails.
			if (news != null && news.getNewsList() != null) {
				mTotalCacheData.addAll(news.getNewsList());
			}
			reqNewsList();
		}
	}

	@Override
	protected void onResume() {
		LogUtil.i(TAG, "news onResume!!!");
		super.onResume();
		// The flag is set before the link is read, so a later onResume, for example after
		// returning from WebViewActivity, does not open it again.
		if (!mIsPushActive) {
			// 仅有一次使用的权利
			mIsPushActive = true;
			String url = getIntent().getStringExtra("push_message");
			LogUtil.i(TAG, "url: " + url);
			if (!TextUtils.isEmpty(url)) {
				startWeb(getString(R.string.interact_idea), url);
			}
		}
	}

	@Override
	protected void onPause() {
		LogUtil.i(TAG, "news onPause!!!");
		// Leaving the screen counts all news as read by resetting the stored unread counter to 0.
		SpUpdate.setNewsUnreadNum(0);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		LogUtil.i(TAG, "news onDestroy!!!");
		unregisterReceiver(mNewsComeReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver mNewsComeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadRefreshData();
		}
	};

	private void reqNewsList() {
		changeLoadingView(3);
		// 获取登录用户id
		String memberid = "";
		LoginInfo loginInfo = UserDBHelper.getInstance().getLoginInfo();
		if (loginInfo != null) {
			memberid = loginInfo.getMemberid();
		}
		// Always page 1; further items come only from the cache.
		HttpDataRequest r = DaShengGas.getInstance().getNewsData(memberid,
				PAGE_SIZE, 1);
		TaskManager.startHttpDataRequset(r, this);
	}

	private void getNewsDataFromCache() {
		// 从缓存中取下一页数据
		mReqPageData.clear();
		// Index of the last shown item, or -1 when nothing is shown; cache items after it form the
		// next page. Example: 2 shown and 5 cached gives currIndex 1, so cache indices 2 and 3 are
		// checked.
		int currIndex = mTotalPageData.size() - 1;
		LogUtil.i(TAG, "getNewsDataFromCache currIndex: " + currIndex);
		LogUtil.i(TAG, "getNewsDataFromCache mTotalCacheData: " + mTotalCacheData.size());
		for (int i = 1; i <= PAGE_SIZE; i++) {
			if (currIndex + i < mTotalCacheData.size()) {
				NewsData data = mTotalCacheData.get(currIndex + i);
				// Items whose news group is already shown are skipped, so a page can hold fewer
				// than PAGE_SIZE items.
				if (!isContainNews(mTotalPageData, data)) {
					mReqPageData.add(data);
				}
			}
		}
		LogUtil.i(TAG, "mTotalCacheData size: " + mTotalCacheData.size());
		if (mTotalCacheData.size() > 0) {
			// Nothing shown yet: state 0 reveals the list and calls loadPageData, which adds the
			// items just collected.
			if (currIndex == -1) {
				changeLoadingView(0);
			} else {
				if (mReqPageData.size() > 0) {
					loadPageData();
				} else {
					// No unseen cached items are left, so only the refresh indicator is ended.
					mListView.onRefreshComplete(true);
				}
			}
		} else {
			// 显示网络错误状态
			changeLoadingView(mReqNetStatus);
		}
	}

	/**
	 * 缓存数据分页加载
	 */
	private void loadPageData() {
		LogUtil.i(TAG, "loadPageData");
		// Each item is inserted at index 0, so the new items land above the shown ones in reverse
		// cache order; because the cache runs newest first, older items appear higher.
		int beginSize = mTotalPageData.size();
		for (NewsData data : mReqPageData) {
			mTotalPageData.add(0, data);
		}
		if (mTotalPageData.size() > beginSize) {
			mAdapter.addDataList(mTotalPageData);
			mAdapter.notifyDataSetChanged();
			LogUtil.i(TAG, "selection: " + (mTotalPageData.size() - beginSize));
			// Selecting the count of added items keeps the previous top item in view: adding 2 to
			// 2 shown selects index 2, the old top.
			mListView.setSelection(mTotalPageData.size() - beginSize);
		}
	}
	
	/**
	 * 收到刷新广播后加载最新一条缓存动态
	 */
	private void loadRefreshData() {
		News data = InfoConfigUtil.ReadNewsList();
		if (data == null || data.getNewsList() == null
				|| data.getNewsList().size() == 0) {
			return;
		}
		
		List<NewsData> newsList = data.getNewsList();
		// Only the first cached item is checked; when it is not shown yet it is appended at the
		// bottom.
		NewsData tempData = newsList.get(0);
		if (!isContainNews(mTotalPageData, tempData)) {
			mTotalPageData.add(tempData);
			// The in-memory cache copy is replaced so that later paging sees the new item.
			mTotalCacheData = new ArrayList<NewsData>(newsList);
			// An empty adapter means the LoadingView was covering the list, so it is hidden first.
			if (mAdapter.getCount() == 0) {
				mLoadingView.setVisibility(View.GONE);
				mLoadingView.showState(0);
				mListView.setVisibility(View.VISIBLE);
			}
			mAdapter.addDataList(mTotalPageData);
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(mTotalPageData.size());
		}
	}

	private void changeLoadingView(int state) {
		// State 0 shows the list and loads mReqPageData; states 1, 2, 3 and 5 show the LoadingView
		// instead. States 2 and 5 both use LoadingView state 2, with a timeout and a no-connection
		// error respectively. State 3 also empties the adapter, and any other value does nothing.
		switch (state) {
		case 0:
			mLoadingView.setVisibility(View.GONE);
			mLoadingView.showState(0);
			mListView.setVisibility(View.VISIBLE);
			loadPageData();
			break;
		case 1:
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadingView.showState(1);
			mListView.setVisibility(View.GONE);
			break;
		case 2:
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadingView.showState(2);
			mLoadingView.setErrorState(HttpEngine.HttpCode.ERROR_NET_TIMEOUT);
			mListView.setVisibility(View.GONE);
			break;
		case 3:
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadingView.showState(3);
			mListView.setVisibility(View.GONE);
			mAdapter.clearAdapterListData();
			mAdapter.notifyDataSetChanged();
			break;
		case 5:
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadingView.showState(2);
			mLoadingView.setErrorState(HttpEngine.HttpCode.ERROR_NO_CONNECT);
			mListView.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Merges a server response into the stored cache, putting new items at the head, capped at 30,
	 * and refreshes mTotalCacheData from the result.
	 */
	private void toWriteCache(News data) {
		News cacheData = InfoConfigUtil.ReadNewsList();
		// With no cache yet, the response is stored as it is, without the 30-item cap.
		if (cacheData == null || cacheData.getNewsList() == null
				|| cacheData.getNewsList().size() == 0) {
			InfoConfigUtil.WriteNewsList(data);
			mTotalCacheData = new ArrayList<NewsData>(data.getNewsList());
			return;
		}
		boolean isAdd = false;
		List<NewsData> tempCacheList = cacheData.getNewsList();
		LogUtil.i(TAG, "toWriteCache cache size: " + tempCacheList.size());
		List<NewsData> tempReqList = data.getNewsList();
		// 倒序遍历，逐条插入到缓存头部
		for (int i = tempReqList.size() - 1; i >= 0; i--) {
			NewsData tempNews = tempReqList.get(i);
			// 在缓存数据中查找，不存在则往缓存中添加
			if (!isContainNews(tempCacheList, tempNews)) {
				// 每次在前面添加一条，最大可存30条
				if (tempCacheList.size() == 30) {
					tempCacheList.remove(29);
				}
				tempCacheList.add(0, tempNews);
				isAdd = true;
			}
		}

		// The file is rewritten only when something was added, but the in-memory copy is refreshed
		// either way.
		if (isAdd) {
			cacheData.setNewsList(tempCacheList);
			InfoConfigUtil.WriteNewsList(cacheData);
		}
		mTotalCacheData = new ArrayList<NewsData>(tempCacheList);
		LogUtil.i(TAG, "toWriteCache mTotalCacheData size: "
				+ mTotalCacheData.size());
	}

	private boolean isContainNews(List<NewsData> cacheList, NewsData tempNews) {
		LogUtil.i(TAG, "isContainNews");
		boolean isContain = false;
		// Two items match when they share a non-empty news group. Items with an empty group never
		// match, so they always count as new.
		for (NewsData data : cacheList) {
			if (!TextUtils.isEmpty(data.getNewsGroup())
					&& data.getNewsGroup().equals(tempNews.getNewsGroup())) {
				isContain = true;
				break;
			}
		}
		LogUtil.i(TAG, "return isContain:" + isContain);
		return isContain;
	}

	@Override
	public void onClickEvent(View v) {
		if (v == mTvTitle) {
			finish();
		}
	}

	@Override
	public void onNewsClick(String linkUrl) {
		startWeb(getString(R.string.interact_idea), linkUrl);
	}

	/**
	 * 进入网页
	 */
	private void startWeb(String title, String url) {
		// With no login the literal id "guest" is appended, giving url + "/guest".
		String memberId = "guest";
		LoginInfo loginfo = UserDBHelper.getInstance().getLoginInfo();
		if (loginfo != null) {
			memberId = loginfo.getMemberid();
		}
		LogUtil.i(TAG, "news url: " + url + "/" + memberId);
		Intent i = new Intent(this, WebViewActivity.class);
		i.putExtra("web_title", title);
		i.putExtra("web_url", url + "/" + memberId);
		startActivity(i);
	}

	@Override
	public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
		if (HttpTagDispatch.HttpTag.FIND_NEWS.equals(tag)) {
			News data = (News) result;
			// Success needs code 100 and at least one item; anything else shows state 1.
			if (data != null && 100 == data.getMsgcode()) {
				// 请求动态有数据
				if (data.getNewsList() != null && data.getNewsList().size() > 0) {
					// The response becomes the page to show. It is merged into the cache first,
					// then state 0 inserts it through loadPageData.
					mReqPageData.clear();
					for (NewsData tempData : data.getNewsList()) {
						mReqPageData.add(tempData);
					}
					toWriteCache(data);
					changeLoadingView(0);
				} else {
					// 没有数据
					changeLoadingView(1);
				}
			} else {
				// 没有数据
				changeLoadingView(1);
			}
		}
	}

	@Override
	public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
		if (HttpTagDispatch.HttpTag.FIND_NEWS.equals(tag)) {
			// Records which error to show if the cache turns out empty; with a non-empty cache,
			// getNewsDataFromCache shows cached items instead.
			mReqNetStatus = HttpEngine.HttpCode.ERROR_NO_CONNECT.equals(retCode) ? 5
					: 2;
			getNewsDataFromCache();
		}
	}
	
	@Override
    public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {
        if (HttpTagDispatch.HttpTag.FIND_NEWS.equals(tag)) {
            // 网络超时
            mReqNetStatus = 2;
            getNewsDataFromCache();
        }
    }

}
