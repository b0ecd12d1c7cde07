/*
 * Renders each NewsData group as one list row with a main block and a container of child rows.
 * getView resets the recycled row, then walks the group's NewsInfo list: an item with getShowTop()
 * == 1 fills the main block, and every other item inflates a new child row that is appended to
 * sonNewsContain. Both kinds load their picture through setSingleImage, which uses the same
 * showTop flag to pick the large or thumbnail URL and the matching default bitmap. Taps on the
 * main block or on a child row pass that item's URL to the OnNewsClickListener set through
 * setOnNewsClickListener, if one is set.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.command.GetImageRequest;
import cn.com.obvizo.dasheng.model.ImageResult;
import cn.com.obvizo.dasheng.model.pojo.NewsData;
import cn.com.obvizo.dasheng.model.pojo.NewsInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.view.CommonImageView;
import cn.com.obvizo.dasheng.utils.DefaulImageUtil;
import cn.com.obvizo.dasheng.utils.LogUtil;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

import java.util.List;

public class NewsAdapter extends AbsListAdapter<NewsData> {

	private static final String TAG = NewsAdapter.class.getSimpleName();

	public NewsAdapter(Context context, ListView listView) {
		mContext = context;
		mListView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.interact_news_item, null);
			holder.mainLayout = (RelativeLayout)convertView.findViewById(R.id.rl_main_news);
			holder.mainTime = (TextView)convertView.findViewById(R.id.tv_time);
			holder.mainImage = (CommonImageView)convertView.findViewById(R.id.iv_main_news);
			holder.mainTitle = (TextView)convertView.findViewById(R.id.tv_main_news_title);
			holder.sonNewsContain = (LinearLayout)convertView.findViewById(R.id.ll_son_news_contain);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final NewsData data = mDataList.get(position);
		if (data != null) {
			LogUtil.i(TAG, "NewsGroup:" + data.getNewsGroup());

			List<NewsInfo> infoList = data.getNewsInfo();

			// A recycled row still holds the child rows and main block of its previous group, so
			// they are cleared before new ones are added.
			holder.sonNewsContain.removeAllViews();
			holder.mainTime.setText("");
			holder.mainTitle.setText("");
			// The top-news default image stays as a placeholder when the group has no showTop
			// item.
			holder.mainImage.setImageBitmap(getDefaultImage(true));
			holder.mainLayout.setOnClickListener(null);

			if (infoList != null && infoList.size() > 0) {

				// When several items have showTop 1, each overwrites the main block, so the time,
				// title, image and click target of the last one remain.
				for (final NewsInfo info : infoList) {
					if (info.getShowTop() == 1) {
						LogUtil.i(TAG, "Title:" + info.getShowTitle());

						holder.mainTime.setText(StringUtil.getTime(info.getBeginTime()));
						holder.mainTitle.setText(info.getShowTitle());
						setSingleImage(info, holder.mainImage);
						holder.mainLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The listener is read when the tap happens, so one set after the
								// row was bound still gets the click; with none set the tap does
								// nothing.
								if(mListener != null){
									mListener.onNewsClick(info.getUrl());
								}
							}
						});
					} else {
						// Child rows are inflated again on every bind rather than reused, because
						// removeAllViews discarded the previous ones.
						View view = LayoutInflater.from(mContext).inflate(R.layout.interact_news_son_item, null);
						CommonImageView sonIv = (CommonImageView)view.findViewById(R.id.iv_son_news_pic);
						TextView sonTv = (TextView)view.findViewById(R.id.tv_son_news_title);
						sonTv.setText(info.getTitle());
						setSingleImage(info, sonIv);
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(mListener != null){
									mListener.onNewsClick(info.getUrl());
								}
							}
						});
						holder.sonNewsContain.addView(view);
					}
				}
			}
		}
		return convertView;
	}

	/**
	 * A showTop item loads getImgUrl() and falls back to the top-news default; any other item
	 * loads getThumbnailsUrl() and falls back to the plain default. The view is tagged with the
	 * item id, the same value used as the request tag.
	 */
	private void setSingleImage(final NewsInfo info, final CommonImageView imageView) {
		boolean isTop = info.getShowTop() == 1 ? true : false;
		imageView.setTag(info.getId());
		String imagePath = isTop ? info.getImgUrl() : info.getThumbnailsUrl();
		if (!TextUtils.isEmpty(imagePath)) {
			GetImageRequest request = new GetImageRequest();
			request.setGzip(false);
			request.setTag(info.getId());
			request.setUrl(imagePath);
			// A bitmap already present in the result is shown at once; a null result, a failed one
			// or a missing bitmap leaves the default image for this kind of item.
			ImageResult imageResult = TaskManager.startSmallImageTask(request, imageView);
			if (imageResult != null && imageResult.isResultOK() && imageResult.getRetBitmap() != null) {
				imageView.setImageBitmap(imageResult.getRetBitmap());
			} else {
				//加载默认图片
				imageView.setImageBitmap(getDefaultImage(isTop));
			}
		} else {
			imageView.setImageBitmap(getDefaultImage(isTop));
		}
	}

	private Bitmap getDefaultImage(boolean isTop) {
		return isTop ? DefaulImageUtil.getDefaultTopNewsImage() : DefaulImageUtil.getDefaultNewsImage();
	}

	/**
	 * Passing null removes the listener, after which taps are ignored.
	 */
	public void setOnNewsClickListener(OnNewsClickListener l) {
		mListener = l;
	}

	private OnNewsClickListener mListener;

	private class ViewHolder {
		RelativeLayout mainLayout;
		TextView mainTime;
		CommonImageView mainImage;
		TextView mainTitle;
		LinearLayout sonNewsContain;
	}

	/**
	 * Receives the URL of the tapped news item.
	 */
	public interface OnNewsClickListener{
		void onNewsClick(String url);
	}


}
