/*
 * Lists balance records in recycled rows showing the balance amount and a station name. A row's
 * children are found once per new view and kept in its tag, then rebound on every call.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.RefuleRecordList;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

/**
 * 余额记录Adapter
 */

public class MyBalanceRecord_Adapter extends AbsListAdapter<RefuleRecordList> {

    public MyBalanceRecord_Adapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view is inflated only when none is supplied for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_balance_record_adapter, null);
            holder.tvMoney = (TextView) convertView
                    .findViewById(R.id.tv_money);
            holder.tvStation = (TextView) convertView
                    .findViewById(R.id.tv_gas_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RefuleRecordList data = mDataList.get(position);

        // A null record skips binding, so the reused row keeps its previous texts.
        if (data != null) {
            // The balance passes through StringUtil.formatPercentage and gets a leading yuan sign.
            holder.tvMoney.setText(
                    "¥" + StringUtil.formatPercentage(
                            data.getBalance()));

            // 气站名称
            holder.tvStation.setText(data.getReserve1());
        }

        return convertView;
    }

    /**
     * Holds the amount text and the view with id tv_gas_name, which receives the station text.
     */
    static class ViewHolder {
        TextView tvMoney;
        TextView tvStation;
    }

}
