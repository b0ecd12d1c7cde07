/*
 * Shows a paged history of either gold coin changes or balance changes, chosen by the "gold"
 * intent extra, and opens a single-record screen when an item is tapped. getDataFromIntent
 * requests page 1 in the chosen mode. Each successful reply appends its items to that mode's
 * accumulated list and rebinds the matching adapter. onScroll requests the next page when the list
 * bottom is reached, gated by mLoadFinish and bounded by the page count derived from mTotalCount.
 * Tapping an item copies its fields into members that startAct then puts into the intent.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.ChargeConsumDetail;
import cn.com.obvizo.dasheng.model.pojo.ChargeConsumDetailItem;
import cn.com.obvizo.dasheng.model.pojo.GoldCoinCoinConsumChargeItem;
import cn.com.obvizo.dasheng.model.pojo.GoldCoinConsumCharge;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.ChargeConsumeAdapter;
import cn.com.obvizo.dasheng.ui.adapter.GoldCoinConsumChargeAdapter;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;

public class MyWalletOilGoldCoinDetail extends BaseActivity implements AdapterView.OnItemClickListener
        , AbsListView.OnScrollListener {

    private ListView mListview;
    private Button mBtnBack;
    private Intent intent;
    /**
     * Adapter for balance changes; goldAdapter attaches the other one, so only the adapter for the
     * current mode is ever set.
     */
    private ChargeConsumeAdapter mAdapter;
    private GoldCoinConsumChargeAdapter mAdapterGold;
    private Intent intentData;
    private LoadingDialog mLoadingDialog;
    private String mMemberId;
    /**
     * One-based page number, raised in onScroll before each next-page request.
     */
    private int mCurrentPageNo = 1;
    /**
     * Sent with every request and also used to turn mTotalCount into a page count.
     */
    private int mPageSize = 20;
    private int mTotalCount;
    /**
     * Paging gate: set to true after a successful reply and cleared when onScroll asks for the
     * next page, so at most one page request follows each reply. It starts false, so scrolling
     * before the first reply requests nothing.
     */
    private Boolean mLoadFinish = false;
    private int mTotalPage;
    /**
     * Items from every page received so far; the whole list goes to the adapter on each reply.
     */
    private ArrayList<GoldCoinCoinConsumChargeItem> mArrayListGold = new ArrayList<GoldCoinCoinConsumChargeItem>();
    private ArrayList<ChargeConsumDetailItem> mArrayListBalance = new ArrayList<ChargeConsumDetailItem>();
    /**
     * Mode switch: the value "gold" selects gold coin changes; any other value or none selects
     * balance changes.
     */
    private String mGold;
    /**
     * This field and the ones below it hold the last tapped item, filled by the item-click helpers
     * and read by startAct.
     */
    private long mChangeMoney;
    private String mTradeNo;
    private String mTradeDate;
    private int mChangeType;
    private int mTradeType;
    private String mPhone;
    private String mRemark;
    private long mOldMoney;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_wallet_oil_gold_coin_detail);
    }

    @Override
    public void initView() {
        // Also creates the loading dialog, which must exist before getDataFromIntent sends the
        // first request.
        findWidget();
        //记录
        mAdapter = new ChargeConsumeAdapter(this);
        mAdapterGold = new GoldCoinConsumChargeAdapter(this);
        setListener();
        // Runs last because it starts the first request, which needs the adapters and listeners
        // above.
        getDataFromIntent();
    }

    private void findWidget() {
        mLoadingDialog = new LoadingDialog(this);
        mListview = (ListView) findViewById(R.id.listview);
        mBtnBack = (Button) findViewById(R.id.btn_back);
    }

    private void setListener() {
        mListview.setOnItemClickListener(this);
        mListview.setOnScrollListener(this);
        mBtnBack.setOnClickListener(this);
    }

    /**
     * 试试传过来的值
     */
    private void getDataFromIntent() {
        intentData = getIntent();
        mGold = intentData.getStringExtra("gold");
        // A null extra and any value other than "gold" both fall through to balance mode.
        if (mGold != null) {
            if (mGold.equals("gold")) {
                memberUgoldList("" + mCurrentPageNo, "" + mPageSize);
            } else {
                memberAccountChangeSrecord("" + mCurrentPageNo, "" + mPageSize);
            }
        } else {
            memberAccountChangeSrecord("" + mCurrentPageNo, "" + mPageSize);
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_detail:
                // Opens the single-record screen without extras; item taps go through startAct
                // instead.
                intent = new Intent(getApplicationContext(), MyWalletOilGoldCoinDetailSingleDetail.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 量变
     *
     * @param mCurrentPageNo
     */
    private void memberUgoldList(String mCurrentPageNo, String mPageSize) {
        // Page arguments arrive as strings, built from ints with "" +; the reply is tagged
        // MEMBER_UGOLD_LIST.
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        // With no stored login, no dialog is shown and no request is sent, so mLoadFinish keeps
        // its current value.
        if (loginInfo == null) {
            return;
        }
        mMemberId = loginInfo.getMemberid();
        mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
        HttpDataRequest requestt = DaShengGas.getInstance().memberUgoldList(mMemberId
                , mCurrentPageNo, mPageSize);
        TaskManager.startHttpDataRequset(requestt, this);
    }

    /**
     * 资金变
     */
    public void memberAccountChangeSrecord(String mCurrentPageNo, String mPageSize) {
        // Same flow as memberUgoldList, but the reply is tagged MEMBER_ACCOUNT_CHANGES_RECORD.
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        if (loginInfo != null) {
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
            mMemberId = loginInfo.getMemberid();
            HttpDataRequest request = DaShengGas.getInstance().memberAccountChangeSrecord(mMemberId
                    , mCurrentPageNo, mPageSize);
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        super.onHttpRecvOK(tag, extraInfo, result);
        //资金账号
        if (HttpTagDispatch.HttpTag.MEMBER_ACCOUNT_CHANGES_RECORD.equals(tag)) {
            ChargeConsumDetail chargeConsumDetail = (ChargeConsumDetail) result;
            if (chargeConsumDetail.getMsgcode() == 100) {
                if (chargeConsumDetail != null) {
                    // The total count is refreshed on every page, and setting the flag lets the
                    // next bottom-of-list scroll request another page.
                    mTotalCount = chargeConsumDetail.getTotalCount();
                    mLoadFinish = true;
                }
                balanceAdapter(chargeConsumDetail);
                mLoadingDialog.closeDlg();
            } else {
                // On a non-100 code mLoadFinish stays false and the page number stays raised, so
                // scrolling sends no further requests.
                netError(chargeConsumDetail);
            }
        } else if (HttpTagDispatch.HttpTag.MEMBER_UGOLD_LIST.equals(tag)) {
            //量变
            GoldCoinConsumCharge info = (GoldCoinConsumCharge) result;
            if (info.getMsgcode() == 100) {
                if (info != null) {
                    mTotalCount = info.getTotalCount();
                    mLoadFinish = true;
                }
                goldAdapter(info);
                mLoadingDialog.closeDlg();
            } else {
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(info.getMsg());
            }
        }
    }

    /**
     * Closes the dialog and shows the server message of the failed balance reply.
     */
    private void netError(ChargeConsumDetail chargeConsumDetail) {
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(chargeConsumDetail.getMsg());
    }

    /**
     * 量变适配器
     *
     * @param info
     */
    private void goldAdapter(GoldCoinConsumCharge info) {
        // An empty array adds nothing, but the adapter is still reattached and refreshed.
        GoldCoinCoinConsumChargeItem[] items = info.getList();
        int lastSize = mArrayListGold.size();
        for (int i = 0; i < items.length; i++) {
            GoldCoinCoinConsumChargeItem item = items[i];
            mArrayListGold.add(item);
        }
        // Attaching the adapter again resets the list position. With at least 20 earlier items,
        // the selection below moves back near the old end: after page 1, lastSize is 20, so row 19
        // is selected.
        mListview.setAdapter(mAdapterGold);
        if (lastSize >= 20) {
            mListview.setSelection(lastSize - 1);
        }
        // The whole accumulated list is handed over each time, not just the new page.
        mAdapterGold.addDataList(mArrayListGold);
        mAdapterGold.notifyDataSetChanged();
    }

    /**
     * 余额变
     *
     * @param chargeConsumDetail
     */
    private void balanceAdapter(ChargeConsumDetail chargeConsumDetail) {
        // Same append, reattach and reposition steps as goldAdapter, using the balance list and
        // adapter.
        ChargeConsumDetailItem[] items = chargeConsumDetail.getList();
        int lastSize = mArrayListBalance.size();
        for (int i = 0; i < items.length; i++) {
            ChargeConsumDetailItem item = items[i];
            mArrayListBalance.add(item);
        }
        mListview.setAdapter(mAdapter);
        // The threshold 20 matches the default mPageSize, so repositioning applies from the second
        // page onward.
        if (lastSize >= 20) {
            mListview.setSelection(lastSize - 1);
        }
        mAdapter.addDataList(mArrayListBalance);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same mode test as getDataFromIntent, so the item cast matches the attached
        // adapter.
        if (mGold != null) {
            if (mGold.equals("gold")) {
                goldOnItemClick(parent, position);
            } else {
                balanceOnItemClick(parent, position);
            }
        } else {
            balanceOnItemClick(parent, position);
        }

        // Runs after the helper above, so the intent carries the fields of the item just tapped.
        startAct();
    }

    private void startAct() {
        intent = new Intent(this, MyWalletOilGoldCoinDetailSingleDetail.class);
        intent.putExtra("tradeNo", mTradeNo);
        intent.putExtra("date", mTradeDate);
        intent.putExtra("type", mChangeType);
        intent.putExtra("money", mChangeMoney);
        intent.putExtra("tradeType", mTradeType);
        // When the "gold" extra equals "gold", it is forwarded along with the phone if the phone is
        // set. Otherwise, the remark and old money are sent instead.
        if ("gold".equals(mGold)) {
            intent.putExtra("gold", mGold);
            if (mPhone != null) {
                intent.putExtra("phone", mPhone);
            }
        } else {
            intent.putExtra("mRemark", mRemark);
            intent.putExtra("mOldMoney", mOldMoney);
        }
        startActivity(intent);
    }

    /**
     * 余额
     *
     * @param parent
     * @param position
     */
    private void balanceOnItemClick(AdapterView<?> parent, int position) {
        // Only valid in balance mode, where the attached adapter supplies ChargeConsumDetailItem
        // objects.
        ChargeConsumDetailItem item = (ChargeConsumDetailItem) parent.getItemAtPosition(position);
        mTradeNo = item.getTradeNo();
        // The trade date comes from the item's nested swap object, not from the item itself.
        mTradeDate = item.getSwap().getTradeDate();
        mChangeType = item.getChangeType();
        mChangeMoney = item.getChangeMoney();
        mTradeType = item.getTradeType();
        mRemark = item.getRemark();
        // Only balance items carry a remark and an old amount; startAct sends these two only
        // outside gold mode.
        mOldMoney = item.getOldMoney();
    }

    /**
     * 量变
     *
     * @param parent
     * @param position
     */
    private void goldOnItemClick(AdapterView<?> parent, int position) {
        GoldCoinCoinConsumChargeItem item = (GoldCoinCoinConsumChargeItem) parent.getItemAtPosition(position);
        mTradeNo = item.getTradeNo();
        mTradeDate = item.getSwap().getTradeDate();
        mChangeType = item.getChangeType();
        mChangeMoney = item.getChangeMoney();
        mTradeType = item.getTradeType();
        // May be null; startAct then leaves the phone extra out.
        mPhone = item.getPhone();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Ceiling division: 45 records at 20 per page give 2 with remainder 5, so 3 pages; 40
        // records give exactly 2.
        mTotalPage = mTotalCount % mPageSize == 0 ? mTotalCount / mPageSize : mTotalCount / mPageSize + 1;
        // True when the last row is visible: with 20 rows at positions 0 to 19, 19 + 1 equals 20.
        if (mListview.getLastVisiblePosition() + 1 == totalItemCount) {
            if (mLoadFinish) {
                // Cleared before the request so repeated scroll callbacks at the bottom send no
                // duplicate request.
                mLoadFinish = false;
                mCurrentPageNo++;
                // The page number rises even past the last page. With 15 records there is 1 page,
                // so at the bottom it becomes 2, nothing is sent and the gate stays closed.
                if (mCurrentPageNo <= mTotalPage) {
                    if (mGold != null) {
                        if (mGold.equals("gold")) {
                            memberUgoldList("" + mCurrentPageNo, "" + mPageSize);
                        } else {
                            memberAccountChangeSrecord("" + mCurrentPageNo, "" + mPageSize);
                        }
                    } else {
                        memberAccountChangeSrecord("" + mCurrentPageNo, "" + mPageSize);
                    }
                }
            }
        }
    }
}
