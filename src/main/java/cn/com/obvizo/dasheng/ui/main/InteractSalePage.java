package cn.com.obvizo.dasheng.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.SaleData;
import cn.com.obvizo.dasheng.model.pojo.SaleDataSingle;
import cn.com.obvizo.dasheng.receiver.NetStatusReceiver;
import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.SaleAdapterPage;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.PullRefreshListView;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.InfoConfigUtil;
import cn.com.obvizo.dasheng.utils.LogUtil;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sale list where new items are inserted at the top. Online it asks the server for a page.
 * Offline, or after a failed request, it takes items from a stored list capped at 30 by
 * toWriteCache.
 */
public class InteractSalePage extends BaseActivity implements AdapterView.OnItemClickListener,
        PullRefreshListView.OnRefreshListener {
    private final static String TAG = InteractSalePage.class.getSimpleName();
    private PullRefreshListView mListView;
    private SaleAdapterPage mAdapter;
    private List<SaleDataSingle> mReqPageData;
    private List<SaleDataSingle> mTotalPageData;
    private List<SaleDataSingle> mTotalCacheData;
    private LoadingDialog mLoadingDialog;
    private int mCurrentPageNo = 0;
    /**
     * mPageSize is sent to the server. PAGE_SIZE limits how many cached items one pull takes. Both
     * are 2.
     */
    private int mPageSize = 2;
    private int mTotalCount;
    private int mTotalPage;
    private boolean mIsPushActive;
    private Button mBtnBack;

    private final static int PAGE_SIZE = 2;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.interact_sale_page);
    }

    @Override
    public void initView() {
        findWidget();
        setListener();
        getDataFromSP();
    }

    private void getDataFromSP() {
        SaleData saleData = InfoConfigUtil.ReadSaleList();

        // No network: show the cached list instead of requesting a page
        if (NetStatusReceiver.netStatus == 0) {
           if (saleData != null && saleData.getList() != null
                    && saleData.getList().size() > 0) {
                for (SaleDataSingle data : saleData.getList()) {
                    mTotalCacheData.add(data);
                }
                getNewsDataFromCache();
            }
        } else {
            // Page numbers start at 0 and are sent as strings.
            findByPage(mCurrentPageNo + "", mPageSize + "");
        }
    }

    private void setListener() {
        mListView.setHasHeader(true);
        mListView.initView();
        mAdapter = new SaleAdapterPage(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);

        mBtnBack.setOnClickListener(this);

        // Unregistered in onDestroy. Each broadcast appends the newest cached item.
        IntentFilter connectivityChangedFilter = new IntentFilter("cn.com.obvizo.dasheng.action.REFRESH_SALE");
        registerReceiver(mSaleComeReceiver, connectivityChangedFilter);
    }

    private void findWidget() {
        mReqPageData = new ArrayList<>();
        mTotalPageData = new ArrayList<>();
        mTotalCacheData = new ArrayList<>();

        mLoadingDialog = new LoadingDialog(this);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mListView = (PullRefreshListView) findViewById(R.id.lv_content);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getNewsDataFromCache() {
        mReqPageData.clear();
        // The next cached items start at the number already shown. With 4 shown and 10 cached,
        // indices 4 and 5 are taken, skipping any whose id is already listed.
        int currIndex = mTotalPageData.size() - 1;
        for (int i = 1; i <= PAGE_SIZE; i++) {
            if (currIndex + i < mTotalCacheData.size()) {
                SaleDataSingle data = mTotalCacheData.get(currIndex + i);
                if (!isContainNews(mTotalPageData, data)) {
                    mReqPageData.add(data);
                }
            }
        }
        // With an empty cache nothing happens, and the refresh state is left as it is.
        if (mTotalCacheData.size() > 0) {
            if (mReqPageData.size() > 0) {
                loadPageData();
            } else {
                // No new items, so only the pull-to-refresh is ended.
                mListView.onRefreshComplete(true);
            }
        }
    }

    private void loadPageData() {
        int lastSize = mTotalPageData.size();

        for (SaleDataSingle data : mReqPageData) {
            // Each item goes to index 0, so a page lands reversed above older rows. Shown [A] plus
            // request [B,C] gives [C,B,A].
            mTotalPageData.add(0, data);
        }

        if (mTotalPageData.size() > lastSize) {
            mAdapter.addDataList(mTotalPageData);
            mAdapter.notifyDataSetChanged();
            LogUtil.i(TAG, "selection: " + (mTotalPageData.size() - lastSize));
            // Selecting the number of added rows keeps the previous top row in view. With 2 added,
            // the selection is 2.
            mListView.setSelection(mTotalPageData.size() - lastSize);
        }
    }

    private void findByPage(String mCurrentPageNo, String mPageSize) {
        mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
        HttpDataRequest requestt = DaShengGas.getInstance().findByPage(mCurrentPageNo, mPageSize);
        TaskManager.startHttpDataRequset(requestt, this);
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        super.onHttpRecvOK(tag, extraInfo, result);
        if (HttpTagDispatch.HttpTag.FIND_BY_PAGE.equals(tag)) {
            SaleData saleData = (SaleData) result;
            if (saleData.getMsgcode() == 100) { // 获取数据成功
                mTotalCount = saleData.getTotalCount();
                mReqPageData = saleData.getList();

                int lastSize = mTotalPageData.size();

                for (int i = 0; i < mReqPageData.size(); i++) {
                    SaleDataSingle item = mReqPageData.get(i);
                    mTotalPageData.add(0, item);
                }

                // The adapter always receives the whole list, not only the new rows.
                mAdapter.addDataList(mTotalPageData);
                mAdapter.notifyDataSetChanged();

                mListView.setSelection(mTotalPageData.size() - lastSize);

                mLoadingDialog.closeDlg();
                // The cache is written only after a successful page. Any other msgcode leaves the
                // list unchanged.
                toWriteCache(saleData);
            } else {
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(saleData.getMsg());
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        if (HttpTagDispatch.HttpTag.FIND_BY_PAGE.equals(tag)) {
            // On an error or a cancel, the next items come from the cache instead.
            getNewsDataFromCache();
            mLoadingDialog.closeDlg();
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SaleDataSingle saleDataSingle = (SaleDataSingle) parent.getItemAtPosition(position);
        String url = saleDataSingle.getUrl();
        startWeb(getResources().getString(R.string.interact_salse), url);
    }

    // Merges the received items into the cached list, keeping at most 30 entries
    private void toWriteCache(SaleData reqData) {
        SaleData cacheData = InfoConfigUtil.ReadSaleList();
        if (cacheData == null || cacheData.getList() == null || cacheData.getList().size() == 0) {
            InfoConfigUtil.WriteSaleList(reqData);
        } else {
            boolean isAdd = false;
            List<SaleDataSingle> cacheList = cacheData.getList();
            List<SaleDataSingle> reqList = reqData.getList();

            // Walking backwards while inserting at 0 keeps the server order at the top. [B,C] onto
            // [A] gives [B,C,A].
            for (int i = reqList.size() - 1; i >= 0; i--) {
                SaleDataSingle reqNews = reqList.get(i);
                if (!isContainNews(cacheList, reqNews)) {
                    // A list of exactly 30 loses its last, oldest entry before each insert.
                    if (cacheList.size() == 30) {
                        cacheList.remove(29);
                    }
                    cacheList.add(0, reqNews);
                    isAdd = true;
                }
            }

            // Storage is rewritten only when at least one new id was added.
            if (isAdd) {
                cacheData.setList(cacheList);
                InfoConfigUtil.WriteSaleList(cacheData);
            }
            // Only this branch refreshes mTotalCacheData. When the stored cache was empty,
            // mTotalCacheData keeps its earlier contents.
            mTotalCacheData = new ArrayList<>(cacheList);
        }
    }

    private boolean isContainNews(List<SaleDataSingle> list, SaleDataSingle reqNews) {
        boolean isContain = false;
        LogUtil.i(TAG, "isContain req.id: " + reqNews.getId());

        for (SaleDataSingle cacheNews : list) {
            LogUtil.i(TAG, "isContain cacheNews.id: " + cacheNews.getId());
            // An entry with an empty id never matches, so such items are always treated as new.
            if (!TextUtils.isEmpty(cacheNews.getId()) && cacheNews.getId().equals(reqNews.getId())) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    @Override
    public void onRefresh() {
        mListView.onRefreshComplete(true);

        mTotalPage = (mTotalCount % mPageSize == 0) ? (mTotalCount / mPageSize) : (mTotalCount / mPageSize + 1);
        mCurrentPageNo++;

        if (mCurrentPageNo <= mTotalPage) {
            mListView.onRefreshComplete(true);
            getNewsDataFromCache();
        }
    }

    @Override
    protected void onPause() {
        LogUtil.i(TAG, "news onPause!!!");
        // Leaving the page, including for the web view, resets the sale unread count to 0.
        SpUpdate.setSaleUnreadNum(0);
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtil.i(TAG, "news onResume!!!");
        super.onResume();
        // The flag makes the push URL open only on the first onResume. Coming back from the web
        // view does not reopen it.
        if (!mIsPushActive) {
            mIsPushActive = true;
            String url = getIntent().getStringExtra("push_message");
            LogUtil.i(TAG, "url: " + url);
            if (!TextUtils.isEmpty(url)) {
                startWeb(getString(R.string.interact_salse), url);
            }
        }
    }

    private void startWeb(String title, String url) {
        // Users who are not logged in get "guest". The final URL is url + "/" + memberId, so an
        // item URL ending in 12 becomes .../12/guest.
        String memberId = "guest";

        LoginInfo info = UserDBHelper.getInstance().getLoginInfo();
        if (info != null) {
            memberId = info.getMemberid();
        }

        LogUtil.i(TAG, "news url: " + url + "/" + memberId);
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("web_title", title);
        i.putExtra("web_url", url + "/" + memberId);
        startActivity(i);
    }

    private void loadRefreshData() {
        SaleData cacheData = InfoConfigUtil.ReadSaleList();
        if(cacheData == null || cacheData.getList() == null || cacheData.getList().size() == 0) {
        } else {
            // Only the first, newest cached item is checked. It is appended at the end of the
            // list.
            SaleDataSingle data = cacheData.getList().get(0);

            if(!isContainNews(mTotalPageData, data)) {
                mTotalPageData.add(data);
                mAdapter.addDataList(mTotalPageData);
                mAdapter.notifyDataSetChanged();
                mListView.setSelection(mTotalPageData.size());
            }
        }
    }

    private BroadcastReceiver mSaleComeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadRefreshData();
        }
    };

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "news onDestroy!!!");
        unregisterReceiver(mSaleComeReceiver);
        super.onDestroy();
    }

    @Override
    public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {
        if (HttpTagDispatch.HttpTag.FIND_BY_PAGE.equals(tag)) {
            getNewsDataFromCache();
            mLoadingDialog.closeDlg();
        }
    }
}
