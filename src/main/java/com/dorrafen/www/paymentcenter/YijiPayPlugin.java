/*
 * Gives a host app three static entry points: a bind-card flow, a pay flow and trade order
 * creation. The two start calls first clear the runtime cache and CacheManager, so state from an
 * earlier flow is not reused. startBindCard queries the user's bound cards, stores the reply in
 * the runtime cache and the card cache, then opens card-number entry or the card list. startPay
 * opens the trade screen without a request of its own, and createTradeOrder checks the order,
 * turns goods and sub-trades into JSON and reports through OnCreateTradeOrderListener. Both
 * requests are queued in RequestManager under this class.
 */
package com.dorrafen.www.paymentcenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.model.CreateTradeOrderResponseModel;
import com.dorrafen.www.data.model.QueryBindCardsResponseModel;
import com.dorrafen.www.data.request.CreateTradeOrderRequest;
import com.dorrafen.www.data.request.QueryBindCardsRequest;
import com.dorrafen.www.paymentcenter.bindcard.activity.InputCardNoActivity;
import com.dorrafen.www.paymentcenter.bindcard.activity.MyBankCardListActivity;
import com.dorrafen.www.paymentcenter.cache.CacheManager;
import com.dorrafen.www.paymentcenter.model.CreateTradeInfo;
import com.dorrafen.www.paymentcenter.model.Goods;
import com.dorrafen.www.paymentcenter.model.SubTrade;
import com.dorrafen.www.paymentcenter.payment.activity.TradeInfoActivity;
import com.yj.www.frameworks.network.OnRequestStartListener;
import com.yj.www.frameworks.network.OnRequestStopListener;
import com.yj.www.frameworks.network.RequestManager;
import com.yj.www.frameworks.tools.ToastUtil;

import org.json.JSONObject;

public class YijiPayPlugin {

    /**
     * These result codes are offered to callers; this class itself neither returns nor reads any
     * of them.
     */
    public static final int RESULT_PAY_SUCCESS = 200;
    public static final int RESULT_PAYING = 201;
    public static final int RESULT_PAY_FAILURE = 400;
    public static final int RESULT_PAY_CANCEL = 300;
    public static final int RESULT_PAY_EXCEPTION = 401;

    /**
     * Only the latest bind-card query is kept. The field is cleared when that query stops or when
     * a new startBindCard cancels it.
     */
    private static QueryBindCardsRequest mQueryBindCardsRequest;

    public static void startBindCard(Context context, final String partnerUserId) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("missing parameter");
        }
        AppContext.clearAllRuntimeCache();
        CacheManager.evictAll();
        // A query still in flight is cancelled, so an older reply cannot open a screen after a
        // newer call, and the new request then takes its place.
        if (mQueryBindCardsRequest != null) {
            mQueryBindCardsRequest.cancel();
            mQueryBindCardsRequest = null;
        }

        // The dialog is created here but shown by the start listener and dismissed by the stop
        // listener, so it is visible only while the query runs.
        final LoadingDialog.Builder b = new LoadingDialog.Builder(context);
        b.setTitle("易极付");
        b.setMessage("正在加载...");
        final LoadingDialog loadingDialog = b.create();

        mQueryBindCardsRequest = QueryBindCardsRequest.create(partnerUserId,
                new Response.Listener<QueryBindCardsResponseModel>() {
                    @Override
                    public void onResponse(QueryBindCardsResponseModel queryBindCardsResponseModel) {
                        // A reply counts only if it is non-null and its result code equals the
                        // EXECUTE_SUCCESS name; otherwise a failure toast is shown and nothing is
                        // cached.
                        if (queryBindCardsResponseModel != null
                                && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(
                                        queryBindCardsResponseModel.getResultCode())) {
                            AppContext.putRuntimeCache("r_partner_user_id", partnerUserId);
                            // The card cache derives an id from the card list, and that id goes
                            // into the runtime cache before the list itself is stored in the card
                            // cache.
                            AppContext.putRuntimeCache(
                                    "r_bind_cards",
                                    CacheManager.getBindCardListCache().getId(
                                            queryBindCardsResponseModel.getCardList()));
                            CacheManager.getBindCardListCache().put(
                                    queryBindCardsResponseModel.getCardList());
                            AppContext.putRuntimeCache("r_bind_card_default",
                                    queryBindCardsResponseModel.getDefaultPactNo());
                            String realName = queryBindCardsResponseModel.getRealName();
                            String mobile = queryBindCardsResponseModel.getMobileNo();
                            String certNo = queryBindCardsResponseModel.getCertNo();
                            // With no real name and no cards (a null or empty list), card-number
                            // entry opens for a result, and the cast then needs the context to be
                            // an Activity. Otherwise name, mobile and cert number are cached and
                            // the card list opens; for example, a blank name with one card still
                            // leads to the list.
                            if (TextUtils.isEmpty(realName)
                                    && (queryBindCardsResponseModel.getCardList() == null || queryBindCardsResponseModel
                                            .getCardList().isEmpty())) {
                                InputCardNoActivity.launchForResult((Activity) context, 1, true, 21);
                            } else {
                                AppContext.putRuntimeCache("r_real_name", realName);
                                AppContext.putRuntimeCache("r_mobile", mobile);
                                AppContext.putRuntimeCache("r_cert_no", certNo);
                                MyBankCardListActivity.launch(context,  partnerUserId);
                            }
                        } else {
                            ToastUtil.showShort("读取银行卡列表失败，请重试！");
                        }
                    }
                }, new DefaultErrorListener(context));
        mQueryBindCardsRequest.setOnRequestStartListener(new OnRequestStartListener() {
            @Override
            public void onRequestStart() {
                loadingDialog.show();
            }
        });
        // 请求结束
        mQueryBindCardsRequest.setOnRequestStopListener(new OnRequestStopListener() {
            @Override
            public void onRequestStop() {
                // Dismissing the dialog and clearing the field on stop means the next
                // startBindCard finds nothing to cancel.
                loadingDialog.dismiss();
                mQueryBindCardsRequest = null;
            }
        });
        // Queuing returns at once, and the reply and the start and stop events arrive later
        // through the listeners set above.
        RequestManager.addRequest(mQueryBindCardsRequest, YijiPayPlugin.class);
    }

    /**
     * No request is made here: after its checks and cache clearing, it starts the trade screen for
     * a result with the caller's request code and the given trade number.
     */
    public static void startPay(Activity context, String tradeNo, int requestCode) throws Exception {
        if (context == null || TextUtils.isEmpty(tradeNo)) {
            throw new IllegalArgumentException("missing parameter");
        }
        AppContext.clearAllRuntimeCache();
        CacheManager.evictAll();
        TradeInfoActivity.launchForResult(context,  tradeNo, requestCode);
    }

    public static void createTradeOrder(CreateTradeInfo tradeInfo,
                                        final OnCreateTradeOrderListener onCreateTradeOrderListener)
            throws Exception {
        // Every check runs before anything is built or sent, and the first failing one throws an
        // IllegalArgumentException naming the field, so an incomplete order is never queued.
        if (tradeInfo == null) {
            throw new IllegalArgumentException("missing tradeInfo");
        }

        if (TextUtils.isEmpty(tradeInfo.getTradeName())) {
            throw new IllegalArgumentException("missing tradeName");
        }

        if (TextUtils.isEmpty(tradeInfo.getSellerUserId())) {
            throw new IllegalArgumentException("missing sellerUserId");
        }

        // Order type "2" needs a buyer user id, and any other or empty type needs a partner user
        // id instead. For example, type "1" without a partner id throws, while type "2" with only
        // a buyer id passes.
        if (TextUtils.isEmpty(tradeInfo.getOrderType())
                || !"2".equals(tradeInfo.getOrderType())) {
            if (TextUtils.isEmpty(tradeInfo.getPartnerUserId())) {
                throw new IllegalArgumentException("missing partnerUserId");
            }
        } else {
            if (TextUtils.isEmpty(tradeInfo.getOrderType())) {
                throw new IllegalArgumentException("missing orderType");
            }
            if (TextUtils.isEmpty(tradeInfo.getBuyerUserId())) {
                throw new IllegalArgumentException("missing buyerUserId");
            }
        }

        // The amount is only checked for being non-empty, not for its number format.
        if (TextUtils.isEmpty(tradeInfo.getTradeAmount())) {
            throw new IllegalArgumentException("illegal tradeAmount");
        }
        if (tradeInfo.getGoods() == null || tradeInfo.getGoods().size() == 0) {
            throw new IllegalArgumentException("missing goods");
        }
        // Each goods entry must be non-null, have an outId and have every text field non-empty.
        // Later messages carry the outId, so entry A1 without a price throws "missing
        // goods[A1]->price".
        for (Goods goods : tradeInfo.getGoods()) {
            if (goods == null) {
                throw new IllegalArgumentException("missing goods");
            }
            if (TextUtils.isEmpty(goods.getOutId())) {
                throw new IllegalArgumentException("missing goods->outId");
            }
            String outId = goods.getOutId();
            if (TextUtils.isEmpty(goods.getName())) {
                throw new IllegalArgumentException(String.format("missing goods[%s]->name", outId));
            }
            if (TextUtils.isEmpty(goods.getMemo())) {
                throw new IllegalArgumentException(String.format("missing goods[%s]->memo", outId));
            }
            if (TextUtils.isEmpty(goods.getPrice())) {
                throw new IllegalArgumentException(String.format("missing goods[%s]->price", outId));
            }
            if (TextUtils.isEmpty(goods.getOtherFee())) {
                throw new IllegalArgumentException(String.format("missing goods[%s]->otherFee",
                        outId));
            }
            if (TextUtils.isEmpty(goods.getUnit())) {
                throw new IllegalArgumentException(String.format("missing goods[%s]->unit", outId));
            }
            if (TextUtils.isEmpty(goods.getDetailUrl())) {
                throw new IllegalArgumentException(String.format("missing goods[%s]->detailUrl",
                        outId));
            }
            if (TextUtils.isEmpty(goods.getReferUrl())) {
                throw new IllegalArgumentException(String.format("missing goods[%s]->referUrl",
                        outId));
            }
            if (TextUtils.isEmpty(goods.getCategory())) {
                throw new IllegalArgumentException(String.format("missing goods[%s]->category",
                        outId));
            }
            // Quantity must lie from 1 to one less than Integer.MAX_VALUE, so zero or a negative
            // count throws.
            if (goods.getQuantity() <= 0 || goods.getQuantity() >= Integer.MAX_VALUE) {
                throw new IllegalArgumentException("illegal quantity");
            }
        }
        // Sub-trades are optional, and a null or empty list skips this block. Each listed entry
        // needs both user ids and a profit amount above zero and below Float.MAX_VALUE; the profit
        // memo is not checked.
        if (tradeInfo.getSubTrade() != null && tradeInfo.getSubTrade().size() > 0) {
            for (SubTrade subTrade : tradeInfo.getSubTrade()) {
                if (subTrade == null) {
                    throw new IllegalArgumentException("missing subTrade");
                }
                if (TextUtils.isEmpty(subTrade.getPayeeUserId())) {
                    throw new IllegalArgumentException("missing subTrade->payeeUserId");
                }
                String payeeUserId = subTrade.getPayeeUserId();
                if (TextUtils.isEmpty(subTrade.getPayerUserId())) {
                    throw new IllegalArgumentException(String.format(
                            "missing subTrade[%s]->payerUserId", payeeUserId));
                }
                if (subTrade.getProfitAmount() <= 0
                        || subTrade.getProfitAmount() >= Float.MAX_VALUE) {
                    throw new IllegalArgumentException("illegal profitAmount");
                }
            }
        }
        // The goods array is sized to the list and i fills it in iteration order, so the JSON
        // keeps the caller's goods order.
        int i = 0;
        JSONObject[] goodsArray = new JSONObject[tradeInfo.getGoods().size()];
        for (Goods goods : tradeInfo.getGoods()) {
            goodsArray[i++] = CreateTradeOrderRequest.createGoods(goods.getOutId(),
                    goods.getName(), goods.getMemo(), goods.getPrice(), goods.getQuantity(),
                    goods.getOtherFee(), goods.getUnit(), goods.getDetailUrl(),
                    goods.getReferUrl(), goods.getCategory());
        }
        // With no sub-trades the array stays null rather than empty and is passed to the request
        // as null.
        JSONObject[] subTradeArray = null;
        if (tradeInfo.getSubTrade() != null && tradeInfo.getSubTrade().size() > 0) {
            i = 0;
            subTradeArray = new JSONObject[tradeInfo.getSubTrade().size()];
            for (SubTrade subTrade : tradeInfo.getSubTrade()) {
                subTradeArray[i++] = CreateTradeOrderRequest.createSubTrade(
                        subTrade.getPayerUserId(), subTrade.getPayeeUserId(),
                        subTrade.getProfitAmount(), subTrade.getProfitMemo());
            }
        }
        // Currency, memo, kjTrade, request type and incidental fee go into the request without any
        // checks.
        CreateTradeOrderRequest request = CreateTradeOrderRequest.create(tradeInfo.getTradeName(),
                tradeInfo.getSellerUserId(), tradeInfo.getPartnerUserId(),
                tradeInfo.getTradeAmount(), tradeInfo.getCurrency(), tradeInfo.getTradeMemo(),
                tradeInfo.getKjTrade(), tradeInfo.getRequestType(), tradeInfo.getIncidentalFee(),
                tradeInfo.getOrderType(), tradeInfo.getBuyerUserId(), goodsArray, subTradeArray,
                new Response.Listener<CreateTradeOrderResponseModel>() {
                    @Override
                    public void onResponse(CreateTradeOrderResponseModel response) {
                        // A null listener is allowed, and replies and errors are then dropped.
                        if (onCreateTradeOrderListener != null) {
                            // A reply without the success code becomes a VolleyError, so onError
                            // covers both network failures and rejected orders, while onSuccess
                            // receives only the trade number.
                            if (response != null
                                    && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(
                                            response.getResultCode())) {
                                onCreateTradeOrderListener.onSuccess(response.getTradeNo());
                            } else {
                                onCreateTradeOrderListener.onError(new VolleyError(
                                        "create trade order failed"));
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (onCreateTradeOrderListener != null) {
                            onCreateTradeOrderListener.onError(error);
                        }
                    }
                });
        // Start and stop are forwarded unchanged, so a caller can bracket the request the way
        // startBindCard does with its dialog.
        request.setOnRequestStartListener(new OnRequestStartListener() {
            @Override
            public void onRequestStart() {
                if (onCreateTradeOrderListener != null) {
                    onCreateTradeOrderListener.onStart();
                }
            }
        });
        request.setOnRequestStopListener(new OnRequestStopListener() {
            @Override
            public void onRequestStop() {
                if (onCreateTradeOrderListener != null) {
                    onCreateTradeOrderListener.onStop();
                }
            }
        });
        RequestManager.addRequest(request, YijiPayPlugin.class);
    }

    /**
     * onStart and onStop bracket a createTradeOrder request, and each reply leads to either
     * onError or onSuccess.
     */
    public static interface OnCreateTradeOrderListener {

        void onStart();

        void onStop();

        void onError(VolleyError error);

        void onSuccess(String tradeNo);
    }
}
