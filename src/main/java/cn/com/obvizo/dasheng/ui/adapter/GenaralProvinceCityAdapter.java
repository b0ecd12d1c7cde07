/*
 * Fills a recycled list of rows, each showing the name of one GenaralPCA entry. Each row's views
 * are looked up once and the holder is kept in the view's tag for later reuse.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.GenaralPCA;
import cn.com.syratia.jiahaoyou.R;

/**
 * 常规选择省市Adapter
 */

public class GenaralProvinceCityAdapter extends AbsListAdapter<GenaralPCA> {

    public GenaralProvinceCityAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and view lookup happen only when no reusable row is passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.general_select_city_listview_item, null);
            holder.tvProvince = (TextView) convertView
                    .findViewById(R.id.tv_province);
            holder.btnChoice = (Button) convertView
                    .findViewById(R.id.btn_choice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item at this position must be non-null, because its name is read without a check.
        String province = mDataList.get(position).getName();
        holder.tvProvince.setText(province);

        return convertView;
    }

    /**
     * Holds the name text and the choice button found in each row; only the name is bound here.
     */
    static class ViewHolder {
        private TextView tvProvince;
        private Button btnChoice;
    }

}
