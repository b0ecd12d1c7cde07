/*
 * Confirms a bank card binding with an SMS verification code. The launching screen passes card
 * details, the mobile number and a pact number as extras, and the partner user id comes from the
 * runtime cache. onCreate masks the number for the notice and starts the code countdown. The OK
 * button takes one of two paths: on a first bind it collects and checks a pay password and sends
 * it with the code through confirmSign; otherwise mobileConfirmBind sends only the code. Both
 * responses go through processBindResult, which opens BindCardResultActivity under request code
 * 21, and onActivityResult closes this screen with RESULT_OK when that screen returns it.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStartListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStopListener;
import com.dorrafen.www.data.model.ConfirmSignResponseModel;
import com.dorrafen.www.data.request.ConfirmSignRequest;
import com.dorrafen.www.data.request.MobileConfirmBindRequest;
import com.dorrafen.www.data.request.MobileReSendVerifyCodeRequest;
import com.dorrafen.www.data.request.SetDefaultCardRequest;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;
import com.dorrafen.www.paymentcenter.util.PasswordUtil;
import com.yj.www.frameworks.app.CustomDialog;
import com.yj.www.frameworks.widget.CountDownButton;
import com.yj.www.frameworks.widget.CusEditText;

/**
 * 绑卡验证手机页面
 */
public class ValidMobileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 参数 -- 手机号
     */
    public static final String ARGS_MOBILE = "mobile";
    /**
     * 参数 -- 协议号
     */
    public static final String ARGS_PACT_NO = "pactNo";
    /**
     * 参数 -- 卡类型
     */
    public static final String ARGS_CARD_TYPE = "cardType";
    /**
     * 参数 -- 银行名称
     */
    public static final String ARGS_BANK_NAME = "bankName";
    /**
     * 参数 -- 卡号
     */
    public static final String ARGS_CARD_NO = "cardNo";
    /**
     * 参数 -- 是否首次绑定
     */
    public static final String ARGS_IS_FIRST_BIND = "isFirstBind";

    /**
     * 手机号
     */
    private String mMobile;
    /**
     * 协议号
     */
    private String mPactNo;
    /**
     * 用户id
     */
    private String mPartnerUserId;
    /**
     * 卡类型
     */
    private String mCardType;
    /**
     * 银行名称
     */
    private String mBankName;
    /**
     * 卡号
     */
    private String mCardNo;
    /**
     * 是否首次绑定
     */
    private boolean mIsFirstBind;

    /**
     * 验证码
     */
    CusEditText mCodeCet;
    /**
     * 获取验证码按钮
     */
    CountDownButton mCodeBtn;
    /**
     * 设置密码容器
     */
    LinearLayout mPasswordContainerLl;
    /**
     * 密码
     */
    CusEditText mPasswordPge;
    /**
     * 重复密码
     */
    CusEditText mPassword1Pge;

    /**
     * 确定按钮
     */
    Button mOkBtn;
    /**
     * 不能获取验证码按钮
     */
    TextView mCannotGetCodeTv;

    /**
     * 通知提示文字
     */
    TextView mNoticeTv;

    /**
     * 不能收到验证码对话框
     */
    private Dialog mCannotGetCodeDialog;
    /**
     * 重新发送短信验证码请求
     */
    private MobileReSendVerifyCodeRequest mMobileResendVerifyCodeRequest;
    /**
     * 设置默认银行卡请求
     */
    private SetDefaultCardRequest mSetDefaultCardRequest;

    /**
     * 确定签约请求
     */
    private ConfirmSignRequest mConfirmSignRequest;
    /**
     * 绑定银行卡请求
     */
    private MobileConfirmBindRequest mMobileConfirmBindRequest;

    /**
     * 传递参数，启动界面
     * @param context 上下文
     * @param mobile 手机号
     * @param pactNo 协议号
     * @param cardType 卡类型
     * @param bankName 银行名称
     * @param cardNo 卡号
     * @param isFirstBind 是否首次绑定
     * @param reqCode 请求码
     */
    public static void launchForResult(Activity context, String cardType, String bankName, String cardNo, String mobile, String pactNo, boolean isFirstBind, int reqCode) {
        // Extras are keyed by the ARGS_ constants that onCreate reads back. The signature takes
        // cardType, bankName, cardNo, mobile, pactNo in that order, which is not the order of the
        // parameter list above, so callers must follow the signature.
        Intent intent = new Intent(context, ValidMobileActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if this activity already exists in the task, the
        // activities above it are cleared instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_MOBILE, mobile);
        intent.putExtra(ARGS_PACT_NO, pactNo);
        intent.putExtra(ARGS_CARD_TYPE, cardType);
        intent.putExtra(ARGS_BANK_NAME, bankName);
        intent.putExtra(ARGS_CARD_NO, cardNo);
        intent.putExtra(ARGS_IS_FIRST_BIND, isFirstBind);
        context.startActivityForResult(intent, reqCode);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_validmobile_activity);

        // Each extra is read only when its key is present, so a missing key leaves the field null,
        // or false for isFirstBind. onOkBtnClick later rejects an empty pact number.
        Bundle args = getIntent().getExtras();
        if (args != null && args.containsKey(ARGS_MOBILE)) {
            mMobile = args.getString(ARGS_MOBILE);
        }

        if (args != null && args.containsKey(ARGS_PACT_NO)) {
            mPactNo = args.getString(ARGS_PACT_NO);
        }
        if (args != null && args.containsKey(ARGS_CARD_TYPE)) {
            mCardType = args.getString(ARGS_CARD_TYPE);
        }
        if (args != null && args.containsKey(ARGS_BANK_NAME)) {
            mBankName = args.getString(ARGS_BANK_NAME);
        }
        if (args != null && args.containsKey(ARGS_CARD_NO)) {
            mCardNo = args.getString(ARGS_CARD_NO);
        }
        if (args != null && args.containsKey(ARGS_IS_FIRST_BIND)) {
            mIsFirstBind = args.getBoolean(ARGS_IS_FIRST_BIND);
        }
        // The partner user id is taken from the app-wide runtime cache, not from the intent. If
        // nothing was cached it stays null, and onOkBtnClick stops with a parameter error toast.
        mPartnerUserId = (String) AppContext.getFromRuntimeCache("r_partner_user_id");

        // Views must be looked up before listeners are attached and before mNoticeTv and mCodeBtn
        // are used below; those fields are null until initViews runs.
        initViews();
        initEventsAfterInitViews();

        // 手机号中间部分用星号遮盖
        if (!TextUtils.isEmpty(mMobile) && mMobile.length() > 10) {
            // For example, "13812345678" (11 characters) becomes "1381" + "***" + "5678" =
            // "1381***5678". The length check keeps substring(7) in range. The masked value
            // overwrites mMobile, so the resend toast later also shows the masked number.
            mMobile = mMobile.substring(0, 4) + "***" + mMobile.substring(7);
        }
        mNoticeTv.setText(String.format(getString(R.string.paymentcenter_bindcard_validmobile_activity_notice), mMobile));
        // The countdown starts as soon as the screen opens, the same step taken after a successful
        // resend.
        mCodeBtn.start();

        // The password fields are visible only on a first bind, matching the branch in
        // onOkBtnClick that reads them.
        if (mIsFirstBind) mPasswordContainerLl.setVisibility(View.VISIBLE);
        else mPasswordContainerLl.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 21 is the request code that onConfirmSignSuccess and onConfirmSignFailure give to
        // BindCardResultActivity. When that screen returns RESULT_OK, this one passes RESULT_OK up
        // to its own caller and closes.
        if (21 == requestCode && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重新发送手机验证码成功
     */
    public void onResendVerifyCodeSuccess() {
        // Reuses the notice string with the already masked number, then restarts the countdown.
        toast(String.format(getString(R.string.paymentcenter_bindcard_validmobile_activity_notice), mMobile));
        mCodeBtn.start();
    }

    /**
     * 重新发送手机验证码
     * @param pactNo
     */
    public void resendVerifyCode(String pactNo) {
        // An earlier resend that is still pending is cancelled first, so repeated taps leave a
        // single resend request in flight.
        if (mMobileResendVerifyCodeRequest != null) {
            mMobileResendVerifyCodeRequest.cancel();
            mMobileResendVerifyCodeRequest = null;
        }

        try {
            mMobileResendVerifyCodeRequest = MobileReSendVerifyCodeRequest.create(pactNo, new Response.Listener<BaseResponseModel>() {
                @Override
                public void onResponse(BaseResponseModel baseResponseModel) {
                    ResultCodeEnum resultCodeEnum = null;
                    try {
                        // valueOf throws when the result code is null or names no constant. The
                        // exception is logged, and the null enum sends the response to the failure
                        // branch.
                        resultCodeEnum = ResultCodeEnum.valueOf(baseResponseModel.getResultCode());
                    } catch (Exception e) {
                        log.w(e);
                    }
                    if (resultCodeEnum != null && ResultCodeEnum.EXECUTE_SUCCESS == resultCodeEnum) {
                        onResendVerifyCodeSuccess();
                    } else {
                        // On failure the server message is shown and the code button is enabled
                        // again so the user can retry; the start listener below had disabled it.
                        toast(baseResponseModel.getResultMessage());
                        mCodeBtn.setEnabled(true);
                    }
                }
            }, new DefaultErrorListener(getContext()) {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    super.onErrorResponse(volleyError);
                    // A network error also re-enables the button, after the default error handling
                    // has run.
                    mCodeBtn.setEnabled(true);
                }
            });
            mMobileResendVerifyCodeRequest.setOnRequestStartListener(new DefaultOnRequestStartListener(getContext()) {
                @Override
                public void onRequestStart() {
                    super.onRequestStart();
                    // Disabling the button when the request starts blocks further taps while the
                    // resend is under way.
                    mCodeBtn.setEnabled(false);
                }
            });
            mMobileResendVerifyCodeRequest.setOnRequestStopListener(new DefaultOnRequestStopListener(getContext()));
            executeRequest(mMobileResendVerifyCodeRequest);
        } catch (RequestNetworkException e) {
            // If the request cannot be built, the failure is only logged and the button state is
            // left unchanged.
            log.w(e);
        }
    }

    /**
     * 设置默认银行卡
     * @param pactNo
     */
    public void setDefaultBankCard(String pactNo) {
        // Called after a successful mobileConfirmBind; any earlier pending call is cancelled
        // first. The request uses the cached partner user id, and no start or stop listeners are
        // set on it here.
        if (mSetDefaultCardRequest != null) {
            mSetDefaultCardRequest.cancel();
            mSetDefaultCardRequest = null;
        }

        try {
            mSetDefaultCardRequest = SetDefaultCardRequest.create(pactNo, mPartnerUserId, null, null);
            executeRequest(mSetDefaultCardRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
        }
    }


    /**
     * 绑定银行卡成功
     */
    public void onConfirmSignSuccess(String userName, String cardType, String cardNo) {
        // Opens the success screen with request code 21, so onActivityResult can close this screen
        // once that screen returns RESULT_OK. The bank name and first-bind flag come from the
        // launch extras.
        BindCardResultActivity.launchSuccessForResult((Activity) getContext(), userName, cardType, mBankName, cardNo, mIsFirstBind, 21);
    }

    /**
     * 绑定银行卡失败
     */
    public void onConfirmSignFailure(String cardType, String cardNo, String message) {
        // Opens the failure screen with the server's result message, also under request code 21,
        // so the same onActivityResult path applies.
        BindCardResultActivity.launchFailureForResult((Activity) getContext(), cardType, mBankName, cardNo, mIsFirstBind, message, 21);
    }

    /**
     * 处理绑定银行卡结果
     * @param baseResponseModel
     */
    public void processBindResult(BaseResponseModel baseResponseModel, String userName) {
        // Routes the result three ways. Success opens the success screen. A wrong code only shows
        // a toast, so the user can correct it on this screen. Any other code, including one that
        // cannot be parsed, opens the failure screen.
        ResultCodeEnum resultCodeEnum = null;
        try {
            // valueOf throws for a null or unknown code. The exception is logged and
            // resultCodeEnum stays null, which matches neither of the first two branches and so
            // reaches the failure screen.
            resultCodeEnum = ResultCodeEnum.valueOf(baseResponseModel.getResultCode());
        } catch (Exception e) {
            log.w(e);
        }

        if (resultCodeEnum != null && ResultCodeEnum.EXECUTE_SUCCESS == resultCodeEnum) {
            onConfirmSignSuccess(userName, mCardType, mCardNo);
        } else if (ResultCodeEnum.VERIFY_CODE_VALIDATE_FAIL == resultCodeEnum) {
            toast("验证码错误");
        } else {
            String msg = baseResponseModel.getResultMessage();
            onConfirmSignFailure(mCardType, mCardNo, msg);
        }
    }

    /**
     * 绑定银行卡
     * @param pactNo 协议号
     * @param verifyCode 短信验证码
     */
    public void mobileConfirmBind(final String pactNo, String verifyCode) {
        // A pending bind request is cancelled before a new one is built, so only one is in flight.
        if (mMobileConfirmBindRequest != null) {
            mMobileConfirmBindRequest.cancel();
            mMobileConfirmBindRequest = null;
        }

        // Non-first binds send neither a pay password nor a user id; both arguments are null.
        String mPayPwd = null;
        String userId = null;
        try {
            mMobileConfirmBindRequest = MobileConfirmBindRequest.create(pactNo, verifyCode, mPayPwd, userId, new Response.Listener<BaseResponseModel>() {
                @Override
                public void onResponse(BaseResponseModel baseResponseModel) {
                    // processBindResult runs first, so the result screen is launched before the
                    // default card request is sent. No user name is passed on this path.
                    processBindResult(baseResponseModel, null);
                    // Success is checked again here by comparing the raw result code with the
                    // string form of the success constant. Only on success is the newly bound card
                    // made the default.
                    if(null!=baseResponseModel&& ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(baseResponseModel.getResultCode())){
                        setDefaultBankCard(pactNo);
                    }

                }
            }, new DefaultErrorListener(this));
            mMobileConfirmBindRequest.setOnRequestStartListener(new DefaultOnRequestStartListener(this));
            mMobileConfirmBindRequest.setOnRequestStopListener(new DefaultOnRequestStopListener(this));
            executeRequest(mMobileConfirmBindRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
            // Unlike the other request methods, a build failure here also tells the user to try
            // again later.
            toast("网络异常，请稍后重试");
        }
    }

    /**
     * 通过密码进行签约
     * @param pactNo
     * @param partnerUserId
     * @param payPassword
     * @param verifyCode
     */
    public void confirmSign(final String pactNo, String partnerUserId, String payPassword, String verifyCode) {
        // A pending sign request is cancelled before a new one is built.
        if (mConfirmSignRequest != null) {
            mConfirmSignRequest.cancel();
            mConfirmSignRequest = null;
        }

        try {
            // Used only on a first bind. It sends the pact number, the cached partner user id, the
            // transformed password and the code.
            mConfirmSignRequest = ConfirmSignRequest.create(pactNo, partnerUserId, payPassword, verifyCode, new Response.Listener<ConfirmSignResponseModel>() {
                @Override
                public void onResponse(ConfirmSignResponseModel confirmSignRsp) {
                    // The sign response carries a user name, which is passed through to the
                    // success screen.
                    processBindResult(confirmSignRsp, confirmSignRsp.getUserName());
                }
            }, new DefaultErrorListener(getContext()));
            mConfirmSignRequest.setOnRequestStartListener(new DefaultOnRequestStartListener(getContext()));
            mConfirmSignRequest.setOnRequestStopListener(new DefaultOnRequestStopListener(getContext()));
            executeRequest(mConfirmSignRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
        }
    }


    /**
     * Checks run in order: pact number and partner user id present, code field valid, and on a
     * first bind both password fields valid and equal. The first failing check returns without
     * sending anything.
     */
    public void onOkBtnClick() {
        if (TextUtils.isEmpty(mPactNo) || TextUtils.isEmpty(mPartnerUserId)) {
            toast("参数错误");
            return;
        }
        if (!mCodeCet.isValid()) {
            return;
        }

        if (mIsFirstBind) {
            if (!mPasswordPge.isValid() || !mPassword1Pge.isValid())
                return;

            String pwd = mPasswordPge.getText().toString();
            String pwd1 = mPassword1Pge.getText().toString();
            // Mismatched entries stop here with a toast; for example, "123456" and "123465" never
            // reach confirmSign.
            if (pwd == null || !pwd.equals(pwd1)) {
                toast("请输入相同的支付密码");
                return;
            }
        }

        if (mIsFirstBind) {
            // Only the first field is read, since the two were just checked equal; it passes
            // through PasswordUtil.entryPassword before sending.
            String password = PasswordUtil.entryPassword(mPasswordPge.getText().toString());
            confirmSign(mPactNo, mPartnerUserId, password, mCodeCet.getText().toString());
        } else {
            // A card bound after the first sends only the pact number and code.
            mobileConfirmBind(mPactNo, mCodeCet.getText().toString());
        }

    }

    public void onCannotGetCodeClick() {
        // The dialog is built on the first tap and reused afterwards. The isShowing check below
        // keeps a second tap from showing it twice.
        if (mCannotGetCodeDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
            builder.setTitle(R.string.paymentcenter_cannotGetCode);
            // The message resource is parsed as HTML, so markup in the string is rendered in the
            // dialog.
            builder.setMessage(Html.fromHtml(getString(R.string.paymentcenter_bindcard_validmobile_activity_cannotgetcode_message)));
            builder.setPositiveButton(R.string.paymentcenter_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mCannotGetCodeDialog = builder.create();
        }
        if (!mCannotGetCodeDialog.isShowing())
            mCannotGetCodeDialog.show();
    }


    @Override
    public void onClick(View view) {
        // Views are matched by id. The code button resends using the pact number from the launch
        // extras.
        if (view.getId() == mOkBtn.getId()) {
            onOkBtnClick();
        } else if (view.getId() == mCannotGetCodeTv.getId()) {
            onCannotGetCodeClick();
        } else if (view.getId() == mCodeBtn.getId()) {
            resendVerifyCode(mPactNo);
        }
    }

    /**
     * 初始化界面后的操作
     */
    private void initEventsAfterInitViews() {
        // The activity itself is the one click listener for all three views; onClick tells them
        // apart by id.
        mOkBtn.setOnClickListener(this);
        mCannotGetCodeTv.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Each lookup is cast to the widget type the layout must declare for that id; a different
        // type would throw ClassCastException when the screen is created.
        mNoticeTv = (TextView) findView(R.id.paymentcenter_bindcard_validmobile_activity_notice_tv);
        mCodeCet = (CusEditText) findView(R.id.paymentcenter_bindcard_validmobile_activity_code_cet);
        mCodeBtn = (CountDownButton) findView(R.id.paymentcenter_bindcard_validmobile_activity_code_btn);
        mPasswordContainerLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_validmobile_activity_passwordContainer_ll);
        mPasswordPge = (CusEditText) findView(R.id.paymentcenter_bindcard_validmobile_activity_password_pge);
        mPassword1Pge = (CusEditText) findView(R.id.paymentcenter_bindcard_validmobile_activity_password1_pge);
        mOkBtn = (Button) findView(R.id.paymentcenter_bindcard_validmobile_activity_ok_btn);
        mCannotGetCodeTv = (TextView) findView(R.id.paymentcenter_bindcard_validmobile_activity_cannotGetCode_tv);
    }
}
