/*
 * Shows a row of remote images in a ViewPager, with one indicator dot per image below it, and can
 * turn the pages by itself. setPaomadeng must be called first: it copies the URLs, builds the dots
 * and installs the adapter and the page listener. startArround then posts a step every 3000 ms on
 * this view, and each step posts the next one. The page listener highlights the dot of the
 * selected page, whether the user swiped or the timer moved it, and reports the position to an
 * optional listener. The adapter loads each page's image through ImageLoaderHelper and shows a
 * progress bar until loading ends.
 */
package com.yj.www.frameworks.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yj.www.frameworks.R;
import com.yj.www.frameworks.app.ImageLoaderHelper;
import com.yj.www.frameworks.tools.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaoMaDeng extends RelativeLayout {

	private static LogUtil log = new LogUtil(PaoMaDeng.class);

	private ViewPager paomadengContainer;
	private LinearLayout paomadengBottom;

	private List<String> imageUrls;
	private List<View> paomadengBottomViewList;
	/**
	 * When false, automatic paging stops at the last image instead of wrapping back to the first.
	 */
	private boolean isCycled = true;
	/**
	 * Set once a non-cycling run reaches the last page, and reported by isEnd().
	 */
	private boolean isEnd = false;
	/**
	 * True while a delayed step is pending, so that startArround does not queue a second chain of
	 * steps.
	 */
	private boolean isArround = false;
	private OnCurrentItemChangedListener onCurrentItemChangedListener;

	public PaoMaDeng(Context context) {
		this(context, null);
	}

	public PaoMaDeng(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.lib_common_views_paomadeng, this);
		paomadengContainer = (ViewPager) findViewById(R.id.lib_common_views_paomadeng_container);
		paomadengBottom = (LinearLayout) findViewById(R.id.lib_common_views_paomadeng_bottom);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void setIsCycled(boolean isCycled) {
		this.isCycled = isCycled;
	}

	public void setOnCurrentItemChangedListener(OnCurrentItemChangedListener onCurrentItemChangedListener) {
		this.onCurrentItemChangedListener = onCurrentItemChangedListener;
	}

	/**
	 * Must run before startArround, because the timed steps read imageUrls and the page listener
	 * reads the dot list built here.
	 */
	public void setPaomadeng(String[] url) {
		imageUrls = new ArrayList<>(Arrays.asList(url));
		paomadengBottomViewList = new ArrayList<>();
		for (int i = 0, j = url.length; i < j; i++) {
			ImageView bottomImg = new ImageView(getContext());
			bottomImg.setBackgroundResource(R.drawable.lib_common_views_paomadeng);
			// The first dot starts highlighted because the pager opens on page 0.
			if (i == 0) {
				bottomImg.setBackgroundResource(R.drawable.lib_common_views_paomadeng1);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each dot is 10 by 10 pixels with 5 pixels of margin on each side. These sizes
			// override the WRAP_CONTENT values passed just above.
			lp.width = 10;
			lp.height = 10;
			lp.setMargins(5, 0, 5, 0);
			bottomImg.setLayoutParams(lp);
			paomadengBottom.addView(bottomImg);
			paomadengBottomViewList.add(bottomImg);
		}

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.lib_common_img_error).showImageOnFail(R.drawable.lib_common_img_error).resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();

		MyViewPagerAdapter adapter = new MyViewPagerAdapter(getContext(), imageUrls, options);
		paomadengContainer.setAdapter(adapter);
		paomadengContainer.setCurrentItem(0);
		// The listener is set after setCurrentItem(0), so it only sees later page changes.
		paomadengContainer.setOnPageChangeListener(new MyViewPagerOnChangeListener());
	}

	public void startArround() {
		if (!isArround) {
			arroundItem();
		}
	}

	/**
	 * Queues one step 3000 ms ahead. The step moves to the next page and calls this method again,
	 * so the chain continues until a non-cycling run reaches the end.
	 */
	private void arroundItem() {
		log.d("arroundItem");
		isArround = true;
		postDelayed(new Runnable() {
			public void run() {
				if (isCycled || !isEnd) {
					int n = 0;
					int c = paomadengContainer.getCurrentItem();
					// With 3 images, pages 0 and 1 advance to 1 and 2. Page 2 wraps to 0 when
					// cycling; otherwise it marks the end and lets the chain stop.
					if (c >= 0 && c < imageUrls.size() - 1) {
						n = ++c;
						isEnd = false;
					} else {
						if (!isCycled) {
							isEnd = true;
							isArround = false;
							return;
						} else {
							n = 0;
						}
					}
					paomadengContainer.setCurrentItem(n);
					arroundItem();
				}
			}
		}, 3000);
	}

	private class MyViewPagerOnChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			if (onCurrentItemChangedListener != null) {
				onCurrentItemChangedListener.onCurrentItemChanged(arg0, paomadengBottomViewList.size());
			}
			for (View v : paomadengBottomViewList) {
				v.setBackgroundResource(R.drawable.lib_common_views_paomadeng);
			}
			// The position can index the dot list directly because the adapter's page count and
			// the number of dots both come from the same URL array.
			View v = paomadengBottomViewList.get(arg0);
			v.setBackgroundResource(R.drawable.lib_common_views_paomadeng1);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	private class MyViewPagerAdapter extends PagerAdapter {

		private Context ctx;
		private LayoutInflater mInflater;
		private List<String> imageUrls;
		private DisplayImageOptions displayImageOptions;

		public MyViewPagerAdapter(Context ctx, List<String> imageUrls, DisplayImageOptions displayImageOptions) {
			this.ctx = ctx;
			this.mInflater = LayoutInflater.from(ctx);
			this.imageUrls = imageUrls;
			this.displayImageOptions = displayImageOptions;
		}

		public Context getContext() {
			return ctx;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page is inflated without attaching it, because the adapter adds it to the
			// container itself below.
			final View view = mInflater.inflate(R.layout.lib_common_views_paomadeng_item, container, false);
			final ViewHolder viewHolder = new ViewHolder(view);
			String url = imageUrls.get(position);
			// The progress bar of this item shows when loading starts and hides on completion,
			// failure or cancellation.
			ImageLoaderHelper.getInstance(getContext()).displayImage(url, viewHolder.img, displayImageOptions, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					log.d("onLoadingStarted...");
					viewHolder.loading.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					log.d("onLoadingFailed...");
					viewHolder.loading.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					log.d("onLoadingComplete...");
					viewHolder.loading.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					log.d("onLoadingCancelled...");
					viewHolder.loading.setVisibility(View.GONE);
				}
			});
			container.addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key object, so an identity
			// comparison is enough.
			return view == object;
		}
	}

	private static class ViewHolder {
		public ImageView img;
		public ProgressBar loading;

		public ViewHolder(View view) {
			img = (ImageView) view.findViewById(R.id.lib_common_views_paomadeng_item_img_iv);
			loading = (ProgressBar) view.findViewById(R.id.lib_common_views_paomadeng_item_loading_pb);
		}
	}

	/**
	 * Receives the selected page index and the total number of images each time the selected page
	 * changes.
	 */
	public interface OnCurrentItemChangedListener {

		public void onCurrentItemChanged(int currentItem, int total);
	}

}
