package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.Partner;
import cn.com.syratia.jiahaoyou.R;

/**
 * Partner companies of the map filter popup; each row shows the company name.
 */
public class PartnerAdapter extends AbsListAdapter<Partner> {

    public PartnerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.partner_item_layout, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_partner_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Partner partner = mDataList.get(position);
        if (partner != null) {
            holder.tvName.setText(partner.getCompanyName());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
