/*
 * Settings menu that sends each row to its own screen: login password, pay password, finding the
 * pay password, password-free payments and the gesture screen, plus back and quit. mIsPerfect is
 * read from the stored login in initView and again in onResume, so the find-pay-password check
 * reflects a profile completed on another screen. Quit asks for confirmation, then clears the
 * stored user info and exits through MainActivity's instance.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

/**
 * 个人设置
 */
public class MySettingsActivity extends BaseActivity {

	private Button mBtnBack;
	private TextView mTvPassword;
	private TextView mTvFindPayPassword;
	private TextView mTvPayPassword;
	private TextView mTvPassPassword;
	private TextView mTvGesture;
	private Button mBtnQuit;
	/**
	 * 1 means the personal profile is complete; it stays at its default 0 when no login is stored.
	 */
	private int mIsPerfect;
	private Intent intent;
	private Context context;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.my_settings);
	}

	@Override
	protected void onResume() {
		// Re-read on every return to this screen, before the base class resumes.
		getDataFromDb();//判断是否完善信息
		super.onResume();
	}

	@Override
	public void initView() {
		context = this;
		add(this);
		findWidget();
		setListener();
		getDataFromDb();
	}

	private void getDataFromDb() {
		UserDBHelper userDBHelper = UserDBHelper.getInstance();
		LoginInfo loginInfo = userDBHelper.getLoginInfo();
		if (loginInfo != null) {
			mIsPerfect = loginInfo.getPerfect();
		}
	}

	private void setListener() {
		mBtnBack.setOnClickListener(this);
		mTvPassword.setOnClickListener(this);
		mTvFindPayPassword.setOnClickListener(this);
		mTvPayPassword.setOnClickListener(this);
		mTvPassPassword.setOnClickListener(this);
		mTvGesture.setOnClickListener(this);
		mBtnQuit.setOnClickListener(this);
	}

	private void findWidget() {
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mTvPassword = (TextView) findViewById(R.id.tv_password);
		mTvFindPayPassword = (TextView) findViewById(R.id.tv_find_pay_password);
		mTvPayPassword = (TextView) findViewById(R.id.tv_pay_password);
		mTvPassPassword = (TextView) findViewById(R.id.tv_pass_password);
		mTvGesture = (TextView) findViewById(R.id.tv_gesture);
		mBtnQuit = (Button) findViewById(R.id.btn_quit);
	}

	@Override
	public void onClickEvent(View view) {
		// Dispatches on the view id; clicks on ids with no case here are ignored.
		switch (view.getId()) {
		case R.id.btn_back:// 返回按钮
			finish();
			break;
		case R.id.tv_password:// 登录密码
			intent = new Intent(context, MySettingsChangeLoginPassword.class);
			startActivity(intent);
			break;
		case R.id.tv_pay_password:// 支付密码
			intent = new Intent(context, MySettingChangePayPasswrodStepOne.class);
			startActivity(intent);
			break;
		case R.id.tv_find_pay_password:// 找回支付密码
			// Only a complete profile (1) may open the find-pay-password screen; any other value
			// shows a toast asking for the profile first.
			if (mIsPerfect == 1) {// 已完善个人信息，可以找回支付密码
				goToPersonalMsg();
			} else {// 需要先完善个人信息
				TipsToast.getInstance().showTipsError(
						getResources().getString(
								R.string.perfect_personal_first));
			}
			break;
		case R.id.tv_pass_password:// 免密小额支付
			intent = new Intent(context,
					MySettingLittlePassword.class);
			startActivity(intent);
			break;
		case R.id.tv_gesture:// 手势密码
			intent = new Intent(context,
					GeneralNothingActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_quit:// 退出按钮
			quitWarn();
			break;
		}
	}

	private void quitWarn() {
		final AlertDialog dlg = new AlertDialog(this);
		dlg.setMessage(getResources().getString(R.string.is_quit));
		dlg.setOkBtn(getResources().getString(R.string.dialog_btn_ok),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The stored user info is cleared before the app exits, so the next launch
						// finds no login.
						UserDBHelper.getInstance().logoutUserInfo();
						MainActivity.getInstance().mainExit();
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

	/**
	 * Reuses the shared intent field, like the other navigation cases.
	 */
	private void goToPersonalMsg() {
		intent = new Intent(context, MySettingFindPayPassword.class);
		startActivity(intent);
	}
}
