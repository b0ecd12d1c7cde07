/*
 * Shows the logged-in member's total balance and a list of per-station account records, both taken
 * from one server request. fBalance reads the stored login, shows the loading dialog and starts
 * the request; the reply comes back through onHttpRecvOK or onHttpRecvError, which close the
 * dialog. initView creates the dialog and adapter before the first fBalance call, and onRestart
 * repeats the request whenever the screen comes back into view. The buttons lead to recharging,
 * the change detail list and placing an order.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.RefuleRecordList;
import cn.com.obvizo.dasheng.model.pojo.RefuleResponse;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.MyBalanceRecord_Adapter;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;

public class MyWalletBalance extends BaseActivity {

    private ListView mBalance;
    /**
     * Fed with the station account list from each successful F_BALANCE reply through addDataList.
     */
    private MyBalanceRecord_Adapter mAdapter;
    ArrayList<RefuleRecordList> arrayList;
    private Button mBtnCharge;
    private Button mBtnRefule;
    /**
     * Reused for every navigation in onClickEvent; no state is carried between clicks.
     */
    private Intent intent;
    private LoadingDialog mLoadingDialog;
    /**
     * Member id read from the stored login on every fBalance call and sent with the request.
     */
    private String mMemberId;
    private Button mBtnBack;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_wallet_balance);
    }

    /**
     * 从充值列表界面回到当前界面的时候
     */
    @Override
    protected void onRestart() {
        // The refresh runs before super, so the dialog shows and a new request starts each time
        // the activity restarts.
        fBalance();
        super.onRestart();
    }

    private TextView mTvCurrentBalance;
    private TextView mTvDetail;

    @Override
    public void initView() {
        // Must exist before fBalance runs below, because fBalance shows this dialog.
        mLoadingDialog = new LoadingDialog(this);
        mAdapter = new MyBalanceRecord_Adapter(MyWalletBalance.this);
        findWidget();
        setListener();
        // Only starts the request; the reply is delivered later through onHttpRecvOK, which fills
        // the adapter attached on the next line.
        fBalance();
        mBalance.setAdapter(mAdapter);
    }

    /**
     * Every listener is this activity, so all four clicks are routed to onClickEvent by view id.
     */
    private void setListener() {
        mBtnBack.setOnClickListener(this);
        mTvDetail.setOnClickListener(this);
        mBtnCharge.setOnClickListener(this);
        mBtnRefule.setOnClickListener(this);
    }

    private void findWidget() {
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mTvCurrentBalance = (TextView) findViewById(R.id.tv_current_balance);
        mTvDetail = (TextView) findViewById(R.id.tv_detail);
        mBtnCharge = (Button) findViewById(R.id.btn_charge);
        mBtnRefule = (Button) findViewById(R.id.btn_refule);
        mBalance = (ListView) findViewById(R.id.my_balance);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_charge:
                intent = new Intent(getApplicationContext(), RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_detail:
                intent = new Intent(getApplicationContext(), MyWalletOilGoldCoinDetail.class);
                startActivity(intent);
                break;
            case R.id.btn_refule:
                intent = new Intent(getApplicationContext(), PlaceOrderActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * With no stored login, nothing is requested and no dialog appears. Otherwise the request
     * built by DaShengGas is handed to TaskManager, and its reply comes back tagged F_BALANCE.
     */
    public void fBalance() {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        if (loginInfo != null) {
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
            mMemberId = loginInfo.getMemberid();
            HttpDataRequest request = DaShengGas.getInstance().fBalance(mMemberId);
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        super.onHttpRecvOK(tag, extraInfo, result);
        // Only the balance request's tag is handled here; replies with other tags are left to
        // super.
        if (HttpTagDispatch.HttpTag.F_BALANCE.equals(tag)) {
            RefuleResponse responseRet = (RefuleResponse) result;
            // Message code 100 marks success; any other code shows the server's own message text.
            if (responseRet.getMsgcode() == 100) {
                // The total is formatted by StringUtil.formatPercentage and prefixed with the yuan
                // sign.
                mTvCurrentBalance.setText("¥" + StringUtil.formatPercentage(responseRet.getTotalBalance()));
                mLoadingDialog.closeDlg();
                arrayList = responseRet.getMemberStationAccount();
                mAdapter.addDataList(arrayList);
                mAdapter.notifyDataSetChanged();
            } else {
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(responseRet.getMsg());
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        // Any transport failure, whatever its tag, closes the dialog and shows the generic
        // network-failure text.
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
    }
}
