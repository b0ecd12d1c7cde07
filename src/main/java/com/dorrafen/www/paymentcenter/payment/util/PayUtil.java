/*
 * Submits a payment request, then polls the trade status until it settles, reporting progress
 * through optional listener callbacks. pay() sends the request. On a success result code it
 * records the trade number, clears the cached trade info and the counter, and starts
 * loadTradeInfoAfterPay(). Each finished query bumps the counter and reports the latest trade
 * info. It then either schedules another query two seconds later through MyHandler, or ends with a
 * success or failure callback followed by the stop callback. Starting either request cancels a
 * pending one of the same kind.
 */
package com.dorrafen.www.paymentcenter.payment.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.model.TradeInfoResponseModel;
import com.dorrafen.www.data.request.PayRequest;
import com.dorrafen.www.data.request.QueryTradeInfoRequest;
import com.dorrafen.www.paymentcenter.model.TradeStatusEnum;
import com.yj.www.frameworks.network.OnRequestStartListener;
import com.yj.www.frameworks.network.OnRequestStopListener;
import com.yj.www.frameworks.network.RequestManager;
import com.yj.www.frameworks.tools.LogUtil;

import java.lang.ref.WeakReference;

public class PayUtil {
    private static final LogUtil log = new LogUtil(PayUtil.class);
    /**
     * Cap on finished queries that still see WAIT_DEDUCT_NOTIFY; once reached, polling ends with a
     * success callback carrying a fixed in-progress message.
     */
    private final int maxRetryCount;

    /**
     * The activity is handed to each DefaultErrorListener created for the two requests.
     */
    public PayUtil(Activity context, int maxRetryCount) {
        this.mContext = context;
        this.maxRetryCount = maxRetryCount;
    }

    public interface OnPayStartListener {
        void onPayStart();
    }

    public interface OnPayStopListener {
        void onPayStop();
    }

    public interface OnPayFailureListener {
        void onPayFailure(String message);
    }

    public interface OnPaySuccessListener {
        void onPaySuccess(String message);
    }

    public interface OnPayingListener {
        void onPaying(TradeInfoResponseModel tradeInfo);
    }

    private Activity mContext;
    /**
     * Counts finished status queries for the current trade.
     */
    private int mReloadTimes = 0;

    private OnPayStartListener onPayStartListener;
    private OnPayStopListener onPayStopListener;
    private OnPayFailureListener onPayFailureListener;
    private OnPaySuccessListener onPaySuccessListener;
    private OnPayingListener onPayingListener;

    public void setOnPayStartListener(OnPayStartListener onPayStartListener) {
        this.onPayStartListener = onPayStartListener;
    }

    public void setOnPayStopListener(OnPayStopListener onPayStopListener) {
        this.onPayStopListener = onPayStopListener;
    }

    public void setOnPayFailureListener(OnPayFailureListener onPayFailureListener) {
        this.onPayFailureListener = onPayFailureListener;
    }

    public void setOnPaySuccessListener(OnPaySuccessListener onPaySuccessListener) {
        this.onPaySuccessListener = onPaySuccessListener;
    }

    public void setOnPayingListener(OnPayingListener onPayingListener) {
        this.onPayingListener = onPayingListener;
    }

    /**
     * Kept so a repeated pay() can cancel the request still in flight before sending a new one.
     */
    private PayRequest mPayRequest;
    public void pay(String pactNo, final String tradeNo, String bankAccountNo, String payPassword, String verifyCode, String cvv2, String validDate){
        if(mPayRequest != null){
            mPayRequest.cancel();
            mPayRequest = null;
        }

        try {
            // The flag passed after validDate is true exactly when bankAccountNo is non-empty.
            mPayRequest = PayRequest.create(pactNo, tradeNo, bankAccountNo, payPassword, verifyCode, cvv2, validDate,
                    !TextUtils.isEmpty(bankAccountNo),
                new Response.Listener<BaseResponseModel>() {
                    @Override
                    public void onResponse(BaseResponseModel response) {
                        String errorMessage = null;
                        // A null response or any result code other than EXECUTE_SUCCESS makes the
                        // payment fail; the message comes from the response, or is fixed when
                        // there is none.
                        if (response == null) {
                            errorMessage = "订单异常，请重试";
                        } else {
                            if (!ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(response.getResultCode())) {
                                errorMessage = response.getResultMessage();
                            }
                        }

                        // On failure the stop callback ends the flow here; on success it is
                        // deferred until polling reaches a final state.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            if (onPayFailureListener != null) {
                                onPayFailureListener.onPayFailure(errorMessage);
                            }
                            if (onPayStopListener != null) {
                                onPayStopListener.onPayStop();
                            }
                        } else {
                            // Shared polling state is reset so retries and cached trade info from
                            // an earlier payment do not leak into this one.
                            mTradeNo = tradeNo;
                            mTradeInfo = null;
                            mReloadTimes = 0;
                            loadTradeInfoAfterPay();
                        }
                    }
                }, new DefaultErrorListener(mContext) {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Keeps DefaultErrorListener's handling, then ends the flow with the stop
                    // callback only; no failure callback is sent for transport errors.
                    super.onErrorResponse(error);

                    if (onPayStopListener != null) {
                        onPayStopListener.onPayStop();
                    }
                }
            });
            // The start callback fires when the request actually starts, not when pay() is called.
            mPayRequest.setOnRequestStartListener(new OnRequestStartListener() {
                @Override
                public void onRequestStart() {
                    if(onPayStartListener != null){
                        onPayStartListener.onPayStart();
                    }
                }
            });
            RequestManager.addRequest(mPayRequest, getClass());
        } catch (RequestNetworkException e) {
            // If the request cannot be created, the error is only logged and no listener is
            // called.
            log.w(e);
        }
    }

    private QueryTradeInfoRequest mQueryTradeInfoRequest;
    private String mTradeNo;
    private TradeInfoResponseModel mTradeInfo;
    /**
     * A static handler holding PayUtil weakly, so delayed poll messages do not keep this object
     * alive.
     */
    private PayUtil.MyHandler myHandler = new PayUtil.MyHandler(this);
    /**
     * Runs one status query for mTradeNo; its stop listener decides whether to poll again or
     * finish.
     */
    private void loadTradeInfoAfterPay() {
        if (mQueryTradeInfoRequest != null) {
            mQueryTradeInfoRequest.cancel();
            mQueryTradeInfoRequest = null;
        }

        try {
            mQueryTradeInfoRequest = QueryTradeInfoRequest.create(mTradeNo,
                new Response.Listener<TradeInfoResponseModel>() {
                    @Override
                    public void onResponse(TradeInfoResponseModel response) {
                        // Only a successful response replaces mTradeInfo, so a failed query leaves
                        // the previous trade info in place.
                        if (response != null && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(response.getResultCode())) {
                            mTradeInfo = response;
                        } else {
                            log.w("查询订单状态失败");
                        }
                    }
                },
                new DefaultErrorListener(mContext) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged; the stop listener still runs and drives the
                        // retry.
                        log.w(error);
                    }
                });
            // Runs after either a response or an error, so every query advances the counter
            // exactly once.
            mQueryTradeInfoRequest.setOnRequestStopListener(new OnRequestStopListener() {
                @Override
                public void onRequestStop() {
                    mReloadTimes++;
                    // Each query that has trade info reports it, including intermediate waiting
                    // states.
                    if(onPayingListener != null && mTradeInfo != null){
                        onPayingListener.onPaying(mTradeInfo);
                    }

                    // 尚未查到订单或仍在等待扣款通知时，延时重新查询
                    if(mTradeInfo == null || "WAIT_DEDUCT_NOTIFY".equals(mTradeInfo.getTradeStatus())){
                        // The cap applies only once trade info exists. With maxRetryCount 3 and
                        // the status staying WAIT_DEDUCT_NOTIFY, queries 1 and 2 reschedule, and
                        // query 3 (count 3) reports success. While no trade info has arrived, it
                        // keeps rescheduling.
                        if(mTradeInfo != null && mReloadTimes >= maxRetryCount){
                            if(onPaySuccessListener != null){
                                onPaySuccessListener.onPaySuccess("交易处理中");
                            }
                        } else {
                            // The message targets myHandler, whose handleMessage starts the next
                            // query after 2000 ms.
                            Message msg = Message.obtain(myHandler);
                            myHandler.sendMessageDelayed(msg, 2000);
                        }
                    } else {
                        try {
                            // An unknown status name makes valueOf throw, which the catch turns
                            // into a failure with a fixed message.
                            TradeStatusEnum status = TradeStatusEnum.valueOf(mTradeInfo.getTradeStatus());
                            if (status == null) {
                                throw new IllegalStateException();
                            }

                            // TRADE_CLOSED and TRADE_FINISHED count as success; every other known
                            // final status is reported as failure with the enum's message.
                            if (TradeStatusEnum.TRADE_CLOSED == status || TradeStatusEnum.TRADE_FINISHED == status) {
                                if (onPaySuccessListener != null) {
                                    onPaySuccessListener.onPaySuccess(status.getMessage());
                                }
                            } else {
                                if (onPayFailureListener != null) {
                                    onPayFailureListener.onPayFailure(status.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            if (onPayFailureListener != null) {
                                onPayFailureListener.onPayFailure("未知原因");
                            }
                        } finally {
                            // The stop callback follows each final outcome, whether success,
                            // failure or exception.
                            if (onPayStopListener != null) {
                                onPayStopListener.onPayStop();
                            }
                        }
                    }
                }
            });
            RequestManager.addRequest(mQueryTradeInfoRequest, getClass());
        } catch (RequestNetworkException e) {
            log.w(e);
        }
    }

    private static class MyHandler extends Handler {
        private final WeakReference<PayUtil> payUtilWeakReference;
        public MyHandler(PayUtil payUtil) {
            this.payUtilWeakReference = new WeakReference<PayUtil>(payUtil);
        }

        @Override
        public void handleMessage(Message msg) {
            // If PayUtil has already been collected, the message is dropped and polling stops.
            if (payUtilWeakReference.get() != null) {
                payUtilWeakReference.get().loadTradeInfoAfterPay();
            }
        }
    }
}
