/*
 * Changes the login password through a chain of validators, then a server request, then a success
 * screen. keepPassword copies the three trimmed fields and their tags into fields and starts the
 * chain. Each validator calls the next only if its check passes, so the first failure shows one
 * toast and stops. The order is: old password given, new password given, new password at least 6
 * characters, confirmation given, confirmation equal to the new password, new password different
 * from the old. updatePwd then sends the request, and onHttpRecvOK handles the UPDATE_PWD reply.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.MemberInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.EditTextFocusUtil;
import cn.com.syratia.jiahaoyou.R;

/**
 * 修改登录密码
 *
 */
public class MySettingsChangeLoginPassword extends BaseActivity {

	private Button mBtnBack;
	private TextView mTvKeep;
	private EditText mEtOldPassword;

	/**
	 * Copies filled by keepPassword; the validators read these, not the widgets.
	 */
	private String mOldPassword;
	private String mOldPasswordTag;
	private String mNewPassword;
	private String mNewPasswordTag;
	private String mNewConfirmPassword;
	private String mNewConfirmPasswordTag;
	private String mMemberId;
	private LoadingDialog mLoadingDialog;
	/**
	 * Taken from the stored login in updatePwd so that the success handler can set the new
	 * password on it.
	 */
	private MemberInfo mMemberInfo;
	private EditText mEtNewPassword;
	private EditText mEtConfirmPassword;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.my_setting_change_login_password);
	}

	@Override
	public void initView() {
		mLoadingDialog = new LoadingDialog(this);
		add(this);
		findWidget();
		setListener();
	}

	private void setListener() {
		mBtnBack.setOnClickListener(this);
		mTvKeep.setOnClickListener(this);
		EditTextFocusUtil.editTextFocus(mEtOldPassword);
		EditTextFocusUtil.editTextFocus(mEtNewPassword);
		EditTextFocusUtil.editTextFocus(mEtConfirmPassword);
	}

	private void findWidget() {
		mEtOldPassword = (EditText) findViewById(R.id.et_old_password);
		mEtNewPassword = (EditText) findViewById(R.id.et_new_password);
		mEtConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mTvKeep = (TextView) findViewById(R.id.tv_keep);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_back:// 返回按钮
			finish();
			break;
		case R.id.tv_keep:// 保存按钮
			keepPassword();
			break;
		}
	}

	/**
	 * 点击保存，保存密码
	 */
	private void keepPassword() {
		// Trimming means surrounding spaces are ignored by every check and by the request: "
		// abc123 " is handled as "abc123".
		mOldPassword = mEtOldPassword.getText().toString().trim();
		mOldPasswordTag = mEtOldPassword.getTag().toString().trim();
		mNewPassword = mEtNewPassword.getText().toString().trim();
		mNewPasswordTag = mEtNewPassword.getTag().toString().trim();
		mNewConfirmPassword = mEtConfirmPassword.getText().toString().trim();
		mNewConfirmPasswordTag = mEtConfirmPassword.getTag().toString().trim();
		validationOldPasswordIsNull();
	}

	/**
	 * 验证原始密码是否为null
	 */
	private void validationOldPasswordIsNull() {
		// Text equal to the tag counts as empty, like "".
		if (mOldPassword.equals(mOldPasswordTag) || mOldPassword.equals("")) {
			TipsToast.getInstance().showTipsError(
					getResources().getString(R.string.password_cannot_null));
		} else {
			validationNewPasswordIsNull();
		}
	}

	/**
	 * 验证新密码是否为null
	 */
	private void validationNewPasswordIsNull() {
		if (mNewPassword.equals(mNewPasswordTag) || mNewPassword.equals("")) {
			TipsToast.getInstance().showTipsError(
					getResources().getString(R.string.new_passwrd_can_not_null));
		} else {
			validationPasswordLength();
		}
	}

	/**
	 * 验证密码长度
	 */
	private void validationPasswordLength() {
		// Length is measured after trimming: "abc12" (5) fails and "abc123" (6) passes.
		if (mNewPassword.length() >= 6) {
			validationNewConfirmPasswordIsNull();
		} else {
			TipsToast.getInstance().showTipsError(
					getResources().getString(
							R.string.new_passwrd_can_not_too_short));
		}
	}

	/**
	 * 验证确认新密码是否为空
	 */
	private void validationNewConfirmPasswordIsNull() {
		if (mNewConfirmPassword.equals(mNewConfirmPasswordTag)
				|| mNewConfirmPassword.equals("")) {
			TipsToast.getInstance().showTipsError(
					getResources().getString(
							R.string.confirm_new_passwrd_can_not_null));
		} else {
			validationTwoTimesPassword();
		}
	}

	/**
	 * 验证两次输自的新密码是否相同
	 */
	private void validationTwoTimesPassword() {
		if (mNewConfirmPassword.equals(mNewPassword)) {
			validationOldNewPasswrodSame();
		} else {
			TipsToast.getInstance().showTipsError(
					getResources().getString(
							R.string.two_times_input_new_password_not_same));
		}
	}

	/**
	 * 验证原密码与新密码是否相同
	 */
	private void validationOldNewPasswrodSame() {
		// By this point the confirmation equals the new password, so this compares the new
		// password with the old.
		if (mNewConfirmPassword.equals(mOldPassword)) {
			TipsToast.getInstance().showTipsError(
					getResources().getString(
							R.string.old_new_password_can_not_same));
		} else {
			// The new password is passed first and the old one second, matching updatePwd's
			// parameter order.
			updatePwd(mNewConfirmPassword, mOldPassword);
		}
	}

	/**
	 * 修改密码
	 * 
	 * @param newPassword
	 * @param oldPassword
	 */
	public void updatePwd(String newPassword, String oldPassword) {
		UserDBHelper userDBHelper = UserDBHelper.getInstance();
		LoginInfo loginInfo = userDBHelper.getLoginInfo();
		// Without a stored login nothing is sent and no message is shown.
		if (loginInfo != null) {
			mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));

			mMemberId = loginInfo.getMemberid();
			mMemberInfo = loginInfo.getMember();
			HttpDataRequest request = DaShengGas.getInstance().updatePwd(
					mMemberId, newPassword, oldPassword);
			TaskManager.startHttpDataRequset(request, this);
		}
	}

	@Override
	public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
		super.onHttpRecvOK(tag, extraInfo, result);
		if (HttpTagDispatch.HttpTag.UPDATE_PWD.equals(tag)) {
			ResponseRet responseRet = (ResponseRet) result;
			if (responseRet.getMsgcode() == 100) {
				mLoadingDialog.closeDlg();
				// Sets the new password on the MemberInfo taken from the login record in
				// updatePwd.
				mMemberInfo.setLoginPass(mNewPassword);
				// This activity is not finished here, so back from the success screen returns to
				// it.
				startAct();
			} else {
				mLoadingDialog.closeDlg();
				TipsToast.getInstance().showTipsError(responseRet.getMsg());
			}
		}
	}

	/**
	 * 修改密码成功后跳转
	 */
	public void startAct() {
		Intent intent = new Intent(this,
				MySettingChangeLoginPasswordSucess.class);
		startActivity(intent);
	}

	@Override
	public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
		// Any network failure closes the dialog and shows a generic connection error.
		mLoadingDialog.closeDlg();
		TipsToast.getInstance().showTipsError(
				getResources().getString(R.string.net_connect_fail));
	}
}
