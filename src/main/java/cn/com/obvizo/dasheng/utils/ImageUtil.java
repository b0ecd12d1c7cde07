package cn.com.obvizo.dasheng.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片读取
 */
public class ImageUtil {

    /**
     * 从文件读取图片, null when the file is missing or not an image.
     */
    public static Bitmap FromFileToBitmap(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从资源读取图片
     */
    public static Bitmap FromResToBitmap(Resources res, int resId) {
        return BitmapFactory.decodeResource(res, resId);
    }
}
