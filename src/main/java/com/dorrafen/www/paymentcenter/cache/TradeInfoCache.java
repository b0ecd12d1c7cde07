package com.dorrafen.www.paymentcenter.cache;

import com.dorrafen.www.data.model.TradeInfoResponseModel;

/**
 * 交易信息缓存
 * 以交易单号为维度缓存
 */
public interface TradeInfoCache extends EntityCache<TradeInfoResponseModel> {
}
