/*
 * Caches user info responses per partner user ID: getId returns that ID, giving each user a
 * separate user_info file and timestamp, so readers must pass the same ID to get.
 */
package com.dorrafen.www.paymentcenter.cache;

import android.content.Context;

import com.dorrafen.www.data.model.QueryUserInfoResponseModel;
import com.yj.www.frameworks.cache.FileManager;

/**
 * 用户信息缓存
 * 以商户用户ID维度缓存
 */
public class UserInfoCacheImpl extends BaseCacheImpl<QueryUserInfoResponseModel> implements UserInfoCache {

    private static final String cache_name = "user_info";

    public UserInfoCacheImpl(final Context context, final FileManager fileManager) {
        super(cache_name, context, QueryUserInfoResponseModel.class, fileManager);
    }

    @Override
    public String getId(final QueryUserInfoResponseModel entity) {
        return entity.getPartnerUserId();
    }

}
