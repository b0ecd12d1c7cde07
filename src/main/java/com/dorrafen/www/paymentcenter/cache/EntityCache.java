/*
 * Defines the file-backed cache contract: store by a derived ID, fetch, test presence and age, and
 * clear.
 */
package com.dorrafen.www.paymentcenter.cache;

public interface EntityCache<T> {
    T get(final String id); //1-获取缓存

    void put(final T entity); //2-添加缓存

    boolean isCached(final String id); //3-是否缓存

    boolean isExpired(final String id); //4-是否过期

    void evictAll(); //5-移除全部

    String getId(T entity);
}
