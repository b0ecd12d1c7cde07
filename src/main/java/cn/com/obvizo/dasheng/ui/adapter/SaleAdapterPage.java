/*
 * Binds each SaleDataSingle to a recycled row showing a date, a title, a count, a summary and a
 * main image. setSingleImage clears the image first and fills it only when
 * TaskManager.startSmallImageTask returns a bitmap straight away. There is no default image here,
 * so otherwise the view stays empty.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obvizo.dasheng.command.GetImageRequest;
import cn.com.obvizo.dasheng.model.ImageResult;
import cn.com.obvizo.dasheng.model.pojo.SaleDataSingle;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.view.CommonImageView;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

public class SaleAdapterPage extends AbsListAdapter<SaleDataSingle> {

	public SaleAdapterPage(Context context) {
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.interact_sale_item, null);
			holder.tvDate = (TextView)convertView.findViewById(R.id.tv_time);
			holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_sale_title);
			holder.tvSaleTime = (TextView)convertView.findViewById(R.id.tv_sale_time);
			holder.tvSaleContent = (TextView)convertView.findViewById(R.id.tv_sale_content);
			holder.ivSaleMain = (CommonImageView)convertView.findViewById(R.id.iv_sale_main);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SaleDataSingle info = mDataList.get(position);
		if (info != null) {
			// getShowTime() is formatted by StringUtil.getTime, and getNum() is inserted into the
			// haved_in string.
			holder.tvDate.setText(StringUtil.getTime(info.getShowTime()));
			holder.tvSaleTime.setText(mContext.getString(R.string.haved_in,info.getNum()));
			holder.tvTitle.setText(info.getTitle());
			setSingleImage(info, holder.ivSaleMain);
			holder.tvSaleContent.setText(info.getShowTitle());
		}
		return convertView;
	}

	private void setSingleImage(final SaleDataSingle info, final CommonImageView imageView) {

		// The view is tagged with the sale id, the same value used as the request tag.
		imageView.setTag(info.getId());
		// Clearing the bitmap first keeps a recycled row from showing the previous sale's picture
		// when the new one is not returned at once or when the sale has no image URL.
		imageView.setImageBitmap(null);
		String imagePath = info.getImgUrl();
		if (!TextUtils.isEmpty(imagePath)) {

			GetImageRequest request = new GetImageRequest();
			request.setGzip(false);
			request.setTag(info.getId());
			request.setUrl(imagePath);
			ImageResult imageResult = TaskManager.startSmallImageTask(request, imageView);
			if (imageResult != null && imageResult.isResultOK() && imageResult.getRetBitmap() != null) {
				imageView.setImageBitmap(imageResult.getRetBitmap());
			}
		}
	}

	/**
	 * Caches the row's views at inflate time so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView tvDate;
		TextView tvTitle;
		TextView tvSaleTime;
		TextView tvSaleContent;
		CommonImageView ivSaleMain;
	}
}
