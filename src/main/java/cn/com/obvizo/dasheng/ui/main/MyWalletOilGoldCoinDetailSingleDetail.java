/*
 * Displays one wallet transaction whose fields arrive as Intent extras. initView reads the extras
 * and resolves the two colors first, then binds the views, because setText and its helpers read
 * both; the click listeners come last. mTradeType picks the layout: 0 fills the balance rows
 * through balanceConsume and shows the remark, 1 hides the balance and remark rows and fills the
 * coin rows through goldConsume, and any other value leaves every text unset. Tapping the phone
 * number asks for confirmation before dialing, and the back button finishes the activity.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

public class MyWalletOilGoldCoinDetailSingleDetail extends BaseActivity {

    private RelativeLayout mRlPerson;
    private RelativeLayout mRlBuyOil;
    private RelativeLayout mRlBalance;
    private RelativeLayout mRlRemarks;

    private TextView mTvDate;
    private TextView mTvNumber;
    private TextView mTvPeople;
    private TextView mTvFrom;
    private TextView mTvOldMoney;
    private TextView mTvChangeMoney;
    private TextView mTvChangeType;
    private TextView mTvUse;
    private TextView mTvRemark;

    private TextView mTvPhone;
    private Button mBtnBack;
    private String mTradeNo;
    private String mGold;
    private Intent intentData;
    private long mMoney;
    private long mOldMoney;
    private String mPhone;
    /**
     * Sub-type of the record. Its meaning depends on mTradeType: goldConsume reads the values 1 to
     * 7, while balanceConsume reads 1, 2 and everything else.
     */
    private int mType;
    /**
     * Defaults to 0 when the sender omits the extra, so such records are shown as balance records.
     */
    private int mTradeType;
    private String mDate;
    /**
     * Holds resolved color values, not resource ids, so they can be passed straight to
     * setTextColor.
     */
    private int mGreenInt;
    private int mRed;
    private String mRemark;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_wallet_oil_gold_coin_detail_single_detail);
    }

    @Override
    public void initView() {
        // getDataFromIntent and findWidget must both run before setText, which reads the extras,
        // the colors and the views; reordering them would leave those fields null when setText
        // uses them.
        getDataFromIntent();
        findWidget();
        setText();
        mBtnBack.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
    }

    private void setText() {
        if (mTradeType == 0){
            balanceConsume();
            mTvDate.setText(mDate);
            mTvNumber.setText(mTradeNo);
            mTvRemark.setText(mRemark);
        }else if(mTradeType == 1){
            mRlBalance.setVisibility(View.GONE);
            mRlRemarks.setVisibility(View.GONE);
            //优购币
            goldConsume();
            mTvDate.setText(mDate);
            mTvNumber.setText(mTradeNo);
        }

    }

    /**
     * Fills the coin rows from mType. Types 1, 4, 5, 6 and 7 show a green '+' amount, and types 2
     * and 3 show a red '-' amount; for example, type 2 with mMoney 30 gives '-30'. Types 3 and 4
     * hide rl_buy_oil, show rl_person and put mPhone into tv_phone. Any type outside 1 to 7 leaves
     * these views as the layout defines them.
     */
    private void goldConsume() {
        if (mType == 1) {
            mTvChangeMoney.setText("+" + mMoney);
            mTvChangeMoney.setTextColor(mGreenInt);
            mTvChangeType.setText(getResources().getString(R.string.charge_give));
            mTvFrom.setText(getResources().getString(R.string.come_from));
            mTvUse.setText(getResources().getString(R.string.charge_give));
        } else if (mType == 2) {
            mTvChangeMoney.setText("-" + mMoney);
            mTvChangeMoney.setTextColor(mRed);
            mTvChangeType.setText(getResources().getString(R.string.buy_oil_consume));
            mTvFrom.setText(getResources().getString(R.string.use));
            mTvUse.setText(getResources().getString(R.string.buy_oil_consume));
        } else if (mType == 3) {
            mTvChangeMoney.setText("-" + mMoney);
            mTvChangeMoney.setTextColor(mRed);
            mTvChangeType.setText(getResources().getString(R.string.give_other));
            mTvPeople.setText(getResources().getString(R.string.receiver));
            mRlBuyOil.setVisibility(View.GONE);
            mRlPerson.setVisibility(View.VISIBLE);
            mTvPhone.setText(mPhone);
        } else if (mType == 4) {
            mTvChangeMoney.setText("+" + mMoney);
            mTvChangeMoney.setTextColor(mGreenInt);
            mTvChangeType.setText(getResources().getString(R.string.other_give));
            mTvPhone.setText(mPhone);
            mRlBuyOil.setVisibility(View.GONE);
            mRlPerson.setVisibility(View.VISIBLE);
        } else if (mType == 5) {
            mTvChangeMoney.setText("+" + mMoney);
            mTvChangeMoney.setTextColor(mGreenInt);
            mTvChangeType.setText(getResources().getString(R.string.luck_get));
            mTvFrom.setText(getResources().getString(R.string.come_from));
            mTvUse.setText(getResources().getString(R.string.luck_get));
        } else if (mType == 6) {
            mTvChangeMoney.setText("+" + mMoney);
            mTvChangeMoney.setTextColor(mGreenInt);
            mTvChangeType.setText(getResources().getString(R.string.system_give));
            mTvFrom.setText(getResources().getString(R.string.come_from));
            mTvUse.setText(getResources().getString(R.string.system_give));
        } else if (mType == 7) {
            mTvChangeMoney.setText("+" + mMoney);
            mTvChangeMoney.setTextColor(mGreenInt);
            mTvChangeType.setText(getResources().getString(R.string.buy_oil_back));
            mTvFrom.setText(getResources().getString(R.string.come_from));
            mTvUse.setText(getResources().getString(R.string.buy_oil_back));
        }
    }

    /**
     * Fills the balance rows. Type 1 and every type other than 2, including the default 0, show
     * the balance as mOldMoney plus mMoney. Type 2 shows mOldMoney minus mMoney, so mOldMoney 500
     * and mMoney 200 read '¥300'. Only type 2 colors the change red.
     */
    private void balanceConsume() {
        if(mType == 1){
            //充值
            mTvChangeType.setText(getResources().getString(R.string.my_user_recharge_));
            mTvChangeMoney.setTextColor(mGreenInt);
            mTvChangeMoney.setText("¥" + StringUtil.formatPercentage(mMoney));
            mTvOldMoney.setText("¥" + (mOldMoney + mMoney));
            mTvUse.setText(getResources().getString(R.string.my_user_recharge));
        }else if(mType == 2){
            //消费
            mTvChangeMoney.setText("¥" + StringUtil.formatPercentage(mMoney));
            mTvChangeMoney.setTextColor(mRed);
            mTvChangeType.setText(getResources().getString(R.string.consume));
            mTvOldMoney.setText("¥" + (mOldMoney - mMoney));
            mTvUse.setText(getResources().getString(R.string.order_title));
        }else{
            //退款
            mTvChangeMoney.setTextColor(mGreenInt);
            mTvChangeMoney.setText("¥" + StringUtil.formatPercentage(mMoney));
            mTvChangeType.setText(getResources().getString(R.string.back_money));
            mTvOldMoney.setText("¥" + (mOldMoney + mMoney));
            mTvUse.setText(getResources().getString(R.string.back_money));
        }
    }

    /**
     * Missing string extras come back null and missing numbers come back as 0. The keys 'mRemark'
     * and 'mOldMoney' must match exactly what the sending screen puts.
     */
    private void getDataFromIntent() {
        intentData = getIntent();
        mTradeNo = intentData.getStringExtra("tradeNo");
        mDate = intentData.getStringExtra("date");
        mGold = intentData.getStringExtra("gold");
        mPhone = intentData.getStringExtra("phone");
        mRemark = intentData.getStringExtra("mRemark");
        mType = intentData.getIntExtra("type", 0);
        mMoney = intentData.getLongExtra("money", 0);
        mOldMoney = intentData.getLongExtra("mOldMoney", 0);
        mTradeType = intentData.getIntExtra("tradeType", 0);
        mGreenInt = getResources().getColor(com.dorrafen.www.data.R.color.green);
        mRed = getResources().getColor(R.color.red_color);

    }

    private void findWidget() {
        mTvChangeType = (TextView) findViewById(R.id.tv_change_type);
        mTvChangeMoney = (TextView) findViewById(R.id.tv_change_money);
        mTvUse = (TextView) findViewById(R.id.tv_use);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        mTvPeople = (TextView) findViewById(R.id.tv_people);
        mTvFrom = (TextView) findViewById(R.id.tv_from);
        mTvOldMoney = (TextView) findViewById(R.id.tv_user_balance);
        mTvRemark = (TextView) findViewById(R.id.tv_fast_pay);

        mRlPerson = (RelativeLayout) findViewById(R.id.rl_person);
        mRlBuyOil = (RelativeLayout) findViewById(R.id.rl_buy_oil);
        mRlBalance = (RelativeLayout) findViewById(R.id.rl_user_balance);
        mRlRemarks = (RelativeLayout) findViewById(R.id.rl_remarks);
        mBtnBack = (Button) findViewById(R.id.btn_back);
    }

    /**
     * Handles clicks from the two views registered in initView; any other id is ignored.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_phone:
                call();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Builds the prompt by placing mPhone between two string resources. The OK handler starts the
     * call, and Cancel only closes the dialog.
     */
    private void call() {
        final AlertDialog dlg = new AlertDialog(MyWalletOilGoldCoinDetailSingleDetail.this);
        dlg.setMessage(this.getResources().getString(R.string.give_call) + mPhone + this.getResources().getString(R.string.give_call_now));
        dlg.setOkBtn(this.getResources().getString(R.string.dialog_btn_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials immediately without showing the dialer. Android allows this
                // only when the app holds the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone));
                //直接拨打电话
                startActivity(intent);
            }
        });
        dlg.setCancelBtn(this.getResources().getString(R.string.dialog_btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.closeDlg();
            }
        });
        dlg.show();
    }
}
