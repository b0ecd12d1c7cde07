/*
 * Binds a list of GasStation items to rows that show each station's name and address, reusing row
 * views through a ViewHolder. The context given to the constructor is used to inflate each new
 * row.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.GasStation;
import cn.com.syratia.jiahaoyou.R;

public class StationAdapter extends AbsListAdapter<GasStation> {

    public StationAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as its tag, so inflation and view lookups
        // happen only for new rows; a null item leaves a reused row's old texts in place.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.station_list_item, null);
            holder.txtName = (TextView) convertView.findViewById(R.id.tv_station_name);
            holder.txtAddr = (TextView) convertView.findViewById(R.id.tv_station_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GasStation gas = mDataList.get(position);
        if (gas != null) {
            holder.txtName.setText(gas.getStationName());
            holder.txtAddr.setText(gas.getGasStationAddress());
        }

        return convertView;
    }

    static class ViewHolder {
        TextView txtName, txtAddr;
    }
}
