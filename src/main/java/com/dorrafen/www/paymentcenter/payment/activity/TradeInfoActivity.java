/*
 * Shows one trade for payment in a half-screen activity and returns a result code and message to
 * the caller. onCreate reads the trade number and calls loadTradeInfo. A successful trade query
 * stores mTradeInfo, sets the confirm button from the trade status, then starts the bind-card,
 * partner-config and user-info queries, each of which writes its model to CacheManager with the
 * cache id under an AppContext runtime key. Confirming goes either to the NFC plugin or to the
 * password screen; both come back through onActivityResult, which calls pay, and PayUtil listeners
 * then update the button and mTradeInfo. finish(String) maps the latest trade status to the
 * result.
 */
package com.dorrafen.www.paymentcenter.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wepayplugin.nfcstd.WepayPlugin;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.model.BindCard;
import com.dorrafen.www.data.model.QueryBindCardsResponseModel;
import com.dorrafen.www.data.model.QueryPartnerConfigResponseModel;
import com.dorrafen.www.data.model.QueryUserInfoResponseModel;
import com.dorrafen.www.data.model.TradeInfoResponseModel;
import com.dorrafen.www.data.request.QueryBindCardsRequest;
import com.dorrafen.www.data.request.QueryPartnerConfigRequest;
import com.dorrafen.www.data.request.QueryTradeInfoRequest;
import com.dorrafen.www.data.request.QueryUserInfoRequest;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.bindcard.activity.InputCardNoActivity;
import com.dorrafen.www.paymentcenter.bindcard.activity.ValidPasswordActivity;
import com.dorrafen.www.paymentcenter.cache.CacheManager;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseHalfActivity;
import com.dorrafen.www.paymentcenter.frameworks.widget.PaymentCenterBarItem;
import com.dorrafen.www.paymentcenter.model.PayTradeInfo;
import com.dorrafen.www.paymentcenter.payment.util.PayUtil;
import com.dorrafen.www.paymentcenter.util.BindCardUtil;
import com.dorrafen.www.paymentcenter.util.NumberUtil;
import com.dorrafen.www.yiji_nfc_library.YijiNfcPlugin;
import com.yj.www.frameworks.network.OnRequestStartListener;
import com.yj.www.frameworks.network.OnRequestStopListener;
import com.yj.www.frameworks.tools.NfcUtil;
import com.yj.www.frameworks.utils.StringUtil;

import org.json.JSONObject;

/**
 * 订单信息Activity.
 * <p>
 * 参数格式: {@link #ARGS_TRADE_NO},订单号.
 * </p>
 */
public class TradeInfoActivity extends BaseHalfActivity implements View.OnClickListener {
    public static final String ARGS_TRADE_NO = "tradeNo";
    /**
     * Passed to the PayUtil constructor in pay; what the count limits is decided inside PayUtil.
     */
    public static final int MAX_LOAD_TIMES = 5;
    /**
     * 请求代码:支付类型.
     */
    private static final int REQ_PAYMENT_TYPE = 11;
    /**
     * 请求代码:交易密码
     */
    private static final int REQ_PASSWORD = 12;
    /**
     * 交易号.
     */
    private String mTradeNo;
    /**
     * 订单信息请求.
     */
    private QueryTradeInfoRequest mQueryTradeInfoRequest;
    /**
     * 查询银行卡请求.
     */
    private QueryBindCardsRequest mQueryBindCardsRequest;
    /**
     * 查询商户配置.
     */
    private QueryPartnerConfigRequest mQueryPartnerConfigRequest;
    /**
     * 查询用户信息.
     */
    private QueryUserInfoRequest mQueryUserInfoRequest;
    /**
     * 订单信息.
     */
    private TradeInfoResponseModel mTradeInfo;
    /**
     * 银行卡信息.
     */
    private BindCard mBindCard;
    /**
     * 是否使用NFC.
     */
    private boolean mUseNfcFlag = false;
    /**
     * 用户ID.
     */
    private String mPartnerUserId;
    /**
     * 视图:查询中.
     */
    RelativeLayout mLoadingRl;
    /**
     * 按钮.
     */
    Button mOkBtn;
    /**
     * 视图:支付类型项.
     */
    PaymentCenterBarItem mPaymentTypePcbi;
    /**
     * 视图:交易详情项.
     */
    PaymentCenterBarItem mTradeDetailPcbi;
    /**
     * 视图:支付金额项.
     */
    PaymentCenterBarItem mPaymentAmountPcbi;
    /**
     * 支付信息.
     */
    private PayTradeInfo mPayTradeInfo;
    /**
     * 视图:信息.
     */
    TextView mMessageTv;
    /**
     * 商户配置
     */
    private QueryPartnerConfigResponseModel mPartnerConfig;

    public static void launchForResult(Activity context, String tradeNo, int reqCode) {
        // A null activity or empty trade number throws IllegalArgumentException, so this launcher
        // never starts the page without a trade number; FLAG_ACTIVITY_CLEAR_TOP clears activities
        // above an existing instance of this page in the task.
        if (context == null
                || TextUtils.isEmpty(tradeNo)) {
            throw new IllegalArgumentException("missing paremeter");
        }
        Intent intent = new Intent(context, TradeInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_TRADE_NO, tradeNo);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_payment_tradeinfo_activity);
        /**
         * 接收传递过来的交易号.
         */
        Bundle args = getIntent().getExtras();
        // If the extra is missing, mTradeNo stays null, nothing is put in the runtime cache, and
        // null is still handed to loadTradeInfo below.
        if (args != null
                && args.containsKey(ARGS_TRADE_NO)) {
            mTradeNo = args.getString(ARGS_TRADE_NO);
            //将交易号缓存到运行时缓存
            AppContext.putRuntimeCache("r_trade_no", mTradeNo);
        }
        /**
         * 加载视图.
         */
        mTradeDetailPcbi = findView(R.id.paymentcenter_payment_tradeinfo_activity_tradeDetail_pcbi);
        mPaymentTypePcbi = findView(R.id.paymentcenter_payment_tradeinfo_activity_paymentType_pcbi);
        mPaymentAmountPcbi = findView(R.id.paymentcenter_payment_tradeinfo_activity_paymentAmount_pcbi);
        mOkBtn = findView(R.id.paymentcenter_payment_tradeinfo_activity_ok_btn);
        mMessageTv = findView(R.id.paymentcenter_payment_tradeinfo_activity_message_tv);
        mLoadingRl = findView(R.id.paymentcenter_loading_view_loading_rl);
        /**
         * 交易详情.
         */
        mTradeDetailPcbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeDetailActivity.launch(getContext());
            }
        });
        /**
         * 支付类型项.
         */
        mPaymentTypePcbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 网络异常时，查询返回为空.
                 */
                if (mTradeInfo != null) {
                    // Until showBindCard installs its own listener on this item, a click only
                    // re-queries bind cards; mTradeInfo is null until a trade query succeeds, so
                    // clicks before that do nothing.
                    loadBindCard(mTradeInfo.getPartnerUserId());
                }
            }
        });
        /**
         * 确认支付.
         */
        mOkBtn.setOnClickListener(this);
        /**
         * 加载订单信息.
         */
        loadTradeInfo(mTradeNo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 选择支付方式回传数据
         */
        if (REQ_PAYMENT_TYPE == requestCode
                && RESULT_OK == resultCode) {
            // This branch and its inner return leave the method before super.onActivityResult at
            // the end, unlike the other branches.
            if (null == data)
                return;
            // Only the flag changes here; mBindCard is kept, but onClick tests mUseNfcFlag before
            // the card, so the NFC path wins while the flag is set.
            if (data.hasExtra("nfc")) {
                mPaymentTypePcbi.setRightText("NFC支付");
                mUseNfcFlag = true;
            } else if (data.hasExtra("bankCard")) {
                /**
                 * 缓存银行卡.
                 */
                mUseNfcFlag = false;
                // The selected card becomes current: its cache id is stored under r_bind_card, the
                // card is put in the bind-card cache, and the item text and button are refreshed.
                // mTradeInfo is already set here because PaymentTypeActivity is only launched from
                // the listener showBindCard installs, which runs after a trade has loaded.
                mBindCard = (BindCard) data.getSerializableExtra("bankCard");
                AppContext.putRuntimeCache("r_bind_card", CacheManager.getBindCardCache().getId(mBindCard));
                CacheManager.getBindCardCache().put(mBindCard);
                showBindCard(mBindCard, null);
                setButtonState();
            }
            return;
        } else if (REQ_PAYMENT_TYPE == requestCode
                && REQ_PAYMENT_TYPE == resultCode) {

            //重新加载银行卡
            loadBindCard(mPartnerUserId);

        } else if (REQ_PASSWORD == requestCode) {
            /**
             * 显示.
             */
            getWindow().getDecorView().setVisibility(View.VISIBLE);
            /**
             * 判别数据.
             */
            if (RESULT_OK != resultCode) {
                // The window hidden by onClick is shown again before this check, so a cancelled
                // password entry still leaves the page visible.
                return;
            }

            if (data == null || !data.hasExtra("payTradeInfo")) {
                return;
            }
            /**
             * 支付.
             */
            mPayTradeInfo = (PayTradeInfo) data.getSerializableExtra("payTradeInfo");

            // The card path pays with the card's pact number and no bank account number; the NFC
            // branch below passes the reverse: no pact number and the bank number from the plugin.
            pay(mPayTradeInfo.getBindCard().getPactNo(), mPayTradeInfo.getTradeInfo().getTradeNo(), null, mPayTradeInfo.getPayPassword(),
                    mPayTradeInfo.getVerifyCode(), mPayTradeInfo.getCvv2(), mPayTradeInfo.getValidDate());
        } else if (21 == requestCode
                && RESULT_OK == resultCode) {
            // Request code 21 is the one used by showBindCard's add-card launches; after a card is
            // added, the current card and the NFC flag are cleared so the card shown comes only
            // from the fresh query.
            mBindCard = null;
            mUseNfcFlag = false;
            loadBindCard(mPartnerUserId);
        } else if (requestCode == WepayPlugin.reqCod && data != null) {
            // A missing "code" extra defaults to 103, so a result without a code shows the
            // network-error message.
            int result_Code = data.getIntExtra("code", 103);
            String result_Data = data.getStringExtra("data");
            if (result_Code == 0) {
                //成功
                try {
                    JSONObject json = new JSONObject(result_Data);
                    // The plugin's data string must be JSON with a "bankno" field; a parse failure
                    // or a missing key lands in the catch below and shows the unknown-reason
                    // message. The trade number is taken from mTradeNo, not from the plugin data.
                    pay(null, mTradeNo, json.getString("bankno"), null,
                            null, null, null);
                } catch (Exception e) {
                    log.w(e);
                    mMessageTv.setText("失败原因：未知原因");
                }
            } else if (result_Code == 100) {
                //取消操作
            } else if (result_Code == 101) {
                //认证失败
                mMessageTv.setText("失败原因：认证失败");
            } else if (result_Code == 102) {
                //数据异常
                mMessageTv.setText("失败原因：数据异常");
            } else if (result_Code == 103) {
                //网络连接错误，请重试
                mMessageTv.setText("失败原因：网络连接错误，请重试");
            }
        }
        // Codes other than the five handled above show nothing; cancel (100) also leaves the
        // message empty.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 关闭·
     */
    public void finish(String message) {
        Intent data = new Intent();
        /**
         * 设置消息.
         */
        if (!TextUtils.isEmpty(message)) {
            data.putExtra("message", message);
        }
        // The given message is written first and then replaced in the null, DEDUCT_FAIL,
        // NFC_VERIFY_FAIL and fallback branches. Example: a failed trade query calls
        // finish("查询订单失败") while mTradeInfo is still null, so the caller gets result 401 with the
        // message "订单信息查询失败". For WAIT_BUYER_PAY, NFC_VERIFY_SUCCESS, TRADE_FINISHED and
        // TRADE_CLOSED the caller's message is kept.
        if (mTradeInfo == null) {
            data.putExtra("message", "订单信息查询失败");
            setResult(401, data);
        } else if ("WAIT_BUYER_PAY".equals(mTradeInfo.getTradeStatus())
                || "NFC_VERIFY_SUCCESS".equals(mTradeInfo.getTradeStatus())) {
            setResult(300, data);
        } else if ("TRADE_FINISHED".equals(mTradeInfo.getTradeStatus())
                || "TRADE_CLOSED".equals(mTradeInfo.getTradeStatus())) {
            setResult(200, data);
        } else if ("DEDUCT_FAIL".equals(mTradeInfo.getTradeStatus())
                || "NFC_VERIFY_FAIL".equals(mTradeInfo.getTradeStatus())) {
            /**
             * 失败原因分析.
             */
            if ("DEDUCT_FAIL".equals(mTradeInfo.getTradeStatus())) {
                data.putExtra("message", "代扣失败");
            } else if ("NFC_VERIFY_FAIL".equals(mTradeInfo.getTradeStatus())) {
                data.putExtra("message", "NFC校验银行卡失败");
            }
            setResult(400, data);
        } else {

            data.putExtra("message", "支付处理中");
            // Any status not matched above, including WAIT_DEDUCT_NOTIFY, ends here with 201, and
            // this message overwrites one passed in.
            setResult(201, data);
        }
        super.finish();
        // The transition is overridden right after finishing so that this exit uses the
        // slide-out-to-bottom animation.
        overridePendingTransition(R.anim.paymentcenter_slide_in_bottom, R.anim.paymentcenter_slide_out_bottom);
    }

    @Override
    public void finish() {
        // Routes every no-argument finish, including the button handlers in this class, through
        // finish(String), which sets a result code on every path.
        finish(null);
    }

    /**
     * 支付订单·
     */
    public void pay(String pactNo, String tradeNo, String bankAccountNo, String payPassword,
                    String verifyCode, String cvv2, String validDate) {
        // A new PayUtil is built on each call, and all listeners are attached before payUtil.pay
        // so the callbacks are in place when it starts.
        PayUtil payUtil = new PayUtil(this, MAX_LOAD_TIMES);
        payUtil.setOnPayStartListener(new PayUtil.OnPayStartListener() {

            @Override
            public void onPayStart() {
                /**
                 * 支付中.
                 */
                mLoadingRl.setVisibility(View.VISIBLE);
                /**
                 * 禁止交易确认按钮.
                 */
                mOkBtn.setText("等待支付");
                // Deselecting and disabling the button while paying blocks a second submission;
                // onPayStop enables it again but leaves its text and listener to the success or
                // failure callbacks.
                mOkBtn.setSelected(false);
                mOkBtn.setEnabled(false);
                mMessageTv.setText("");
            }

        });
        payUtil.setOnPayStopListener(new PayUtil.OnPayStopListener() {

            @Override
            public void onPayStop() {
                /**
                 * 结束支付
                 */
                mLoadingRl.setVisibility(View.GONE);
                /**
                 * 开启交易确认按钮.
                 */
                mOkBtn.setEnabled(true);
            }

        });
        payUtil.setOnPaySuccessListener(new PayUtil.OnPaySuccessListener() {

            @Override
            public void onPaySuccess(String resultMessage) {
                /**
                 * 支付成功,按钮事件重设.
                 */
                mOkBtn.setText(resultMessage);
                // After success the button's only job is to close the page; the Runnable posted on
                // the button also closes it 3000 ms later without a tap.
                mOkBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }

                });
                //3秒后关闭本页面
                mOkBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
            }

        });
        payUtil.setOnPayFailureListener(new PayUtil.OnPayFailureListener() {

            @Override
            public void onPayFailure(String message) {

                // The click listener is not replaced here, so it stays the one that started this
                // payment and a tap runs the confirm flow in onClick again.
                mOkBtn.setText("重新付款");
                if (!TextUtils.isEmpty(message)) {
                    mMessageTv.setText("失败原因：" + message);
                }
            }

        });
        payUtil.setOnPayingListener(new PayUtil.OnPayingListener() {

            @Override
            public void onPaying(TradeInfoResponseModel tradeInfo) {
                // Only non-null updates replace mTradeInfo, so finish(String) maps the latest
                // status reported during payment; the button state is not recomputed from it.
                if (tradeInfo != null) {
                    mTradeInfo = tradeInfo;
                }
            }

        });
        payUtil.pay(pactNo, tradeNo, bankAccountNo, payPassword, verifyCode, cvv2, validDate);
    }

    /**
     * 显示订单信息.
     *
     * @param tradeInfo 订单信息.
     */
    private void showTradeInfo(TradeInfoResponseModel tradeInfo) {
        /**
         * 设置订单描述.
         */
        mTradeDetailPcbi.setRightText(tradeInfo.getTradeName());
        /**
         * 设置订单金额.
         */
        mPaymentAmountPcbi.setRightText(String.format("%s元", tradeInfo.getTradeAmount()));
    }

    /**
     * 按交易状态设置按钮状态.
     */
    public void setButtonState() {
        /**
         * 初始化.
         */
        mOkBtn.setText("确认付款");
        // Each call first resets text, selection, enabled state and message, so a status branch
        // below only has to set what differs. mTradeInfo must be non-null here; the method reads
        // its status without a check.
        mOkBtn.setSelected(false);
        mOkBtn.setEnabled(true);
        mMessageTv.setText("");
        /**
         * 判断订单状态.
         */
        if ("TRADE_CLOSED".equals(mTradeInfo.getTradeStatus())) {
            mOkBtn.setText("交易已关闭");
            // A selected button marks a final state; here and in the completed branch a tap closes
            // the page, and finish then reports 200.
            mOkBtn.setSelected(true);
            /**
             * 点亮按钮事件.
             */
            mOkBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }

            });
        } else if ("TRADE_FINISHED".equals(mTradeInfo.getTradeStatus())) {
            mOkBtn.setText("交易已完成");
            mOkBtn.setSelected(true);
            /**
             * 点亮按钮事件.
             */
            mOkBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }

            });
        } else if ("WAIT_BUYER_PAY".equals(mTradeInfo.getTradeStatus())
                || "DEDUCT_FAIL".equals(mTradeInfo.getTradeStatus())
                || "NFC_VERIFY_SUCCESS".equals(mTradeInfo.getTradeStatus())
                || "NFC_VERIFY_FAIL".equals(mTradeInfo.getTradeStatus())) {
            /**
             * 需要支付或重新支付.
             */
            mOkBtn.setOnClickListener(this);
        } else if ("WAIT_DEDUCT_NOTIFY".equals(mTradeInfo.getTradeStatus())) {
            mOkBtn.setText("交易处理中");
            mOkBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }

            });
        } else {
            mOkBtn.setText("订单状态异常");
            mOkBtn.setSelected(true);
            mMessageTv.setText("订单状态：" + mTradeInfo.getTradeStatus());
            mOkBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The raw status is passed as the message, but finish(String) sends such an
                    // unmatched status to its fallback branch, which replaces the message with
                    // "支付处理中" and returns 201.
                    finish(mTradeInfo.getTradeStatus());
                }

            });
        }
    }

    /**
     * 查询订单信息.
     *
     * @param tradeNo 订单号.
     */
    private void loadTradeInfo(String tradeNo) {
        /**
         * 取消请求.
         */
        if (mQueryTradeInfoRequest != null) {
            // Any earlier trade query is cancelled and dropped before a new one is created; the
            // other three load methods follow the same pattern with their own fields.
            mQueryTradeInfoRequest.cancel();
            mQueryTradeInfoRequest = null;
        }
        try {
            mQueryTradeInfoRequest = QueryTradeInfoRequest.create(tradeNo, new Response.Listener<TradeInfoResponseModel>() {
                @Override
                public void onResponse(TradeInfoResponseModel tradeInfoResponseModel) {
                    // Success needs a non-null model whose result code equals EXECUTE_SUCCESS as a
                    // string; anything else falls through to the toast and finish below while
                    // mTradeInfo is still null, giving result 401.
                    if (tradeInfoResponseModel != null
                            && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(tradeInfoResponseModel.getResultCode())) {
                        /**
                         * 取得用户号.
                         */
                        mPartnerUserId = tradeInfoResponseModel.getPartnerUserId();
                        // An empty user id closes the page before mTradeInfo is assigned, so the
                        // caller also gets 401 in this case.
                        if (TextUtils.isEmpty(mPartnerUserId)) {
                            toast("订单信息异常");
                            TradeInfoActivity.this.finish("订单信息异常");
                            return;
                        }
                        AppContext.putRuntimeCache("r_partner_user_id", mPartnerUserId);
                        /**
                         * 缓存订单.
                         */
                        mTradeInfo = tradeInfoResponseModel;
                        /**
                         * 设置按钮状态.
                         */
                        setButtonState();
                        //放入缓存
                        AppContext.putRuntimeCache("r_trade_info", CacheManager.getTradeInfoCache().getId(tradeInfoResponseModel));
                        //缓存交易信息
                        CacheManager.getTradeInfoCache().put(tradeInfoResponseModel);
                        /**
                         * 界面显示.
                         */
                        showTradeInfo(tradeInfoResponseModel);
                        /**
                         * 取得银行卡.
                         */
                        loadBindCard(mPartnerUserId);
                        /**
                         * 加载商户配置.
                         */
                        loadPartnerConfig();
                        /**
                         * 加载用户账户信息;
                         */
                        loadUserInfo(mPartnerUserId);

                        return;
                    }
                    toast("查询订单失败");
                    TradeInfoActivity.this.finish("查询订单失败");
                }
            }, new DefaultErrorListener(this) {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    super.onErrorResponse(volleyError);
                    TradeInfoActivity.this.finish("查询订单出错");
                }

            });
            // The loading view shown here is hidden by the partner-config query's stop listener or
            // by a payment stop, not by this request.
            mQueryTradeInfoRequest.setOnRequestStartListener(new OnRequestStartListener() {

                @Override
                public void onRequestStart() {
                    /**
                     * 显示查询中.
                     */
                    mLoadingRl.setVisibility(View.VISIBLE);
                }
            });

            /**
             * 发送请求.
             */
            executeRequest(mQueryTradeInfoRequest);
        } catch (RequestNetworkException e) {
            // If the request cannot be created, it is logged and the page closes with no
            // trade loaded.
            log.w(e);
            TradeInfoActivity.this.finish("查询订单出错");
        }
    }

    /**
     * 显示银行卡信息.
     *
     * @param bindCard 绑定卡.
     */
    private void showBindCard(BindCard bindCard, final String realName) {
        if (bindCard == null) {
            // With no card, the item prompts to add one; without a known real name the card-number
            // entry is opened, otherwise password validation, both with request code 21, which
            // onActivityResult answers by reloading cards.
            mPaymentTypePcbi.setRightTextColor(getResources().getColor(R.color.paymentcenter_textColorStress));
            mPaymentTypePcbi.setRightText("添加新卡");
            mPaymentTypePcbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(realName)) {
                        InputCardNoActivity.launchForResult((Activity) getContext(), 2, true, 21);
                    } else {
                        ValidPasswordActivity.launchForResult((Activity) getContext(), 2, 21);
                    }
                }
            });
        } else {
            mPaymentTypePcbi.setRightTextColor(getResources().getColor(R.color.paymentcenter_textColor));
            mPaymentTypePcbi.setRightText(BindCardUtil.getCardName(bindCard));
            mPaymentTypePcbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads mBindCard at click time rather than the bindCard
                    // argument, so a card selected later in onActivityResult is the one passed on.
                    if (mBindCard != null) {
                        PaymentTypeActivity.launchForResult(TradeInfoActivity.this, REQ_PAYMENT_TYPE, mBindCard.getPactNo());
                    }
                }
            });
        }
    }

    /**
     * 查询绑定卡资料.
     */
    private void loadBindCard(String partnerUserId) {
        /**
         * 取消请求.
         */
        if (mQueryBindCardsRequest != null) {
            mQueryBindCardsRequest.cancel();
            mQueryBindCardsRequest = null;
        }
        try {
            mQueryBindCardsRequest = QueryBindCardsRequest.create(partnerUserId, new Response.Listener<QueryBindCardsResponseModel>() {
                @Override
                public void onResponse(QueryBindCardsResponseModel queryBindCardsResponseModel) {
                    // A failed card query only logs; the payment item keeps whatever text and
                    // listener it had before.
                    if (queryBindCardsResponseModel == null
                            || !ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(queryBindCardsResponseModel.getResultCode())) {
                        log.w("查询银行卡失败:" + (queryBindCardsResponseModel == null ? "未知原因" : queryBindCardsResponseModel.getResultMessage()));
                        return;
                    }
                    /**
                     * 默认卡.
                     */
                    String defaultPactNo = queryBindCardsResponseModel.getDefaultPactNo();
                    //默认卡
                    AppContext.putRuntimeCache("r_bind_card_default", defaultPactNo);
                    /**
                     * 实名认证资料.
                     */
                    String realName = queryBindCardsResponseModel.getRealName();
                    // The identity fields are written to the runtime cache further down even when
                    // the card list is empty or they are null.
                    String mobileNo = queryBindCardsResponseModel.getMobileNo();
                    String certNo = queryBindCardsResponseModel.getCertNo();
                    //当前的银行卡置空
                    mBindCard = null;
                    /**
                     * 缓存银行卡.
                     */
                    if (queryBindCardsResponseModel.getCardList() != null && !queryBindCardsResponseModel.getCardList().isEmpty()) {
                        //放入缓存中
                        AppContext.putRuntimeCache("r_bind_cards", CacheManager.getBindCardListCache().getId(queryBindCardsResponseModel.getCardList()));
                        // The whole list is cached under r_bind_cards before the default card is
                        // picked, so the list is available even when no default is found.
                        CacheManager.getBindCardListCache().put(queryBindCardsResponseModel.getCardList());
                        //取得默认卡
                        mBindCard = BindCardUtil.getDefaultBindCard(queryBindCardsResponseModel.getDefaultPactNo(), queryBindCardsResponseModel.getCardList());
                        if (mBindCard != null) {
                            //存入
                            AppContext.putRuntimeCache("r_bind_card", CacheManager.getBindCardCache().getId(mBindCard));
                            CacheManager.getBindCardCache().put(mBindCard);
                        }
                    }
                    /**
                     * 暂存实名认证资料.
                     */
                    AppContext.putRuntimeCache("r_real_name", realName);
                    AppContext.putRuntimeCache("r_mobile", mobileNo);
                    AppContext.putRuntimeCache("r_cert_no", certNo);

                    /**
                     * 显示银行卡信息.
                     */
                    showBindCard(mBindCard, realName);
                }
            }, new DefaultErrorListener(this));
            /**
             * 开始事件.
             */
            mQueryBindCardsRequest.setOnRequestStartListener(new OnRequestStartListener() {

                @Override
                public void onRequestStart() {
                    // Card loading is shown only on the payment item, leaving the page-wide
                    // loading view to the other queries.
                    mPaymentTypePcbi.setLoading(true);
                }

            });
            /**
             * 结束事件.
             */
            mQueryBindCardsRequest.setOnRequestStopListener(new OnRequestStopListener() {

                @Override
                public void onRequestStop() {
                    mPaymentTypePcbi.setLoading(false);
                }

            });

            executeRequest(mQueryBindCardsRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
        }
    }

    /**
     * 查询商户配置
     */
    private void loadPartnerConfig() {
        /**
         * 取消请求.
         */
        if (mQueryPartnerConfigRequest != null) {
            mQueryPartnerConfigRequest.cancel();
            mQueryPartnerConfigRequest = null;
        }
        try {
            mQueryPartnerConfigRequest = QueryPartnerConfigRequest.create(new Response.Listener<QueryPartnerConfigResponseModel>() {
                @Override
                public void onResponse(QueryPartnerConfigResponseModel queryPartnerConfigResponseModel) {
                    // A missing or failed config closes the page, because onClick's amount limit
                    // check needs mPartnerConfig; while it is null that check is skipped.
                    if (queryPartnerConfigResponseModel == null ||
                            !ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(queryPartnerConfigResponseModel.getResultCode())) {
                        toast("读取商户配置失败!");
                        TradeInfoActivity.this.finish("读取商户配置失败");
                    } else {
                        mPartnerConfig = queryPartnerConfigResponseModel;
                        AppContext.putRuntimeCache("r_partner_config", CacheManager.getPartnerConfigCache().getId(queryPartnerConfigResponseModel));
                        CacheManager.getPartnerConfigCache().put(queryPartnerConfigResponseModel);
                    }
                }
            }, new DefaultErrorListener(this) {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    super.onErrorResponse(volleyError);
                    // A network error here closes the page with the same message used for a failed
                    // trade query.
                    TradeInfoActivity.this.finish("查询订单出错");
                }

            });
            /**
             * 结束事件.
             */
            mQueryPartnerConfigRequest.setOnRequestStopListener(new OnRequestStopListener() {

                @Override
                public void onRequestStop() {
                    // This stop listener is where the page-wide loading view shown by the trade
                    // query is hidden, whether or not the config query succeeded.
                    mLoadingRl.setVisibility(View.GONE);
                }

            });
            executeRequest(mQueryPartnerConfigRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
        }
    }

    /**
     * 加载用户账户信息
     */
    public void loadUserInfo(final String partnerUserId) {
        /**
         * 取消请求.
         */
        if (mQueryUserInfoRequest != null) {
            mQueryUserInfoRequest.cancel();
            mQueryUserInfoRequest = null;
        }
        try {
            mQueryUserInfoRequest = QueryUserInfoRequest.create(partnerUserId, new Response.Listener<QueryUserInfoResponseModel>() {
                @Override
                public void onResponse(QueryUserInfoResponseModel queryUserInfoResponseModel) {
                    if (queryUserInfoResponseModel != null && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(queryUserInfoResponseModel.getResultCode())) {
                        // The user id is copied onto the response from the final parameter before
                        // caching it; a failure is only logged and does not close the page.
                        queryUserInfoResponseModel.setPartnerUserId(partnerUserId);
                        AppContext.putRuntimeCache("r_user_info", CacheManager.getUserInfoCache().getId(queryUserInfoResponseModel));
                        CacheManager.getUserInfoCache().put(queryUserInfoResponseModel);
                    } else {
                        log.w("查询用户信息失败:" + (queryUserInfoResponseModel == null ? "未知原因" : queryUserInfoResponseModel.getResultMessage()));
                    }
                }
            }, new DefaultErrorListener(this));
            executeRequest(mQueryUserInfoRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
        }
    }

    @Override
    public void onClick(View v) {
        //点击确认付款按钮
        if (v.getId() == mOkBtn.getId()) {
            /**
             * 当订单金额超过商户配置的最大限额,禁止交易.
             */
            if (mTradeInfo != null && mPartnerConfig != null
                    && NumberUtil.compare(mTradeInfo.getTradeAmount(), mPartnerConfig.getSingleMaxAmount()) > 0) {
                toast("订单金额超过商户配置最大限额，请联系客服");
                finish("订单金额超过商户配置最大限额，请联系客服");
                return;
            }
            // With neither a card nor NFC chosen, only a toast is shown and the page stays open.
            if (mBindCard == null && !mUseNfcFlag) {
                toast("请添加一张银行卡");
            } else if (mUseNfcFlag) {
                //调用Nfc服务
                if (NfcUtil.checkNFCEnabled(getContext())) {
                    // If NFC is not enabled, nothing more happens here; each attempt passes the
                    // trade number and a new 20-character random string.
                    YijiNfcPlugin.startAuth(this, mTradeNo, StringUtil.genRandomString(20));
                }
            } else {
                //启动交易密码页面
                PaymentPasswordActivity.launchForResult(this, REQ_PASSWORD, null);
                //隐藏窗口
                getWindow().getDecorView().setVisibility(View.GONE);
            }
        }
    }
}
