/*
 * Abstract base activity that subclasses fill in through setContentLayout, initView and
 * onClickEvent, which onCreate and onClick call in a fixed order. It keeps a shared background
 * flag in SpRefreshLogin: onStart clears it, and onStop sets it when the app's task is no longer
 * in front. It also reports page shows and pauses to Baidu statistics. Its default HTTP success
 * callback opens the login screen when a response carries message code 103 while login info is
 * stored.
 */
package cn.com.obvizo.dasheng.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import cn.com.obvizo.dasheng.ExitApplication;
import cn.com.obvizo.dasheng.command.GetImageResponse;
import cn.com.obvizo.dasheng.command.HttpDataResponse;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ImageType;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.shareprefrence.SpRefreshLogin;
import cn.com.obvizo.dasheng.ui.main.LoginActivity;
import cn.com.obvizo.dasheng.utils.MobileUtil;

import com.baidu.mobstat.StatService;

import java.util.List;

public abstract class BaseActivity extends Activity implements HttpDataResponse,
		GetImageResponse, View.OnClickListener {

	private ExitApplication exitApplication;
	private boolean isForeground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentLayout runs before initView, so a subclass's initView can rely on its layout
		// already being set.
		setContentLayout();
		// exitApplication is assigned only here, so add and exit depend on onCreate having run
		// first.
		exitApplication = ExitApplication.getInstance();
		initView();
	}

	public void add(Activity activity) {
		exitApplication.addActivity(activity);
	}

	public void exit() {
		exitApplication.exit();
	}

	@Override
	protected void onStart() {
		// 从后台返回前台链接重新登录
		SpRefreshLogin.setSwitchBackground(false);

		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 百度统计-记录页面展示
		StatService.onResume(this);
		// Set on every resume; it is cleared in onPause only when isAppOnForeground reports that
		// the app is no longer in the foreground.
		if (!isForeground) {
			isForeground = true;
		}
	}

	@Override
		protected void onRestart() {
			super.onRestart();
		}

	@Override
		protected void onPause() {
			super.onPause();

			StatService.onPause(this);

			if (!isAppOnForeground())
				isForeground = false;
		}

	@Override
	protected void onStop() {

		// The flag is raised only when this task has left the front of the screen, so moving
		// between the app's own activities does not set it.
		if (!MobileUtil.isTaskInScreenFront(getPackageName()))	{
			// 从后台返回前台链接重新登录
			SpRefreshLogin.setSwitchBackground(true);
		}

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
		if(null != result){
			ResponseRet rest = (ResponseRet) result;
			if(null != rest){
				// Only message code 103 is acted on, and only while login info is stored; every
				// other code and a null result fall through with no action.
				if(rest.getMsgcode() == 103 ){
					if(null != UserDBHelper.getInstance().getLoginInfo()){
						startLoginActivity();
					}

				}
			}
		}
	}

	@Override
	public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String des) {
	}

	@Override
	public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {
	}

	@Override
	public void onImageRecvOK(ImageType imageType, Object tag, Bitmap bm,
			String url) {
	}

	@Override
	public void onImageRecvError(ImageType imageType, Object tag, int retCode) {

	}

	/**
	 * 判断程序是否在前台
	 * 
	 * @return 是在前台 true / 不是在前台 false
	 */
	protected boolean isAppOnForeground() {
		// Stays false when the service or the process list is null, or when no process named after
		// this package has foreground importance.
		boolean is = false;
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		if (activityManager != null) {
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
					.getRunningAppProcesses();
			if (appProcesses != null) {
				for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
					if (appProcess.processName.equals(getPackageName())
							&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						is = true;
						break;
					}
				}
			}
		}

		return is;
	}

	public abstract void initView();

	public abstract void setContentLayout();

    public abstract void onClickEvent(View v);

	@Override
	public void onClick(View v) {

		// Every click on a view that uses this activity as its listener is passed to the
		// subclass's onClickEvent.
		onClickEvent(v);
	}

	private void startLoginActivity() {
		Intent loginIntent = new Intent(this, LoginActivity.class);
		startActivity(loginIntent);
	}

}
