/*
 * Pages through a set of banner image views, one per ad, loading each ad's picture when its page
 * is created and reporting taps to a listener. The view list and the ad list are matched by index:
 * the page count comes from the views, and the ad at the same position supplies the image URL,
 * name and link id. Views are kept for the adapter's whole life and are only detached when a page
 * is destroyed, so a revisited page is reattached and loaded again.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvizo.dasheng.command.GetImageRequest;
import cn.com.obvizo.dasheng.model.ImageResult;
import cn.com.obvizo.dasheng.model.pojo.HomeAdInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.view.CommonImageView;
import cn.com.obvizo.dasheng.utils.DefaulImageUtil;
import cn.com.obvizo.dasheng.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends PagerAdapter {
    /**
     * Both lists are copies taken in the constructor, so later changes to the caller's lists do
     * not reach the pager.
     */
    private List<CommonImageView> mListViews;
    //轮播广告列表
    private List<HomeAdInfo> mHomeBannerList;

    public HomeBannerAdapter(Activity context, List<CommonImageView> listViews, List<HomeAdInfo> homeBannerList) {
        mListViews = new ArrayList<>(listViews);
        mHomeBannerList = new ArrayList<>(homeBannerList);
    }

    private OnBannerClickListener mListener;

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // The ad list must be at least this long, because instantiateItem reads the ad at the same
        // position.
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This works because instantiateItem returns the page view itself as its key object.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // Only detaches the view; it stays in mListViews for reuse.
        view.removeView(mListViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        view.addView(mListViews.get(position));
        final HomeAdInfo homeAdInfo = mHomeBannerList.get(position);
        CommonImageView commonImageView = mListViews.get(position);
        // The position and the ad are captured as final values for use inside the click listener.
        final int index = position;

        // Runs every time the page is instantiated, so the image request is repeated whenever a
        // page is recreated.
        makeRequestTask(position, commonImageView);

        commonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener is read at tap time, so a listener set after the pages exist
                    // still receives clicks. The ad's link id is passed as adId.
                    mListener.onBannerClick(index, homeAdInfo.getAdName(), homeAdInfo.getLinkId());
                }
            }
        });
        return mListViews.get(position);
    }

    private void makeRequestTask(int nIndex, CommonImageView commonImageView) {
        // A null ad list or an index out of range leaves the view's current image untouched.
        if (mHomeBannerList == null || nIndex < 0 || nIndex >= mHomeBannerList.size())
            return;

        // Both the view and the request are tagged with the page index.
        commonImageView.setTag(nIndex);
        HomeAdInfo ad = mHomeBannerList.get(nIndex);
        String imageUrl = ad.getUrl();
        LogUtil.i("bannerdev", "imageUrl: " + imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            GetImageRequest request = new GetImageRequest();
            request.setGzip(false);
            request.setTag(nIndex);
            request.setUrl(imageUrl);
            // If the result is missing, not OK or holds no bitmap, the default banner image is
            // shown instead; otherwise the returned bitmap is set at once.
            ImageResult resultReponse = TaskManager.startSmallImageTask(request, commonImageView);
            if (resultReponse == null || !resultReponse.isResultOK() || resultReponse.getRetBitmap() == null) {
                commonImageView.setImageBitmap(DefaulImageUtil.getDefaultHomeAdImage());
                return;
            }
            commonImageView.setImageBitmap(resultReponse.getRetBitmap());
        } else {
            // An empty or null URL gets the default banner image without sending any request.
            commonImageView.setImageBitmap(DefaulImageUtil.getDefaultHomeAdImage());
        }
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position, String adName, String adId);
    }
}
