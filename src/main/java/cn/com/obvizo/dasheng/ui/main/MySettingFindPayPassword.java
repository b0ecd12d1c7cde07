/*
 * Verifies the logged-in member's stored phone number, the first step of recovering the pay
 * password. The phone comes from the stored login info, is shown masked, and a code request is
 * sent for it while a sixty-second countdown locks the get-code button. The code returned by the
 * server is kept in mCodeNet. Next compares the typed code with it and, on a match, asks the
 * server to confirm the member, phone and code. A confirmed phone opens the ID-number screen, and
 * a RESULT_OK from that chain closes this screen too.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.os.CountDownTimer;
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
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

/**
 * 主页面-我-设置-设置支付密码-找回支付密码-验证手机号 Activity
 *
 */
public class MySettingFindPayPassword extends BaseActivity {

    /**
     * Request code for the ID-number screen; onActivityResult finishes this screen only when that
     * screen reports RESULT_OK, so a completed flow unwinds past this step.
     */
    private static final int REQ_PAPER = 201;

    private Button mBtnGetCode;
    private Button mBtnNext;
    private Button mBtnBack;

    private EditText mEtCode;

    private TextView mTvWarn;
    private TextView tv_phone;

    /**
     * Read from the stored login info in setData; used both as the target of the code request and
     * as the phone sent for verification, and left null when no login or member info is stored.
     */
    private String phoneFromDB;
    private TimeCount mTimeCount;

    /**
     * Filled from the message of a successful GET_VALICODE response; until one arrives,
     * validationCodeIsRight rejects every typed code as wrong.
     */
    protected String mCodeNet;
    private Intent intent;
    private LoadingDialog loginLoadingDialog;		// 加载框

    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_setting_find_pay_password);
    }
    
	@Override
	public void initView() {
		loginLoadingDialog = new LoadingDialog(this);
        // 60000 ms total with 1000 ms ticks gives roughly sixty one-second steps on the get-code
        // button.
        mTimeCount = new TimeCount(60000, 1000);
        findWidget();
        setListener();
        // setData must run after findWidget because it writes into tv_phone.
        setData();
	
	}

    private void setData(){
        //从数据库里面取出手机电话
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();

        // Missing login or member info leaves phoneFromDB null and the phone label unchanged.
        if (loginInfo == null) {
        }else{
            MemberInfo memberInfo = loginInfo.getMember();
            if (memberInfo == null) {
            }else{
                phoneFromDB = memberInfo.getPhone();
                // The label shows the value returned by StringUtil.encryptionNumber, while
                // phoneFromDB keeps the unaltered number for the requests.
                tv_phone.setText(StringUtil.encryptionNumber(phoneFromDB));
            }
        }
    }

    private void findWidget() {
        mBtnBack  = (Button) findViewById(R.id.btn_back);
        mBtnGetCode = (Button) findViewById(R.id.btn_get_code);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvWarn = (TextView) findViewById(R.id.tv_warn);
    }

    private void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
        EditTextFocusUtil.editTextFocus(mEtCode);
    }

	@Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_get_code:
                // The countdown starts before the request is sent, so the button stays locked for
                // the full minute even if the request fails.
                mTimeCount.start();
                mTvWarn.setVisibility(View.VISIBLE);
                getValicode(phoneFromDB);
                break;
            case R.id.btn_next:
            	String code_text = mEtCode.getText().toString();
				// Text equal to the field's tag string is treated the same as an empty entry.
				String code_tag = mEtCode.getTag().toString();
            	if("".equals(code_text) || code_text.equals(code_tag)){
					// 为空不正确
					TipsToast.getInstance().showTipsError(getResources().getString(R.string.register_valicode_tips));
				}else{
					validationCodeIsRight(code_text);
				}
                break;
        }

    }

    /**
     * 验证验证码是否正确
     */
    private void validationCodeIsRight(String code_text){
        // Only a local comparison; a match leads to cuserphone, which sends the code to the server
        // for its own check.
        if (code_text.equals(mCodeNet)) {
            // 验证验证码
            cuserphone();
        } else {
            TipsToast.getInstance().showTipsError(
                    getResources().getString(R.string.validation_code_wrong));
        }
    }

    /**
     * 获取验证码
     */
    public void getValicode(String phone) {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();

        // Without stored login info nothing is sent and no dialog appears, though the countdown
        // started by the click keeps running.
        if (loginInfo == null) {
        }else{
            loginLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));

            HttpDataRequest request = DaShengGas.getInstance().
                    getValicode(phone);
            TaskManager.startHttpDataRequset(request,this);
        }
    }

    /**
     * 校验手机号与验证码
     */
    public void cuserphone() {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();

        if (loginInfo == null) {
        }else{
            loginLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
            // Sends the member id, the stored phone and the code read again from the input field.
            String memberId = loginInfo.getMemberid();
            String code_text = mEtCode.getText().toString();
            HttpDataRequest request = DaShengGas.getInstance().
                    cuserPhone(memberId,phoneFromDB,code_text);
            TaskManager.startHttpDataRequset(request,this);
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object param, Object result) {
        // Both tags close the loading dialog opened by their request, on success and on failure
        // alike.
        super.onHttpRecvOK(tag, param, result);
        // 获取验证码返回状态码
        if(HttpTagDispatch.HttpTag.GET_VALICODE.equals(tag)){
            ResponseRet responseRet = (ResponseRet) result;
            // Message code 100 marks success; any other code shows the server's message as the
            // error text.
            if (responseRet.getMsgcode() == 100) {
                TipsToast.getInstance().showTipsSuccess(
                        getString(R.string.perfect_pay_alert_title));

                mCodeNet = responseRet.getMsg();
                loginLoadingDialog.closeDlg();
            }else{
                loginLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(responseRet.getMsg());
            }
            // 返回验证码是否正确
        }else if(HttpTagDispatch.HttpTag.CUSER_PHONE.equals(tag)){
            ResponseRet responseRet = (ResponseRet) result;
            if (responseRet.getMsgcode() == 100) {
                TipsToast.getInstance().showTipsSuccess(
                        getString(R.string.validation_phone_success));
                intent = new Intent(this, MySettingFindPayPasswordPaper.class);
                intent.putExtra("phone", phoneFromDB);
                // The next screen receives an empty code string rather than the verified code.
                intent.putExtra("valiCode", "");
                startActivityForResult(intent, REQ_PAPER);
                mCodeNet = responseRet.getMsg();
                loginLoadingDialog.closeDlg();
            }else{
                loginLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(responseRet.getMsg());
            }

        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String result) {
        // Runs for every tag, so a failed code request and a failed verification both close the
        // dialog and show the same network error.
        loginLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(
                getResources().getString(R.string.net_connect_fail));
    }


    /**
     * Drives the get-code button: each tick disables it and shows the whole seconds left, and
     * onFinish restores the re-get text and makes it clickable again.
     */
    class TimeCount extends CountDownTimer
    {

        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish()
        {
            mBtnGetCode.setText(getResources().getString(R.string.re_get));
            mBtnGetCode.setClickable(true);
        }

        public void onTick(long millisUntilFinished)
        {
            mBtnGetCode.setClickable(false);
            // Integer division drops the remainder, e.g. 42500 ms left shows 42 followed by the
            // seconds string.
            mBtnGetCode.setText((millisUntilFinished / 1000) + getResources().getString(R.string.second));
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to the button after the activity is destroyed.
        mTimeCount.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_PAPER:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;

            default:
                break;
        }
    }

}
