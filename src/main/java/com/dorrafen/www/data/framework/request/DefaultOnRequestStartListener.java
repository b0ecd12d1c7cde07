/*
 * Shows a loading spinner dialog on the given context when a request starts;
 * DefaultOnRequestStopListener dismisses it.
 */
package com.dorrafen.www.data.framework.request;

import android.content.Context;

import com.yj.www.frameworks.network.OnRequestStartListener;
import com.yj.www.frameworks.tools.ProgressDialogUtil;

public class DefaultOnRequestStartListener implements OnRequestStartListener {

	private Context context;
	
	public DefaultOnRequestStartListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onRequestStart() {
		ProgressDialogUtil.showSpinner(context, "加载中……");
	}

}
