/*
 * Renders wallet change records in recycled rows. The record's change type decides the amount's
 * sign, its colour and the type label, and the trade date comes from the record's swap object.
 * Recharge (1) and refund (3) show as gains in green, consumption (2) as a loss in red.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.ChargeConsumDetailItem;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

/**
 * 我——钱包——消费记录
 */

public class ChargeConsumeAdapter extends AbsListAdapter<ChargeConsumDetailItem> {

    public ChargeConsumeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.my_wallet_oil_gold_coin_detail_item, null);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvMoney = (TextView) convertView
                    .findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChargeConsumDetailItem data = mDataList.get(position);

        int textColorGreen = mContext.getResources().getColor(com.dorrafen.www.data.R.color.green);
        int textColorRed = mContext.getResources().getColor(R.color.red_color);
        // Example: type 2 with an amount whose formatted text is F shows "-F" in red under the
        // consume label, while types 1 and 3 show "+F" in green.
        int changeType = data.getChangeType();
        if (changeType == 1) {// 充值
            holder.tvMoney.setText(
                    "+" + StringUtil.formatPercentage(data.getChangeMoney()));
            holder.tvMoney.setTextColor(textColorGreen);
            holder.tvType.setText(mContext.getResources().getString(R.string.my_user_recharge));
        } else if (changeType == 2) {// 消费
            holder.tvMoney.setText(
                    "-" + StringUtil.formatPercentage(data.getChangeMoney()));
            holder.tvMoney.setTextColor(textColorRed);
            holder.tvType.setText(mContext.getResources().getString(R.string.consume));
        } else if (changeType == 3) {// 退款
            holder.tvMoney.setText(
                    "+" + StringUtil.formatPercentage(data.getChangeMoney()));
            holder.tvMoney.setTextColor(textColorGreen);
            holder.tvType.setText(mContext.getResources().getString(R.string.back_money));
        } else {
            // Any other type shows the formatted amount with no sign, in red, and clears the type
            // label so a reused row does not keep an old one.
            holder.tvMoney.setText(StringUtil.formatPercentage(data.getChangeMoney()));
            holder.tvMoney.setTextColor(textColorRed);
            holder.tvType.setText("");
        }
        // The date is read from getSwap() unconditionally, so every item needs a non-null swap
        // object.
        holder.tvDate.setText(data.getSwap().getTradeDate());

        return convertView;
    }

    static class ViewHolder {
        private TextView tvType;
        private TextView tvDate;
        private TextView tvMoney;
    }
}
