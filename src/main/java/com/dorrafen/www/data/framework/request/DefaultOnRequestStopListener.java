/*
 * Dismisses the loading spinner that DefaultOnRequestStartListener showed for the same context
 * once a request stops.
 */
package com.dorrafen.www.data.framework.request;

import android.content.Context;

import com.yj.www.frameworks.network.OnRequestStopListener;
import com.yj.www.frameworks.tools.ProgressDialogUtil;

public class DefaultOnRequestStopListener implements OnRequestStopListener {

	private Context context;

	public DefaultOnRequestStopListener(Context context) {
		this.context = context;
	}

	@Override
	public void onRequestStop() {
		ProgressDialogUtil.dismissSpinner(context);
	}

}
