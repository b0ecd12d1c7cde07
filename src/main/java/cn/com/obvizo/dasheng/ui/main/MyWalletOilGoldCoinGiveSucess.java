/*
 * Confirms a finished coin transfer by showing the amount and recipient phone received in the
 * 'coinNO' and 'phone' extras from the transfer screen. findWidget runs before getDataFromIntent
 * because the latter writes into the views.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.syratia.jiahaoyou.R;

public class MyWalletOilGoldCoinGiveSucess extends BaseActivity {

    private TextView mTvCoin;
    private TextView mTvPhone;
    private String mCoinNo;
    private Intent intentData;
    private String mPhone;
    private Intent intent;
    private Button mBtnBack;
    private ImageView mIvShare;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_wallet_oil_gold_coin_give_success);
    }

    @Override
    public void initView() {
        findWidget();
        mBtnBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        getDataFromIntent();
    }


    private void getDataFromIntent() {
        intentData = getIntent();
        mCoinNo = intentData.getStringExtra("coinNO");
        mPhone = intentData.getStringExtra("phone");
        // Both texts are set only when the amount extra is present; otherwise the layout's
        // defaults stay.
        if (mCoinNo != null){
            mTvCoin.setText(mCoinNo);
            mTvPhone.setText(mPhone);
        }
    }

    private void findWidget() {
        mTvCoin = (TextView) findViewById(R.id.tv_coin);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                // Back opens MyWalletOilGoldCoin as a new activity instead of finishing this one.
                intent = new Intent(MyWalletOilGoldCoinGiveSucess.this, MyWalletOilGoldCoin.class);
                startActivity(intent);
                break;
        }

    }
}
