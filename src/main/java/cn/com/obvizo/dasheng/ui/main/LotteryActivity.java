/*
 * Runs a prize wheel screen with eight tiles. Its title and tip texts come from the
 * LotteryViewInfo in the launch intent, and it requests the prize list for that lottery type,
 * showing a loading view meanwhile. Tapping the run button sends a draw request and starts a
 * Circulation thread that lights tiles in turn through mHandler. A draw reply, error or
 * cancellation picks a stop tile and starts a Deceleration thread, which slows the highlight onto
 * that tile and then posts MESSAGE_STOP. On MESSAGE_STOP the main thread re-enables the button and
 * shows the result. The threads share mCurrIndex, mChoosen and two volatile flags with the
 * activity.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.DrawInfo;
import cn.com.obvizo.dasheng.model.pojo.DrawList;
import cn.com.obvizo.dasheng.model.pojo.GetLottery;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.LotteryViewInfo;
import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.HyperLinkTextView;
import cn.com.obvizo.dasheng.ui.view.LoadingView;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.LogUtil;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖转盘
 */
public class LotteryActivity extends BaseActivity implements HyperLinkTextView.ClickHyperLinkListener{

    private static final String TAG = LotteryActivity.class.getSimpleName();
    /**
     * Codes MESSAGE_1 to MESSAGE_8 are 0 to 7, so a message's what value doubles as the tile index
     * that changeBg highlights. MESSAGE_STOP (10) lies outside that range so the handler can tell
     * it apart.
     */
    private static final int MESSAGE_1 = 0;
    private static final int MESSAGE_2 = 1;
    private static final int MESSAGE_3 = 2;
    private static final int MESSAGE_4 = 3;
    private static final int MESSAGE_5 = 4;
    private static final int MESSAGE_6 = 5;
    private static final int MESSAGE_7 = 6;
    private static final int MESSAGE_8 = 7;
    private static final int MESSAGE_STOP = 10;
    private static final int REQ_GIFT_BOX = 202;
    private TextView mTvTitle;
    private TextView mTvSuccess;
    private TextView mTvThank;
    private TextView mTvLotteryTip;

    private TextView mTvItem1;
    private TextView mTvItem2;
    private TextView mTvItem3;
    private TextView mTvItem4;
    private TextView mTvItem5;
    private TextView mTvItem6;
    private TextView mTvItem7;
    private TextView mTvItem8;
    /**
     * mItems and mMessages are filled in matching order by initView, so index i in one pairs with
     * index i in the other.
     */
    private List<TextView> mItems = new ArrayList<>();
    private List<Integer> mMessages = new ArrayList<>();
    private TextView mTvRun;
    private HyperLinkTextView mTvResult;

    private LotteryViewInfo mLotteryViewInfo;

    //循环结束选中项ID
    private int mChoosen;
    //当前所停留项ID
    private volatile int mCurrIndex;
    /**
     * Cleared by findChoosenIndex or findNoLottery to end the Circulation loop.
     */
    private volatile boolean mIsCirculation = true;
    /**
     * Cleared in onDestroy so both worker threads leave their loops and Deceleration skips its
     * stop message.
     */
    private volatile boolean isRunningFlag = true;
    /**
     * Name of the matched prize, set only by findChoosenIndex and handed to GiftBoxActivity.
     */
    private String mChoosenContent;
    /**
     * Set by displayResult and read by onClickHyperLink to choose between a phone call and the
     * wallet screen.
     */
    private boolean mIsContact;
    private LinearLayout mLlAllContent;
    private LoadingView mLoadingView;
    /**
     * Prize list from the FIND_DRAW reply; its order decides which tile each prize sits on.
     */
    private DrawList mDrawList;
    /**
     * Reply to the CLICK_DRAW request; null or an empty draw id is treated as no prize.
     */
    private GetLottery mLottery;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.lottery_activity);
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
        mTvSuccess = (TextView) findViewById(R.id.tv_success);
        mTvThank = (TextView) findViewById(R.id.tv_thank_tips);
        mTvLotteryTip = (TextView) findViewById(R.id.tv_lottery_tips);
        mTvItem1 = (TextView) findViewById(R.id.tv_item1);
        mTvItem2 = (TextView) findViewById(R.id.tv_item2);
        mTvItem3 = (TextView) findViewById(R.id.tv_item3);
        mTvItem4 = (TextView) findViewById(R.id.tv_item4);
        mTvItem5 = (TextView) findViewById(R.id.tv_item5);
        mTvItem6 = (TextView) findViewById(R.id.tv_item6);
        mTvItem7 = (TextView) findViewById(R.id.tv_item7);
        mTvItem8 = (TextView) findViewById(R.id.tv_item8);
        mTvRun = (TextView) findViewById(R.id.tv_run_now);
        mTvResult = (HyperLinkTextView) findViewById(R.id.tv_result);
        mLlAllContent = (LinearLayout) findViewById(R.id.ll_all_content);
        mLoadingView = (LoadingView) findViewById(R.id.loading_layout);

        // Both lists must hold eight entries in tile order, since the spin threads index them with
        // values 0 to 7.
        mItems.add(mTvItem1);
        mItems.add(mTvItem2);
        mItems.add(mTvItem3);
        mItems.add(mTvItem4);
        mItems.add(mTvItem5);
        mItems.add(mTvItem6);
        mItems.add(mTvItem7);
        mItems.add(mTvItem8);
        mMessages.add(MESSAGE_1);
        mMessages.add(MESSAGE_2);
        mMessages.add(MESSAGE_3);
        mMessages.add(MESSAGE_4);
        mMessages.add(MESSAGE_5);
        mMessages.add(MESSAGE_6);
        mMessages.add(MESSAGE_7);
        mMessages.add(MESSAGE_8);

        // Text setup must run before reqDrawList, because the request reads the type from
        // mLotteryViewInfo.
        initListener();
        initTextData();
        reqDrawList();
    }

    private void initListener() {
        mTvTitle.setOnClickListener(this);
        mTvRun.setOnClickListener(this);
        // The loading view's retry button repeats the prize list request after a failure.
        mLoadingView.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqDrawList();
            }
        });
    }

    /**
     * 初始化界面的文本信息
     */
    private void initTextData() {
        // The type in this object later selects the prize list, the draw request and the gift
        // share type.
        mLotteryViewInfo = (LotteryViewInfo) getIntent().getSerializableExtra("lottery_view_info");
        mTvTitle.setText(mLotteryViewInfo.getTitle());
        mTvSuccess.setText(mLotteryViewInfo.getSuccessTips());
        // An empty thanks tip hides its view; the text is still set below.
        if(TextUtils.isEmpty(mLotteryViewInfo.getThanksTips())){
            mTvThank.setVisibility(View.GONE);
        }
        mTvThank.setText(mLotteryViewInfo.getThanksTips());
        mTvLotteryTip.setText(mLotteryViewInfo.getLotteryTips());

    }

    /**
     * 初始化转盘文本信息
     */
    private void initLotteryData() {
        // Only the first eight prizes get a tile; with fewer, the remaining tiles keep their
        // layout text.
        List<DrawInfo> drawList = mDrawList.getDrawList();
        for (int i = 0; i < drawList.size(); i++) {
            if(i < mItems.size()){
                mItems.get(i).setText(drawList.get(i).getDrawName());
            }
        }
    }


    @Override
    public void onClickEvent(View v) {
        if(v == mTvTitle){
            finish();
        }else if(v == mTvRun){
            // SpUpdate's lottery flag allows one spin; it is cleared before the request, so later
            // taps only show an error toast.
            if(SpUpdate.isLottery()){
                SpUpdate.setLottery(false);
                // The draw request and the spinning thread start together; the wheel circles until
                // a reply, error or cancellation calls findChoosenIndex or findNoLottery.
                getLottery();
                new Thread(new Circulation()).start();
                // The button stays disabled until the handler receives MESSAGE_STOP.
                mTvRun.setEnabled(false);
            }else{
                TipsToast.getInstance().showTipsError(getString(R.string.lottery_alreay_run));
            }
        }
    }

    @Override
    public void onClickHyperLink() {
       if(mIsContact){
          // The raw call action places the call directly instead of opening the dialer.
          Intent phoneIntent = new Intent("android.intent.action.CALL",
                  Uri.parse("tel:000-0000000"));
           startActivity(phoneIntent);
       }else{
           Intent intent = new Intent(this, MyWalletOilGoldCoin.class);
           startActivity(intent);
       }
    }

    /**
     * 改变加载状态
     * @param state (0.加载成功\1.加载失败\2.网络连接失败\3.加载中)
     */
    private void changeLoadingView(int state) {
        // States 1, 2 and 3 hide the content and show the loading view, and only state 2 also sets
        // the no-connection error; any other value leaves the views unchanged.
        switch (state) {
            case 0:
                mLlAllContent.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                mLoadingView.showState(0);
                break;
            case 1:
                mLlAllContent.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showState(1);
                break;
            case 2:
                mLlAllContent.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showState(2);
                mLoadingView.setErrorState(HttpEngine.HttpCode.ERROR_NO_CONNECT);
                break;
            case 3:
                mLlAllContent.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showState(3);
                break;
            default:
                break;
        }
    }

    /***
     * 改变抽奖背景
     */
     private void changeBg(int index){
         // With index 0 to 7 exactly one tile gets the chosen background; any other index resets
         // every tile to normal.
         for (int i = 0; i < mItems.size(); i++) {
             if(i == index){
                 mItems.get(i).setBackgroundResource(R.drawable.lottery_item_bg_choosen);
             }else{
                 mItems.get(i).setBackgroundResource(R.drawable.lottery_item_bg_normal);
             }
         }

    }

    /**
     * 显示抽奖结果，若中奖则跳转到礼包页面
     */
    private void displayResult(int index) {
        mTvResult.setVisibility(View.VISIBLE);
        // A prize counts only when the draw reply exists and carries a draw id; otherwise the
        // no-result tip is shown.
        if(mLottery != null && !TextUtils.isEmpty(mLottery.getDrawId())){
            //点击之后显示的结果
            mTvResult.setText(mLottery.getContent());
            // If the content contains the contact phrase, that phrase becomes the blue link and a
            // tap calls; otherwise the modify phrase is linked and a tap opens the wallet.
            if(mLottery.getContent().contains(getString(R.string.lottery_result_contact))){
                mIsContact = true;
                mTvResult.setClickText(mLottery.getContent(),getString(R.string.lottery_result_contact), Color.BLUE, true);
            }else{
                mIsContact = false;
                mTvResult.setClickText(mLottery.getContent(),getString(R.string.lottery_result_modify), Color.BLUE, true);
            }
            mTvResult.setClickHyperLinkListener(this);
            // The same fixed id that findNoLottery stops on skips the gift screen; any other draw
            // id opens it.
            if(!"4e494432039f4b9f84c8b18c0fb5216b".equals(mLottery.getDrawId())){
                startGiftActivity();
            }
        }else{
            mTvResult.setText(R.string.lottery_result_null_tips);
        }
    }

    /**
     * 开启礼包信封的界面
     */
    private void startGiftActivity() {
        // The gift content is mChoosenContent, which stays null unless findChoosenIndex matched
        // the draw id in the prize list.
        Intent intent = new Intent(this, GiftBoxActivity.class);
        intent.putExtra("gift_content",mChoosenContent);
        // Types 1, 2 and 3 each map to a share type; any other type sends none.
        if(1 == mLotteryViewInfo.getType()){
            intent.putExtra("share_type","share_gas_lottery");
        }else if(2 == mLotteryViewInfo.getType()){
            intent.putExtra("share_type","share_opinion");
        }else if(3 == mLotteryViewInfo.getType()){
            intent.putExtra("share_type","share_register");
        }
        startActivityForResult(intent,REQ_GIFT_BOX);
    }


    /**
     * 根据奖励，查询转盘停留ID
     */
    private void findChoosenIndex() {
        // Clearing this first stops Circulation after its current step, so only Deceleration moves
        // the wheel from here on.
        mIsCirculation = false;
        List<DrawInfo> drawList =  mDrawList.getDrawList();
        // Finds the tile whose prize id equals the draw id; with no match, mChoosen and
        // mChoosenContent keep their earlier values, which are 0 and null on a first spin.
        for (int i = 0; i < drawList.size(); i++) {
            DrawInfo info = drawList.get(i);
            if( info.getId().equals( mLottery.getDrawId())){
                mChoosen = i;
                mChoosenContent = info.getDrawName();
                break;
            }
        }
        LogUtil.i(TAG,"Stop currIndex = "+mCurrIndex);
        LogUtil.i(TAG,"Stop choosen = "+mChoosen);
        // Deceleration reads mCurrIndex when it starts, so the slowdown picks up wherever the
        // circling left off.
        new Thread(new Deceleration()).start();
    }

    /**
     * 未中奖时，查询转盘停留ID
     */
    private void findNoLottery() {
        mIsCirculation = false;
        List<DrawInfo> drawList =  mDrawList.getDrawList();
        // Stops on the tile holding the fixed no-prize id; if the list has none, mChoosen keeps
        // its earlier value.
        for (int i = 0; i < drawList.size(); i++) {
            if("4e494432039f4b9f84c8b18c0fb5216b".equals(drawList.get(i).getId())){
                mChoosen = i;
                break;
            }
        }
        LogUtil.i(TAG,"Stop currIndex = "+mCurrIndex);
        LogUtil.i(TAG,"Stop choosen = "+mChoosen);
        new Thread(new Deceleration()).start();
    }


    /**
     * 获取转盘上的奖项列表
     */
    private void reqDrawList() {
        // Without stored login info nothing is sent and the loading view keeps its current state.
        LoginInfo loginInfo = UserDBHelper.getInstance().getLoginInfo();
        if(loginInfo != null){
            changeLoadingView(3);
            HttpDataRequest request = DaShengGas.getInstance().findDraw(loginInfo.getMemberid(),mLotteryViewInfo.getType());
            // Results arrive in this activity's onHttpRecv callbacks, which tell the two requests
            // apart by tag.
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    /**
     * 点击开始抽奖按钮  返回抽奖结果
     */
    private void getLottery() {
        // Uses the same login info as reqDrawList; the reply decides where the spinning wheel
        // stops.
        LoginInfo loginInfo = UserDBHelper.getInstance().getLoginInfo();
        if(loginInfo != null){
            HttpDataRequest request = DaShengGas.getInstance().clickDraw(loginInfo.getMemberid(),mLotteryViewInfo.getType());
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        super.onHttpRecvOK(tag, extraInfo, result);
        // The prize list is accepted only with msgcode 100 and a non-null list; otherwise the
        // failure view shows and the server message, if any, is toasted.
        if(HttpTagDispatch.HttpTag.FIND_DRAW.equals(tag)){
            mDrawList = (DrawList) result;
            if(mDrawList != null && mDrawList.getMsgcode() == 100 && mDrawList.getDrawList() != null ){
                changeLoadingView(0);
                initLotteryData();
            }else{
                changeLoadingView(1);
                if(mDrawList != null){
                    TipsToast.getInstance().showTipsError(mDrawList.getMsg());
                }
            }
        }else if(HttpTagDispatch.HttpTag.CLICK_DRAW.equals(tag)){
            // Each branch below ends in findChoosenIndex or findNoLottery, so once a reply arrives
            // the spin always slows to a stop.
            mLottery = (GetLottery) result;
            if(mLottery != null &&  mLottery.getMsgcode() == 100 ){
                if(TextUtils.isEmpty(mLottery.getDrawId())){
                    findNoLottery();
                }else{
                    findChoosenIndex();
                }
            }else{
                findNoLottery();
            }

        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        if(HttpTagDispatch.HttpTag.FIND_DRAW.equals(tag)){
            // No connection gets the network error state; any other failure gets the generic load
            // failure.
            if(HttpEngine.HttpCode.ERROR_NO_CONNECT.equals(retCode)){
                changeLoadingView(2);
            }else{
                changeLoadingView(1);
            }
        }else if(HttpTagDispatch.HttpTag.CLICK_DRAW.equals(tag)){
           // A failed draw request still stops the wheel, on the no-prize tile.
           findNoLottery();
        }

    }

    @Override
    public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {
        if(HttpTagDispatch.HttpTag.FIND_DRAW.equals(tag)){
            // A cancelled list request shows the no-connection state, the same as a network
            // failure.
            changeLoadingView(2);
        }else if(HttpTagDispatch.HttpTag.CLICK_DRAW.equals(tag)){
            findNoLottery();
        }

    }



    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * looper; the worker threads reach the views only through it.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MESSAGE_1:
                case MESSAGE_2:
                case MESSAGE_3:
                case MESSAGE_4:
                case MESSAGE_5:
                case MESSAGE_6:
                case MESSAGE_7:
                case MESSAGE_8:
                    // Here what is the tile index itself, because MESSAGE_1 to MESSAGE_8 equal 0
                    // to 7.
                    changeBg(msg.what);
                    break;
                case MESSAGE_STOP:
                     mTvRun.setEnabled(true);
                     // obj holds Deceleration's final counter, boxed as an Integer.
                     int i = (int) msg.obj;
                     displayResult(i % 8);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Lights tiles 0 to 7 in turn every 100 ms until a draw outcome clears mIsCirculation or the
     * activity is destroyed.
     */
    class Circulation implements Runnable{
        @Override
        public void run() {
            while (isRunningFlag &&  mIsCirculation){
                // Wraps before use so mMessages.get never sees index 8; after the last step,
                // mCurrIndex may be left at 8.
                if(mCurrIndex > 7){
                    mCurrIndex = 0;
                }
                LogUtil.i(TAG,"currIndex: "+mCurrIndex);
                Message message = new Message();
                message.what = mMessages.get(mCurrIndex);
                mHandler.sendMessage(message);
                mCurrIndex++;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Keeps stepping from mCurrIndex to the chosen tile, sleeping longer as the counter grows,
     * then posts MESSAGE_STOP.
     */
    class Deceleration implements Runnable{

        @Override
        public void run() {
            int number = mCurrIndex;
            // 再转三圈后停在选中项上
            int i = number +8 - number +24 + mChoosen+ 1;
            while (isRunningFlag && number < i) {
                    Message message = new Message();
                    message.what = mMessages.get(number % 8);
                    LogUtil.i(TAG,"number = "+number);
                    LogUtil.i(TAG,"number%8 = "+number%8);
                    number++;
                    mHandler.sendMessage(message);
                    // The delay is keyed to the counter after its increment: 100 ms below 20, 200
                    // ms for 20 to 29, 300 ms for 30 to 39 and 400 ms from 40, which only the last
                    // step reaches, when mChoosen is 7.
                    if( number < 20){
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }else if( number >= 20 && number < 30){
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }else if( number >= 30 && number < 40){
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

            }
            // Skipped after onDestroy, so no result is shown on a destroyed activity.
            if(isRunningFlag){
                Message message = new Message();
                message.what = MESSAGE_STOP;
                // number equals 33 + mChoosen here, for example 35 when mChoosen is 2.
                message.obj = number;
                mHandler.sendMessage(message);
            }

        }
    }
    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so both worker loops stop at their next check; a sleep
        // already in progress still runs to its end.
        isRunningFlag = false;
        super.onDestroy();
    }

}
