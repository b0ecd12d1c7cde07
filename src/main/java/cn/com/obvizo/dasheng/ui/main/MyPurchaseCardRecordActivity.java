/*
 * Shows the logged-in member's card purchase records in a pull-to-refresh list, one page at a
 * time. initView requests page 1. Pulling down resets to page 1, and pulling up advances mPageNo
 * before asking for the next page. Each request goes through TaskManager and comes back to
 * onHttpRecvOK or onHttpRecvError. These close the loading dialog, end the pull animation, and
 * either merge the page into arrayList or roll mPageNo back. mPageNo is the state shared between
 * the request side and the reply side.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.view.View;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.ListPurchaseCardRecord;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.PurchaseCardRecord;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.PurchaseCardRecordAdapter;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.SwipeMenuListView;

import java.util.ArrayList;

/**
 * 购卡记录页面
 */
public class MyPurchaseCardRecordActivity extends BaseActivity {

    private PurchaseCardRecordAdapter mAdapter;
    private TextView mBack;
    private PullToRefreshListView mListview;
    private  LoadingDialog mLoadingDialog;
    /**
     * Page last requested, starting at 1. The reply handlers read it to decide whether to replace
     * the rows or append to them, so it must be set before each request goes out.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    //创建集合
    private ArrayList<ListPurchaseCardRecord> arrayList = new ArrayList<ListPurchaseCardRecord>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activtiy_purchase_card_record);
    }

    @Override
    public void initView() {
        mBack = (TextView) findViewById(R.id.txt_title_bar);
        mListview = (PullToRefreshListView) findViewById(R.id.list_purchase_card);
        mAdapter = new PurchaseCardRecordAdapter(this);
        mLoadingDialog=new LoadingDialog(this);

        getPurchaseCardRecord(mPageNo + "", mPageSize + "");

        mListview.setAdapter(mAdapter);

        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pulling down always restarts at page 1, so the reply clears the old rows instead
                // of appending to them.
                mPageNo = 1;
                getPurchaseCardRecord(mPageNo + "", mPageSize + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Advanced before the request: from 2 to 3, for example, so that page "3" of size
                // "20" is asked for. The reply handlers undo the step if the page fails.
                mPageNo++;
                getPurchaseCardRecord(mPageNo + "", mPageSize + "");
            }
        });

        mBack.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.txt_title_bar:
                finish();
                break;
        }
    }

    /**
     * 购卡记录
     */
    private void getPurchaseCardRecord(String pageno, String pagesize){

        mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
        UserDBHelper db = UserDBHelper.getInstance();
        LoginInfo loginInfo = db.getLoginInfo();
        if(loginInfo != null) {
            // Requests one page for the stored member, with pageno and pagesize already turned
            // into strings.
            HttpDataRequest request = DaShengGas.getInstance().initPurchaseCardRecord(loginInfo.getMemberid(), pageno, pagesize);
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    /**
     * HTTP请求成功
     *
     * @param tag       HTTP请求的标记
     * @param extraInfo 额外的信息
     * @param res 网络请求返回的信息
     */
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object res) {
        super.onHttpRecvOK(tag, extraInfo, res);
        mLoadingDialog.closeDlg();

        // Only replies with the purchase-card tag are handled here, and only then is the reply
        // cast to PurchaseCardRecord.
        if (HttpTagDispatch.HttpTag.INIT_PURCHASE_CARD.equals(tag)) {
           PurchaseCardRecord result = (PurchaseCardRecord) res;
            if(result.getMsgcode() == 100) {
                // On page 1 the accumulated rows are dropped first, so a refresh replaces the
                // list. With 40 rows from two pages, a pull-down leaves just the 20 rows of the
                // new first page.
                if(mPageNo == 1) {
                    arrayList.clear();
                }
                arrayList.addAll(result.getList());
                // The whole accumulated list is handed to the adapter, not just the page that
                // arrived.
                mAdapter.addDataList(arrayList);
                mAdapter.notifyDataSetChanged();

            }else {
                // A failed further page is asked for again by the next pull-up, not skipped.
                if (mPageNo > 1) mPageNo--;
                TipsToast.getInstance().showTipsError(result.getMsg());
            }

            // Ends the pull animation whatever the message code, so the list can be pulled again.
            mListview.onRefreshComplete();
        }
    }

    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        if (HttpTagDispatch.HttpTag.INIT_PURCHASE_CARD.equals(tag)) {
            mLoadingDialog.closeDlg();
            mListview.onRefreshComplete();
            // A network failure rolls back a pull-up the same way a rejected reply does.
            if (mPageNo > 1) mPageNo--;
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
        }
    }
}
