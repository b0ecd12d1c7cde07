/*
 * Refreshes the locally cached sale and promotion list when a SALE_COME broadcast arrives,
 * following the same steps as the news receiver. onReceive keeps the context and requests a page
 * through TaskManager, with this receiver as the handler. onHttpRecvOK passes an accepted reply to
 * toWriteCache. That method merges the reply into the list read from InfoConfigUtil and broadcasts
 * REFRESH_SALE when the stored list changed.
 */
package cn.com.obvizo.dasheng.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpDataResponse;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.SaleData;
import cn.com.obvizo.dasheng.model.pojo.SaleDataSingle;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.utils.InfoConfigUtil;
import cn.com.obvizo.dasheng.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 优惠促销广播接收器
 */
public class SaleComeReceiver extends BroadcastReceiver implements HttpDataResponse{
    private static final String TAG = SaleComeReceiver.class.getSimpleName();
    private Context mContext;
    private List<SaleDataSingle> mReqPageData;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Saved for the later HTTP callback, where toWriteCache uses it to send the refresh
        // broadcast.
        mContext = context;
        if (intent.getAction().equals("cn.com.obvizo.dasheng.action.SALE_COME")) {
            reqSaleList();
        }
    }


    /*
    * 获取优惠促销列表
    */
    private void reqSaleList() {
        HttpDataRequest request = DaShengGas.getInstance().findByPage("1","1");
        TaskManager.startHttpDataRequset(request,this);
    }

    private void toWriteCache(SaleData reqData) {

        SaleData cacheData = InfoConfigUtil.ReadSaleList();
        // A missing or empty cache is overwritten with the whole reply unchanged, with no
        // duplicate check and no 30-entry limit.
        if(cacheData == null || cacheData.getList() == null || cacheData.getList().size() ==0){
            InfoConfigUtil.WriteSaleList(reqData);
            mContext.sendBroadcast(new Intent("cn.com.obvizo.dasheng.action.REFRESH_SALE"));
        }else{
            boolean isAdd = false;
            List<SaleDataSingle> cacheList = cacheData.getList();
            LogUtil.i(TAG,"toWriteCache cache size: "+cacheList.size());
            List<SaleDataSingle> reqList = reqData.getList();
            // Iterating backwards while inserting at index 0 leaves new items on top in reply
            // order: cache [A] with reply [B,C] becomes [C,A] and then [B,C,A].
            for(int i= reqList.size()-1; i >=0; i--){
                SaleDataSingle reqNews = reqList.get(i);
                if(!isContainSale(cacheList,reqNews)){
                    // At exactly 30 entries, the last one is dropped before each insert, so a full
                    // cache keeps 30 items.
                    if(cacheList.size() == 30){
                        cacheList.remove(29);
                    }
                    cacheList.add(0,reqNews);
                    isAdd = true;
                }
            }
            // Nothing is written or broadcast when every reply item was already cached.
            if(isAdd){
                LogUtil.i(TAG,"toWriteCache add cache size: "+cacheList.size());
                cacheData.setList(cacheList);
                InfoConfigUtil.WriteSaleList(cacheData);
                mContext.sendBroadcast(new Intent("cn.com.obvizo.dasheng.action.REFRESH_SALE"));
            }
        }



    }

    private boolean isContainSale( List<SaleDataSingle> list, SaleDataSingle reqNews) {
        boolean isContain = false;
        for(SaleDataSingle cacheNews : list){
            // Duplicates are found by id; cached entries with a null or empty id never match.
            if(!TextUtils.isEmpty(cacheNews.getId()) && cacheNews.getId().equals(reqNews.getId())){
                isContain = true;
                break;
            }
        }
        LogUtil.i(TAG,"return isContain:" + isContain);
        return  isContain;
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object reqObj, Object rspData) {
        if(HttpTagDispatch.HttpTag.FIND_BY_PAGE.equals(tag)){
            SaleData news = (SaleData)rspData;
            // Only a reply with message code 100 and a non-empty list is accepted; the error and
            // cancel callbacks below do nothing.
            if(news != null && news.getMsgcode() == 100 && news.getList()!= null && news.getList().size()>0){
                mReqPageData = new ArrayList<SaleDataSingle>();
                for(SaleDataSingle data :news.getList()){
                    mReqPageData.add(data);
                }
                toWriteCache(news);

            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode errCode, String strMsg) {

    }

    @Override
    public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {

    }
}
