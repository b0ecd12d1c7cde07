/*
 * Shows the details of one fuel purchase record that the caller passes as a Serializable extra
 * under the key "gas_record_detail". initView looks up the views, makes the activity the back
 * button's click listener, then copies the record's fields into the text views. A click closes the
 * screen. If the extra is missing, every view keeps its layout text.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.BuyOilRecordPayHistoryListItem;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

public class MyBuyOilRecordDetail extends BaseActivity {
	private TextView mTvDate;
	private TextView mTvOctaneRating;
	private TextView mTvLicensePlate;
	private TextView mTvPayMoney;
	private TextView mTvPayMethod;
	private TextView mTvAddress;
	private Button mBtnBack;
	private TextView mTvGasMoney;
	private TextView mTvSale;
	private TextView mTvGoldNum;
	private TextView mTvSpareMoney;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.my_buy_oil_record_detail);
	}

	@Override
	public void initView() {
		findWidget();
		mBtnBack.setOnClickListener(this);
		setTitleName();
	}

	/**
	 * Must run before the listener is set and before setTitleName, since both use these fields;
	 * each cast assumes the layout has a view of that type under the id.
	 */
	private void findWidget() {
		mTvDate = (TextView) findViewById(R.id.tv_date);
		mTvOctaneRating = (TextView) findViewById(R.id.tv_OctaneRating);
		mTvLicensePlate = (TextView) findViewById(R.id.tv_LicensePlate);
		mTvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
		mTvPayMethod = (TextView) findViewById(R.id.tv_pay_method);
		mTvAddress = (TextView) findViewById(R.id.tv_address);
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mTvGasMoney = (TextView) findViewById(R.id.tv_gas_money);
		mTvSale = (TextView) findViewById(R.id.tv_sale);
		mTvGoldNum = (TextView) findViewById(R.id.tv_gold_num);
		mTvSpareMoney = (TextView) findViewById(R.id.tv_spare_money);
	}

	private void setTitleName() {
		Intent intent = getIntent();
		// Returns null when the caller put nothing under this key, which skips the whole block
		// below.
		BuyOilRecordPayHistoryListItem mBuyOilRecordPayHistoryListItem = (BuyOilRecordPayHistoryListItem) intent.getSerializableExtra("gas_record_detail");
		if (mBuyOilRecordPayHistoryListItem != null) {
			mTvDate.setText(mBuyOilRecordPayHistoryListItem.getCreatedTime());
			mTvOctaneRating.setText(mBuyOilRecordPayHistoryListItem.getOctaneRating());
			mTvLicensePlate.setText(mBuyOilRecordPayHistoryListItem.getLicensePlate());
			// The amount actually paid is the purchase amount less the coins used: for a pay money
			// of 200 and a coin count of 5, this shows "¥" and the formatted 195, while the next
			// two lines show the formatted 200 and 5.
			mTvPayMoney.setText("¥" + StringUtil.formatPercentage(mBuyOilRecordPayHistoryListItem.getPayMoney() - mBuyOilRecordPayHistoryListItem.getUGoldNum()));
			mTvGasMoney.setText("¥" + StringUtil.formatPercentage(mBuyOilRecordPayHistoryListItem.getPayMoney()));
			mTvSale.setText("¥" + StringUtil.formatPercentage(mBuyOilRecordPayHistoryListItem.getUGoldNum()));
			// The coin count is placed as a raw number between two string resources, without the
			// formatting used for the amounts above.
			mTvGoldNum.setText(getResources().getString(R.string.use_gold_coin) + mBuyOilRecordPayHistoryListItem.getUGoldNum() + getResources().getString(R.string.one_coin_balance));
			// The coin count is passed as the format argument of the string resource.
			mTvSpareMoney.setText(getString(R.string.done_order_spare_money, mBuyOilRecordPayHistoryListItem.getUGoldNum()));
			mTvAddress.setText(mBuyOilRecordPayHistoryListItem.getBuyOilAddress());
			// 1:余额 2：红包 3:支付宝 4：微信 5：银行卡 6：现金 7：购油卡 8：易加付
			String payType = mBuyOilRecordPayHistoryListItem.getPayType();
			// A code outside 1 to 8 matches no branch and leaves the pay method view with its
			// layout text.
			if (payType.equals("1")) {
				mTvPayMethod.setText(getResources().getString(R.string.pay_way_balance));
			} else if (payType.equals("2")) {
				mTvPayMethod.setText(getResources().getString(R.string.pay_way_red_bag));
			} else if (payType.equals("3")) {
				mTvPayMethod.setText(getResources().getString(R.string.pay_way_alipay));
			} else if (payType.equals("4")) {
				mTvPayMethod.setText(getResources().getString(R.string.pay_way_weixin));
			} else if (payType.equals("5")) {
				mTvPayMethod.setText(getResources().getString(R.string.pay_way_bank_card));
			} else if (payType.equals("6")) {
				mTvPayMethod.setText(getResources().getString(R.string.pay_way_cash));
			} else if (payType.equals("7")) {
				mTvPayMethod.setText(getResources().getString(R.string.pay_way_buy_oil_card));
			} else if (payType.equals("8")) {
				mTvPayMethod.setText(getResources().getString(R.string.pay_way_yjf));
			}

		}
	}

	/**
	 * The back button is the only view this screen registers, so any click closes it.
	 */
	public void onClickEvent(View v) {
		finish();
	}
}
