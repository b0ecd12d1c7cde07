/*
 * Shows one gas station's details. The launching intent carries the user's coordinates, the
 * station id and a NearGasStation, and initView reads them and requests the station details over
 * HTTP. The LoadingView covers the content until a callback arrives. onHttpRecvOK reveals the
 * content only for a successful reply, then fills most fields from the passed NearGasStation and
 * the oil prices from the reply. The map button returns RESULT_OK to the caller, and the
 * navigation text opens Baidu Map navigation from the user to the station.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.GetImageRequest;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ImageResult;
import cn.com.obvizo.dasheng.model.pojo.GasStationDetails;
import cn.com.obvizo.dasheng.model.pojo.GasStationOilDetails;
import cn.com.obvizo.dasheng.model.pojo.NearGasStation;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.CommonImageView;
import cn.com.obvizo.dasheng.ui.view.LoadingView;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.DefaulImageUtil;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;

import java.util.List;

public class GasStationDetailsActivity extends BaseActivity {
    /**  加载布局 */
    private LoadingView mLoadingView;
    /**  tab标题 */
    private TextView mTvTitle;
    /**  跳转地图 */
    private Button mBtnMap;
    /**  内容界面 */
    private RelativeLayout mRlAllContent;
    /**  站点类型图片 */
    private CommonImageView mIvStationType;
    /**  加油站名称 */
    private TextView mTvStationName;
    /**  加油站地址 */
    private TextView mTvStationAddr;
    /**  距离 */
    private TextView mTvDistance;
    /**  评论数 */
    private TextView mTvCommentNum;
    /**  订单数 */
    private TextView mTvOrderNum;
    /**  星级 */
    private TextView mTvStart;
    /** 从这里到我这里 */
    private TextView mTvNavigation;

    /**  星级 */
    private ImageView mIvStar1;
    private ImageView mIvStar2;
    private ImageView mIvStar3;
    private ImageView mIvStar4;
    private ImageView mIvStar5;

    /**  加油站类型 */
    private TextView mTvOil93;
    private TextView mTvOil97;
    private TextView mTvOil98;
    private TextView mTvOil0;
    /**  加油站金额 */
    private TextView mTvOilMoney93;
    private TextView mTvOilMoney97;
    private TextView mTvOilMoney98;
    private TextView mTvOilMoney0;

    /**  地图页面 传来的id 和 经纬度 */
    private String mStationId;
    /**
     * Read from the user_longitude and user_latitude extras, defaulting to 0 when absent; only
     * startNavigation uses them, as the route start.
     */
    private double mUserLongitude;
    private double mUserLatitude;
    /**  地图页面 传来的加油站信息 */
    private NearGasStation mNearGasStation;

    /**  加油站详情数据 */
    private GasStationDetails mGasStationDetails;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.gas_station_details_activity);
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
        mBtnMap = (Button) findViewById(R.id.btn_map);

        mRlAllContent = (RelativeLayout) findViewById(R.id.rl_all_content);

        mIvStationType = (CommonImageView) findViewById(R.id.iv_station_type);

        mTvStationName = (TextView) findViewById(R.id.tv_station_name);
        mTvStationAddr = (TextView) findViewById(R.id.tv_station_address);
        mTvDistance = (TextView) findViewById(R.id.tv_distance);
        mTvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvStart = (TextView) findViewById(R.id.tv_start_point);
        mTvNavigation = (TextView) findViewById(R.id.tv_navigation);

        mIvStar1 = (ImageView) findViewById(R.id.iv_star1);
        mIvStar2 = (ImageView) findViewById(R.id.iv_star2);
        mIvStar3 = (ImageView) findViewById(R.id.iv_star3);
        mIvStar4 = (ImageView) findViewById(R.id.iv_star4);
        mIvStar5 = (ImageView) findViewById(R.id.iv_star5);

        mTvOil93 = (TextView) findViewById(R.id.tv_93);
        mTvOil97 = (TextView) findViewById(R.id.tv_97);
        mTvOil0 = (TextView) findViewById(R.id.tv_0);
        mTvOil98 = (TextView) findViewById(R.id.tv_98);

        mTvOilMoney93 = (TextView) findViewById(R.id.tv_money_93);
        mTvOilMoney97 = (TextView) findViewById(R.id.tv_money_97);
        mTvOilMoney0 = (TextView) findViewById(R.id.tv_money_0);
        mTvOilMoney98 = (TextView) findViewById(R.id.tv_money_98);

        mLoadingView = (LoadingView) findViewById(R.id.loading_layout);

        // Extras are read before reqStationDetailsData runs because the request is built from
        // mStationId. mNearGasStation must be present before a successful reply arrives, since
        // initData and startNavigation read from it directly.
        mUserLongitude = getIntent().getDoubleExtra("user_longitude", 0);
        mUserLatitude = getIntent().getDoubleExtra("user_latitude", 0);
        mStationId = getIntent().getStringExtra("station_id");
        mNearGasStation = (NearGasStation) getIntent().getSerializableExtra("station_details");

        initListener();

        // Shows the loading state and starts the request. The result arrives in onHttpRecvOK,
        // onHttpRecvError or onHttpRecvCancelled, each matched by the STATION_DETAILS tag.
        reqStationDetailsData();
    }

    private void initListener() {
        mTvTitle.setOnClickListener(this);
        mBtnMap.setOnClickListener(this);
        mTvNavigation.setOnClickListener(this);
    }

    /**
     * Runs only after a reply with msgcode 100. Name, address, distance, comments, orders, stars
     * and logo come from the NearGasStation passed in by the previous screen, and only the oil
     * prices come from mGasStationDetails.
     */
    private void initData() {
        mTvStationName.setText(mNearGasStation.getStationName());
        mTvStationAddr.setText(mNearGasStation.getGasStationAddress());
        mTvDistance.setText(StringUtil.mToKm(mNearGasStation.getDistance()));
        mTvCommentNum.setText(mNearGasStation.getCommentNum());
        mTvOrderNum.setText(getString(R.string.near_order, mNearGasStation.getOrderNum()));

        initTypeImage();
        initStarImage();
        initOilMoney();
    }

    /**
     * Fills the four fixed label and price rows in list order and turns each used row's text
     * black. Rows beyond the list size keep their layout text and color, a null oil list leaves
     * all four untouched, and the list is expected to hold at most four entries.
     */
    private void initOilMoney() {
        if (null != mGasStationDetails.getOilDetail()) {
            // Rows are ordered 93, 97, 0, 98, so the third list entry lands in the tv_0 and
            // tv_money_0 row, not the 98 row.
            TextView[][] tv = {{mTvOil93, mTvOilMoney93},
                            {mTvOil97, mTvOilMoney97},
                            {mTvOil0, mTvOilMoney0},
                            {mTvOil98, mTvOilMoney98}};

            List<GasStationOilDetails> list = mGasStationDetails.getOilDetail();
            for (int i=0; i <list.size(); i++) {
                GasStationOilDetails temp = list.get(i);
                tv[i][0].setTextColor(Color.BLACK);
                tv[i][0].setText(temp.getOil());
                tv[i][1].setTextColor(Color.BLACK);
                tv[i][1].setText(temp.getOilMoney());
            }
        }
    }

    /**
     * The star level counts half stars. Level 7 gives l = 3 and y = 1, so stars one to three are
     * full, star four is half and star five is gray. Level 10 gives five full stars.
     */
    private void initStarImage() {
        ImageView[] imv = {mIvStar1, mIvStar2, mIvStar3, mIvStar4, mIvStar5};
        int l = mNearGasStation.getStarLevel() / 2;
        int y = mNearGasStation.getStarLevel() % 2;

        for (int i = 0; i < imv.length; i++) {
            if (i < l) {
                imv[i].setBackgroundResource(R.drawable.list_icon_star);
            } else if (i == l && y == 1) {
                imv[i].setBackgroundResource(R.drawable.list_icon_star2);
            } else {
                imv[i].setBackgroundResource(R.drawable.list_icon_stargray);
            }
        }

        // The score text uses the same halves, whole stars plus ".5" when the level is odd: level
        // 7 reads 3.5 and level 4 reads 2.
        StringBuilder point = new StringBuilder(l + "");
        if (y != 0) {
            point.append(".5");
        }
        mTvStart.setText(getString(R.string.station_details_start, point));
    }

    /**
     * Tags both the image view and the request with the station id, then asks TaskManager for the
     * logo. A successful result with a bitmap is shown. An empty logo URL, a null or failed
     * result, or a missing bitmap shows DefaulImageUtil's default image instead.
     */
    private void initTypeImage() {
        mIvStationType.setTag(mNearGasStation.getId());
        String imageUrl = mNearGasStation.getLogo();
        if (!TextUtils.isEmpty(imageUrl)) {
            GetImageRequest request = new GetImageRequest();
            request.setGzip(false);
            request.setTag(mNearGasStation.getId());
            request.setUrl(imageUrl);
            ImageResult result = TaskManager.startSmallImageTask(request, mIvStationType);
            if (result != null && result.isResultOK()) {
                Bitmap bitmap = result.getRetBitmap();
                if (bitmap != null) {
                    mIvStationType.setImageBitmap(bitmap);
                } else {
                    mIvStationType.setImageBitmap(DefaulImageUtil.getDefaultNewsImage());
                }
            } else {
                mIvStationType.setImageBitmap(DefaulImageUtil.getDefaultNewsImage());
            }
        } else {
            mIvStationType.setImageBitmap(DefaulImageUtil.getDefaultNewsImage());
        }
    }

    /**
     * A title tap closes without setting a result, while the map button sets RESULT_OK before
     * finishing, so the calling screen can tell the two apart.
     */
    @Override
    public void onClickEvent(View v) {
        if (v == mTvTitle) {
            finish();
        } else if (v == mBtnMap) {
            setResult(RESULT_OK);
            finish();
        } else if (v == mTvNavigation) {
            startNavigation();
        }
    }

    /**
     * LatLng takes latitude first, so both points are built as latitude, longitude. Navigation
     * tries the installed Baidu Map app and falls back to web navigation when the app throws
     * BaiduMapAppNotSupportNaviException.
     */
    private void startNavigation() {
        LatLng pt1 = new LatLng(mUserLatitude, mUserLongitude);
        LatLng pt2 = new LatLng(mNearGasStation.getLatitude(), mNearGasStation.getLongitude());
        NaviPara para = new NaviPara();
        para.startPoint = pt1;
        para.startName = "从这里开始";
        para.endPoint = pt2;
        para.endName = "到这里结束";

        try {
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            BaiduMapNavigation.openWebBaiduMapNavi(para, this);
        }
    }

    private void reqStationDetailsData() {
        changeLoadingView(3);

        HttpDataRequest request = DaShengGas.getInstance().getGasStationDetails(mStationId);
        TaskManager.startHttpDataRequset(request,this);
    }

    /**
     * Code 0 shows the content and hides the loading view. Codes 1, 2 and 3 hide the content and
     * show the loading view in that state, and 2 also sets the no-connection error. Any other code
     * changes nothing.
     */
    private void changeLoadingView(int code) {
        switch (code) {
            case 0:
                mRlAllContent.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                mLoadingView.showState(0);
                break;
            case 1:
                mRlAllContent.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showState(1);
                break;
            case 2:
                mRlAllContent.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showState(2);
                mLoadingView.setErrorState(HttpEngine.HttpCode.ERROR_NO_CONNECT);
                break;
            case 3:
                mRlAllContent.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showState(3);
                break;
        }
    }

    /**
     * Only STATION_DETAILS replies are handled. A non-null reply with msgcode 100 shows the
     * content. Otherwise state 1 is shown, with a toast of the server's message when a reply
     * object exists.
     */
    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        if (HttpTagDispatch.HttpTag.STATION_DETAILS.equals(tag)) {
            mGasStationDetails = (GasStationDetails)result;
            if (mGasStationDetails != null && mGasStationDetails.getMsgcode() == 100) {
                changeLoadingView(0);
                initData();
            } else {
                changeLoadingView(1);
                if (mGasStationDetails != null) {
                    TipsToast.getInstance().showTipsError(mGasStationDetails.getMsg());
                }
            }
        }
    }

    /**
     * A no-connection code shows state 2 with the no-connection error; any other failure shows
     * state 1.
     */
    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        if (HttpTagDispatch.HttpTag.STATION_DETAILS.equals(tag)) {
            if (HttpEngine.HttpCode.ERROR_NO_CONNECT.equals(retCode)) {
                changeLoadingView(2);
            } else {
                changeLoadingView(1);
            }
        }
    }

    /**
     * A cancelled request is shown the same way as a lost connection, state 2.
     */
    @Override
    public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {
        if (HttpTagDispatch.HttpTag.STATION_DETAILS.equals(tag)) {
            changeLoadingView(2);
        }
    }

}
