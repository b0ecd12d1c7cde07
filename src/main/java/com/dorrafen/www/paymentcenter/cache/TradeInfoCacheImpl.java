/*
 * Caches trade info responses per trade number: getId returns the trade number, so each trade has
 * its own trade_info file and timestamp, and get expects that same number.
 */
package com.dorrafen.www.paymentcenter.cache;

import android.content.Context;

import com.dorrafen.www.data.model.TradeInfoResponseModel;
import com.yj.www.frameworks.cache.FileManager;

/**
 * 交易信息缓存
 * 以交易单号为维度缓存
 */
public class TradeInfoCacheImpl extends BaseCacheImpl<TradeInfoResponseModel> implements TradeInfoCache {

    private static final String cache_name = "trade_info";

    public TradeInfoCacheImpl(final Context context, final FileManager fileManager) {
        super(cache_name, context, TradeInfoResponseModel.class, fileManager);
    }

    @Override
    public String getId(final TradeInfoResponseModel entity) {
        return entity.getTradeNo();
    }
}
