package cn.com.obvizo.dasheng.model;

import cn.com.obvizo.dasheng.command.GetImageRequest;
import cn.com.obvizo.dasheng.command.GetImageResponse;

/**
 * An image file waiting to be read, with the request and the response it answers.
 */
public class ImageInfo {
    private String filePath;
    private ImageType imageType;
    private GetImageRequest request;
    private GetImageResponse response;

    public ImageInfo(String filePath, ImageType imageType, GetImageRequest request, GetImageResponse response) {
        this.filePath = filePath;
        this.imageType = imageType;
        this.request = request;
        this.response = response;
    }

    public String getFilePath() {
        return filePath;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public GetImageRequest getRequest() {
        return request;
    }

    public GetImageResponse getResponse() {
        return response;
    }
}
