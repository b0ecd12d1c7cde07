/*
 * Shows the splash layout and does startup work: it creates a shortcut, drops a stored new-version
 * record once it matches the installed version, seeds the city list when needed and starts remote
 * configuration. It then posts START_MSG so that the next screen opens after at least SPLASH_TIME
 * in total. The handler picks the route from SpUpdate.startFromWhat. Each resume also stores any
 * "push_message" intent extra on the application. Pressing back cancels the pending start and
 * closes the splash.
 */
package cn.com.obvizo.dasheng.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.NewVersion;
import cn.com.obvizo.dasheng.model.pojo.PushMessage;
import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;
import cn.com.obvizo.dasheng.ui.main.MainActivity;
import cn.com.obvizo.dasheng.utils.ApkUtil;
import cn.com.obvizo.dasheng.utils.InfoConfigUtil;
import cn.com.obvizo.dasheng.utils.MobileUtil;
import cn.com.obvizo.dasheng.utils.RemoteConfigHelper;
import cn.com.obvizo.dasheng.utils.TempManager;
import cn.com.syratia.jiahaoyou.R;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

public class SplashActivity extends Activity {

	/**
	 * Minimum time in milliseconds that the splash stays on screen.
	 */
	private static final long SPLASH_TIME = 2000;
	private static final int START_MSG = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		initConfigData();
	}

	private void initConfigData() {
		// Times the startup work so that the delay only tops up to SPLASH_TIME: work that takes
		// 500 ms leaves a 1500 ms delay, and work that takes 2300 ms posts at once.
		long time = System.currentTimeMillis();

		ApkUtil.createShortcut(this);
        String curVersion = MobileUtil.getVersionName();
        NewVersion newVersion = InfoConfigUtil.ReadNewVersion();
        if (newVersion != null && curVersion != null
                && curVersion.equals(newVersion.getVersionno())) {
            InfoConfigUtil.WriteNewVersion(null);
        }

		// The city list is seeded only when the start mode is not 2 and no list is stored yet.
		if(SpUpdate.startFromWhat() != 2) {
			if(InfoConfigUtil.ReadCityList() == null){
				InfoConfigUtil.WriteCityList(TempManager.getManager().getCityList(this));
			}
		}

		RemoteConfigHelper.getInstance().initRemoteConfig();

		time = System.currentTimeMillis() - time;
        if (time < SPLASH_TIME) {

			time = SPLASH_TIME - time;

			mHandler.sendEmptyMessageDelayed(START_MSG, (int) time);
        } else {
            mHandler.sendEmptyMessage(START_MSG);
        }
    }

	private void startNextActivity() {
		// Only start modes 0, 1 and 2 are handled; for any other value no branch runs and no next
		// screen is opened.
		switch (SpUpdate.startFromWhat()) {
			case 0:
				SpUpdate.initGuide();
				UserDBHelper.getInstance().logoutUserInfo();

				SpUpdate.saveVer(MobileUtil.getVersionCode());
				startMainActivity();
				break;
			case 1:
				// Guide state is reset once, and the guide version is then set to 1 so that later
				// starts skip this reset.
				if(1 != SpUpdate.getGuideVersion()){
					SpUpdate.initGuide();
					SpUpdate.setGuideVersion(1);
				}

				if (1 != SpUpdate.getSplashVersion()) {
					startGuideActivity();
				} else {

					SpUpdate.saveVer(MobileUtil.getVersionCode());
                    UserDBHelper.getInstance().logoutUserInfo();
					startMainActivity();
				}
				break;
			case 2:
				startMainActivity();
				break;
		}
	}

	/**
	 * 启动首页
	 */
	private void startMainActivity() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP is set before the splash finishes itself.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		quitActivity();
	}

	/**
	 * 启动导航页
	 */
	private void startGuideActivity() {
		quitActivity();
	}
	/***
	 * onResume()中极光推送统计
	 */
	@Override
	 protected void onResume() {
		JPushInterface.onResume(this);
		// Each resume overwrites the application's push message; when the extra is missing, Gson
		// returns null for the null string.
		DaShengGasApplication.getInstance().mPushMessage = new Gson()
				.fromJson(getIntent().getStringExtra("push_message"),
						PushMessage.class);
		 super.onResume();
	}
	 /***
	  * onPause()去极光的onPause()方法统计
	  */
	@Override
	 protected void onPause() {
		 JPushInterface.onPause(this);
		 super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null)
				return;

			if (msg.what == START_MSG) {
				startNextActivity();
			}
		}
	};

	@Override
	public void onBackPressed() {
		// Removing the pending START_MSG keeps startNextActivity from running after the user has
		// left the splash.
		mHandler.removeMessages(START_MSG);
		quitActivity();
	}

	/**
	 * 退出界面
	 */
	protected void quitActivity() {
		finish();
	}
}
