/*
 * Paginated fuel-purchase history screen. initView requests page 1, and each successful reply
 * fills the summary totals, appends that page's items to arrayList and hands the list to the
 * adapter. mPageNo, mTotalCount and the mLoading flag are shared between the reply handlers and
 * onScroll: reaching the last row while mLoading is true, with records still unloaded, requests
 * the next page. A failed or rejected page steps mPageNo back so the same page can be asked for
 * again.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpPostRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.BuyOilRecord;
import cn.com.obvizo.dasheng.model.pojo.BuyOilRecordPayHistoryList;
import cn.com.obvizo.dasheng.model.pojo.BuyOilRecordPayHistoryListItem;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.BuyOilRecordAdapter;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;

public class MyBuyOilRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/**列表*/
	private ListView mListview;
	
	/** 适配器 */
	private BuyOilRecordAdapter mAdapter;
	
	/**返回按钮*/
	private Button mBtnBack;

	/**
	 * Taken from the stored login info on each request and sent as the member id of the history
	 * query.
	 */
	private String mMemberId;

	/**
	 * Purchase total from the latest reply, shown as-is in the total-pay view.
	 */
	private long  mSunMoney;
	/**
	 * Reused for each detail launch from onItemClick.
	 */
	private Intent intent;
	private TextView mTvTotalTimes;
	private TextView mTvTotalPay;
	private TextView mTvInfactPay;
	private TextView mTvSaveGold;
	

	/*** 请求页码 */
	private int mPageNo = 1;
	/*** 请求页长度 */
	private int mPageSize = 15;
	/*** 总页数 */
	private int mTotalPages;
	/*** 总条数 */
	private int mTotalCount;
	/*** 判断是否在请求 */
	private Boolean mLoading = false;
	/*** 对话框 */
	private LoadingDialog mLoadingDialog;
	/**
	 * Every row received so far, across all pages; the whole accumulated list, not just the newest
	 * page, is passed to the adapter after each reply.
	 */
	private ArrayList<BuyOilRecordPayHistoryListItem> arrayList=new ArrayList<BuyOilRecordPayHistoryListItem>();

	@Override
	public void setContentLayout() {
		setContentView(R.layout.my_buy_oil_record);
	}

	@Override
	public void initView() {

		// The adapter and dialog must exist before setListener attaches the adapter and historyOil
		// shows the dialog.
		this.mAdapter = new BuyOilRecordAdapter(this);
		this.mLoadingDialog = new LoadingDialog(this);
		
		findWidget();
		setListener();
	  	// The first page comes from here; onScroll only fetches later pages, because mLoading
	  	// starts false and first turns true after a reply.
	  	historyOil(""+mPageNo,""+mPageSize);
	}
	

	private void setListener(){
		mBtnBack.setOnClickListener(this);
		mListview.setAdapter(mAdapter); 
		mListview.setOnItemClickListener(this);
		mListview.setOnScrollListener(this);
	}
	
	private void findWidget(){
		mListview = (ListView) findViewById(R.id.listview);
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mTvTotalTimes = (TextView) findViewById(R.id.tv_total_times);
		mTvTotalPay = (TextView) findViewById(R.id.tv_total_pay);
		mTvInfactPay = (TextView) findViewById(R.id.tv_infact_pay);
		mTvSaveGold = (TextView) findViewById(R.id.tv_save_gold);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
	
	
	/********************************************************************************************************************************/
	/********************************************                网络请求方法                *****************************************/
	/********************************************************************************************************************************/
	public void historyOil(String pageno,String pagesize) {
		mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
		UserDBHelper userDBHelper = UserDBHelper.getInstance();
		LoginInfo loginInfo = userDBHelper.getLoginInfo();
		// Without stored login info, no request is sent.
		if(loginInfo!=null){
			mMemberId = loginInfo.getMemberid();
				HttpDataRequest request = DaShengGas.getInstance().historyOil(mMemberId,pageno,pagesize);
				// Both debug prints cast to HttpPostRequest, so historyOil must return that
				// subtype or these lines throw ClassCastException.
				System.out.println("==post url===:"+((HttpPostRequest)request).getUrl());  
				System.out.println("==post string===:"+((HttpPostRequest)request).getString()); 
				TaskManager.startHttpDataRequset(request, this);
		}
	}
	
	@Override
	public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
		super.onHttpRecvOK(tag, extraInfo, result);
		if(HttpTagDispatch.HttpTag.HISTORY_OIL.equals(tag)) {
			BuyOilRecord info = (BuyOilRecord) result;
			// 100 is the success code; any other code takes the rollback path below and shows the
			// server's message.
			if(info.getMsgcode()==100){
				 mLoadingDialog.closeDlg();
				 mSunMoney = info.getSunmoney();
				 BuyOilRecordPayHistoryList mBuyOilRecordPayHistory = info.getPayhistorylist();
				 BuyOilRecordPayHistoryListItem[] array= mBuyOilRecordPayHistory.getList();
				 // Total record count across all pages; onScroll compares it with mPageNo *
				 // mPageSize to decide whether more pages remain.
				 mTotalCount = mBuyOilRecordPayHistory.getTotalCount();

				 mTvTotalTimes.setText(""+mTotalCount);
				 mTvTotalPay.setText(""+mSunMoney);
				 mTvInfactPay.setText(""+info.getAmountsaved());
				 // The gold value is formatted into a string resource.
				 mTvSaveGold.setText(getString(R.string.done_order_spare_money, info.getUgold()));

			        for(int i=0;i<array.length;i++){
			         arrayList.add(array[i]);
			        }
			        // Re-enables paging now that this page has arrived.
			        mLoading = true;
					mAdapter.addDataList(arrayList);
					mAdapter.notifyDataSetChanged();
			}else{
		 		mLoadingDialog.closeDlg();
				// onScroll advances mPageNo before it sends a request, so a failure steps the page
				// back; for example, a failure on page 3 leaves mPageNo at 2, and the next scroll
				// asks for page 3 again. On page 1 neither value is changed.
				if (mPageNo > 1) {
					mPageNo -= 1;
					mLoading = true;
				}
				TipsToast.getInstance().showTipsError(info.getMsg());
			}
		}
   	}
	@Override
	public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {

		if(HttpTagDispatch.HttpTag.HISTORY_OIL.equals(tag)) {
			mLoadingDialog.closeDlg();
			// Same rollback as for a rejected reply, followed by a generic network-failure toast.
			if (mPageNo > 1) {
				mPageNo -= 1;
				mLoading = true;
			}
    		TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row's item is sent to the detail screen under "gas_record_detail"; putExtra
		// needs it to be Serializable or Parcelable.
		BuyOilRecordPayHistoryListItem item = (BuyOilRecordPayHistoryListItem) parent.getItemAtPosition(position);
        this.intent = new Intent(this, MyBuyOilRecordDetail.class);
        this.intent.putExtra("gas_record_detail", item);
        startActivity(this.intent);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last visible row is the list's last item and mLoading is true. With a
		// total of 40 and a page size of 15: page 1 gives 40 > 15, so page 2 is requested; after
		// that 40 > 30, so page 3; then 40 > 45 is false and paging stops. mLoading is cleared
		// right after the request so repeated scroll callbacks do not send duplicates while it is
		// in flight.
		if ((mListview.getLastVisiblePosition() + 1) == totalItemCount && mLoading) {
			if (mTotalCount > mPageNo * mPageSize) {
				mPageNo += 1;
				historyOil(""+mPageNo,""+mPageSize);
                mLoading = false;	
			}
		}
	}

}
