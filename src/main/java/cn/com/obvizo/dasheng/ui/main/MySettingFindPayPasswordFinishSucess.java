/*
 * Shows that the pay password was changed and offers three actions: back, recharge or place an
 * order. Both the back button and the system back key finish with RESULT_OK, which the screens
 * that opened it treat as a finished flow and close in turn. Recharge and order open their screens
 * for a result under separate request codes.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.syratia.jiahaoyou.R;

/**
 * 主页面-我-设置-设置支付密码-找回支付密码-修改密码-成功 Activity
 *
 */
public class MySettingFindPayPasswordFinishSucess extends BaseActivity {

    private static final int REQ_RECHARGE = 201;
    private static final int REQ_ORDER = 202;
    private Button mBtnBack;
    private Button mBtnCharge;
    private Button mBtnBuyOil;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_setting_find_pay_password_finish_success);

    }


	@Override
	public void initView() {
        mBtnBack    = (Button) findViewById(R.id.btn_back);
        mBtnCharge  = (Button) findViewById(R.id.btn_charge);
        mBtnBuyOil  = (Button) findViewById(R.id.btn_buy_oil);

        mBtnBack.setOnClickListener(this);
        mBtnCharge.setOnClickListener(this);
        mBtnBuyOil.setOnClickListener(this);
	}

	@Override
    public void onClickEvent(View v) {
        if (v == mBtnBack) {
            quitActivity(false);
        } else if (v == mBtnCharge) {
            startRecharge();
        } else if (v == mBtnBuyOil) {
            startPlaceOrder();
        }
    }

    /**
     * 点击加油按钮，进入下单界面
     */
    private void startPlaceOrder() {
        Intent intent = new Intent(this, PlaceOrderActivity.class);
        startActivityForResult(intent, REQ_ORDER);
    }

    /**
     * 点击充值, 跳转充值界面
     */
    private void startRecharge() {
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivityForResult(intent, REQ_RECHARGE);
    }

    private void quitActivity(boolean isCancel) {
        if (isCancel) {
            setResult(RESULT_CANCELED);
        } else {
            // Callers reached through back always get RESULT_OK here, since both back paths pass
            // false.
            setResult(RESULT_OK);
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        // Overrides the default back handling so the system back key also reports RESULT_OK rather
        // than finishing with no result set.
        quitActivity(false);
    }

}
