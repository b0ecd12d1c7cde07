/*
 * Renders gold coin history rows, recycled through a ViewHolder. Each record's change type maps to
 * a signed amount, a colour and a label. Types 2 and 3 show as outgoing in red, and types 1, 4, 5,
 * 6 and 7 show as incoming in green. The date always comes from the record's swap object.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.GoldCoinCoinConsumChargeItem;
import cn.com.syratia.jiahaoyou.R;

/**
 * 我——充值——我的金币——金币消费/充值
 * <ul>
 * <li>charge_give - 充值赠送
 * <li>buy_oil_consume - 购油消费
 * <li>give_other - 转赠他人
 * <li>other_give - 他人赠送
 * <li>luck_get - 幸运获得
 * <li>system_give - 系统赠送
 * <li>buy_oil_back - 购油返还
 * </ul>
 *
 */

public class GoldCoinConsumChargeAdapter extends AbsListAdapter<GoldCoinCoinConsumChargeItem> {

    public GoldCoinConsumChargeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Uses the same row layout as the wallet consumption list, so both lists share one
            // look.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.my_wallet_oil_gold_coin_detail_item, null);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoldCoinCoinConsumChargeItem model = mDataList.get(position);

        int textColorGreen = mContext.getResources().getColor(com.dorrafen.www.data.R.color.green);
        int textColorRed = mContext.getResources().getColor(R.color.red_color);
        int changeType = model.getChangeType();// 1 充值，2 消费,3 转赠,4 接收,5 中奖,6 系统赠送,7 购油返还
        if (changeType == 1) {// 充值
            // The raw change amount is appended as is, with no StringUtil formatting. For example,
            // type 1 with a changeMoney of 50 shows "+50" in green under the charge_give label.
            holder.tvMoney.setText("+" + model.getChangeMoney());
            holder.tvMoney.setTextColor(textColorGreen);
            holder.tvType.setText(mContext.getResources().getString(R.string.charge_give));
        } else if (changeType == 2) {// 消费
            // Example: type 2 with a changeMoney of 20 shows "-20" in red under the
            // buy_oil_consume label; type 3 shows the same amount under give_other.
            holder.tvMoney.setText("-" + model.getChangeMoney());
            holder.tvType.setText(mContext.getResources().getString(R.string.buy_oil_consume));
            holder.tvMoney.setTextColor(textColorRed);
        } else if (changeType == 3) {// 转赠他人
            holder.tvMoney.setText("-" + model.getChangeMoney());
            holder.tvMoney.setTextColor(textColorRed);
            holder.tvType.setText(mContext.getResources().getString(R.string.give_other));
        } else if (changeType == 4) {// 他人赠送
            holder.tvMoney.setText("+" + model.getChangeMoney());
            holder.tvMoney.setTextColor(textColorGreen);
            holder.tvType.setText(mContext.getResources().getString(R.string.other_give));
        } else if (changeType == 5) {// 幸运获得
            holder.tvMoney.setText("+" + model.getChangeMoney());
            holder.tvMoney.setTextColor(textColorGreen);
            holder.tvType.setText(mContext.getResources().getString(R.string.luck_get));
        } else if (changeType == 6) {// 系统赠送
            holder.tvMoney.setText("+" + model.getChangeMoney());
            holder.tvMoney.setTextColor(textColorGreen);
            holder.tvType.setText(mContext.getResources().getString(R.string.system_give));
        } else if (changeType == 7) {// 购油返还
            holder.tvMoney.setText("+" + model.getChangeMoney());
            holder.tvMoney.setTextColor(textColorGreen);
            holder.tvType.setText(mContext.getResources().getString(R.string.buy_oil_back));
        } else {
            // An unknown type blanks both amount and label but leaves the text colour from
            // whatever the reused row last held; with empty text this has no visible effect.
            holder.tvMoney.setText("");
            holder.tvType.setText("");
        }
        // getSwap() is read without a null check, so every item needs a swap object.
        holder.tvDate.setText(model.getSwap().getTradeDate());

        return convertView;
    }

    static class ViewHolder {
        private TextView tvType;
        private TextView tvDate;
        private TextView tvMoney;
    }

}
