/*
 * Shows the wallet's balance and coin count from the stored login, with rows that open the balance
 * and oil gold coin screens. Values are loaded in initView and again in onResume, so coming back
 * from a detail screen shows the current stored values. If no login is stored, the text views keep
 * their layout text.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.syratia.jiahaoyou.R;

/**
 * 我的钱包
 *
 */
public class MyWalletActivity extends BaseActivity {

	private Button mBtnBack;
	private TextView mTvCheckBalance;
	private TextView mTvCheckCoin;
	private RelativeLayout mRlBalance;
	private RelativeLayout mRlOil;
	/**
	 * Copies of the stored balance and coin count, refreshed on each load.
	 */
	private long mBalanceLong;
	private long mCoinNoLong;
	private Intent intent;
	private Context context;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.my_wallet);
	}

	@Override
	protected void onResume() {
		getMsgFromDb();
		super.onResume();
	}

	@Override
	public void initView() {
		context = this;
		findWidget();
		setListener();
		getMsgFromDb();
	}

	private void setListener() {
		mBtnBack.setOnClickListener(this);
		mRlBalance.setOnClickListener(this);
		mRlOil.setOnClickListener(this);
	}

	private void findWidget() {
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mTvCheckBalance = (TextView) findViewById(R.id.tv_check_balance);
		mTvCheckCoin = (TextView) findViewById(R.id.tv_check_coin);
		mRlBalance = (RelativeLayout) findViewById(R.id.rl_balance);
		mRlOil = (RelativeLayout) findViewById(R.id.rl_oil);
	}

	private void getMsgFromDb() {
		UserDBHelper userDBHelper = UserDBHelper.getInstance();
		LoginInfo loginInfo = userDBHelper.getLoginInfo();
		if (loginInfo != null) {
			mBalanceLong = loginInfo.getBalance();
			mCoinNoLong = loginInfo.getuGoldNum();
			// Zero values are shown too, so a count that dropped to zero replaces the old one. The
			// balance is shown as a whole number with a suffix: 25 becomes "¥25" followed by
			// point_zero_zero.
			mTvCheckBalance.setText("¥" + mBalanceLong
					+ getResources().getString(R.string.point_zero_zero));
			mTvCheckCoin.setText(mCoinNoLong + "");
		}
	}

	@Override
	public void onClickEvent(View view) {
		// Dispatches on the view id; the two rows open their detail screens and back finishes this
		// one.
		switch (view.getId()) {
		case R.id.btn_back:// 返回按钮
			finish();
			break;
		case R.id.rl_oil:// 跳转到我的油金币界面
			intent = new Intent(context, MyWalletOilGoldCoin.class);
			startActivity(intent);
			break;
		case R.id.rl_balance:// 跳转到我的余额界面
			intent = new Intent(context, MyWalletBalance.class);
			startActivity(intent);
			break;
		}
	}
}
