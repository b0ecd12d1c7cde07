/*
 * Callbacks for an image request, giving either the bitmap and its path or an error code.
 */
package cn.com.obvizo.dasheng.command;

import android.graphics.Bitmap;

import cn.com.obvizo.dasheng.model.ImageType;

public interface GetImageResponse {
	public void onImageRecvOK (ImageType imageType, Object imageTag, Bitmap bitmap, String path);
	public void onImageRecvError (ImageType imageType, Object imageTag, int errorCode);
}
