package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.obvizo.dasheng.model.pojo.PushMessage;
import cn.com.obvizo.dasheng.receiver.NetStatusReceiver;
import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.view.NavigationBar;
import cn.com.syratia.jiahaoyou.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：MainActivity.java
 * <p/>
 * 描述：主页面activity
 */
public class MainActivity extends TabActivity {

    /**
     * Set in onCreate. getInstance returns null before the first onCreate.
     */
    private static MainActivity mInstance = null;
    /**
     * Window in ms within which a second back press exits.
     */
    private int mMilliSeconds = 2000;
    private LocalActivityManager mLocalManager;
    private NavigationBar mNavigationBar;
    private TextView mTvNoNetTips;
    private TabHost mTabHost;
    private Toast mKeyCodeBackToast;
    /**
     * The first press is handled by the null toast, so this start value is never compared.
     */
    private long mKeyCodeBackLastDownTime = Integer.MIN_VALUE;
    private List<String> mActivityId = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mInstance = this;
        initView();
        initListener();
        setupTabs();
    }

    public static synchronized MainActivity getInstance() {
        return mInstance;
    }

    private void initView() {
        mLocalManager = getLocalActivityManager();
        mNavigationBar = (NavigationBar) findViewById(R.id.main_navigation_bar);
        mTvNoNetTips = (TextView) findViewById(R.id.tv_no_net_tips);
        // Each id is used as tab tag, indicator and LocalActivityManager id. Its list position is
        // the tab index.
        mActivityId.add("0");
        mActivityId.add("1");
        mActivityId.add("2");
        mActivityId.add("3");
        IntentFilter filter = new IntentFilter("cn.com.obvizo.dasheng.action.CONNECTIVITY");
        filter.addAction("cn.com.obvizo.dasheng.action.UNREAD_CHANGE");
        // Registered here and unregistered in onDestroy, so updates arrive for the activity's
        // whole lifetime.
        registerReceiver(mStatusChangedReceiver, filter);
    }

    private void initUnRead() {
        int num = SpUpdate.getNewsUnreadNum() + SpUpdate.getSaleUnreadNum();
        mNavigationBar.setUnreadNum(num);
    }

    private void initListener() {
        mTvNoNetTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        mNavigationBar.setOnNavigationListener(new NavigationBar.NavigationListener() {
            @Override
            public void onOnNavigationBarClick(int nIndex) {
                try {
                    if (mTabHost != null) {
                        // The tab is switched before the lookup, because the tab host starts a
                        // tab's activity when that tab is selected.
                        mTabHost.setCurrentTab(nIndex);
                        final Activity activity = mLocalManager.getActivity(mActivityId.get(nIndex));
                        if (activity instanceof HomeActivity) {
                            HomeActivity homeActivity = (HomeActivity) activity;
                            homeActivity.setRefreshData();
                        } else if (activity instanceof NearActivity) {
                            NearActivity nearActivity = (NearActivity) activity;
                            nearActivity.setRefreshData();
                        } else if (activity instanceof InteractActivity) {
                            InteractActivity interactActivity = (InteractActivity) activity;
                            interactActivity.setRefreshData();
                        } else if (activity instanceof MyActivity) {
                            MyActivity myActivity = (MyActivity) activity;
                            myActivity.setRefreshData();
                        }
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void setupTabs() {
        mTabHost = getTabHost();
        mTabHost.addTab(mTabHost.newTabSpec(mActivityId.get(0)).setIndicator(mActivityId.get(0))
                .setContent(getExtraIntent("0", HomeActivity.class)));
        mTabHost.addTab(mTabHost.newTabSpec(mActivityId.get(1)).setIndicator(mActivityId.get(1))
                .setContent(getExtraIntent("1", NearActivity.class)));
        mTabHost.addTab(mTabHost.newTabSpec(mActivityId.get(2)).setIndicator(mActivityId.get(2))
                .setContent(getExtraIntent("2", InteractActivity.class)));
        mTabHost.addTab(mTabHost.newTabSpec(mActivityId.get(3)).setIndicator(mActivityId.get(3))
                .setContent(getExtraIntent("3", MyActivity.class)));
    }

    public void setCurrentTab(int nCurrentId) {
        if (mTabHost != null) {
            mTabHost.setCurrentTab(nCurrentId);
            mNavigationBar.setDefault(nCurrentId);
        }
    }

    private Intent getExtraIntent(String chlid, Class<? extends Object> cls) {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, cls);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initUnRead();
        changeNetTips();
        checkPushMessage();
    }

    private void checkPushMessage() {
        PushMessage message = DaShengGasApplication.getInstance().mPushMessage;
        if (message != null) {
            // Push types 1 and 2 open tab 2 and hand over the message as JSON. Other types are
            // dropped.
            switch (message.getK()) {
                case 1:
                case 2:
                    setCurrentTab(2);
                    Activity activity = mLocalManager.getActivity(mActivityId.get(2));
                    if (activity instanceof InteractActivity) {
                        InteractActivity interactActivity = (InteractActivity) activity;
                        interactActivity.setPushData(new Gson().toJson(message));
                    }
                    break;
            }
            // Cleared whatever the type, so a push is handled only once across resumes.
            DaShengGasApplication.getInstance().mPushMessage = null;
        }
    }

    private void changeNetTips() {
        // Status 0 shows the no-network tip. Tapping the tip opens system settings.
        if (NetStatusReceiver.netStatus == 0) {
            mTvNoNetTips.setVisibility(View.VISIBLE);
        } else {
            mTvNoNetTips.setVisibility(View.GONE);
        }
    }

    private void resumeState(Bundle savedInstanceState) {
        // Holds the tab index saved as a string, matching the ids "0".."3". Only the navigation
        // bar highlight is set here.
        String currentTab = (String) savedInstanceState.get("current_tab");
        if (mActivityId.get(0).equals(currentTab)) {
            mNavigationBar.setDefault(0);
        } else if (mActivityId.get(1).equals(currentTab)) {
            mNavigationBar.setDefault(1);
        } else if (mActivityId.get(2).equals(currentTab)) {
            mNavigationBar.setDefault(2);
        } else if (mActivityId.get(3).equals(currentTab)) {
            mNavigationBar.setDefault(3);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("current_tab", String.valueOf(mTabHost.getCurrentTab()));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        resumeState(savedInstanceState);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back event, ACTION_UP included, is consumed and never reaches super.
        boolean bRet = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // press back twice within the interval to exit
                if (event.getRepeatCount() == 0) {
                    if (null == mKeyCodeBackToast) {
                        mKeyCodeBackToast = Toast.makeText(this, getString(R.string.keycode_back_alert_message), Toast.LENGTH_SHORT);
                        mKeyCodeBackToast.show();
                    } else {
                        long ret = System.currentTimeMillis() - mKeyCodeBackLastDownTime;
                        // A press later than mMilliSeconds after the previous one only shows the
                        // toast again. A press within that time exits.
                        if (mMilliSeconds < ret) {
                            mKeyCodeBackToast.show();
                        } else {
                            mKeyCodeBackToast.cancel();
                            mKeyCodeBackToast = null;
                            mainExit();
                        }
                    }
                    // Recorded on every first-down press, so the window is measured from the
                    // previous press.
                    mKeyCodeBackLastDownTime = System.currentTimeMillis();
                }
            }
        } else {
            bRet = super.dispatchKeyEvent(event);
        }
        return bRet;
    }

    protected void mainExit() {
        finish();
        // Ends the whole process, not just this activity.
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        // Waits for background tasks before the activity is torn down.
        TaskManager.waitAllThreadExit();
        super.onDestroy();
        unregisterReceiver(mStatusChangedReceiver);
    }


    private BroadcastReceiver mStatusChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.com.obvizo.dasheng.action.CONNECTIVITY".equals(intent.getAction())) {
                changeNetTips();
            } else if ("cn.com.obvizo.dasheng.action.UNREAD_CHANGE".equals(intent.getAction())) {
                initUnRead();
            }
        }
    };

}
