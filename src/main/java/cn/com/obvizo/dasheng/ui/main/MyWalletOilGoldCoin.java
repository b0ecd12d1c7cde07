/*
 * Shows the member's gold coin count, fetched from the server and then written back into the
 * stored login record. getMemberAccountUGoldNum runs from initView and again from onRestart. Each
 * run shows the loading dialog, and onHttpRecvOK or onHttpRecvError closes it. The raw count
 * string kept from the last successful reply goes to the give screen, and the detail link opens
 * the change list in gold mode.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

public class MyWalletOilGoldCoin extends BaseActivity {

    private TextView mTvCurrent;
    private TextView mTvDetail;
    private Button mBtnBack;
    /**
     * Assigned in getMemberAccountUGoldNum and reused in onHttpRecvOK to reload and save the login
     * record.
     */
    private UserDBHelper mUserDBHelper;
    private String mMemberId;
    private LoadingDialog loginLoadingDialog;
    private Intent intent;
    /**
     * Raw count string from the reply's message field; null until the first successful reply.
     */
    private String mCoinNum;

    @Override
    protected void onRestart() {
        // Refreshes the count each time the user returns, such as after giving coins away.
        getMemberAccountUGoldNum();
        super.onRestart();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_wallet_oil_gold_coin);
    }

    @Override
    public void initView() {
        // Created before the first request, because getMemberAccountUGoldNum shows it.
        loginLoadingDialog = new LoadingDialog(this);
        findWidget();
        setListener();
        getMemberAccountUGoldNum();
    }

    private void setListener() {
        mBtnBack.setOnClickListener(this);
        mTvDetail.setOnClickListener(this);
        // The give button has no field; its listener is set by id and handled in onClickEvent.
        findViewById(R.id.btn_give).setOnClickListener(this);
    }

    private void findWidget() {
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mTvDetail = (TextView) findViewById(R.id.tv_detail);
        mTvCurrent = (TextView) findViewById(R.id.tv_current);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_detail:
                intent = new Intent(getApplicationContext(), MyWalletOilGoldCoinDetail.class);
                // This extra makes MyWalletOilGoldCoinDetail list gold coin changes; without it
                // that screen lists balance changes.
                intent.putExtra("gold", "gold");
                startActivity(intent);
                break;
            case R.id.btn_give:
                intent = new Intent(getApplicationContext(), MyWalletOilGoldCoinGive.class);
                // Sends the string as received, or null if no successful reply has arrived yet.
                intent.putExtra("coinNum", mCoinNum);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取json接口数据
     */
    private void getMemberAccountUGoldNum() {
        mUserDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = mUserDBHelper.getLoginInfo();
        // With no stored login (the member was logged out meanwhile), nothing is requested.
        if (loginInfo == null) {
            return;
        }
        mMemberId = loginInfo.getMemberid();
        //加载对话框
        loginLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
        // The reply returns to onHttpRecvOK with tag GET_MEMBER_ACCOUNT_U_GOLD_NUM.
        HttpDataRequest requestt = DaShengGas.getInstance().getMemberAccountUGoldNum(mMemberId);
        TaskManager.startHttpDataRequset(requestt, this);
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        super.onHttpRecvOK(tag, extraInfo, result);
        if (HttpTagDispatch.HttpTag.GET_MEMBER_ACCOUNT_U_GOLD_NUM.equals(tag)) {
            ResponseRet responseRet = (ResponseRet) result;
            // On code 100 the count is carried in the message field rather than in a separate
            // value.
            if (responseRet.getMsgcode() == 100) {
                if (responseRet.getMsg() != null) {
                    mCoinNum = responseRet.getMsg();
                    // Parsed as a double and truncated toward zero, so "12.9" displays as 12.
                    mTvCurrent.setText(Double.valueOf(mCoinNum).longValue() + "");

                    // Reloads the stored login and saves the same truncated count into it, keeping
                    // the cached record in step with the display.
                    LoginInfo loginInfo = mUserDBHelper.getLoginInfo();
                    loginInfo.setuGoldNum(Double.valueOf(mCoinNum).longValue());
                    mUserDBHelper.saveUserInfo(loginInfo);
                }
                // Closed on success whether or not a count was present.
                loginLoadingDialog.closeDlg();
            } else {
                //关闭对话框
                loginLoadingDialog.closeDlg();
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        //关闭对话框
        loginLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
    }
}
