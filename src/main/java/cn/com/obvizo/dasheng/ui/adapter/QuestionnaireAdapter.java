/*
 * Shows one questionnaire per row: its name plus a reward badge whose background, text and color
 * depend on whether it has been answered; the views are cached in a ViewHolder kept in the row's
 * tag.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.QuestionnaireInfo;
import cn.com.syratia.jiahaoyou.R;

public class QuestionnaireAdapter extends AbsListAdapter<QuestionnaireInfo> {

	public QuestionnaireAdapter(Context context) {
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.questionnaire_item_layout, null);
			holder.txtName = (TextView)convertView.findViewById(R.id.tv_naire_name);
			holder.txtReward = (TextView)convertView.findViewById(R.id.tv_naire_reward);
			holder.llReward = (LinearLayout) convertView.findViewById(R.id.iv_reward_bg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry skips binding, so the recycled row keeps its previous name and badge.
		QuestionnaireInfo info = mDataList.get(position);
		if (info != null) {
			holder.txtName.setText(info.getPSQ());

			//根据是否已经回答设置状态
			if(info.getIsAnswer() == 0){
				// A getIsAnswer() of 0 counts as unanswered: the row gets the award background and
				// the question_reward string formatted with the number 5.
				holder.llReward.setBackgroundResource(R.drawable.questionnaire_icon_award);
				holder.txtReward.setText(mContext.getString(R.string.question_reward, 5));
				holder.txtReward.setTextColor(Color.parseColor("#ffa800"));
			}else{
				// Any other value counts as answered and gets the gray background and text. Both
				// branches set background, text and color, so a recycled row never keeps the
				// previous questionnaire's state.
				holder.llReward.setBackgroundResource(R.drawable.questionnaire_icon_awardgray);
				holder.txtReward.setText(R.string.question_alreay_reward);
				holder.txtReward.setTextColor(Color.parseColor("#828282"));
			}

		}
		return convertView;
	}

	static class ViewHolder {
		LinearLayout llReward;
		TextView txtReward;
		TextView txtName;
	}
}
