/*
 * Refreshes the locally cached news list when a news-arrival broadcast comes in. onReceive keeps
 * the context and sends a news request through TaskManager, with this receiver as the response
 * handler. onHttpRecvOK then checks the reply and passes it to toWriteCache. That method merges
 * new items into the cache read from InfoConfigUtil and broadcasts REFRESH_NEWS when the stored
 * list changed. The saved context is read in that later callback, so onReceive must have run
 * first.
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
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.News;
import cn.com.obvizo.dasheng.model.pojo.NewsData;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.utils.InfoConfigUtil;
import cn.com.obvizo.dasheng.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsComeReceiver extends BroadcastReceiver implements HttpDataResponse{
    private static final String TAG = NewsComeReceiver.class.getSimpleName();
    private Context mContext;
    private List<NewsData> mReqPageData;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a field because toWriteCache runs later from the HTTP callback and needs a
        // context to send the refresh broadcast.
        mContext = context;
        if (intent.getAction().equals("cn.com.obvizo.dasheng.action.NEWS_COME")) {
            reqNewsList();
        }
    }


    /*
    * 获取新闻列表
    */
    private void reqNewsList() {
        // With no stored login, the request still goes out, using an empty member id.
        LoginInfo info = UserDBHelper.getInstance().getLoginInfo();
        String memberid = "";
        if(info != null){
            memberid = info.getMemberid();
        }

        HttpDataRequest request = DaShengGas.getInstance().getNewsData(memberid,1,1);
        TaskManager.startHttpDataRequset(request,this);
    }

    private void toWriteCache(News reqData) {

        News cacheData = InfoConfigUtil.ReadNewsList();
        // A missing or empty cache is replaced by the whole response as it is, with no duplicate
        // check and no size limit.
        if(cacheData == null || cacheData.getNewsList() == null || cacheData.getNewsList().size() ==0){
            InfoConfigUtil.WriteNewsList(reqData);
            mContext.sendBroadcast(new Intent("cn.com.obvizo.dasheng.action.REFRESH_NEWS"));
        }else{
            boolean isAdd = false;
            List<NewsData> cacheList = cacheData.getNewsList();
            LogUtil.i(TAG,"toWriteCache cache size: "+cacheList.size());
            List<NewsData> reqList = reqData.getNewsList();
            // Walking the response from last to first while inserting at index 0 keeps the
            // response order at the top: cache [A,B] with response [C,D] becomes [D,A,B] and then
            // [C,D,A,B].
            for(int i= reqList.size()-1; i >=0; i--){
                NewsData reqNews = reqList.get(i);
                if(!isContainNews(cacheList,reqNews)){
                    // When the list holds exactly 30 entries, the last one (index 29) is dropped
                    // first, so a full 30-entry cache stays at 30 after the insert.
                    if(cacheList.size() == 30){
                        cacheList.remove(29);
                    }
                    cacheList.add(0,reqNews);
                    isAdd = true;
                }
            }
            // The cache is rewritten and the refresh broadcast sent only if at least one response
            // item was new.
            if(isAdd){
                LogUtil.i(TAG,"toWriteCache add cache size: "+cacheList.size());
                cacheData.setNewsList(cacheList);
                InfoConfigUtil.WriteNewsList(cacheData);
                mContext.sendBroadcast(new Intent("cn.com.obvizo.dasheng.action.REFRESH_NEWS"));
            }
        }



    }

    private boolean isContainNews( List<NewsData> list, NewsData reqNews) {
        boolean isContain = false;
        for(NewsData cacheNews : list){
            // Matching is by news group only; cached entries with a null or empty group are passed
            // over, so they never count as duplicates.
            if(!TextUtils.isEmpty(cacheNews.getNewsGroup()) && cacheNews.getNewsGroup().equals(reqNews.getNewsGroup())){
                isContain = true;
                break;
            }
        }
        LogUtil.i(TAG,"return isContain:" + isContain);
        return  isContain;
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object reqObj, Object rspData) {
        if(HttpTagDispatch.HttpTag.FIND_NEWS.equals(tag)){
            News news = (News)rspData;
            // Only a reply with message code 100 and a non-empty news list reaches the cache; the
            // error and cancel callbacks below do nothing.
            if(news != null && news.getMsgcode() == 100 && news.getNewsList()!= null && news.getNewsList().size()>0){
                mReqPageData = new ArrayList<NewsData>();
                for(NewsData data :news.getNewsList()){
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
