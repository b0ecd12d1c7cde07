/*
 * Singleton that receives HTTP and image callbacks for remote configuration; the only one that
 * does work is the home ad list response, which keeps the locally cached ad record in step with
 * the server. getHomeAd builds the ad-list request and gives it to TaskManager with this object as
 * the response handler, and TaskManager later calls onHttpRecvOK with the result. initRemoteConfig
 * only clears TaskManager's image cache.
 */
package cn.com.obvizo.dasheng.utils;

import android.graphics.Bitmap;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.GetImageResponse;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpDataResponse;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ImageType;
import cn.com.obvizo.dasheng.model.pojo.HomeAd;
import cn.com.obvizo.dasheng.task.TaskManager;

public class RemoteConfigHelper implements HttpDataResponse, GetImageResponse
{

    private static RemoteConfigHelper mInstance = null;
    
    private RemoteConfigHelper()
    {      
    }
    
    public static synchronized RemoteConfigHelper getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new RemoteConfigHelper();
        }
        
        return mInstance;
    }
    
    /**
     * 远程配置初始化
     */
    public void initRemoteConfig()
    {
        // 清空图片缓存
        TaskManager.clearImageCache();
    }
    
    /**
     * 获取每日活动广告
     */
    private void getHomeAd()
    {
        HttpDataRequest request = DaShengGas.getInstance().getHomeAdList(1, "android");
        // Passing this makes the singleton the callback target, so the answer comes back in
        // onHttpRecvOK tagged HOME_AD_LIST.
        TaskManager.startHttpDataRequset(request, this);
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        if (HttpTagDispatch.HttpTag.HOME_AD_LIST.equals(tag)) {
            // 请求接口成功
            HomeAd newHomeAd = (HomeAd) result;
            // The cached copy comes from InfoConfigUtil; if none exists, or reading it fails, it
            // is null and the response is written without any version check.
            HomeAd oldHomeAd = InfoConfigUtil.ReadHomeAd();
            if (oldHomeAd == null) {
                // 本地没有存储广告数据，则直接获取接口的数据，并将其写入本地
                InfoConfigUtil.WriteHomeAd(newHomeAd);
            } else {
                if(newHomeAd != null && oldHomeAd != null) {
                    // 获取老的版本号
                    int oldVersion = oldHomeAd.getVersion();
                    // 获取新的版本号
                    int newVersion = newHomeAd.getVersion();
                    // Only a strictly higher version replaces the cache: with 3 stored, receiving
                    // 4 writes while receiving 3 or 2 keeps the stored ad. A null response in this
                    // branch leaves the cache as it is.
                    if (oldVersion < newVersion) {
                        // 接口返回的版本更新时写入本地
                        InfoConfigUtil.WriteHomeAd(newHomeAd);
                    }
                }
            }
        } 
    }

    /**
     * Errors and cancellations leave the cached ad untouched, so the last stored record stays in
     * use.
     */
    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        
    }

    @Override
    public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {
        
    }

    @Override
    public void onImageRecvOK(ImageType imageType, Object tag, Bitmap bm, String path) {
        
    }

    @Override
    public void onImageRecvError(ImageType imageType, Object tag, int retCode) {
        
    }
}
