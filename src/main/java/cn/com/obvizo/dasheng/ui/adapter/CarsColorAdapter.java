package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syratia.jiahaoyou.R;

/**
 * 我——我的爱车——选择颜色、品牌、车型、油号的列表Adapter
 */

public class CarsColorAdapter extends AbsListAdapter<String> {

    /**
     * Keeps the context for inflating rows.
     */
    public CarsColorAdapter(Context context) {
        mContext = context;
    }

    /**
     * Recycles rows through the ViewHolder tag. Each row shows one option; a tap on the row is
     * handled by the list's item click.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.my_personal_icar_add_cars_select_color_listview_item, null);
            holder.tvText = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvText.setText(mDataList.get(position));

        return convertView;
    }

    static class ViewHolder {
        private TextView tvText;
    }

}
