/*
 * Lets the member enter and confirm a new pay password after the ID-number step. The ID type and
 * number arrive as intent extras and are read once in initView. Commit runs a chain of checks in a
 * fixed order: password not empty, at least six characters, confirmation not empty, then both
 * equal. Each check calls the next only when it passes, and the last one sends the update request.
 * A successful reply opens the success screen, and its RESULT_OK is passed back up so the screens
 * before this one close as well.
 */
package cn.com.obvizo.dasheng.ui.main;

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
 * 主页面-我-设置-设置支付密码-找回支付密码-修改密码 Activity
 *
 */
public class MySettingFindPayPasswordFinish extends BaseActivity {

    /**
     * Request code for the success screen; the same number is used by other screens of this flow,
     * which is harmless because each activity only matches its own requests.
     */
    private static final int REQ_SUCCESS = 201;

    private Button mBtnBack;
    private Button mBtnCommit;

    private String mPassword;
    private String mPasswordTag;
    private String mPasswordConfirm;
    private String mPasswordConfirmTag;

    private Intent intent;
    /**
     * Both values come from the previous screen's intent and are sent unchanged with the new
     * password; they are null if the extras were not supplied.
     */
    private String mIdNumber;
    private String mIdType;
    private EditText mEtPassword;
    private EditText mEtConfirmPassword;
    private LoadingDialog mLoadingDialog;
    private Intent intentData;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_setting_find_pay_password_finish);
    }
    
	@Override
	public void initView() {
		mLoadingDialog = new LoadingDialog(this);
        getDataFromIntent();
        findWidget();
        setListener();
	}

    /**
     * 从上个界面获取参数idType和idNumber
     */
    private void getDataFromIntent() {
        intentData = getIntent();
        mIdNumber = intentData.getStringExtra("idNumber");
        mIdType = intentData.getStringExtra("idType");
    }

    private void setListener() {
        EditTextFocusUtil.editTextFocus(mEtPassword);
        EditTextFocusUtil.editTextFocus(mEtConfirmPassword);

        mBtnBack.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    private void findWidget() {
        mBtnBack  = (Button) findViewById(R.id.btn_back);
        mBtnCommit  = (Button) findViewById(R.id.btn_commit);

        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
    }

    /**
     * 设置账户密码
     */
    public void updateMemberAccountPwd(String password) {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();

        if (loginInfo == null) {
        }else{
            // Without stored login info the method returns silently with no dialog and no request.
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
            String memberId = loginInfo.getMemberid();
            HttpDataRequest request = DaShengGas.getInstance().
                    updateMemberAccountPwd(memberId,mIdType,mIdNumber,password);
            TaskManager.startHttpDataRequset(request,this);
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object param, Object result) {
        super.onHttpRecvOK(tag, param, result);
        // 修改密码返回状态码
        if(HttpTagDispatch.HttpTag.UPDATE_MEMEBER_ACCOUNT_PWD.equals(tag)){
            ResponseRet responseRet = (ResponseRet) result;
            // Code 100 closes the dialog and moves on; any other code shows the server's message
            // and leaves the user here to retry.
            if (responseRet.getMsgcode() == 100) {
                TipsToast.getInstance().showTipsSuccess(
                        getResources().getString(R.string.perfect_pay_alert_title));
                mLoadingDialog.closeDlg();
                intent = new Intent(this, MySettingFindPayPasswordFinishSucess.class);
                startActivityForResult(intent, REQ_SUCCESS);
            }else{
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(responseRet.getMsg());
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String result) {
        // Any network failure closes the dialog and shows a generic connection error, whatever
        // request tag it belongs to.
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(
                getResources().getString(R.string.net_connect_fail));
    }

	@Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_commit:
                // Starts the validation chain; only when every check passes does
                // updateMemberAccountPwd send a request.
                validationPasswordIsNull();
                break;
        }

    }

    /**
     * 验证密码是否为空
     * */
    private void validationPasswordIsNull() {

        mPassword = mEtPassword.getText().toString();
        mPasswordTag = mEtPassword.getTag().toString();
        // 若不为空则执行下个方法否则给出提示
        if (mPassword.equals(mPasswordTag) || mPassword.equals("")) {
            TipsToast.getInstance().showTipsError(
                    getResources().getString(
                            R.string.input_new_pay_password));
        } else {
            validationPasswordLength();
        }

    }

    /**
     * 验证密码确认是否为空
     * */
    private void validationPasswordConfirmIsNull() {

        mPasswordConfirm = mEtConfirmPassword.getText().toString();
        mPasswordConfirmTag =  mEtConfirmPassword.getTag().toString();
        // 若不为空则执行下个方法否则给出提示
        if (mPasswordConfirm.equals(mPasswordConfirmTag) || mPasswordConfirm.equals("")) {
            TipsToast.getInstance().showTipsError(
                    getResources().getString(
                            R.string.confirm_password_cannot_null));
        } else {
            validationTwoPasswordIsSame();
        }

    }

    /**
     * 验证密码长度
     * */
    private void validationPasswordLength() {

        // Only a lower bound is checked: "12345" is rejected, while "123456" and anything longer
        // go on to the confirmation check.
        if(mPassword.length() < 6){
            // 验证密码长度是否正确
            TipsToast.getInstance().showTipsError(
                    getResources().getString(
                            R.string.perfect_pay_pwd_length_tips));
        }else{
            validationPasswordConfirmIsNull();
        }
    }

    /**
     * 验证密码与确认密码是否相同
     * */
    private void validationTwoPasswordIsSame() {

        // Runs last, after both fields are known to be non-empty and the first is at least six
        // characters, so a mismatch is the only remaining reason to stop.
        if(!mPasswordConfirm.equals(mPassword)){
            // 验证两次输入是否相同
            TipsToast.getInstance().showTipsError(
                    getResources().getString(
                            R.string.two_times_input_not_same_));
        }else{
            updateMemberAccountPwd(mPassword);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_SUCCESS:
                if (resultCode == RESULT_OK) {
                    // Forwarding RESULT_OK lets the screen that started this one close in turn;
                    // any other result leaves this screen open.
                    setResult(RESULT_OK);
                    finish();
                }
                break;

            default:
                break;
        }
    }
}
