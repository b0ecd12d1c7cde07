/*
 * Lets the user set a new password for the phone number passed in the "phone" extra, then hands
 * off to a success screen. The commit button runs checkText, and only when that passes does
 * toCommit show the loading dialog and start the request, with this activity receiving the reply.
 * Both onHttpRecvOK and onHttpRecvError close the dialog first. A reply with msgcode 100 opens
 * ResetPwdSuccessActivity for a result, and when that screen returns RESULT_OK this one finishes
 * with RESULT_OK too. The title bar and the back key finish with RESULT_CANCELED.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch.HttpTag;
import cn.com.obvizo.dasheng.http.HttpEngine.HttpCode;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

public class ResetPasswordActivity extends BaseActivity {

    /**
     * Request code for the success screen, matched in onActivityResult so that only that screen's
     * result can close this one.
     */
    private static final int REQ_RESET_PWD_SUCCESS = 0xC9;

    private LoadingDialog mLoadingDialog;
    /**
     * Phone number from the launching intent, sent unchanged with the new password; it is null if
     * the "phone" extra is absent.
     */
    private String mPhoneNumber;

    private TextView mTvTitle;
    private EditText mEtNewPwd;
    private EditText mEtConfirmPwd;
    private Button mBtnCommit;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.reset_password_activity);
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
        mEtNewPwd = (EditText) findViewById(R.id.et_new_password);
        mEtConfirmPwd = (EditText) findViewById(R.id.et_confirm_password);
        mBtnCommit = (Button) findViewById(R.id.btn_commit_pwd);
        mLoadingDialog = new LoadingDialog(this);
        // Read once here, so the number stays fixed for the life of the screen.
        mPhoneNumber = getIntent().getStringExtra("phone");
        // Listeners are attached only after every view is found, since initListener dereferences
        // mBtnCommit and mTvTitle.
        initListener();
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mBtnCommit) {
            boolean flag = checkText();
            if (flag) {
                toCommit();
            }
        } else if (v == mTvTitle) {
            quitActivity(true);
        }
    }

    private void initListener() {
        mBtnCommit.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
    }

    /**
     * Checks the trimmed inputs in order and stops at the first failure, showing its tip and
     * focusing that field; it returns true only when every check passes. Example: new "abc" fails
     * the length rule before the confirm field is looked at, while "abcdef" with "abcdeg" passes
     * the length rule but fails the match.
     */
    private boolean checkText() {
        boolean retVal = false;
        String newPwd = mEtNewPwd.getText().toString().trim();
        String confirmPwd = mEtConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            TipsToast.getInstance().showTipsError(getString(R.string.forget_pwd_new_pwd_tips));
            mEtNewPwd.requestFocus();
        } else if (newPwd.length() < 6) {
            TipsToast.getInstance().showTipsError(getString(R.string.forget_pwd_length_tips));
            mEtNewPwd.requestFocus();
        } else if (TextUtils.isEmpty(confirmPwd)) {
            TipsToast.getInstance().showTipsError(getString(R.string.forget_pwd_confirm_pwd_tips));
            mEtConfirmPwd.requestFocus();
        } else if (!newPwd.equals(confirmPwd)) {
            TipsToast.getInstance().showTipsError(getString(R.string.forget_pwd_confirm_tips));
            mEtConfirmPwd.requestFocus();
        } else {
            retVal = true;
        }
        return retVal;
    }

    private void showLoading() {
        // The isShowing check stops a second tap during a pending request from reopening the
        // dialog.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.closeDlg();
        }
    }

    private void toCommit() {
        // Trimmed the same way as in checkText, so the value sent is exactly the one that was
        // validated.
        String newPwd = mEtNewPwd.getText().toString().trim();
        showLoading();
        HttpDataRequest httpDataRequest = DaShengGas.getInstance().resetPwd(mPhoneNumber, newPwd);
        TaskManager.startHttpDataRequset(httpDataRequest, this);
    }

    private void startResetPwdSuccess() {
        Intent intent = new Intent(this, ResetPwdSuccessActivity.class);
        startActivityForResult(intent, REQ_RESET_PWD_SUCCESS);
    }

    @Override
    public void onHttpRecvOK(HttpTag tag, Object extraInfo, Object resultObj) {
        // Closed before the tag check, so the dialog never stays up whichever request answered.
        dismissLoading();
        if (HttpTag.RESET_PWD.equals(tag)) {
            ResponseRet responseRet = (ResponseRet) resultObj;
            // Only msgcode 100 counts as success. Any other code shows the server's message, and a
            // null result falls back to the local failure text.
            if (responseRet != null && responseRet.getMsgcode() == 100) {
                startResetPwdSuccess();
            } else {
                // 重置密码失败
                TipsToast.getInstance().showTipsError(responseRet != null ? responseRet.getMsg() : getString(R.string.reset_pwd_failed));
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTag tag, HttpCode httpCode, String errMessage) {
        dismissLoading();
        if (HttpTag.RESET_PWD.equals(tag)) {
            TipsToast.getInstance().showTipsError(getString(R.string.reset_pwd_failed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_RESET_PWD_SUCCESS:
                // A cancelled or any other result from the success screen leaves this screen open.
                if (resultCode == RESULT_OK) {
                    quitActivity(false);
                }
                break;
            default:
                break;
        }
    }

    private void quitActivity(boolean isCancel) {
        if (isCancel) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        quitActivity(true);
    }
}
