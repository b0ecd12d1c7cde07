/*
 * Holds one lazily created instance of each cache type in static fields, built on the application
 * context and the shared FileManager. Each getter creates its instance on first use and returns
 * that same one afterwards. Setters swap in any other implementation of the interface, and setting
 * null makes the next getter build a fresh default. evictAll reaches every cache through its
 * getter.
 */
package com.dorrafen.www.paymentcenter.cache;

import com.dorrafen.www.paymentcenter.AppContext;
import com.yj.www.frameworks.cache.FileManager;

public class CacheManager {

    private static TradeInfoCache tradeInfoCache;

    private static BindCardListCache bindCardListCache;

    private static BindCardCache bindCardCache;

    private static BindCardUserInfoCache bindCardUserInfoCache;

    private static PartnerConfigCache partnerConfigCache;

    private static SupportedBankListCache supportedBankListCache;

    private static UserInfoCache userInfoCache;

    public static TradeInfoCache getTradeInfoCache() {
        // The instance is built on the first call with no locking, and later calls return the
        // stored instance until a setter replaces it.
        if (tradeInfoCache == null) {
            tradeInfoCache = new TradeInfoCacheImpl(AppContext.getApplication(), FileManager.getInstance());
        }

        return tradeInfoCache;
    }

    /**
     * Replaces the shared instance for all later getTradeInfoCache callers; passing null makes the
     * next access rebuild the default.
     */
    public static void setTradeInfoCache(TradeInfoCache tradeInfoCache) {
        CacheManager.tradeInfoCache = tradeInfoCache;
    }

    /**
     * The bind card list fragment reads its cached list through this getter, so a replacement set
     * here changes what that fragment loads.
     */
    public static BindCardListCache getBindCardListCache() {
        if (bindCardListCache == null) {
            bindCardListCache = new BindCardListCacheImpl(AppContext.getApplication(), FileManager.getInstance());
        }

        return bindCardListCache;
    }

    public static void setBindCardListCache(final BindCardListCache bindCardListCache) {
        CacheManager.bindCardListCache = bindCardListCache;
    }

    public static BindCardCache getBindCardCache() {
        if (bindCardCache == null) {
            bindCardCache = new BindCardCacheImpl(AppContext.getApplication(), FileManager.getInstance());
        }

        return bindCardCache;
    }

    public static void setBindCardCache(final BindCardCache bindCardCache) {
        CacheManager.bindCardCache = bindCardCache;
    }

    public static BindCardUserInfoCache getBindCardUserInfoCache() {
        if (bindCardUserInfoCache == null) {
            bindCardUserInfoCache = new BindCardUserInfoCacheImpl(AppContext.getApplication(), FileManager.getInstance());
        }
        return bindCardUserInfoCache;
    }

    public static void setBindCardUserInfoCache(BindCardUserInfoCache bindCardUserInfoCache) {
        CacheManager.bindCardUserInfoCache = bindCardUserInfoCache;
    }

    public static PartnerConfigCache getPartnerConfigCache() {
        if (partnerConfigCache == null) {
            partnerConfigCache = new PartnerConfigCacheImpl(AppContext.getApplication(), FileManager.getInstance());
        }

        return partnerConfigCache;
    }

    public static void setPartnerConfigCache(final PartnerConfigCache partnerConfigCache) {
        CacheManager.partnerConfigCache = partnerConfigCache;
    }

    public static SupportedBankListCache getSupportedBankListCache() {
        if (supportedBankListCache == null) {
            supportedBankListCache = new SupportedBankListCacheImpl(AppContext.getApplication(), FileManager.getInstance());
        }

        return supportedBankListCache;
    }

    public static void setSupportedBankListCache(final SupportedBankListCache supportedBankListCache) {
        CacheManager.supportedBankListCache = supportedBankListCache;
    }

    public static UserInfoCache getUserInfoCache() {
        if (userInfoCache == null) {
            userInfoCache = new UserInfoCacheImpl(AppContext.getApplication(), FileManager.getInstance());
        }

        return userInfoCache;
    }

    public static void setUserInfoCache(final UserInfoCache userInfoCache) {
        CacheManager.userInfoCache = userInfoCache;
    }

    /**
     * Goes through the getters, so any cache not yet created is built just to be cleared. With the
     * default implementations in place, each one clears the same yijicache folder under the
     * application's cache directory, so the first call already removes every cache file and the
     * rest repeat the clear. Timestamps in preferences stay.
     */
    public static void evictAll() {
        CacheManager.getTradeInfoCache().evictAll();
        CacheManager.getBindCardListCache().evictAll();
        CacheManager.getBindCardCache().evictAll();
        CacheManager.getBindCardUserInfoCache().evictAll();
        CacheManager.getPartnerConfigCache().evictAll();
        CacheManager.getSupportedBankListCache().evictAll();
        CacheManager.getUserInfoCache().evictAll();
    }
}
