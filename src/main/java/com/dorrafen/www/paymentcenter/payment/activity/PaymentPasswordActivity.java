/*
 * Form dialog in the payment flow that collects the payment password and, depending on the card
 * and the amount, an SMS verification code, card expiry date and CVN2. onCreate reads the trade,
 * bound card and partner config from CacheManager caches through ids kept in AppContext's runtime
 * cache, and the whole app exits if any of them is missing. Comparing the trade amount with the
 * partner's base amount, together with BindCardUtil.isBindCardNeedMoreInfo, decides both which
 * inputs are shown and which are checked on confirm. Confirm returns a PayTradeInfo carrying the
 * encrypted password to the caller through setResult. A PayTradeInfo passed in refills the code,
 * CVN2 and expiry fields.
 */
package com.dorrafen.www.paymentcenter.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.model.BindCard;
import com.dorrafen.www.data.model.QueryPartnerConfigResponseModel;
import com.dorrafen.www.data.model.TradeInfoResponseModel;
import com.dorrafen.www.data.request.GetVerifyCodeRequest;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.bindcard.activity.ForgetPasswordActivity;
import com.dorrafen.www.paymentcenter.cache.CacheManager;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;
import com.dorrafen.www.paymentcenter.frameworks.widget.PaymentCenterHeader1;
import com.dorrafen.www.paymentcenter.model.PayTradeInfo;
import com.dorrafen.www.paymentcenter.util.BindCardUtil;
import com.dorrafen.www.paymentcenter.util.NumberUtil;
import com.dorrafen.www.paymentcenter.util.PasswordUtil;
import com.yj.www.frameworks.app.AppManager;
import com.yj.www.frameworks.network.OnRequestStartListener;
import com.yj.www.frameworks.tools.InputMethodUtil;
import com.yj.www.frameworks.widget.CountDownButton;
import com.yj.www.frameworks.widget.CusEditText;

/**
 * 支付流程,填写信息页面(密码,有效期,CVN2,验证码等)
 */
public class PaymentPasswordActivity extends BaseActivity implements
    View.OnClickListener {

  /**
   * 返回参数
   */
  public static final String  RES_PAY_TRADE_INFO = "payTradeInfo";

  /**
   * 传递付款详细信息
   */
  public static final String  ARGS_PAY_TRADE_INFO= "payTradeInfo";

  /**
   * Views bound in initViews(); they stay null until then, so initViews() must run before any
   * listener or text is set on them.
   */
  LinearLayout mCodeContainerLl;
  TextView     mNoticeTv;
  CusEditText  mCodeCet;
  CountDownButton mCodeCdbtn;

  LinearLayout mValidDateContainerLl;

  CusEditText  mValidDateCet;
  CusEditText  mCvn2Cet;
  CusEditText  mPasswordPge;

  PaymentCenterHeader1 mHeaderPch1;
  TextView mForgetTv;
  TextView mCancelTv;
  TextView mOkTv;

  /**
   * 绑卡信息
   */
  private BindCard                    mBindCard;

  /**
   * 交易信息
   */
  private TradeInfoResponseModel      mTradeInfo;

  /**
   * 商户配置信息
   */
  private QueryPartnerConfigResponseModel mPartnerConfig;

  /**
   * Pending SMS code request, kept so that a new tap can cancel the previous one before sending
   * again.
   */
  private GetVerifyCodeRequest        mGetVerifyCodeRequest;

  /**
   * Starts this screen for a result under reqCode. Pass a previous PayTradeInfo to refill its
   * verify code, CVN2 and expiry date, or null for an empty form; the extra is only added when
   * non-null, which is why onCreate checks containsKey.
   */
  public static void launchForResult(Activity activity, int reqCode, PayTradeInfo payTradeInfo) {
    Intent intent = new Intent(activity, PaymentPasswordActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    if(payTradeInfo != null) {
      intent.putExtra(ARGS_PAY_TRADE_INFO, payTradeInfo);
    }
    activity.startActivityForResult(intent, reqCode);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.paymentcenter_payment_password_activity);

    // Order matters: views are looked up before listeners are attached and before the cached data
    // below writes into them.
    changeWindowLayout();//改变窗口大小
    initViews();
    initEventsAfterInitEvents();

    // 获取交易信息 绑卡 商户配置信息，从Cache中获取，如果未获取到，退出
    String partnerConfigKey = (String) AppContext.getFromRuntimeCache("r_partner_config");
    mPartnerConfig = CacheManager.getPartnerConfigCache().get(partnerConfigKey);
    String tradeInfoKey = (String) AppContext.getFromRuntimeCache("r_trade_info");
    mTradeInfo = CacheManager.getTradeInfoCache().get(tradeInfoKey);
    String bindCardKey = (String) AppContext.getFromRuntimeCache("r_bind_card");
    mBindCard = CacheManager.getBindCardCache().get(bindCardKey);
    // All three objects are dereferenced below and in onClick, so a missing one shuts down the app
    // via AppManager. The return stops the rest of onCreate from running on null fields.
    if (mPartnerConfig == null || mTradeInfo == null || mBindCard == null) {
      toast("数据错误");
      AppManager.getInstance().exit();
      return;
    }

    Bundle args = getIntent().getExtras();
    if (args != null && args.containsKey(ARGS_PAY_TRADE_INFO)) {
      // Only the verify code, CVN2 and expiry date are refilled; the password field is always left
      // empty.
      PayTradeInfo payTradeInfo = (PayTradeInfo) args.getSerializable(ARGS_PAY_TRADE_INFO);
      mCodeCet.setText(payTradeInfo.getVerifyCode());
      mCvn2Cet.setText(payTradeInfo.getCvv2());
      mValidDateCet.setText(payTradeInfo.getValidDate());
    }

    // 根据绑卡信息，显示处理页面
    if (BindCardUtil.isBindCardNeedMoreInfo(mBindCard.getBankCode(),
        mBindCard.getCardType())) {
      mValidDateContainerLl.setVisibility(View.VISIBLE);
    }

    try {
      // Same comparison as in onClick: at or above the partner's base amount, the SMS code row is
      // shown and later required. If the comparison throws, the toast appears and the row keeps
      // the visibility the layout gives it.
      if (NumberUtil.compare(mTradeInfo.getTradeAmount(),
          mPartnerConfig.getBaseAmount()) >= 0) {//发送验证码的条件：交易金额>=基础金额
        mCodeContainerLl.setVisibility(View.VISIBLE);
        String mobile = mBindCard.getMobileNo();
        // Masks characters 5 to 7 of numbers longer than 10 characters, e.g. 12345678901 becomes
        // 1234***8901. Shorter or empty numbers are shown as they are.
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 10) {
          mobile = mobile.substring(0, 4) + "***" + mobile.substring(7, mobile.length());
        }
        mNoticeTv.setText(String.format(getString(R.string.paymentcenter_password_activity_notice), mobile));
      }
    } catch (Exception e) {
      log.w(e);
      toast("金额计算出错!");
    }
  }


  /**
   * 获取验证码请求
   */
  public void getVerifyCode(String tradeNo, String mobile) {
    // Cancels and drops any pending code request so that only the latest one delivers callbacks.
    if (mGetVerifyCodeRequest != null) {
      mGetVerifyCodeRequest.cancel();
      mGetVerifyCodeRequest = null;
    }

    String isBind = null;

    try {
      mGetVerifyCodeRequest = GetVerifyCodeRequest.create(tradeNo, mobile, isBind, new Response.Listener<BaseResponseModel>() {
        @Override
        public void onResponse(BaseResponseModel baseResponseModel) {
          // Anything but a non-null response whose result code is EXECUTE_SUCCESS counts as
          // failure; it only re-enables the button so the user can tap again.
          if (baseResponseModel == null || !ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(baseResponseModel.getResultCode())) {
            mCodeCdbtn.setEnabled(true);
            return;
          }
          toast(String.format(getString(R.string.paymentcenter_password_activity_notice), mobile));
          mCodeCdbtn.setText(R.string.paymentcenter_resend);
          // On success the button is relabelled for resending and its countdown is started.
          mCodeCdbtn.start();
        }
      }, new DefaultErrorListener(this) {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
          super.onErrorResponse(volleyError);
          // DefaultErrorListener reports the network error first; then the button, disabled when
          // the request started, is enabled again.
          mCodeCdbtn.setEnabled(true);
        }
      });
      mGetVerifyCodeRequest.setOnRequestStartListener(new OnRequestStartListener() {
        @Override
        public void onRequestStart() {
          // Disabling the button on start blocks repeated taps while a request is in flight.
          mCodeCdbtn.setEnabled(false);
        }
      });
      executeRequest(mGetVerifyCodeRequest);
    } catch (RequestNetworkException e) {
      log.w(e);
    }
  }

  @Override
  public void onClick(View v) {
    // Views are told apart by id; all four are wired to this listener in
    // initEventsAfterInitEvents().
    if (v.getId() == mCodeCdbtn.getId()) {
      getVerifyCode(mTradeInfo.getTradeNo(), mBindCard.getMobileNo());
    } else if (v.getId() == mOkTv.getId()) {
      try {
        // Validation runs in order: verify code (only at or above the base amount), then CVN2 and
        // expiry date (only for cards needing more info), then password. The first invalid field
        // ends the click with nothing returned.
        if (NumberUtil.compare(mTradeInfo.getTradeAmount(),
            mPartnerConfig.getBaseAmount()) >= 0) {
          
          if(!mCodeCet.isValid()) return;
        }
      } catch (Exception e) {
        log.w(e);
        toast("金额验证出错");
        return;
      }

      if (BindCardUtil.isBindCardNeedMoreInfo(mBindCard.getBankCode(),
          mBindCard.getCardType())) {//需要更多信息时，Cvn2和validDate必填
        if(!mCvn2Cet.isValid()) return;
        if(!mValidDateCet.isValid()) return;
      }
      
      if(!mPasswordPge.isValid()) return;

      InputMethodUtil.hiddenSysInputMethod(getContext());

      // 加密支付密码
      String password = PasswordUtil.entryPassword(mPasswordPge.getText().toString());

      // 构造对象，并返回给付款流程
      PayTradeInfo payTradeInfo = new PayTradeInfo();
      payTradeInfo.setTradeInfo(mTradeInfo);
      payTradeInfo.setBindCard(mBindCard);
      payTradeInfo.setCvv2(mCvn2Cet.getText().toString());
      payTradeInfo.setPayPassword(password);
      payTradeInfo.setValidDate(mValidDateCet.getText().toString());
      payTradeInfo.setVerifyCode(mCodeCet.getText().toString());

      Intent data = new Intent();
      data.putExtra(RES_PAY_TRADE_INFO, payTradeInfo);
      setResult(Activity.RESULT_OK, data);
      finish();
    } else if (v.getId() == mCancelTv.getId()){
      finish();
    } else if (v.getId() == mForgetTv.getId()){
      ForgetPasswordActivity.launch(getContext());
      finish();
    }
  }

  /**
   * Routes clicks on the code button, cancel, confirm and forget-password views to onClick(); call
   * only after initViews().
   */
  private void initEventsAfterInitEvents(){
    mCodeCdbtn.setOnClickListener(this);
    mCancelTv.setOnClickListener(this);
    mOkTv.setOnClickListener(this);
    mForgetTv.setOnClickListener(this);
  }
  
  private void initViews() {
    mCodeContainerLl = (LinearLayout) findView(R.id.paymentcenter_password_activity_codeContainer_ll);
    mNoticeTv = (TextView) findView(R.id.paymentcenter_password_activity_notice_tv);
    mCodeCet = (CusEditText) findView(R.id.paymentcenter_password_activity_code_cet);
    mCodeCdbtn = (CountDownButton) findView(R.id.paymentcenter_password_activity_code_cdbtn);
    mValidDateContainerLl = (LinearLayout) findView(R.id.paymentcenter_password_activity_validDateContainer_ll);
    mValidDateCet = (CusEditText) findView(R.id.paymentcenter_password_activity_validDate_cet);
    mCvn2Cet = (CusEditText) findView(R.id.paymentcenter_password_activity_cvn2_cet);
    mPasswordPge = (CusEditText) findView(R.id.paymentcenter_password_activity_password_pge);

    mHeaderPch1 = (PaymentCenterHeader1) findView(R.id.paymentcenter_password_activity_header_pch1);
    mForgetTv = (TextView) findView(R.id.paymentcenter_password_activity_forget_tv);
    mCancelTv = (TextView) findView(R.id.paymentcenter_password_activity_cancel_tv);
    mOkTv = (TextView) findView(R.id.paymentcenter_password_activity_ok_tv);
  }

  //改变窗口大小
  private void changeWindowLayout(){
    // Sets the window width to 80% of the screen width in whole pixels, e.g. 1080 * 8 / 10 = 864.
    // Multiplying before dividing keeps the integer division from dropping the fraction early.
    DisplayMetrics outDisplayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(outDisplayMetrics);
    Window window = getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = outDisplayMetrics.widthPixels * 8/10;
  }

}
