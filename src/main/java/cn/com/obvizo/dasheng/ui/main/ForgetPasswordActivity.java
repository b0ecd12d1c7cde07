/*
 * First step of password recovery: the user enters a phone number, asks the server for a
 * verification code, then sends the number and the code to be checked. A code request that
 * succeeds locks the resend button behind a sixty-second countdown, and a failed one leaves the
 * button usable. A check that passes opens ResetPasswordActivity with the phone number, and when
 * that screen returns OK this one finishes with RESULT_OK too. Both requests share one loading
 * dialog and reply through onHttpRecvOK or onHttpRecvError, told apart by tag.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

/**
 * 忘记密码第一步
 */
public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult for the reset screen.
     */
    private static final int REQ_RESET_PWD = 201;

    private TextView mTvTitle;
    private EditText mEtPhoneNumber;
    private EditText mEtValicode;
    private Button mBtnResend;
    private Button mBtnCommit;
    private LoadingDialog mLoadingDialog;
    private TimeCount mTimeCount;
    /**
     * Phone number taken at submit time, so the reset screen gets the number that was checked even
     * if the field is edited later.
     */
    private String mPhoneNumber;

    @Override
    public void setContentLayout() {

        setContentView(R.layout.forget_password_activity);
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mEtValicode = (EditText) findViewById(R.id.et_valicode);
        mBtnResend = (Button) findViewById(R.id.btn_get_valicode);
        mBtnCommit = (Button) findViewById(R.id.btn_commit_phone);

        mLoadingDialog = new LoadingDialog(this);
        // 60000 ms in total with a tick every 1000 ms drives the resend button's countdown text.
        mTimeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象

        initListener();
    }

    private void initListener() {
        mBtnCommit.setOnClickListener(this);
        mBtnResend.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        // Submitting goes ahead only when checkText passes; a failed check shows its own tip and
        // sends no request.
        if (v == mBtnResend) {
            getValicode();
        } else if (v == mBtnCommit && checkText()) {
            toCommit();
        } else if (v == mTvTitle) {
            quitActivity(true);
        }
    }

    /**
     * Checks the fields in order and stops at the first problem, focusing the field at fault:
     * empty phone, phone not 11 characters or rejected by StringUtil.isPhoneNumber, empty code,
     * then a code shorter than 6. For example, a 10-digit number fails on the second check before
     * the code is looked at. It returns true only when every check passes.
     */
    private boolean checkText() {
        boolean bCheck = false;
        String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        String valicode = mEtValicode.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            TipsToast.getInstance().showTipsError(getString(R.string.register_phone_null_tips));
            mEtPhoneNumber.requestFocus();
        } else if (phoneNumber.length() != 11 || !StringUtil.isPhoneNumber(phoneNumber)) {
            TipsToast.getInstance().showTipsError(getString(R.string.register_phone_tips));
            mEtPhoneNumber.requestFocus();
        } else if (TextUtils.isEmpty(valicode)) {
            TipsToast.getInstance().showTipsError(getString(R.string.register_valicode_tips));
            mEtValicode.requestFocus();
        } else if (valicode.length() < 6) {
            TipsToast.getInstance().showTipsError(getString(R.string.register_valicode_length_tips));
            mEtValicode.requestFocus();
        } else {
            bCheck = true;
        }
        return bCheck;
    }

    private void showLoading() {
        // Showing is skipped while the dialog is already up, so a second request during a pending
        // one does not show it again.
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
     * Declared as an inner class so it can change mBtnResend directly; it is started in changeView
     * and cancelled in quitActivity.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            mBtnResend.setText(R.string.register_valicode_resend);
            mBtnResend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mBtnResend.setClickable(false);
            // Shows whole seconds left, rounded down: 45300 ms left shows 45.
            mBtnResend.setText(String.format(getString(R.string.register_resend_second),
                    millisUntilFinished / 1000));
        }
    }

    /**
     * True starts the countdown with resend disabled; false, used for a rejected code request,
     * enables resend again and restores its label.
     */
    private void changeView(boolean isSuccess) {
        if (isSuccess) {
            mBtnResend.setClickable(false);
            mTimeCount.start();
        } else {
            mBtnResend.setClickable(true);
            mBtnResend.setText(R.string.register_valicode_resend);
        }
    }

    private void getValicode() {
        String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        // Unlike checkText, this does not test the length, only emptiness and
        // StringUtil.isPhoneNumber.
        if (!TextUtils.isEmpty(phoneNumber) && StringUtil.isPhoneNumber(phoneNumber)) {
            showLoading();
            HttpDataRequest request = DaShengGas.getInstance().getValicode(phoneNumber);
            TaskManager.startHttpDataRequset(request, this);
        } else {
            TipsToast.getInstance().showTipsError(getString(R.string.register_phone_tips));
            mEtPhoneNumber.requestFocus();
        }
    }

    // 验证手机
    private void toCommit() {
        // Inputs are trimmed the same way as in checkText, which has already checked them.
        mPhoneNumber = mEtPhoneNumber.getText().toString().trim();
        String valicode = mEtValicode.getText().toString().trim();

        showLoading();
        HttpDataRequest request = DaShengGas.getInstance().checkPhone(mPhoneNumber, valicode);
        TaskManager.startHttpDataRequset(request, this);
    }

    // 启动重置密码页面
    private void startResetPassword() {
        Intent resetIntent = new Intent(this, ResetPasswordActivity.class);
        resetIntent.putExtra("phone", mPhoneNumber);
        startActivityForResult(resetIntent, REQ_RESET_PWD);
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        // The dialog closes for every reply before the tag is looked at.
        dismissLoading();
        if (HttpTagDispatch.HttpTag.GET_VALICODE.equals(tag)) {
            ResponseRet r = (ResponseRet) result;
            // Message code 100 is success; a null result or any other code shows the server's
            // message when there is one, and a local failure text otherwise.
            if (r != null && r.getMsgcode() == 100) {
                changeView(true);
            } else {
                changeView(false);
                TipsToast.getInstance().showTipsError(r != null ? r.getMsg()
                        : getString(R.string.register_get_valicode_failed));
            }
        } else if (HttpTagDispatch.HttpTag.CPHONEK_CODE.equals(tag)) {
            ResponseRet r = (ResponseRet) result;
            if (r != null && r.getMsgcode() == 100) {
                startResetPassword();
            } else {
                TipsToast.getInstance().showTipsError(r != null ? r.getMsg()
                        : getString(R.string.validation_phone_failed));
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        // Transport failures show a fixed text for each request; the countdown is not started and
        // the resend button keeps its current state.
        dismissLoading();
        if (HttpTagDispatch.HttpTag.GET_VALICODE.equals(tag)) {
            TipsToast.getInstance().showTipsError(getString(R.string.register_get_valicode_failed));
        } else if (HttpTagDispatch.HttpTag.CPHONEK_CODE.equals(tag)) {
            TipsToast.getInstance().showTipsError(getString(R.string.validation_phone_failed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_RESET_PWD:
                // A successful reset closes this step with RESULT_OK as well; any other result
                // keeps the user on this screen.
                if (resultCode == RESULT_OK) {
                    quitActivity(false);
                }
                break;
        }
    }

    /**
     * The countdown is cancelled before finishing so that its ticks stop changing the button of a
     * finished screen.
     */
    private void quitActivity(boolean isCancel) {
        if (isCancel) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK);
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back counts as a cancel, the same as the title bar.
        quitActivity(true);
    }
}
