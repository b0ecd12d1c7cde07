package cn.com.obvizo.dasheng.config;

import android.content.Context;

import cn.com.obvizo.dasheng.DaShengGasApplication;

import java.io.File;

/**
 * 缓存路径: under the app's external cache directory (its internal cache when there is none).
 * The image directory is created when this class is first used.
 */
public class CachePathConstants {
    private static final String CACHE_ROOT = getCacheRoot();

    /**
     * 新版本安装包目录 (no trailing "/")
     */
    public static final String VERSION_CACHE_PATH = CACHE_ROOT + "/version";

    /**
     * 图片目录 (with trailing "/")
     */
    public static final String CACHE_IMAGE_DIR = CACHE_ROOT + "/image/";

    static {
        new File(CACHE_IMAGE_DIR).mkdirs();
    }

    private static String getCacheRoot() {
        Context context = DaShengGasApplication.getInstance();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
