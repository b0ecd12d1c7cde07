/*
 * Home screen with an auto-rotating ad banner and the member's balance figures. initView builds
 * the views and registers a receiver for login changes. It builds the banner from the cached ads
 * and requests the ad list. With no stored login it opens the login screen. Otherwise it registers
 * push alias and tags, checks the version and fills the figures. Each onResume requests fresh home
 * data and starts a scheduler that sends a message to mHandler every five seconds to move the
 * banner; onPause stops that scheduler. onHttpRecvOK saves new figures, or replaces the cached ads
 * and rebuilds the banner when a newer version arrives.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.HomeAd;
import cn.com.obvizo.dasheng.model.pojo.HomeAdInfo;
import cn.com.obvizo.dasheng.model.pojo.HomeData;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.HomeBannerAdapter;
import cn.com.obvizo.dasheng.ui.view.CommonImageView;
import cn.com.obvizo.dasheng.utils.CheckVersionUtil;
import cn.com.obvizo.dasheng.utils.InfoConfigUtil;
import cn.com.obvizo.dasheng.utils.JPushInitUtil;
import cn.com.obvizo.dasheng.utils.LogUtil;
import cn.com.obvizo.dasheng.utils.MobileUtil;
import cn.com.obvizo.dasheng.utils.ShareUtils;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        HomeBannerAdapter.OnBannerClickListener {

    private static final String TAG = HomeActivity.class.getSimpleName();

    private ViewPager mVpBanner;
    private TextView mTvMonth;
    private TextView mTvYear;
    private LinearLayout mViewDotArea;//点的容器对象
    private TextView mTvTotalBalance;
    private TextView mTvTotalConsumption;
    private TextView mTvTotalSpare;
    private TextView mTvBalance;
    private TextView mTvGold;
    private Button mBtnRecharge;
    private Button mBtnGasNow;

    /**
     * Holds one image view per ad. It runs parallel to mHomeAdInfos and to the dot children of
     * mViewDotArea, and initPagerView rebuilds all three together so the same index means the same
     * ad.
     */
    private List<CommonImageView> mListViews;
    private HomeBannerAdapter mViewPagerAdapter;
    private int mOldPosition;//记录上一次点的位置
    /**
     * Written by onPageSelected and by mHandler, and read by invokeFunction to choose the banner
     * action.
     */
    private int mCurrentItem = 0;//当前位置

    private LoginInfo mLoginInfo;
    private HomeAd mHomeAd;
    private List<HomeAdInfo> mHomeAdInfos;
    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * These are request codes for the activities started for a result; onActivityResult only acts
     * on REQ_LOGIN.
     */
    private static final int REQ_LOGIN = 201;
    private static final int REQ_RECHARGE = 202;
    private static final int REQ_ORDER = 203;

    /**
     * On the login-changed broadcast, reloads the login info from the database and redraws the
     * figures. It is registered in initChildView and unregistered in onDestroy.
     */
    private BroadcastReceiver mLoginInfoChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            mLoginInfo = UserDBHelper.getInstance().getLoginInfo();
            initData();
        }
    };

    /**
     * ViewPagerTask runs on the executor thread, so it posts here to step and change the page on
     * the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mHomeAdInfos.size() > 0) {
                // Steps to the next page and wraps at the end. For example, with 3 ads and current
                // item 2, (2 + 1) % 3 = 0 goes back to the first page. The size check avoids a
                // modulo by zero. setCurrentItem triggers onPageSelected, which moves the dot
                // highlight.
                mCurrentItem = (mCurrentItem + 1) % mHomeAdInfos.size();
                mVpBanner.setCurrentItem(mCurrentItem);
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_home);
    }

    /**
     * The result comes back to onActivityResult under REQ_LOGIN. isFirst is passed as
     * "is_first_launch", and initView passes true for it.
     */
    private void startLoginActivity(boolean isFirst) {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.putExtra("is_first_launch", isFirst);
        startActivityForResult(intent, REQ_LOGIN);
    }

    @Override
    public void initView() {
        // Runs for every login state, so the banner, the listeners and the receiver exist even for
        // a guest.
        initChildView();
        mLoginInfo = UserDBHelper.getInstance().getLoginInfo();
        if (mLoginInfo == null) {
            // A guest is registered for push with an empty alias and the "member_guest" tag.
            JPushInitUtil.setAliasAndTags(this, "", "member_guest");
            startLoginActivity(true);
        } else {
            JPushInitUtil.setAliasAndTags(this, mLoginInfo.getMember().getPhone(),
                    mLoginInfo.getMember().getTags());
            CheckVersionUtil.getInstance(this).checkVersion(true);
            initData();
        }
    }

    private void initChildView() {
        mVpBanner = (ViewPager) findViewById(R.id.vp_banner);
        mViewDotArea = (LinearLayout) findViewById(R.id.ll_dot);
        mTvMonth = (TextView) findViewById(R.id.tv_time_month);
        mTvYear = (TextView) findViewById(R.id.tv_time_year);
        mTvTotalBalance = (TextView) findViewById(R.id.tv_total_balance);
        mTvTotalConsumption = (TextView) findViewById(R.id.tv_total_consumption);
        mTvTotalSpare = (TextView) findViewById(R.id.tv_total_spare);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mTvGold = (TextView) findViewById(R.id.tv_gold_num);
        mBtnRecharge = (Button) findViewById(R.id.btn_charge);
        mBtnGasNow = (Button) findViewById(R.id.btn_gas);

        IntentFilter LoginInfoChangedFilter = new IntentFilter("cn.com.obvizo.dasheng." +
                "action.LOGIN_INFO_CHANGED");
        registerReceiver(mLoginInfoChangedReceiver, LoginInfoChangedFilter);

        initListener();
        initPagerView();
        getHomeAd();
    }

    /**
     * Does nothing while mLoginInfo is null. Calendar.MONTH is zero-based, so March gives 2 and is
     * shown after adding 1 as 3. The three totals and the balance go through
     * StringUtil.formatPercentage, and the totals get a "¥" prefix. The gold count is shown as a
     * plain integer.
     */
    private void initData() {
        if (mLoginInfo != null) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            mTvMonth.setText(StringUtil.formatNumber(c.get(Calendar.MONTH) + 1));
            mTvYear.setText(" / " + c.get(Calendar.YEAR));
            mTvTotalBalance.setText("¥"
                    + StringUtil.formatPercentage(mLoginInfo.getTotalBalance()));
            mTvTotalConsumption.setText("¥"
                    + StringUtil.formatPercentage(mLoginInfo.getTotalConsumption()));
            mTvTotalSpare.setText("¥"
                    + StringUtil.formatPercentage(mLoginInfo.getTotalSpare()));
            mTvBalance.setText(StringUtil.formatPercentage(mLoginInfo.getBalance()));
            mTvGold.setText("" + mLoginInfo.getuGoldNum());
        }
    }

    private void initListener() {
        mBtnRecharge.setOnClickListener(this);
        mBtnGasNow.setOnClickListener(this);
        mVpBanner.setOnPageChangeListener(this);
    }

    /**
     * The reply arrives in onHttpRecvOK under HOME_AD_LIST.
     */
    private void getHomeAd() {
        HttpDataRequest request = DaShengGas.getInstance().getHomeAdList(
                1, "android");
        TaskManager.startHttpDataRequset(request, this);
    }

    /**
     * 首页数据请求 -- 余额、已用燃气金、可用燃气金、优购金
     */
    private void reqHomeData() {
        // Skipped when there is no login or the member id is empty. Since onResume calls it, the
        // figures are refreshed each time the screen comes back.
        if (mLoginInfo != null && !TextUtils.isEmpty(mLoginInfo.getMemberid())) {
            HttpDataRequest request = DaShengGas.getInstance().getHomeData(mLoginInfo.getMemberid());
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    /**
     * Uses the cached ads, or three empty placeholders when there is no cache, so the banner and
     * its dots always have pages. It clears the dots and resets both positions to 0, so dot 0 is
     * highlighted to match page 0. It is called again whenever newer ads are cached.
     */
    private void initPagerView() {
        // 将点点加入到ViewGroup中
        mHomeAd = InfoConfigUtil.ReadHomeAd();
        mHomeAdInfos = new ArrayList<HomeAdInfo>();
        if (mHomeAd != null) {
            mHomeAdInfos = mHomeAd.getAds();
        } else {
            for (int i = 0; i < 3; i++) {
                HomeAdInfo info = new HomeAdInfo();
                mHomeAdInfos.add(info);
            }
        }
        mViewDotArea.removeAllViews();
        mOldPosition = 0;
        mCurrentItem = 0;
        mListViews = new ArrayList<CommonImageView>();
        for (int i = 0; i < mHomeAdInfos.size(); i++) {
            CommonImageView imageView = new CommonImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mListViews.add(imageView);

            ImageView mImageView = new ImageView(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Adds a 2 dp margin on each side of every dot.
            mParams.setMargins(MobileUtil.dpToPx(2), 0, MobileUtil.dpToPx(2), 0);
            mImageView.setLayoutParams(mParams);
            if (i == 0) {
                mImageView.setBackgroundResource(R.drawable.banner_dot_selected);
            } else {
                mImageView.setBackgroundResource(R.drawable.banner_dot);
            }

            // Dot i is added at child index i, so onPageSelected can find it by page position.
            mViewDotArea.addView(mImageView, i);
        }

        // A new adapter is created on each rebuild so the pager shows the new lists.
        mViewPagerAdapter = new HomeBannerAdapter(this, mListViews, mHomeAdInfos);
        mViewPagerAdapter.setOnBannerClickListener(this);
        mVpBanner.setAdapter(mViewPagerAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Unhighlights the previous dot and highlights the new one. This depends on the dot count
        // equalling the page count, which initPagerView keeps true.
        mViewDotArea.getChildAt(mOldPosition).setBackgroundResource(R.drawable.banner_dot);
        mViewDotArea.getChildAt(position).setBackgroundResource(R.drawable.banner_dot_selected);
        mOldPosition = position;
        mCurrentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mBtnGasNow) {
            // 事件统计：燃气立享
            StatService.onEvent(this, "event_gas", getString(R.string.home_page_event_gas), 1);

            // Login is checked in the database, not through mLoginInfo, because a cancelled login
            // leaves mLoginInfo as a non-null empty object.
            if (UserDBHelper.getInstance().getLoginInfo() == null) {
                startLoginActivity(false);
            } else {
                startPlaceOrder();
            }
        } else if (v == mBtnRecharge) {
            // 事件统计：用燃气金买燃气
            StatService.onEvent(this, "event_recharge", getString(R.string.home_page_event_recharge), 1);

            if (UserDBHelper.getInstance().getLoginInfo() == null) {
                startLoginActivity(false);
            } else {
                startRecharge();
            }
        }
    }

    /**
     * An ad with an empty link runs a built-in action; otherwise the link opens in the web view
     * with the ad name as its title.
     */
    @Override
    public void onBannerClick(int i, String adName, String linkUrl) {
        if (TextUtils.isEmpty(linkUrl)) {
            invokeFunction(i);
        } else {
            startWeb(adName, linkUrl);
        }
    }

    /**
     * The action is chosen by mCurrentItem, the page currently selected: 0 opens recharge, 1 opens
     * the order screen and 2 opens sharing. Any other page does nothing. Without a login, the
     * login screen opens instead.
     */
    private void invokeFunction(int i) {
        LogUtil.i(TAG, "invokeFunction: " + mCurrentItem);
        LoginInfo info = UserDBHelper.getInstance().getLoginInfo();
        if (info == null) {
            startLoginActivity(false);
        } else {
            switch (mCurrentItem) {
                case 0:
                    startRecharge();
                    break;
                case 1:
                    startPlaceOrder();
                    break;
                case 2:
                    ShareUtils.showShare(this, "share_home", false);
                    break;
            }
        }
    }

    private void startWeb(String title, String url) {
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("web_title", title);
        i.putExtra("web_url", url);
        startActivity(i);
    }

    private void startPlaceOrder() {
        Intent intent = new Intent(this, PlaceOrderActivity.class);
        startActivityForResult(intent, REQ_ORDER);
    }

    private void startRecharge() {
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivityForResult(intent, REQ_RECHARGE);
    }

    public void setRefreshData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        reqHomeData();
        // A new executor is made on every resume, because the one shut down in onPause cannot be
        // reused. The first tick comes after 5 seconds, then 5 seconds after each run ends.
        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        mScheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 5, 5, TimeUnit
                .SECONDS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // shutdown stops further runs of the periodic task, so the banner does not advance while
        // the screen is paused.
        mScheduledExecutorService.shutdown();
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        if (HttpTagDispatch.HttpTag.HOME_DATA.equals(tag)) {
            HomeData data = (HomeData) result;
            // A msgcode of 100 is treated as success. The stored login info is reloaded and its
            // five figures are overwritten, with reserve1 going to the total spare. It is saved
            // back before the views are redrawn.
            if (data != null && data.getMsgcode() == 100) {
                mLoginInfo = UserDBHelper.getInstance().getLoginInfo();
                mLoginInfo.setBalance(data.getBalance());
                mLoginInfo.setTotalBalance(data.getTotalBalance());
                mLoginInfo.setTotalConsumption(data.getTotalConsumption());
                mLoginInfo.setuGoldNum(data.getuGoldBalance());
                mLoginInfo.setTotalSpare(data.getReserve1());
                UserDBHelper.getInstance().saveUserInfo(mLoginInfo);
                initData();
            }
        } else if (HttpTagDispatch.HttpTag.HOME_AD_LIST.equals(tag)) {
            HomeAd newHomeAd = (HomeAd) result;
            if (newHomeAd != null && newHomeAd.getMsgcode() == 100) {
                // An empty cache takes the new ads directly. Otherwise the new ads replace the
                // cache only when their version is higher. For example, old version 3 and new
                // version 4 cause a rewrite and a banner rebuild, while equal versions leave the
                // banner as it is.
                HomeAd oldHomeAd = InfoConfigUtil.ReadHomeAd();
                //本地没有此广告信息，获取后初始
                if (oldHomeAd == null) {
                    InfoConfigUtil.WriteHomeAd(newHomeAd);
                    initPagerView();
                } else {
                    //本地有此广告信息，比较新老版本号，获取新的版本号，并且设置
                    if (newHomeAd != null && oldHomeAd != null) {
                        int oldVersion = oldHomeAd.getVersion();
                        int newVersion = newHomeAd.getVersion();
                        if (oldVersion < newVersion) {
                            InfoConfigUtil.WriteHomeAd(newHomeAd);
                            initPagerView();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, the login is reloaded. initData runs for the "login_normal" and
        // "login_register" types, and other types or missing data leave the figures as they are.
        // Any other result code assigns a new empty LoginInfo, so initData fills the views from
        // it.
        switch (requestCode) {
            case REQ_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    LogUtil.i(TAG, "onActivityResult RESULT_OK ");
                    mLoginInfo = UserDBHelper.getInstance().getLoginInfo();
                    if (data != null) {
                        String str = data.getStringExtra("login_type");
                        if ("login_normal".equals(str)) {
                            initData();
                        } else if ("login_register".equals(str)) {
                            initData();
                        }
                    }
                } else {
                    LogUtil.i(TAG, "onActivityResult new ");
                    mLoginInfo = new LoginInfo();
                    initData();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registerReceiver call in initChildView.
        unregisterReceiver(mLoginInfoChangedReceiver);
    }

    private class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            // Sends an empty message; mHandler ignores its content and simply advances the page.
            mHandler.obtainMessage().sendToTarget();
        }
    }
}
