/*
 * Support-library Fragment base that passes request, toast, spinner, navigation and HTTP-task
 * calls to an AppImpl and a BaseContextImpl built around the fragment. Both helpers resolve the
 * Context through getActivity. getContext here uses AppImpl's version, which falls back to the
 * Application when the fragment is detached.
 */
package com.yj.www.frameworks.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.Request;
import com.yj.www.frameworks.http.HttpTask;
import com.yj.www.frameworks.tools.LogUtil;

public class BaseFragment extends Fragment implements IApp, BaseContext {

	protected LogUtil log = new LogUtil(getClass());
	private IApp app = new AppImpl(this);
	private BaseContext baseContext = new BaseContextImpl(this);

	public <T> T findView(int resId) {
		// getView is non-null only between onCreateView and onDestroyView, so call this only once
		// the view exists. The cast is unchecked.
		return (T) getView().findViewById(resId);
	}
	
	public void executeRequest(Request<?> request) {
		app.executeRequest(request);
	}
	
	/**
	 * Replaces Fragment.getContext with the AppImpl lookup: the host activity when attached,
	 * otherwise the Application.
	 */
	public Context getContext() {
		return app.getContext();
	}

	public void showSpinner(String msg) {
		baseContext.showSpinner(msg);
	}

	public void dismissSpinner() {
		baseContext.dismissSpinner();
	}

	public void toast(String msg) {
		baseContext.toast(msg);
	}

	public void forward(Class<? extends Activity> targetClass) {
		baseContext.forward(targetClass);
	}

	public void forward(Class<? extends Activity> targetClass, Bundle extras) {
		baseContext.forward(targetClass, extras);
	}

	public void forwardForResult(Class<? extends Activity> targetClass,
			int requestCode) {
		baseContext.forwardForResult(targetClass, requestCode);
	}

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

	@Override
	public void showToast(CharSequence msg) {
		app.showToast(msg);
	}

}
