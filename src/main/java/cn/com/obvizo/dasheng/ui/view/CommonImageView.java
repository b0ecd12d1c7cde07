package cn.com.obvizo.dasheng.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.obvizo.dasheng.command.GetImageResponse;
import cn.com.obvizo.dasheng.model.ImageType;

/**
 * ImageView that receives its own image load. Callers tag the view and the image request with the
 * same value; a reply is shown only while the tags still match, so a recycled row does not take
 * the image of the row it showed before.
 */
public class CommonImageView extends ImageView implements GetImageResponse {

    public CommonImageView(Context context) {
        super(context);
    }

    public CommonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onImageRecvOK(ImageType imageType, Object imageTag, Bitmap bitmap, String path) {
        if (bitmap != null && imageTag != null && imageTag.equals(getTag())) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    public void onImageRecvError(ImageType imageType, Object imageTag, int errorCode) {
    }
}
