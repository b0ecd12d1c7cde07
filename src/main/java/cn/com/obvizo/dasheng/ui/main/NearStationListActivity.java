/*
 * Shows a paged list of gas stations near coordinates passed in the launching Intent. When the
 * caller supplies a first page in the "station_list" extra, it is shown at once and paging starts
 * at page 2; otherwise page 1 is requested during initView. Each tap on the list footer requests
 * the next page through DaShengGas and TaskManager. The response comes back in onHttpRecvOK, which
 * hands the page to the adapter and advances mPageNo. Tapping a station opens its details, and an
 * OK result from that screen closes this list as well.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.NearData;
import cn.com.obvizo.dasheng.model.pojo.NearGasStation;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.NearStationAdapter;
import cn.com.obvizo.dasheng.ui.view.PullRefreshListView;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;
import java.util.List;

public class NearStationListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullRefreshListView.OnClickFootViewListener {

	/**
	 * Stations asked for per request; sent together with mPageNo, so each footer tap fetches one
	 * page.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Request code for the details screen; onActivityResult reacts only to this code.
	 */
	private static final int REQ_DETAILS = 201;

	/**
	 * After the first response this holds only the latest page, because each successful response
	 * clears and refills it; it is not the full list on screen.
	 */
	private List<NearGasStation> mGasStationList;
	private TextView mTvTitle;
	private Button mBtnMap;
	private PullRefreshListView mLvStation;
	/**
	 * Both coordinates default to 0 when the Intent lacks them. They are forwarded unchanged to
	 * every request and to the details screen.
	 */
	private double mUserLongitude;
	private double mUserLatitude;
	/**
	 * Number of the next page to request. It rises only after a successful non-empty page, so a
	 * failed or empty load asks for the same page on the next footer tap.
	 */
	private int mPageNo;
	private NearStationAdapter mNearStationAdapter;
	private NearData mNearData;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.near_station_list_activity);
	}

	@Override
	public void initView() {
		mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
		mBtnMap = (Button) findViewById(R.id.btn_map);
		mLvStation = (PullRefreshListView) findViewById(R.id.lv_pull_refresh);
		mLvStation.setHasFooter(true);
		mLvStation.initView();
		mLvStation.setAutoLoading(false);
		mGasStationList = (List<NearGasStation>) getIntent().getSerializableExtra("station_list");
		mUserLongitude = getIntent().getDoubleExtra("user_longitude", 0);
		mUserLatitude = getIntent().getDoubleExtra("user_latitude", 0);
		mNearStationAdapter = new NearStationAdapter(this);
		if (mGasStationList == null) {
			mGasStationList = new ArrayList<NearGasStation>();
			// No preloaded page, so fetch page 1; the adapter is filled when onHttpRecvOK receives
			// it.
			mPageNo = 1;
			reqStationData();
		} else {
			// The caller's list counts as page 1, so the first footer tap asks for page 2.
			mPageNo = 2;
		}
		mLvStation.setAdapter(mNearStationAdapter);
		mNearStationAdapter.addDataList(mGasStationList);
		mNearStationAdapter.notifyDataSetChanged();
		initListener();
	}

	private void initListener() {
		mBtnMap.setOnClickListener(this);
		mTvTitle.setOnClickListener(this);
		mLvStation.setOnItemClickListener(this);
		mLvStation.setOnClickFootViewListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		if (v == mTvTitle || v == mBtnMap) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NearGasStation station = (NearGasStation) mNearStationAdapter.getItem(position);
		Intent intent = new Intent(this, GasStationDetailsActivity.class);
		intent.putExtra("user_latitude", mUserLatitude);
		intent.putExtra("user_longitude", mUserLongitude);
		intent.putExtra("station_id", station.getId());
		intent.putExtra("station_details", station);
		startActivityForResult(intent, REQ_DETAILS);
	}

	@Override
	public void onClickFootView() {
		reqStationData();
	}

	private void reqStationData() {
		HttpDataRequest request = DaShengGas.getInstance()
				.getGasStationCoordList(mUserLongitude, mUserLatitude,
						PAGE_SIZE, mPageNo, "", "");
		TaskManager.startHttpDataRequset(request, this);
	}

	@Override
	public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
		if (HttpTagDispatch.HttpTag.NEAR_STATION.equals(tag)) {
			mNearData = (NearData) result;
			// A response counts as success only when it is non-null and its code is 100; otherwise
			// the failure branch runs and shows the server message when there is one.
			if (mNearData != null && 100 == mNearData.getMsgcode()) {
				if (mNearData.getGasStationList() != null
						&& mNearData.getGasStationList().size() > 0) {
					// The shared list is refilled with just this page and passed to
					// addMoreDataList, so the adapter gets one page per response.
					mGasStationList.clear();
					mGasStationList.addAll(mNearData.getGasStationList());
					mNearStationAdapter.addMoreDataList(mGasStationList);
					mNearStationAdapter.notifyDataSetChanged();
					mLvStation.setFootViewAddMore(false, true, false);
					mPageNo++;
				} else {
					// A successful but empty page leaves mPageNo unchanged.
					mLvStation.setFootViewAddMore(false, false, false);
				}
			} else {
				mLvStation.setFootViewAddMore(false, true, true);
				if (mNearData != null) {
					TipsToast.getInstance().showTipsError(mNearData.getMsg());
				}
			}
		}
	}

	@Override
	public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
		if (HttpTagDispatch.HttpTag.NEAR_STATION.equals(tag)) {
			mLvStation.setFootViewAddMore(false, true, true);
			// A missing connection gets its own message; every other HTTP failure shows the
			// generic network error.
			TipsToast.getInstance().showTipsError(
					HttpEngine.HttpCode.ERROR_NO_CONNECT.equals(retCode) ? getString(R.string.tips_no_network)
							: getString(R.string.tips_network_error));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQ_DETAILS:
			// -1 is Activity.RESULT_OK: when the details screen finishes with OK, this list closes
			// too.
			if (-1 == resultCode) {
				finish();
			}
			break;

		default:
			break;
		}
	}

}
