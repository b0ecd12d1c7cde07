/*
 * Second step of the pay password change: it takes the new password twice, checks it, and sends it
 * to the server together with the old one. The old password arrives from the first step as the
 * "oldPassword" extra. A click on next runs a chain of checks, each calling the next only when it
 * passes: new password present, at least 6 characters, confirmation present, confirmation equal. A
 * success reply opens the third step for a result. When that step returns RESULT_OK, this screen
 * finishes with RESULT_OK so the first step can close as well.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.EditTextFocusUtil;
import cn.com.syratia.jiahaoyou.R;

/**
 * 更改支付密码第二个界面
 *
 */
public class MySettingChangePayPasswordStepTwo extends BaseActivity {
    private Button mBtnBack;
    private static final int REQ_STEP_THREE= 201;
    private Button mBtnNext;
    private EditText mEtPassword;
    private EditText mEtConfirmPassword;
    private String mPassword;
    private String mPasswordConfirm;
    /**
     * Tag values read from the two fields. Input equal to a tag is treated the same as empty
     * input.
     */
    private String mPasswordTag;
    private String mPasswordConfirmTag;
    private LoadingDialog mLoadingDialog;
    private Intent intent;
    private Intent intentData;
    private String mOldPassword;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_setting_change_pay_password_step_two);
    }

    @Override
    public void initView() {
        mLoadingDialog=new LoadingDialog(this);
        // Read before findWidget, which takes the old password from it.
        intentData = getIntent();
        findWidget();

        setListener();
    }

    private void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        EditTextFocusUtil.editTextFocus(mEtPassword);
        EditTextFocusUtil.editTextFocus(mEtConfirmPassword);
    }

    private void findWidget() {

        mOldPassword = intentData.getStringExtra("oldPassword");
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
    }

    /**
     * 数据请求
     *  @param oldpwd         旧密码
     * @param newpwd         新密码
     */
    public void sresetAccountPwd(String  oldpwd, String  newpwd) {
        // Without a stored login, nothing is sent and no dialog is shown.
        UserDBHelper db = UserDBHelper.getInstance();
        LoginInfo loginInfo = db.getLoginInfo();
        if (loginInfo != null) {
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
            String mMemberId = loginInfo.getMemberid();//会员ID
            // Sends the member ID with both passwords. onHttpRecvOK picks out the reply by the
            // SRE_SET_ACCOUNT_PWD tag.
            HttpDataRequest request = DaShengGas.getInstance().sresetAccountPwd(mMemberId,oldpwd,newpwd);
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    /**
     * HTTP请求成功
     *
     * @param tag       HTTP请求的标记
     * @param extraInfo 额外的信息
     * @param res 网络请求返回的信息
     */
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object res) {

        super.onHttpRecvOK(tag, extraInfo, res);

        if (HttpTagDispatch.HttpTag.SRE_SET_ACCOUNT_PWD.equals(tag)) {
            ResponseRet result = (ResponseRet)res;
            // Code 100 means the reset succeeded. Any other code keeps the user here and shows the
            // server's message.
            if (result.getMsgcode() == 100) {
                mLoadingDialog.closeDlg();
                intent = new Intent(this, MySettingChangePayPasswordStepThree.class);
                startActivityForResult(intent, REQ_STEP_THREE);
            } else {
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(result.getMsg());
            }

        }
    }

    /**
     * 网络请求失败
     */
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag,HttpEngine.HttpCode retCode,String msg){
        // Closes the dialog and shows the connection message for any failed request, without
        // checking the tag.
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                validationPassword();
                break;
            default:
                break;
        }
    }

    private void validationPassword() {
        mPassword = mEtPassword.getText().toString();
        // getTag().toString() needs a tag set on each field, or it throws a NullPointerException.
        mPasswordTag = mEtPassword.getTag().toString();
        mPasswordConfirm = mEtConfirmPassword.getText().toString();
        mPasswordConfirmTag = mEtConfirmPassword.getTag().toString();
         if (mPassword.equals(mPasswordTag)
                || mPassword.equals("")){
             TipsToast.getInstance().showTipsError(
                     getResources().getString(R.string.input_new_pay_password));

        } else {
            validationPasswordLength();
        }
    }

    private void validationPasswordLength() {
        // Length is counted in chars: "12345" is rejected, "123456" passes.
        if (mPassword.length() >= 6){
            validationConfirmPasswordIsNotNull();
        } else {
            TipsToast.getInstance().showTipsError(
                    getResources().getString(R.string.new_passwrd_can_not_too_short));
        }
    }

    private void validationConfirmPasswordIsNotNull() {
        if (mPasswordConfirm.equals(mPasswordConfirmTag)
                || mPasswordConfirm.equals("")){
            TipsToast.getInstance().showTipsError(
                    getResources().getString(R.string.confirm_password_cannot_null));
        }else {
            validationConfirmPasswordIsNull();
        }
    }

    private void validationConfirmPasswordIsNull() {
        // The comparison is exact, case and spaces included. "123456" and "123456 " differ and
        // show the mismatch message.
        if (mPasswordConfirm.equals(mPassword)){
            // If no old password was passed in, a matching pair is accepted and nothing is sent.
            if (mOldPassword!=null){
                sresetAccountPwd(mOldPassword ,mPasswordConfirm);
            }
        }else {
            TipsToast.getInstance().showTipsError(
                    getResources().getString(R.string.two_times_input_not_same));
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_STEP_THREE:
                if (resultCode == Activity.RESULT_OK) {
                    // Passes success back to the first step, which finishes on RESULT_OK, so the
                    // whole chain of screens closes.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
}
