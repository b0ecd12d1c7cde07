package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syratia.jiahaoyou.R;

/**
 * Search history: one keyword per row, newest first as stored.
 */
public class HistoryKeywordAdapter extends AbsListAdapter<String> {

    public HistoryKeywordAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_keyword_item, null);
            holder.tvKeyword = (TextView) convertView.findViewById(R.id.tv_keyword);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvKeyword.setText(mDataList.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView tvKeyword;
    }
}
