package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.DrawPersonName;
import cn.com.syratia.jiahaoyou.R;

/**
 * Winners list of the lottery: phone, prize and time of each draw.
 */
public class DrawListAdapter extends AbsListAdapter<DrawPersonName> {

    public DrawListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.draw_list_item, null);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tvDrawName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DrawPersonName person = mDataList.get(position);
        if (person != null) {
            holder.tvPhone.setText(person.getPhone());
            holder.tvDrawName.setText(person.getDrawName());
            holder.tvTime.setText(person.getCreatedTime());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvPhone;
        TextView tvDrawName;
        TextView tvTime;
    }
}
