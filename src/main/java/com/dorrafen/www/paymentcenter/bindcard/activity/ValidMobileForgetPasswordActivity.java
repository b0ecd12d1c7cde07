/*
 * Resets the pay password after checking an SMS code tied to a trade number. It builds on
 * BaseValidMobileActivity and overrides its onOkBtnClick and onResendBtnClick hooks, using the
 * inherited code field, password fields and countdown button. onCreate reads the mobile and trade
 * number extras and the cached partner user id, shows the password fields and starts the
 * countdown. OK sends the code and transformed password through verifyAndSetPassword. On success,
 * ForgetPasswordResultActivity opens under REQ_RESULT, and a RESULT_OK from it closes this screen
 * with RESULT_OK.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStartListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStopListener;
import com.dorrafen.www.data.request.GetVerifyCodeRequest;
import com.dorrafen.www.data.request.VerifyAndSetPwdRequest;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.util.PasswordUtil;
import com.yj.www.frameworks.network.OnRequestStartListener;

/**
 * 验证身份信息忘记密码的时候页面
 */
public class ValidMobileForgetPasswordActivity extends BaseValidMobileActivity {
    /**
     * 参数 -- 手机号
     */
    public static final String ARGS_MOBILE = "mobile";
    /**
     * 参数 -- 交易号
     */
    public static final String ARGS_TRADE_NO = "tradeNo";
    /**
     * 请求码
     */
    private static final int REQ_RESULT = 11;
    /**
     * 手机号
     */
    private String mMobile;
    /**
     * 交易号
     */
    private String mTradeNo;
    /**
     * 用户id
     */
    private String mPartnerUserId;

    /**
     * 获取验证码请求
     */
    private GetVerifyCodeRequest mGetVerifyCodeRequest;
    /**
     * 重设密码请求
     */
    private VerifyAndSetPwdRequest mVerifyAndSetPwdRequest;

    /**
     * 启动界面的快捷方式
     * @param context 上下文
     * @param tradeNo 交易号
     * @param mobile 手机号
     * @param reqCode 请求码
     */
    public static void launchForResult(Activity context, String tradeNo, String mobile, int reqCode) {
        // Uses the same CLEAR_TOP launch; the extras are keyed by the ARGS_ constants that
        // onCreate reads back.
        Intent intent = new Intent(context, ValidMobileForgetPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_MOBILE, mobile);
        intent.putExtra(ARGS_TRADE_NO, tradeNo);
        context.startActivityForResult(intent, reqCode);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();
        if (args != null && args.containsKey(ARGS_MOBILE)) {
            mMobile = args.getString(ARGS_MOBILE);
        }
        if (args != null && args.containsKey(ARGS_TRADE_NO)) {
            mTradeNo = args.getString(ARGS_TRADE_NO);
        }
        // The partner user id comes from the runtime cache. If it is null, onOkBtnClick stops with
        // a parameter error toast.
        mPartnerUserId = (String) AppContext.getFromRuntimeCache("r_partner_user_id");

        // The password container is shown unconditionally, because this screen always sets a new
        // password.
        setPasswordContainerShown(true);
        showNotice(mMobile);

        mCodeBtn.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQ_RESULT (11) is the code that onVerifyAndSetPasswordSuccess gives to
        // ForgetPasswordResultActivity. A RESULT_OK from that screen is passed up, and this screen
        // closes.
        if (REQ_RESULT == requestCode && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 验证身份信息，重设密码成功
     */
    public void onVerifyAndSetPasswordSuccess() {
        ForgetPasswordResultActivity.launchForResult((Activity) getContext(), REQ_RESULT);
    }

    /**
     * 验证身份信息，重设密码
     * @param tradeNo
     * @param partnerUserId
     * @param verifyCode
     * @param payPassword
     */
    public void verifyAndSetPassword(final String tradeNo, String partnerUserId, String verifyCode, String payPassword) {
        // A pending reset request is cancelled before a new one is built.
        if (mVerifyAndSetPwdRequest != null) {
            mVerifyAndSetPwdRequest.cancel();
            mVerifyAndSetPwdRequest = null;
        }

        try {
            mVerifyAndSetPwdRequest = VerifyAndSetPwdRequest.create(tradeNo, partnerUserId, verifyCode, payPassword, new Response.Listener<BaseResponseModel>() {
                @Override
                public void onResponse(BaseResponseModel baseResponseModel) {
                    // Success is checked by comparing the raw result code with the string form of
                    // the success constant. A null response shows a fixed failure text; any other
                    // code shows the server message.
                    if(null != baseResponseModel && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(baseResponseModel.getResultCode())){
                        onVerifyAndSetPasswordSuccess();
                    }else{
                        toast(null == baseResponseModel ? "重设密码失败":baseResponseModel.getResultMessage());
                    }
                }
            }, new DefaultErrorListener(this));
            mVerifyAndSetPwdRequest.setOnRequestStartListener(new DefaultOnRequestStartListener(this));
            mVerifyAndSetPwdRequest.setOnRequestStopListener(new DefaultOnRequestStopListener(this));
            executeRequest(mVerifyAndSetPwdRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
        }
    }

    @Override
    public void onOkBtnClick() {
        if (TextUtils.isEmpty(mTradeNo) || TextUtils.isEmpty(mPartnerUserId)) {
            toast("参数错误");
            return;
        }
        // Checks run in order: code field, then both password fields. The first invalid one ends
        // the handler without a request.
        if (!mCodeCet.isValid() || !mPasswordPge.isValid() || !mPassword1Pge.isValid())
            return;

        String pwd = mPasswordPge.getText().toString();
        String pwd1 = mPassword1Pge.getText().toString();
        // For example, "123456" against "123465" stops here with a toast and nothing is sent.
        if (!pwd.equals(pwd1)) {
            toast("两次输入的密码不一致，请重新输入");
            return;
        }
        // The new password passes through PasswordUtil.entryPassword. Note the argument order:
        // code, then password, unlike confirmSign in the bind screen.
        String password = PasswordUtil.entryPassword(mPasswordPge.getText().toString());
        verifyAndSetPassword(mTradeNo, mPartnerUserId, mCodeCet.getText().toString(), password);
    }

    /**
     * 获取验证码成功
     */
    public void onGetVerifyCodeSuccess() {
        showNotice(mMobile);
        mCodeBtn.start();
    }

    /**
     * 获取验证码
     * @param mobile 手机号
     * @param tradeNo 交易号
     */
    public void getVerifyCode(final String mobile, String tradeNo) {
        if (mGetVerifyCodeRequest != null) {
            mGetVerifyCodeRequest.cancel();
            mGetVerifyCodeRequest = null;
        }

        // isBind is always sent as null from this screen.
        String isBind = null;
        try {
            mGetVerifyCodeRequest = GetVerifyCodeRequest.create(tradeNo, mobile, isBind, new Response.Listener<BaseResponseModel>() {
                @Override
                public void onResponse(BaseResponseModel baseResponseModel) {
                    if(null != baseResponseModel && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(baseResponseModel.getResultCode())){
                        onGetVerifyCodeSuccess();
                    }else{
                        toast(null == baseResponseModel ? "发送验证码失败":baseResponseModel.getResultMessage());
                        // On failure the button is enabled again so the user can request another
                        // code.
                        mCodeBtn.setEnabled(true);
                    }
                }
            }, new DefaultErrorListener(this) {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    super.onErrorResponse(volleyError);
                    mCodeBtn.setEnabled(true);
                }
            });
            // Only a start listener is set on this request; it disables the code button so it
            // cannot be tapped again while the request is in flight.
            mGetVerifyCodeRequest.setOnRequestStartListener(new OnRequestStartListener() {
                @Override
                public void onRequestStart() {
                    mCodeBtn.setEnabled(false);
                }
            });
            executeRequest(mGetVerifyCodeRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
        }
    }

    @Override
    public void onResendBtnClick() {
        // A resend needs both the mobile number and the trade number from the extras. The number
        // is sent exactly as it was read from the intent.
        if (TextUtils.isEmpty(mMobile) || TextUtils.isEmpty(mTradeNo)) {
            toast("参数错误");
            return;
        }
        getVerifyCode(mMobile, mTradeNo);
    }
}
