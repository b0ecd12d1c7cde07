/*
 * Caches bind-card user info per pact number: getId returns the pact number, so each record lands
 * in a file named bind_card_user_info plus that number, with its own write timestamp.
 */
package com.dorrafen.www.paymentcenter.cache;

import android.content.Context;

import com.dorrafen.www.paymentcenter.model.BindCardUserInfo;
import com.yj.www.frameworks.cache.FileManager;

/**
 * 绑卡流程中的用户信息缓存
 * 以协议号为维度缓存
 */
public class BindCardUserInfoCacheImpl extends BaseCacheImpl<BindCardUserInfo> implements BindCardUserInfoCache {

    private static final String cache_name = "bind_card_user_info";

    public BindCardUserInfoCacheImpl(final Context context, final FileManager fileManager) {
        super(cache_name, context, BindCardUserInfo.class, fileManager);
    }

    @Override
    public String getId(final BindCardUserInfo entity) {
        return entity.getPactNo();
    }

}
