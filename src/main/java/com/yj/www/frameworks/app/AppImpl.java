/*
 * Holds the Context or Fragment it serves and gives activities and fragments one way to send
 * Volley requests and show toasts. Requests go through RequestManager tagged with this object, so
 * onDestroy cancels exactly those requests.
 */
package com.yj.www.frameworks.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.Request;
import com.yj.www.frameworks.network.RequestManager;
import com.yj.www.frameworks.tools.NetworkUtil;
import com.yj.www.frameworks.tools.ToastUtil;

public class AppImpl implements IApp {
	
	protected Context mContext;
	protected Fragment mFragment;
	
	public AppImpl(Context context) {
		this.mContext = context;
	}
	
	public AppImpl(Fragment fragment) {
		this.mFragment = fragment;
	}
	
	public void executeRequest(Request<?> request) {
		if (!NetworkUtil.isNetworkConnected(getContext())) {
			showToast("没有网络连接");
		} else {
			RequestManager.addRequest(request, this);
		}
	}
	
	public Context getContext() {
		// Falls back from the stored Context to the fragment's activity, which is null while the
		// fragment is detached, and then to the Application recorded in BaseAppContext.
		return mContext != null ? mContext : mFragment != null ? mFragment
				.getActivity() : BaseAppContext.getApplication();
	}
	
	public void showToast(CharSequence msg) {
		ToastUtil.showShort(msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {}

	@Override
	public void onDestroy() {
		RequestManager.cancelAll(this);
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

}
