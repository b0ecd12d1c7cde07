/*
 * First step of the pay password change: it checks the current pay password with the server before
 * the user can set a new one. The next button reads the field, rejects input that is empty or
 * equal to the field's tag, and sends a verify request. The reply in onHttpRecvOK then either
 * opens the second step with the entered password, offers a call dialog on code 104, or shows the
 * server message. The entered password is kept in a field so the reply handler can forward it.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.EditTextFocusUtil;
import cn.com.syratia.jiahaoyou.R;

/**
 * 修改支付密码第一个界面
 *
 */
public class MySettingChangePayPasswrodStepOne extends BaseActivity {

    private static final int REQ_STEP_TWO = 201;
    private Button mBtnBack;
    private Button mBtnNext;
    private EditText mEtPassword;
    /**
     * Set on each click of next and read later in the reply handler, so the value forwarded is the
     * one last submitted.
     */
    private String password = "";
    private Intent intent;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_setting_change_pay_password_step_one);
    }

    @Override
    public void initView() {
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mEtPassword = (EditText) findViewById(R.id.et_password);

        EditTextFocusUtil.editTextFocus(mEtPassword);

        mBtnBack.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
    }

    /**
     * 验证支付密码
     * @param paypwd         旧密码
     */
    private void verifyPayPwd( String  paypwd) {
        UserDBHelper db = UserDBHelper.getInstance();
        LoginInfo loginInfo = db.getLoginInfo();
        // Without a stored login, no request is made and nothing is shown.
        if (loginInfo != null) {

            String mMemberId = loginInfo.getMemberid();//会员ID
            HttpDataRequest request = DaShengGas.getInstance().verifyPayPwd(mMemberId,paypwd);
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

        if (HttpTagDispatch.HttpTag.VERIFY_PAY_PWD.equals(tag)) {
            ResponseRet result = (ResponseRet)res;
            // Code 100 means the old password matched. It goes to step two as "oldPassword", which
            // step two needs before it will send a reset.
            if (result.getMsgcode() == 100) {
                intent = new Intent(
                        MySettingChangePayPasswrodStepOne.this, MySettingChangePayPasswordStepTwo.class);
                intent.putExtra("oldPassword",password);
                startActivityForResult(intent, REQ_STEP_TWO);
            }else if (result.getMsgcode() == 104){
                callService(result.getMsg());
            } else {
                TipsToast.getInstance().showTipsError(result.getMsg());
            }
        }
    }

    private void callService(String msg) {
        final AlertDialog dlg = new AlertDialog(this);
        dlg.setMessage(msg);
        dlg.setOkBtn(getResources().getString(R.string.dialog_btn_ok),new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly rather than opening the dialer, and it
                // needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + "010-00000000"));
                startActivity(intent);
            }

        });
        dlg.setCancelBtn(getResources().getString(R.string.dialog_btn_cancel),new View.OnClickListener(){
            public void onClick(View v) {
                // Cancel only closes the dialog. The OK path starts the call without closing it.
                dlg.closeDlg();
            }
        });
        dlg.show();
    }

    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        // Any failed request shows the generic connection message, with no tag check.
        TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                password = mEtPassword.getText().toString();
                String passwordTag = mEtPassword.getTag().toString();
                if (password.equals("")
                        || password.equals(passwordTag)){
                    TipsToast.getInstance().showTipsError(getResources().getString(
                            R.string.password_cannot_null_));
                }else {
                    verifyPayPwd(password);
                }
                break;
        }
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case REQ_STEP_TWO:
                // Step two returns RESULT_OK only after the new password was set and step three
                // was left, so this screen closes too. Other results keep it open for another try.
                if(resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
        }
    }
}
