/*
 * Shows nearby gas stations on a map. It locates the user, asks the server for stations around
 * that point (or around the map centre after the user pans) and draws one price marker per
 * station. Each marker's z-index is its position in the list currently drawn, so a marker click
 * can find its station again. Server replies arrive in onHttpRecvOK, which rebuilds the partner
 * filter popup and redraws the markers. The search and list screens get the first station list
 * loaded, and a search result replaces the markers.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.NearData;
import cn.com.obvizo.dasheng.model.pojo.NearGasStation;
import cn.com.obvizo.dasheng.model.pojo.Partner;
import cn.com.obvizo.dasheng.receiver.NetStatusReceiver;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.PartnerAdapter;
import cn.com.obvizo.dasheng.ui.view.NearGasStationDtailsView;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.LocationManageUtil;
import cn.com.obvizo.dasheng.utils.LogUtil;
import cn.com.obvizo.dasheng.utils.MobileUtil;
import cn.com.syratia.jiahaoyou.R;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 附近加油站主界面
 */

public class NearActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener, NearGasStationDtailsView.OnStationItemClickListener, BaiduMap.OnMapClickListener {
    private static final String TAG = NearActivity.class.getSimpleName();

    /**
     * Request code for the search screen; onActivityResult reads the chosen stations back when it
     * sees this code.
     */
    private static final int REQ_SEARCH = 201; // 请求搜索
    private static final int REQ_LIST = 202; // 请求列表模式

    private RelativeLayout mRlTitle;
    private MapView mMapView;
    private Button mBtnFilter;
    private Button mBtnSearch;
    private Button mBtnList;
    private RelativeLayout mRlZoomPlus;
    private RelativeLayout mRlZoomMinus;
    private ImageButton mBtnLocation;
    private NearGasStationDtailsView mDetailsView;

    private BaiduMap mBaiduMap;

    private PopupWindow mPopupPartner;

    /**
     * Map centre used by the last pan request; each finished camera change is compared with it to
     * decide whether to ask again.
     */
    private LatLng mLastLatLng; // 最后请求经纬度
    /**
     * Set only by the location callback, so this stays 0 until the first fix; it is used as the
     * origin for non-pan requests, navigation and the child screens.
     */
    private double mUserLongitude; // 用户实时经度
    private double mUserLatitude; // 用户实时纬度

    /**
     * Filled once, from the first non-empty response; later responses leave it unchanged so every
     * screen sees the same list.
     */
    private List<NearGasStation> mNearStationList; // 首次请求回来的站点列表
    /**
     * Indexed by marker z-index while mIsFilter is false.
     */
    private List<NearGasStation> mReqStationList; // 二次请求回来的站点列表,或选中的站点列表
    /**
     * Indexed by marker z-index while mIsFilter is true.
     */
    private List<NearGasStation> mFilterStationList; // 过滤的站点列表
    /**
     * Company id picked in the partner popup. It is null until a pick and is then sent with every
     * later station request.
     */
    private String mFilterCompany;
    private NearData mNearData;
    private List<Partner> mAllPartner;
    /**
     * Chooses which list onMarkerClick indexes. resetUI clears it, and filterStation sets it again
     * after redrawing.
     */
    private boolean mIsFilter; // 是否过滤状态
    private Marker mLastClickMarker; // 最后点击的标志
    /**
     * Set just before the activity itself animates the map to a station, so the camera-finish
     * callback that follows does not fire a new request.
     */
    private boolean mIsClickMove; // 标记移动状态
    private NearGasStation mLastClickStation; // 最后点击的站点

    @Override
    public void setContentLayout() {
        setContentView(R.layout.near_activity);
    }

    @Override
    public void initView() {
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mMapView = (MapView) findViewById(R.id.mv_gas_station);
        mBtnFilter = (Button) findViewById(R.id.btn_filter);
        mBtnSearch = (Button) findViewById(R.id.btn_map_search);
        mBtnList = (Button) findViewById(R.id.btn_map_list);
        mRlZoomPlus = (RelativeLayout) findViewById(R.id.rl_zoom_plus);
        mRlZoomMinus = (RelativeLayout) findViewById(R.id.rl_zoom_minus);
        mBtnLocation = (ImageButton) findViewById(R.id.btn_location);
        mDetailsView = (NearGasStationDtailsView) findViewById(R.id.ll_station_details);
        /**不显示地图的缩放控件*/
        mMapView.showZoomControls(false);
        /**不显示比例尺控件**/
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        // 设置地图默认缩放
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13));

        // The lists are created before startLocation, because the response handler adds to them.
        mNearStationList = new ArrayList<>();
        mReqStationList = new ArrayList<>();
        mFilterStationList = new ArrayList<>();

        initListener();
        // Locating comes first; the location callback then issues the first station request.
        startLocation(); // 开始定位
    }

    private void initListener() {
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            // The first finished change only records the centre. A move that the activity started
            // consumes the flag without a request. Any other change to a new centre re-requests
            // around it. The check compares exact doubles, so even a tiny pan counts.
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng ll = mapStatus.target;
                LogUtil.i(TAG, "onMapStatusChangeFinish ll: " + ll.latitude + "," + ll.longitude);
                if (mLastLatLng == null) {
                    mLastLatLng = ll;
                } else {
                    LogUtil.i(TAG, "onMapStatusChangeFinish mIsClickMove: " + mIsClickMove);
                    if (mIsClickMove) {
                        mLastLatLng = ll;
                        mIsClickMove = false;
                    } else if (mLastLatLng.latitude != ll.latitude || mLastLatLng.longitude != ll.longitude) {
                        mLastLatLng = ll;
                        // 重新获取经纬度附近列表
                        reqStationData(true);
                    }
                }
            }

            public void onMapStatusChange(MapStatus mapStatus) {
            }
        });
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBtnFilter.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mBtnList.setOnClickListener(this);
        mRlZoomPlus.setOnClickListener(this);
        mRlZoomMinus.setOnClickListener(this);
        mBtnLocation.setOnClickListener(this);
        mDetailsView.setOnStationItemClickListener(this);
    }

    /**
     * isPan picks the map centre (mLastLatLng) instead of the user's fix. Passing this as the
     * listener routes the reply to onHttpRecvOK or onHttpRecvError, tagged NEAR_STATION.
     */
    private void reqStationData(boolean isPan) {
        LogUtil.i(TAG, "reqStationData mFilterCompany: " + mFilterCompany);
        // mLastLatLng is only read when isPan is true, and the only pan caller sets it first, so
        // it is not null here.
        HttpDataRequest request = DaShengGas.getInstance().getGasStationCoordList(isPan ? mLastLatLng.longitude : mUserLongitude, isPan ?
                mLastLatLng.latitude : mUserLatitude, 10, 1, "", mFilterCompany);
        TaskManager.startHttpDataRequset(request, this);
    }

    /**
     * Order matters: the popup is rebuilt from the new company list, the map is cleared and the
     * filter flag dropped, then the request list is drawn.
     */
    private void initData() {
        initPartnerPopup();
        resetUI();
        initOverlay(mReqStationList);
    }

    private void initPartnerPopup() {
        // With no company list in the reply, mPopupPartner keeps its earlier value, or stays null,
        // in which case the filter button does nothing.
        if (mNearData.getCompanyList() != null) {
            mAllPartner = new ArrayList<>(mNearData.getCompanyList());
            View v = LayoutInflater.from(this).inflate(R.layout.partner_popup_layout, null);

            ListView list = (ListView) v.findViewById(R.id.lv_partner);
            PartnerAdapter adapter = new PartnerAdapter(this);
            adapter.addDataList(mAllPartner);

            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPopupPartner.dismiss();
                    // The position is passed on so that row 0 can be treated as "all companies".
                    filterStation(mAllPartner.get(position), position);
                }
            });

            // Width is 300 raw pixels, while the height of 203 dp is converted to pixels for the
            // device.
            mPopupPartner = new PopupWindow(v, 300, MobileUtil.dpToPx(203));
        }
    }

    /**
     * Draws the list in order. The z-index equals the list position, and the first station is
     * drawn selected and remembered as the last clicked one.
     */
    private void initOverlay(List<NearGasStation> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                NearGasStation station = list.get(i);
                LatLng ll = new LatLng(station.getLatitude(), station.getLongitude());
                OverlayOptions ooB = new MarkerOptions().position(ll).icon(createBitmapDescriptor(station, i == 0)).zIndex(i);
                Marker marker = (Marker) mBaiduMap.addOverlay(ooB);

                if (i == 0) {
                    mLastClickMarker = marker;
                    mLastClickStation = station;
                }
            }

            if (list.size() > 0) {
                // The details panel shows the first station without moving the camera, so no extra
                // request is set off.
                showDetailsViewAndMoveCenter(list.get(0), false);
            }

        }
    }

    /**
     * Shows the station in the details panel. When asked to centre it, mIsClickMove is set before
     * animating so the camera listener skips the request that the move would cause.
     */
    private void showDetailsViewAndMoveCenter(NearGasStation station, boolean isMoveCenter) {
        LogUtil.i(TAG, "showDetailsViewAndMoveCenter!!!");
        mDetailsView.setVisibility(View.VISIBLE);
        mDetailsView.refresh(station);
        if (isMoveCenter) {
            mIsClickMove = true;
            LatLng ll = new LatLng(station.getLatitude(), station.getLongitude());
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
        }
    }

    /**
     * Inflates the marker layout, fills it and renders it to a bitmap. A null station yields a
     * null descriptor.
     */
    private BitmapDescriptor createBitmapDescriptor(NearGasStation station, boolean isSelected) {
        BitmapDescriptor descriptor = null;
        if (station != null) {
            LogUtil.i(TAG, "createBitmapDescriptor name:" + station.getStationName());
            LogUtil.i(TAG, "createBitmapDescriptor isSelected:" + isSelected);
            View v = LayoutInflater.from(this).inflate(R.layout.layout_station_marker, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(params);
            ImageView bg = (ImageView) v.findViewById(R.id.iv_marker_bg);
            ImageView partnerIcon = (ImageView) v.findViewById(R.id.iv_parter_icon);
            TextView price = (TextView) v.findViewById(R.id.tv_oil_price);

            // The partner badge is hidden when consociation is 0 and shown for any other value.
            partnerIcon.setVisibility(station.getConsociation() == 0 ? View.GONE : View.VISIBLE);

            if (isSelected) {
                bg.setBackgroundResource(R.drawable.near_sitebg_selected);
                partnerIcon.setBackgroundResource(R.drawable.near_icon_cooper_selected);
                price.setTextColor(Color.WHITE);
            } else {
                bg.setBackgroundResource(R.drawable.near_sitebg);
                partnerIcon.setBackgroundResource(R.drawable.near_icon_cooper);
                // Unselected markers show the price in red when getLowest() is 1, otherwise in
                // black; selected ones always use white.
                if (station.getLowest() == 1) {
                    price.setTextColor(Color.parseColor("#e04343"));
                } else {
                    price.setTextColor(Color.BLACK);
                }
            }

            price.setText(station.getOilMoney());

            descriptor = BitmapDescriptorFactory.fromView(v);
        }
        return descriptor;
    }

    /**
     * Redraws the previously selected marker in its unselected look before another one is
     * highlighted.
     */
    private void resetLastClickMarker() {
        if (mLastClickMarker != null) {
            mLastClickMarker.setIcon(createBitmapDescriptor(mLastClickStation, false));
        }
    }

    /**
     * Removes every overlay, so the marker z-indices start again from 0 at the next initOverlay.
     */
    private void resetUI() {
        mBaiduMap.clear();
        mIsFilter = false;
        mDetailsView.setVisibility(View.GONE);
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mBtnLocation) {
            startLocation();
        } else if (v == mBtnFilter) {
            // The filter button toggles the popup, and does nothing until a reply has built it.
            if (mPopupPartner != null) {
                if (mPopupPartner.isShowing()) {
                    mPopupPartner.dismiss();
                } else {
                    showPartnerPopup();
                }
            }
        } else if (v == mRlZoomPlus || v == mRlZoomMinus) {
            changeMapZoom(v == mRlZoomPlus);
        } else if (v == mBtnSearch) {
            startSearch();
        } else if (v == mBtnList) {
            startList();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = marker.getZIndex();
        resetLastClickMarker();

        NearGasStation station = null;
        LogUtil.i(TAG, "onMarkerClick mFilterStatus: " + mIsFilter);
        if (mIsFilter) {
            station = mFilterStationList.get(index);
        } else {
            station = mReqStationList.get(index);
        }

        marker.setIcon(createBitmapDescriptor(station, true));
        mLastClickMarker = marker;
        mLastClickStation = station;

        showDetailsViewAndMoveCenter(station, true);

        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        resetLastClickMarker();
        mDetailsView.setVisibility(View.GONE);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps to the map's default handling.
        return false;
    }

    @Override
    public void onStationItemClick(NearGasStation station, int item) {
        switch (item) {
            case 0: // 详情
                startDetails();
                break;
            case 1: // 导航
                startNavigation();
                break;
            default:
                Toast.makeText(this, R.string.nothing_general, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Routes from the user's last fix to the last clicked station, so it relies on onMarkerClick
     * or initOverlay having set mLastClickStation.
     */
    private void startNavigation() {
        LatLng pt1 = new LatLng(mUserLatitude, mUserLongitude);
        LatLng pt2 = new LatLng(mLastClickStation.getLatitude(), mLastClickStation.getLongitude());
        // 构建 导航参数
        NaviPara para = new NaviPara();
        para.startPoint = pt1;
        para.startName = "从这里开始";
        para.endPoint = pt2;
        para.endName = "到这里结束";

        try {
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            // When the map app cannot navigate, the same route parameters are opened in the web
            // version of navigation.
            BaiduMapNavigation.openWebBaiduMapNavi(para, this);
        }

    }

    /**
     * Passes the user's position and the first-loaded station list, not the current request list,
     * to the search screen.
     */
    private void startSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("user_latitude", mUserLatitude);
        intent.putExtra("user_longitude", mUserLongitude);
        intent.putExtra("station_list", (Serializable) mNearStationList);
        startActivityForResult(intent, REQ_SEARCH);
    }

    /**
     * Same extras as startSearch. This screen's result is not read back by onActivityResult.
     */
    private void startList() {
        Intent intent = new Intent(this, NearStationListActivity.class);
        intent.putExtra("user_latitude", mUserLatitude);
        intent.putExtra("user_longitude", mUserLongitude);
        intent.putExtra("station_list", (Serializable) mNearStationList);
        startActivityForResult(intent, REQ_LIST);
    }

    /**
     * Sends the last clicked station both by id and as a whole object under "station_details".
     */
    private void startDetails() {
        Intent intent = new Intent(this, GasStationDetailsActivity.class);
        intent.putExtra("user_latitude", mUserLatitude);
        intent.putExtra("user_longitude", mUserLongitude);
        intent.putExtra("station_id", mLastClickStation.getId());
        intent.putExtra("station_details", mLastClickStation);
        startActivity(intent);
    }

    /**
     * A focusable, outside-touchable popup with a background drawable is dismissed by touches
     * outside it. It drops down below the title bar.
     */
    private void showPartnerPopup() {
        mPopupPartner.setFocusable(true);
        mPopupPartner.setOutsideTouchable(true);
        mPopupPartner.setBackgroundDrawable(new BitmapDrawable());
        mPopupPartner.showAsDropDown(mRlTitle, 0, 0);
    }

    /**
     * Steps the zoom by one level and ignores the tap beyond the map's limits. For example, from
     * 13 plus gives 14, applied only if 14 is no higher than getMaxZoomLevel().
     */
    private void changeMapZoom(boolean isPlus) {
        float zoom = mBaiduMap.getMapStatus().zoom;
        if (isPlus) {
            zoom = zoom + 1;
            if (zoom <= mBaiduMap.getMaxZoomLevel()) {
                LogUtil.i(TAG, "changeMapZoom zoom: " + zoom);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
            }
        } else {
            zoom = zoom - 1;
            if (zoom >= mBaiduMap.getMinZoomLevel()) {
                LogUtil.i(TAG, "changeMapZoom zoom: " + zoom);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
            }
        }
    }

    /**
     * Filters the current request list, not the first-loaded one, by matching the partner id
     * against each station's company id.
     */
    private void filterStation(Partner p, int position) {
        mFilterCompany = p.getId();
        mFilterStationList.clear();
        if (position == 0) { // 全部
            mFilterStationList.addAll(mReqStationList);
        } else {
            for (NearGasStation s : mReqStationList) {
                if (p.getId().equals(s.getCompanyId())) {
                    mFilterStationList.add(s);
                }
            }
        }

        // resetUI clears mIsFilter, so the flag has to be set again after it and before the
        // markers are drawn, because their indices refer to the filter list.
        resetUI();

        mIsFilter = true;
        initOverlay(mFilterStationList);
    }

    public void setRefreshData() {

    }


    /**
     * Each fix stores the user's coordinates, updates the location layer, recentres the map on the
     * user and requests stations around that point.
     */
    private class MyLocationListenner implements LocationManageUtil.OnLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location, String cityName) {
            LogUtil.i(TAG, "location onReceiveLocation!!!");
            // map view 销毁后不在处理新接收的位置
            if (location != null && mMapView != null) {
                mUserLongitude = location.getLongitude();
                mUserLatitude = location.getLatitude();
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                                // 方向信息，顺时针0-360
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);

                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
                mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false,
                        null));

                // 请求经纬度附近列表
                reqStationData(false);
            } else {
                LogUtil.i(TAG, "location fail!!!");
            }
        }
    }

    private void startLocation() {
        // A netStatus of 0 is handled as "no network": only a tip is shown and no location is
        // started.
        if (NetStatusReceiver.netStatus != 0) {
            // The map is cleared before locating, so old markers vanish while the new fix and
            // request are pending.
            resetUI();
            LocationManageUtil.getInstance().startLocation(new MyLocationListenner());
        } else {
            TipsToast.getInstance().showTipsError(getString(R.string.tips_no_network));
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        // Only replies tagged NEAR_STATION are handled here; other tags are ignored.
        if (HttpTagDispatch.HttpTag.NEAR_STATION.equals(tag)) {
            mNearData = (NearData) result;
            // A msgcode of 100 is treated as success. An empty station list is then ignored and
            // leaves the map as it was. Any other code shows the server's message.
            if (mNearData != null && mNearData.getMsgcode() == 100) {
                if (mNearData.getGasStationList() != null && mNearData.getGasStationList().size() > 0) {
                    if (mNearStationList.size() == 0) { // 首次进入,保存数据(地图模式,列表模式,搜索模式共享)
                        mNearStationList.addAll(mNearData.getGasStationList());
                    }
                    mReqStationList.clear();
                    mReqStationList.addAll(mNearData.getGasStationList());

                    initData();
                }
            } else if (mNearData != null) {
                TipsToast.getInstance().showTipsError(mNearData.getMsg());
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        if (HttpTagDispatch.HttpTag.NEAR_STATION.equals(tag)) {
            // A no-connect code shows the no-network tip; every other failure shows the generic
            // network error.
            TipsToast.getInstance().showTipsError(getString(HttpEngine.HttpCode.ERROR_NO_CONNECT.equals(retCode) ? R.string
                    .tips_no_network
                    : R.string.tips_network_error));
        }

    }

    @Override
    protected void onPause() {
        // The map view is hidden and paused with the activity, the location layer is switched off
        // and locating stops. onResume re-enables the layer but does not start locating again.
        mMapView.setVisibility(View.INVISIBLE);
        mMapView.onPause();
        super.onPause();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        LocationManageUtil.getInstance().endLocation();
    }

    @Override
    protected void onResume() {
        mMapView.setVisibility(View.VISIBLE);
        mMapView.onResume();
        super.onResume();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Forwards destruction to the map view, as its lifecycle methods require.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_SEARCH:
                if (RESULT_OK == resultCode) { // 搜索数据结果
                    List<NearGasStation> searchList = (List<NearGasStation>) data.getSerializableExtra("choosen_station");
                    if (searchList != null) {
                        resetUI();
                        mReqStationList.clear();
                        mReqStationList.addAll(searchList);
                        initOverlay(mReqStationList);
                    }
                }
                break;
        }
    }
}
