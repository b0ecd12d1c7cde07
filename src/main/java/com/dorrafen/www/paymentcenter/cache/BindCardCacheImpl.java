/*
 * Caches single BindCard objects as JSON files named bind_card followed by the card's pact number,
 * which getId supplies for both the file name and the timestamp key.
 */
package com.dorrafen.www.paymentcenter.cache;

import android.content.Context;

import com.dorrafen.www.data.model.BindCard;
import com.yj.www.frameworks.cache.FileManager;

public class BindCardCacheImpl extends BaseCacheImpl<BindCard> implements BindCardCache {

    private static final String cache_name = "bind_card";

    public BindCardCacheImpl(final Context context, final FileManager fileManager) {
        super(cache_name, context, BindCard.class, fileManager);
    }

    @Override
    public String getId(final BindCard entity) {
        return entity.getPactNo();
    }
}
