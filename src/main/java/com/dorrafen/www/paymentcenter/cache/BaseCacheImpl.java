/*
 * Stores one entity per file as Gson JSON in a yijicache folder under the app cache directory, and
 * records the time of each write in a preferences file. File names join cacheName and the entity
 * ID with no separator, while preference keys join them with underscores. For cacheName trade_info
 * and ID T1, the file is trade_infoT1 and the key is trade_info_T1_last_cache_update. Subclasses
 * supply cacheName, the target Type and getId. The get method never checks age, so callers pair it
 * with isExpired.
 */
package com.dorrafen.www.paymentcenter.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.yj.www.frameworks.cache.FileManager;
import com.yj.www.frameworks.tools.LogUtil;

import java.io.File;
import java.lang.reflect.Type;

public abstract class BaseCacheImpl<T> implements EntityCache<T> {

    private static final String SETTINGS_FILE_NAME = "com.dorrafen.www.paymentcenter.SETTINGS";
    private static final String SETTINGS_KEY_LAST_CACHE_UPDATE = "last_cache_update";
    /**
     * 600000 milliseconds by default; isExpired treats an entry as stale once strictly more than
     * this has passed since its last put.
     */
    private static final long EXPIRATION_TIME = 10 * 60 * 1000; // 10分钟

    private final LogUtil log = new LogUtil(this.getClass());
    private Gson gson = new Gson();
    private long expirationTime = EXPIRATION_TIME;
    private Type clazz;

    private final Context context;
    private final File cacheDir;
    private final String cacheName;
    private FileManager fileManager;

    public BaseCacheImpl(String cacheName, final Context context, final Type clazz, final FileManager fileManager) {
        this.cacheName = cacheName;
        this.context = context;
        this.cacheDir = new File(context.getCacheDir(), "yijicache");
        this.clazz = clazz;
        this.fileManager = fileManager;

        log.d("cache: cache dir:" + this.cacheDir.getAbsolutePath());
    }

    public void setExpirationTime(final long expirationTime) {
        this.expirationTime = expirationTime;
    }

    @Override
    public T get(String id) {
        File fileEntity = this.buildFile(id);
        String content = this.fileManager.readFileContent(fileEntity);
        // Gson yields null when the content is null or empty.
        T entity = gson.fromJson(content, this.clazz);

        log.d("cache:" + id + ", content:" + content + ", return " + entity);

        return entity;
    }

    @Override
    public void put(T entity) {
        if (entity != null) {
            String id = this.getId(entity);
            File fileEntity = this.buildFile(id);
            String content = gson.toJson(entity);

            this.fileManager.writeToFile(fileEntity, content);

            // The timestamp is taken after the file write, so age is measured from when the write
            // finished.
            this.setLastCacheUpdateTimeMillis(id);

            log.d("cache:" + id + ", content:" + content + ", lastUpdateTime:" + System.currentTimeMillis() + ", expirationTime:" + this.expirationTime);
        }
    }

    @Override
    public boolean isCached(String id) {
        File entityFile = this.buildFile(id);
        return this.fileManager.exists(entityFile);
    }

    @Override
    public boolean isExpired(String id) {
        long currentTime = System.currentTimeMillis();
        long lastUpdateTime = this.getLastCacheUpdateTimeMillis(id);
        // Example: with the default limit, an update at 1000 ms checked at 601001 ms gives 600001
        // > 600000, so the entry is expired; checked at exactly 601000 ms it is not.
        boolean expired = ((currentTime - lastUpdateTime) > this.expirationTime);

        return expired;
    }

    @Override
    public void evictAll() {
        // Clears the whole folder, so the files of every cache built on the same Context are
        // removed too; the timestamps in preferences are left in place.
        this.fileManager.clearDirectory(this.cacheDir); //1-清空文件夹
    }

    protected String buildCacheKey(String id, String key) {
        return this.cacheName + "_" + id + "_" + key;
    }

    protected void setLastCacheUpdateTimeMillis(String id) {
        long currentMillis = System.currentTimeMillis();

        this.fileManager.writeToPreferences(this.context, SETTINGS_FILE_NAME, buildCacheKey(id, SETTINGS_KEY_LAST_CACHE_UPDATE), currentMillis);
    }

    protected long getLastCacheUpdateTimeMillis(String id) {
        return this.fileManager.getFromPreferences(this.context, SETTINGS_FILE_NAME, buildCacheKey(id, SETTINGS_KEY_LAST_CACHE_UPDATE));
    }

    protected File buildFile(String tradeNo) {
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdir();
        }
        File file = new File(this.cacheDir, this.cacheName + tradeNo);
        log.d("cache file:" + file.getAbsolutePath());

        return file;
    }
}
