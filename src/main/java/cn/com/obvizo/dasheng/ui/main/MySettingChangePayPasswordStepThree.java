/*
 * Last screen of the pay password change, offering a way back plus shortcuts to recharge or to
 * place an order. Leaving by the back button or by the system back key finishes with RESULT_OK.
 * The previous step takes that result as its signal to finish too.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.syratia.jiahaoyou.R;

/**
 * 更改支付密码第三个界面
 */
public class MySettingChangePayPasswordStepThree extends BaseActivity {
    private Button mBtnBack;
    /**
     * Request codes passed when launching the recharge and order screens.
     */
    private static final int REQ_RECHARGE= 201;
    private static final int REQ_ORDER = 202;
    private Button mBtnCharge;
    private Button mBtnBuyOil;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_setting_change_pay_password_step_three);
    }

    @Override
    public void initView() {
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnCharge = (Button) findViewById(R.id.btn_charge);
        mBtnBuyOil = (Button) findViewById(R.id.btn_buy_oil);

        mBtnBack.setOnClickListener(this);
        mBtnCharge.setOnClickListener(this);
        mBtnBuyOil.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mBtnBack) {
            // isCancel is false, so going back reports success rather than cancellation.
            quitActivity(false);
        } else if (v == mBtnCharge){
            startRecharge();
        } else if (v == mBtnBuyOil){
            startPlaceOrder();
        }
    }
    private void startPlaceOrder() {
        Intent intent = new Intent(this, PlaceOrderActivity.class);
        startActivityForResult(intent, REQ_ORDER);
    }

    private void startRecharge(){
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivityForResult(intent, REQ_RECHARGE);
    }
    /**
     * 退出Activity
     *
     * @param isCancel 是否为取消操作
     */
    private void quitActivity(boolean isCancel) {
        if (isCancel)
            setResult(Activity.RESULT_CANCELED);
        else
            setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Overridden so the back key also reports RESULT_OK instead of the cancelled result that
     * finishing without setResult would give.
     */
    @Override
    public void onBackPressed() {
        quitActivity(false);
    }
}
