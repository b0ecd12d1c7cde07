/*
 * Enumerates four image kinds; reordering the constants changes their ordinal() and compareTo
 * results.
 */
package cn.com.obvizo.dasheng.model;

public enum ImageType {

    /**
     * 启动页广告图
     */
    SPLASH_IMAGE,

    /**
     * 透明小图标
     */
    PNG_IMAGE,

    /**
     * 小图标
     */
    SMALL_IMAGE,

    /**
     * 广告大图
     */
    LARGE_IMAGE,
}
