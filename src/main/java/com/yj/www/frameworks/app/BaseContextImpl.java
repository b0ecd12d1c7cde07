/*
 * Implements BaseContext by resolving a Context from the Context or Fragment it was built with and
 * passing it to ProgressDialogUtil, ForwardUtil and HttpUtil. Unlike AppImpl it has no Application
 * fallback, so for a fragment that is not attached, every Context-based call receives null. Tasks
 * are added and cancelled by that same Context, so cancelTasks reaches only the tasks added
 * through an owner that resolves to it.
 */
package com.yj.www.frameworks.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yj.www.frameworks.http.HttpTask;
import com.yj.www.frameworks.tools.ForwardUtil;
import com.yj.www.frameworks.tools.HttpUtil;
import com.yj.www.frameworks.tools.ProgressDialogUtil;
import com.yj.www.frameworks.tools.ToastUtil;

public class BaseContextImpl implements BaseContext {

	protected Context mContext;
	protected Fragment mFragment;
	
	public BaseContextImpl(Context context) {
		this.mContext = context;
	}
	
	public BaseContextImpl(Fragment fragment) {
		this.mFragment = fragment;
	}
	
	public Context getContext() {
		// Only one of the two fields is set, depending on which constructor was used.
		return mContext != null ? mContext : mFragment != null ? mFragment.getActivity() : null;
	}
	
	public void showSpinner(String msg) {
		ProgressDialogUtil.showSpinner(getContext(), msg);
	}

	public void dismissSpinner() {
		ProgressDialogUtil.dismissSpinner(getContext());
	}

	public void toast(String msg) {
		// Uses ToastUtil without the resolved Context, so it does not depend on the owner being
		// attached.
		ToastUtil.showShort(msg);
	}
	
	public void forward(Class<? extends Activity> targetClass) {
		ForwardUtil.forward(getContext(), targetClass);
	}

	public void forward(Class<? extends Activity> targetClass, Bundle extras) {
		ForwardUtil.forward(getContext(), targetClass, extras);
	}

	public void forwardForResult(Class<? extends Activity> targetClass,
			int requestCode) {
		ForwardUtil.forwardForResult(getContext(), targetClass, requestCode);
	}

	public void forwardForResult(Class<? extends Activity> targetClass,
			Bundle extras, int requestCode) {
		ForwardUtil.forwardForResult(getContext(), targetClass, extras, requestCode);
	}
	
	public void startActivityForResult(Intent intent, int requestCode) {
		// Only an Activity can receive a result, so other contexts start the intent plainly and
		// the request code is dropped.
		if (getContext() instanceof Activity) {
			((Activity) getContext()).startActivityForResult(intent, requestCode);
		} else {
			getContext().startActivity(intent);
		}
	}

	@Override
	public <T> void addTask(HttpTask<T> task) {
		HttpUtil.addTask(getContext(), task);
	}

	@Override
	public void addSimpleTask(HttpTask<String> task) {
		HttpUtil.addSimpleTask(getContext(), task);
	}

	@Override
	public <T> void addUploadFileTask(HttpTask<T> task) {
		HttpUtil.addUploadTask(getContext(), task);
	}

	@Override
	public void cancelTasks() {
		HttpUtil.cancelAll(getContext());
	}

}
