/*
 * Form for adding a car, or for editing one passed in under the key "car". With no car, the save
 * button sends a new record; with one, it sends an update keyed by that car's id. On start,
 * loveCarInit asks the server for the option lists (colors, oil grades, brands and model codes),
 * and onHttpRecvOK stores them in the array fields. Tapping the type, brand, oil or color row
 * opens the picker screen with one of those arrays and a request code, and onActivityResult writes
 * the picked text into the matching view. Saving reads the values back from the views, and every
 * save or update reply, success or not, returns to the car list through startAct.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.Car;
import cn.com.obvizo.dasheng.model.pojo.CarInfo;
import cn.com.obvizo.dasheng.model.pojo.CardInfoOilNo;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.EditTextFocusUtil;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

public class MyPersonalIcarAddCars extends BaseActivity {
	private Context context;
	private Intent intent;
	private Button mBtnBack;
	private TextView mTvKeep;
	private TextView mTvType;
	private TextView mTvBrand;
	private TextView mTvOil;
	private TextView mTvColor;

	private RelativeLayout mRlType;
	private RelativeLayout mRlBrand;
	private RelativeLayout mRlOil;
	private RelativeLayout mRlColor;
	/**
	 * These request codes tie each picker launch to the view its result fills in onActivityResult;
	 * they only need to differ from each other.
	 */
	public static final int OIL_REQUEST_CODE = 1;
	public static final int BRAND_REQUEST_CODE = 2;
	public static final int TYPE_REQUEST_CODE = 3;
	public static final int COLOR_REQUEST_CODE = 4;
	private EditText mEtCardNumber;
	/**
	 * The option arrays are filled by the LOVE_CAR_IN_IT reply and stay null until it arrives; a
	 * null one reaches the picker as a null extra.
	 */
	private String[] mColors;
	private String[] mBrands;
	private String[] mModeCodeList;
	private String[] mOils;
	private LoadingDialog mLoadingDialog;
	private String mBrand;
	private String mOctanerating;
	private String mModels;
	private String mLicenseplate;
	private String mMemberId;
	private String mColorMode;
	/**
	 * Non-null only in edit mode; onClickEvent uses it to choose between updateCar and
	 * saveCarInfo.
	 */
	private Car mCar;
	private Intent intentData;
	private String mCarId;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.my_personal_icar_add_cars);
	}

	@Override
	public void initView() {
		context = this;
		intentData = getIntent();
		mLoadingDialog = new LoadingDialog(this);
		findWidget();
		setListener();
		// setData must follow findWidget, since it writes the car's values into the views.
		// loveCarInit runs in both modes, so the picker lists load either way.
		setData();
		loveCarInit();
	}

	private void setData() {
		// Returns null when the screen is opened to add a car, so the fields below stay null and
		// the views keep their layout text.
		mCar = (Car) intentData.getSerializableExtra("car");
		if (mCar != null) {// change
			mCarId = mCar.getId();
			mModels = mCar.getModels();
			mLicenseplate = mCar.getLicensePlate();
			mBrand = mCar.getBrand();
			mOctanerating = mCar.getOctaneRating();
			mColorMode = mCar.getColorMode();

			mEtCardNumber.setText(mLicenseplate);
			mTvType.setText(mModels);
			mTvBrand.setText(mBrand);
			mTvOil.setText(mOctanerating);
			mTvColor.setText(mColorMode);

		}
	}

	private void setListener() {
		mRlType.setOnClickListener(this);
		mRlBrand.setOnClickListener(this);
		mRlOil.setOnClickListener(this);
		mRlColor.setOnClickListener(this);
		mTvKeep.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		EditTextFocusUtil.editTextFocus(mEtCardNumber);
	}

	private void findWidget() {
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mTvKeep = (TextView) findViewById(R.id.tv_keep);
		mTvType = (TextView) findViewById(R.id.tv_type);
		mTvBrand = (TextView) findViewById(R.id.tv_brand);
		mTvOil = (TextView) findViewById(R.id.tv_oil);
		mTvColor = (TextView) findViewById(R.id.tv_color);
		mRlType = (RelativeLayout) findViewById(R.id.rl_type);
		mRlBrand = (RelativeLayout) findViewById(R.id.rl_brand);
		mRlOil = (RelativeLayout) findViewById(R.id.rl_oil);
		mRlColor = (RelativeLayout) findViewById(R.id.rl_color);
		mEtCardNumber = (EditText) findViewById(R.id.et_card_number);
	}

	public void saveCarInfo() {
		UserDBHelper userDBHelper = UserDBHelper.getInstance();
		LoginInfo loginInfo = userDBHelper.getLoginInfo();
		if (loginInfo != null) {
			mMemberId = loginInfo.getMemberid();

			// Only the plate is checked here. A plate that fails StringUtil.isLicensePlate shows
			// an error and sends nothing, while the type, brand, oil and color text is sent as it
			// reads.
			if (StringUtil.isLicensePlate(mEtCardNumber.getText().toString())) {// 是车牌号
				mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
				// These locals shadow the fields mColorMode and mBrand, so the fields keep what
				// setData stored.
				String mOilrating = mTvOil.getText().toString();
				String mCarModel = mTvType.getText().toString();
				String mColorMode = mTvColor.getText().toString();
				String mBrand = mTvBrand.getText().toString();
				String mLicensePlate = mEtCardNumber.getText().toString();
				HttpDataRequest request = DaShengGas.getInstance().saveCarInfo(mMemberId, mCarModel, mLicensePlate, mBrand, mOilrating, mColorMode);
				TaskManager.startHttpDataRequset(request, this);

			} else {// 不是车牌号
				TipsToast.getInstance().showTipsError(getResources().getString(R.string.input_right_lincese_plate));
			}

		}
	}

	/**
	 * This opens the car list screen, reusing one already below in the stack, and finishes this one.
	 */
	public void startAct() {
		intent = new Intent(context, MyPersonalICar.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public void updateCar() {
		UserDBHelper userDBHelper = UserDBHelper.getInstance();
		LoginInfo loginInfo = userDBHelper.getLoginInfo();
		if (loginInfo != null) {
			mMemberId = loginInfo.getMemberid();
			mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));

			// Reads the current view text, so values picked or typed since setData replace the
			// car's original ones; mCarId, set by setData, identifies the record.
			mLicenseplate = mEtCardNumber.getText().toString();
			String mOilrating = mTvOil.getText().toString();
			String mCarModel = mTvType.getText().toString();
			String mColorMode = mTvColor.getText().toString();
			String mBrand = mTvBrand.getText().toString();
			HttpDataRequest request = DaShengGas.getInstance().updateCar(mMemberId, mCarId, mCarModel, mLicenseplate, mBrand, mOilrating, mColorMode);
			TaskManager.startHttpDataRequset(request, this);
		}
	}

	/**
	 * Shows the wait dialog while the option lists load; without a stored login nothing is loaded
	 * and the arrays stay null.
	 */
	public void loveCarInit() {
		UserDBHelper userDBHelper = UserDBHelper.getInstance();
		LoginInfo loginInfo = userDBHelper.getLoginInfo();
		if (loginInfo != null) {
			mMemberId = loginInfo.getMemberid();
			mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
			HttpDataRequest request = DaShengGas.getInstance().loveCarInit(mMemberId);
			TaskManager.startHttpDataRequset(request, this);
		}
	}

	/////////////////////////////////////////////////////////// 请求结果回调函数////////////////////////////
	public void onHttpRecvOK(final HttpTagDispatch.HttpTag httpTag, final Object obj, Object arg) {
		super.onHttpRecvOK(httpTag, obj, arg);
		// Save and update both leave for the list on any reply code; on a code other than 100, the
		// server's message is shown first.
		if (HttpTagDispatch.HttpTag.SAVA_CAR_INFO.equals(httpTag)) {
			ResponseRet mResponseRet = (ResponseRet) arg;
			if (mResponseRet.getMsgcode() == 100) {
				mLoadingDialog.closeDlg();
				startAct();
			} else {
				mLoadingDialog.closeDlg();
				TipsToast.getInstance().showTipsError(mResponseRet.getMsg());
				startAct();
			}
		} else if (HttpTagDispatch.HttpTag.UPDATE_CAR.equals(httpTag)) {
			ResponseRet mResponseRet = (ResponseRet) arg;
			if (mResponseRet.getMsgcode() == 100) {
				mLoadingDialog.closeDlg();
				startAct();
			} else {
				mLoadingDialog.closeDlg();
				TipsToast.getInstance().showTipsError(mResponseRet.getMsg());
				startAct();
			}
		} else if (HttpTagDispatch.HttpTag.LOVE_CAR_IN_IT.equals(httpTag)) {
			// On a code other than 100, the message is shown and the screen goes back to the list;
			// on success the form stays open with the lists stored.
			CarInfo mCarInfo = (CarInfo) arg;
			if (mCarInfo.getMsgcode() == 100) {
				mLoadingDialog.closeDlg();
				mColors = mCarInfo.getColorList();
				CardInfoOilNo mOilList = mCarInfo.getOilList();
				if (mOilList != null) {
					// Builds the oil list from three getters in the order getOil93, getOil97,
					// getOild0; when the oil object is null, mOils keeps its previous value.
					mOils = new String[3];
					mOils[0] = mOilList.getOil93();
					mOils[1] = mOilList.getOil97();
					mOils[2] = mOilList.getOild0();
				}
				mBrands = mCarInfo.getVehicleList();
				mModeCodeList = mCarInfo.getModeCodeList();
			} else {
				mLoadingDialog.closeDlg();
				TipsToast.getInstance().showTipsError(mCarInfo.getMsg());
				startAct();
			}
		}
	}

	///////////////////////////////////////////////// 请求结果错误回调函数////////////////////
	public void onHttpRecvError(HttpTagDispatch.HttpTag httpTag, HttpEngine.HttpCode errCode, String errMsg) {
		// A transport failure only closes the dialog and shows a message, so the user stays on the
		// form, unlike the server error replies above.
		mLoadingDialog.closeDlg();
		TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
	}

	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_keep:
			// The same save button covers both modes, decided by whether a car came in with the
			// intent.
			if (mCar != null) {// change
				updateCar();
			} else {// add
				saveCarInfo();
			}
			break;
		case R.id.rl_oil:
			// Each row puts exactly one array in its bundle, and the picker fills its list from
			// whichever key is set.
			intent = new Intent(this, MyPersonalIcarAddCarsSelectColorListview.class);
			Bundle bundle = new Bundle();
			bundle.putStringArray("mOils", mOils);
			intent.putExtras(bundle);
			startActivityForResult(intent, OIL_REQUEST_CODE);
			break;
		case R.id.rl_brand:
			intent = new Intent(this, MyPersonalIcarAddCarsSelectColorListview.class);
			Bundle bundle2 = new Bundle();
			bundle2.putStringArray("brands", mBrands);
			intent.putExtras(bundle2);
			startActivityForResult(intent, BRAND_REQUEST_CODE);
			break;
		case R.id.rl_type:
			intent = new Intent(this, MyPersonalIcarAddCarsSelectColorListview.class);
			Bundle bundle1 = new Bundle();
			bundle1.putStringArray("modeCodeList", mModeCodeList);
			intent.putExtras(bundle1);
			startActivityForResult(intent, TYPE_REQUEST_CODE);
			break;
		case R.id.rl_color:
			intent = new Intent(this, MyPersonalIcarAddCarsSelectColorListview.class);
			Bundle bundle3 = new Bundle();
			bundle3.putStringArray("colors", mColors);
			intent.putExtras(bundle3);
			startActivityForResult(intent, COLOR_REQUEST_CODE);
			break;

		default:
			break;
		}
	}

	/**
	 * A picker closed without a choice returns RESULT_CANCELED, so the view keeps its text; a
	 * chosen row always carries the "result" extra read here.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case OIL_REQUEST_CODE:
			if (RESULT_OK == resultCode) {
				String mString = data.getExtras().getString("result");
				mTvOil.setText(mString);
			}
			break;
		case BRAND_REQUEST_CODE:
			if (RESULT_OK == resultCode) {
				String mString = data.getExtras().getString("result");
				mTvBrand.setText(mString);
			}
			break;
		case TYPE_REQUEST_CODE:
			if (RESULT_OK == resultCode) {
				String mString = data.getExtras().getString("result");
				mTvType.setText(mString);
			}
			break;
		case COLOR_REQUEST_CODE:
			if (RESULT_OK == resultCode) {
				String mString = data.getExtras().getString("result");
				mTvColor.setText(mString);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
