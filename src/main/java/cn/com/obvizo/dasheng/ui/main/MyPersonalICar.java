/*
 * Lists the logged-in member's cars fetched from the server and opens the add and manage screens.
 * carInfo reads the member id from the local login record, shows a wait dialog and starts an
 * asynchronous request. The reply comes back through onHttpRecvOK under the CAR_INFO tag, where
 * the cars go into the adapter and their count into the total view. The request is sent from
 * initView and again from every onResume, so the list is reloaded whenever the screen returns to
 * view, such as when the add screen brings it back with FLAG_ACTIVITY_CLEAR_TOP.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.Car;
import cn.com.obvizo.dasheng.model.pojo.CarList;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.CarAdapter;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;

public class MyPersonalICar extends BaseActivity implements AdapterView.OnItemClickListener {
	private Button mBtnBack;
	private TextView mTvTotalCars;
	private TextView mTvAdd;
	private ListView mListView;
	private CarAdapter mAdapter;
	private Context context;
	private Intent intent;
	private LoadingDialog mLoadingDialog;
	private String mMemberId;

	@Override
	protected void onResume() {
		carInfo();
		super.onResume();
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.my_personal_icar);
	}

	@Override
	public void initView() {
		// The dialog must exist before carInfo runs at the end of initView, since carInfo shows
		// it.
		mLoadingDialog = new LoadingDialog(this);
		context = this;
		mAdapter = new CarAdapter(this);
		findWidget();
		mListView.setAdapter(mAdapter);
		setListener();
		carInfo();
	}

	private void setListener() {
		mBtnBack.setOnClickListener(this);
		mTvAdd.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	private void findWidget() {
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mTvTotalCars = (TextView) findViewById(R.id.tv_total_cars);
		mTvAdd = (TextView) findViewById(R.id.tv_add);
		mListView = (ListView) findViewById(R.id.listview);
	}

	/////////////////////////////////////////////////////// 消息请求函数///////////////////////////////////////////////////////////////////////////
	public void carInfo() {
		// Without a stored login, nothing is requested and no dialog is shown.
		UserDBHelper userDBHelper = UserDBHelper.getInstance();
		LoginInfo loginInfo = userDBHelper.getLoginInfo();
		if (loginInfo != null) {
			mMemberId = loginInfo.getMemberid();
			mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
			HttpDataRequest request = DaShengGas.getInstance().carInfo(mMemberId);
			TaskManager.startHttpDataRequset(request, this);
		}
	}

	/////////////////////////////////////////////////////////// 请求结果回调函数////////////////////////////
	public void onHttpRecvOK(final HttpTagDispatch.HttpTag httpTag, final Object obj, Object arg) {
		super.onHttpRecvOK(httpTag, obj, arg);
		if (HttpTagDispatch.HttpTag.CAR_INFO.equals(httpTag)) {
			// The parsed reply arrives in arg, not obj; a msgcode of 100 takes the success path.
			CarList mCarList = (CarList) arg;
			if (mCarList.getMsgcode() == 100) {
				if (mCarList.carArray != null) {
					ArrayList<Car> mCarArray = new ArrayList<Car>();
					// For a reply with three cars, the adapter is given those three and the total
					// view shows "3".
					for (int i = 0; i < mCarList.carArray.length; i++) {
						mCarArray.add(mCarList.carArray[i]);
					}
					mLoadingDialog.closeDlg();
					mAdapter.addDataList(mCarArray);
					mAdapter.notifyDataSetChanged();
					mTvTotalCars.setText(mCarList.carArray.length + "");
				} else {
					mLoadingDialog.closeDlg();
					ArrayList<Car> mCarArray = new ArrayList<Car>();
					mAdapter.addDataList(mCarArray);
					mAdapter.notifyDataSetChanged();
					mTvTotalCars.setText("0");
				}
			} else {
				// On any other code, the server's message is shown and the list is left as it was.
				mLoadingDialog.closeDlg();
				TipsToast.getInstance().showTipsError(mCarList.getMsg());
			}
		}
	}

	///////////////////////////////////////////////// 请求结果错误回调函数////////////////////
	public void onHttpRecvError(HttpTagDispatch.HttpTag httpTag, HttpEngine.HttpCode errCode, String errMsg) {
		// Any transport error closes the dialog and shows one generic message, whatever the tag or
		// code.
		mLoadingDialog.closeDlg();
		TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));

	}

	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_add:
			intent = new Intent(context, MyPersonalIcarAddCars.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped car is passed under the key "car", the same key the add screen reads to
		// switch into edit mode.
		Car mCar = (Car) parent.getItemAtPosition(position);
		intent = new Intent(context, MyPersonalIcarManagerList.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("car", mCar);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
