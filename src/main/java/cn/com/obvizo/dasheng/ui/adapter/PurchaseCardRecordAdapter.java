/*
 * Fills a recycled purchase-card record row with the record's last update time, recharge amount
 * and gas station name; the three TextViews are looked up once per inflated row and cached in a
 * ViewHolder kept in the row's tag.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.ListPurchaseCardRecord;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

public class PurchaseCardRecordAdapter extends AbsListAdapter<ListPurchaseCardRecord> {

	public PurchaseCardRecordAdapter(Context context) {
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_card, null);
			holder.tvDate = (TextView)convertView.findViewById(R.id.tv_purchase_time);
			holder.tvMoney = (TextView)convertView.findViewById(R.id.tv_money);
			holder.tvStation = (TextView)convertView.findViewById(R.id.tv_gas_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null record skips binding and leaves the recycled row's previous text in place.
		ListPurchaseCardRecord item = mDataList.get(position);
		if (item != null) {
			holder.tvDate.setText(item.getLastUpdateTime());

			// The amount is converted to a long, formatted by StringUtil.formatPercentage and
			// prefixed with the yuan sign.
			String money = "¥"+ StringUtil.formatPercentage(item.getRechargeMoney().longValue());
			holder.tvMoney.setText(money);
			holder.tvStation.setText(item.getGasStationName());
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tvDate;
		TextView tvMoney;
		TextView tvStation;
		
	}
}
