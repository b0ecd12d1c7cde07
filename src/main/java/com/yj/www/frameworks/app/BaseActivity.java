/*
 * Base FragmentActivity that passes request, toast, navigation, spinner and HTTP-task calls to an
 * AppImpl and a BaseContextImpl built around itself. onCreate registers the activity with
 * AppManager. onDestroy unregisters it, cancels HttpUtil tasks and then the Volley requests tagged
 * with the AppImpl, and only then calls super. onStart also notifies HttpUtil.
 */
package com.yj.www.frameworks.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.volley.Request;
import com.yj.www.frameworks.http.HttpTask;
import com.yj.www.frameworks.tools.HttpUtil;
import com.yj.www.frameworks.tools.LogUtil;

public class BaseActivity extends FragmentActivity implements IApp, BaseContext {

	protected LogUtil log = new LogUtil(getClass());
	
	/**
	 * Built when the fields are initialised, before onCreate. AppImpl only stores the reference,
	 * and its getContext returns this activity because mContext is non-null.
	 */
	private IApp app = new AppImpl(this);
	private BaseContext baseContext = new BaseContextImpl(this);

	@Override
	public void executeRequest(Request<?> request) {
		app.executeRequest(request);
	}

	@Override
	public Context getContext() {
		return app.getContext();
	}

	@Override
	public void showSpinner(String msg) {
		baseContext.showSpinner(msg);
	}

	@Override
	public void dismissSpinner() {
		baseContext.dismissSpinner();
	}

	@Override
	public void toast(String msg) {
		baseContext.toast(msg);
	}

	@Override
	public void forward(Class<? extends Activity> targetClass) {
		baseContext.forward(targetClass);
	}

	@Override
	public void forward(Class<? extends Activity> targetClass, Bundle extras) {
		baseContext.forward(targetClass, extras);
	}

	@Override
	public void forwardForResult(Class<? extends Activity> targetClass,
			int requestCode) {
		baseContext.forwardForResult(targetClass, requestCode);
	}

	@Override
	public void forwardForResult(Class<? extends Activity> targetClass,
			Bundle extras, int requestCode) {
		baseContext.forwardForResult(targetClass, extras, requestCode);
	}

	@Override
	public <T> void addTask(HttpTask<T> task) {
		baseContext.addTask(task);
	}

	@Override
	public void addSimpleTask(HttpTask<String> task) {
		baseContext.addSimpleTask(task);
	}

	@Override
	public <T> void addUploadFileTask(HttpTask<T> task) {
		baseContext.addUploadFileTask(task);
	}

	@Override
	public void cancelTasks() {
		baseContext.cancelTasks();
	}
	
	public <T> T findView(int resId) {
		// The cast is unchecked and takes whatever type the caller assigns to. A wrong view type
		// fails with ClassCastException at the call site, and an id that is not found returns
		// null.
		return (T) findViewById(resId);
	}

	@Override
	public void showToast(CharSequence msg) {
		app.showToast(msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
	}

	@Override
	public void onDestroy() {
		AppManager.getInstance().removeActivity(this);
		// HttpUtil tasks keyed by this context are cancelled first, then app.onDestroy cancels the
		// Volley requests tagged with the AppImpl, all before super.onDestroy.
		cancelTasks();
		app.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		HttpUtil.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
