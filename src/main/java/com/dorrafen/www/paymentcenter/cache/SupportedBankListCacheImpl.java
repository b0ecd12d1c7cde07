/*
 * Caches the supported bank list as one JSON array, with a TypeToken carrying the List of
 * SupportedBank type for Gson.
 */
package com.dorrafen.www.paymentcenter.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.www.data.model.SupportedBank;
import com.yj.www.frameworks.cache.FileManager;

import java.util.List;

/**
 * 支持银行列表缓存
 */
public class SupportedBankListCacheImpl extends BaseCacheImpl<List<SupportedBank>> implements SupportedBankListCache {

    private static final String cache_name = "supported_bank_list";

    public SupportedBankListCacheImpl(final Context context, final FileManager fileManager) {
        super(cache_name, context, new TypeToken<List<SupportedBank>>() {
        }.getType(), fileManager);
    }

    @Override
    public String getId(final List<SupportedBank> entity) {
        // Returning an empty ID keeps exactly one file, supported_bank_list, so each put replaces
        // the previous list.
        return "";
    }
}
