/*
 * Runs the phone-and-password login screen and reports its outcome to the caller through the
 * activity result. Taps on the registered views are handled in onClickEvent, where the login
 * button validates the input before sending a request through TaskManager with this activity as
 * the callback. On success, onHttpRecvOK replaces the stored user, remembers the phone and
 * finishes with RESULT_OK. Registration is started for a result, and a successful return opens an
 * order or recharge page before this screen closes. When opened as the first launch, the back key
 * must be pressed twice within mMilliSeconds to exit the whole app.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.CheckVersionUtil;
import cn.com.obvizo.dasheng.utils.InfoConfigUtil;
import cn.com.obvizo.dasheng.utils.JPushInitUtil;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

import com.baidu.mobstat.StatService;

public class LoginActivity extends BaseActivity {

    /**
     * Request code for the registration screen, checked again in onActivityResult.
     */
    private static final int REQ_REGISTER = 0xC9;
    //用于显示退出时的toast
    private Toast mKeyCodeBackToast;
    // 指是否是首次启动
    private boolean mIsFirstLaunch;

    private EditText mEtLoginPhone;
    private EditText mEtLoginPwd;
    private TextView mTvRegister;
    private TextView mTvSkipLogin;
    private Button mBtnLogin;
    private TextView mTvForgetPwd;
    private ImageView mIvClearPhone;
    private LoadingDialog mLoadingDialog;
    private String pwd;
    private ImageView mIvEyePwd;
    private boolean mIsVisiblePwd;
    private LoginInfo mLoginInfo;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView() {
        mEtLoginPhone = (EditText) findViewById(R.id.login_account);
        mEtLoginPwd = (EditText) findViewById(R.id.login_pwd);
        mBtnLogin = (Button) findViewById(R.id.login_btn);
        mIvClearPhone = (ImageView) findViewById(R.id.login_clear_account_image);
        mIvEyePwd = (ImageView) findViewById(R.id.login_eye_pwd_image);
        mTvSkipLogin = (TextView) findViewById(R.id.skip_login);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mTvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        mLoadingDialog = new LoadingDialog(this);
        // Missing extra defaults to false, which also turns off the double-back exit in
        // dispatchKeyEvent.
        mIsFirstLaunch = getIntent().getBooleanExtra("is_first_launch", false);
        if (mIsFirstLaunch) {
            CheckVersionUtil.getInstance(this).checkVersion(true);
        }
        initListener();
        initData();
    }

    private void initListener() {
        mBtnLogin.setOnClickListener(this);
        mIvClearPhone.setOnClickListener(this);
        mTvSkipLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mIvEyePwd.setOnClickListener(this);
    }

    private void initData() {
        // Prefills the phone saved by the last successful login in onHttpRecvOK, with the cursor
        // placed after the last digit.
        String phone = InfoConfigUtil.ReadLoginPhone();
        if (!TextUtils.isEmpty(phone)) {
            mEtLoginPhone.setText(phone);
            mEtLoginPhone.setSelection(phone.length());
        }
    }


    @Override
    public void onClickEvent(View v) {
        if (v == mBtnLogin) {
            loginUser();
        } else if (v == mTvSkipLogin) {
            // Skipping closes with RESULT_CANCELED and no result data.
            StatService.onEvent(this, "event_skip_login", getString(R.string.login_event_skip), 1);
            quitActivity(true, true);
        } else if (v == mTvRegister) {
            StatService.onEvent(this, "event_register", getString(R.string.login_event_register),
                                1);
            startRegisterActivity();
        } else if (v == mTvForgetPwd) {
            startForgetPwdActivity();
        } else if (v == mIvClearPhone) {
            mEtLoginPhone.setText("");
        } else if (v == mIvEyePwd) {
            // The flag is flipped first, so the first tap shows the password.
            mIsVisiblePwd = !mIsVisiblePwd;
            // Switches between the visible-password and masked-password text variations based on
            // the just-flipped flag.
            mEtLoginPwd.setInputType(mIsVisiblePwd ? InputType.TYPE_CLASS_TEXT | InputType
                    .TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT |
                                             InputType.TYPE_TEXT_VARIATION_PASSWORD);

            // Puts the cursor back at the end of the password after the input type change.
            mEtLoginPwd.setSelection(mEtLoginPwd.getText().toString().length());
        }
    }

    public void setRefreshData() {
    }

    /**
     * 显示加载对话框
     */
    private void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
        }
    }

    /**
     * 销毁加载对话框
     */
    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.closeDlg();
        }
    }

    /**
     * 登录
     */
    private void loginUser() {
        // Checks run in order and stop at the first failure, which shows an error tip and focuses
        // the field at fault. Both values are trimmed first, so a password typed as " 12345 "
        // counts as 5 characters and is rejected by the length check.
        String phone = mEtLoginPhone.getText().toString().trim();
        pwd = mEtLoginPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mEtLoginPhone.requestFocus();
            TipsToast.getInstance().showTipsError(getString(R.string.login_account_empty));
        } else if (!StringUtil.isPhoneNumber(phone)) {
            TipsToast.getInstance().showTipsError(getString(R.string.login_phone_format_error));
            mEtLoginPhone.requestFocus();
        } else if (TextUtils.isEmpty(pwd)) {
            mEtLoginPwd.requestFocus();
            TipsToast.getInstance().showTipsError(getString(R.string.login_pwd_empty));
        } else if (pwd.length() < 6) {
            TipsToast.getInstance().showTipsError(getString(R.string.register_pwd_length_tips));
            mEtLoginPwd.requestFocus();
        } else {
            // The dialog opened here is closed by both onHttpRecvOK and onHttpRecvError.
            showLoading();
            HttpDataRequest request = DaShengGas.getInstance().loginUser(phone, pwd);
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object returnOjb) {
        dismissLoading();
        if (HttpTagDispatch.HttpTag.LOGIN_USER.equals(tag)) {
            LoginInfo info = (LoginInfo) returnOjb;
            // Only a msgcode of 100 counts as success. A null body or any other code clears the
            // stored user and shows the server's message when there is one, or the generic failure
            // text otherwise.
            if (info == null || info.getMsgcode() != 100) {
                UserDBHelper.getInstance().logoutUserInfo();
                TipsToast.getInstance().showTipsError(
                        info != null ? info.getMsg() : getString(R.string.login_failed));
                mEtLoginPhone.requestFocus();
            } else {
                mLoginInfo = info;
                JPushInitUtil.setAliasAndTags(this, info.getMember().getPhone(),info.getMember()
                        .getTags());
                // Clears any stored user before saving the new login info.
                UserDBHelper.getInstance().logoutUserInfo();
                UserDBHelper.getInstance().saveUserInfo(mLoginInfo);
                InfoConfigUtil.WriteLoginPhone(info.getMember().getPhone());
                // Finishes with RESULT_OK and login_type "login_normal".
                quitActivity(false, true);
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        dismissLoading();
        if (HttpTagDispatch.HttpTag.LOGIN_USER.equals(tag)) {
            // Only a no-connection error gets the network tip; every other code shows the generic
            // login failure.
            if (HttpEngine.HttpCode.ERROR_NO_CONNECT.equals(retCode)) {
                TipsToast.getInstance().showTipsError(getString(R.string.string_net_tips_text));
            } else {
                TipsToast.getInstance().showTipsError(getString(R.string.login_failed));
            }
        }
    }

    /**
     * 跳转注册页面
     */
    private void startRegisterActivity() {
        Intent registerIntent = new Intent(this, RegisterActivity.class);
        startActivityForResult(registerIntent, REQ_REGISTER);
    }

    /**
     * 跳转忘记密码页面
     */
    private void startForgetPwdActivity() {
        Intent registerIntent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(registerIntent);
    }

    /**
     * 跳转下单页面
     */
    private void startPlaceOrderActivity() {
        Intent intent = new Intent(this, PlaceOrderActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转充值页面
     */
    private void startRechargeActivity() {
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Outside the first launch, key events are handled normally.
        if (!mIsFirstLaunch) {
            return super.dispatchKeyEvent(event);
        } else {
            // Every back event, including key-up and repeats, is consumed on first launch. Only
            // the first key-down of a press is acted on.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    if (mKeyCodeBackToast == null) {
                        mKeyCodeBackToast =
                                Toast.makeText(this, getString(R.string.keycode_back_alert_message),
                                               Toast.LENGTH_SHORT);
                        mKeyCodeBackToast.show();
                    } else {
                        // Example: the first press creates and shows the toast and records the
                        // time. A second press 1500 ms later is within 2000 ms, so the toast is
                        // cancelled and the app exits. A second press 2500 ms later only shows the
                        // toast again and restarts the timing.
                        if (mMilliSeconds < System.currentTimeMillis() - mKeyCodeBackLastDownTime) {
                            mKeyCodeBackToast.show();
                        } else {
                            mKeyCodeBackToast.cancel();
                            mKeyCodeBackToast = null;
                            mainExit();
                        }
                    }
                    // Recorded on every counted press, so the window is always measured from the
                    // previous press.
                    mKeyCodeBackLastDownTime = System.currentTimeMillis();
                }
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
    }

    /**
     * 关闭登录页
     */
    private void quitActivity(boolean isCancel, boolean isNormal) {
        // A cancel carries no data. Otherwise the caller receives login_type: "login_normal" for a
        // password login or "login_register" after registration.
        if (isCancel) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("login_type", isNormal ? "login_normal" : "login_register");
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Width of the double-back window in milliseconds, compared with the time since the previous
     * back press.
     */
    private int mMilliSeconds = 2000;
    /**
     * Only read once a toast exists, so this start value never decides the first press.
     */
    private long mKeyCodeBackLastDownTime = Integer.MIN_VALUE;

    /**
     * Clears the stored user, then asks the MainActivity instance to exit.
     */
    protected void mainExit() {
        UserDBHelper.getInstance().logoutUserInfo();
        MainActivity.getInstance().mainExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_REGISTER:
                // Non-OK results from registration leave the login screen open.
                if (resultCode == RESULT_OK) {
                    String returnType = data.getStringExtra("register_return_type");
                    // "return_gas" opens the order page and "return_recharge" opens recharge. Any
                    // other value opens neither, but every OK result still closes this screen with
                    // login_type "login_register".
                    if ("return_gas".equals(returnType)) {
                        startPlaceOrderActivity();
                    } else if ("return_recharge".equals(returnType)) {
                        startRechargeActivity();
                    }
                    quitActivity(false, false);
                }
                break;
        }
    }

}
