/*
 * Lists payment options from KeyValueConfig entries; each row shows an icon chosen by the key, the
 * display text and a check mark on the row at mSelectIndex. Key "1" is the balance option: when
 * mIsBalanceEnough is set it shows the current balance and a recharge link, and otherwise it is
 * grayed out with a not-enough notice and never shows the check mark. Callers set the index and
 * the flag before the list is bound. The balance is read again from UserDBHelper on every bind of
 * that row.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.KeyValueConfig;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.ui.main.RechargeActivity;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

public class SelectPayWayAdapter extends AbsListAdapter<KeyValueConfig> implements View.OnClickListener {

	/**
	 * Position of the checked row; it starts at 0, so the first row is checked until setSelectIdex
	 * is called.
	 */
	private int mSelectIndex;
	/**
	 * Starts as false, so the balance row is grayed out until setBalanceEnough(true) is called.
	 */
	private boolean mIsBalanceEnough;

	public SelectPayWayAdapter(Context context) {
		mContext = context;
	}

	public void setSelectIdex(int index) {
		mSelectIndex = index;
	}

	public void setBalanceEnough(boolean isEnough) {
		mIsBalanceEnough = isEnough;
	}

	/**
	 * Returns 0 when UserDBHelper has no login info stored.
	 */
	private long getBalance() {
		long balance = 0l;
		UserDBHelper userDBHelper = UserDBHelper.getInstance();
		LoginInfo loginInfo = userDBHelper.getLoginInfo();
		if (loginInfo != null) {
			balance = loginInfo.getBalance();
		}
		return balance;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.select_pay_way_item, null);
			holder.ivPayIcon = (ImageView) convertView.findViewById(R.id.iv_pay_icon);
			holder.tvDisplay = (TextView) convertView.findViewById(R.id.tv_display);
			holder.tvRechargeTips = (TextView) convertView.findViewById(R.id.tv_recharge_tips);
			holder.tvBalance = (TextView) convertView.findViewById(R.id.tv_balance);
			holder.tvRecharge = (TextView) convertView.findViewById(R.id.tv_recharge);
			holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
			holder.btnRecharge = (Button) convertView.findViewById(R.id.btn_go_recharge);
			// The layout's own text colors are saved once per inflated row so they can be restored
			// later, because the not-enough branch overwrites them with gray and red.
			holder.rechargeTipsColors = holder.tvRechargeTips.getTextColors();
			holder.balanceColors = holder.tvBalance.getTextColors();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		KeyValueConfig pay = mDataList.get(position);
		if (pay != null) {

			// All optional views are hidden and all colors reset before the key decides what to
			// show, so a recycled row drops anything its previous option turned on.
			holder.tvRechargeTips.setVisibility(View.GONE);
			holder.tvBalance.setVisibility(View.GONE);
			holder.tvRecharge.setVisibility(View.GONE);
			// btnRecharge is hidden here and no branch makes it visible again.
			holder.btnRecharge.setVisibility(View.GONE);

			holder.tvDisplay.setTextColor(Color.parseColor("#3c3c3c"));
			holder.tvRechargeTips.setTextColor(holder.rechargeTipsColors);
			holder.tvBalance.setTextColor(holder.balanceColors);
			holder.ivPayIcon.setVisibility(View.VISIBLE);
			holder.tvDisplay.setText(pay.getValue());
			holder.ivCheck.setVisibility(position == mSelectIndex ? View.VISIBLE : View.GONE);

			if ("1".equals(pay.getKey())) {
				holder.ivPayIcon.setImageResource(R.drawable.list_payment_ye);
				if (mIsBalanceEnough) {
					holder.tvRechargeTips.setVisibility(View.VISIBLE);
					holder.tvBalance.setVisibility(View.VISIBLE);
					holder.tvRecharge.setVisibility(View.VISIBLE);

					String money = "¥" + StringUtil.formatPercentage(getBalance());
					holder.tvBalance.setText(mContext.getString(R.string.pay_way_balance_money, money));
					// The adapter itself handles the click; tvRecharge is visible only in this
					// branch, so the link can be tapped only when the balance is enough.
					holder.tvRecharge.setOnClickListener(this);
				} else {
					holder.tvDisplay.setTextColor(Color.parseColor("#a1a1a1"));
					holder.tvRechargeTips.setTextColor(Color.parseColor("#a1a1a1"));

					holder.tvRechargeTips.setVisibility(View.VISIBLE);
					holder.tvBalance.setVisibility(View.VISIBLE);

					// A balance that is not enough hides the check mark even when this row is at
					// mSelectIndex.
					holder.ivCheck.setVisibility(View.GONE);

					String money = "¥" + StringUtil.formatPercentage(getBalance());
					holder.tvRechargeTips.setText(mContext.getString(R.string.pay_way_balance_money_tips, money));
					holder.tvBalance.setText(R.string.pay_way_balance_not_enough);
					holder.tvBalance.setTextColor(Color.RED);
				}
			} else if ("3".equals(pay.getKey())) {
				holder.ivPayIcon.setImageResource(R.drawable.list_payment_zfb);
			} else if ("4".equals(pay.getKey())) {
				holder.ivPayIcon.setImageResource(R.drawable.list_payment_wx);
			} else if ("8".equals(pay.getKey())) {
				holder.ivPayIcon.setImageResource(R.drawable.list_payment_yjf);
			} else {
				// Keys other than "1", "3", "4" and "8" get no icon at all.
				holder.ivPayIcon.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		//跳转到充值页面
		Intent intent = new Intent(mContext, RechargeActivity.class);
		// mContext must be an Activity, because it is cast to one to finish the current screen
		// once RechargeActivity is started.
		mContext.startActivity(intent);
		((Activity) mContext).finish();
	}

	static class ViewHolder {
		ImageView ivPayIcon;
		TextView tvDisplay;
		TextView tvRechargeTips;
		TextView tvBalance;
		TextView tvRecharge;
		Button btnRecharge;
		ImageView ivCheck;
		ColorStateList rechargeTipsColors;
		ColorStateList balanceColors;
	}
}
