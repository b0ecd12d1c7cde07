/*
 * Lets the member switch password-free small payments on or off, set the amount limit, send the
 * change to the server and copy the result into the locally stored login record. initView binds
 * the widgets and listeners, then fills the slider and the amount field from the stored
 * MemberSetting. Each slider click flips flag and mIsOpne together; these two fields pick the
 * validation path and the status that is sent. On commit the amount is checked only while the
 * slider is on, and a pay password is required on both paths. sMoneyNoPwd then shows the loading
 * dialog and starts the request, and onHttpRecvOK or onHttpRecvError closes it.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.MemberSetting;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.EditTextFocusUtil;
import cn.com.syratia.jiahaoyou.R;

/**
 * 个人设置免密支付界面
 */
public class MySettingLittlePassword extends BaseActivity {

	private Button mBtnBack;
	private ImageView mIvSlider;
	private EditText mEtMoney;
	private EditText mEtPassword;
	private Button mBtnCommit;
	private RelativeLayout mRlLittleMoney;
	private LoadingDialog mLoadingDialog;

	/**
	 * Amount text captured when the request is sent, so updateLoginInfo stores the value that was
	 * submitted even if the field is edited while the request runs.
	 */
	private String mPassPwdMoney;

	/**
	 * "1" means on and "0" means off; setData and controlSlider keep it in step with flag, and it
	 * is both sent to the server and written to the stored record after success.
	 */
	private String mIsOpne = "1";
	/**
	 * True while the slider shows open; onClickEvent uses it to decide whether the amount is
	 * checked before the password.
	 */
	private Boolean flag = false;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.my_settings_little_password);
	}

	@Override
	public void initView() {
		mLoadingDialog = new LoadingDialog(this);
		findWidget();
		setListener();
		// Must run after findWidget, because it writes into mEtMoney, mIvSlider and
		// mRlLittleMoney.
		getDataFromDb();
	}

	private void getDataFromDb() {
		UserDBHelper userDBHelper = UserDBHelper.getInstance();
		LoginInfo loginInfo = userDBHelper.getLoginInfo();
		if (loginInfo != null) {
			// The long is turned into text by appending "", so 300 becomes "300"; setData later
			// overwrites the field again with its own choice.
			long passPasswordMoney = loginInfo.getMemberSetting().getMoney();
			mEtMoney.setText(passPasswordMoney + "");
			MemberSetting memberSetting = loginInfo.getMemberSetting();
			String isOpneLittle = memberSetting.getPayStatus();
			String passPasswordMoneyStr = loginInfo.getMemberSetting()
					.getMoney() + "";
			setData(isOpneLittle, passPasswordMoneyStr);
		}
	}

	private void setData(String isOpneLittle, String passPasswordMoneyStr) {
		if (isOpneLittle != null && isOpneLittle.equals("1")) {
			mIvSlider.setImageResource(R.drawable.icon_slider_open);
			flag = true;
			mIsOpne = "1";
			mRlLittleMoney.setVisibility(View.VISIBLE);
		} else {
			flag = false;
			mIsOpne = "0";
			mRlLittleMoney.setVisibility(View.GONE);
			mIvSlider.setImageResource(R.drawable.icon_slider_close);
		}
		// A stored amount of 0, which updateLoginInfo saves when the switch is turned off, shows
		// the rmb_500_ string instead of "0".
		if (passPasswordMoneyStr != null && !"0".equals(passPasswordMoneyStr)) {
			mEtMoney.setText(passPasswordMoneyStr);
		} else {
			mEtMoney.setText(getResources().getString(R.string.rmb_500_));
		}
	}

	private void setListener() {
		mBtnBack.setOnClickListener(this);
		mBtnCommit.setOnClickListener(this);
		mIvSlider.setOnClickListener(this);
		EditTextFocusUtil.editTextFocus(mEtMoney);
		EditTextFocusUtil.editTextFocus(mEtPassword);
	}

	private void findWidget() {
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mRlLittleMoney = (RelativeLayout) findViewById(R.id.rl_little_money);
		mBtnCommit = (Button) findViewById(R.id.btn_commit);
		mIvSlider = (ImageView) findViewById(R.id.iv_slider);
		mEtMoney = (EditText) findViewById(R.id.et_money);
		mEtPassword = (EditText) findViewById(R.id.et_password);
	}

	/**
	 * Does nothing if no login is stored. Otherwise it records the amount, shows the wait dialog
	 * and sends the member id, password, current mIsOpne and amount text. The amount is sent
	 * whatever the switch state, and the reply comes back in onHttpRecvOK under the SMOMEY_NO_PWD
	 * tag.
	 */
	public void sMoneyNoPwd(String password, String money) {
		UserDBHelper userDBHelper = UserDBHelper.getInstance();
		LoginInfo loginInfo = userDBHelper.getLoginInfo();
		if (loginInfo != null) {
			this.mPassPwdMoney = money;
			mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));

			String memberId = loginInfo.getMemberid();
			HttpDataRequest request = DaShengGas.getInstance().sMoneyNoPwd(
					memberId, password, mIsOpne, money);
			TaskManager.startHttpDataRequset(request, this);
		}
	}

	/**
	 * 请求网络数据成功后，要更新本地的loginInfo
	 */
	private void updateLoginInfo() {
		// When the switch is on, the submitted amount is parsed as a long. If parsing fails, the
		// stack trace is printed and the old stored amount is kept. When the switch is off, the
		// amount is reset to 0 so the next visit shows the default text.
		LoginInfo info = UserDBHelper.getInstance().getLoginInfo();
		info.getMemberSetting().setPayStatus(mIsOpne);
		if ("1".equals(mIsOpne)) {
			try {
				info.getMemberSetting().setMoney(Long.valueOf(mPassPwdMoney));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			info.getMemberSetting().setMoney(0L);
		}
		UserDBHelper.getInstance().saveUserInfo(info);
	}

	/**
	 * 免密是否打开
	 * 
	 * @param isOpne
	 */
	public void keepData2Db(String isOpne) {
		// Stores only the status. On success it runs just before updateLoginInfo, which writes the
		// status again along with the amount.
		UserDBHelper userDBHelper = UserDBHelper.getInstance();
		LoginInfo loginInfo = userDBHelper.getLoginInfo();
		if (loginInfo != null) {
			MemberSetting memberSetting = loginInfo.getMemberSetting();
			memberSetting.setPayStatus(isOpne);
			userDBHelper.saveUserInfo(loginInfo);
		}
	}

	@Override
	public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
		super.onHttpRecvOK(tag, extraInfo, result);
		if (HttpTagDispatch.HttpTag.SMOMEY_NO_PWD.equals(tag)) {
			ResponseRet responseRet = (ResponseRet) result;
			// Code 100 means success: the status is saved, the dialog closed, a toast shown, the
			// record updated and the screen finished. Code 104 shows the server message in a
			// dialog that offers a call. Any other code shows the server message as an error
			// toast.
			if (responseRet.getMsgcode() == 100) {
				keepData2Db(mIsOpne);
				mLoadingDialog.closeDlg();
				TipsToast.getInstance().showTipsSuccess(
						getResources().getString(
								R.string.little_pay_password_set_success));
				updateLoginInfo();
				finish();
			} else if (responseRet.getMsgcode() == 104) {
				mLoadingDialog.closeDlg();
				callService(responseRet.getMsg());
			} else {
				mLoadingDialog.closeDlg();
				TipsToast.getInstance().showTipsError(responseRet.getMsg());
			}
		}
	}

	private void callService(String content) {
		final AlertDialog dlg = new AlertDialog(this);
		dlg.setMessage(content);
		dlg.setOkBtn(getResources().getString(R.string.dialog_btn_ok),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// ACTION_CALL places the call directly with the fixed tel: number rather
						// than opening the dialer, and on Android this needs the CALL_PHONE
						// permission.
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + "000-00000000"));
						startActivity(intent);
					}
				});
		dlg.setCancelBtn(getResources().getString(R.string.dialog_btn_cancel),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.closeDlg();
					}
				});
		dlg.show();
	}

	@Override
	public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
		// Every network failure ends the same way whatever the tag: the dialog is closed and a
		// generic connection error is shown.
		mLoadingDialog.closeDlg();
		TipsToast.getInstance().showTipsError(
				getResources().getString(R.string.net_connect_fail));
	}

	@Override
	public void onClickEvent(View v) {
		if (v == mIvSlider) {
			controlSlider();
		} else if (v == mBtnCommit) {
			// With the slider on, validationLittleMoney runs first and calls validationPassword
			// only if the amount passes; with it off, only the password is checked.
			if (flag) {
				validationLittleMoney();
			} else {
				validationPassword();
			}
		} else if (v == mBtnBack) {
			finish();
		}
	}

	private void controlSlider() {// 控制滚动条
		// Hiding the amount row when off keeps the UI in line with the "0" status that will be
		// sent.
		flag = !flag;
		if (flag) {
			mIsOpne = "1";
			mIvSlider.setImageResource(R.drawable.icon_slider_open);
			mRlLittleMoney.setVisibility(View.VISIBLE);
		} else {
			mIsOpne = "0";
			mIvSlider.setImageResource(R.drawable.icon_slider_close);
			mRlLittleMoney.setVisibility(View.GONE);
		}
	}

	/**
	 * 验证密码
	 */
	private void validationPassword() {
		String money = mEtMoney.getText().toString();
		String password = mEtPassword.getText().toString();
		// Text equal to the field's tag counts as no entry, the same as an empty field; the layout
		// must give the field a tag, because toString is called on it.
		String passwordTag = mEtPassword.getTag().toString();
		if (password.equals(passwordTag) || password.equals("")) {
			TipsToast.getInstance().showTipsError(
					getResources().getString(R.string.please_input_pay_password));
		} else {
			sMoneyNoPwd(password, money);
		}
	}

	/**
	 * 验证开通免密金额
	 */
	private void validationLittleMoney() {
		// The amount must parse as an int greater than 0. For example, "300" passes, "0" shows
		// little_money_can_not_zero, and "12.5" or a number beyond int range shows
		// input_little_money_no.
		String money = mEtMoney.getText().toString();
		if (!TextUtils.isEmpty(money)) {
			int moneyInt;
			try {
				moneyInt = Integer.parseInt(money);
			} catch (NumberFormatException e) {
				TipsToast.getInstance().showTipsError(
						getResources().getString(R.string.input_little_money_no));
				return;
			}
			if (moneyInt > 0) {
				validationPassword();
			} else {
				TipsToast.getInstance().showTipsError(
						getResources().getString(
								R.string.little_money_can_not_zero));
			}
		} else {
			TipsToast.getInstance().showTipsError(
					getResources().getString(R.string.input_little_money_no));
		}
	}

}
