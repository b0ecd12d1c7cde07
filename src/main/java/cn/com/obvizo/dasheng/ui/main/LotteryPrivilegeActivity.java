package cn.com.obvizo.dasheng.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.DrawInfo;
import cn.com.obvizo.dasheng.model.pojo.DrawLuckData;
import cn.com.obvizo.dasheng.model.pojo.DrawPersonName;
import cn.com.obvizo.dasheng.model.pojo.GetLottery;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.DrawListAdapter;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.LogUtil;
import cn.com.obvizo.dasheng.utils.TimeTaskScroll;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Lottery wheel with eight prize slots. Circulation spins the highlight until the draw result
 * arrives, then Deceleration slows it down and stops on the slot chosen for that result.
 */
public class LotteryPrivilegeActivity extends BaseActivity {

    private static final String TAG = LotteryPrivilegeActivity.class.getSimpleName();
    /**
     * MESSAGE_1..MESSAGE_8 equal slot indexes 0..7, so a message's what value is also the index in
     * mItems and presentArrayList.
     */
    private final static int MESSAGE_1=0;
    private final static int MESSAGE_2=1;
    private final static int MESSAGE_3=2;
    private final static int MESSAGE_4=3;
    private final static int MESSAGE_5=4;
    private final static int MESSAGE_6=5;
    private final static int MESSAGE_7=6;
    private final static int MESSAGE_8=7;
    /**
     * Kept outside 0..7 so it can never be taken for a slot highlight.
     */
    private final static int MESSAGE_STOP=10;
    private ListView mListView;
    private List<TextView> mItems = new ArrayList<TextView>();
    private final static int REQ_GIFT_BOX = 202;
    private List<Integer> mMessages = new ArrayList<Integer>();
    private TextView mTvBack,mTvItem1,mTvItem2,mTvItem3,mTvItem4,mTvItem5,mTvItem6,mTvItem7,mTvItem8,mTvRun,mTvLuckTimes;
    private DrawListAdapter adapter;
    private ArrayList<DrawPersonName> drawPersonNames;
    private Timer mTimer;
    private TimeTaskScroll mTimerTask;
    private GetLottery mLottery;
    private volatile boolean mIsCirculation = true;
    private int mChoosen;
    private volatile int mCurrIndex;
    private String mChoosenContent;
    private String mMemberId;
    private int mNum;
    private ArrayList<DrawInfo> presentArrayList;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    // Slot messages land here, so each step of the spin repaints on the UI thread.
                    changeBg(msg.what);
                    break;
                case MESSAGE_STOP:
                    // The draw is over: re-enable the button, rewind the spin start and stop the
                    // name scroll. The name list is cleared because the refetch appends into it,
                    // and would duplicate entries otherwise. The prize list is replaced only when
                    // the refetch brings a full set.
                    mTvRun.setEnabled(true);
                    mCurrIndex = 0;
                    if (presentArrayList == null) {
                        presentArrayList = new ArrayList<DrawInfo>();
                    }
                    cleanSendTimerTask();
                    drawPersonNames.clear();
                    getWinningAndNumList();
                    // Deceleration sets count to 33 + mChoosen, so count % 8 equals (mChoosen + 1)
                    // % 8.
                    int count = (Integer)msg.obj;
                    displayResult(count % 8);
                    break;
            }
        };
    };

    /**
     * Safe to call repeatedly: a timer and task are created only when none exist, so the list is
     * never scrolled by two tasks at once.
     */
    private void startScroll() {
        mListView.setAdapter(adapter);
        if(mTimer == null){
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimeTaskScroll(mListView);
            mTimer.schedule(mTimerTask, 20, 20);
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.lottery_activity_privilege);
    }

    @Override
    public void initView() {
        adapter = new DrawListAdapter(this);
        drawPersonNames = (ArrayList<DrawPersonName>) getIntent().getSerializableExtra("drawPersonNames");
        presentArrayList = (ArrayList<DrawInfo>) getIntent().getSerializableExtra("presentArrayList");
        mNum = getIntent().getIntExtra("mNum",0);
        mTvLuckTimes = (TextView) findViewById(R.id.tv_luck_times);
        mListView = (ListView) findViewById(R.id.lv_luck_names);
        mTvBack = (TextView) findViewById(R.id.txt_title_bar);
        mTvRun = (TextView) findViewById(R.id.tv_run_now);
        mTvBack.setOnClickListener(this);
        mTvRun.setOnClickListener(this);
        mListView.setAdapter(adapter);
        if (mNum != 0) {
            mTvLuckTimes.setText(""+mNum);
        }
        if (drawPersonNames != null && drawPersonNames.size() != 0) {
            adapter.addDataList(drawPersonNames);
            adapter.notifyDataSetChanged();
        }
        startScroll();
        mTvItem1 = (TextView) findViewById(R.id.tv_item1);
        mTvItem2 = (TextView) findViewById(R.id.tv_item2);
        mTvItem3 = (TextView) findViewById(R.id.tv_item3);
        mTvItem4 = (TextView) findViewById(R.id.tv_item4);
        mTvItem5 = (TextView) findViewById(R.id.tv_item5);
        mTvItem6 = (TextView) findViewById(R.id.tv_item6);
        mTvItem7 = (TextView) findViewById(R.id.tv_item7);
        mTvItem8 = (TextView) findViewById(R.id.tv_item8);
        mTvRun = (TextView) findViewById(R.id.tv_run_now);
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
        if (presentArrayList != null) {
            initLotteryData();
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.txt_title_bar:
                finish();
                break;
            // Only the SAVE_CLICK_AWARD response, error or cancel ends the spin and re-enables the
            // button. The request therefore has to be sent before the spin starts.
            case R.id.tv_run_now:
                if (mNum == 0) {
                    TipsToast.getInstance().showTipsError(getResources().getString(R.string.u_have_no_draw_times));
                    break;
                }
                if (UserDBHelper.getInstance().getLoginInfo() == null) {
                    break;
                }
                saveClickAward();
                mIsCirculation = true;
                new Thread(new Circulation()).start();
                mTvRun.setEnabled(false);
                break;
        }
    }

    private void displayResult(int index) {
        // No gift box for a missing draw id or for the id findNoLottery lands on.
        if (!(mLottery == null) && !TextUtils.isEmpty(mLottery.getDrawId())) {
            if (mLottery.getContent().contains(getString(R.string.lottery_result_contact))) {
            }
            if (!"4e494432039f4b9f84c8b18c0fb5216b".equals(mLottery.getDrawId())) {
                startGiftActivity();
            }
        }
    }

    private void startGiftActivity() {
        Intent intent = new Intent(this, GiftBoxActivity.class);
        intent.putExtra("gift_content",mChoosenContent);
        startActivityForResult(intent,REQ_GIFT_BOX);
    }

    private volatile boolean isRunningFlag = true;

    @Override
    protected void onDestroy() {
        cleanSendTimerTask();
        // Stops both spin threads and keeps MESSAGE_STOP from arriving after destroy.
        isRunningFlag = false;
        super.onDestroy();
    }

    class Deceleration implements Runnable{

        @Override
        public void run() {
            // Worked example: mCurrIndex = 3 and mChoosen = 5 give count 3 and sum 38. Slots 3..37
            // (mod 8) light up, and 37 % 8 = 5 is the last one.
            int count = mCurrIndex;
            // always ends on the chosen item after several extra rounds
            int sum = count + 8 - count + 24;
            // sum is always 33 + mChoosen, so the final slot lit is (32 + mChoosen) % 8 =
            // mChoosen.
            sum += mChoosen+1;
            while (isRunningFlag && count<sum) {
                Message msg = new Message();
                msg.what = mMessages.get(count%8);
                ++count;
                mHandler.sendMessage(msg);
                try {
                    // The delay grows with count (100, 200, 300, then 400 ms), so the highlight
                    // slows as it nears the stop.
                    if(count<20){
                        Thread.sleep(100);
                    }else if(count<30){
                        Thread.sleep(200);
                    }else if(count<40){
                        Thread.sleep(300);
                    }else{
                        Thread.sleep(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isRunningFlag) {
                Message msg = new Message();
                msg.what = MESSAGE_STOP;
                msg.obj = Integer.valueOf(count);
                mHandler.sendMessage(msg);
            }
        }

    }

    class Circulation implements Runnable{

        @Override
        public void run() {
            while (isRunningFlag && mIsCirculation) {
                // mCurrIndex can reach 8 after the increment below, and is wrapped back to slot 0
                // here.
                if (mCurrIndex > MESSAGE_8) {
                    mCurrIndex = MESSAGE_1;
                }
                Message msg = new Message();
                msg.what = mMessages.get(mCurrIndex);
                mHandler.sendMessage(msg);
                ++mCurrIndex;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Exactly one slot is highlighted. An index outside 0..7 leaves every slot normal.
     */
    private void changeBg(int index){
        for (int i = 0; i < mItems.size(); i++) {
            if (i == index) {
                mItems.get(i).setBackgroundResource(R.drawable.lottery_item_bg_choosen);
            }else{
                mItems.get(i).setBackgroundResource(R.drawable.lottery_item_bg_normal);
            }
        }
    }

    /**
     * 点击一次保存一次
     */
    public void saveClickAward() {
        //1 获取会员ID
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        if (loginInfo != null) {
            mMemberId = loginInfo.getMemberid();
        }else {
            return;
        }
        HttpDataRequest httpDataRequest = DaShengGas.getInstance().saveClickAward(mMemberId);
        TaskManager.startHttpDataRequset(httpDataRequest, this);
    }

    private void findChoosenIndex() {
        // Cleared first so Circulation stops advancing mCurrIndex before Deceleration reads it as
        // its start.
        mIsCirculation = false;
        if (presentArrayList != null) {
            for (int i = 0; i < presentArrayList.size(); i++) {
                DrawInfo info = presentArrayList.get(i);
                if (info.getId().equals(mLottery.getDrawId())) {
                    // If no id matches, mChoosen keeps its previous value.
                    mChoosen = i;
                    mChoosenContent = info.getDrawName();
                    break;
                }
            }
        }
        LogUtil.i(TAG,"Stop choosen = " + mChoosen);
        new Thread(new Deceleration()).start();
    }

    private void findNoLottery() {
        mIsCirculation = false;
        // Even with no prize list the wheel still has to decelerate, or the button would stay
        // disabled.
        if (presentArrayList == null) {
            new Thread(new Deceleration()).start();
            return;
        }
        for (int i = 0; i < presentArrayList.size(); i++) {
            DrawInfo info = presentArrayList.get(i);
            if ("4e494432039f4b9f84c8b18c0fb5216b".equals(info.getId())) {
                mChoosen = i;
                break;
            }
        }
        new Thread(new Deceleration()).start();
    }

    /**
     * 获取转盘个人中奖记录和获取中奖人员
     */
    public void getWinningAndNumList() {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();

        if (loginInfo != null) {
            mMemberId = loginInfo.getMemberid();
        } else {
            return;
        }
        HttpDataRequest httpDataRequest = DaShengGas.getInstance().getWinningAndNumList(mMemberId);
        TaskManager.startHttpDataRequset(httpDataRequest, this);
    }

    private void initLotteryData() {
        for (int i = 0; i < presentArrayList.size(); i++) {
            // Only the first eight prizes get a slot.
            if (i < mItems.size() && presentArrayList != null) {
                mItems.get(i).setText(presentArrayList.get(i).getDrawName());
            }
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object param, Object result) {
        super.onHttpRecvOK(tag, param, result);
        //数据刷新放在这个地方
        if (HttpTagDispatch.HttpTag.GET_WINNING_AND_NUM_LIST.equals(tag)) {
            DrawLuckData data = (DrawLuckData) result;
            // Msgcode 100 is treated as success.
            if (data != null && data.getMsgcode() == 100) {
                mNum = data.getNum();
                mTvLuckTimes.setText(""+mNum);
                if (data.getDrawList() != null) {    //赋值
                    DrawInfo[] drawDataArray = data.getDrawData();
                    DrawPersonName[] drawListName = data.getDrawList();
                    for (int i = 0; i < drawListName.length; i++) {
                        drawPersonNames.add(drawListName[i]);
                    }
                    adapter.addDataList(drawPersonNames);
                    adapter.notifyDataSetChanged();
                    startScroll();
                    // Prizes are taken only when there are exactly eight, one per slot.
                    if (drawDataArray != null && drawDataArray.length == 8) {
                        presentArrayList.clear();
                        for (int i = 0; i < drawDataArray.length; i ++) {
                            presentArrayList.add(drawDataArray[i]);
                        }
                        initLotteryData();
                    }
                }
            } else if (data != null) {
                TipsToast.getInstance().showTipsError(data.getMsg());
            }
        } else if (HttpTagDispatch.HttpTag.SAVE_CLICK_AWARD.equals(tag)) {
            GetLottery response = (GetLottery) result;
            mLottery = response;
            // Failure or an empty draw id both end on the findNoLottery slot.
            if (response != null && response.getMsgcode() == 100) {
                if (TextUtils.isEmpty(mLottery.getDrawId())) {
                    findNoLottery();
                } else {
                    findChoosenIndex();
                }
            } else {
                findNoLottery();
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode httpCode, String url) {
        if (HttpTagDispatch.HttpTag.SAVE_CLICK_AWARD.equals(tag)) {
            // Error and cancel also stop the wheel, so the button is always re-enabled.
            findNoLottery();
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {
        if (HttpTagDispatch.HttpTag.SAVE_CLICK_AWARD.equals(tag)) {
            findNoLottery();
        }
    }

    private void cleanSendTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        // A cancelled Timer cannot schedule again, so it is nulled and startScroll creates a fresh
        // one.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }
}
