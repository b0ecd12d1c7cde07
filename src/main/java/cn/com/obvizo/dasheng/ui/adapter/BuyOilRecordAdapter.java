/*
 * Shows a fuel purchase history with one recycled row per record: date, octane rating, amount,
 * station, payment method and a marker image. A row's views are inflated and looked up only when
 * the ListView supplies no view to reuse. Later calls read the holder back from the view's tag and
 * rebind it.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.BuyOilRecordPayHistoryListItem;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

/**
 * 我——钱包——购油记录Adapter
 */

public class BuyOilRecordAdapter extends AbsListAdapter<BuyOilRecordPayHistoryListItem> {

    public BuyOilRecordAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is available for reuse; otherwise the holder stored by
        // setTag when the row was created is fetched.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.my_buy_oil_record_item, null);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvOil = (TextView) convertView.findViewById(R.id.tv_oil);
            holder.tvMoney = (TextView) convertView
                    .findViewById(R.id.tv_money);
            holder.tvStation = (TextView) convertView
                    .findViewById(R.id.tv_station);
            holder.tvPayMethod = (TextView) convertView
                    .findViewById(R.id.tv_pay_method);
            holder.ivSpare = (ImageView) convertView.findViewById(R.id.iv_spare);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BuyOilRecordPayHistoryListItem data = mDataList.get(position);

        // A null record skips binding entirely, so the row keeps whatever the reused view last
        // showed.
        if (data != null) {
            holder.tvDate.setText(data.getCreatedTime());
            holder.tvOil.setText(data.getOctaneRating());
            // The pay amount passes through StringUtil.formatPercentage and is prefixed with the
            // yuan sign.
            holder.tvMoney.setText(
                    "¥" + StringUtil.formatPercentage(data.getPayMoney()));
            holder.tvStation.setText(data.getBuyOilAddress());

            // The pay type is compared as a string: "4", "3" and "8" each select their own payment
            // label resource. Every other value, null included, falls back to the balance label.
            // Calling equals on the literal means a null pay type cannot throw.
            if ("4".equals(data.getPayType())) {
                holder.tvPayMethod.setText(R.string.pay_way_weixin);
            } else if ("3".equals(data.getPayType())) {
                holder.tvPayMethod.setText(R.string.pay_way_alipay);
            } else if ("8".equals(data.getPayType())) {
                holder.tvPayMethod.setText(R.string.pay_way_yjf);
            } else {
                holder.tvPayMethod.setText(R.string.pay_way_balance);
            }

            // The marker is removed from layout (GONE) when the gold count is 0 and shown for any
            // other value, negative values included.
            holder.ivSpare.setVisibility(data.getUGoldNum() == 0 ? View.GONE : View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvDate;
        TextView tvOil;
        TextView tvMoney;
        TextView tvStation;
        TextView tvPayMethod;
        ImageView ivSpare;
    }

}
