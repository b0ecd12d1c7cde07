/*
 * Collects a phone number, verification code and password, checks them locally and registers the
 * user through the HTTP layer. The resend button requests a code. A reply with msgcode 100 locks
 * the button and starts a 60-second TimeCount, which shows the seconds left and unlocks the button
 * when it ends. The register button runs checkText and then toRegister. A successful reply
 * replaces the stored user record and opens RegisterSuccessActivity for a result. Both requests
 * share one loading dialog, which both callbacks close. quitActivity is the exit used by every
 * path: it sets the result for the caller, cancels the timer and finishes.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.HyperLinkTextView;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.JPushInitUtil;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

import com.baidu.mobstat.StatService;

/**
 * 用户注册界面
 */
public class RegisterActivity extends BaseActivity implements HyperLinkTextView.ClickHyperLinkListener {

    /**
     * Request code for RegisterSuccessActivity; onActivityResult matches on it to pass that
     * screen's return type on to this screen's caller.
     */
    private static final int REQ_REGISTER_SUCCESS = 201;
    private EditText mEtPassword;
    private EditText mEtConfirmPwd;
    private EditText mEtPhoneNumber;
    private EditText mEtValicode;
    private ImageView mIvAgreeProtocal;
    private HyperLinkTextView mTvProtocal;
    private Button mBtnResend;
    private Button mBtnRegister;
    /**
     * Agreement checkbox state. It starts true in initView, is flipped by tapping the icon, and
     * checkText reads it at submit time.
     */
    private boolean mIsAgreeProtocal;
    private TextView mTvTitle;

    /**
     * Countdown for the resend button, created once in initView and restarted after each
     * successful code request.
     */
    private TimeCount mTimeCount;
    private LoadingDialog mLoadingDialog;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtConfirmPwd = (EditText) findViewById(R.id.et_pwd_confirm);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mEtValicode = (EditText) findViewById(R.id.et_valicode);
        mIvAgreeProtocal = (ImageView) findViewById(R.id.iv_protocal);
        mTvProtocal = (HyperLinkTextView) findViewById(R.id.tv_register_protocal);
        mBtnResend = (Button) findViewById(R.id.btn_get_valicode);
        mBtnRegister = (Button) findViewById(R.id.btn_register);
        mLoadingDialog = new LoadingDialog(this);
        // 60 000 ms in total with 1 000 ms ticks, so onTick runs about once a second and the label
        // counts down from 59.
        mTimeCount = new TimeCount(60 * 1000, 1000);
        mIsAgreeProtocal = true;
        initListener();
        initProtocalText();
    }

    private void initListener() {
        mBtnRegister.setOnClickListener(this);
        mBtnResend.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mIvAgreeProtocal.setOnClickListener(this);
    }

    private void initProtocalText() {
        String modify = getString(R.string.register_protocal_tip);
        // The agreement phrase is formatted into the full sentence and is also passed to
        // setClickText on its own. This activity is set as the listener, so a tap reaches
        // onClickHyperLink.
        String text = getString(R.string.perfect_pay_protocal, modify);
        mTvProtocal.setClickText(text, modify, Color.BLUE, false);
        mTvProtocal.setClickHyperLinkListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mBtnResend) {
            getValicode();
        } else if (v == mBtnRegister) {
            // The analytics event and the request are sent only after every local check passes.
            if (checkText()) {
                StatService.onEvent(this,"event_register",
                        getString(R.string.register_event_commit),1);
                toRegister();
            }
        } else if (v == mTvTitle) {
            quitActivity(true, "return_normal");
        } else if (v == mIvAgreeProtocal) {
            // Tapping only flips the flag and swaps the icon; nothing is sent until the register
            // button is pressed.
            mIsAgreeProtocal = !mIsAgreeProtocal;
            mIvAgreeProtocal.setImageResource(mIsAgreeProtocal ? R.drawable.ico_check : R.drawable.ico_uncheck);
        }
    }

    @Override
    public void onClickHyperLink() {
        startProtocal();
    }

    private void startProtocal() {
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("web_title", getString(R.string.register_protocal_title));
        // The agreement page address is the dasheng.web system property, or a fixed fallback when
        // that property is unset, followed by a fixed path.
        i.putExtra("web_url", System.getProperty("dasheng.web", "http://203.0.113.10:8080") + "/agreement/registagreement.htm");
        startActivity(i);
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its tip and
     * focusing that field. The order is: agreement, phone present, phone of 11 characters accepted
     * by StringUtil.isPhoneNumber, code present, password present, password of at least 6
     * characters, confirmation present, confirmation equal to the password. For example, a
     * 10-character phone fails the length test before the code is looked at. Returns true only
     * when all checks pass.
     */
    private boolean checkText() {
        boolean checkPass = false;
        if (!mIsAgreeProtocal) {
            TipsToast.getInstance().showTipsError(getString(R.string.register_protocal_unagree_tips));
        } else {
            // Every value is trimmed, so a password of only spaces counts as empty, and
            // surrounding spaces never count toward the 6-character minimum.
            String pwd = mEtPassword.getText().toString().trim();
            String pwdConfirm = mEtConfirmPwd.getText().toString().trim();
            String phoneNumber = mEtPhoneNumber.getText().toString().trim();
            String valicode = mEtValicode.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                TipsToast.getInstance().showTipsError(getString(R.string.register_phone_null_tips));
                mEtPhoneNumber.requestFocus();
            } else {
                if (phoneNumber.length() == 11 && StringUtil.isPhoneNumber(phoneNumber)) {
                    if (TextUtils.isEmpty(valicode)) {
                        TipsToast.getInstance().showTipsError(getString(R.string.register_valicode_tips));
                        mEtValicode.requestFocus();
                    } else {
                        if (TextUtils.isEmpty(pwd)) {
                            TipsToast.getInstance().showTipsError(getString(R.string.register_pwd_tips));
                            mEtPassword.requestFocus();
                        } else {
                            if (pwd.length() < 6) {
                                TipsToast.getInstance().showTipsError(getString(R.string.register_pwd_length_tips));
                                mEtPassword.requestFocus();
                            } else {
                                if (TextUtils.isEmpty(pwdConfirm)) {
                                    TipsToast.getInstance().showTipsError(getString(R.string.register_pwd_confirm_tips));
                                    mEtConfirmPwd.requestFocus();
                                } else {
                                    if (!pwd.equals(pwdConfirm)) {
                                        TipsToast.getInstance().showTipsError(getString(R.string.register_confirm_pwd_tips));
                                        mEtConfirmPwd.requestFocus();
                                    } else {
                                        checkPass = true;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    TipsToast.getInstance().showTipsError(getString(R.string.register_phone_tips));
                    mEtPhoneNumber.requestFocus();

                }
            }
        }
        return checkPass;
    }

    private void showLoading() {
        // The isShowing check avoids a second show call when a request starts while the dialog is
        // already open.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.closeDlg();
        }
    }

    /**
     * 修改获取验证码的状态
     *
     * @param result 验证码是否发送成功
     */
    private void changeResendBtnStatus(boolean result) {
        // On success the button is locked and the countdown starts. On failure it stays tappable
        // so the user can ask again at once.
        if (result) {
            mBtnResend.setClickable(false);
            mTimeCount.start();
        } else {
            mBtnResend.setClickable(true);
        }
    }

    /**
     * 获取验证码
     */
    private void getValicode() {
        String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        // Uses the same phone rule as checkText but checks nothing else, so a code can be
        // requested before the agreement is ticked or other fields are filled.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11 && StringUtil.isPhoneNumber(phoneNumber)) {
            showLoading();
            HttpDataRequest dataRequest = DaShengGas.getInstance().getValicode(phoneNumber);
            TaskManager.startHttpDataRequset(dataRequest, this);
        } else {
            TipsToast.getInstance().showTipsError(getString(R.string.register_phone_tips));
            mEtPhoneNumber.requestFocus();
        }
    }

    /**
     * 注册
     */
    private void toRegister() {
        String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();
        String valicode = mEtValicode.getText().toString().trim();
        showLoading();
        // Registration is always sent with the type "System".
        String mType="System";
        // Only the password is sent; checkText has already required the confirmation to match it,
        // and toRegister is called only after checkText passes.
        HttpDataRequest dataRequest = DaShengGas.getInstance().registerUser(phoneNumber, pwd, valicode,mType);
        TaskManager.startHttpDataRequset(dataRequest, this);
    }

    private void startRegisterSuccess() {
        Intent successIntent = new Intent(this, RegisterSuccessActivity.class);
        startActivityForResult(successIntent, REQ_REGISTER_SUCCESS);
    }

    /**
     * 网络请求成功
     */
    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        // Closed first for every tag, because both requests share this dialog.
        dismissLoading();
        if (HttpTagDispatch.HttpTag.GET_VALICODE.equals(tag)) {
            ResponseRet r = (ResponseRet) result;
            // A null reply or any msgcode other than 100 counts as failure. The server message is
            // shown when a reply exists; otherwise a local fallback text is shown.
            if (r != null && r.getMsgcode() == 100) {
                changeResendBtnStatus(true);
            } else {
                changeResendBtnStatus(false);
                TipsToast.getInstance().showTipsError(r != null ? r.getMsg() : getString(R.string.register_get_valicode_failed));
            }
        } else if (HttpTagDispatch.HttpTag.REGISTER_USER.equals(tag)) {
            LoginInfo info = (LoginInfo) result;
            if (info != null && info.getMsgcode() == 100) {
                //JPush 绑定别名
                JPushInitUtil.setAliasAndTags(this, info.getMember().getPhone(), info.getMember().getTags());
                //保存数据
                UserDBHelper.getInstance().logoutUserInfo();
                // logoutUserInfo runs just before this call, so the new record replaces the old
                // one before RegisterSuccessActivity reads it.
                UserDBHelper.getInstance().saveUserInfo(info);
                //昭示用户注册成功
                startRegisterSuccess();
            } else {
                TipsToast.getInstance().showTipsError(info != null ? info.getMsg() : getString(R.string.register_failed));
            }
        }
    }

    /**
     * 网络请求失败
     */
    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode,String msg) {
        dismissLoading();
        if (HttpTagDispatch.HttpTag.GET_VALICODE.equals(tag)) {
            TipsToast.getInstance().showTipsError(getString(R.string.register_get_valicode_failed));
        } else if (HttpTagDispatch.HttpTag.REGISTER_USER.equals(tag)) {
            // Only the registration error separates a missing connection from other failures; a
            // code-request error shows one message for every error code.
            if(HttpEngine.HttpCode.ERROR_NO_CONNECT.equals(retCode)){
                TipsToast.getInstance().showTipsError(getString(R.string.string_net_tips_text));
            }else{
                TipsToast.getInstance().showTipsError(getString(R.string.register_failed));
            }
        }
    }

    /**
     * CountDownTimer that drives the resend button's label and clickability until the 60 seconds
     * end.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mBtnResend.setText(R.string.register_valicode_resend);
            mBtnResend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is locked on every tick as well as at start.
            mBtnResend.setClickable(false);
            // Shows whole seconds left by integer division; for example, 42 500 ms left shows 42.
            mBtnResend.setText(String.format(getString(R.string.register_resend_second), millisUntilFinished / 1000));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_REGISTER_SUCCESS:
                if (resultCode == RESULT_OK) {
                    // Forwards the return type that RegisterSuccessActivity puts in its RESULT_OK
                    // intent. Any other result code leaves this screen open.
                    String returnType = data.getStringExtra("register_return_type");
                    quitActivity(false, returnType);
                }
                break;
        }
    }

    /**
     * isCancel true reports RESULT_CANCELED with no data. Otherwise it reports RESULT_OK with
     * returnType under "register_return_type".
     */
    private void quitActivity(boolean isCancel, String returnType) {
        if (isCancel) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("register_return_type", returnType);
            setResult(RESULT_OK, intent);
        }
        // Stops any pending ticks so the button is not updated after the screen finishes.
        mTimeCount.cancel();

        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same cancel path as the title bar.
        quitActivity(true, "return_normal");
    }
}
