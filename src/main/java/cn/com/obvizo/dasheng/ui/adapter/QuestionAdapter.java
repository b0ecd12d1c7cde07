package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syratia.jiahaoyou.R;

/**
 * Options of the current question, one per row in the order given; QuestionActivity turns the
 * tapped position into the answer letter.
 */
public class QuestionAdapter extends AbsListAdapter<String> {

    public QuestionAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.question_item_layout, null);
            holder.tvAnswer = (TextView) convertView.findViewById(R.id.tv_answer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvAnswer.setText(mDataList.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView tvAnswer;
    }
}
