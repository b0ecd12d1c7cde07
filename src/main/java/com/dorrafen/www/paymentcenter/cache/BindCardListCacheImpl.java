/*
 * Caches a whole list of bound cards, using a Gson TypeToken so that the generic element type
 * survives deserialization.
 */
package com.dorrafen.www.paymentcenter.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.www.data.model.BindCard;
import com.yj.www.frameworks.cache.FileManager;

import java.util.List;

/**
 * 用户绑卡列表缓存
 */
public class BindCardListCacheImpl extends BaseCacheImpl<List<BindCard>> implements BindCardListCache {

    private static final String cache_name = "bind_card_list";

    public BindCardListCacheImpl(final Context context, final FileManager fileManager) {
        super(cache_name, context, new TypeToken<List<BindCard>>() {
        }.getType(), fileManager);
    }

    @Override
    public String getId(final List<BindCard> entity) {
        // An empty ID means every list shares one file, bind_card_list, and one timestamp key,
        // bind_card_list__last_cache_update.
        return "";
    }
}
