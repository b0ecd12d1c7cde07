/*
 * Builds the createTradeOrder call. createGoods and createSubTrade each produce one JSONObject,
 * describing a goods line or a seller profit share. create gathers these together with the order
 * fields into the request parameters. The overload with listeners wraps those parameters in a
 * request, attaches an AllKeysValidOnBeforeProcessResultListener keyed with the request's secret
 * key, and returns it. processResult maps the response text to a CreateTradeOrderResponseModel
 * with the inherited gson.
 */
package com.dorrafen.www.data.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.BaseOpenApiRequest;
import com.dorrafen.www.data.framework.request.chains.AllKeysValidOnBeforeProcessResultListener;
import com.dorrafen.www.data.model.CreateTradeOrderResponseModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建交易订单
 */
public class CreateTradeOrderRequest extends BaseOpenApiRequest<CreateTradeOrderResponseModel> {
    /**
     * 生成定义商品的请求参数
     * @param outId 商品外部 ID
     * @param name 商品名称
     * @param memo 备注
     * @param price 单价
     * @param quantity 数量
     * @param otherFee 其他费用
     * @param unit 单位
     * @param detailUrl 商品详情页
     * @param referUrl 商品参考页
     * @param category 商品类型
     * @return
     * @throws RequestNetworkException
     */
    public static JSONObject createGoods(
            String outId,
            String name,
            String memo,
            String price,
            int quantity,
            String otherFee,
            String unit,
            String detailUrl,
            String referUrl,
            String category
    ) throws RequestNetworkException {
        try {
            // All ten keys are put unconditionally, so a null string argument makes put drop that
            // key. quantity is always written as a JSON number.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("outId", outId);
            jsonObject.put("name", name);
            jsonObject.put("memo", memo);
            jsonObject.put("price", price);
            jsonObject.put("quantity", quantity);
            jsonObject.put("otherFee", otherFee);
            jsonObject.put("unit", unit);
            jsonObject.put("detailUrl", detailUrl);
            jsonObject.put("referUrl", referUrl);
            jsonObject.put("category", category);

            return jsonObject;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }

    /**
     * 生成卖家收益的请求参数
     * @param payerUserId 付款用户 id
     * @param payeeUserId 收款用户 id
     * @param profitAmount 金额
     * @param profitMemo 对账备注
     * @return
     * @throws RequestNetworkException
     */
    public static JSONObject createSubTrade(
            String payerUserId,
            String payeeUserId,
            float profitAmount,
            String profitMemo
    ) throws RequestNetworkException{
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payerUserId", payerUserId);
            jsonObject.put("payeeUserId", payeeUserId);
            // Going through Float.toString keeps the float's shortest decimal form. 0.1f becomes
            // the double 0.1, while direct widening would give 0.10000000149011612. A NaN or
            // infinite amount makes put throw, which surfaces as RequestNetworkException.
            jsonObject.put("profitAmount", Double.parseDouble(Float.toString(profitAmount)));
            jsonObject.put("profitMemo", profitMemo);

            return jsonObject;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }

    /**
     * 生成创建交易订单请求参数
     * @param tradeName 交易名称
     * @param sellerUserId 卖家用户 ID
     * @param partnerUserId 合作伙伴用户Id
     * @param tradeAmount 交易金额
     * @param currency 币种
     * @param tradeMemo 对账备注
     * @param kjTrade 是否快捷交易
     * @param requestType 请求类型
     * @param incidentalFee 附加费用
     * @param orderType 订单类型
     * @param buyerUserId 买家用户 ID
     * @param goods 商品详情
     * @param subTrade 卖家多个收益
     * @return
     * @throws RequestNetworkException
     */
    public static JSONObject create(
            String tradeName,
            String sellerUserId,
            String partnerUserId,
            String tradeAmount,
            String currency,
            String tradeMemo,
            String kjTrade,
            String requestType,
            String incidentalFee,
            String orderType,
            String buyerUserId,
            JSONObject[] goods,
            JSONObject... subTrade
    ) throws RequestNetworkException {
        try {
            JSONObject jsonObject = new JSONObject();
            // The service name, tradeName, sellerUserId, tradeAmount and currency are always put.
            // The other fields are added only when TextUtils.isEmpty is false, so both null and ""
            // leave them out.
            jsonObject.put("service", "createTradeOrder");
            jsonObject.put("tradeName", tradeName);
            jsonObject.put("sellerUserId", sellerUserId);
            if(!TextUtils.isEmpty(partnerUserId)) {
                jsonObject.put("partnerUserId", partnerUserId);
            }
            jsonObject.put("tradeAmount", tradeAmount);
            jsonObject.put("currency", currency);
            if(!TextUtils.isEmpty(tradeMemo)) {
                jsonObject.put("tradeMemo", tradeMemo);
            }
            if(!TextUtils.isEmpty(kjTrade)) {
                jsonObject.put("kjTrade", kjTrade);
            }
            if(!TextUtils.isEmpty(requestType)) {
                jsonObject.put("requestType", requestType);
            }
            if(!TextUtils.isEmpty(incidentalFee)) {
                jsonObject.put("incidentalFee", incidentalFee);
            }
            if(!TextUtils.isEmpty(orderType)) {
                jsonObject.put("orderType", orderType);
            }
            if(!TextUtils.isEmpty(buyerUserId)) {
                jsonObject.put("buyerUserId", buyerUserId);
            }
            // A null or empty goods array leaves the goods key out entirely.
            if(goods != null && goods.length > 0)
            {
                JSONArray ja = new JSONArray();
                for(JSONObject g : goods)
                {
                    ja.put(g);
                }
                // The list is stored as a string holding JSON text such as [{"outId":"A1",...}],
                // not as a nested JSON array.
                jsonObject.put("goods", ja.toString());
            }
            // subTrade is handled the same way. A call with no trailing varargs passes an empty
            // array, so the key is omitted.
            if(subTrade != null && subTrade.length > 0)
            {
                JSONArray ja = new JSONArray();
                for(JSONObject st : subTrade)
                {
                    ja.put(st);
                }
                jsonObject.put("subTrade", ja.toString());
            }
            return jsonObject;
        } catch (Exception e) {
            throw new RequestNetworkException(e);
        }
    }

    /**
     * 创建交易订单
     */
    public static CreateTradeOrderRequest create(
            String tradeName,
            String sellerUserId,
            String partnerUserId,
            String tradeAmount,
            String currency,
            String tradeMemo,
            String kjTrade,
            String requestType,
            String incidentalFee,
            String orderType,
            String buyerUserId,
            JSONObject[] goods,
            JSONObject[] subTrade,
            Response.Listener<CreateTradeOrderResponseModel> listener,
            Response.ErrorListener errorListener
    ) throws RequestNetworkException
    {
        try {
            // The JSONObject[] binds directly to the varargs parameter, so a null subTrade array
            // reaches the null check instead of becoming a one-element array.
            JSONObject params = create(
                    tradeName,
                    sellerUserId,
                    partnerUserId,
                    tradeAmount,
                    currency,
                    tradeMemo,
                    kjTrade,
                    requestType,
                    incidentalFee,
                    orderType,
                    buyerUserId,
                    goods,
                    subTrade);
            CreateTradeOrderRequest request = new CreateTradeOrderRequest(params, listener, errorListener);
            // The secret key is read from the finished request, so the listener can only be added
            // after construction. A failed signature check throws ValidKeyException.
            request.addOnBeforeProcessResultListener(new AllKeysValidOnBeforeProcessResultListener(request.getSecretKey()));
            return request;
        } catch (Exception e) {
            // Errors thrown as RequestNetworkException by create or the constructor are wrapped
            // again here.
            throw new RequestNetworkException(e);
        }
    }

    /**
     * 创建实例
     *
     * @param requestParams
     * @param listener
     * @param errorListener
     */
    public CreateTradeOrderRequest(JSONObject requestParams, Response.Listener<CreateTradeOrderResponseModel> listener, Response.ErrorListener errorListener) throws RequestNetworkException {
        super(requestParams, listener, errorListener);
    }

    @Override
    protected CreateTradeOrderResponseModel processResult(String jsonStr) {
        return gson.fromJson(jsonStr, CreateTradeOrderResponseModel.class);
    }
}
