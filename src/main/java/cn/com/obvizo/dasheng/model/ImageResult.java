package cn.com.obvizo.dasheng.model;

import android.graphics.Bitmap;

/**
 * What an image task returns at once: OK with the bitmap when it was in the memory cache, not OK
 * when the bitmap is still to come through the GetImageResponse.
 */
public class ImageResult {
    private boolean resultOK;
    private Bitmap retBitmap;

    public ImageResult(boolean resultOK, Bitmap retBitmap) {
        this.resultOK = resultOK;
        this.retBitmap = retBitmap;
    }

    public boolean isResultOK() {
        return resultOK;
    }

    public Bitmap getRetBitmap() {
        return retBitmap;
    }
}
