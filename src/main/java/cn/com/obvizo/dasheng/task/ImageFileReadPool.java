/*
 * Reads image files into bitmaps off the UI thread and reports each result back on the UI thread.
 * addTask wraps the arguments in an ImageInfo, pushes it onto a bounded queue under a lock, then
 * drains that queue and submits each entry to RunnablePool through executeTask. Each worker
 * decodes the file, stores the bitmap through TaskManager (clearing the cache first when memory is
 * low), and posts onRecvOK or onRecvError through the application's runOnUIThread.
 */
package cn.com.obvizo.dasheng.task;

import android.graphics.Bitmap;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.obvizo.dasheng.command.GetImageRequest;
import cn.com.obvizo.dasheng.command.GetImageResponse;
import cn.com.obvizo.dasheng.model.ImageInfo;
import cn.com.obvizo.dasheng.model.ImageType;
import cn.com.obvizo.dasheng.utils.ImageUtil;
import cn.com.obvizo.dasheng.utils.MobileUtil;

import java.util.LinkedList;

/**
 * 图片文件读取池: 在线程池中读取图片文件, 放入缓存, 并在UI线程回调结果.
 */
public class ImageFileReadPool {
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls create only
     * one pool.
     */
    private static ImageFileReadPool instance=null;
    /**
     * Queue length at which addTask drops the oldest entry before inserting a new one.
     */
    private final int MAX_SIZE=100;

    private LinkedList<ImageInfo> filePrepareQueue=new LinkedList<ImageInfo>();

    //constructor
    private ImageFileReadPool(){}

    public static synchronized ImageFileReadPool getInstance(){
        if( instance==null){
            instance=new ImageFileReadPool();
        }
        return instance;
    }

    //when buffer is overload, drop the one who joined early
    public void addTask(String filePath,GetImageRequest request,GetImageResponse response,ImageType imageType){
        final ImageInfo imageinfo=new ImageInfo(filePath,imageType,request,response);
        synchronized (filePrepareQueue){
            if( filePrepareQueue.size()>=MAX_SIZE){
                filePrepareQueue.remove(filePrepareQueue.size()-1); //remove the earliest one.0 is lastest,size()-1 is earliest.
            }
            filePrepareQueue.add(0,imageinfo);  //when a new task comes.

            //hand every queued task over to the runnable pool.
            while( filePrepareQueue.size()!=0){
                final ImageInfo removeinfo=filePrepareQueue.removeFirst();
                executeTask(removeinfo);
            }
        }
    }

    /**
     * The runnable copies the ImageInfo fields, so the worker thread never reads the shared queue.
     */
    private void executeTask(final ImageInfo removeinfo){
        RunnablePool.getInstance().addTaskIntoPool(new Runnable(){
            private ImageType imageType=removeinfo.getImageType();
            private GetImageRequest request=removeinfo.getRequest();
            private GetImageResponse response=removeinfo.getResponse();
            final String preparedfilePath=removeinfo.getFilePath();
            private Bitmap retBitmap;
            @Override
            public void run(){
                retBitmap= ImageUtil.FromFileToBitmap(preparedfilePath);
                // A null bitmap means decoding failed and is reported to the caller with error
                // code 105.
                if (retBitmap != null) {
                    // Clearing the cache before inserting gives up earlier bitmaps to make room
                    // for this one.
                    if (MobileUtil.isLowMemory()) {
                        TaskManager.clearImageCache();
                    }
                    // The cache key is the request's file path, not preparedfilePath, which is the
                    // path handed to the callback.
                    TaskManager.putImageInCache(imageType, request.getFilePath(), retBitmap);
                    onRecvOK(response,imageType,request.getTag(),retBitmap,preparedfilePath);
                } else {
                    onRecvError(response,imageType,request.getTag(),105);
                }
            }
        });
    }

    /**
     * The callback runs on the UI thread so it can update views, and the request tag is returned
     * so the caller can match the result to its request.
     */
    private void onRecvError(final GetImageResponse response, final ImageType imageType, final Object tag, final int errorCode){
        DaShengGasApplication.getInstance().runOnUIThread(new Runnable(){
            @Override
            public void run(){
                response.onImageRecvError(imageType,tag,errorCode);
            }
        });
    }


    private void onRecvOK(final GetImageResponse response, final ImageType imageType, final Object tag,final Bitmap bitmap,final String filePath)  {
        DaShengGasApplication.getInstance().runOnUIThread(new Runnable(){
            @Override
            public void run() {
                response.onImageRecvOK(imageType,tag,bitmap,filePath);
            }
        });
    }
}
