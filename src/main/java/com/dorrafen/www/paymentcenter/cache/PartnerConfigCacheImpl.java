/*
 * Caches partner configuration responses per partner ID: getId returns that ID, so each partner
 * gets its own partner_config file and write timestamp, while reads take the ID from the caller.
 */
package com.dorrafen.www.paymentcenter.cache;

import android.content.Context;

import com.dorrafen.www.data.model.QueryPartnerConfigResponseModel;
import com.yj.www.frameworks.cache.FileManager;

/**
 * 商户配置缓存
 * 以商户ID维度缓存
 */
public class PartnerConfigCacheImpl extends BaseCacheImpl<QueryPartnerConfigResponseModel> implements PartnerConfigCache {

    private static final String cache_name = "partner_config";

    public PartnerConfigCacheImpl(final Context context, final FileManager fileManager) {
        super(cache_name, context, QueryPartnerConfigResponseModel.class, fileManager);
    }

    @Override
    public String getId(final QueryPartnerConfigResponseModel entity) {
        return entity.getPartnerId();
    }
}
