/*
 * Adapter for a single-choice list: each row shows one string from mDataList, and only the row
 * whose position equals mSelectIndex shows the check mark. Rows are recycled through a ViewHolder
 * kept in the view's tag, so each getView call only rebinds the text and the check visibility.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syratia.jiahaoyou.R;

/**
 * Lists the choices of SelectListActivity, one string per row; the selected row shows the check.
 */
public class SelectAdapter extends AbsListAdapter<String> {

    /**
     * Defaults to 0, so the first row shows the check until setSelectIdex is called.
     */
    private int mSelectIndex;

    public SelectAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only stores the index. Rows already on screen keep their old check until the list draws them
     * again, and an index outside the list shows no check at all.
     */
    public void setSelectIdex(int index) {
        mSelectIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_list_item, null);
            holder.tvItem = (TextView) convertView.findViewById(R.id.tv_item);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvItem.setText(mDataList.get(position));
        // Visibility is set both ways on every bind; otherwise a recycled row would keep the check
        // of the row it showed before.
        holder.ivCheck.setVisibility(position == mSelectIndex ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvItem;
        ImageView ivCheck;
    }
}
