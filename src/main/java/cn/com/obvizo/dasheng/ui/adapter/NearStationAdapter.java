/*
 * Binds each NearGasStation in mDataList to a recycled list row: getView inflates the layout once,
 * keeps its views in a ViewHolder stored as the row's tag, then fills name, address, distance,
 * price, counts, a logo, a five-icon star rating and service badges. setStarImage rewrites every
 * star on each call. setServiceImage only turns badges on, so getView hides all three badges
 * before calling it. The logo comes from TaskManager.startSmallImageTask, with a default bitmap
 * whenever no bitmap comes back at once.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.command.GetImageRequest;
import cn.com.obvizo.dasheng.model.ImageResult;
import cn.com.obvizo.dasheng.model.pojo.NearGasStation;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.view.CommonImageView;
import cn.com.obvizo.dasheng.utils.DefaulImageUtil;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

public class NearStationAdapter extends AbsListAdapter<NearGasStation> {

	public NearStationAdapter(Context context) {
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Views are looked up only when a new row is inflated; a recycled row gets its cached
		// holder back from the tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.near_station_list_item, null);
			holder.ivType = (CommonImageView) convertView.findViewById(R.id.iv_station_type);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_station_name);
			holder.tvAddr = (TextView) convertView.findViewById(R.id.tv_station_address);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.tvOilMoney = (TextView) convertView.findViewById(R.id.tv_oil_money);
			holder.tvCommentNum = (TextView) convertView.findViewById(R.id.tv_comment_num);
			holder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_order_num);
			holder.ivStar1 = (ImageView) convertView.findViewById(R.id.iv_star1);
			holder.ivStar2 = (ImageView) convertView.findViewById(R.id.iv_star2);
			holder.ivStar3 = (ImageView) convertView.findViewById(R.id.iv_star3);
			holder.ivStar4 = (ImageView) convertView.findViewById(R.id.iv_star4);
			holder.ivStar5 = (ImageView) convertView.findViewById(R.id.iv_star5);
			holder.ivSales = (ImageView) convertView.findViewById(R.id.iv_sales);
			holder.ivConserve = (ImageView) convertView.findViewById(R.id.iv_conserve);
			holder.ivClean = (ImageView) convertView.findViewById(R.id.iv_clean);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry skips binding, so a recycled row keeps showing whatever it displayed last.
		NearGasStation info = mDataList.get(position);
		if (info != null) {

			setSingleImage(info, holder.ivType);

			holder.tvName.setText(info.getStationName());
			holder.tvAddr.setText(info.getGasStationAddress());
			holder.tvDistance.setText(StringUtil.mToKm(info.getDistance()));

			// getLowest() == 1 gives the price text one color and any other value the normal one,
			// so the color is always reset on a recycled row.
			holder.tvOilMoney.setTextColor(Color.parseColor(info.getLowest() == 1 ? "#e04343" : "#828282"));
			String text = mContext.getString(R.string.near_oil_money,
					info.getOilMoney());
			holder.tvOilMoney.setText(text);
			holder.tvCommentNum.setText(info.getCommentNum());
			holder.tvOrderNum.setText(mContext.getString(R.string.near_order,
					info.getOrderNum()));

			// Badges are hidden first because setServiceImage can only make them visible; without
			// this a recycled row would keep the badges of the station it showed before.
			holder.ivSales.setVisibility(View.GONE);
			holder.ivConserve.setVisibility(View.GONE);
			holder.ivClean.setVisibility(View.GONE);

			setStarImage(holder, info.getStarLevel());
			setServiceImage(holder, info.getOtherServices());
		}
		return convertView;
	}

	/**
	 * starLevel counts half stars: 7 gives solidStarNum 3 and halfStarNum 1, so indexes 0 to 2 are
	 * solid, index 3 is half and index 4 is gray. Values of 10 or more fill all five; 0 leaves all
	 * gray, and so does -1, since -1 / 2 is 0 and -1 % 2 is -1 in Java.
	 */
	private void setStarImage(ViewHolder holder, int starLevel) {
		ImageView[] viewList = new ImageView[] { holder.ivStar1, holder.ivStar2, holder.ivStar3, holder.ivStar4,
				holder.ivStar5 };
		int solidStarNum = starLevel / 2;
		int halfStarNum = starLevel % 2;

		for (int i = 0; i < viewList.length; i++) {
			ImageView iv = viewList[i];
			if (i < solidStarNum) {
				iv.setBackgroundResource(R.drawable.list_icon_star);
			} else if (i == solidStarNum && halfStarNum == 1) {
				iv.setBackgroundResource(R.drawable.list_icon_star2);
			} else {
				iv.setBackgroundResource(R.drawable.list_icon_stargray);
			}
		}
	}

	/**
	 * other is a comma-separated list of codes: "1" shows ivClean, "2" ivConserve and "3" ivSales,
	 * so "3,1" makes ivSales and ivClean visible. Unknown codes, repeats and a null or empty
	 * string change nothing.
	 */
	private void setServiceImage(ViewHolder holder, String other) {
		if (!TextUtils.isEmpty(other)) {
			String[] tempList = other.split(",");
			for (int i = 0; i < tempList.length; i++) {
				String temp = tempList[i];
				if ("1".equals(temp)) {
					holder.ivClean.setVisibility(View.VISIBLE);
				} else if ("2".equals(temp)) {
					holder.ivConserve.setVisibility(View.VISIBLE);
				} else if ("3".equals(temp)) {
					holder.ivSales.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * The view is tagged with the station id, the same value set as the request tag, so the view
	 * and the request refer to the station this row now shows.
	 */
	private void setSingleImage(final NearGasStation info, final CommonImageView itemView) {

		itemView.setTag(info.getId());
		String imagePath = info.getLogo();
		if (!TextUtils.isEmpty(imagePath)) {

			GetImageRequest request = new GetImageRequest();
			request.setGzip(false);
			request.setTag(info.getId());
			request.setUrl(imagePath);
			// A result that already carries a bitmap is shown immediately; a null result, a failed
			// one or one without a bitmap leaves the default image.
			ImageResult imageResult = TaskManager.startSmallImageTask(request, itemView);
			if (imageResult != null && imageResult.isResultOK() && imageResult.getRetBitmap() != null) {
				itemView.setImageBitmap(imageResult.getRetBitmap());
			} else {
				//加载默认图片
				itemView.setImageBitmap(DefaulImageUtil.getDefaultNewsImage());
			}
		} else {
			itemView.setImageBitmap(DefaulImageUtil.getDefaultNewsImage());
		}
	}

	/**
	 * Holds the views found at inflate time so that a recycled row skips findViewById.
	 */
	private class ViewHolder {
		CommonImageView ivType;
		TextView tvName;
		TextView tvAddr;
		TextView tvDistance;
		TextView tvOilMoney;
		TextView tvCommentNum;
		TextView tvOrderNum;

		ImageView ivStar1;
		ImageView ivStar2;
		ImageView ivStar3;
		ImageView ivStar4;
		ImageView ivStar5;
		ImageView ivSales;
		ImageView ivConserve;
		ImageView ivClean;
	}
}
